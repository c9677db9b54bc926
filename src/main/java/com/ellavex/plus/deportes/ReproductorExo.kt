/*
 * Plays a stream taken from the launching intent in a landscape, full-screen ExoPlayer view, and
 * sends the same URL to a Cast receiver when a Cast device is available. onCreate reads the
 * extras, sets up Cast, builds the player with fixed HTTP request headers and starts playback. The
 * lifecycle callbacks then pause, resume and release that one player. The player controls'
 * visibility drives a button that leaves for the match's web view. The picture-in-picture button,
 * or leaving the app, shrinks the activity to a window shaped like the display.
 */
package com.ellavex.plus.deportes

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R

class ReproductorExo : BaseActivity() {

    private lateinit var playerView: PlayerView
    private lateinit var player: ExoPlayer
    private lateinit var mediaSourceFactory: DefaultMediaSourceFactory
    /**
     * Stream address from the "url" extra, used for both local playback and the Cast load.
     */
    var url = ""
    /**
     * Passed on as the "url" extra to WebViewFutbol when the match button is tapped.
     */
    var urlweb = ""
    var id = ""
    var nombre = ""
    var detalle = ""
    var imagenBanner = ""

    /**
     * Assigned only when CastContext.getSharedInstance succeeds; the listener, and so
     * castMediaToDevice, exists only in that case.
     */
    private lateinit var castContext: CastContext
    private lateinit var castStateListener: CastStateListener
    lateinit var btnverpartido: TextView
    lateinit var pip: ImageButton


    /**
     * Links the layout's cast button to the shared Cast context. It also registers a listener that
     * loads the current stream on the receiver for every reported state except
     * NO_DEVICES_AVAILABLE. An IllegalStateException during setup is only printed and leaves
     * castStateListener unset, which is why onDestroy checks it.
     */
    private fun setupGoogleCast() {
        try {
            castContext = CastContext.getSharedInstance(this)

            val mediaRouteButton = findViewById<MediaRouteButton>(R.id.cast_button)
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)

            castStateListener = CastStateListener { state ->
                if (state != CastState.NO_DEVICES_AVAILABLE) {
                    castMediaToDevice()
                }
            }
            castContext.addCastStateListener(castStateListener)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * The listener also fires for states without a connected session, such as NOT_CONNECTED or
     * CONNECTING. In those states the session or its remote client is null, and the method returns
     * without loading anything.
     */
    private fun castMediaToDevice() {
        val mediaUrl = this.url
        val castSession = castContext.sessionManager?.currentCastSession

        if (castSession != null) {
            val remoteMediaClient = castSession.remoteMediaClient ?: return

            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                putString(MediaMetadata.KEY_TITLE, nombre)
                putString(MediaMetadata.KEY_SUBTITLE, detalle)
                addImage(com.google.android.gms.common.images.WebImage(android.net.Uri.parse(imagenBanner)))
            }

            val mediaInfo = MediaInfo.Builder(mediaUrl)
                .setContentType("video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .build()

            // Autoplay is on and playback starts at position 0, so the receiver always begins from
            // the start, not from the local player's position.
            remoteMediaClient.load(mediaInfo, true, 0)

            // Agregar un callback para pausar ExoPlayer cuando se transmite a TV
            remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    super.onStatusUpdated()
                    player.pause()
                    remoteMediaClient.unregisterCallback(this)
                }
            })
        }
    }

    /**
     * The layout must be set before any findViewById. The intent must carry "url", "urlweb" and
     * "id" extras, because the !! reads throw a NullPointerException before the player is built.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor_exo)

        (application as ClassGlobal).setCurrentActivity(this)
        (application as ClassGlobal).showAd("PLAY EXO  ")

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Content draws behind the system bars; the hidden bars reappear briefly when the user
        // swipes from an edge.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars()) // Oculta ambas barras
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }


        playerView = findViewById(R.id.video_view)

        setupGoogleCast()
        pip = findViewById(R.id.pip)
        btnverpartido = findViewById(R.id.btnverpartido)

        url = intent.getStringExtra("url")!!
        urlweb = intent.getStringExtra("urlweb")!!
        id = intent.getStringExtra("id")!!
        pip.setOnClickListener { modoPip() }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Ir a ventana web
        btnverpartido.setOnClickListener {
            // The activity finishes before starting the web view, so this player is not left in
            // the back stack to return to.
            val openActivity = Intent(applicationContext, WebViewFutbol::class.java)
            openActivity.putExtra("url", this.urlweb)
            openActivity.putExtra("id", this.id)
            openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            finish()
            startActivity(openActivity)
        }

        // The match button is shown only while the player controls are shown, so it appears and
        // hides with them.
        playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                mostrarBotonVerPartido()
            } else {
                ocultarBotonVerPartido()
            }
        })

        try {


            // Every HTTP request for the stream carries these fixed Referer and User-Agent
            // headers.
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setDefaultRequestProperties(
                    mapOf(
                        "Referer" to "https://example.com",
                        "User-Agent" to "ExoPlayer"
                    )
                )
            mediaSourceFactory = DefaultMediaSourceFactory(httpDataSourceFactory)

            player = ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()

            player.addListener(object : Player.Listener {

                override fun onPlayerError(error: PlaybackException) {
                    // Four known error codes get specific messages; any other code gets the
                    // generic one.
                    val message = when (error.errorCode) {
                        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "El stream no existe o fue eliminado"
                        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> "Error de conexión a Internet"
                        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "Stream inválido o corrupto"
                        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "El servidor rechazó la conexión (HTTP)"
                        else -> "Error al reproducir el canal"
                    }

                    Toast.makeText(this@ReproductorExo,message,Toast.LENGTH_LONG).show()

                    player.stop() // No auto-retry
                }

                override fun onPlaybackStateChanged(state: Int) {
                    // A playback error also leaves the player in STATE_IDLE, so this generic toast
                    // can follow the specific error toast.
                    if (state == Player.STATE_IDLE) {
                        Toast.makeText(this@ReproductorExo,"No se pudo reproducir el stream",Toast.LENGTH_LONG).show()
                    }
                }
            })



            playerView.player = player

            setupVideoPlayer(url)

        } catch (e: Exception) {
            Toast.makeText(
                this.applicationContext,
                "Error al reproducir" + e,
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Replaces any current item with this single URL, prepares it and starts as soon as enough is
     * buffered.
     */
    private fun setupVideoPlayer(videoUrl: String) {
        val mediaItem = MediaItem.fromUri(videoUrl.toUri())
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true // Reproducir automáticamente
    }


    override fun onStart() {
        super.onStart()
        // Plays again what onStop paused.
        player.playWhenReady = true
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStop() {
        super.onStop()
        // In picture-in-picture the activity is stopped but still visible, so the player keeps
        // playing. Otherwise it is paused until the activity starts again.
        if (!isInPictureInPictureMode) {
            player.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        // The shared cast context outlives this activity; a failed setup registered nothing.
        if (::castStateListener.isInitialized) castContext.removeCastStateListener(castStateListener)
    }


    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPause() {
        super.onPause()
        if (!isInPictureInPictureMode) {

        }
    }

    /**
     * Pressing Home or switching apps, while not already in picture-in-picture, shrinks the player
     * into a window instead of hiding it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode) {
            modoPip()
        }
    }

    /**
     * The aspect ratio is the default display's full size in pixels. For example, a 1920x1080
     * landscape display gives 1920:1080, which is 16:9. Android rejects ratios wider than 2.39:1
     * or taller than 1:2.39 with an IllegalArgumentException.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun modoPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val display: Display = windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val aspectRatio = Rational(point.x, point.y)

            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .build()
            enterPictureInPictureMode(params)
        }
    }

    /**
     * INVISIBLE keeps the button's layout space, so nearby views do not shift when it hides.
     */
    private fun ocultarBotonVerPartido() {
        btnverpartido.visibility = View.INVISIBLE
    }

    private fun mostrarBotonVerPartido() {
        btnverpartido.visibility = View.VISIBLE
    }


}
