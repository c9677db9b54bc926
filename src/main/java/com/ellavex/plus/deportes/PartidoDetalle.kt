/*
 * Shows one football match from the Firestore collection FUTBOL_PARTIDOS, keyed by the "id" extra
 * of the launching intent. onCreate binds the views, registers the activity with the application
 * object, requests an ad, then starts DetallePartido, whose success callback fills the names,
 * images, category, last-update text, kickoff time and score once the document arrives. The same
 * callback fills the partido field that the servers button hands to ModalServers, so a click
 * before the load gets that object still default-constructed. The kickoff is converted from the
 * match's own zone to the device zone and compared with the current time to pick the upcoming,
 * live or finished layout.
 */
package com.ellavex.plus.deportes

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Partido
import com.ellavex.plus.clases.ServerPartido
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PartidoDetalle : AppCompatActivity() {
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    var idpartido: String = ""
    var titulo: String = ""
    var detalle: String = ""
    var imagen: String = ""
    private var sip: String? = null
    private lateinit var imgpartido1: ImageView
    private lateinit var imgpartido2: ImageView
    private lateinit var btnCompartirPartido: ImageButton
    private lateinit var tvCantServidores: TextView
    private lateinit var nombreequipo1: TextView
    private lateinit var nombreequipo2: TextView
    private lateinit var horapartido: TextView
    private lateinit var fechapartido: TextView
    private lateinit var estadopartido: TextView
    /**
     * One instance for the life of the activity: DetallePartido writes into it in place and the
     * servers button reads it at click time.
     */
    private var partido: O_Partido = O_Partido()
    private lateinit var gole1: TextView
    private lateinit var gole2: TextView
    private lateinit var lyfecha: LinearLayout
    private lateinit var lygoles: LinearLayout
    private lateinit var npartido: TextView
    private lateinit var btnver: ExtendedFloatingActionButton
    private lateinit var btnAtrasPartido: ImageView
    private lateinit var imgFondoPartidoHeader: ImageView
    private lateinit var tvCategoria: TextView
    private lateinit var tvUltimaActualizacion: TextView
    private lateinit var tvFechaInfoDetalle: TextView
    /**
     * Each click creates a new ModalServers, and this field keeps only the latest one.
     */
    private var bottomSheet: ModalServers? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_partido_detalle)
        // The listener returns the insets untouched and applies no padding, so under
        // enableEdgeToEdge any room for the system bars has to come from the layout itself.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _, insets ->
            insets
        }
        // Requests dark status bar icons for a light background.
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = true
        // Precondition: the intent must carry an "id" string, or the !! throws
        // NullPointerException here in onCreate.
        idpartido = intent.getStringExtra("id")!!

        imgpartido1 = findViewById(R.id.imgpartido1)
        imgpartido2 = findViewById(R.id.imgpartido2)
        btnCompartirPartido = findViewById(R.id.btnCompartirPartido)

        nombreequipo1 = findViewById(R.id.nombreequipo1)

        btnAtrasPartido = findViewById(R.id.btnAtrasPartido)

        imgFondoPartidoHeader = findViewById(R.id.imgFondoPartidoHeader)

        nombreequipo2 = findViewById(R.id.nombreequipo2)
        horapartido = findViewById(R.id.horapartido)
        tvFechaInfoDetalle = findViewById(R.id.tvFechaInfoDetalle)
        fechapartido = findViewById(R.id.fechapartido)
        lyfecha = findViewById(R.id.lyfechas)
        tvCategoria = findViewById(R.id.tvCategoria)
        tvUltimaActualizacion = findViewById(R.id.tvUltimaActualizacion)
        tvCantServidores = findViewById(R.id.tvCantServidores)
        lygoles = findViewById(R.id.lygoles)
        gole1 = findViewById(R.id.gole1)
        gole2 = findViewById(R.id.gole2)
        estadopartido = findViewById(R.id.estadopartido)
        npartido = findViewById(R.id.npartido)


        // The cast requires the application class to be ClassGlobal; the ad request is labelled
        // with "Futbol" plus the match id.
        val application = application as ClassGlobal
        application.setCurrentActivity(this)
        application.showAd("Futbol $idpartido")


        // The Firestore success listener runs later on the main thread, after onCreate returns, so
        // btnver and the other listeners are already set up when the document is applied.
        DetallePartido()

        btnver = findViewById(R.id.extended_fab3)
        btnver.setOnClickListener {
            bottomSheet = ModalServers()
            // Passes whatever partido holds at click time, so the link list appears only once
            // DetallePartido has succeeded.
            bottomSheet!!.setCampo(partido)
            bottomSheet!!.show(supportFragmentManager, "SERVIDORES DE PARTIDO")
        }
        btnAtrasPartido.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        btnCompartirPartido.setOnClickListener {
            val auth = FirebaseAuth.getInstance()
            // A user who is not signed in is shared as "invitado".
            val uidActual = auth.currentUser?.uid ?: "invitado"
            // Built from the TextViews' current text, so sharing before the load finishes uses the
            // names from the layout.
            val textoPartido = "⚽ ¡${nombreequipo1.text} vs ${nombreequipo2.text} en VIVO!"
            val linkNormal = ClassGlobal.generarLinkDinamico("partidoapp", idpartido, uidActual)
            val mensajeFinal = "$textoPartido\n\nDisfrútalo desde la App haciendo clic aquí:\n$linkNormal"

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, mensajeFinal)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, "Compartir partido vía:")
            startActivity(shareIntent)
        }
    }

    /**
     * Loads the match document once and applies it to the views and to partido; nothing is
     * refreshed after that, and a failed read registers no handler, so the screen keeps its layout
     * defaults.
     */
    fun DetallePartido(){
        // The try only guards building and starting the request; code inside the success listener
        // runs later, outside this block.
        try {
            db.collection("FUTBOL_PARTIDOS")
                .document(idpartido)
                .get()
                .addOnSuccessListener {
                    // A missing match leaves the screen as laid out, and so does an answer that
                    // comes after the user has left it.
                    if (it.exists() && !isDestroyed) {
                        // Any key missing from the document gives the text "null" through
                        // toString() below.
                        val documento = it.data as Map<*, *>
                        cargarImagen(documento["IEQUIPO1"].toString(),imgpartido1)
                        cargarImagen(documento["IEQUIPO2"].toString(),imgpartido2)
                        cargarImagen(documento["IMAGEN"].toString(),imgFondoPartidoHeader)
                        nombreequipo1.text = documento["EQUIPO1"].toString()
                        nombreequipo2.text = documento["EQUIPO2"].toString()

                        // titulo, detalle and imagen are public fields of the activity, set here
                        // from the same document values.
                        titulo = documento["EQUIPO1"].toString() + " vs " + documento["EQUIPO2"].toString()
                        detalle = documento["GRUPO"].toString()
                        imagen = documento["IMAGEN"].toString()

                        partido.id = it.id
                        partido.teamHome = documento["EQUIPO1"].toString()
                        partido.teamAway = documento["EQUIPO2"].toString()
                        partido.bannerImage = documento["IMAGEN"].toString()

                        tvCategoria.text = "⚽   " + documento["CATEGORIA"].toString()

                        // A missing fecharegistro gives null, which formatearUltimaActualizacion
                        // shows as not available.
                        val timestampFirestore = documento["fecharegistro"] as Timestamp?
                        tvUltimaActualizacion.text = formatearUltimaActualizacion(timestampFirestore)

                        // LINKS maps a server name to its URL; when it is absent the count reads
                        // "0 Señales" and the server list is empty.
                        val links = documento["LINKS"] as Map<String, String>? ?: emptyMap()
                        tvCantServidores.text = links.size.toString() + " Señales"
                        val serverList: MutableList<ServerPartido> = ArrayList()
                        // Each map entry becomes one ServerPartido, in the map's iteration order,
                        // carrying the match id, banner image and "home vs. away" label.
                        for ((key, value) in links) {
                            val server = ServerPartido()
                            server.nombre = key
                            server.url = value
                            server.idPartido = it.id
                            server.imagen = documento["IMAGEN"].toString()
                            server.detalle = partido.teamHome + " vs. " + partido.teamAway
                            serverList.add(server)
                        }
                        // Replaces any earlier list stored under "LINKS" on this partido.
                        partido.servers["LINKS"] =serverList

                        npartido.text = documento["NPARTIDO"].toString()


                        // The match time is stored in its own zone (ZONAH); convert it to the device zone
                        val zonaDispositivo: TimeZone = TimeZone.getDefault()
                        // An unknown zone id yields GMT in java.util.TimeZone. For example, if
                        // ZONAH is one hour ahead of the device zone, an FECHAP of 20:00 becomes
                        // 19:00 in inicioTexto.
                        val zonaPartido: TimeZone = TimeZone.getTimeZone(documento["ZONAH"].toString())
                        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
                        sdf.timeZone = zonaPartido
                        val inicio = sdf.parse(documento["FECHAP"].toString())
                        sdf.timeZone = zonaDispositivo
                        // inicioTexto is the kickoff as device-zone text. It is parsed again below for
                        // the live and finished check.
                        val inicioTexto = sdf.format(inicio)
                        val hora = SimpleDateFormat("HH:mm")
                        val fecha = SimpleDateFormat("yyyy/MM/dd")
                        // hora and fecha use the default zone, so they show the same device-local
                        // kickoff as inicioTexto.
                        val textoHora = hora.format(inicio)
                        val textoFecha = fecha.format(inicio)

                        horapartido.text = textoHora
                        fechapartido.text = textoFecha
                        tvFechaInfoDetalle.text = "📅   $textoFecha - $textoHora"

                        val goles1 = if (documento["GOLE1"] == null) "0" else documento["GOLE1"].toString()
                        val goles2 = if (documento["GOLE2"] == null) "0" else documento["GOLE2"].toString()

                        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")


                        // ahoraLocal is the current wall-clock time in the device zone, the same
                        // zone inicioTexto is in, so diff equals now minus kickoff.
                        val fechaActual = Calendar.getInstance().time
                        val instanteActual = fechaActual.toInstant()
                        val ahoraLocal = instanteActual.atZone(TimeZone.getDefault().toZoneId()).toLocalDateTime()
                        val inicioLocal = LocalDateTime.parse(inicioTexto, formatter)
                        val diff = Duration.between(inicioLocal, ahoraLocal)
                        // LocalDateTime.now() also uses the default zone, so it matches ahoraLocal
                        // up to the time between the two calls.
                        val ahora = LocalDateTime.now()
                        // Before kickoff only the date block shows and the score stays hidden.
                        if (ahora.isBefore(inicioLocal)) {
                            lyfecha.visibility = View.VISIBLE
                            lygoles.visibility = View.GONE
                        } else if (diff.toHours() >= 2) {
                            lyfecha.visibility = View.GONE
                            lygoles.visibility = View.VISIBLE
                            gole1.text = goles1
                            gole2.text = goles2
                            val drawable: Drawable = this.resources.getDrawable(R.drawable.partido_item_pasado)
                            estadopartido.background = drawable
                            estadopartido.text = "TERMINADO"
                        } else if (diff.toHours() >= 0 && diff.toHours() <= 1) {
                            lyfecha.visibility = View.GONE
                            lygoles.visibility = View.VISIBLE
                            gole1.text = goles1
                            gole2.text = goles2
                            val drawable: Drawable = this.resources.getDrawable(R.drawable.partido_item_envivo)
                            estadopartido.background = drawable
                            estadopartido.text = "EN VIVO"
                            // The blink animation is started only on the live label.
                            val animParpadeo = AnimationUtils.loadAnimation(this@PartidoDetalle, R.anim.partido_itemparpadeo)
                            estadopartido.startAnimation(animParpadeo)
                        }
                    }
                }
        }catch (ex:Exception){

        }

    }
    /**
     * Returns a Spanish "last update" line: relative minutes and hours when the timestamp falls on
     * today's calendar day in the device zone, otherwise the absolute date and time.
     */
    fun formatearUltimaActualizacion(timestampFirebase: Timestamp?): String {
        if (timestampFirebase == null) return "Ultima actualizacion: No disponible"

        val ahoraMs = System.currentTimeMillis()
        val tiempoSubidaMs = timestampFirebase.toDate().time
        val diffMs = ahoraMs - tiempoSubidaMs

        // A timestamp in the future, such as from clock skew between device and server, is shown
        // as a few seconds ago.
        if (diffMs < 0) return "Ultima actualizacion: Hoy, hace unos segundos"

        // Integer division: a difference of 7,530,000 ms gives 125 minutes and 2 hours.
        val minutosTotales = diffMs / 60000
        val horasTotales = minutosTotales / 60

        val hoyCal = Calendar.getInstance()
        val subidaCal = Calendar.getInstance().apply { timeInMillis = tiempoSubidaMs }
        // Compares year and day of year in the device zone, so an upload 30 minutes ago that falls
        // before midnight goes to the absolute-date branch.
        val esMismoDia =
            hoyCal.get(Calendar.YEAR) == subidaCal.get(Calendar.YEAR) &&
                    hoyCal.get(Calendar.DAY_OF_YEAR) == subidaCal.get(Calendar.DAY_OF_YEAR)

        return when {
            esMismoDia -> {
                if (minutosTotales < 1) {
                    "Ultima actualizacion: Hoy, hace unos segundos"
                } else if (horasTotales < 1) {
                    "Ultima actualizacion: Hoy, hace $minutosTotales minutos"
                } else {
                    // Continuing the example, 125 % 60 = 5 gives "hace 2h y 5 minutos"; exactly
                    // 120 minutes gives "hace 2h".
                    val minutosRestantes = minutosTotales % 60
                    if (minutosRestantes == 0L) {
                        "Ultima actualizacion: Hoy, hace ${horasTotales}h"
                    } else {
                        "Ultima actualizacion: Hoy, hace ${horasTotales}h y $minutosRestantes minutos"
                    }
                }
            }

            else -> {
                // Any earlier day is shown as day/month/year and time in the device zone.
                val formatoFecha = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).apply {
                    timeZone = TimeZone.getDefault()
                }
                "Ultima actualizacion: ${formatoFecha.format(timestampFirebase.toDate())}"
            }
        }
    }
    /**
     * Glide is bound to this activity, and each call loads the given URL straight into the target
     * view.
     */
    private fun cargarImagen(url: String, imagen: ImageView) {
        Glide.with(this)
            .load(url)
            .into(imagen)
    }
    /**
     * Goes back through onBackPressed and returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

}
