/*
 * Shows a single web page full-screen in a WebView with JavaScript and zoom enabled. The address
 * comes from the url extra of the launching Intent, and each later navigation inside the page is
 * blocked: the WebViewClient shows a Snackbar with a shortened address whose action opens the full
 * address in an external app.
 */
package com.ellavex.plus

import android.annotation.SuppressLint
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

class WebNavegador : AppCompatActivity() {
    private lateinit var wvnavegador: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_web_navegador)
        // Pantalla completa y barra de navegación oculta
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        wvnavegador = findViewById(R.id.webview)

        // CONFIGURACIÓN DE AJUSTES DEL WEBVIEW
        val webSettings = wvnavegador.settings
        webSettings.setSupportZoom(true)
        webSettings.javaScriptEnabled = true

        // La URL llega en el extra "url" del Intent
        val url = intent.getStringExtra("url")
        // The Intent must carry a url extra; without it the non-null assertion throws during
        // onCreate.
        wvnavegador.loadUrl(url!!)
        wvnavegador.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // URLs longer than 30 characters are cut to their first 28, so a 40-character URL
                // shows 28 characters followed by ..., while one of exactly 30 is shown whole.
                val recortedUrl = if (url.length > 30) url.substring(0, 28) else url
                Snackbar.make(view,
                    "Ventana emergente bloqueada,$recortedUrl...", Snackbar.LENGTH_LONG)
                    .setAction("Toque para abrir") {
                        // Uses the full url, not recortedUrl.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                    .show()
                // Retornar true significa: "Yo controlo esta navegación, no dejes que el sistema lo resuelva"
                return true
            }
        }
    }
}
