package com.ellavex.plus.mundial

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.ellavex.plus.databinding.ActivityReproductorvfBinding

class Reproductorvf : AppCompatActivity() {

    private lateinit var binding: ActivityReproductorvfBinding
    private var player: ExoPlayer? = null
    private var videoUrl: String = ""
    private var nombreVideo: String = ""
    private var servidorName: String = ""

    // Cookies recibidas por el intent, enviadas como cabecera al reproductor
    private var cookiesRecibidas: String = ""

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inicialización del ViewBinding
        binding = ActivityReproductorvfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configuración de horizontalidad forzada y pantalla completa inmersiva
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        esconderBarsSistema()

        // 1. Extraer datos del intent
        videoUrl = intent.getStringExtra("url") ?: ""
        nombreVideo = intent.getStringExtra("titulo") ?: intent.getStringExtra("nombre") ?: "Streaming"
        servidorName = intent.getStringExtra("servidor") ?: "AUTO"

        // 2. Extraer las cookies si vienen en el paquete
        // (Si no vienen, se queda como vacío)
        cookiesRecibidas = intent.getStringExtra("cookies") ?: ""

        // Seteo de información en cabecera UI
        binding.tvPartidoCdn.text = nombreVideo
        binding.tvServidorCdn.text = servidorName.uppercase()

        // Listener para botón manual de entrar a PiP (Ventana flotante)
        binding.btnPip.setOnClickListener {
            entrarModoPiP()
        }

        // 3. Inicialización de ExoPlayer
        if (videoUrl.isNotEmpty()) {
            inicializarReproductor(videoUrl, servidorName)
        } else {
            Toast.makeText(this, "Error: Enlace de video no válido", Toast.LENGTH_SHORT).show()
            finish()
        }

        ocultarControlesConRetraso()
    }

    private fun inicializarReproductor(url: String, servidor: String) {
        binding.progressBarCdn.visibility = View.VISIBLE

        // Mapeamos el servidor al dominio que se envía como Referer
        val referer = when (servidor.uppercase()) {
            "VOE" -> "https://voe.sx/"
            "LULU", "LULUVID", "LULUSTREAM" -> "https://teomovie.web.app/"
            "FILEMOON" -> "https://filemoon.sx/"
            else -> "https://google.com"
        }

        Log.d("CDN_REPRODUCTOR", "Inyectando Referer Definitivo: $referer")

        val dataSourceFactory = DefaultHttpDataSource.Factory()
            // 1. User-Agent de navegador móvil
            .setUserAgent("Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36")
            .setAllowCrossProtocolRedirects(true)

        val headers = mutableMapOf(
            "Referer" to referer,
            "Origin" to referer.removeSuffix("/"),
            "Accept" to "*/*",
            "Connection" to "keep-alive",
            "Accept-Language" to "es-ES,es;q=0.9",
            "Sec-Fetch-Mode" to "cors",
            "Sec-Fetch-Site" to "cross-site"
        )

        // 2. Inyección de Cookies
        // Si el intent trajo cookies, se las pasamos al reproductor
        if (cookiesRecibidas.isNotEmpty()) {
            headers["Cookie"] = cookiesRecibidas
            Log.d("CDN_REPRODUCTOR", "Headers: Cookies inyectadas al ExoPlayer")
        }

        dataSourceFactory.setDefaultRequestProperties(headers)

        // DefaultMediaSourceFactory permite que ExoPlayer configure streams adaptativos (HLS/m3u8).
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        binding.playerView.player = player

        // Construimos el MediaItem usando el constructor de URI
        val mediaItem = MediaItem.Builder()
            .setUri(android.net.Uri.parse(url))
            .setMimeType(MimeTypes.APPLICATION_M3U8) // Forzamos el tipo HLS
            .build()

        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true
    }

    // --- LÓGICA DE PICTURE-IN-PICTURE (PiP) ---

    private fun entrarModoPiP() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val ratio = Rational(size.x, size.y)

            val pipParams = PictureInPictureParams.Builder()
                .setAspectRatio(ratio)
                .build()
            enterPictureInPictureMode(pipParams)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            binding.layoutHeaderCdn.visibility = View.GONE
            binding.btnPip.visibility = View.GONE
            binding.playerView.useController = false // Ocultamos la barra de tiempo de ExoPlayer en la ventana flotante
        } else {
            binding.layoutHeaderCdn.visibility = View.VISIBLE
            binding.btnPip.visibility = View.VISIBLE
            binding.playerView.useController = true
            esconderBarsSistema()
            ocultarControlesConRetraso()
        }
    }

    // --- ESTADOS Y CICLO DE VIDA ---

    private fun ocultarControlesConRetraso() {
        binding.layoutHeaderCdn.animate().cancel()
        binding.layoutHeaderCdn.alpha = 1f
        binding.layoutHeaderCdn.visibility = View.VISIBLE

        binding.layoutHeaderCdn.postDelayed({
            binding.layoutHeaderCdn.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction { binding.layoutHeaderCdn.visibility = View.GONE }
                .start()
        }, 3500)
    }

    private fun esconderBarsSistema() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            esconderBarsSistema()
        }
    }

    override fun onPause() {
        super.onPause()
        // Si la actividad se pausa y no está en modo PiP, se detiene la reproducción
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isInPictureInPictureMode) {
            player?.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        esconderBarsSistema()
        player?.playWhenReady = true // Reanuda automáticamente al volver
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
        player = null
    }
}
