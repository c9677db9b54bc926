/*
 * Shows the detail screen of one movie. onCreate reads a source setting and the movie id, wires
 * the views and, unless the source is "API", fetches the movie's document from the Firestore
 * PELICULAS collection. That fetch fills pelicula and the text, category chips, view count, images
 * and per-language server lists. The favorite button adds pelicula to, or removes it from, a
 * Gson-serialized list kept in the "favoritos" preferences. Play looks for a video among
 * pelicula's servers in the background, then opens Video_Player_Movie with it or falls back to a
 * Pelicula_modal_servidores bottom sheet.
 */
package com.ellavex.plus.Movies

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Pelicula_Servidor
import com.ellavex.plus.clases.O_Peliculas
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PeliculaDetalle : BaseActivity() {
    /**
     * Assigned only when a Play lookup finds no video, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheet: Pelicula_modal_servidores
    private lateinit var prefs: SharedPreferences

    /**
     * Starts as the intent's "id" extra and is overwritten with the document id after loading;
     * favorites are matched by it and the share link carries it.
     */
    private lateinit var movieId: String
    /**
     * Read from key ORIGENDETALLEP of the "config" preferences, defaulting to "FIREBASE"; only the
     * exact value "API" skips the Firestore load.
     */
    private lateinit var origenBD: String

    private val db = FirebaseFirestore.getInstance()

    private var txtDescripcion: TextView? = null
    private var titulo: TextView? = null
    private var btnVerMas: TextView? = null
    private var btndownload: TextView? = null
    private var btncompartir: TextView? = null
    /**
     * Empty until cargarPelicula succeeds; Play, share and favorites all read this one instance.
     */
    var pelicula = O_Peliculas()
    /**
     * Set from stored favorites by consultarFavoritos and flipped on every accepted tap.
     */
    var esFavorito = false
    private var txtFecha: TextView? = null
    private var layoutCategorias: LinearLayout? = null
    private var txtVistas: TextView? = null
    private var lydescargar: LinearLayout? = null
    private var btnFavorito: TextView? = null
    private var imgLatino: ImageView?=null
    private var imgCastellano: ImageView?=null
    private var imgSub: ImageView?=null
    private var toolbar: Toolbar? = null
    private var imgBanner: ImageView? = null
    private var imgPortada: ImageView? = null
    /**
     * The video lookup started by Play, cancelled at onDestroy so that its result is not shown on
     * a finished screen.
     */
    private var busquedaVideo: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1. Configurar Insets (Barras del sistema)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            insets
        }

        // 2. Íconos en blanco (Status Bar)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false

        setContentView(R.layout.activity_pelicula_detalle)
        prefs = getSharedPreferences("config", MODE_PRIVATE)
        // A stored null would become the text "null" here, which is handled like any source other
        // than "API".
        origenBD = prefs.getString("ORIGENDETALLEP", "FIREBASE").toString()
        // Throws if the intent carries no "id" extra, so every caller must pass one.
        movieId = intent.getStringExtra("id")!!
        // Views must be bound first: setupFavorito paints btnFavorito through safe calls, which
        // would silently do nothing on a null view.
        initViews()
        setupFavorito()
        setupVerMas()
        setupToolbar()
        // Download starts greyed out; setEnabledBtn is the matching call that restores it.
        setDisabled(btndownload!!)
        lydescargar?.isEnabled=false
        // With the "API" source nothing is loaded here, so pelicula keeps its default values.
        if (origenBD!="API"){
            cargarPelicula(movieId)}

    }

    private fun initViews() {
        txtDescripcion = findViewById(R.id.txtDescripcion)
        btndownload = findViewById(R.id.btndownload)
        btncompartir=findViewById(R.id.btncompartir)
        txtFecha = findViewById(R.id.txtFecha)
        layoutCategorias = findViewById(R.id.layoutCategorias)
        txtVistas = findViewById(R.id.txtVistas)
        lydescargar = findViewById(R.id.lydescargar)
        imgLatino= findViewById(R.id.imgLatino)
        imgCastellano= findViewById(R.id.imgCastellano)
        titulo = findViewById(R.id.titulo)
        imgSub=findViewById(R.id.imgSub)
        imgPortada=findViewById(R.id.imgPortada)
        imgBanner = findViewById(R.id.imgHeader)
        btnVerMas = findViewById(R.id.btnVerMas)
        btnFavorito = findViewById(R.id.btnFavorito)
        // The title is read at tap time, so sharing before the load finishes uses whatever titulo
        // shows then; a signed-out user is sent as "invitado".
        btncompartir!!.setOnClickListener {
            val auth = FirebaseAuth.getInstance()
            val usuarioActual = auth.currentUser
            val idusuario = usuarioActual?.uid ?: "invitado"
            // Creamos el mensaje con el nombre de la película y el link
            val mensaje = "${titulo!!.text}\n\n" +
                    "Disfruta de esta pelicula desde la App haciendo clic aquí:\n" +
                    ClassGlobal.generarLinkDinamico("pelicula", movieId, idusuario)

            // Abrimos el selector de aplicaciones
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, mensaje)
            }
            startActivity(Intent.createChooser(intent, "Compartir partido vía:"))
        }
    }

    private fun setupToolbar() {

        toolbar = findViewById(R.id.mainToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Shown only until cargarPelicula replaces it with the stored NOMBRE.
        supportActionBar?.title = intent.getStringExtra("nombre")
    }

    private fun setupFavorito() {
        // Runs with the intent's id, before the Firestore document arrives.
        consultarFavoritos()
        btnFavorito?.setOnClickListener {
            // Until cargarPelicula has filled pelicula (never, with the "API" source) there is
            // nothing to save: an entry without an id could not be matched or removed later.
            if (pelicula.id.isNullOrEmpty()) return@setOnClickListener
            esFavorito = !esFavorito

            // The stored list is reread on every tap, changed, and written back whole.
            val favoritosActuales = cargarFavoritos().toMutableList()

            if (esFavorito) {
                btnFavorito?.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.add_pelicula_ok,0,0)
                favoritosActuales.add(pelicula)
                btnFavorito?.setText("Guardado")

            } else {
                btnFavorito?.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.add_pelicula,0,0)
                // Removes every entry with this id, duplicates included.
                favoritosActuales.removeAll { it.id == movieId }
                btnFavorito?.setText("Agregar")

            }

            guardarFavoritos(favoritosActuales)
        }
    }



    private fun setupVerMas() {
        btnVerMas?.setOnClickListener {
            // The collapsed state is any maxLines other than MAX_VALUE, so the first tap expands
            // the text unless the layout already sets it unlimited.
            if (txtDescripcion!!.maxLines == Integer.MAX_VALUE) {
                txtDescripcion!!.maxLines = 4
                btnVerMas!!.setText("Ver mass...")
            } else {
                txtDescripcion!!.maxLines = Integer.MAX_VALUE
                btnVerMas!!.setText("Ver menos")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        busquedaVideo?.cancel()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Navigation is handled by onBackPressed; the return value only reports that up navigation
        // itself did nothing more.
        return false
    }
    /**
     * The dialog cannot be cancelled by the user; only the dismiss in onClick's coroutine closes
     * it.
     */
    private fun mostrarDialogoCarga(activity: FragmentActivity): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.pelicula_dialog_loading, null)

        builder.setView(view).setCancelable(false)

        // Obtener la instancia del diálogo
        val dialog = builder.create()
        dialog.show()
        return dialog

    }
    /**
     * Only btnPlayMovie is handled; clicks from views with other ids do nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnPlayMovie ->{
                // Usamos CoroutineScope con Dispatchers.IO para que la red no congele la app
                val dialog = mostrarDialogoCarga(this)
                // The scope is not tied to the activity, which is why the job is stored and
                // cancelled in onDestroy.
                busquedaVideo = CoroutineScope(Dispatchers.IO).launch {
                    val apiVideo = Api_Token_Video(applicationContext)

                    // Obtenemos servidores en segundo plano
                    val listaDeServers = pelicula.serversByLanguage

                    // Llamada bloqueante dentro del hilo de fondo
                    val videoEncontrado = apiVideo.getVideo(listaDeServers)
                    // Captured on the background thread before switching to the main one.
                    val id =pelicula.id
                    // Switch rápido al MAIN para gestionar la Interfaz (UI)
                    withContext(Dispatchers.Main) {
                        // Cerramos el diálogo aquí porque estamos seguros de que la operación de red terminó
                        dialog.dismiss()

                        // A null result means no playable video was found, so the external server
                        // list is offered.
                        if (videoEncontrado != null) {
                            // --- CASO ÉXITO: PLAYER INTERNO ---
                            val intentReproductor = Intent(this@PeliculaDetalle, Video_Player_Movie::class.java).apply {
                                // Datos del Video
                                putExtra("url", videoEncontrado.url)
                                putExtra("id", id)
                                putExtra("idioma", videoEncontrado.idioma)
                                putExtra("servidor", videoEncontrado.servidor)
                                // A movie has no episode, so capitulo and temporada go out as
                                // empty strings.
                                putExtra("tipo", "PELICULAS")
                                putExtra("capitulo", "")
                                putExtra("temporada", "")
                                putExtra("titulo", pelicula.title)
                                // Datos de la Película
                                putExtra("nombre", pelicula.title)
                                putExtra("imagen", pelicula.bannerImage)
                                putExtra("detalle", pelicula.description)
                                putExtra("tipo2", pelicula.extraLabel)
                            }
                            startActivity(intentReproductor)

                        } else {
                            // --- CASO FALLO: MODAL DE SERVIDORES ---
                            Toast.makeText(applicationContext, "Cargando servidores externos", Toast.LENGTH_LONG).show()

                            // Pasamos el objeto COMPLETO de la película
                            bottomSheet =Pelicula_modal_servidores()
                            // The sheet gets the whole movie, server map included, and a reference
                            // to itself.
                            bottomSheet.setCampo(pelicula)
                            bottomSheet.setmodal(bottomSheet)
                            // Mostrar
                            bottomSheet.show(supportFragmentManager, "Bottomsheet Fragment")
                        }
                    }
                }
            }
        }
    }

    /**
     * The whole list is stored as a single JSON string under lista_favoritos; apply writes it
     * asynchronously.
     */
    private fun guardarFavoritos(lista: List<O_Peliculas>) {
        val prefs = applicationContext.getSharedPreferences("favoritos", MODE_PRIVATE)
        val editor = prefs.edit()
        val json = Gson().toJson(lista)
        editor.putString("lista_favoritos", json)
        editor.apply()
    }
    private fun cargarFavoritos(): List<O_Peliculas> {
        val prefs = applicationContext.getSharedPreferences("favoritos", MODE_PRIVATE)
        val json = prefs.getString("lista_favoritos", null)
        val type = object : TypeToken<List<O_Peliculas>>() {}.type
        // With nothing stored, json is null, Gson returns null and the elvis gives an empty list.
        return Gson().fromJson(json, type) ?: emptyList()
    }
    /**
     * Parses the same stored list as cargarFavoritos, then sets esFavorito and the button's look
     * to match.
     */
    private fun consultarFavoritos() {
        val prefs = applicationContext.getSharedPreferences("favoritos", MODE_PRIVATE)
        val json = prefs.getString("lista_favoritos", null)
        val type = object : TypeToken<List<O_Peliculas>>() {}.type
        val lista: List<O_Peliculas> = Gson().fromJson(json, type) ?: emptyList()
        // True if any saved movie has this id.
        esFavorito = lista.any { it.id == movieId }

        // Aplicar estado visual
        if (esFavorito) {
            btnFavorito?.setText("Guardado")
            btnFavorito?.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.add_pelicula_ok,0,0)
        } else {
            btnFavorito?.setText("Agregar")
            btnFavorito?.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.add_pelicula,0,0)
        }
    }

    /**
     * Carga los datos de Firestore
     */
    private fun cargarPelicula(id: String) {
        // A missing document or one with no data leaves the screen as it is.
        db.collection("PELICULAS").document(id)
            .get()
            .addOnSuccessListener { document ->
                if (!document.exists()) return@addOnSuccessListener

                val data = document.data ?: return@addOnSuccessListener

                // Replaces the intent's id with the document id, the key later favorite toggles
                // use.
                movieId = document.id
                pelicula.apply {
                    this.id = document.id
                    // Templates turn a missing field into the text "null"; a document without
                    // DETALLE shows "null" as its description.
                    this.title = "${data["NOMBRE"]}"
                    this.secondaryTitle = "${data["NOMBRE"]}"
                    this.description = "${data["DETALLE"]}"
                    this.posterImage = "${data["IMG"]}"
                    this.bannerImage = "${data["IMAGEN"]}"
                    this.bannerImageAlt = "${data["IMAGEN2"]}"
                    this.releaseDate = "${data["FECHAR"]}"
                    this.type = "PELICULA"
                }

                // Cargar UI
                titulo?.text = pelicula.title
                txtDescripcion?.text = pelicula.description
                txtFecha?.text = pelicula.releaseDate
                supportActionBar?.title = pelicula.title

                // Must follow the apply block: cargarServidores copies pelicula.id into each
                // server.
                cargarCategorias(data)
                cargarVistas(data)
                cargarImagenes(data)
                cargarServidores(data)


            }
            .addOnFailureListener {
                // On failure pelicula stays empty, so favorite taps are ignored and Play searches
                // an empty server set.
                Snackbar.make(findViewById(android.R.id.content), "Error al cargar película", Snackbar.LENGTH_LONG).show()
            }
    }
    private fun cargarCategorias(data: Map<String, Any?>) {

        @Suppress("UNCHECKED_CAST")
        val categorias = data["CATEGORIAS"] as? List<Any> ?: return

        categorias.forEach {
            val tv = TextView(applicationContext).apply {
                text = it.toString()
                setBackgroundResource(R.drawable.borde_blanco_redondo)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                setTextColor(resources.getColor(android.R.color.white))
                // Padding values are raw pixels, while the text size is in dip.
                setPadding(28, 12, 28, 12)

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 10, 0)
                layoutParams = params
            }

            layoutCategorias?.addView(tv)
        }
    }
    private fun cargarVistas(data: Map<String, Any?>) {
        // With no VISTAS field, txtVistas keeps its layout visibility.
        val vistasDato = data["VISTAS"] ?: return

        val texto = vistasDato.toString()

        // Values that are not a plain Int, such as "12.5" or a number beyond Int range, leave the
        // count hidden.
        val vistas: Int = texto.toIntOrNull() ?: return

        txtVistas?.visibility = View.VISIBLE
        // Divisions by powers of ten are exact in BigDecimal; 1234567 gives "1.23M", 1500 gives
        // "1.50K", 999 stays "999", and 999999 rounds to "1000.00K".
        val vistasFormateadas = when {
            vistas > 999999 -> {
                val formato = DecimalFormat("0.00")
                formato.format(
                    BigDecimal.valueOf(vistas.toLong())
                        .divide(BigDecimal.valueOf(1_000_000))
                ) + "M"
            }
            vistas > 999 -> {
                val formato = DecimalFormat("0.00")
                formato.format(
                    BigDecimal.valueOf(vistas.toLong())
                        .divide(BigDecimal.valueOf(1_000))
                ) + "K"
            }
            else -> vistas.toString()
        }

        txtVistas?.text = vistasFormateadas
    }
    private fun cargarImagenes(data: Map<String, Any?>) {

        // A missing field becomes the URL "null", which Glide is still asked to load.
        val bannerUrl = "${data["IMAGEN"]}"
        val portadaUrl = "${data["IMG"]}"

        // Throws if the layout lacks either image view.
        cargarImagen(bannerUrl, imgBanner!!)
        cargarImagen(portadaUrl, imgPortada!!)
    }

    private fun cargarImagen(url: String, imageView: ImageView) {
        // Glide is bound to this activity, so the requests follow its lifecycle.
        Glide.with(this)
            .load(url)
            .into(imageView)
    }
    private fun cargarServidores(data: Map<String, Any?>) {

        // Maps each language key to its document field and flag image; SUBTITULADO and JAPONES
        // share imgSub, so either one shows it.
        val configMap = mapOf(
            "LATINO" to Pair("SERVIDORES", imgLatino),
            "CASTELLANO" to Pair("SERVERCASTELLANO", imgCastellano),
            "SUBTITULADO" to Pair("SERVERSUB", imgSub),
            "JAPONES" to Pair("SERVERJAP", imgSub)
        )

        for ((idioma, cfg) in configMap) {

            val (campo, imageView) = cfg

            @Suppress("UNCHECKED_CAST")
            val map = data[campo] as? Map<String, String> ?: continue

            val lista = map.map { (nombre, url) ->
                O_Pelicula_Servidor().apply {
                    this.nombre = nombre
                    this.url = url
                    // Each server carries the movie's id, set earlier in cargarPelicula.
                    this.id = pelicula.id
                }
            }.toMutableList()

            // An empty map still stores an empty list for the language but leaves its flag as the
            // layout has it.
            if (lista.isNotEmpty()) {
                imageView?.visibility = View.VISIBLE
            }


            // metemos en el mapa del objeto
            pelicula.serversByLanguage[idioma] = lista
        }
    }

     /**
      * Greys out both the text and the top drawable (index 1 of compoundDrawables); a button
      * without a top drawable only changes its text colour.
      */
     fun setDisabled(btn: TextView) {
        btn.isEnabled = false

        // Cambiar color del texto
        btn.setTextColor(Color.parseColor("#888888"))

        // Cambiar color del drawableTop
        val icon = btn.compoundDrawables[1] // 1 = top

        icon?.setColorFilter(
            Color.parseColor("#888888"),
            PorterDuff.Mode.SRC_IN
        )
    }
     /**
      * Counterpart of setDisabled: re-enables the button, sets #C1BCBC text and clears the top
      * icon's tint.
      */
     fun setEnabledBtn(btn: TextView) {
        btn.isEnabled = true
        btn.setTextColor(Color.parseColor("#C1BCBC"))
        val icon = btn.compoundDrawables[1]
        icon?.clearColorFilter()
    }
}
