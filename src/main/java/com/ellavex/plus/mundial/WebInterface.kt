/*
 * Lets WebView JavaScript call foundSource, forwarding each URL string to the callback.
 */
package com.ellavex.plus.mundial

import android.webkit.JavascriptInterface

class WebInterface(private val onM3U8Found: (String) -> Unit) {
    @JavascriptInterface
    fun foundSource(url: String) {
        onM3U8Found(url)
    }
}
