/*
 * Plays a live stream page inside a WebView in landscape, watches both its network requests and
 * its DOM for HLS playlist URLs, and offers a button that hands the detected URL to
 * ReproductorMundial and then finishes. onCreate reads the intent extras, wires the external cast
 * button, configures the WebView through setupWebView and starts a 3-second auto-hide timer for
 * the header controls. Detected URLs arrive by two paths: shouldInterceptRequest on a WebView
 * worker thread, and the injected script through the JavaScript bridge. Both paths switch to the
 * UI thread before calling mostrarBotonSalto. The actividadLanzada flag is set once, on the button
 * click; after that it stops further detection and makes every intercepted request get an empty
 * response. While mCustomView is non-null, fullscreen HTML video lives in containerVideo, the
 * auto-hide logic is paused and the back button leaves fullscreen instead of the screen.
 */
package com.ellavex.plus.mundial

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.ellavex.plus.databinding.ActivityStreamingBinding

class StreamingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStreamingBinding
    /**
     * Fullscreen view handed over by the WebChromeClient. It is non-null exactly while the page is
     * in fullscreen, and onBackPressed and desvanecerControles both branch on it.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

    private lateinit var gestureDetector: GestureDetector
    /**
     * Page URL from the intent. It is loaded first, sent by the cast button, and used as a
     * substring allow-list entry when filtering navigation.
     */
    private var urlOriginal: String = ""
    /**
     * Last URL passed to mostrarBotonSalto. Repeats of it are ignored, and the jump button
     * launches whatever it holds at click time.
     */
    private var m3u8UrlDetectada: String? = null
    /**
     * Once true, the jump button cannot launch a second time, and every request the WebView makes
     * gets an empty body.
     */
    private var actividadLanzada = false

    // --- VARIABLES DE NOMBRES ---
    private var nombrePartido: String = ""

// --- VARIABLES DE LA COREOGRAFÍA DE CONTROLES ---
    private val handlerControladores = Handler(Looper.getMainLooper())
    /**
     * Only becomes false at the end of the 500 ms fade. A touch during the fade therefore just
     * restarts the timer, the header still disappears, and the next touch brings it back.
     */
    private var cabeceraVisible = true
    /**
     * Posted on the main-thread handler, so desvanecerControles always runs on the UI thread.
     */
    private val ocultarCabeceraRunnable = Runnable {
        desvanecerControles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        actividadLanzada = false
        // Follows the sensor between the two landscape orientations but never rotates to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        setupGestos()
        // 1. EXTRAER DATOS DEL INTENT
        urlOriginal = intent.getStringExtra("url_stream") ?: ""
        nombrePartido = intent.getStringExtra("partidoname") ?: "Partido en Vivo"
        val nombreSenal = intent.getStringExtra("url_name") ?: "Señal Alterna"
        Log.e("verificacndo", urlOriginal)
        binding.tvPartidoHeader.text = nombrePartido
        binding.tvServidorHeader.text = nombreSenal.uppercase()
        binding.btnCastExterno.setOnClickListener {
            // 1. Creamos el intent con acción VIEW
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(urlOriginal), "video/*")
            intent.putExtra("secure_uri", false)
            intent.putExtra("título", nombreSenal)

            // 2. Asignar el paquete de WebVideo
            // Usamos "package" en lugar de "component"
            intent.setPackage("com.instantbits.cast.webvideo")

            try {
                // 3. Intentamos lanzar el Intent directamente
                // Si el paquete no existe, saltará al catch
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // 4. Si el reproductor no está instalado, mandamos a Play Store
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.data = Uri.parse("market://details?id=com.instantbits.cast.webvideo")
                try {
                    startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "No hay tienda para instalar el reproductor", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Loading is asynchronous, and every detection callback is posted to the main thread, so
        // none runs before onCreate returns and setupBotonReproductor has hidden the button.
        setupWebView(urlOriginal)
        setupBotonReproductor()
        // Returns false so the WebView still gets the event. Only ACTION_DOWN restores the
        // controls, so a drag restarts the timer once rather than per move event.
        binding.webView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mostrarControlesTemporales() // Mostramos los controles superiores e inferiores
            }
            false // Dejamos que el toque continúe para que la web funcione.
        }

        // Inicializamos la cuenta regresiva de la cabecera de inmediato
        reiniciarTemporizadorCabecera()
    }

    private fun setupGestos() {
        // Fed only by the transparent layer added in fullscreen. It reacts to double taps,
        // answering with a toast.
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                Toast.makeText(this@StreamingActivity, "Doble toque detectado", Toast.LENGTH_SHORT).show()
                return true
            }
        })
    }

    /**
     * Sets up scripting and storage, installs the bridge, the fullscreen and progress handling,
     * then the navigation and request filters, and finally starts the load. The clients must be
     * assigned before loadUrl so the first request is already filtered.
     */
    private fun setupWebView(url: String) {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets the page start media without a tap, which autoplaying stream players rely on.
            mediaPlaybackRequiresUserGesture = false
            useWideViewPort = true
            loadWithOverviewMode = true
            // Lets an https page load http playlists and segments.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Script cannot open windows on its own.
            javaScriptCanOpenWindowsAutomatically = false
        }

        // INTERFAZ DE RASTREO (Para el botón incrustado)
        binding.webView.addJavascriptInterface(WebInterface { urlDetectada ->
            runOnUiThread { mostrarBotonSalto(urlDetectada) }
        }, "AndroidInterface")

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // A second fullscreen request while one is active is refused by immediately
                // reporting it hidden to its callback.
                if (mCustomView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                mCustomView = view
                mCustomViewCallback = callback

                // Ocultamos la cabecera porque ahora el video ocupa toda la pantalla
                binding.layoutInfoStream.visibility = View.GONE

                // The WebView is hidden rather than removed, so the page keeps running underneath
                // the fullscreen video.
                binding.webView.visibility = View.GONE
                binding.containerVideo.visibility = View.VISIBLE
                binding.containerVideo.addView(view)

                // Capa transparente encima del video para detectar gestos
                val capaGestos = FrameLayout(this@StreamingActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.TRANSPARENT) // Invisible para que se vea el video

                    // Conectamos el GestureDetector para detectar el doble tap
                    setOnTouchListener { _, event ->
                        gestureDetector.onTouchEvent(event)
                        false // False para que el toque no se consuma aquí
                    }
                }
                // Added after the video view so it sits on top. Its listener returns false, so the
                // video view beneath still gets the touch.
                binding.containerVideo.addView(capaGestos)

                esconderBarrasSistema()
            }

            // Undoes onShowCustomView. removeAllViews drops both the video and the gesture layer,
            // and mCustomView is cleared before the callback so the back button and the fade logic
            // see normal mode again.
            override fun onHideCustomView() {
                binding.containerVideo.visibility = View.GONE
                binding.containerVideo.removeAllViews()
                mCustomView = null
                mCustomViewCallback?.onCustomViewHidden()

                binding.webView.visibility = View.VISIBLE
                // Regresamos la información del partido a la pantalla
                binding.layoutInfoStream.visibility = View.VISIBLE

                esconderBarrasSistema()
            }


            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // At 100 the bar is hidden; onPageFinished hides it too, whichever comes first.
                if (newProgress == 100) binding.progressBar.visibility = View.GONE
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            // Both overloads use the same filter. Returning true cancels the navigation, and false
            // lets the WebView load it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                return evaluarBloqueoNavegacion(url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return evaluarBloqueoNavegacion(url)
            }

            private fun evaluarBloqueoNavegacion(url: String): Boolean {
                // Solo permitimos navegar si es la URL original o contiene video
                return if (url.contains(urlOriginal) || url.contains(".m3u8") || url.contains(".mp4") || url.contains("tvtvhd") || url.contains("pltvhd")) {
                    false
                } else {
                    Log.w("ANTIANUNCIOS", "🛡️ Redirección bloqueada: $url")
                    true
                }
            }

            // Called on a WebView background thread, which is why UI work is posted with
            // runOnUiThread.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val url = request?.url.toString()

                // Si ya se lanzó el reproductor, bloqueamos todas las peticiones
                if (actividadLanzada) return WebResourceResponse("text/plain", "UTF-8", null)

                // Case-insensitive match on .m3u8, master or playlist. The request itself still
                // continues, and repeats are dropped later by mostrarBotonSalto.
                if (url.contains(".m3u8", true) || url.contains("master", true) || url.contains("playlist", true)) {
                    Log.d("STREAM_OK", "🎯 Enlace interceptado por red: $url")
                    runOnUiThread { mostrarBotonSalto(url) }
                }

                // Lower-cased substring match against fixed ad-network keywords. A response with a
                // null stream gives the page an empty reply instead of a network fetch.
                val adKeywords = listOf("googlesyndication", "doubleclick", "adservice", "popads", "onclickads", "adsterra", "exoclick")
                if (adKeywords.any { url.lowercase().contains(it) }) {
                    return WebResourceResponse("text/plain", "UTF-8", null)
                }
                // Anything not answered above is loaded normally by the WebView.
                return super.shouldInterceptRequest(view, request)
            }

            // Fires for each finished page load, including allowed redirects, so the search script
            // is injected again each time.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
                injectVideoSearchScript(view)
            }
        }
        binding.webView.loadUrl(url)
    }

    /**
     * Runs a one-shot script in the page. It reports video src values containing .m3u8 or blob:,
     * source children containing .m3u8, and every http(s) .m3u8 URL found in the HTML text, with
     * backslashes removed so escaped forms such as https:\/\/ become usable. It then wraps
     * XMLHttpRequest.open and fetch so later requests matching .m3u8, master or playlist are
     * reported too. The fetch wrapper only checks string arguments. All reports go through
     * AndroidInterface.foundSource.
     */
    private fun injectVideoSearchScript(view: WebView?) {
        view?.evaluateJavascript(
            """
        (function() {
            var videos = document.getElementsByTagName('video');
            for (var i = 0; i < videos.length; i++) {
                if (videos[i].src && (videos[i].src.includes('.m3u8') || videos[i].src.includes('blob:'))) {
                    window.AndroidInterface.foundSource(videos[i].src);
                }
                var sources = videos[i].getElementsByTagName('source');
                for (var j = 0; j < sources.length; j++) {
                    if (sources[j].src && sources[j].src.includes('.m3u8')) {
                        window.AndroidInterface.foundSource(sources[j].src);
                    }
                }
            }
            var html = document.documentElement.innerHTML;
            var regex = /(https?:\/\/[^"']+\.m3u8[^"']*)/g;
            var match;
            while ((match = regex.exec(html)) !== null) {
                window.AndroidInterface.foundSource(match[1].replace(/\\/g, ''));
            }
            var oldOpen = XMLHttpRequest.prototype.open;
            XMLHttpRequest.prototype.open = function(method, url, async, user, pass) {
                if (url.indexOf('.m3u8') !== -1 || url.indexOf('master') !== -1 || url.indexOf('playlist') !== -1) {
                    window.AndroidInterface.foundSource(url);
                }
                oldOpen.apply(this, arguments);
            };
            var oldFetch = window.fetch;
            if (oldFetch) {
                window.fetch = function() {
                    var url = arguments[0];
                    if (typeof url === 'string' && (url.indexOf('.m3u8') !== -1 || url.indexOf('master') !== -1 || url.indexOf('playlist') !== -1)) {
                        window.AndroidInterface.foundSource(url);
                    }
                    return oldFetch.apply(this, arguments);
                };
            }
        })();
        """.trimIndent(), null
        )
    }

    /**
     * Always runs on the UI thread. A new distinct URL replaces the stored one, so reports A, A, B
     * leave B as the launch target, with the second A ignored.
     */
    private fun mostrarBotonSalto(url: String) {
        // Evitamos procesar si ya estamos en el reproductor o si la URL es la misma que ya vimos
        if (actividadLanzada || m3u8UrlDetectada == url) return

        m3u8UrlDetectada = url

        // Fades leave alpha at 0, so alpha is animated back to 1 besides making the button
        // visible.
        binding.btnSaltarReproductor.visibility = View.VISIBLE
        binding.btnSaltarReproductor.animate()
            .alpha(1f)
            .setDuration(500) // Un pequeño destello al aparecer
            .start()

        Log.i("CAPTURADO", "🚀 ¡Enlace listo para el botón!: $url")
    }
    private fun setupBotonReproductor() {
        // Mantenemos invisible el botón hasta que se detecte un enlace
        binding.btnSaltarReproductor.visibility = View.GONE

        // Does nothing until a URL has been stored. The flag blocks a second launch from quick
        // repeated taps, and finish removes this screen so back does not return to it.
        binding.btnSaltarReproductor.setOnClickListener {
            m3u8UrlDetectada?.let { url ->
                if (actividadLanzada) return@setOnClickListener
                actividadLanzada = true
                // Detenemos la carga del WebView antes de abrir el reproductor
                binding.webView.stopLoading()
                val intent = Intent(this, ReproductorMundial::class.java).apply {
                    putExtra("url_video", url)
                    // Pasamos el nombre del partido
                    putExtra("partidoname", nombrePartido)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * MÉTODOS DE INMERSIÓN
     */

    private fun esconderBarrasSistema() {
        // Deprecated flag API. In sticky immersive mode, bars shown by a swipe hide themselves
        // again.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Hace que sea inmersivo
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Oculta navegación
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Oculta la barra superior de batería/red
    }

    /**
     * Reapplies the flags whenever the window regains focus, since they can be cleared while focus
     * is elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Al recuperar el foco, volvemos a esconder las barras del sistema.
            esconderBarrasSistema()
        }
    }

    /**
     * Back in fullscreen leaves fullscreen through the same onHideCustomView path; otherwise the
     * default behaviour finishes the screen.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (mCustomView != null) {
            binding.webView.webChromeClient?.onHideCustomView()
        } else {
            super.onBackPressed()
        }
    }
    /**
     * MÉTODOS DE COREOGRAFÍA DE CONTROLES (auto-hide)
     */
    private fun mostrarControlesTemporales() {
        // Solo si la cabecera ya está oculta, traemos a todos de regreso
        if (!cabeceraVisible) {
            // Set at once here, while the fade path only clears it after its animation ends.
            cabeceraVisible = true

            binding.layoutInfoStream.apply {
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(300).start()
            }

            // Al salir, revivimos todos los botones juntos
            binding.layoutControlesSuperiores.apply {
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(300).start()
            }

            // El botón de salto vuelve solo si ya hay un enlace detectado
            if (m3u8UrlDetectada != null) binding.btnSaltarReproductor.apply {
                // Shown again only when a URL exists, so a touch never reveals an empty jump
                // button.
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(300).start()
            }
        }
        // Runs on every touch, even when the controls are already shown, so they stay up 3 s after
        // the last tap.
        reiniciarTemporizadorCabecera()
    }

    /**
     * In fullscreen it returns without rescheduling. After leaving fullscreen the header therefore
     * stays up until the next touch restarts the timer.
     */
    private fun desvanecerControles() {
        // Si el usuario está viendo el video a pantalla completa (fullscreen), no tocamos nada
        if (mCustomView != null) return

        // 1. La cabecera se retira con suavidad
        binding.layoutInfoStream.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                binding.layoutInfoStream.visibility = View.GONE
                cabeceraVisible = false // El siguiente toque la volverá a mostrar
            }
            .start()

        // 2. Los controles superiores se retiran JUNTO con la cabecera
        if (binding.layoutControlesSuperiores.visibility == View.VISIBLE) {
            binding.layoutControlesSuperiores.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction { binding.layoutControlesSuperiores.visibility = View.GONE }
                .start()
        }

        // 3. Botón de Salto (Reproductor Nativo) también se retira JUNTO con ellos
        if (binding.btnSaltarReproductor.visibility == View.VISIBLE) {
            binding.btnSaltarReproductor.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction { binding.btnSaltarReproductor.visibility = View.GONE }
                .start()
        }
    }

    /**
     * Removing first keeps at most one pending hide. Taps at 0 s and 2 s hide the controls at 5 s,
     * not at 3 s.
     */
    private fun reiniciarTemporizadorCabecera() {
        handlerControladores.removeCallbacks(ocultarCabeceraRunnable)
        // La cabecera se ocultará automáticamente tras 3 segundos de inactividad
        handlerControladores.postDelayed(ocultarCabeceraRunnable, 3000)
    }

    /**
     * Cancels the pending hide so it cannot touch views after destruction, and destroys the
     * WebView before the activity's own teardown.
     */
    override fun onDestroy() {
        handlerControladores.removeCallbacks(ocultarCabeceraRunnable)
        binding.webView.destroy()
        super.onDestroy()
    }
}
