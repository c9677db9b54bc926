/*
 * Hosts a full-screen WebView that loads an embed page and watches its network requests for the
 * first stream-like URL (HLS playlist, MP4 or token-protected CDN link). When it finds one, it
 * hands that URL plus the title metadata in `objeto` to Video_Player_Movie and closes itself.
 * Users can also switch servers or move to the next or previous episode. They do this through
 * dialogs that read Firestore documents, group the server maps by language into tabs and sort them
 * by Server_Manager priority. A chosen server comes back through onServerSelected, which reloads
 * the WebView. Shared mutable state (`tipo`, `temporada`, `capituloa`, `videoURL`, `objeto`,
 * `linkDetectado`) ties the WebView client, the dialogs and the background link lookup together.
 */
package com.ellavex.plus.Movies

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.Display
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Pelicula_Lista_Server
import com.ellavex.plus.adaptadores.VP_Idiomas_Servers
import com.ellavex.plus.clases.O_Pelicula_Servidor
import com.ellavex.plus.clases.O_Peliculas

import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the server-list listener for R_Pelicula_Lista_Server, so a row tapped in any server
 * dialog opened here ends up in onServerSelected.
 */
class ReproductorWebview : BaseActivity(), R_Pelicula_Lista_Server.ServerSelectionListener {

    private val TAG = "MainActivity"

    var wvnavegador: WebView? = null
    var btnserver: TextView? = null
    var reciclerserver: RecyclerView? = null
    private var cargaserver: ProgressBar? = null
    var btnbloquear: TextView? = null
    /**
     * True while the screen is locked. The lock button flips it, and shouldOverrideUrlLoading lets
     * page navigation through only while it is true.
     */
    var estadobloqueo = false
    var lyfunciones: LinearLayout? = null
    var lypanel: LinearLayout? = null
    var txtdetalle: TextView? = null
    var txtsiguiente: TextView? = null
    var txtatras: TextView? = null
    var btnpop: TextView? = null
    var frame: FrameLayout? = null
    var txtitulo: TextView? = null
    var btncast: TextView? = null
    /**
     * Overlay shown while locked. It is a separate view from the WebView and is only toggled
     * between VISIBLE and GONE.
     */
    private var blockingView: View? = null



    /**
     * Read once when the activity object is created, so it reflects the sign-in state at that
     * moment, not later changes.
     */
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Last episode number parsed by consultarSiguiente or consultarAnterior. It is overwritten on
     * every call and not read elsewhere in this class.
     */
    var numeroint = 0
    var idPeli = ""
    var tipo: String? = ""
    /**
     * Sorted copy of the server list for the selected language. It is rebuilt each time a language
     * tab is chosen and handed to the list adapter.
     */
    private var listaserver: ArrayList<O_Pelicula_Servidor>? = null
    /**
     * URL of the page or stream currently associated with this screen. onCreate, onServerSelected
     * and the background lookup in fetchVideoUrl all write it, and the cast button reads it.
     */
    var videoURL = ""
    var temporada: String? = ""
    var capituloa: String? = ""
    var servidor: String? = ""
    private var imagen = ""
    private var nombre = ""
    private var tipo2 = ""
    private var detalle = ""
    var titulo: String? = ""
    /**
     * Metadata for what is playing. The interceptor copies it field by field into the player
     * Intent, so its current server and language must be kept up to date before a stream is
     * detected.
     */
    val objeto = O_Peliculas()

    /**
     * Latch for the request interceptor. Once set, every later request passes untouched, so only
     * the first detected stream triggers a hand-off until onServerSelected clears it.
     */
    private var linkDetectado = false

    private enum class VolumeState {
        ON, OFF
    }

    private var volumeState: VolumeState? = null



    /**
     * Wires every control, fills `objeto` from the launching Intent, records the view, and starts
     * loading the embed URL with the intercepting client in place.
     */
    @SuppressLint("WrongThread", "WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor_webview)

        val globalClass = application as ClassGlobal
        // Registers this activity with the application object, presumably so that
        // globalClass.showAd below has a current activity to work with.
        globalClass.setCurrentActivity(this)

        // Forces landscape and hides the status bar and navigation bar so the page fills the
        // screen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        blockingView = findViewById(R.id.blockingView)
        wvnavegador = findViewById(R.id.web)
        btnserver = findViewById(R.id.btnserver)
        btnbloquear = findViewById(R.id.btnbloquear)
        lyfunciones = findViewById(R.id.lyfunciones)
        lypanel = findViewById(R.id.lypanel)
        txtdetalle = findViewById(R.id.txtdetalle2)
        txtsiguiente = findViewById(R.id.txtsiguiente)
        txtatras = findViewById(R.id.txtatras)
        btnpop = findViewById(R.id.btnpop)
        frame = findViewById(R.id.frame)
        txtitulo = findViewById(R.id.txtitulo)
        btncast = findViewById(R.id.btnwebcast)

        // The "url", "id", "nombre", "detalle" and "imagen" extras are dereferenced with `!!`, so
        // a launch without any one of them fails here with a NullPointerException.
        videoURL = intent.getStringExtra("url")!!
        idPeli = intent.getStringExtra("id")!!
        tipo = intent.getStringExtra("tipo")
        temporada = intent.getStringExtra("temporada")
        capituloa = intent.getStringExtra("capitulo")
        titulo = intent.getStringExtra("titulo")
        val servidor = intent.getStringExtra("servidor")
        // Server name and language arrive as separate extras. A missing one becomes an empty
        // string, so the lowercase checks in the interceptor still work.
        objeto.currentServer = servidor ?: ""
        val idioma = intent.getStringExtra("idioma")
        objeto.status = idioma ?: ""
        nombre = intent.getStringExtra("nombre")!!
        detalle = intent.getStringExtra("detalle")!!
        imagen = intent.getStringExtra("imagen")!!
// tipo2 es opcional; si no llega se usa tipo
        tipo2 = intent.getStringExtra("tipo2") ?: tipo.orEmpty()

// Completar el objeto con los datos recibidos
        objeto.title = nombre
        objeto.setSecondaryTitle(nombre)
        objeto.description = detalle
        objeto.setPosterImage(imagen)
        objeto.bannerImage = imagen

        objeto.extraLabel = tipo2
        objeto.type = tipo
        objeto.id = idPeli
        objeto.season = temporada
        objeto.episodeId = capituloa
        // The label passed combines the content type and id, for example "PLAY EXO - SERIES -
        // 123".
        globalClass.showAd("PLAY EXO - ${objeto.type} - ${objeto.id}")
        // Stores this title in the recents list before playback starts. It is saved even if no
        // stream is ever found.
        guardarPeliculaEnRecientes(applicationContext, objeto)

        // Starts the background link lookup in parallel with the WebView load below. Its result
        // only replaces videoURL and does not affect what the WebView shows.
        fetchVideoUrl(videoURL)

        // Toggles lock mode. Unlocking restores the title, cast, picture-in-picture and server
        // buttons, plus the episode panel for episodic types. Locking hides them all and shows the
        // blocking overlay.
        btnbloquear!!.setOnClickListener {
            if (estadobloqueo == true) {
                // Only these three type values show the episode panel. "NOVELA" is accepted by the
                // server button further down but does not bring the panel back here.
                if (tipo == "SERIES" || tipo == "ANIME" || tipo == "NOVELAS") {
                    lypanel!!.visibility = View.VISIBLE
                }
                txtitulo!!.visibility = View.VISIBLE
                btncast!!.visibility = View.VISIBLE
                btnpop!!.visibility = View.VISIBLE
                btnserver!!.visibility = View.VISIBLE
                btnbloquear!!.text = "Bloquear"
                val cs_bloquear = resources.getDrawable(R.drawable.bloquear_pantalla)
                btnbloquear!!.setCompoundDrawablesWithIntrinsicBounds(null, cs_bloquear, null, null)
                estadobloqueo = !estadobloqueo
                // SE HACE INVISIBLE LA VIEW QUE BLOQUEA LA PANTALLA
                blockingView!!.visibility = View.GONE
            } else {
                // Locked state: the overlay goes up first, and every control except the lock
                // button itself is hidden.
                blockingView!!.visibility = View.VISIBLE
                lypanel!!.visibility = View.GONE
                txtitulo!!.visibility = View.GONE
                btncast!!.visibility = View.GONE
                btnpop!!.visibility = View.GONE
                btnserver!!.visibility = View.GONE
                btnbloquear!!.text = "Desbloquear"
                val cs_bloquear = resources.getDrawable(R.drawable.baseline_desbloquear)
                btnbloquear!!.setCompoundDrawablesWithIntrinsicBounds(null, cs_bloquear, null, null)
                estadobloqueo = !estadobloqueo
            }
        }

        // The title view shows the content id extra, not the "titulo" extra.
        txtitulo!!.setText(intent.getStringExtra("id")!!)

        btncast!!.setOnClickListener {
            val intentCast = Intent(Intent.ACTION_VIEW)
            intentCast.setDataAndType(Uri.parse(videoURL), "video/*")
            intentCast.putExtra("secure_uri", false)
            intentCast.putExtra("título", videoURL)
            intentCast.setPackage("com.instantbits.cast.webvideo")
            try {
                startActivity(intentCast)
            } catch (ex: ActivityNotFoundException) {
                val intentTienda = Intent(Intent.ACTION_VIEW)
                intentTienda.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"))
                startActivity(intentTienda)
            }
        }



        // The custom client does two jobs: it inspects every resource request for a playable
        // stream, and it cancels most top-level navigations (pop-ups and redirects).
        wvnavegador!!.webViewClient = object : WebViewClient() {

            // WebView calls this on a background thread for every resource, which is why the
            // hand-off below is posted with runOnUiThread. Returning the super result lets the
            // request proceed normally.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val url = request?.url?.toString() ?: return super.shouldInterceptRequest(view, request)
                // Matching is done on a lowercased copy, but the URL that gets forwarded and
                // rewritten keeps its original case.
                val urlLower = url.lowercase(Locale.ROOT)

                // --- Anuncios, analítica e imágenes: no se analizan ---
                if (urlLower.contains("botsford.link") || urlLower.contains("/media/3/5/") || urlLower.contains("ads") || urlLower.contains(
                        "doubleclick") || urlLower.contains("popads") || urlLower.contains(
                        "analytics") || urlLower.contains("google-analytics") || urlLower.contains(
                        ".gif") || urlLower.contains(".png") || urlLower.contains(".jpg")) {
                    // Requests matching these ad, analytics and image markers are never treated as
                    // streams. The substring "ads" is broad, so any URL containing it, such as one
                    // with "uploads" in its path, is skipped too.
                    return super.shouldInterceptRequest(view, request)
                }

                // Si ya detectamos un link anteriormente, dejar pasar todo
                if (linkDetectado) {
                    // After the first detection every request passes through. This keeps the page
                    // from triggering a second player launch while the first one is starting.
                    return super.shouldInterceptRequest(view, request)
                }

                // Detectar enlaces de video
                val esProtegido = urlLower.contains("cloudatacdn.com") && (urlLower.contains("token=") && urlLower.contains("expiry="))

                // Only master or index playlists qualify, so per-quality or segment playlists with
                // other names are ignored.
                val esM3u8Valido = (urlLower.contains("master.m3u8") || urlLower.contains("index.m3u8"))

                // An ".mp4" URL is rejected when it also contains any of these path or extension
                // markers. For example, ".../media/intro.mp4" is skipped, while
                // ".../v/movie.mp4?x=1" qualifies.
                val esMp4Valido = urlLower.contains(".mp4") &&
                        !urlLower.contains("/media/") &&
                        !urlLower.contains("/cache/") &&
                        !urlLower.contains(".svg") &&
                        !urlLower.contains(".png") &&
                        !urlLower.contains(".jpg")

                // The first match of any of the three kinds sets the latch before anything else,
                // so concurrent requests arriving on other threads fall into the pass-through
                // branch above.
                if (esM3u8Valido || esMp4Valido || esProtegido) {
                    linkDetectado = true

                    // Reparar URLs de Filemoon y VOE
                    var urlFinal = url
                    // URL rewrites for two hosts, chosen by a case-insensitive substring of the
                    // original URL. For all other hosts urlFinal stays as detected.
                    when {
                        url.contains("filemoon", ignoreCase = true) -> {
                            if (url.contains("_,n,.urlset")) {
                                // Example: ".../hls2/abc_,n,.urlset/master.m3u8" becomes
                                // ".../hls2/abc_,720,1080,.urlset/master.m3u8". The underscore
                                // form is tested first so the shorter pattern does not match
                                // inside it.
                                urlFinal = url.replace("_,n,.urlset", "_,720,1080,.urlset")
                            } else if (url.contains(",n,.urlset")) {
                                urlFinal = url.replace(",n,.urlset", ",720,1080,.urlset")
                            }
                        }
                        url.contains("voe", ignoreCase = true) -> {
                            // Any single quality list between "_," and ",.urlset" is collapsed to
                            // "n". For example, "_,720p,.urlset" becomes "_,n,.urlset". A list
                            // with two entries, such as "_,720,1080,.urlset", does not match
                            // because [^,]+ cannot span a comma.
                            val pattern = Regex("_,[^,]+,\\.urlset")
                            if (pattern.containsMatchIn(url)) {
                                urlFinal = pattern.replace(url, "_,n,.urlset")
                            }
                        }
                    }

                    // The server name stored in `objeto` decides two things below: whether to hand
                    // off to the native player, and whether to blank the response.
                    val servidorActual = objeto.getCurrentServer()?.lowercase() ?: ""

                    // Activity launches must happen on the main thread, and this callback runs on
                    // a WebView worker thread.
                    runOnUiThread {
                        // For server names containing either of these markers, no player is
                        // launched. The latch stays set, so the page keeps playing inside the
                        // WebView.
                        if (!servidorActual.contains("luluvid") && !servidorActual.contains(
                                "lulustream")) {
                            // Every piece of metadata the player needs is sent as an extra. The
                            // type goes out under both "type" and "tipo", and the title under both
                            // "titulo" and "nombre".
                            val intent = Intent(this@ReproductorWebview, Video_Player_Movie::class.java)
                            intent.putExtra("url", urlFinal)
                            intent.putExtra("id", objeto.id)
                            intent.putExtra("type", objeto.type)
                            intent.putExtra("tipo", objeto.type)
                            intent.putExtra("tipo2", objeto.extraLabel)
                            intent.putExtra("capitulo", objeto.episodeId)
                            intent.putExtra("temporada", objeto.season)
                            intent.putExtra("servidor", objeto.getCurrentServer())
                            intent.putExtra("idioma", objeto.status)
                            intent.putExtra("titulo", objeto.title)
                            intent.putExtra("nombre", objeto.title)
                            intent.putExtra("detalle", objeto.description)
                            intent.putExtra("imagen", objeto.bannerImage)
                            startActivity(intent)
                            // Finishing here ends this screen, and onDestroy then tears down the
                            // WebView.
                            finish()
                        }
                    }

                    // For these servers the page's own request receives an empty text/plain
                    // response with no body, so the page does not fetch that resource itself.
                    if (servidorActual.contains("dood") || servidorActual.contains("lulu")) {
                        return WebResourceResponse("text/plain", "UTF-8", null)
                    }
                }

                // Detected URLs from other servers still load in the page, alongside the hand-off
                // posted above.
                return super.shouldInterceptRequest(view, request)
            }


            // Decides top-level navigations inside the WebView. Returning true cancels the
            // navigation, and returning false lets the WebView load it.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: ""
                // Used only in the snackbar text. A URL longer than 30 characters is cut to its
                // first 28, so a 40-character URL shows 28 characters followed by "...".
                val shortUrl = if (url.length > 30) url.substring(0, 28) else url

                // --- Con la pantalla bloqueada, el WebView carga la URL ---
                if (estadobloqueo) {
                    // While locked, navigation is allowed. The overlay covers the page then, so
                    // any navigation comes from scripts, not taps.
                    return false
                }

                // --- Obtener preferencia emergente ---
                val prefs = getSharedPreferences("config", MODE_PRIVATE)
                // The "emergente" flag defaults to true. With the default, navigations are
                // cancelled silently and no snackbar appears.
                val emergente = prefs.getBoolean("emergente", true)

                // When the flag is false, the user is told about the cancelled navigation. The
                // snackbar action opens the full URL outside the app through an ACTION_VIEW
                // Intent.
                if (!emergente && view != null) {
                    // Mostrar snackbar si se bloqueó una página
                    Snackbar.make(view, "Ventana emergente bloqueada: $shortUrl...",
                        Snackbar.LENGTH_LONG)
                        .setAction("Toque para abrir") {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                        .show()
                }

                // --- Cancelar la navegación en el WebView ---
                return true
            }
        }

        // Enters picture-in-picture with the current display's aspect ratio. The API needs Android
        // 8.0 (O), so on older versions the button does nothing.
        btnpop!!.setOnClickListener {
            val display: Display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width: Int = size.x
            val height: Int = size.y
            // For example, a 2400x1080 display gives Rational(2400, 1080), which compares as 20:9.
            val aspectRatio: Rational = Rational(width, height)
            val builder: PictureInPictureParams.Builder?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = PictureInPictureParams.Builder()
            } else {
                builder = null
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setAspectRatio stores the ratio on the builder. The build() result here is
                // discarded, but the build() call below picks up the same ratio.
                builder!!.setAspectRatio(aspectRatio).build()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(builder!!.build())
            }
        }

        wvnavegador!!.getSettings().setSupportZoom(true)
        // Initialises the mobile ads SDK with an empty completion callback. Nothing here waits for
        // it to finish.
        MobileAds.initialize(this) { }
        wvnavegador!!.settings.apply {
            loadWithOverviewMode = true
            builtInZoomControls = true
            // JavaScript and DOM storage are needed for embed players to run. Scripts are still
            // not allowed to open windows on their own.
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            javaScriptCanOpenWindowsAutomatically = false
            setSupportZoom(true)
            displayZoomControls = false
            // Compatibility mode lets an HTTPS page load some HTTP sub-resources, which some embed
            // players need.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // The first load goes through the client installed above, so detection applies from the
        // first request onwards.
        wvnavegador!!.loadUrl(videoURL)
        // Kotlin's toString() on a null value yields "null". A launch without season and title
        // extras therefore shows "null - null".
        txtdetalle!!.setText(temporada.toString() + " - " + titulo.toString())

        frame!!.setOnClickListener {
            animateVolumeControl()
        }
        // Adds one to the VISTAS counter of this title in the collection named by `tipo`. The `!!`
        // requires the "tipo" extra, and a failed update is not observed.
        val docRef = db.collection(tipo!!).document(idPeli)
        docRef.update("VISTAS", FieldValue.increment(1))

        // Shows the controls once at start, then lets them fade out after the usual delay.
        animateVolumeControl()

        try {
            // A small state machine tells a tap from a drag. Only a DOWN→UP sequence with no MOVE
            // in between counts as a tap and re-shows the controls.
            wvnavegador!!.setOnTouchListener(object : View.OnTouchListener {
                val FINGER_RELEASED: Int = 0
                val FINGER_TOUCHED: Int = 1
                val FINGER_DRAGGING: Int = 2
                val FINGER_UNDEFINED: Int = 3


                // Starts as released, so the first DOWN moves it to touched.
                private var fingerState = FINGER_RELEASED

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // A DOWN while not released (for example, a second finger) marks the
                            // gesture as undefined.
                            if (fingerState == FINGER_RELEASED) fingerState = FINGER_TOUCHED
                            else fingerState = FINGER_UNDEFINED
                        }

                        // UP after touched or undefined counts as a tap. UP after dragging only
                        // resets to released.
                        MotionEvent.ACTION_UP -> if (fingerState != FINGER_DRAGGING) {
                            fingerState = FINGER_RELEASED
                            animateVolumeControl()
                        } else if (fingerState == FINGER_DRAGGING) fingerState = FINGER_RELEASED
                        else fingerState = FINGER_UNDEFINED


                        // MOVE after touched or dragging counts as a drag. Any other MOVE marks
                        // the gesture undefined.
                        MotionEvent.ACTION_MOVE -> if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING) fingerState =
                            FINGER_DRAGGING
                        else fingerState = FINGER_UNDEFINED

                        else -> fingerState = FINGER_UNDEFINED
                    }
                    // Returning false leaves the event for the WebView, so page interaction is
                    // unaffected.
                    return false
                }
            })
        } catch (e: java.lang.Exception) {
        }
        // Every finger-down on the WebView re-shows the controls and restarts their fade.
        // Returning false keeps the touch reaching the page.
        wvnavegador!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                animateVolumeControl()
            }
            false
        }
        // Series-like types (including the singular "NOVELA") open the episode server dialog.
        // Every other type is treated as a movie, keyed by id alone.
        btnserver!!.setOnClickListener {
            if (tipo == "SERIES" || tipo == "ANIME" || tipo == "NOVELAS" || tipo == "NOVELA") {
                consultarServer(idPeli)
            } else {
                consultarServerPelicula(tipo!!, idPeli)
            }
        }

        // Both navigation buttons pass the current season and episode with `!!`, so they need
        // those extras (or a value set by a previous navigation).
        txtsiguiente!!.setOnClickListener {
            consultarSiguiente(tipo!!, idPeli, temporada!!, capituloa!!)
        }
        txtatras!!.setOnClickListener {
            consultarAnterior(tipo, idPeli, temporada!!, capituloa!!)
        }

        // Sets the initial panel visibility to match the lock-button logic. Only these three types
        // show it.
        if (tipo == "SERIES" || tipo == "ANIME" || tipo == "NOVELAS") {
            lypanel!!.visibility = View.VISIBLE
        } else {
            lypanel!!.visibility = View.GONE
        }
    }
    /**
     * Keeps a most-recent-last list of titles as JSON in the "RECIENTES" preferences. A title that
     * is already listed moves to the end instead of appearing twice.
     */
    fun guardarPeliculaEnRecientes(context: Context, pelicula: O_Peliculas) {
        val prefs = context.getSharedPreferences("RECIENTES", Context.MODE_PRIVATE)
        val gson = Gson()

        // When nothing is stored yet, the default "[]" parses to an empty list, so the first save
        // creates a list with one entry.
        val json = prefs.getString("lista_recientes", "[]")
        val type = object : TypeToken<ArrayList<O_Peliculas>>() {}.type
        // Gson rebuilds full O_Peliculas objects, so any field serialised earlier comes back on
        // the next read.
        val lista: ArrayList<O_Peliculas> = gson.fromJson(json, type)


        // Buscar si ya existe una película con el mismo ID
        val index = lista.indexOfFirst { it.id == pelicula.id }

        // Si existe, eliminarla
        if (index != -1) {
            lista.removeAt(index)
        }

        // Añadir al final (más reciente)
        lista.add(pelicula)

        // Convertir a JSON nuevamente
        val nuevoJson = gson.toJson(lista)

        // Guardar en SharedPreferences
        prefs.edit {putString("lista_recientes", nuevoJson)}
    }
    /**
     * Rewrites an adaptive-stream URL that asks for quality "n" into one listing 720 and 1080. For
     * example, "a/v_,n,.urlset/master.m3u8" becomes "a/v,720,1080,.urlset/master.m3u8". The
     * underscore is dropped in the result.
     */
    fun repararUrlCdn(urlOriginal: String): String {
        // Si la URL contiene el patrón _,n,.urlset
        return if (urlOriginal.contains("_,n,.urlset")) {

            // se sustituye por las calidades 720 y 1080
            urlOriginal.replace("_,n,.urlset", ",720,1080,.urlset")

        } else if (urlOriginal.contains("_,n,.urlset")) {

            urlOriginal.replace("_,n,.urlset", "%2C%2Cn%2C.urlset")
        } else { // Sin el patrón se devuelve la URL original

            // URLs without the pattern come back unchanged.
            urlOriginal
        }
    }

    /**
     * Brings the controls to full opacity and schedules a fade to transparent. Each call cancels
     * the pending animation first, so repeated taps keep the controls visible.
     */
    open fun animateVolumeControl() {
        // Se traen los controles arriba
        lyfunciones!!.bringToFront()

        if (tipo == "SERIES" || tipo == "ANIME" || tipo == "NOVELAS") {
            // Se trae el panel arriba
            lypanel!!.bringToFront()

            // Resetear animación del panel
            lypanel!!.animate().cancel()
            // Cancelling and resetting alpha to 1 before animating restarts the sequence. Without
            // it, a tap during a fade would continue from a half-transparent state.
            lypanel!!.alpha = 1f
            // The animator starts on its own once configured. The panel waits 2000 ms, then fades
            // out over 600 ms.
            lypanel!!.animate()
                .alpha(0f)
                .setDuration(600)
                .setStartDelay(2000)
        }

        // Resetear animación de controles
        lyfunciones!!.animate().cancel()
        // The function row goes through the same reset, with the same 2000 ms delay and 600 ms
        // fade.
        lyfunciones!!.alpha = 1f

        lyfunciones!!.animate()
            .alpha(0f)
            .setDuration(600)
            .setStartDelay(2000)
    }

    /**
     * Works out the next episode id from the current one while keeping its zero-padding width,
     * fetches that episode's document, and on success opens a server dialog and makes it the
     * current episode.
     */
    fun consultarSiguiente(tabla: String?, idSerie: String?, temproada: String, capitulo: String) {
        try {
            var numeroSiguiente = ""

            // Removes the "CAPITULO " prefix, for example "CAPITULO 07" becomes "07". A value that
            // is still not numeric makes toInt throw, and the outer catch ends the call silently.
            val patronEliminar = "CAPITULO ".toRegex()
            val numerolimpio = patronEliminar.replace(capitulo, "")
            numeroint = numerolimpio.toInt()

            // Padding follows the width of the current number. "7" becomes "8", and a one-digit
            // "9" becomes "10".
            if (numerolimpio.length == 1) {
                numeroSiguiente = (numeroint + 1).toString()
            }

            // Two digits: "08" becomes "09", "09" becomes "10", and "23" becomes "24". Numbers
            // below 9 get one leading zero.
            if (numerolimpio.length == 2) {
                if (numeroint < 9) {
                    numeroSiguiente = "0" + (numeroint + 1)
                } else {
                    numeroSiguiente = (numeroint + 1).toString()
                }
            }
            // Three digits: "008" becomes "009", "009" becomes "010", "099" becomes "100", and
            // "120" becomes "121".
            if (numerolimpio.length == 3) {
                if (numeroint < 9) {
                    numeroSiguiente = "00" + (numeroint + 1)
                } else if (numeroint < 99) {
                    numeroSiguiente = "0" + (numeroint + 1)
                } else {
                    numeroSiguiente = (numeroint + 1).toString()
                }
            }

            // The dialog view is inflated before the lookup. It is only shown if the next
            // episode's document exists.
            val viewdialog = LayoutInflater.from(this)
                .inflate(R.layout.p_modal_servidores, null)

            // These fields are reassigned to the views of this new dialog. consultarservers always
            // fills whichever dialog was opened most recently.
            reciclerserver = viewdialog.findViewById(R.id.reciclerserver)
            val tabLayout = viewdialog.findViewById<TabLayout>(R.id.tabLayout)
            cargaserver = viewdialog.findViewById(R.id.cargaserver)
            val vp = viewdialog.findViewById<ViewPager2>(R.id.viewPager)
            reciclerserver!!.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            var ref: CollectionReference = db.collection(tabla!!)
            // Path: {tipo}/{series id}/{season}/"CAPITULO " + padded number, for example
            // SERIES/x1/T1/CAPITULO 09.
            var query: DocumentReference = ref.document(idSerie!!).collection(temproada).document("CAPITULO " + numeroSiguiente)


            // A failed task does nothing, and no message is shown. Only a successful read that
            // finds no document produces the toast.
            query.get().addOnCompleteListener(OnCompleteListener { result: Task<DocumentSnapshot> ->
                if (result.isSuccessful) {
                    val doc: DocumentSnapshot? = result.result
                    if (doc == null) {
                        Toast.makeText(applicationContext, "¡NO EXISTE EL CAPITULO SIGUIENTE!", Toast.LENGTH_SHORT).show()
                        return@OnCompleteListener
                    } else {
                        if (doc.exists() == false) {
                            Toast.makeText(applicationContext, "¡NO EXISTE EL CAPITULO SIGUIENTE!", Toast.LENGTH_SHORT).show()
                            return@OnCompleteListener
                        }
                    }

                    // The dialog cannot be dismissed by tapping outside. The CERRAR button, or the
                    // adapter given the dialog, is the way out.
                    val builder = AlertDialog.Builder(
                        this
                    )

                    builder.setView(viewdialog)
                    builder.setCancelable(false)
                    // CERRAR puts the label and capituloa back to the episode passed in. The move
                    // to the next episode only stays if the dialog is closed some other way.
                    builder.setPositiveButton("CERRAR") { dialog: DialogInterface?, which: Int ->
                        dialog!!.dismiss()
                        txtdetalle!!.setText(temproada + " - " + capitulo)
                        capituloa = capitulo
                    }
                    val alert = builder.create()
                    alert.show()



                    val serie = O_Peliculas()
                    // `objeto` moves to the new episode right away, so a stream detected after a
                    // server is chosen is labelled with it.
                    objeto.episodeId = doc.id
                    serie.episodeId = doc.id
                    serie.seriesId = idSerie
                    serie.id = idSerie
                    serie.season = temporada
                    serie.title = nombre
                    serie.setSecondaryTitle(nombre)
                    serie.extraLabel = tipo2
                    // doc["IMG"].toString() yields "null" when the document has no IMG field.
                    serie.bannerImage = doc["IMG"].toString()
                    serie.setPosterImage(imagen)
                    serie.type = tipo
                    // This last assignment to title wins, so title ends up as the "titulo" extra,
                    // not `nombre`.
                    serie.title = intent.getStringExtra("titulo")!!
                    serie.description = detalle






                    // Each language field is a map from server name to URL. Each entry becomes an
                    // O_Pelicula_Servidor tagged with the episode document id, and the list is
                    // stored under a fixed tab title.
                    if (doc["SERVIDORES"] != null) {
                        // The unchecked cast assumes string keys and values. A field of another
                        // shape throws here and ends the callback inside the outer try.
                        val servidores = doc["SERVIDORES"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        // These map keys must equal the tab titles added below, because
                        // consultarservers looks lists up by the tab text.
                        serie.serversByLanguage.put("LATINO", lista)
                    }
                    if (doc["SERVERCASTELLANO"] != null) {
                        val servidores = doc["SERVERCASTELLANO"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("CASTELLANO", lista)
                    }
                    if (doc["SERVERSUB"] != null) {
                        val servidores = doc["SERVERSUB"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("SUBTITULADO", lista)
                    }
                    if (doc["SERVERJAP"] != null) {
                        val servidores = doc["SERVERJAP"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("JAPONES", lista)
                    }

                    // Saves the next episode to recents as soon as its document loads, before any
                    // server is chosen.
                    guardarPeliculaEnRecientes(applicationContext,serie)

                    // The listener is registered before the mediator attaches. Attaching creates
                    // the tabs, and selecting the first one reaches this listener, which loads
                    // that language's server list.
                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            val customView = tab?.customView
                            if (customView != null) {
                                val tabtitle = customView.findViewById<TextView>(R.id.tabText)
                                val title = tabtitle.text.toString()

                                consultarservers(title, serie, alert)
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                    // The tab pager holds blank Fragments. They only exist to produce one tab per
                    // language that has servers.
                    val adapter = VP_Idiomas_Servers(this)
                    vp.adapter = adapter

                    if (doc["SERVIDORES"] != null) {
                        val servidores = doc["SERVIDORES"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidores.size > 0) {
                            // A tab appears only if its map is non-empty. An empty map still gets
                            // an entry in serversByLanguage, and selecting it would show the
                            // no-servers toast.
                            adapter.addFragment(Fragment(), "LATINO", R.mipmap.latino)
                        }
                    }
                    if (doc["SERVERCASTELLANO"] != null) {
                        val servidorescate = doc["SERVERCASTELLANO"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidorescate.size > 0) {
                            adapter.addFragment(Fragment(), "CASTELLANO", R.mipmap.castellano)
                        }
                    }
                    if (doc["SERVERSUB"] != null) {
                        val servidoresub = doc["SERVERSUB"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidoresub.size > 0) {
                            adapter.addFragment(Fragment(), "SUBTITULADO", R.mipmap.sub)
                        }
                    }
                    if (doc["SERVERJAP"] != null) {
                        val servidoresjap = doc["SERVERJAP"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidoresjap.size > 0) {
                            adapter.addFragment(Fragment(), "JAPONES", R.mipmap.japon)
                        }
                    }

                    // The current episode advances to the fetched id, which the next press of
                    // either navigation button uses as its starting point.
                    capituloa = doc.id
                    txtdetalle!!.setText(temproada + " - " + doc["NOMBRE"])

                    // Guardar en SharedPreferences
                    val guardado: SharedPreferences = getSharedPreferences("capitulos_vistos", MODE_PRIVATE)
                    val editor = guardado.edit()
                    editor.putBoolean(tipo + "_" + idPeli + " _ " + temporada + "_" + doc.id, true)
                    editor.apply()

                    // Attaching creates one tab per fragment added above, using the adapter's
                    // custom tab view, whose tabText gives the title the listener reads.
                    TabLayoutMediator(tabLayout, vp, TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.customView = adapter.getTabView(tabLayout, position) }).attach()
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Server picker for the episode that is currently open. Path:
     * {tipo}/{idSerie}/{temporada}/{capituloa}.
     */
    fun consultarServer(idSerie: String?) {
        try {
            // Rewrites the activity-wide `tipo`, so later Firestore paths and keys built from it
            // use "NOVELAS".
            if (tipo.equals("NOVELA")) {
                tipo = "NOVELAS"
            }
            // The episode asked for, apart from the activity's objeto; the one used for stream
            // launches is not touched here.
            val capitulo = O_Peliculas()
            capitulo.seriesId = idSerie
            capitulo.season = temporada
            capitulo.episodeId = capituloa
            capitulo.title = intent.getStringExtra("titulo")!!

            val serie = O_Peliculas()


            val viewdialog = LayoutInflater.from(this).inflate(R.layout.p_modal_servidores, null)

            reciclerserver = viewdialog.findViewById(R.id.reciclerserver)
            val tabLayout = viewdialog.findViewById<TabLayout>(R.id.tabLayout)
            cargaserver = viewdialog.findViewById(R.id.cargaserver)
            val vp = viewdialog.findViewById<ViewPager2>(R.id.viewPager)
            reciclerserver!!.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

            // Path: {tipo}/{series id}/{season}/{current episode id}, for example
            // NOVELAS/x1/T1/CAPITULO 05.
            val query: DocumentReference =
                db.collection(tipo!!)
                    .document(capitulo.seriesId)
                    .collection(capitulo.season)
                    .document(capitulo.episodeId)

            // Runs after the dialog below is already shown. Its loading indicator stays visible
            // until a language tab fills the list.
            query.get().addOnCompleteListener { result: Task<DocumentSnapshot> ->
                if (result.isSuccessful) {
                    val doc = result.result
                    if (doc != null && doc.exists()) {
                        // A fresh adapter is created for each answer. If the document is missing
                        // or the read fails, the dialog stays open with no tabs.
                        val adapter = VP_Idiomas_Servers(this)
                        vp.adapter = adapter

                        if (doc["SERVIDORES"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidores = doc["SERVIDORES"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidores.size > 0) {
                                adapter.addFragment(Fragment(), "LATINO", R.mipmap.latino)
                            }
                        }
                        if (doc["SERVERCASTELLANO"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidorescate = doc["SERVERCASTELLANO"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidorescate.size > 0) {
                                adapter.addFragment(Fragment(), "CASTELLANO", R.mipmap.castellano)
                            }
                        }
                        if (doc["SERVERSUB"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidoresub = doc["SERVERSUB"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidoresub.size > 0) {
                                adapter.addFragment(Fragment(), "SUBTITULADO", R.mipmap.sub)
                            }
                        }
                        if (doc["SERVERJAP"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidoresjap = doc["SERVERJAP"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidoresjap.size > 0) {
                                adapter.addFragment(Fragment(), "JAPONES", R.mipmap.japon)
                            }
                        }

                        // Fills the `serie` captured by the tab listener registered below. That
                        // listener reads this object, so its server map is empty until this
                        // callback runs.
                        serie.seriesId = idSerie
                        serie.id = idSerie
                        // Only the last assignment to title survives, which is the "titulo" extra.
                        serie.title = idSerie
                        serie.season = temporada
                        serie.episodeId = doc.id
                        serie.title = nombre
                        serie.setSecondaryTitle(nombre)
                        serie.extraLabel = tipo2
                        serie.bannerImage = doc["IMG"].toString()
                        serie.setPosterImage(imagen)
                        serie.type = tipo
                        serie.title = intent.getStringExtra("titulo")!!
                        serie.description = detalle





                        if (doc["SERVIDORES"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidores = doc["SERVIDORES"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("LATINO", lista)
                        }
                        if (doc["SERVERCASTELLANO"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidores = doc["SERVERCASTELLANO"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("CASTELLANO", lista)
                        }
                        if (doc["SERVERSUB"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidores = doc["SERVERSUB"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("SUBTITULADO", lista)
                        }
                        if (doc["SERVERJAP"] != null) {
                            @Suppress("UNCHECKED_CAST")
                            val servidores = doc["SERVERJAP"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("JAPONES", lista)
                        }
                        // Attaching here creates the tabs, and the first tab's selection reaches
                        // the listener registered synchronously below, which is already in place
                        // by the time this callback runs.
                        TabLayoutMediator(tabLayout, vp, TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.customView = adapter.getTabView(tabLayout, position) }).attach()
                    }
                }
            }


            // Unlike the next and previous dialogs, this one opens at once, before the document
            // has loaded.
            val builder = AlertDialog.Builder(this)
            builder.setView(viewdialog)
            builder.setCancelable(false)
            builder.setPositiveButton("CERRAR") { dialog, which ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
            // Server lists are looked up by tab title in `serie`, which the Firestore callback
            // fills in later.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val customView = tab?.customView
                    if (customView != null) {
                        val tabtitle = customView.findViewById<TextView>(R.id.tabText)
                        val title = tabtitle.text.toString()

                        consultarservers(title, serie, alertDialog)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })


        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Server picker for a movie. It reads {tabla}/{id} directly and sorts through
     * consultarserversPelicula. Its dialog can be cancelled by tapping outside.
     */
    fun consultarServerPelicula(tabla: String?, idSerie: String?) {
        try {
            val serie = O_Peliculas()
            serie.seriesId = idSerie
            serie.season = temporada
            serie.episodeId = capituloa
            serie.title = intent.getStringExtra("titulo")!!
            serie.description = detalle


            val viewdialog = LayoutInflater.from(this).inflate(R.layout.p_modal_servidores, null)

            reciclerserver = viewdialog.findViewById(R.id.reciclerserver)
            val tabLayout = viewdialog.findViewById<TabLayout>(R.id.tabLayout)
            cargaserver = viewdialog.findViewById(R.id.cargaserver)
            val vp = viewdialog.findViewById<ViewPager2>(R.id.viewPager)
            reciclerserver!!.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

            // The movie document itself holds the language maps. No season or episode is involved
            // in the path.
            val query: DocumentReference = db.collection(tabla!!).document(serie.seriesId)

            query.get().addOnCompleteListener { result: Task<DocumentSnapshot> ->
                if (result.isSuccessful) {
                    val doc = result.result
                    if (doc != null && doc.exists()) {
                        val adapter = VP_Idiomas_Servers(this)
                        vp.adapter = adapter

                        if (doc["SERVIDORES"] != null) {
                            val servidores = doc["SERVIDORES"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidores.size > 0) {
                                adapter.addFragment(Fragment(), "LATINO", R.mipmap.latino)
                            }
                        }
                        if (doc["SERVERCASTELLANO"] != null) {
                            val servidorescate = doc["SERVERCASTELLANO"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidorescate.size > 0) {
                                adapter.addFragment(Fragment(), "CASTELLANO", R.mipmap.castellano)
                            }
                        }
                        if (doc["SERVERSUB"] != null) {
                            val servidoresub = doc["SERVERSUB"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidoresub.size > 0) {
                                adapter.addFragment(Fragment(), "SUBTITULADO", R.mipmap.sub)
                            }
                        }
                        if (doc["SERVERJAP"] != null) {
                            val servidoresjap = doc["SERVERJAP"] as Map<String, String>

                            // Verificar si hay datos
                            if (servidoresjap.size > 0) {
                                adapter.addFragment(Fragment(), "JAPONES", R.mipmap.japon)
                            }
                        }

                        serie.seriesId = idSerie
                        serie.id = idSerie
                        serie.title = idSerie
                        serie.season = temporada
                        // For a movie, the "episode" id recorded for the servers is the movie's
                        // own document id.
                        serie.episodeId = doc.id
                        serie.title = nombre
                        serie.setSecondaryTitle(nombre)
                        serie.extraLabel = tipo2
                        serie.bannerImage = doc["IMG"].toString()
                        serie.setPosterImage(imagen)
                        serie.type = tipo
                        serie.title = intent.getStringExtra("titulo")!!
                        serie.description = detalle





                        if (doc["SERVIDORES"] != null) {
                            val servidores = doc["SERVIDORES"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("LATINO", lista)
                        }
                        if (doc["SERVERCASTELLANO"] != null) {
                            val servidores = doc["SERVERCASTELLANO"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("CASTELLANO", lista)
                        }
                        if (doc["SERVERSUB"] != null) {
                            val servidores = doc["SERVERSUB"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("SUBTITULADO", lista)
                        }
                        if (doc["SERVERJAP"] != null) {
                            val servidores = doc["SERVERJAP"] as MutableMap<String, String>
                            val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((nombre, url) in servidores) {
                                val lservidor = O_Pelicula_Servidor()
                                lservidor.nombre = nombre
                                lservidor.url = url
                                lservidor.setId(doc.id)
                                lista.add(lservidor)
                            }
                            serie.serversByLanguage.put("JAPONES", lista)
                        }
                        TabLayoutMediator(tabLayout, vp, TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.customView = adapter.getTabView(tabLayout, position) }).attach()
                    }
                }
            }


            // setCancelable is not called here, so this dialog follows the default and can be
            // dismissed by back or by tapping outside.
            val builder = AlertDialog.Builder(this)
            builder.setView(viewdialog)
            builder.setPositiveButton("CERRAR") { dialog, which ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val customView = tab?.customView
                    if (customView != null) {
                        val tabtitle = customView.findViewById<TextView>(R.id.tabText)
                        val title = tabtitle.text.toString()

                        // Movie tabs use the variant that logs exceptions instead of dropping them
                        // silently.
                        consultarserversPelicula(title, serie, alertDialog)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })




        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Fills the current dialog's list with the servers for one language tab, sorted by the user's
     * enabled server groups, and wires row taps back to this activity.
     */
    fun consultarservers(idioma: String, serie: O_Peliculas, alert: AlertDialog) {
        try {
            // A language absent from the map and a language with an empty list give the same
            // toast.
            if (serie.serversByLanguage.containsKey(idioma)) {
                val listautilizable: MutableList<O_Pelicula_Servidor> =
                    serie.serversByLanguage[idioma]!!

                if (!listautilizable.isEmpty()) {
                    // Sorting works on a copy, so the list stored in `serie` keeps Firestore's
                    // order.
                    listaserver = ArrayList<O_Pelicula_Servidor>((serie.serversByLanguage[idioma])!!)
                    // Hides the spinner of whichever dialog last assigned cargaserver.
                    cargaserver!!.visibility = View.GONE
                    val serverManager = Server_Manager(this)

                    // Construir listas solo si el servidor está activado
                    val listaD = if (serverManager.isServerDEnabled) serverManager.nameServerD else ArrayList()
                    val listaV = if (serverManager.isServerVEnabled) serverManager.nameServerV else ArrayList()
                    val listaF = if (serverManager.isServerFEnabled) serverManager.nameServerF else ArrayList()
                    val listaW = if (serverManager.isServerWEnabled) serverManager.nameServerW else ArrayList()

                    // Usar el comparador personalizado que respeta solo servidores activados
                    Collections.sort(listaserver!!, object : Comparator<O_Pelicula_Servidor> {
                        override fun compare(primero: O_Pelicula_Servidor, segundo: O_Pelicula_Servidor): Int {
                            return prioridad(primero).compareTo(prioridad(segundo))
                        }

                        // Primero los servidores D, luego V, F y W; el resto al final
                        private fun prioridad(servidor: O_Pelicula_Servidor): Int {
                            return when {
                                listaD.any { it.equals(servidor.nombre, ignoreCase = true) } -> 0
                                listaV.any { it.equals(servidor.nombre, ignoreCase = true) } -> 1
                                listaF.any { it.equals(servidor.nombre, ignoreCase = true) } -> 2
                                listaW.any { it.equals(servidor.nombre, ignoreCase = true) } -> 3
                                else -> 4
                            }
                        }
                    })

                    // The adapter gets the dialog so it can close it, and the language so it can
                    // pass it back with the chosen server.
                    val adapter = R_Pelicula_Lista_Server(serie, this.listaserver, applicationContext, this@ReproductorWebview, idioma)
                    adapter.setDialog(alert)
                    // Setting this activity as listener is what routes a tapped row to
                    // onServerSelected.
                    adapter.listener = this
                    reciclerserver!!.adapter = adapter
                } else {
                    Toast.makeText(applicationContext, "¡NO EXISTEN SERVIDORES!", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(applicationContext, "¡NO EXISTEN SERVIDORES!", Toast.LENGTH_SHORT).show()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Same sorting and wiring as consultarservers, used for movie dialogs. The only difference is
     * that exceptions are logged.
     */
    fun consultarserversPelicula(idioma: String, serie: O_Peliculas, alert: AlertDialog) {
        try {
            if (serie.serversByLanguage.containsKey(idioma)) {
                val listautilizable: MutableList<O_Pelicula_Servidor> = serie.serversByLanguage.get(idioma)!!

                if (!listautilizable.isEmpty()) {
                    listaserver = ArrayList<O_Pelicula_Servidor>((serie.serversByLanguage[idioma])!!)
                    cargaserver!!.visibility = View.GONE
                    val serverManager = Server_Manager(this)

                    // Construir listas solo si el servidor está activo
                    val listaD = if (serverManager.isServerDEnabled) serverManager.nameServerD else ArrayList()
                    val listaV = if (serverManager.isServerVEnabled) serverManager.nameServerV else ArrayList()
                    val listaF = if (serverManager.isServerFEnabled) serverManager.nameServerF else ArrayList()
                    val listaW = if (serverManager.isServerWEnabled) serverManager.nameServerW else ArrayList()

                    Collections.sort(listaserver!!, object : Comparator<O_Pelicula_Servidor> {
                        override fun compare(primero: O_Pelicula_Servidor, segundo: O_Pelicula_Servidor): Int {
                            return prioridad(primero).compareTo(prioridad(segundo))
                        }

                        // Primero los servidores D, luego V, F y W; el resto al final
                        private fun prioridad(servidor: O_Pelicula_Servidor): Int {
                            return when {
                                listaD.any { it.equals(servidor.nombre, ignoreCase = true) } -> 0
                                listaV.any { it.equals(servidor.nombre, ignoreCase = true) } -> 1
                                listaF.any { it.equals(servidor.nombre, ignoreCase = true) } -> 2
                                listaW.any { it.equals(servidor.nombre, ignoreCase = true) } -> 3
                                else -> 4
                            }
                        }
                    })

                    val adapter = R_Pelicula_Lista_Server(serie, this.listaserver, applicationContext, this@ReproductorWebview, idioma)
                    adapter.setDialog(alert)
                    adapter.listener = this
                    reciclerserver!!.adapter = adapter
                } else {
                    Toast.makeText(applicationContext, "¡NO EXISTEN SERVIDORES!", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(applicationContext, "¡NO EXISTEN SERVIDORES!", Toast.LENGTH_SHORT).show()
            }
        } catch (e: java.lang.Exception) {
            // Errors are logged under the "consultaerror" tag and otherwise swallowed.
            Log.e("consultaerror", e.toString())
        }
    }

    /**
     * Switches playback to the chosen server. It records the server and language in `objeto`,
     * re-arms detection, and loads the server page through the intercepting client.
     */
    override fun onServerSelected(server: O_Pelicula_Servidor, idioma: String) {
        // Stored in upper case. The interceptor lowercases it again before matching server names.
        objeto.setCurrentServer(server.nombre.uppercase())
        objeto.status = idioma.uppercase()
        // The new page goes through the same interceptor, which looks for its stream afresh.
        linkDetectado = false
        // Loading after clearing the latch means the new page's first stream-like request triggers
        // a fresh hand-off.
        wvnavegador!!.loadUrl(server.url)
        fetchVideoUrl(server.url)

        // This is set after fetchVideoUrl starts, so if the background lookup finishes later, its
        // result replaces this raw URL.
        videoURL = server.url
    }

    fun fetchVideoUrl(url: String) {
        // Builds a key from the episode identity at call time, for example "SERIEST1CAPITULO
        // 05x1". It is compared again after the lookup, so that a result for an episode the user
        // has since left is thrown away.
        val clave = tipo + temporada + capituloa + idPeli
        // Api_Token_Video.setvideo runs on the IO dispatcher, so it may block. This scope is not
        // tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val apiVideo = Api_Token_Video(applicationContext)
            val linkFinal = apiVideo.setvideo(url)

            // videoURL is written only on the main thread, after checking that the episode fields
            // still match the key.
            withContext(Dispatchers.Main) {
                // Usar el enlace solo si sigue siendo el mismo capítulo
                if (!linkFinal.isNullOrEmpty() && clave == tipo + temporada + capituloa + idPeli) {
                    videoURL = linkFinal
                }
            }
        }
    }
    /**
     * Mirror of consultarSiguiente for the previous episode, with zero-padding that keeps the
     * current width. Unlike the forward path, it writes no watched flag.
     */
    fun consultarAnterior(tabla: String?, idSerie: String?, temproada: String, capitulo: String) {
        try {
            var numeroanterior = ""

            val patronEliminar = "CAPITULO ".toRegex()
            val numerolimpio = patronEliminar.replace(capitulo, "")
            // "CAPITULO 10" becomes the number 10. Non-numeric text throws and is swallowed by the
            // outer catch.
            numeroint = numerolimpio.toInt()

            // One digit: "5" becomes "4". Episode 1 gives "X".
            if (numerolimpio.length == 1) {
                if (numeroint > 1) {
                    numeroanterior = (numeroint - 1).toString()
                } else {
                    numeroanterior = "X"
                }
            }
            // Two digits: "11" becomes "10", "10" becomes "09", "02" becomes "01", and "01" gives
            // "X".
            if (numerolimpio.length == 2) {
                if (numeroint > 10) {
                    numeroanterior = (numeroint - 1).toString()
                } else if (numeroint > 1) {
                    numeroanterior = "0" + (numeroint - 1)
                } else {
                    numeroanterior = "X"
                }
            }
            // Three digits: "101" becomes "100", "100" becomes "099", "011" becomes "010", "010"
            // becomes "009", and "001" gives "X".
            if (numerolimpio.length == 3) {
                if (numeroint > 10) {
                    if (numeroint > 100) {
                        numeroanterior = (numeroint - 1).toString()
                    } else {
                        numeroanterior = "0" + (numeroint - 1)
                    }
                } else if (numeroint > 1) {
                    numeroanterior = "00" + (numeroint - 1)
                } else {
                    numeroanterior = "X"
                }
            }

            val viewdialog: View = LayoutInflater.from(this).inflate(R.layout.p_modal_servidores, null)
            reciclerserver = viewdialog.findViewById(R.id.reciclerserver)
            val tabLayout = viewdialog.findViewById<TabLayout>(R.id.tabLayout)

            // Indicador de carga de los servidores
            cargaserver = viewdialog.findViewById(R.id.cargaserver)
            val vp = viewdialog.findViewById<ViewPager2>(R.id.viewPager)
            reciclerserver!!.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

            val ref: CollectionReference = db.collection(tabla!!)
            // With "X" the path ends in "CAPITULO X", so the not-found toast appears unless a
            // document with that id exists.
            val query: DocumentReference = ref.document(idSerie!!).collection(temproada).document("CAPITULO " + numeroanterior)

            // As in the forward path, a failed read does nothing and only a missing document
            // produces the toast.
            query.get().addOnCompleteListener { result: Task<DocumentSnapshot> ->
                if (result.isSuccessful) {
                    val doc: DocumentSnapshot? = result.result
                    if (doc == null) {
                        Toast.makeText(applicationContext, "¡NO EXISTE EL CAPITULO ANTERIOR!", Toast.LENGTH_SHORT).show()
                        return@addOnCompleteListener
                    } else {
                        if (doc.exists() == false) {
                            Toast.makeText(applicationContext, "¡NO EXISTE EL CAPITULO ANTERIOR!", Toast.LENGTH_SHORT).show()
                            return@addOnCompleteListener
                        }
                    }

                    val builder = AlertDialog.Builder(
                        this
                    )

                    builder.setView(viewdialog)
                    builder.setCancelable(false)
                    // Closing with CERRAR restores the label and capituloa to the episode the user
                    // started from.
                    builder.setPositiveButton("CERRAR") { dialog: DialogInterface?, which: Int ->
                        dialog!!.dismiss()
                        txtdetalle!!.setText(temproada + " - " + capitulo)
                        capituloa = capitulo
                    }
                    val alert = builder.create()
                    alert.show()

                    val serie = O_Peliculas()
                    // `objeto` moves to the previous episode before any server is chosen, so the
                    // next detected stream carries this id.
                    objeto.episodeId = doc.id
                    serie.seriesId = idSerie
                    serie.id = idSerie
                    serie.title = idSerie
                    serie.season = temporada
                    serie.episodeId = doc.id
                    serie.title = nombre
                    // The second assignment replaces the first, so extraLabel ends up as `tipo2`.
                    serie.extraLabel = nombre
                    serie.extraLabel = tipo2
                    serie.bannerImage = doc["IMG"].toString()
                    serie.setPosterImage(imagen)
                    serie.type = tipo
                    serie.title = intent.getStringExtra("titulo")!!
                    serie.description = detalle


                    if (doc["SERVIDORES"] != null) {
                        val servidores = doc["SERVIDORES"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("LATINO", lista)
                    }
                    if (doc["SERVERCASTELLANO"] != null) {
                        val servidores = doc["SERVERCASTELLANO"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("CASTELLANO", lista)
                    }
                    if (doc["SERVERSUB"] != null) {
                        val servidores = doc["SERVERSUB"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("SUBTITULADO", lista)
                    }
                    if (doc["SERVERJAP"] != null) {
                        val servidores = doc["SERVERJAP"] as MutableMap<String, String>
                        val lista: MutableList<O_Pelicula_Servidor> = ArrayList()

                        for ((nombre, url) in servidores) {
                            val lservidor = O_Pelicula_Servidor()
                            lservidor.nombre = nombre
                            lservidor.url = url
                            lservidor.setId(doc.id)
                            lista.add(lservidor)
                        }
                        serie.serversByLanguage.put("JAPONES", lista)
                    }

                    // Recents is updated as soon as the previous episode's document loads.
                    guardarPeliculaEnRecientes(applicationContext,serie)

                    // Registered before the mediator attaches, so the first tab's selection loads
                    // its server list.
                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            val customView = tab?.customView
                            if (customView != null) {
                                val tabtitle = customView.findViewById<TextView>(R.id.tabText)
                                val title = tabtitle.text.toString()

                                consultarservers(title, serie, alert)
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                    val adapter = VP_Idiomas_Servers(this)
                    vp.adapter = adapter

                    if (doc["SERVIDORES"] != null) {
                        val servidores = doc["SERVIDORES"] as Map<String, String>

                        if (servidores.size > 0) {
                            adapter.addFragment(Fragment(), "LATINO", R.mipmap.latino)
                        }
                    }
                    if (doc["SERVERCASTELLANO"] != null) {
                        val servidorescate = doc["SERVERCASTELLANO"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidorescate.size > 0) {
                            adapter.addFragment(Fragment(), "CASTELLANO", R.mipmap.castellano)
                        }
                    }
                    if (doc["SERVERSUB"] != null) {
                        val servidoresub = doc["SERVERSUB"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidoresub.size > 0) {
                            adapter.addFragment(Fragment(), "SUBTITULADO", R.mipmap.sub)
                        }
                    }
                    if (doc["SERVERJAP"] != null) {
                        val servidoresjap = doc["SERVERJAP"] as Map<String, String>

                        // Verificar si hay datos
                        if (servidoresjap.size > 0) {
                            adapter.addFragment(Fragment(), "JAPONES", R.mipmap.japon)
                        }
                    }
                    // Makes the fetched episode current, so pressing the button again steps back
                    // one more episode from here.
                    capituloa = doc.id
                    txtdetalle!!.setText(temproada + " - " + doc["NOMBRE"])
                    TabLayoutMediator(tabLayout, vp, TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.customView = adapter.getTabView(tabLayout, position) }).attach()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Releases the WebView explicitly. Loading is stopped and the page replaced before destroy(),
     * so scripts and media stop and the view is not kept alive by this activity.
     */
    override fun onDestroy() {
        wvnavegador?.apply {
            stopLoading()
            // Loading a blank page first stops any media the embed page was playing.
            loadUrl("about:blank")
            clearHistory()
            removeAllViews()
            destroy()
        }
        // Clearing the reference means any later `!!` access would fail, while the `?.` calls in
        // this method stay harmless.
        wvnavegador = null
        super.onDestroy()
    }



}
