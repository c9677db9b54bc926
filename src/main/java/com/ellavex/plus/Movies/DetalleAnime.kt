/*
 * Shows one anime read from the Firestore document ANIME/<id>, fills the header views, and lists
 * the episodes of the season chosen in the spinner, page by page. Episodes come either from a
 * per-season Firestore subcollection, paged with a document cursor, or from Api_serie, paged with
 * a numeric offset; the ORIGENCAPITULOS preference picks the source, and an API error switches the
 * screen to Firestore. CargarMovie fills the spinner. Each spinner selection builds a fresh
 * adapter and resets the paging state, and the scroll listener then asks for further pages until a
 * short or empty page marks the end. Each request remembers the adapter it was made for and drops
 * its result if the season changed meanwhile, while the favourite toggle keeps a Gson-encoded list
 * in the "favoritos" preferences.
 */
package com.ellavex.plus.Movies

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Serie_Listado_Capitulos
import com.ellavex.plus.clases.O_Pelicula_Servidor
import com.ellavex.plus.clases.O_Peliculas

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

/**
 * The scroll listener, the spinner listener and the request callbacks all share the paging fields
 * below. Firestore task listeners added without an executor run on the main thread, and the API
 * callback is moved there with runOnUiThread, so these fields are read and written only on that
 * thread.
 */
class DetalleAnime : BaseActivity() {

    /**
     * A single Firestore instance serves both the anime document read and the per-season episode
     * queries.
     */
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Document id of the anime, taken from the "id" extra. When the extra is absent, toString()
     * turns the null into the text "null", and that text is then used as the id.
     */
    var idmovie: String = ""
    var titulopelicula: String = ""
    var titulo: String = ""
    var detalle: String = ""
    var imagen: String = ""
    /**
     * True while this anime is in the stored favourite list. consultarFavorito sets it at start-up
     * and each tap on tmilista flips it.
     */
    var estadofavorito = false

    internal var tdetallemovie: TextView? = null
    internal var tvermas: TextView? = null
    private var imagebanner: ImageView? = null
    private var imageportada: ImageView? = null
    private var tnombremovie: TextView? = null
    private var tfechaestreno: TextView? = null
    private var tcategoria: TextView? = null
    private var ttemporadas: TextView? = null

    private var tmilista: TextView? = null
    private var btcomentar: TextView? = null

    private var tseriecalificacion: TextView? = null
    private var tserienolike: TextView? = null
    private var tserielike: TextView? = null
    private var tserievistas: TextView? = null

    private var categorias: LinearLayout? = null

    private var spinner: Spinner? = null
    private var recicler: RecyclerView? = null
    private var testadoemision: TextView? = null
    private var toolbar: Toolbar? = null
    private var btncompartir: TextView? = null
    private var mAdView: AdView? = null
    /**
     * Anime-level data filled by CargarMovie. It is the object stored in favourites, and its title
     * prefixes each episode's secondaryTitle, so anything that runs before the read completes sees
     * its initial values.
     */
    private var serie: O_Peliculas = O_Peliculas()

    private var progressBar: ProgressBar? = null
    private var adaptadorCapitulos: R_Serie_Listado_Capitulos? = null

    /**
     * Firestore cursor holding the last document of the previous page, passed to startAfter. Null
     * means the next query starts at the first document of the season.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Set when a page comes back short or empty. It stops further scroll-triggered loads until a
     * season change clears it.
     */
    private var isLastPage = false
    /**
     * Keeps requests from overlapping: it is set before each request and cleared once that page is
     * applied or a handled failure comes back.
     */
    private var isLoading = false
    /**
     * Page size for the Firestore queries in loadNextItems.
     */
    private val itemsPerPage = 10
    /**
     * Page size for the API path. The scroll listener advances offset by this amount, and a
     * response with fewer items ends paging.
     */
    private var limite = 10
    /**
     * Number of API items already requested for the current season, stepping 0, 10, 20 and so on.
     * Each season change resets it to 0.
     */
    private var offset = 0
    private val apiClient = Api_serie()

    /**
     * Only the exact text "API" selects the Api_serie path; any other value uses Firestore.
     * consultarCapitulos can overwrite it with "FIREBASE" at run time.
     */
    private lateinit var origen: String
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_anime)
        // Returns the insets untouched, so no padding for the system bars is applied to the
        // content here.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            insets
        }
        // Asks for light status-bar icons, which suit a dark header.
        WindowInsetsControllerCompat(window,window.decorView).isAppearanceLightStatusBars = false
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE)
        // Defaults to "FIREBASE" when the key is missing, so Firestore is the source unless the
        // preference says "API".
        origen = sharedPreferences.getString("ORIGENCAPITULOS", "FIREBASE").toString()
        mAdView = findViewById<AdView>(R.id.adViews)
        val adRequest = AdRequest.Builder().build()
        // The ad request is built with default settings and starts loading as soon as the screen
        // is created.
        mAdView!!.loadAd(adRequest)
        categorias = findViewById(R.id.lycategorias)
        btncompartir = findViewById(R.id.btncompartir)
        testadoemision = findViewById(R.id.testadoemision)
        idmovie = intent.getStringExtra("id").toString()
        imagebanner = findViewById(R.id.imgicono)
        tseriecalificacion = findViewById(R.id.tseriecalificacion)
        tserielike = findViewById(R.id.tserielike)
        tserienolike = findViewById(R.id.tserienolike)
        tserievistas = findViewById(R.id.tserievistas)
        btcomentar = findViewById(R.id.btncomentar)


        tvermas = findViewById(R.id.vermas)


        imageportada = findViewById(R.id.imagen2)


        ttemporadas = findViewById(R.id.ttemporadas)


        tmilista = findViewById(R.id.tmilista)


        tnombremovie = findViewById(R.id.tnombremovie)


        tfechaestreno = findViewById(R.id.tfechaestreno)


        tcategoria = findViewById(R.id.tcategoria)


        tdetallemovie = findViewById(R.id.tdetallemovie)

        progressBar = findViewById(R.id.progressBar)

        // The comment button starts greyed out and unclickable; setEnabledBtn reverses both
        // changes.
        setDisabled(btcomentar!!)
        recicler = findViewById(R.id.recicler)
        recicler!!.setLayoutManager(LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false))
        // Loads the next page once the last item becomes visible. Every scroll event re-checks the
        // condition, so the isLoading and isLastPage guards are what keep one page from being
        // requested several times.
        recicler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // API mode pages by offset. Firestore mode pages by the lastVisible cursor inside
                // loadNextItems.
                if (origen.equals("API")) {
                    if (!isLoading && !isLastPage) {
                        // The rule needs three things: the last row on screen, no empty layout,
                        // and at least one full page already loaded. For example, with 10 items, 6
                        // visible and the first visible at position 4, 6 + 4 = 10 ≥ 10, so a load
                        // starts. A first page shorter than 10 never triggers one.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= limite) {
                            isLoading = true
                            // The offset moves forward before the call, so the request asks for
                            // the next slice: 0, then 10, then 20.
                            offset += limite
                            consultarCapitulos(idmovie, spinner!!.selectedItem.toString(), offset)
                        }
                    }
                }else{
                    if (!isLoading && !isLastPage) {
                        // Firestore mode checks equality rather than ≥, and it has no
                        // minimum-count condition.
                        if ((visibleItemCount + firstVisibleItemPosition) == totalItemCount && firstVisibleItemPosition >= 0) {
                            loadNextItems(spinner!!.selectedItem.toString())
                        }
                    }
                }
            }
        })
        // Toggles the synopsis between 4 lines and unlimited. Int.MAX_VALUE is used as the marker
        // for the expanded state.
        tvermas!!.setOnClickListener {
            if (tdetallemovie!!.maxLines == Int.MAX_VALUE) {
                tdetallemovie!!.maxLines = 4
                tvermas!!.setText("Ver mass...")
            } else {
                tdetallemovie!!.maxLines = Int.MAX_VALUE
                tvermas!!.setText("Ver menos")
            }
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The toolbar first shows the name passed in the intent; CargarMovie replaces it with the
        // stored NOMBRE.
        supportActionBar!!.setTitle(intent.getStringExtra("nombre"))
        spinner = findViewById(R.id.spinner)
        // The read is asynchronous, so its result arrives after the spinner listener below is
        // attached. That listener therefore sees the adapter set inside CargarMovie.
        CargarMovie()



        // Tints the spinner's background, including its arrow, white.
        spinner!!.background.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        // Each selection, including the one made when CargarMovie sets the adapter, starts that
        // season from its first page.
        spinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The selected item's view is the spinner's first child; its text is turned white
                // for the dark background.
                val selectedItemTextView: TextView = parent.getChildAt(0) as TextView
                selectedItemTextView.setTextColor(Color.WHITE) // El color para el texto seleccionado

                // Resets every paging field, so the new season starts at offset 0 and with no
                // cursor.
                isLoading = false
                lastVisible = null
                isLastPage = false
                offset = 0
                // A new adapter instance clears the list, and its identity is also what the
                // pending-request checks compare against to drop late pages.
                adaptadorCapitulos = R_Serie_Listado_Capitulos(applicationContext, this@DetalleAnime, "ANIME")
                recicler!!.setAdapter(adaptadorCapitulos)
                // The season name shown in the spinner is also the Firestore subcollection name
                // and the season parameter sent to the API.
                loadNextItems(spinner!!.selectedItem.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // This runs before CargarMovie has completed; it compares stored ids with idmovie, which
        // is already known from the intent.
        consultarFavorito()

        btncompartir!!.setOnClickListener {
            val idSerie = idmovie // El ID del anime
            val nombre = tnombremovie!!.text  // El título del anime


            val user = FirebaseAuth.getInstance().currentUser
            // Signed-out users are passed to the link builder as "invitado".
            val refUsuario = user?.uid ?: "invitado"

            // Generamos el enlace con la función global
            val linkDinamico = ClassGlobal.generarLinkDinamico("anime", idSerie, refUsuario)

            val tituloCuerpo = "$nombre"

            // The message is the anime's displayed name, a blank line, and then the generated
            // link.
            val textoCompartir = "$tituloCuerpo\n\nDisfruta de este anime desde la App haciendo clic aquí:\n$linkDinamico"

            // Disparamos el mensaje SOLO como TEXTO PLANO.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, textoCompartir)

            // The system chooser lets the user pick which app sends the text.
            startActivity(Intent.createChooser(intent, "Compartir partido vía:"))
        }


        tmilista!!.setOnClickListener {
            // Removing a favourite matches on serie.id, which is filled only once CargarMovie's
            // read succeeds.
            if (estadofavorito) {
                estadofavorito = false
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula, 0, 0)

                var listaFavoritos = cargarFavoritos()?.toMutableList()



                if (listaFavoritos != null) {
                    // removeIf exists only from API 24, so on older devices the list is saved back
                    // unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        listaFavoritos.removeIf { pelicula ->
                            pelicula.id == serie.id
                        }
                    }
                    guardarFavoritos(listaFavoritos)
                }



                tmilista!!.setText("Agregar")
            } else {
                // Adding stores the whole serie object as it stands at the moment of the tap.
                estadofavorito = true
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula_ok, 0, 0)

                var listaFavoritos = cargarFavoritos()?.toMutableList()


                if (listaFavoritos == null) {
                    listaFavoritos = mutableListOf()
                }

                // The item is appended at the end of the stored list.
                listaFavoritos.add(serie)

                guardarFavoritos(listaFavoritos)

                tmilista!!.setText("Guardado")
            }


        }

    }


    /**
     * Overwrites the whole stored list with a fresh JSON encoding under "lista_favoritos". apply()
     * writes to disk in the background and does not report failures.
     */
    private fun guardarFavoritos(listaFavoritos: List<O_Peliculas>) {
        val sharedPref = getSharedPreferences("favoritos", MODE_PRIVATE)
        val editor = sharedPref.edit()
        val gson = Gson()
        val json = gson.toJson(listaFavoritos)
        editor.putString("lista_favoritos", json)
        editor.apply()
    }

    /**
     * Decodes the stored JSON into O_Peliculas through a TypeToken. When nothing is stored yet it
     * returns an empty list, so callers can add to it directly.
     */
    private fun cargarFavoritos(): List<O_Peliculas> {
        val sharedPref = getSharedPreferences("favoritos", MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPref.getString("lista_favoritos", null)
        return if (json != null) {
            val type = object : TypeToken<List<O_Peliculas>>() {}.type
            gson.fromJson(json, type)
        } else {
            mutableListOf()
        }
    }



    /**
     * Sets estadofavorito and the button's label and icon from the stored list. Three cases: the
     * id is found, the list exists without it, or there is no stored list at all.
     */
    fun consultarFavorito(){
        val sharedPref = getSharedPreferences("favoritos", MODE_PRIVATE)
        val type = object : TypeToken<List<O_Peliculas>>() {}.type
        // Gson returns null for a null JSON string, which is how the "nothing stored" case reaches
        // the else branch.
        val listaFavoritos: List<O_Peliculas>? = Gson().fromJson(sharedPref.getString("lista_favoritos", null), type)
        var existe = false

        if(listaFavoritos != null) {
            for (pelicula in listaFavoritos) {
                // The first match is enough, so the loop stops there.
                if (pelicula.id == idmovie) {
                    estadofavorito = true
                    tmilista!!.setText("Guardado")
                    tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula_ok, 0, 0)
                    existe = true
                    break
                }
            }

            if (!existe) {
                estadofavorito = false
                tmilista!!.setText("Agregar")
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula, 0, 0)
            }
        } else // sin lista guardada: mostrar estrella sin relleno
        {
            estadofavorito = false
            tmilista?.setText("Agregar")
            tmilista?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.baseline_favorite_nok, 0, 0)
        }
    }

    /**
     * Makes the text collapsible: when the TextView's current layout has more than maxLines lines,
     * it appends a clickable "... Ver más" that, on click, restores the full text with no line
     * limit.
     */
    fun getSpannableText(text: String, maxLines: Int, textView: TextView) {
        val spannableBuilder = SpannableStringBuilder(text)
        // Before the first layout pass, layout is null, so lineCount is 0 and lastLineStart falls
        // back to 0. No span is added in that case.
        val lineCount = textView.layout?.lineCount ?: 0
        val lastLineStart = textView.layout?.getLineStart(lineCount - 1) ?: 0
        Toast.makeText(applicationContext, " 1 - $lineCount", Toast.LENGTH_SHORT).show()

        Toast.makeText(applicationContext, " 1 - $lastLineStart", Toast.LENGTH_SHORT).show()

        if (lineCount > maxLines) {


            val showMoreClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Toast.makeText(applicationContext, " expandiendo - $lastLineStart", Toast.LENGTH_SHORT).show()
                    textView.maxLines = Int.MAX_VALUE
                    textView.setText(text)
                    textView.setMovementMethod(null)
                }
            }

            // The span covers only the appended suffix, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // typed at either edge outside it.
            spannableBuilder.append("... Ver más", showMoreClickableSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // lastLineStart is an offset in the original text, and it stays valid because the
            // suffix was added after that text, not before it.
            spannableBuilder.insert(lastLineStart,"\n")
            textView.setText(spannableBuilder)
            textView.movementMethod = null
        } else{
            textView.setText(text)
        }
    }

    /**
     * Reads ANIME/<idmovie> once, copies its fields into serie and the header views, builds the
     * category badges, loads both images, and fills the season spinner. Errors reported by the
     * task are not shown; an unsuccessful task or a missing document leaves the screen as laid
     * out.
     */
    fun CargarMovie() {
        try {
            // The try/catch around the call only catches exceptions thrown while starting the
            // read. Anything thrown later inside the completion listener is outside it.
            db.collection("ANIME").document(idmovie).get()
                .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                    if (task.isSuccessful) {

                        val document = task.getResult()
                        if (document.exists()) {
                            val datos = document.data
                            // NOMBRE, DETALLE, IMG, IMAGEN, IMAGEN2 and FECHAR are read with
                            // toString(), so a missing field shows up as the text "null".
                            supportActionBar!!.title = datos!!["NOMBRE"].toString()
                            serie.title = datos["NOMBRE"].toString()
                            serie.description = datos["DETALLE"].toString()
                            serie.posterImage =  datos["IMG"].toString()
                            serie.bannerImageAlt =  datos["IMAGEN2"].toString()
                            serie.bannerImage =  datos["IMAGEN"].toString()
                            serie.id = document.id
                            serie.releaseDate = datos["FECHAR"].toString()
                            serie.extraLabel = "ANIME"
                            serie.type = "ANIME"
                            titulo = datos["NOMBRE"].toString()
                            detalle = datos["DETALLE"].toString()
                            imagen = datos["IMG"].toString()
                            tnombremovie!!.setText(datos["NOMBRE"].toString())
                            tfechaestreno!!.setText(datos["FECHAR"].toString())
                            tcategoria!!.setText(datos["CATEGORIA"].toString())
                            tdetallemovie!!.setText(datos["DETALLE"].toString())

                            // Only the value "E" changes the badge; any other state leaves the
                            // layout's default text and background.
                            if (datos["ESTADOSERIE"] != null) {
                                if (datos["ESTADOSERIE"].toString().equals("E")) {
                                    testadoemision!!.setText("  EMISION  ")
                                    testadoemision!!.setBackgroundResource(R.drawable.serie_fondo_verde)
                                }
                            }
                            // The observation line stays hidden unless the field holds non-empty
                            // text.
                            if (datos["OBSERVACION"] != null &&  !datos["OBSERVACION"].toString().equals("")) {
                                tserienolike!!.setVisibility(View.VISIBLE)
                                tserienolike!!.setText(datos["OBSERVACION"].toString())
                            }
                            // The average is the CALIFICACION total divided by the NCALIFICACION
                            // count, for example 45 / 10 giving "4.50". String.format uses the
                            // default locale, so the separator may be a comma. When the total is
                            // 0, the view is shown with whatever text it already had.
                            if (datos["CALIFICACION"] != null) {
                                tseriecalificacion!!.setVisibility(View.VISIBLE)
                                val calificacionlike = document.getLong("CALIFICACION") ?: 0L
                                val numcalifcacionlike =
                                    document.getLong("NCALIFICACION") ?: 0L

                                if (calificacionlike > 0) {
                                    val calculo = calificacionlike.toDouble() / numcalifcacionlike
                                    val resultado = String.format("%.2f", calculo)
                                    tseriecalificacion!!.text = resultado
                                }
                            }
                            if (datos["VISTAS"] != null) {
                                tserievistas!!.setVisibility(View.VISIBLE)
                                // VISTAS must read as a whole number within Int range, otherwise
                                // toInt() throws inside this listener.
                                val visitas = datos["VISTAS"].toString().toInt()
                                var mivisitas = visitas.toString()
                                // Up to 999 the count is shown as is. Above that it is divided by
                                // a thousand or a million and written with two decimals, for
                                // example 1500 giving "1.50K" and 2,500,000 giving "2.50M".
                                // Dividing by a power of ten always yields a terminating
                                // BigDecimal, so divide() without a scale does not throw.
                                if (visitas > 999) {
                                    val valorLargeDecimal = visitas.toLong().toBigDecimal()
                                    if (visitas > 999999) {
                                        mivisitas =
                                            DecimalFormat("0.00").format(valorLargeDecimal.divide(1000000.toBigDecimal())) + "M"
                                    } else {
                                        mivisitas =
                                            DecimalFormat("0.00").format(valorLargeDecimal.divide(1000.toBigDecimal())) + "K"
                                    }
                                }
                                tserievistas!!.text = mivisitas

                            }


                            // Line count is known only after layout, so the check waits for the
                            // next global layout after the synopsis text is set.
                            tdetallemovie!!.getViewTreeObserver()
                                .addOnGlobalLayoutListener(object :
                                    ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        if (tdetallemovie!!.getLineCount() > 4) {
                                            tvermas!!.setVisibility(View.VISIBLE)
                                        } else {
                                            tvermas!!.setVisibility(View.GONE)
                                        }
                                        // Solo se evalúa en el primer layout
                                        tdetallemovie!!.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this)
                                    }
                                })


                            titulopelicula = datos["NOMBRE"].toString()
                            // TEMPORADAS must be present as a list; the !! on the next line throws
                            // otherwise. Its size gives the season count and its entries fill the
                            // spinner.
                            val temporadas = document["TEMPORADAS"] as List<*>?
                            val cantidadElementos = temporadas!!.size
                            // Each category becomes a small rounded white-bordered badge appended
                            // to lycategorias. Repeated calls keep adding badges, since the
                            // container is never cleared here.
                            if (datos["CATEGORIAS"] != null) {
                                val listaCategorias : List<*> = datos["CATEGORIAS"] as List<*>
                                for (categoria in listaCategorias) {
                                    val textView = TextView(applicationContext)
                                    textView.text = categoria.toString()
                                    textView.setBackgroundResource(R.drawable.borde_blanco_redondo)
                                    textView.setTextSize(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        9F
                                    )
                                    textView.setTextColor(getResources().getColor(android.R.color.white))
                                    // Padding and margins are given in raw pixels, while the text
                                    // size is in dp, so badge spacing varies with screen density.
                                    textView.setPadding(28, 8, 28, 8)  // Padding inside the badge
                                    val layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    layoutParams.setMargins(
                                        0,
                                        0,
                                        10,
                                        0
                                    ) // Margen entre elementos
                                    textView.setLayoutParams(layoutParams)
                                    categorias!!.addView(textView)

                                }
                            }
                            // The label is the season count followed by " Temporadas", for example
                            // "3 Temporadas".
                            ttemporadas!!.text = cantidadElementos.toString() + " Temporadas"
                            val urlbanner = datos["IMAGEN"].toString()
                            // The banner uses IMAGEN and the poster uses IMG.
                            DownloadImage(urlbanner, imagebanner!!)

                            val urlportada = datos["IMG"].toString()
                            DownloadImage(urlportada, imageportada!!)
                            val adapter = ArrayAdapter(
                                applicationContext,
                                android.R.layout.simple_dropdown_item_1line,
                                datos["TEMPORADAS"] as List<*>
                            )
                            // Setting the adapter makes the spinner select its first season, which
                            // fires onItemSelected and loads that season's first page.
                            spinner!!.setAdapter(adapter)
                        }
                    }
                }
        } catch (ex: Exception) {
            // The message includes the exception's text.
            Snackbar.make(findViewById(android.R.id.content), "Error Cargar Movie: $ex", Snackbar.LENGTH_SHORT)
                .show()
        }
    }


    //Metodo para cargar la imagen desde Url
    private fun DownloadImage(imageUrl: String, view: ImageView){

        // Glide ties the request to this activity's lifecycle and loads the image asynchronously
        // into the given view.
        Glide.with(this@DetalleAnime)
            .load(imageUrl)
            .into(view)
    }


    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts the same as the back button.
        onBackPressed()
        return false
    }

    /**
     * Requests the next page of episodes for the given season. API mode delegates to
     * consultarCapitulos with the current offset. Firestore mode queries
     * ANIME/<idmovie>/<temporada> ten documents at a time, continuing after lastVisible, and
     * appends the mapped episodes to the adapter.
     */
    private fun loadNextItems(temporada: String) {
        // Here offset is not advanced, because this is the first-page call made on a season
        // change; the scroll listener advances it for later pages.
        if (origen.equals("API")) {
            isLoading = true
            consultarCapitulos(idmovie, temporada, offset)
            return
        }

        isLoading = true

        val baseRef = db.collection("ANIME").document(idmovie)
            .collection(temporada)

        // Order follows Firestore's default, which is ascending document id, since no orderBy is
        // given.
        var query: Query = baseRef.limit(itemsPerPage.toLong())

        if (lastVisible != null) {
            // Continues right after the last document of the previous page, so no document is
            // repeated or skipped between pages.
            query = query.startAfter(lastVisible!!)
        }

        // A page that comes back after another season was chosen belongs to an adapter no longer
        // shown, and is dropped.
        val adaptador = adaptadorCapitulos
        // The adapter is captured before the request, and the listeners below compare it with the
        // current one.
        query.get()
            .addOnSuccessListener { documentSnapshots: QuerySnapshot ->
                if (adaptador !== adaptadorCapitulos) return@addOnSuccessListener
                // An empty result ends paging. isLoading is left set here, which is harmless
                // because isLastPage already stops the scroll listener and a season change resets
                // both flags.
                if (!documentSnapshots.isEmpty()) {
                    progressBar!!.visibility = View.VISIBLE
                    // The cursor is taken from the raw result, including a skipped PARAMETROS
                    // document, so that document is not fetched again.
                    lastVisible = documentSnapshots.documents[documentSnapshots.size() - 1]

                    val peliculasList: MutableList<O_Peliculas> = ArrayList()

                    for (documento in documentSnapshots) {
                        // A PARAMETROS document in a season collection is not an episode and is
                        // skipped.
                        if (documento.id.equals("PARAMETROS")) continue

                        val nuevaPelicula = O_Peliculas()
                        nuevaPelicula.episodeId = documento.id
                        nuevaPelicula.title = documento.data["NOMBRE"].toString()
                        // The secondary title reads "<anime> - <season> - <episode>", using the
                        // anime title held in serie at this moment.
                        nuevaPelicula.secondaryTitle = serie.title + " - " + temporada + " - " + documento.data["NOMBRE"]
                        nuevaPelicula.description = documento.data["DETALLE"].toString()
                        nuevaPelicula.bannerImage = documento.data["IMG"].toString()
                        nuevaPelicula.videoUrl = documento.data["URL"].toString()
                        nuevaPelicula.seriesId = idmovie
                        nuevaPelicula.season = temporada
                        nuevaPelicula.extraLabel = "ANIME"
                        nuevaPelicula.type = "ANIME"

                        // Servidores LATINO
                        if (documento.data["SERVIDORES"] != null) {
                            // Each server map pairs a server name with its URL. Every entry
                            // becomes one O_Pelicula_Servidor carrying the episode id, and the
                            // same pattern repeats for the CASTELLANO, SUBTITULADO and JAPONES
                            // maps below.
                            val servers = documento.data["SERVIDORES"] as Map<String, String>
                            val latinoList: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((key, value) in servers) {
                                val servidor = O_Pelicula_Servidor()
                                servidor.nombre = key
                                servidor.url = value
                                servidor.id = documento.id
                                latinoList.add(servidor)
                            }
                            // An episode only has a language key when its field exists in the
                            // document.
                            nuevaPelicula.serversByLanguage["LATINO"] = latinoList
                        }

                        // Servidores CASTELLANO
                        if (documento.data["SERVERCASTELLANO"] != null) {
                            val servers = documento.data["SERVERCASTELLANO"] as Map<String, String>
                            val castellanoList: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((key, value) in servers) {
                                val servidor = O_Pelicula_Servidor()
                                servidor.nombre = key
                                servidor.url = value
                                servidor.id = documento.id
                                castellanoList.add(servidor)
                            }
                            nuevaPelicula.serversByLanguage["CASTELLANO"] = castellanoList
                        }

                        // Servidores SUBTITULADO
                        if (documento.data["SERVERSUB"] != null) {
                            val servers = documento.data["SERVERSUB"] as Map<String, String>
                            val subList: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((key, value) in servers) {
                                val servidor = O_Pelicula_Servidor()
                                servidor.nombre = key
                                servidor.url = value
                                servidor.id = documento.id
                                subList.add(servidor)
                            }
                            nuevaPelicula.serversByLanguage["SUBTITULADO"] = subList
                        }

                        if (documento.data["SERVERJAP"] != null) {
                            val servers = documento.data["SERVERJAP"] as Map<String, String>
                            val japList: MutableList<O_Pelicula_Servidor> = ArrayList()

                            for ((key, value) in servers) {
                                val servidor = O_Pelicula_Servidor()
                                servidor.nombre = key
                                servidor.url = value
                                servidor.id = documento.id
                                japList.add(servidor)
                            }
                            nuevaPelicula.serversByLanguage["JAPONES"] = japList
                        }

                        // Nuevo si tiene menos de 2 días
                        var diferenciados = 0.0
                        // Episodes without a FECHA timestamp are never marked new.
                        if (documento.getTimestamp("FECHA") != null) {
                            val fecha = Date()
                            val fechaC = documento.getTimestamp("FECHA")!!.toDate()
                            val fechaBase = fechaC.time
                            // Integer division by 86,400,000 ms gives whole elapsed days, rounded
                            // toward zero. For example, 47 hours gives 1 and 49 hours gives 2, and
                            // a future date gives 0 or a negative number.
                            diferenciados = ((fecha.time - fechaBase) / (1000 * 60 * 60 * 24)).toDouble()

                            // Anything under two whole days, including a future date, is marked
                            // "S".
                            if (diferenciados.toInt() < 2) {
                                nuevaPelicula.newMovie = "S" // Es Nuevo
                            } else {
                                nuevaPelicula.newMovie = "N" // No es nuevo
                            }
                        } else {
                            nuevaPelicula.newMovie = "N" // No es nuevo
                        }

                        peliculasList.add(nuevaPelicula)
                    }

                    // Cargamos todos los episodios formateados
                    adaptadorCapitulos!!.addAll(peliculasList)

                    progressBar!!.visibility = View.GONE
                    isLoading = false

                    // The count includes a skipped PARAMETROS document, so ten documents with one
                    // of them skipped add nine episodes and still do not end paging.
                    if (documentSnapshots.size() < itemsPerPage) {
                        isLastPage = true
                    }
                } else {
                    // Nothing is appended and no cursor moves on this path.
                    isLastPage = true
                }
            }
            .addOnFailureListener { e: Exception ->
                if (adaptador !== adaptadorCapitulos) return@addOnFailureListener
                // The error is shown only when it belongs to the season still on screen.
                Toast.makeText(this, "Error: $e", Toast.LENGTH_SHORT).show()
                // The cursor stays, so the next scroll asks for the same page again.
                isLoading = false
            }
    }

    /**
     * Asks Api_serie for one page of episodes at the given offset and hands the answer to
     * procesarRespuesta on the UI thread. On error it falls back to Firestore for this screen.
     */
    private fun consultarCapitulos(
        idserie: String,
        temporada: String,
        offset: Int
    ) {
        // Captured so that a reply arriving after a season change can be recognised and ignored.
        val adaptador = adaptadorCapitulos
        apiClient.consultarCapitulos(idserie, temporada, offset,"ANIME") { response, error ->
            runOnUiThread {
                // An answer for a season no longer shown is dropped.
                if (adaptador !== adaptadorCapitulos) return@runOnUiThread
                if (error != null) {
                    Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                    // On error, this screen switches to Firestore for the rest of its life. It
                    // then reloads the selected season from its first page.
                    origen = "FIREBASE"
                    isLoading = false
                    // Usar Firebase de respaldo
                    adaptadorCapitulos = R_Serie_Listado_Capitulos(applicationContext, this@DetalleAnime, "ANIME")
                    recicler!!.setAdapter(adaptadorCapitulos)
                    // The selection is read again here because it may differ from the season the
                    // request was made for; the parameter is only the fallback.
                    val temporadaActual = spinner?.selectedItem?.toString() ?: temporada
                    loadNextItems(temporadaActual)
                } else if (response != null) {
                    // An answer with neither a response nor an error does nothing, which leaves
                    // isLoading set.
                    procesarRespuesta(response)
                }
            }
        }
    }

    /**
     * Parses a JSON array of episodes into O_Peliculas and appends them to the adapter. A missing
     * required key or malformed JSON jumps to the catch, so none of that page is added and the
     * paging flags keep their values.
     */
    private fun procesarRespuesta(response: String) {
        try {
            val listaPeliculas = ArrayList<O_Peliculas>()
            // The response must be a top-level JSON array; an object or plain text throws here.
            val jsonArray = JSONArray(response)

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                val pelicula = O_Peliculas()

                // ====================================================
                // MAPEO DE CAPÍTULOS
                // ====================================================
                pelicula.episodeId = jsonObject.getString("idcapitulo")
                pelicula.title = jsonObject.getString("nombre")
                // In this path the secondary title joins season and episode with "-" without
                // spaces, unlike the Firestore path.
                pelicula.secondaryTitle = serie.title + " - " + jsonObject.getString("temporada") + "-" + jsonObject.getString("nombre")
                var detalle = jsonObject.optString("detalle", "")
                // optString can return the literal text "null" for a JSON null, so that text is
                // turned into an empty description.
                detalle = if (detalle.equals("null")) "" else detalle
                pelicula.description = detalle
                pelicula.bannerImage = jsonObject.getString("img")
                // A missing urlpagina gives an empty video URL instead of an exception.
                pelicula.videoUrl = jsonObject.optString("urlpagina", "")
                pelicula.seriesId = idmovie
                pelicula.season = jsonObject.getString("temporada")
                pelicula.extraLabel = "ANIME"
                pelicula.type = "ANIME"
                pelicula.newMovie = "N"

                // ==========================================
                // 1. SERVIDORES (LATINO)
                // ==========================================
                if (!jsonObject.isNull("servidores")) {
                    // Each server field holds a JSON object encoded as a string, so it is parsed a
                    // second time. Every key becomes a server name and its value the URL, tagged
                    // with the episode id; the three blocks below follow the same steps.
                    val serversJsonString = jsonObject.getString("servidores")
                    val serversJson = JSONObject(serversJsonString)

                    val latinoList = ArrayList<O_Pelicula_Servidor>()
                    val keys = serversJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = serversJson.getString(key)

                        val serverObj = O_Pelicula_Servidor()
                        serverObj.nombre = key
                        serverObj.url = value

                        serverObj.id = jsonObject.getString("idcapitulo")
                        latinoList.add(serverObj)
                    }
                    // Same language keys as the Firestore path, so the adapter sees one shape from
                    // either source.
                    pelicula.serversByLanguage["LATINO"] = latinoList
                }

                // ==========================================
                // 2. SERVERCASTELLANO
                // ==========================================
                if (!jsonObject.isNull("servercastellano")) {
                    // A server field holding text that is not a JSON object throws here and drops
                    // the whole page.
                    val castellanoJsonString = jsonObject.getString("servercastellano")
                    val castellanoJson = JSONObject(castellanoJsonString)

                    val castellanoList = ArrayList<O_Pelicula_Servidor>()
                    val keys = castellanoJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = castellanoJson.getString(key)

                        val serverObj = O_Pelicula_Servidor()
                        serverObj.nombre = key
                        serverObj.url = value

                        serverObj.id = jsonObject.getString("idcapitulo")
                        castellanoList.add(serverObj)
                    }
                    pelicula.serversByLanguage["CASTELLANO"] = castellanoList
                }

                // ==========================================
                // 3. SERVERSUB
                // ==========================================
                if (!jsonObject.isNull("serversub")) {
                    val serverSubJsonString = jsonObject.getString("serversub")
                    val serverSubJson = JSONObject(serverSubJsonString)

                    val subList = ArrayList<O_Pelicula_Servidor>()
                    val keys = serverSubJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = serverSubJson.getString(key)

                        val serverObj = O_Pelicula_Servidor()
                        serverObj.nombre = key
                        serverObj.url = value

                        serverObj.id = jsonObject.getString("idcapitulo")
                        subList.add(serverObj)
                    }
                    pelicula.serversByLanguage["SUBTITULADO"] = subList
                }

                // ==========================================
                // 4. SERVERJAP
                // ==========================================
                if (!jsonObject.isNull("serverjap")) {
                    val serverJapJsonString = jsonObject.getString("serverjap")
                    val serverJapJson = JSONObject(serverJapJsonString)

                    val japList = ArrayList<O_Pelicula_Servidor>()
                    val keys = serverJapJson.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = serverJapJson.getString(key)

                        val serverObj = O_Pelicula_Servidor()
                        serverObj.nombre = key
                        serverObj.url = value

                        serverObj.id = jsonObject.getString("idcapitulo")
                        japList.add(serverObj)
                    }
                    pelicula.serversByLanguage["JAPONES"] = japList
                }


                // ==========================================
                // 5. FECHA (Menos de 2 días)
                // ==========================================
                val fechaStr = jsonObject.optString("fecha", "")

                // Only a non-empty fecha can mark an episode as new; all others keep the "N" set
                // above.
                if (fechaStr.isNotEmpty()) {
                    try {
                        // Formato yyyy-MM-dd HH:mm:ss en UTC
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // The text is read as UTC, so the day count does not depend on the
                        // device's time zone.
                        sdf.timeZone = TimeZone.getTimeZone("UTC")
                        val fechaCreacion = sdf.parse(fechaStr)

                        val ahora = Date()
                        // Whole days as in the Firestore path; 36 hours after fecha gives 1, so
                        // the episode is marked new.
                        val diferenciados = ((ahora.time - fechaCreacion!!.time) / (1000 * 60 * 60 * 24)).toDouble()

                        // Si la diferencia de días es menos de 2
                        if (Math.floor(diferenciados) < 2) {
                            pelicula.newMovie = "S" // Es Nuevo
                        } else {
                            pelicula.newMovie = "N" // No es nuevo
                        }
                    } catch (e: Exception) {
                        // Si hay un error al leer la fecha, por defecto dejamos "N"
                        e.printStackTrace()
                        pelicula.newMovie = "N"
                    }
                } else {
                    // Sin fecha no puede ser nuevo
                    pelicula.newMovie = "N"
                }

                listaPeliculas.add(pelicula)
            }

            // The whole page is appended at once, after every item has parsed.
            adaptadorCapitulos!!.addAll(listaPeliculas)

            // Apagar carga visual
            progressBar!!.visibility = View.GONE

            // A page shorter than limite, for example 7 items, means the season has no more items
            // and paging stops.
            if (listaPeliculas.size < limite) {
                isLastPage = true
            }
            // Cleared only after a successful parse, so the next scroll can request the following
            // offset.
            isLoading = false

        } catch (e: Exception) {
            // Errors are only printed; the user sees no message for a bad page.
            e.printStackTrace()
        }
    }

    /**
     * Disables the view and greys both its text and its top compound drawable, which is index 1 of
     * getCompoundDrawables.
     */
    fun setDisabled(btn: TextView) {
        btn.isEnabled = false
        btn.setTextColor(Color.parseColor("#888888"))
        // The ?. skips the tint when the view has no top drawable.
        btn.getCompoundDrawables()[1]?.setColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Re-enables the view, sets its text to the normal light grey and removes the tint from its
     * top drawable.
     */
    fun setEnabledBtn(btn: TextView) {
        btn.isEnabled = true
        btn.setTextColor(Color.parseColor("#C1BCBC"))
        btn.getCompoundDrawables()[1]?.clearColorFilter()
    }


}
