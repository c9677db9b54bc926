/*
 * Shows a full-screen WebView with JavaScript and zoom enabled, loading the URL passed in the
 * launching intent after registering with the application object and requesting an ad. Links the
 * page tries to follow are not loaded; a snackbar shows a shortened URL and its action opens the
 * full URL through another app.
 */
package com.ellavex.plus.Juegos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R

class WebViewJuego : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_web_view_juego)

        val classGlobal = application as ClassGlobal
        classGlobal.setCurrentActivity(this)
        classGlobal.showAd("GAMES PLAY")

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        val webView = findViewById<WebView>(R.id.webviewjuego)!!
        val webSettings = webView.settings
        webSettings.setSupportZoom(true)
        webSettings.javaScriptEnabled = true

        // The launching intent must carry a "url" extra, or the non-null assertion throws during
        // startup.
        val url = intent.getStringExtra("url")!!
        webView.loadUrl(url)
        // Block in-page navigation and offer to open the link in an external app instead
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // URLs longer than 30 characters are cut to their first 28; for example, a
                // 40-character URL shows 28 characters followed by the ellipsis, and shorter ones
                // show whole.
                val urlRecortada = url.substring(0, if (url.length > 30) 28 else url.length)
                val snackbar = Snackbar.make(view!!, "Ventana emergente bloqueada,$urlRecortada...", Snackbar.LENGTH_LONG)
                snackbar.setAction("Toque para abrir") { v ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    this@WebViewJuego.startActivity(intent)
                }
                snackbar.show()
                // Returning true stops the WebView from loading the URL itself.
                return true
            }
        }
    }
}
