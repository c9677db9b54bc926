/*
 * Reads the URL extra once in onCreate and enables JavaScript before loading, so scripted pages
 * run.
 */
package com.ellavex.plus

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ellavex.plus.databinding.ActivityNavegadorDirectoBinding

/**
 * Browser of the menu's NAVEGADOR rows and of push messages: loads the "url" extra and keeps every
 * navigation of the page inside the WebView.
 */
class NavegadorDirecto : AppCompatActivity() {
    private lateinit var binding: ActivityNavegadorDirectoBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavegadorDirectoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webview.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link clicks in this WebView instead of passing them to
        // another app.
        binding.webview.webViewClient = WebViewClient()
        // A missing extra becomes an empty string rather than null.
        binding.webview.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
