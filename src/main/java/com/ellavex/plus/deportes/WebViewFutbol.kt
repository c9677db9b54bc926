/*
 * Shows a match stream in a landscape, full-screen WebView loaded from the "url" extra, with a
 * control bar that reappears on touch and hides itself 5 seconds after the last touch. onCreate
 * wires everything: the WebChromeClient moves HTML5 full-screen video into a separate container
 * with a transparent touch layer on top, the WebViewClient intercepts every navigation, and the
 * buttons open picture-in-picture, an external player or a server picker. The picker reads the
 * "LINKS" map of the match document from Firestore and lists it through R_Futbol_servers. The
 * chosen server comes back through onServerSelected, which reloads the WebView and updates
 * videoURL. mostrarBotones, ocultarBotonesDespuesDeRetraso and tareaOcultarBotones share one
 * Handler, and each reschedule first removes the pending hide, so at most one is queued.
 */
package com.ellavex.plus.deportes

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.util.Rational
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Futbol_servers
import com.ellavex.plus.clases.ServerPartido

import java.net.URLDecoder
import java.nio.charset.Charset

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Implements ServerSelectionListener so the server adapter can hand the chosen ServerPartido back
 * to this activity through onServerSelected.
 */
class WebViewFutbol : AppCompatActivity(), R_Futbol_servers.ServerSelectionListener {
    var btnpop: TextView? = null
    var btnserver: TextView? = null
    var btnabrir: TextView? = null
    var btncaster: TextView? = null
    var estadochat: Boolean = false
    var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    var wvnavegador: WebView? = null
    lateinit var frameLayout: FrameLayout
    var reciclerserver: RecyclerView? = null
    private var cargaserver: ProgressBar? = null
    var idpartido: String = ""
    private var adapter: R_Futbol_servers? = null
    /**
     * Released and set back to null in onStop.
     */
    var escuchaChat: ListenerRegistration? = null
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var listaserver: ArrayList<ServerPartido>? = null
      /**
       * Starts as the "url" extra and is replaced by each selected server's URL; the cast and open
       * buttons read it at click time, so they always use the latest selection.
       */
      var videoURL:String = ""
    /**
     * Carries the delayed hide of the control bar; the show and hide methods below share this
     * single handler.
     */
    private val controladorOcultarBotones = Handler()

    var lyfunciones: LinearLayout? = null
    private lateinit var frameprincipal: FrameLayout
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_futbol)
        var paramBundle = getIntent()
        // Both the "id" and "url" extras are required: the cast to String throws if either is
        // absent, and the activity does not start.
        idpartido = intent.getStringExtra("id")as String
        videoURL = intent.getStringExtra("url")as String

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Ocultar la barra de navegación
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

      MobileAds.initialize(this) {}
        // The application object must be a ClassGlobal; it receives this activity before showAd is
        // called with a tag built from the match id.
        var application = this.application as ClassGlobal
        application.setCurrentActivity(this)
        application.showAd("REPRODUCTOR FUTBOL"+idpartido)

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Ocultar la barra de navegación
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        frameprincipal = findViewById(R.id.frame)

        wvnavegador = findViewById<WebView>(R.id.web)

        frameLayout = findViewById(R.id.container) // Contenedor de la vista en pantalla completa

        // Captured by the WebChromeClient below; they hold the single full-screen view and its
        // callback between onShowCustomView and onHideCustomView.
        var mCustomView: View? = null
        var mCustomViewCallback: CustomViewCallback? = null

         frameLayout.setOnClickListener { view->
             Toast.makeText(applicationContext, "tocando", Toast.LENGTH_SHORT).show()
         }

        wvnavegador!!.webChromeClient = object : WebChromeClient() {
            // Ajusta el modo de pantalla completa


            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                // Only one fullscreen view is kept at a time. A repeated request is told its view
                // is hidden and returns here without adding it.
                if (mCustomView != null) {
                    callback.onCustomViewHidden()

                    return
                }
                mCustomView = view
                // The WebView is hidden and the container shown so only the full-screen video
                // fills the screen; onHideCustomView reverses both.
                wvnavegador!!.visibility = View.GONE
                frameLayout.visibility = View.VISIBLE
                frameLayout.addView(view)
                // Creamos un nuevo FrameLayout para superponer los controles
                val layout = FrameLayout(this@WebViewFutbol)
                layout.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                layout.setBackgroundColor(Color.TRANSPARENT)
                // Only ACTION_DOWN shows the bar; returning false leaves the event unconsumed so
                // it can still reach the video view beneath.
                layout.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        mostrarBotones()
                    }
                    false
                }
                frameLayout.addView(layout)
                // MANTIENE LA PANTALLA ENCENDIDA
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // Stored last, so onHideCustomView can signal this callback.
                mCustomViewCallback = callback
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Ignores a hide request when no full-screen view is showing, such as a repeated
                // call.
                if (mCustomView == null) {
                    return
                }
                wvnavegador!!.visibility = View.VISIBLE
                frameLayout.visibility = View.GONE
                mCustomView?.visibility = View.GONE
                frameLayout.removeView(mCustomView)
                // Tells the page its full-screen view is gone, then clears mCustomView so the next
                // onShowCustomView is accepted instead of refused.
                mCustomViewCallback?.onCustomViewHidden()
                mCustomView = null

            }

        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Ocultar la barra de navegación
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        lyfunciones = findViewById<LinearLayout>(R.id.lyfunciones)
        btnpop = findViewById<TextView>(R.id.btnpop)
        btnserver = findViewById<TextView>(R.id.btnserver)
        btnabrir = findViewById<TextView>(R.id.btnabrir)
        btncaster = findViewById<TextView>(R.id.btncaster)
        btncaster!!.setOnClickListener { _ ->

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(videoURL), "video/*")
            intent.putExtra("secure_uri", false)
            intent.putExtra("título", videoURL)
            intent.setPackage("com.instantbits.cast.webvideo")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"))
                startActivity(intent)
            }


        }

        // Hands videoURL to any app that accepts a plain VIEW intent for that URI.
        btnabrir!!.setOnClickListener() { _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoURL )))        }

        btnserver!!.setOnClickListener { _ ->


            var inflater = LayoutInflater.from(this)
            // A fresh modal is inflated on every click, so reciclerserver and cargaserver always
            // point at the views of the latest dialog.
            val modalLayout = inflater.inflate(R.layout.partido_modal_server, null)

            reciclerserver = modalLayout.findViewById(R.id.reciclerserver)
            cargaserver = modalLayout.findViewById(R.id.cargaserver)
   // GUI
            reciclerserver!!.setLayoutManager(
                LinearLayoutManager(
                    this.getApplicationContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )

            var builder = AlertDialog.Builder(this)
            builder.setView(modalLayout)
            // Back and outside taps do not close it; here only CERRAR dismisses it, and the
            // adapter also receives the dialog through setDialog.
            builder.setCancelable(false)
            builder.setPositiveButton(
                "CERRAR", DialogInterface.OnClickListener { dialog, which ->

                    dialog.dismiss()

                }
            )
            val dialog: AlertDialog = builder.create()
            dialog.show()

            // The document is fetched after the dialog is already showing, so the list fills in
            // asynchronously; a failed task leaves the dialog empty with no message.
            val docRef = db.collection("FUTBOL_PARTIDOS").document(idpartido)

            docRef.get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val document = task.result

                    if (document != null && document.exists()) {
                        // Obtener el campo "LINKS" (map)
                        val datos = document.data
                        listaserver = ArrayList()
                        cargaserver!!.visibility = View.VISIBLE
                        (datos?.get("LINKS") as? Map<String, String>)?.let { links ->
                            for ((nombre, url) in links) {
                                var server = ServerPartido()
                                server.nombre = nombre
                                server.url = url
                                server.idPartido = idpartido
                                listaserver!!.add(server)
                            }
                        }
                        cargaserver!!.visibility = View.GONE
                        var adaptadorServidores: R_Futbol_servers =
                            R_Futbol_servers(listaserver, this.getApplicationContext(), this)
                        adaptadorServidores.setDialog(dialog)
                        // The listener is this activity, so a tap in the list reaches
                        // onServerSelected.
                        adaptadorServidores.listener = this

                        reciclerserver!!.setAdapter(adaptadorServidores)
                    } else {
                        Toast.makeText(
                            this.getApplicationContext(),
                            "¡NO EXISTEN SERVIDORES!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }


        btnpop!!.setOnClickListener { _ ->
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            val height = size.y

            // The ratio comes from the current display size, so a 2400x1080 screen gives
            // Rational(2400, 1080).
            val rational = Rational(width, height)
            var params: PictureInPictureParams.Builder? = null
            // Picture-in-picture needs API 26; on older versions the button does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = PictureInPictureParams.Builder()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params!!.setAspectRatio(rational).build()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.enterPictureInPictureMode(params!!.build())
            }
        }


        // Obtén los ajustes del WebView
        val config = wvnavegador!!.settings
        //zoom
        config.setSupportZoom(true)
        // Habilitar JavaScript
        config.javaScriptEnabled = true
        paramBundle = getIntent()
        var url = paramBundle.getStringExtra("url")
        // The "url" extra is required here as well; it is the same value videoURL holds at this
        // point.
        wvnavegador!!.loadUrl(url!!)
        wvnavegador!!.setWebViewClient(object : WebViewClient() {
            // Returns true for every URL, so the WebView never leaves the page it loaded. With the
            // "emergente" preference false a Snackbar offers to open the URL externally; with it
            // true or unset the navigation is dropped silently.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Limits the Snackbar preview: URLs longer than 30 characters show their first 28,
                // so a 40-character URL shows 28 plus "...", while one of 29 or 30 characters is
                // shown whole.
                var length = url.length
                if (length > 30) {
                    length = 28
                }

                val pref = getSharedPreferences("config", Context.MODE_PRIVATE)

                val emergente = pref.getBoolean("emergente", true)

                if (!emergente) {
                    Snackbar.make(
                        view!!,
                        "Ventana emergente bloqueada," + url.substring(0, length) + "...",
                        Snackbar.LENGTH_LONG
                    )
                        .setAction("Toque para abrir") { _ ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }.show()

                }
                return true
            }

        })

        // Starts the first 5-second countdown so the bar hides even if the screen is never
        // touched.
        ocultarBotonesDespuesDeRetraso()
        // Both press and release restart the countdown; returning false lets the WebView still
        // handle the touch.
        wvnavegador!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                mostrarBotones()
            }
            false
        }
    }

    /**
     * Decodes the "r" parameter, then requests the decoded URL once per referer and returns the
     * first http(s) .m3u8 link found in a successful body, or null after every referer fails. The
     * calls use execute() and block, so this must run off the main thread.
     */
    fun extraerM3U8ConReferers(url: String, referers: List<String>): String? {
        val urlDecodificada = decodificarParametroR(url)

        val client = OkHttpClient()
        Log.e("M3U8_URL decoficada ", urlDecodificada)

        val refererInicial = listOf(url)


        // Puts the page URL first and drops its exact copies from the rest, so url A with referers
        // [B, A, C] is tried as [A, B, C].
        val referersRestantes = referers.filter { it != url }

        val referersFinal = refererInicial + referersRestantes

        for (referer in referersFinal) {
            try {
                val request = Request.Builder()
                    .url(urlDecodificada)
                    .addHeader("User-Agent", "Mozilla/5.0")
                    .addHeader("Referer", referer)
                    .build()

                val response = client.newCall(request).execute()

                if (response.isSuccessful) {
                    val html = response.body?.string() ?: ""

                    val regex = "https?://[^\\s\"']+\\.m3u8[^\\s\"']*".toRegex()
                    val match = regex.find(html)

                    if (match != null) {
                        Log.e("M3U8_URL", referer)
                        return match.value
                    }
                } else {
                    Log.e("M3U8_URL else $referer", "Código: ${response.code}")
                    // Closes an unsuccessful response before moving on to the next referer.
                    response.close()
                }
            } catch (e: Exception) {
                // An error on one referer is printed and the loop goes on to the next one.
                e.printStackTrace()
            }
        }

        return null
    }


    // Función para ocultar los controles después de 5 segundos
    private fun ocultarBotonesDespuesDeRetraso() {
        // Hides the control bar 5000 ms after the last call. mostrarBotones calls this again on
        // every touch.
        controladorOcultarBotones.removeCallbacks(tareaOcultarBotones)
        controladorOcultarBotones.postDelayed(tareaOcultarBotones, 5000) // 5 segundos
    }

    // Función para mostrar los controles y programar de nuevo su ocultación
    fun mostrarBotones() {
        lyfunciones!!.visibility = View.VISIBLE
        ocultarBotonesDespuesDeRetraso()
    }

    // Desvanecer los controles
    fun animateVolumeControl() {
        // Cancels any running fade and resets alpha to 1, so repeated calls restart from fully
        // visible: a 2000 ms wait, then a 600 ms fade to transparent. Only alpha changes;
        // visibility stays as it was.
        lyfunciones!!.bringToFront()
        lyfunciones!!.animate().cancel()
        lyfunciones!!.setAlpha(1f)
        lyfunciones!!.animate().alpha(0f).setDuration(600).setStartDelay(2000)
    }

    private val tareaOcultarBotones = Runnable {
        // Only visibility changes here; mostrarBotones sets it back to VISIBLE on the next touch.
        lyfunciones!!.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        // Removes the Firestore listener, if any, when the activity stops, and clears the
        // reference so a later onStop does nothing.
        if (escuchaChat != null) {
            escuchaChat!!.remove()
        }
        escuchaChat = null

    }

    /**
     * Turns the "r" query value from base64 into UTF-8 text, then URL-decodes it; if there is no
     * "r" or decoding throws, the input url is returned unchanged.
     */
    fun decodificarParametroR(url: String): String {
        val uri = Uri.parse(url)
        val rBase64 = uri.getQueryParameter("r") ?: return url // Si no hay 'r', devuelve la misma URL

        return try {
            val decodedBytes = Base64.decode(rBase64, Base64.DEFAULT)
            val decodedValue = String(decodedBytes, Charset.forName("UTF-8"))
            URLDecoder.decode(decodedValue, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            url
        }
    }

    override fun onServerSelected(server: ServerPartido?) {
        // Expects a non-null server. Loads its URL and stores it in videoURL so the cast and open
        // buttons follow the new choice.
        wvnavegador!!.loadUrl(server!!.url)
        videoURL = server.url
    }
}
