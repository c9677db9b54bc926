/*
 * Plays one movie or episode stream in a full-screen landscape ExoPlayer and fills the shared
 * objeto record from the launching Intent's extras. onCreate builds the player on an HTTP source
 * whose Referer follows the server name, wires the lock, cast and episode buttons, and starts
 * main-thread Handler loops for elapsed and remaining time. Next and previous taps work out the
 * neighbouring episode's document name, read it from Firestore, update the recents list and
 * watched flag, then hand loading to an IO coroutine. The language label opens a dialog that reads
 * per-language server maps, orders them by Server_Manager priority and resolves a tapped link
 * through fetchVideoUrl. The position is stored on pause and destroy and sought back on resume.
 */
package com.ellavex.plus.Movies

import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.preference.PreferenceManager
import android.util.Log
import android.util.Rational
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Idioma_Adapter
import com.ellavex.plus.clases.O_Pelicula_Servidor
import com.ellavex.plus.clases.O_Peliculas

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Video_Player_Movie : AppCompatActivity(), ActivityCloseListener {
    /**
     * Built in onCreate before its listeners are attached; every other method assumes it exists,
     * and onDestroy releases it.
     */
    internal lateinit var player: ExoPlayer
    /**
     * Stays uninitialized when CastContext.getSharedInstance throws in setupGoogleCast, which is
     * why castMediaToDevice and onDestroy check isInitialized before using it.
     */
    private lateinit var castContext: CastContext
    private lateinit var playerView: PlayerView
    /**
     * Assigned each time mostrarModalSeleccion creates its dialog, so it holds only the most
     * recent one.
     */
    private lateinit var dialog: AlertDialog
    private lateinit var castStateListener: CastStateListener
    /**
     * Copy of the "id" extra. It is the document id for the view count: in PELICULAS for movies,
     * and in the collection named by the type otherwise.
     */
    private lateinit var idp: String
    /**
     * Upper-cased in onCreate for the Referer choice and the label, but updateTextView stores
     * whatever it is given, so readers call uppercase() again.
     */
    private lateinit var servidor: String
    private lateinit var idioma: String
    /**
     * Language last tapped in the selection dialog. It outlives the dialog and takes precedence
     * over the first available language the next time the dialog opens.
     */
    private var ultimoIdiomaSeleccionado: String? = null
    /**
     * Shared description of what is playing. id, season and episodeId build both the
     * playback-position key and the watched key. Episode navigation rewrites episodeId, so later
     * taps start from the new episode.
     */
    internal val objeto = O_Peliculas()
    /**
     * Link given to the player at start; the error retry, casting and the external send all read
     * this field.
     */
    internal lateinit var url: String
    internal lateinit var tajustes: TextView
    /**
     * Episode number parsed by the last consultarSiguiente or consultarAnterior call, e.g. 8 for
     * "CAPITULO 08".
     */
    var numeroint = 0

    private lateinit var tvDownloadedSize: TextView
    private lateinit var tvTotalSize: TextView
    private lateinit var tvDownloadSpeed: TextView
    private lateinit var relative: RelativeLayout

    /**
     * Main-looper handler shared by the elapsed-time and remaining-time loops; onDestroy removes
     * both runnables from it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared by both lock buttons and the controller-visibility listener. While it is true, the
     * player's built-in controls are off and the overlay widgets stay hidden.
     */
    private var isLocked = false // Estado de bloqueo
    private lateinit var lybloqueo: LinearLayout
    private lateinit var btn_lock: ImageButton
    private lateinit var btn_lock2: ImageButton

    private lateinit var dcast_button: LinearLayout

    private lateinit var textCurrentTime: TextView
    private lateinit var textTotalTime: TextView
    private var runnable: Runnable? = null // Declarar runnable como propiedad de la clase
    private var progreso: Runnable? = null // The elapsed-time loop, removed at destroy
    private var urlReintentada: String? = null // The url retried once since the player was last ready


    private val REQUEST_WRITE_STORAGE_PERMISSION: Int = 1

    /**
     * Instance-wide Firestore handle used for view counts and episode lookups;
     * obtenerDatosPelicula fetches its own instance instead.
     */
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    private lateinit var wakeLock: PowerManager.WakeLock // Declara el WakeLock

    /**
     * Default preferences that hold playback positions. It is set in onCreate before onResume
     * first reads it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Prefix of position keys; getMoviePrefKey appends id, season and episode after it with no
     * separator.
     */
    private val PREF_PLAYBACK_PREFIX: String = "playback_position_"


    /**
     * Order matters here. objeto is filled from the extras before the ad label, the recents entry
     * and the watched key use it, and the player is built before listeners attach and
     * setupVideoPlayer runs. updateProgress starts before the player exists. That works because
     * its first run is posted one second later to the main looper and cannot run before onCreate
     * returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_player_movie)
        // Establecer el contexto de la actividad actual en la clase Global
        (application as ClassGlobal).setCurrentActivity(this)
        // Desactivar la rotación automática, Puedes ajustarlo según tu preferencia
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Lays content under the system bars and hides them; with this behaviour a swipe brings
        // them back only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        val lysiguiente = findViewById<LinearLayout>(R.id.lysiguiente)
        val lyatras = findViewById<LinearLayout>(R.id.lyatras)
        val capsiguiente = findViewById<ImageButton>(R.id.capsiguiente)
        val capatras = findViewById<ImageButton>(R.id.capatras)

        // Obtener la url del video de la película seleccionada
        url = intent.getStringExtra("url").toString()
        // url and idp use toString(), so a missing extra turns into the text "null", while the
        // fields below fall back to an empty string.
        idp = intent.getStringExtra("id").toString()

        // title and secondaryTitle both come from "titulo", and bannerImage and bannerImageAlt
        // both from "imagen". status takes the "idioma" extra.
        objeto.id = idp
        objeto.type = intent.getStringExtra("tipo") ?: ""
        objeto.episodeId = intent.getStringExtra("capitulo") ?: ""
        objeto.season = intent.getStringExtra("temporada") ?: ""
        objeto.title = intent.getStringExtra("titulo") ?: ""
        objeto.secondaryTitle = intent.getStringExtra("titulo") ?: ""
        objeto.bannerImage = intent.getStringExtra("imagen") ?: ""
        objeto.bannerImageAlt = intent.getStringExtra("imagen") ?: ""
        objeto.description = intent.getStringExtra("detalle") ?: ""
        objeto.extraLabel = intent.getStringExtra("tipo2") ?: ""
        objeto.status = intent.getStringExtra("idioma") ?: ""
        objeto.currentServer = intent.getStringExtra("servidor") ?: ""

        (application as ClassGlobal).showAd("PLAY EXO - ${objeto.type} - ${objeto.id}")
        // Runs after objeto is filled because a cast state change can start castMediaToDevice,
        // which reads objeto's title, description and banner.
        setupGoogleCast()

        // Must be set before onResume, which reads a saved position from it right after this
        // method returns.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)


        idioma = intent.getStringExtra("idioma") ?: ""
        // servidor is upper-cased once here; idioma is kept as sent and is only shown in the label
        // and compared in the dialog.
        servidor = intent.getStringExtra("servidor")?.uppercase() ?: ""

        playerView = findViewById(R.id.playerView)

        // Guardar el estado de visto
        val sharedPref = getSharedPreferences("capitulos_vistos", MODE_PRIVATE)
        // The watched key has the form type_id _ season_episode, including the spaces around the
        // middle underscore. Example: type SERIES, id X, season T1 and episode CAPITULO 03 give
        // "SERIES_X _ T1_CAPITULO 03". Navigation writes the same format, so any reader must build
        // it the same way.
        with(sharedPref.edit()) {
            putBoolean("${objeto.type}_${objeto.id} _ ${objeto.season}_${objeto.episodeId}", true)
            apply()
        }

        // Both movie spellings count views in PELICULAS and hide the episode buttons. Any other
        // type counts on the id document in the collection named by the type and shows the
        // buttons. The update is not awaited, and its result is not checked.
        if (objeto.type != "PELICULAS" && objeto.type != "PELICULA") {
            lysiguiente.visibility = View.VISIBLE
            lyatras.visibility = View.VISIBLE
            db.collection(objeto.type).document(idp).update("VISTAS", FieldValue.increment(1)) // Incrementamos las vistas totales
        } else {
            lysiguiente.visibility = View.GONE
            lyatras.visibility = View.GONE
            db.collection("PELICULAS").document(idp).update("VISTAS", FieldValue.increment(1)) // Incrementamos las vistas totales
        }

        // Agregar la película actual al historial
        // The entry added here carries the intent's id. For episodes, consultarSiguiente and
        // consultarAnterior replace it with the same series id.
        guardarPeliculaEnRecientes(applicationContext, objeto)

        // Obtén el PowerManager del sistema
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Crea un wake lock con el nivel deseado
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "AppName:WakeLock"
        )
        // Adquiere el wake lock
        if (!wakeLock.isHeld) {
            wakeLock.acquire()
        }
        // Liberar el wake lock si está retenido
        if (wakeLock.isHeld) {
            wakeLock.release()
        }

        tvDownloadedSize = findViewById<TextView>(R.id.tvDownloadedSize)
        tvTotalSize = findViewById<TextView>(R.id.tvTotalSize)
        tvDownloadSpeed = findViewById<TextView>(R.id.tvDownloadSpeed)
        relative = findViewById<RelativeLayout>(R.id.relative)
        lybloqueo = findViewById<LinearLayout>(R.id.lybloqueo)
        btn_lock = findViewById<ImageButton>(R.id.btnLock)
        btn_lock2 = findViewById<ImageButton>(R.id.btnLock2)
        tajustes = findViewById<TextView>(R.id.tajustes)
        dcast_button = findViewById<LinearLayout>(R.id.dcast_button)

        textCurrentTime = findViewById<TextView>(R.id.text_current_time)
        textTotalTime = findViewById<TextView>(R.id.text_total_time)

        // The label reads "idioma - servidor"; updateTextView rewrites it after a server switch.
        tajustes.setText("$idioma - $servidor")

        // Tapping the label opens the language and server dialog, which loads its data from
        // Firestore again on every opening.
        tajustes.setOnClickListener {
            mostrarModalSeleccion()
        }

        // Inicializar el SDK de AdMob
        MobileAds.initialize(this) { initializationStatus ->
            // Se inicializa el SDK
        }

        // ⚙ Configuración del Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // A null "tipo" leaves the toolbar title unset. The three episode types show "id, season -
        // episode" built from the extras, e.g. "X, T1 - CAPITULO 03". Anything else shows
        // objeto.title.
        when (intent.getStringExtra("tipo")) {
            null -> {}

            "SERIES", "NOVELAS", "ANIME" -> supportActionBar?.title =
                intent.getStringExtra("id") + ", " + intent.getStringExtra("temporada") + " - " + intent.getStringExtra(
                    "capitulo"
                )

            else -> supportActionBar?.title = objeto.title
        }

        // Actualizar progreso
        updateProgress()


        // Ocultar controles y ocultar estatus/nav cuando los controles se ocultan
        playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (!isLocked) {
                // When unlocked, the overlay widgets follow the player controls. When locked, they
                // are hidden whatever the controller does, so a tap cannot reveal them.
                if (visibility == View.VISIBLE) {
                    showSystemUI() // Muestra controles al interactuar
                } else {
                    hideSystemUI() // Oculta los controles del sistema
                }
            } else {
                hideSystemUI()
            }
        })

        // Mantener la pantalla encendida
        playerView.keepScreenOn = true

        // Obtener el Referer correspondiente
        val referer = when (servidor.uppercase()) {
            "LULUSTREAM" -> "https://lulustream.com"
            "VOE" -> "https://voe.sx"
            "FILEMOON" -> "https://filemoon.sx"
            "DODPR", "DOODSTREAM", "DOODWF", "DOODVID" -> {
                // The DOOD-family names choose among three referers by which host text the url
                // contains, checked in order, with the last as fallback. The chosen Referer goes,
                // with the fixed User-Agent, Accept and Connection headers, on every request of
                // the player built below. It is not rebuilt when the server changes later.
                if (url.contains("playmogo.com")) {
                    "https://playmogo.com/"
                } else if (url.contains("dood.wf")) {
                    "https://dood.wf/"
                } else {
                    "https://doodstream.com/"
                }
            }

            else -> "https://google.com"
        }

        // Crear un DefaultHttpDataSourc.Factory con el encabezado "Referer"
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true) // Permitir cambios de HTTP a HTTPS
            .setDefaultRequestProperties(
                mapOf(
                    "Referer" to referer,
                    "User-Agent" to "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36",
                    "Accept" to "*/*", // Agregar que acepte todo
                    "Connection" to "keep-alive"
                )
            )

        // Crear un MediaSourceFactory utilizando el DataSourceFactory modificado
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        // Inicializar el reproductor con el MediaSourceFactory personalizado
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        // Each lock button flips isLocked and acts only when the flip lands in its own state.
        // btn_lock locks the screen and hides itself; btn_lock2, inside lybloqueo, unlocks and
        // shows btn_lock again. The pair therefore depends on only one of them being reachable at
        // a time.
        btn_lock.setOnClickListener {
            isLocked = !isLocked // Alterna entre bloqueado y desbloqueado
            if (isLocked) {
                lockControls()
                lybloqueo.visibility = View.VISIBLE
                btn_lock.visibility = View.INVISIBLE
            }
        }

        // unlockControls runs while isLocked is already false, so the controller it shows triggers
        // showSystemUI through the visibility listener.
        btn_lock2.setOnClickListener {
            isLocked = !isLocked // Alterna entre bloqueado y desbloqueado
            if (!isLocked) {
                unlockControls()
                lybloqueo.visibility = View.INVISIBLE
                btn_lock.visibility = View.VISIBLE
            }
        }

        // This only matters while locked, when the player's controller is off. A tap shows the
        // unlock panel, and each tap posts its own hide five seconds later. An earlier pending
        // hide can therefore close the panel sooner after a later tap.
        playerView.setOnClickListener {
            if (isLocked) {
                // Mostrar el botón de bloqueo temporalmente
                lybloqueo.visibility = View.VISIBLE

                // Ocultar el candado después de 5 segundos
                Handler(Looper.getMainLooper()).postDelayed({
                    lybloqueo.visibility = View.GONE
                }, 5000) // 5000 milisegundos = 5 segundos
            }
        }

        // Asociar el ExoPlayer al PlayerView
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Attaching the player here, before the listeners and the media item, lets the view show
        // buffering and controls from the first prepare.
        playerView.player = player

        player.addListener(object : Player.Listener {
            // The toast shows on every error; whether playback is retried depends on
            // urlReintentada below.
            override fun onPlayerError(error: PlaybackException) {
                Toast.makeText(
                    applicationContext,
                    "Error de reproducción: ${error.message}",
                    Toast.LENGTH_SHORT
                ).show()
                // A playback error retries the same url once, with a fresh prepare and play. Another
                // error before it gets ready leaves it stopped.
                if (url != urlReintentada) {
                    urlReintentada = url
                    setupVideoPlayer(url)
                }
            }


            // STATE_READY also clears the retry guard, so a later error can retry once more.
            // Reaching READY again, for instance after a seek rebuffers, restarts the
            // remaining-time loop. The total duration written here is overwritten at once by the
            // remaining time that loop posts.
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Actualiza el tiempo total cuando el reproductor está listo
                if (playbackState == Player.STATE_READY) {
                    urlReintentada = null
                    updateTotalTime(player.duration)
                    startUpdatingTime() // Comienza a actualizar el tiempo transcurrido
                }

                // STATE_IDLE changes nothing, so the bar keeps whatever a previous state set.
                when (playbackState) {
                    Player.STATE_BUFFERING -> progressBar.visibility = View.VISIBLE
                    Player.STATE_READY -> progressBar.visibility = View.GONE
                    Player.STATE_ENDED -> progressBar.visibility = View.GONE
                }
            }
        })

        // bitrateEstimate is in bits per second, so dividing by 1000 gives kbps. For example
        // 2,500,000 becomes "2500 kbps".
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                // Velocidad de descarga en kbps
                val downloadSpeedKbps = bitrateEstimate / 1000 // de bits a kilobits
                // runOnUiThread runs the update at once when the callback is already on the main
                // thread and posts it otherwise; the label text keeps a leading space.
                runOnUiThread {
                    "$downloadSpeedKbps kbps".also { tvDownloadSpeed.text = " $it" }
                }
            }

        })

        // Configura el MediaItem
        setupVideoPlayer(url)


        // Both next controls pass objeto's fields as they are at tap time. After a successful
        // navigation updates episodeId, the next tap moves on from the new episode.
        lysiguiente.setOnClickListener {
            consultarSiguiente(
                objeto.type,
                objeto.id,
                objeto.season,
                objeto.episodeId
            )
        }

        // Same call as the row above, for the arrow button itself.
        capsiguiente.setOnClickListener {
            consultarSiguiente(
                objeto.type,
                objeto.id,
                objeto.season,
                objeto.episodeId
            )
        }


        // The previous controls mirror the next ones and read the same fields at tap time.
        lyatras.setOnClickListener {
            consultarAnterior(
                objeto.type,
                objeto.id,
                objeto.season,
                objeto.episodeId
            )
        }

        capatras.setOnClickListener {
            consultarAnterior(
                objeto.type,
                objeto.id,
                objeto.season,
                objeto.episodeId
            )
        }
    }

    /**
     * Keeps a JSON list in the RECIENTES preferences, with the newest entry last; an absent key
     * starts from "[]". Only the first entry with the same id is removed before appending, e.g.
     * [A, B, C] with B saved again becomes [A, C, B]. Episode entries carry the series id, so one
     * series keeps a single entry that navigation keeps replacing.
     */
    fun guardarPeliculaEnRecientes(context: Context, pelicula: O_Peliculas) {
        val gson = Gson()

        val sharedPref = context.getSharedPreferences("RECIENTES", Context.MODE_PRIVATE)

        // Obtener lista existente de recientes
        val jsonRecientes = sharedPref.getString("lista_recientes", "[]")
        val type = object : TypeToken<ArrayList<O_Peliculas>>() {}.type
        val listaRecientes: ArrayList<O_Peliculas> = gson.fromJson(jsonRecientes, type)

        // Verificar si la película ya está en la lista (por ID, por ejemplo)
        val index = listaRecientes.indexOfFirst { it.id == pelicula.id }
        if (index != -1) {
            listaRecientes.removeAt(index)
        }

        // Agregar la más reciente al final
        listaRecientes.add(pelicula)

        // Guardar lista actualizada
        val nuevoJson = gson.toJson(listaRecientes)
        sharedPref.edit().putString("lista_recientes", nuevoJson).apply()
    }


    /**
     * Replaces whatever item is loaded, prepares it and starts when ready. It does not seek, so
     * the new item starts from its default position unless a caller seeks afterwards, as onResume
     * and handleResult do.
     */
    fun setupVideoPlayer(videoUrl: String) {

        val mediaItem = MediaItem.fromUri(videoUrl.toUri())
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true  // Reproducir cuando esté listo
    }

    /**
     * Derives the next episode's document name from the current one and loads it. The number after
     * "CAPITULO " keeps its zero-padded width: "5" gives "6", "08" gives "09", "09" gives "10",
     * and "099" gives "100". A number wider than three digits leaves newcapitulo empty. Text after
     * the prefix that is not a number, or a null table or id, throws inside the try and is dropped
     * without a message.
     */
    fun consultarSiguiente(
        tabla: String?,
        idPelicula: String?,
        temporada: String,
        capitulo: String
    ) {
        var newcapitulo = ""

        try {

            var new_cap = capitulo.replace("CAPITULO ", "")
            numeroint = new_cap.toInt()
            // Single-digit names are not padded, so "9" becomes "10" and the width grows.
            if (new_cap.length == 1) {
                newcapitulo = (numeroint + 1).toString() // Convertir a String después de la suma
            }
            // Two-digit width: below 9 the result still fits in one digit and gets one leading
            // zero, e.g. 7 becomes "08". From 9 up it already has two digits.
            if (new_cap.length == 2) {

                newcapitulo =
                    if (numeroint < 9) {
                        "0" + (numeroint + 1)
                    } else {
                        (numeroint + 1).toString()
                    }
            }
            // Three-digit width: below 9 it pads with two zeros ("007" becomes "008"), below 99
            // with one ("009" becomes "010"), and otherwise with none ("099" becomes "100").
            if (new_cap.length == 3) {
                newcapitulo =
                    if (numeroint < 9) {
                        "00" + (numeroint + 1)
                    } else if (numeroint < 99) {
                        "0" + (numeroint + 1)
                    } else {
                        (numeroint + 1).toString()
                    }
            }

            // Obtener la referencia al documento específico
            val docRef = db.collection(tabla!!)
                .document(idPelicula!!)
                .collection(temporada)
                .document("CAPITULO $newcapitulo") // Nombre del documento

            // Obtener el documento
            docRef.get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // This listener runs later on the main thread, outside the surrounding try. A
                    // failed read does nothing visible. A missing document shows the not-found
                    // toast and leaves the current episode playing.
                    val document = task.result
                    if (document != null) {
                        if (document.exists()) {

                            // The new entry keeps the series id in both id and seriesId, so
                            // guardarPeliculaEnRecientes replaces the series' previous entry
                            // rather than adding one per episode.
                            val pelicula = O_Peliculas()

                            pelicula.seriesId = idPelicula
                            pelicula.id = idPelicula
                            pelicula.posterImage = document.get("IMG").toString()
                            pelicula.posterImage = document.get("IMG").toString()
                            pelicula.posterImage = document.get("IMG").toString()
                            pelicula.title = document.get("NOMBRE").toString()
                            pelicula.secondaryTitle = document.get("NOMBRE").toString()
                            pelicula.secondaryTitle = document.get("NOMBRE").toString()
                            pelicula.description = document.get("DETALLE").toString()
                            // type and season come from objeto, so navigation stays inside the
                            // current season. episodeId is the fetched document id, e.g. "CAPITULO
                            // 04".
                            pelicula.type = objeto.type
                            pelicula.season = objeto.season
                            pelicula.episodeId = document.id
                            // Plural and singular table names map to the same label; an unmatched
                            // table leaves extraLabel unchanged.
                            if (tabla == "SERIES") pelicula.extraLabel = "SERIE"
                            if (tabla == "SERIE") pelicula.extraLabel = "SERIE"
                            if (tabla == "NOVELAS") pelicula.extraLabel = "NOVELA"
                            if (tabla == "NOVELA") pelicula.extraLabel = "NOVELA"
                            if (tabla == "ANIME") pelicula.extraLabel = "ANIME"

                            // Each of the four server fields is read as a map from server name to
                            // link. Each entry becomes an O_Pelicula_Servidor tagged with this
                            // episode's document id and is listed under a language key, in the
                            // map's iteration order. The cast is not checked against the stored
                            // shape.
                            if (document.get("SERVIDORES") != null) {

                                val serversLatCapsAPI: Map<String, String> =
                                    document.get("SERVIDORES") as Map<String, String>

                                val serversLatCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversLatCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversLatCapsAPIList.add(pelicula_Servidor)

                                }

                                pelicula.serversByLanguage["LATINO"] = serversLatCapsAPIList
                            }

                            // SERVERCASTELLANO is listed under CASTELLANO; a missing field leaves
                            // that language out of serversByLanguage.
                            if (document.get("SERVERCASTELLANO") != null) {

                                val serversCastCapsAPI: Map<String, String> =
                                    document.get("SERVERCASTELLANO") as Map<String, String>

                                val serversCastCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversCastCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversCastCapsAPIList.add(pelicula_Servidor)

                                }

                                pelicula.serversByLanguage["CASTELLANO"] = serversCastCapsAPIList
                            }

                            // SERVERSUB is listed under SUBTITULADO, with the same rule for a
                            // missing field.
                            if (document.get("SERVERSUB") != null) {

                                val serversSubCapsAPI: Map<String, String> =
                                    document.get("SERVERSUB") as Map<String, String>

                                val serversSubCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversSubCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversSubCapsAPIList.add(pelicula_Servidor)

                                }

                                pelicula.serversByLanguage["SUBTITULADO"] = serversSubCapsAPIList
                            }

                            // SERVERJAP is listed under JAPONES, with the same rule for a missing
                            // field.
                            if (document.get("SERVERJAP") != null) {
                                val serversJapCapsAPI: Map<String, String> =
                                    document.get("SERVERJAP") as Map<String, String>

                                val serversJapCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversJapCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversJapCapsAPIList.add(pelicula_Servidor)
                                }

                                pelicula.serversByLanguage["JAPONES"] = serversJapCapsAPIList
                            }

                            // Saved before loading starts, so the recents list already names this
                            // episode even if loading it fails later.
                            guardarPeliculaEnRecientes(applicationContext, pelicula)

                            // Shown on the main thread before the coroutine starts and handed to
                            // loadSiguienteCapitulo together with the document; nothing in this
                            // method dismisses it.
                            val loadingDialog = showLoadingDialog(this)

                            // The load runs on the IO dispatcher while the rest of this listener
                            // continues at once on the main thread.
                            CoroutineScope(Dispatchers.IO).launch {
                                loadSiguienteCapitulo(
                                    this@Video_Player_Movie,
                                    pelicula,
                                    loadingDialog,
                                    document
                                )
                            }

                            // Updated only after a document was found, so a missing next episode
                            // leaves episodeId, and the starting point of the next tap, unchanged.
                            objeto.episodeId = document.id

                            // The title keeps the id and season from the original extras and shows
                            // the new episode id.
                            supportActionBar?.title = intent
                                .getStringExtra("id") + ", " + intent.getStringExtra("temporada") + " - " + objeto.episodeId

                            // Guardar el estado de visto
                            val sharedPref =
                                getSharedPreferences("capitulos_vistos", MODE_PRIVATE)
                            // Marks the new episode watched with the same key format as onCreate,
                            // now built with the updated episodeId.
                            with(sharedPref.edit()) {
                                putBoolean(
                                    "${objeto.type}_${objeto.id} _ ${objeto.season}_${objeto.episodeId}",
                                    true
                                )
                                apply()
                            }
                        } else {
                            // Shown when the computed document does not exist, e.g. after the last
                            // episode of the season.
                            Toast.makeText(
                                applicationContext,
                                "¡NO EXISTE EL CAPITULO SIGUIENTE!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "¡NO EXISTE EL CAPITULO SIGUIENTE!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Part of ActivityCloseListener; it lets code holding that interface end this screen.
     */
    override fun closeActivity() {
        finish() // Método para cerrar la actividad actual
    }

    /**
     * CastContext.getSharedInstance throws IllegalStateException when casting cannot be set up. If
     * it throws at that first step, castContext stays uninitialized and the cast button is not
     * wired. Every state other than NO_DEVICES_AVAILABLE calls castMediaToDevice, which does
     * nothing until a session exists.
     */
    private fun setupGoogleCast() {
        try {
            castContext = CastContext.getSharedInstance(this)

            val mediaRouteButton = findViewById<MediaRouteButton>(R.id.cast_button)
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)

            castStateListener = CastStateListener { state ->
                if (state != CastState.NO_DEVICES_AVAILABLE) {
                    // Un dispositivo está disponible para transmitir
                    castMediaToDevice()
                }
            }

            castContext.addCastStateListener(castStateListener)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the current url to the connected cast session as a buffered MP4 stream, with objeto's
     * title, description and banner as metadata. Playback starts at position 0, not at the local
     * position. A one-shot callback pauses the local player on the first status update from the
     * receiver. Each call that finds a session loads the media again and registers a new callback.
     */
    fun castMediaToDevice() {
        if (!::castContext.isInitialized) return
        val castSession = castContext.sessionManager?.currentCastSession
        castSession?.let {
            // This return leaves castMediaToDevice itself, because let is inline; without a media
            // client nothing is sent.
            val remoteMediaClient = it.remoteMediaClient ?: return

            // Construcción del objeto MediaMetadata
            val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                putString(MediaMetadata.KEY_TITLE, objeto.title)
                putString(MediaMetadata.KEY_SUBTITLE, objeto.description)
                addImage(WebImage(objeto.bannerImage.toUri()))
            }

            // Construcción del objeto MediaInfo
            val mediaInfo = MediaInfo.Builder(url).apply {
                setContentType("video/mp4") // Puedes ajustar esto según el tipo de contenido
                setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                setMetadata(mediaMetadata) // Agregar los metadatos
            }.build()


            // Cargar el medio en el dispositivo remoto
            remoteMediaClient.load(mediaInfo, true, 0L)

            // Escuchar la actualización de estado del dispositivo remoto
            remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
                // Unregisters itself after the first update, so later remote status changes do not
                // pause the local player again.
                override fun onStatusUpdated() {
                    super.onStatusUpdated()
                    player.pause() // Pausar el reproductor local cuando se transmite
                    remoteMediaClient.unregisterCallback(this) // Desregistrar la callback cuando ya no se necesite
                }
            })
        }
    }

    /**
     * Mirror of consultarSiguiente that goes one episode back with the same width rules: "5" gives
     * "4", "10" gives "09", "01" gives "00", and "100" gives "099". The first episode therefore
     * asks for a "00" document, and when it does not exist the not-found toast shows. Errors
     * before the query are dropped silently, as in consultarSiguiente.
     */
    fun consultarAnterior(
        tabla: String?,
        idPelicula: String?,
        temporada: String,
        capitulo: String
    ) {

        var newcapitulo = ""

        try {

            var newcap = capitulo.replace("CAPITULO ", "")
            numeroint = newcap.toInt()
            if (newcap.length == 1) {
                // Single-digit "1" gives "0"; a single digit never gains a leading zero.
                newcapitulo = (numeroint - 1).toString() // Convertir a String después de la resta
            }
            // Below 11 the result drops to one digit and gets one zero, e.g. 10 becomes "09".
            if (newcap.length == 2) {
                newcapitulo =
                    if (numeroint < 11) {
                        "0" + (numeroint - 1)
                    } else {
                        (numeroint - 1).toString()
                    }
            }
            // Below 11 it pads with two zeros ("010" becomes "009"), below 101 with one ("100"
            // becomes "099"), and otherwise with none.
            if (newcap.length == 3) {
                newcapitulo =
                    if (numeroint < 11) {
                        "00" + (numeroint - 1)
                    } else if (numeroint < 101) {
                        "0" + (numeroint - 1)
                    } else {
                        (numeroint - 1).toString()
                    }
            }

            // Obtener la referencia al documento específico
            val docRef = db.collection(tabla!!)
                .document(idPelicula!!)
                .collection(temporada)
                .document("CAPITULO $newcapitulo") // Nombre del documento

            // Obtener el documento
            docRef.get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result
                    if (document != null) {
                        if (document.exists()) {
                            val pelicula = O_Peliculas()

                            pelicula.seriesId = idPelicula
                            pelicula.id = idPelicula
                            // Unlike consultarSiguiente, the IMG field also fills bannerImageAlt
                            // here.
                            pelicula.posterImage = document.get("IMG").toString()
                            pelicula.bannerImageAlt = document.get("IMG").toString()
                            pelicula.bannerImageAlt = document.get("IMG").toString()
                            pelicula.title = document.get("NOMBRE").toString()
                            pelicula.secondaryTitle = document.get("NOMBRE").toString()
                            pelicula.secondaryTitle = document.get("NOMBRE").toString()
                            pelicula.description = document.get("DETALLE").toString()
                            pelicula.type = objeto.type
                            pelicula.season = objeto.season
                            pelicula.episodeId = document.id

                            if (tabla == "SERIES") pelicula.extraLabel = "SERIE"
                            if (tabla == "SERIE") pelicula.extraLabel = "SERIE"
                            if (tabla == "NOVELAS") pelicula.extraLabel = "NOVELA"
                            if (tabla == "NOVELA") pelicula.extraLabel = "NOVELA"
                            if (tabla == "ANIME") pelicula.extraLabel = "ANIME"

                            if (document.get("SERVIDORES") != null) {

                                val serversLatCapsAPI: Map<String, String> =
                                    document.get("SERVIDORES") as Map<String, String>

                                val serversLatCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversLatCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversLatCapsAPIList.add(pelicula_Servidor)

                                }

                                pelicula.serversByLanguage["LATINO"] = serversLatCapsAPIList
                            }

                            if (document.get("SERVERCASTELLANO") != null) {

                                val serversCastCapsAPI: Map<String, String> =
                                    document.get("SERVERCASTELLANO") as Map<String, String>

                                val serversCastCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversCastCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversCastCapsAPIList.add(pelicula_Servidor)

                                }

                                pelicula.serversByLanguage["CASTELLANO"] = serversCastCapsAPIList
                            }

                            if (document.get("SERVERSUB") != null) {

                                val serversSubCapsAPI: Map<String, String> =
                                    document.get("SERVERSUB") as Map<String, String>

                                val serversSubCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversSubCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversSubCapsAPIList.add(pelicula_Servidor)

                                }

                                pelicula.serversByLanguage["SUBTITULADO"] = serversSubCapsAPIList
                            }

                            if (document.get("SERVERJAP") != null) {
                                val serversJapCapsAPI: Map<String, String> =
                                    document.get("SERVERJAP") as Map<String, String>

                                val serversJapCapsAPIList: MutableList<O_Pelicula_Servidor> =
                                    ArrayList()

                                for ((nombreServidor, urlServidor) in serversJapCapsAPI) {
                                    val pelicula_Servidor =
                                        O_Pelicula_Servidor()
                                    pelicula_Servidor.nombre = nombreServidor
                                    pelicula_Servidor.url = urlServidor
                                    pelicula_Servidor.id = document.id
                                    serversJapCapsAPIList.add(pelicula_Servidor)
                                }

                                pelicula.serversByLanguage["JAPONES"] = serversJapCapsAPIList
                            }

                            // Same order as in consultarSiguiente: recents first, then the loading
                            // dialog, the IO load, and finally episodeId, the title and the
                            // watched key.
                            guardarPeliculaEnRecientes(applicationContext, pelicula)

                            val loadingDialog = showLoadingDialog(this)

                            CoroutineScope(Dispatchers.IO).launch {
                                loadAnteriorCapitulo(
                                    this@Video_Player_Movie,
                                    pelicula,
                                    loadingDialog,
                                    document
                                )
                            }

                            // Updated only on success; a missing previous episode leaves objeto
                            // unchanged.
                            objeto.episodeId = document.id

                            supportActionBar?.title = intent
                                .getStringExtra("id") + ", " + intent.getStringExtra("temporada") + " - " + objeto.episodeId

                            // Guardar el estado de visto
                            val sharedPref =
                                getSharedPreferences("capitulos_vistos", MODE_PRIVATE)
                            with(sharedPref.edit()) {
                                putBoolean(
                                    "${objeto.type}_${objeto.id} _ ${objeto.season}_${objeto.episodeId}",
                                    true
                                )
                                apply()
                            }
                        } else {
                            Toast.makeText(
                                applicationContext,
                                "¡NO EXISTE EL CAPITULO ANTERIOR!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "¡NO EXISTE EL CAPITULO ANTERIOR!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Uses the platform AlertDialog, not the AppCompat one stored in dialog. It cannot be
     * cancelled with back or an outside tap, so whoever receives it has to dismiss it.
     */
    private fun showLoadingDialog(activity: FragmentActivity): android.app.AlertDialog {
        val builder = android.app.AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        builder.setView(inflater.inflate(R.layout.pelicula_dialog_loading, null)) // Inflar tu layout aquí

        builder.setCancelable(false) // Evitar que se cierre al hacer clic fuera del diálogo

        val dialog = builder.create()
        dialog.show() // Mostrar el diálogo

        return dialog // Retornar el diálogo para que puedas cerrarlo luego
    }

    /**
     * Elapsed time refreshes once a second, but only while playing, so a paused player keeps the
     * last value shown. The runnable reposts itself indefinitely; progreso keeps it so onDestroy
     * can remove it. Calling this again would start a second loop that progreso no longer refers
     * to.
     */
    private fun updateProgress() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (player.isPlaying) {
                    val progress = player.currentPosition
                    textCurrentTime.setText(formatTime(progress)) // Actualiza el TextView
                }
                handler.postDelayed(this, 1000) // Actualiza cada segundo
            }
        }.also { progreso = it }, 1000)
    }

    /**
     * Every call replaces the self-reposting loop. runnable keeps the running one, which is the one
     * onDestroy removes.
     */
    private fun startUpdatingTime() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = object : Runnable {
            override fun run() {
                // Calcular el tiempo restante
                val remainingTime = player.duration - player.currentPosition
                updateTotalTime(remainingTime) // Actualiza el tiempo restante
                handler.postDelayed(this, 1000) // Actualiza cada segundo
            }
        }.also {
            handler.post(it) // Posta el runnable en el hilo de UI
        }
    }

    /**
     * Writes both the full duration on READY and, from the loop, the remaining time, so the label
     * shows whichever was written last.
     */
    private fun updateTotalTime(duration: Long) {
        textTotalTime.setText(formatTime(duration)) // Muestra el tiempo restante
    }

    /**
     * Hours appear only when nonzero: 3,725,000 ms is 1 h 2 min 5 s and gives "1:02:05", while
     * 65,000 ms gives "01:05". Minutes and seconds wrap at 60 through the modulo.
     */
    private fun formatTime(milliseconds: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60

        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Resolves urlapi through Api_Token_Video on the IO dispatcher. It then calls loadVideoUrl on
     * the main thread with the result of setvideo, the resume position, and the chosen language
     * and server. This method does not check that result.
     */
    fun fetchVideoUrl(urlapi: String, idioma: String, servidor: String, position: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            val apiService = Api_Token_Video(applicationContext)
            val newUrl = apiService.setvideo(urlapi)
            withContext(Dispatchers.Main) {
                loadVideoUrl(newUrl, this@Video_Player_Movie, position, idioma, servidor)
            }
        }
    }

    /**
     * Looks the label up again instead of using the tajustes field. servidor is stored as given,
     * unlike in onCreate. Only the label and these two fields change; the player's request headers
     * stay as built in onCreate.
     */
    fun updateTextView(idioma: String, servidor: String) {
        val tajustes = findViewById<TextView>(R.id.tajustes)
        val servidorMayusculas = servidor.uppercase()
        tajustes.text = "$idioma - $servidorMayusculas"
        this.idioma = idioma
        this.servidor = servidor
    }

    /**
     * Result of a server lookup that VideoPlayerMovieCallback hands on: the loader goes away and a
     * found link plays from videoPosition.
     */
    fun handleResult(
        servidores: List<S_servidores.Servidor>,
        recyclerView: RecyclerView,
        progressBar: ProgressBar,
        list1: List<Unit>,
        list2: List<S_servidores.Servidor?>,
        list3: List<Unit>,
        videoPosition: Long,
        resultado: String?
    ) {
        progressBar.visibility = View.GONE
        // A null resultado leaves the current item playing. The seek follows prepare, so the new
        // item starts at videoPosition rather than at its default position.
        if (resultado != null) {
            updateVideoPlayer(resultado)
            player.seekTo(videoPosition)
        }
    }

    /**
     * Same steps as setupVideoPlayer. Neither method updates url, which the retry and casting read
     * instead of the item loaded here.
     */
    fun updateVideoPlayer(videoUrl: String) {

        val mediaItem = MediaItem.fromUri(videoUrl.toUri())
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true // Reproducir automáticamente al configurar el nuevo MediaItem
    }

    /**
     * Runs after onCreate on the first start too, so a stored position also applies to the first
     * play. With no saved entry the seek goes to 0.
     */
    override fun onResume() {
        super.onResume()
        // Recuperar la posición de reproducción al reanudar
        // Clave única basada en id, temporada y episodio
        val movieKey = objeto.id + objeto.season + objeto.episodeId
        // The key is the prefix followed by id, season and episode run together. For a movie with
        // an empty season and episode, id X gives "playback_position_X".
        val prefKey = getMoviePrefKey(movieKey)
        val savedPosition = sharedPreferences.getLong(prefKey, 0L)
        player.seekTo(savedPosition) // Mover el reproductor a la posición guardada

    }

    /**
     * Saves the position in milliseconds under the same key that onResume reads; objeto's
     * lastMinuteWatched also receives milliseconds.
     */
    override fun onPause() {
        super.onPause()
        val currentPosition: Long = player.getCurrentPosition()
        val movieKey = objeto.id + objeto.season + objeto.episodeId
        val prefKey = getMoviePrefKey(movieKey)
        sharedPreferences.edit().putLong(prefKey, currentPosition).apply()
        objeto.lastMinuteWatched = currentPosition
        objeto.isPlayed = true
    }

    /**
     * Removes both time loops from the shared handler so they stop reading the player. It then
     * saves the position under the same key as onPause and drops the cast state listener only when
     * castContext was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.release()
        // Stops the remaining-time loop and the elapsed-time loop from updateProgress.
        runnable?.let { handler.removeCallbacks(it) } // Detiene la actualización del tiempo
        progreso?.let { handler.removeCallbacks(it) }

        val currentPosition: Long = player.getCurrentPosition()
        val movieKey = objeto.id + objeto.season + objeto.episodeId
        val prefKey = getMoviePrefKey(movieKey)
        sharedPreferences.edit().putLong(prefKey, currentPosition).apply()
        objeto.lastMinuteWatched = currentPosition
        objeto.isPlayed = true

        if (::castContext.isInitialized) castContext.removeCastStateListener(castStateListener)
    }

    fun getMoviePrefKey(movieId: String): String {
        return (PREF_PLAYBACK_PREFIX + movieId)
    }

    /**
     * Missing fields become empty maps. A document that does not exist gives null for every field,
     * so the callback still runs with four empty maps. A read failure only logs, and the callback
     * is never called.
     */
    fun obtenerDatosPelicula(
        idPelicula: String,
        callback: (Map<String, String>, Map<String, String>, Map<String, String>, Map<String, String>) -> Unit
    ) {
        val db = FirebaseFirestore.getInstance()

        // Both movie types read the top-level document. Every other type reads the episode
        // document at type/id/season/episodeId.
        if (objeto.type == "PELICULAS" || objeto.type == "PELICULA") {

            db.collection("PELICULAS").document(idPelicula).get()
                .addOnSuccessListener { document ->
                    if (document != null) {
                        // Obtener los campos 'SERVIDORES', 'SERVERCASTELLANO', 'SERVERSUB' y 'SERVERJAP' como mapas
                        val servidores = document.get("SERVIDORES") as Map<String, String>? ?: emptyMap()
                        val servidoresCastellano = document.get("SERVERCASTELLANO") as Map<String, String>? ?: emptyMap()
                        val servidoresSubtitulados = document.get("SERVERSUB") as Map<String, String>? ?: emptyMap()
                        val servidoresJapones = document.get("SERVERJAP") as Map<String, String>? ?: emptyMap()

                        // Retornamos los cuatro mapas a través del callback
                        callback(servidores, servidoresCastellano, servidoresSubtitulados, servidoresJapones)
                    } else {
                        Log.d("Firestore", "No se encontró la película")
                    }
                }
                .addOnFailureListener { exception ->
                    Log.w("Firestore", "Error al obtener el documento: ", exception)
                }
        } else {
            val docRef = db.collection(objeto.type)
                .document(idPelicula)
                .collection(objeto.season)
                .document(objeto.episodeId)
            docRef.get()
                .addOnSuccessListener { document ->
                    if (document != null) {
                        // Obtener los campos 'SERVIDORES', 'SERVERCASTELLANO', 'SERVERSUB' y 'SERVERJAP' como mapas
                        val servidores = document.get("SERVIDORES") as Map<String, String>? ?: emptyMap()
                        val servidoresCastellano = document.get("SERVERCASTELLANO") as Map<String, String>? ?: emptyMap()
                        val servidoresSubtitulados = document.get("SERVERSUB") as Map<String, String>? ?: emptyMap()
                        val servidoresJapones = document.get("SERVERJAP") as Map<String, String>? ?: emptyMap()

                        // Retornamos los cuatro mapas a través del callback
                        callback(servidores, servidoresCastellano, servidoresSubtitulados, servidoresJapones)
                    } else {
                        Log.d("Firestore", "No se encontró la película")
                    }
                }
                .addOnFailureListener { exception ->
                    Log.w("Firestore", "Error al obtener el documento: ", exception)
                }

        }

    }

    /**
     * Creates and shows the dialog immediately, then fills it when the Firestore callback arrives
     * on the main thread. progressBar8 hides only when at least one language has servers, and
     * progressBar9 hides once a server list is installed. A failed read leaves both spinning.
     */
    private fun mostrarModalSeleccion() {
        val builder = AlertDialog.Builder(this)

        val inflater = layoutInflater

        val dialogView = inflater.inflate(R.layout.idiomas_servers, null)

        // Referencia a los RecyclerViews que se mostrarán
        val recyclerViewIdiomas = dialogView.findViewById<RecyclerView>(R.id.recyclerViewIdiomas)
        val recyclerViewServidores =
            dialogView.findViewById<RecyclerView>(R.id.recyclerViewServidores)
        val progressBar8 = dialogView.findViewById<ProgressBar>(R.id.progressBar8)
        val progressBar9 = dialogView.findViewById<ProgressBar>(R.id.progressBar9)

        // Configurar los RecyclerViews
        recyclerViewIdiomas.layoutManager = LinearLayoutManager(this)
        recyclerViewServidores.layoutManager = LinearLayoutManager(this)

        // Consultar Firestore y cargar los servidores
        obtenerDatosPelicula(
            objeto.id,
            callback = { servidores, servidoresCastellano, servidoresSubtitulados, servidoresJapones ->

                val idiomasList = mutableListOf<String>()

                if (servidores.isNotEmpty()) {
                    // Languages are listed in the fixed order LATINO, CASTELLANO, SUBTITULADO,
                    // JAPONES, each only when its map has entries.
                    idiomasList.add("LATINO")
                    progressBar8.visibility = View.GONE
                }
                if (servidoresCastellano.isNotEmpty()) {
                    idiomasList.add("CASTELLANO")
                    progressBar8.visibility = View.GONE
                }
                if (servidoresSubtitulados.isNotEmpty()) {
                    idiomasList.add("SUBTITULADO")
                    progressBar8.visibility = View.GONE
                }
                if (servidoresJapones.isNotEmpty()) {
                    idiomasList.add("JAPONES")
                    progressBar8.visibility = View.GONE
                }

                // Obtener las listas de servidores ACTIVOS según su prioridad
                val serverManager = Server_Manager(applicationContext)

                val listaServidoresF =
                    if (serverManager.isServerFEnabled()) serverManager.getNameServerF() else emptyList()
                val listaServidoresV =
                    if (serverManager.isServerVEnabled()) serverManager.getNameServerV() else emptyList()
                val listaServidoresW =
                    if (serverManager.isServerWEnabled()) serverManager.getNameServerW() else emptyList()
                val listaServidoresD =
                    if (serverManager.isServerDEnabled()) serverManager.getNameServerD() else emptyList()

                fun ordenarPorPrioridad(servers: Map<String, String>): List<Pair<String, String>> {
                    // Names are upper-cased before lookup, so the priority lists must hold
                    // upper-case names to match. sortedBy is stable: with V=[A] and F=[B], servers
                    // C, B, A come out as A (1), B (3), C (5), and names of equal priority keep
                    // the map's order.
                    val listaV = listaServidoresV ?: emptyList()
                    val listaF = listaServidoresF ?: emptyList()
                    val listaW = listaServidoresW ?: emptyList()
                    val listaD = listaServidoresD ?: emptyList()
                    return servers.toList().sortedBy { (nombre, _) ->
                        getPrioridad(
                            nombre.uppercase(),
                            listaV,
                            listaW,
                            listaF,
                            listaD
                        )
                    }
                }

                val servidoresOrdenadosLatino = ordenarPorPrioridad(servidores)
                val servidoresOrdenadosCastellano = ordenarPorPrioridad(servidoresCastellano)
                val servidoresOrdenadosSubtitulado = ordenarPorPrioridad(servidoresSubtitulados)
                val servidoresOrdenadosJapones = ordenarPorPrioridad(servidoresJapones)

                val posicionActual = player.currentPosition
                var idiomaSeleccionado = ultimoIdiomaSeleccionado ?: idiomasList.firstOrNull()

                // Configurar el RecyclerView de idiomas con una lista de nombres
                recyclerViewIdiomas.adapter = R_Idioma_Adapter(idiomasList, applicationContext, idioma) { nuevoIdioma ->

                    ultimoIdiomaSeleccionado = nuevoIdioma
                    // Cuando se selecciona un idioma, configurar el adaptador de servidores correspondiente
                    when (nuevoIdioma) {
                        "LATINO" -> {
                            // posicionActual is the player position captured when the Firestore
                            // data arrived, not when the server is tapped. Picking a server after
                            // the dialog has been open a while resumes at that earlier time.
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosLatino.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "LATINO",
                                "LATINO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "LATINO", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }

                        "CASTELLANO" -> {
                            // The fifth argument is true only for the language that the current
                            // idioma names. A tapped server calls fetchVideoUrl with that
                            // language, the server name and posicionActual.
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosCastellano.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "CASTELLANO",
                                "CASTELLANO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "CASTELLANO", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }

                        "SUBTITULADO" -> {
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosSubtitulado.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "SUBTITULADO",
                                "SUBTITULADO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "SUBTITULADO", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }

                        "JAPONES" -> {
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosJapones.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "JAPONES",
                                "SUBTITULADO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "JAPONES", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }
                    }
                }

                // Establecer el primer idioma por defecto y cargar los servidores correspondientes
                if (idiomasList.isNotEmpty()) {
                    if (idiomaSeleccionado == null) {
                        idiomaSeleccionado = when {
                            idiomasList.contains("LATINO") -> "LATINO"
                            idiomasList.contains("CASTELLANO") -> "CASTELLANO"
                            idiomasList.contains("SUBTITULADO") -> "SUBTITULADO"
                            idiomasList.contains("JAPONES") -> "JAPONES"
                            else -> idiomasList[0]
                        }
                    }

                    // Preloads the server list for the remembered language, or for the first one
                    // found. If the remembered language has no servers for this item, its sorted
                    // list is empty and the server pane stays blank.
                    when (idiomaSeleccionado) {
                        "LATINO" -> {
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosLatino.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "LATINO",
                                "LATINO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "LATINO", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }
                        "CASTELLANO" -> {
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosCastellano.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "CASTELLANO",
                                "CASTELLANO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "CASTELLANO", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }
                        "SUBTITULADO" -> {
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosSubtitulado.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "SUBTITULADO",
                                "SUBTITULADO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "SUBTITULADO", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE
                        }
                        "JAPONES" -> {
                            recyclerViewServidores.adapter = Server_Adapter(
                                objeto,
                                servidoresOrdenadosJapones.toList(),
                                this@Video_Player_Movie,
                                servidor.uppercase(),
                                idioma == "JAPONES",
                                "SUBTITULADO",
                                this
                            ) { nombreServidor, url ->
                                fetchVideoUrl(url, "JAPONES", nombreServidor, posicionActual)
                            }
                            progressBar9.visibility = View.GONE


                        }

                    }
                }
            }
        )

        // The view is attached and shown before Firestore answers, so the lists start empty with
        // their spinners running.
        builder.setView(dialogView)
        builder.create().apply {
            // Keeps the new dialog in the field, replacing any earlier one.
            this@Video_Player_Movie.dialog = this
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000"))) // Fondo semitransparente
            show()
        }

    }

    //    MENU DE EXOPLAYER
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_exo_player, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home closes the screen; the two custom items enter picture-in-picture or send the link to an
     * external player.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { // Botón de regreso
                finish()
                true
            }


            R.id.action_pip -> {
                modoPip()
                true
            }

            R.id.action_transmitir -> {
                trasmitir(url)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Hands url to one external video app through ACTION_VIEW, with a header bundle whose Referer
     * follows the server name. This mapping covers fewer server names than the one in onCreate.
     * The local player pauses only when that app starts; if it is missing,
     * ActivityNotFoundException leads to the app's store page instead.
     */
    private fun trasmitir(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(url.toUri(), "video/*")
        intent.putExtra("secure_uri", false)
        intent.putExtra("título", url)

        val headers = Bundle()
        headers.putString("Accept-Encoding", "gzip")
        headers.putString("Connection", "Keep-Alive")
        headers.putString("Host", "dw120l.cloudatacdn.com")

        // Unlisted servers, the DOOD names included, fall back to the last Referer.
        val serverRefer = when (servidor.uppercase()) {
            "LULUSTREAM" -> "https://lulustream.com/"
            "FILEMOON" -> "https://filemoon.sx/"
            "VOE" -> "https://voe.sx/"
            else -> "https://google.com"
        }
        headers.putString("Referer", serverRefer)
        headers.putString(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
        )

        intent.putExtra("android.media.intent.extra.HTTP_HEADERS", headers)
        intent.setPackage("com.instantbits.cast.webvideo")

        try {
            startActivity(intent)
            player.pause()
        } catch (ex: ActivityNotFoundException) {
            val intentTienda = Intent(Intent.ACTION_VIEW)
            intentTienda.data = "market://details?id=com.instantbits.cast.webvideo".toUri()
            startActivity(intentTienda)
        }
    }

    private fun trasmitir2(url: String) {
    }

    /**
     * Uses the whole display's width and height as the ratio, e.g. 2400 by 1080 gives 2400/1080.
     * Below API 26 nothing happens. The platform rejects ratios outside its allowed
     * picture-in-picture range with an IllegalArgumentException.
     */
    private fun modoPip() {
        // Obtener un objeto Display, necesario para PictureInPicture
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val aspectRatio = Rational(size.x, size.y)

        var params: PictureInPictureParams.Builder? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = PictureInPictureParams.Builder()
        }

        // Establecer la relación de aspecto para el reproductor de video
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setAspectRatio changes the builder itself, so the ratio still reaches the build()
            // passed below even though this result is dropped.
            params!!.setAspectRatio(aspectRatio).build()
        }
        // Solicitar Picture-in-Picture
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(params!!.build())
        }
    }

    /**
     * Turning the controller off stops taps from showing the player's controls while locked; the
     * unlock panel is then hidden five seconds later.
     */
    private fun lockControls() {
        // Desactiva los controles de PlayerView
        playerView.useController = false
        // Ocultar la interfaz del sistema
        supportActionBar?.hide()
        // Cambia el icono para indicar que está bloqueado
        btn_lock.setImageResource(R.drawable.outline_lock_exo)
        Handler(Looper.getMainLooper()).postDelayed({
            // Ocultar el candado después de 5 segundos
            lybloqueo.visibility = View.GONE
        }, 5000) // 5000 milisegundos = 5 segundos
    }

    /**
     * showController runs after useController is back on, and the visibility listener then calls
     * showSystemUI because isLocked is already false.
     */
    private fun unlockControls() {
        // Activa los controles de PlayerView
        playerView.useController = true
        playerView.showController()
        // Mostrar la interfaz del sistema
        supportActionBar?.show()

        // Cambia el icono para indicar que está desbloqueado
        btn_lock.setImageResource(R.drawable.baseline_desbloquear)
    }

    /**
     * Hides only this screen's overlay widgets and the action bar; the system bars are handled by
     * the insets controller set up in onCreate.
     */
    private fun hideSystemUI() {
        supportActionBar?.hide() // Ocultar la barra de herramientas
        tvDownloadSpeed.visibility = View.INVISIBLE
        btn_lock.visibility = View.INVISIBLE

        tajustes.visibility = View.INVISIBLE
        dcast_button.visibility = View.INVISIBLE
    }

    /**
     * Inverse of hideSystemUI for the same widgets and the action bar.
     */
    private fun showSystemUI() {
        supportActionBar?.show() // Mostrar la barra de herramientas
        btn_lock.visibility = View.VISIBLE
        tvDownloadSpeed.visibility = View.VISIBLE

        tajustes.visibility = View.VISIBLE
        dcast_button.visibility = View.VISIBLE
    }

    // Definir la función para obtener la prioridad de cada servidor
    fun getPrioridad(
        nombreServidor: String,
        listaServidoresV: List<String>,
        listaServidoresW: List<String>,
        listaServidoresF: List<String>,
        listaServidoresD: List<String>
    ): Int {
        // The first list containing the name wins, checked in the order V, W, F, D: a name in both
        // W and D gets 2, and a name in none gets 5. Lower numbers sort first in
        // ordenarPorPrioridad.
        return when {
            listaServidoresV.contains(nombreServidor) -> 1
            listaServidoresW.contains(nombreServidor) -> 2
            listaServidoresF.contains(nombreServidor) -> 3
            listaServidoresD.contains(nombreServidor) -> 4
            else -> 5
        }
    }

    private fun Double.toMB(): Double = this / (1024 * 1024)

    data class Servidor(
        val nombre: String,
        val url: String,
        val idioma: String
    )

    companion object {
        private const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1
        private const val REQUEST_CODE_MEDIA_PERMISSIONS = 1001
        private const val REQUEST_CODE_MANAGE_EXTERNAL_STORAGE = 1002
    }

}
