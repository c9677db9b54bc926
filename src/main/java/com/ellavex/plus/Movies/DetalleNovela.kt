/*
 * Shows one novela from the Firestore "NOVELAS" collection and pages through its chapters season
 * by season. Chapters come either from that document's season subcollections or from the API
 * client, chosen by the "ORIGENCAPITULOS" preference. onCreate wires the views and calls
 * CargarMovie. CargarMovie fills the header and then gives the spinner its seasons. Each season
 * selection resets the paging fields and installs a new adapter, and the scroll listener then asks
 * loadNextItems or consultarCapitulos for more pages. Every callback first checks that
 * adaptadorCapitulos is still the adapter it started with, so late pages for an old season are
 * dropped. The add/remove button keeps a Gson-serialised list of O_Peliculas in the "favoritos"
 * preferences.
 */
package com.ellavex.plus.Movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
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
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Serie_Listado_Capitulos
import com.ellavex.plus.clases.O_Pelicula_Servidor
import com.ellavex.plus.clases.O_Peliculas

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

class DetalleNovela : BaseActivity() {

    /**
     * Container for one small tag view per entry of the CATEGORIAS field; CargarMovie only appends
     * to it and never clears it.
     */
    private lateinit var categorias: LinearLayout
    private var mAdView: AdView? = null
    private lateinit var testadoemision:TextView
    private lateinit var btncompartir:TextView
    /**
     * Firestore document id of the novela, read from the "id" extra; also sent as the series id to
     * the API client.
     */
    var idmovie: String = ""
    private lateinit var imagebanner: ImageView
    private lateinit var tseriecalificacion :TextView
    private lateinit var tserielike: TextView
    private lateinit var tserienolike: TextView
    private lateinit var tserievistas: TextView
    private lateinit var btcomentar: TextView
    private lateinit var tvermas: TextView
    private lateinit var imageportada: ImageView
    private lateinit var ttemporadas: TextView
    private lateinit var tmilista:TextView
    private lateinit var tnombremovie: TextView
    private lateinit var tfechaestreno: TextView
    private lateinit var tcategoria:TextView
    private lateinit var tdetallemovie:TextView
    private lateinit var toolbar: Toolbar
    private lateinit var spinner: Spinner
    private lateinit var progressBar: ProgressBar
    private lateinit var recicler: RecyclerView
    /**
     * Replaced on every season change and on the API-error fallback. Its identity is the token
     * that the paging callbacks compare against, so a page is only added to the adapter that asked
     * for it.
     */
    private var adaptadorCapitulos: R_Serie_Listado_Capitulos? = null
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Firestore cursor holding the last document of the previous page; null means the next query
     * starts at the first chapter of the season.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Set before each request and cleared when a page is handled or fails; while true, the scroll
     * listener asks for nothing more.
     */
    private var isLoading = false
    /**
     * Start position for API paging. It grows by limite on each scroll-triggered request (0, 10,
     * 20…) and returns to 0 on a season change.
     */
    private var offset=0
    /**
     * Becomes true when a page comes back short or empty; after that, scrolling loads nothing
     * until another season is picked.
     */
    private var isLastPage = false
    /**
     * Firestore page size, used both as the query limit and as the short-page test.
     */
    private val itemsPerPage = 10
    var titulopelicula =""
    var titulo=""
    var detalle = ""
    var imagen = ""
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Only the exact value "API" selects the API path; any other value pages from Firestore. It
     * can switch to "FIREBASE" while the screen is open.
     */
    private lateinit var origen :String
    /**
     * Model of the novela being shown, filled by CargarMovie. This object is what the favourites
     * button stores, and its title prefixes every chapter's secondaryTitle.
     */
    private var serie= O_Peliculas()
    /**
     * Mirrors whether idmovie is in the saved favourites; set by consultarFavorito and flipped on
     * each tap of tmilista.
     */
    var estadofavorito:Boolean=false


    /**
     * API page size; also the minimum list length before the API scroll rule will ask for another
     * page.
     */
    private var limite =10
    private val apiClient = Api_serie() // Cliente que consulta los capítulos por API

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detalle_novela)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            // Devuelve los insets sin modificarlos
            insets
        }

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false // ahora el texto será blanco


        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE)
        // Defaults to "FIREBASE" when the preference was never written.
        origen = sharedPreferences.getString("ORIGENCAPITULOS", "FIREBASE").toString()


        mAdView = findViewById(R.id.adViews)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView!!.loadAd(adRequest)

        categorias=findViewById(R.id.lycategorias)
        testadoemision=findViewById(R.id.testadoemision)
        btncompartir=findViewById(R.id.btncompartir)

        // Kotlin's toString() on a null String? returns "null", so a missing extra becomes the id
        // "null" instead of throwing.
        idmovie =intent.getStringExtra("id").toString()

        imagebanner=findViewById(R.id.imgicono)
        tseriecalificacion=findViewById(R.id.tseriecalificacion)
        tserielike =findViewById(R.id.tserielike)
        tserienolike=findViewById(R.id.tserienolike)
        tserievistas=findViewById(R.id.tserievistas)
        btcomentar=findViewById(R.id.btncomentar)
        tvermas=findViewById(R.id.vermas)
        imageportada =findViewById(R.id.imagen2)
        ttemporadas=findViewById(R.id.ttemporadas)
        tmilista=findViewById(R.id.tmilista)
        tnombremovie=findViewById(R.id.tnombremovie)
        tfechaestreno=findViewById(R.id.tfechaestreno)
        tcategoria=findViewById(R.id.tcategoria)
        tdetallemovie=findViewById(R.id.tdetallemovie)
        progressBar =findViewById(R.id.progressBar)


        // The comment button starts greyed out and disabled.
        setDisabled(btcomentar)


        recicler = findViewById(R.id.recicler)
        recicler.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

        // Paging trigger. The API path and the Firestore path use different end-of-list tests but
        // share the isLoading and isLastPage guards.
        recicler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                if (origen == "API") {
                    // Si venimos de API, usamos offset
                    if (!isLoading && !isLastPage) {
                        // Example: 5 rows visible, first visible position 5, itemCount 10 gives 10
                        // >= 10, so a request fires. The totalItemCount >= limite test means a
                        // list shorter than one page never asks for more.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount
                            && pastVisibleItems >= 0 && totalItemCount >= limite) {
                            isLoading = true
                            // The offset is advanced before the call. If the call fails,
                            // consultarCapitulos switches to Firestore rather than retrying this
                            // offset.
                            offset += limite
                            consultarCapitulos(idmovie, spinner.selectedItem.toString(), offset)
                        }
                    }
                } else {
                    // Si venimos de Firebase, seguimos con paginación por lastVisible
                    if (!isLoading && !isLastPage) {
                        // Firestore paging resumes from lastVisible and ignores offset. It fires
                        // only when the last row is exactly on screen.
                        if (visibleItemCount + pastVisibleItems == totalItemCount
                            && pastVisibleItems >= 0) {
                            // loadNextItems sets isLoading itself, so it is not set here.
                            loadNextItems(spinner.selectedItem.toString())
                        }
                    }
                }
            }
        })

        // Int.MAX_VALUE is the only value treated as expanded. Any other maxLines counts as
        // collapsed, so the first tap always expands.
        tvermas.setOnClickListener {
            if (tdetallemovie.maxLines == Int.MAX_VALUE) {
                // Está expandido → lo reducimos a 4 líneas
                tdetallemovie.maxLines = 4
                tvermas.text = "Ver mass..."
            } else {
                // Está contraído → lo expandimos a todo
                tdetallemovie.maxLines = Integer.MAX_VALUE
                tvermas.text = "Ver menos"
            }
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Temporary title taken from the intent; CargarMovie replaces it with the stored NOMBRE
        // once the document arrives.
        supportActionBar!!.title = intent.getStringExtra("nombre")

        spinner = findViewById<Spinner>(R.id.spinner)


        // The Firestore answer arrives later. When it does, setting the spinner adapter selects
        // the first season, which fires onItemSelected and starts the first chapter load.
        CargarMovie()

        // Cambiar el color del ítem seleccionado en el Spinner
        spinner.background.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)

        // Listener para manejar el cambio de selección en el Spinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Called on every season selection. It clears all paging state so the new season
            // starts at its first page.
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                // Cambiar color del texto seleccionado en el Spinner
                val textView = parentView.getChildAt(0) as TextView
                textView.setTextColor(Color.WHITE)

                isLoading=false
                lastVisible=null
                isLastPage=false
                offset=0

                // A new adapter drops the previous season's rows and makes answers still in flight
                // for the old adapter be ignored.
                adaptadorCapitulos = R_Serie_Listado_Capitulos(applicationContext, this@DetalleNovela,"NOVELAS")
                recicler.adapter = adaptadorCapitulos

                // Aquí manejamos la carga de datos cuando cambia la temporada
                loadNextItems(spinner.getSelectedItem().toString())
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
                // No hacer nada
            }
        }

        // Runs after tmilista is bound, so the button's text and icon can be set from the stored
        // list.
        consultarFavorito()

        btncompartir.setOnClickListener {
            val movieId = idmovie
            // Uses "invitado" as the sharer id when no Firebase user is signed in.
            val deepLink = ClassGlobal.generarLinkDinamico("novela", movieId, (FirebaseAuth.getInstance().currentUser?.uid ?: "invitado"))

            // trimIndent strips the shared leading indentation, so the message starts with the
            // novela name.
            val shareMessage = """
        ${tnombremovie.text}
        
        Disfruta de esta novela desde la App haciendo clic aquí:
        $deepLink
    """.trimIndent()

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareMessage)
            }

            startActivity(Intent.createChooser(shareIntent, "Compartir partido vía:"))
        }


        // Each tap reads the full stored list, changes it and writes it all back, so the
        // preferences are the only source of truth between screens.
        tmilista.setOnClickListener {
            if (estadofavorito) {
                estadofavorito = false
                tmilista.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula, 0, 0)



                // Recuperar lista actual
                val favoritos = cargarFavoritos()?.toMutableList()
                favoritos?.let {
                    // Eliminar el objeto donde el id coincida
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Removes every entry with this novela's id, so duplicates are removed
                        // together.
                        it.removeIf { favorito -> favorito.id == serie.id }
                    }
                    guardarFavoritos(it)
                }

                tmilista.text = "Agregar"

            } else {
                estadofavorito = true
                tmilista.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula_ok, 0, 0)

                val favoritos = cargarFavoritos()?.toMutableList() ?: mutableListOf()
                // Agregar nuevo
                favoritos.add(serie)
                guardarFavoritos(favoritos)

                tmilista.text = "Guardado"
            }
        }

    }

    /**
     * Serialises the whole list as one JSON string under "lista_favoritos". apply() writes it to
     * disk asynchronously.
     */
    private fun guardarFavoritos(listaFavoritos: List<O_Peliculas>) {
        val sharedPreferences = getSharedPreferences("favoritos", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(listaFavoritos)
        editor.putString("lista_favoritos", json)
        editor.apply()
    }

    /**
     * Returns the decoded list, or an empty list when nothing has been saved yet.
     */
    private fun cargarFavoritos(): List<O_Peliculas> {
        val sharedPreferences = getSharedPreferences("favoritos", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("lista_favoritos", null)
        val type = object : com.google.gson.reflect.TypeToken<List<O_Peliculas>>() {}.type
        return if (json != null) {
            gson.fromJson(json, type)
        } else {
            mutableListOf() // Si no hay nada guardado, crea una lista vacía
        }
    }
    /**
     * Sets estadofavorito and the button look by scanning the stored list for an entry whose id
     * equals idmovie.
     */
    fun consultarFavorito(){


        val gson = Gson()
        val sharedPreferences = getSharedPreferences("favoritos", Context.MODE_PRIVATE)
        val json = sharedPreferences.getString("lista_favoritos", null)

        val type = object : com.google.gson.reflect.TypeToken<List<O_Peliculas>>() {}.type
        // Gson.fromJson returns null for a null JSON string, which leads to the last branch below.
        val listaFavoritos: List<O_Peliculas>? = gson.fromJson(json, type)

        if (listaFavoritos != null) {
            var encontrado = false
            for (movie in listaFavoritos) {
                if (movie.id == idmovie) {
                    encontrado = true
                    break
                }
            }
            if (encontrado) {
                // aquí ya sabes que existe
                estadofavorito = true
                tmilista.text = "Guardado"
                tmilista.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula_ok, 0, 0)
            } else {
                estadofavorito = false
                tmilista.text = "Agregar"
                tmilista.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula, 0, 0)
            }
        } else {
            // When no list has ever been saved, a different drawable is used than when the list
            // exists but lacks this id.
            estadofavorito = false
            tmilista?.text = "Agregar"
            tmilista?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.baseline_favorite_nok, 0, 0)
        }

    }

    /**
     * Works from the TextView's current layout. Example: 6 laid-out lines with maxLines 4 gets a
     * clickable "... Ver más" suffix and a line break before the last line. With 3 lines, the
     * plain text is set.
     */
    fun getSpannableText(text: String,maxLines: Int, textView: TextView) {
        val spannableStringBuilder = SpannableStringBuilder(text)
        //SI EXISTE MAS DEL NUMERO DE LINEA DE LA VARIABLE MAXLIMIT
        val layout: Layout? = textView.layout
        val lines = layout?.lineCount ?: 0
        // If the view has no layout yet, both values fall back to 0, so the text is set unchanged.
        val lastLineStart = layout?.getLineStart(lines - 1) ?: 0 // inicio de la última línea

        Toast.makeText(applicationContext," 1 - "+lines, Toast.LENGTH_SHORT).show()
        Toast.makeText(applicationContext," 1 - "+lastLineStart, Toast.LENGTH_SHORT).show()


        if (lines > maxLines) {


            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Cuando se expanda, recargamos el texto completo
                    Toast.makeText(applicationContext," expandiendo - "+lastLineStart, Toast.LENGTH_SHORT).show()
                    textView.maxLines = Int.MAX_VALUE
                    textView.text = text // mostrar todo el texto original
                    textView.movementMethod = null // desactivar clic
                }
            }
            // Agregamos "... Ver más" al final del texto
            spannableStringBuilder.append("... Ver más", clickableSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Insertamos un salto de línea al inicio de la última línea
            spannableStringBuilder.insert(lastLineStart, "\n")

            textView.text = spannableStringBuilder
            textView.movementMethod = null // desactivar clic total
        } else {
            textView.text = text
        }
    }

    /**
     * Index 1 of compoundDrawables is the top drawable, in left, top, right, bottom order, so only
     * the icon above the text is tinted.
     */
    fun setDisabled(btn: TextView) {
        btn.isEnabled = false
        btn.setTextColor(Color.parseColor("#888888"))

        // Obtener el drawableTop y aplicarle gris
        btn.compoundDrawables?.get(1)?.setColorFilter(Color.parseColor("#888888"), android.graphics.PorterDuff.Mode.SRC_IN)
    }
    /**
     * Counterpart of setDisabled: it restores the normal text colour and removes the tint from the
     * top icon.
     */
    fun setEnabledBtn(btn: TextView) {
        btn.isEnabled = true
        btn.setTextColor(Color.parseColor("#C1BCBC")) // color normal

        // Quitar el filtro del drawableTop
        btn.compoundDrawables?.get(1)?.clearColorFilter()
    }

    /**
     * Issues one read of NOVELAS/idmovie. The try only covers building and sending the request;
     * the listener body runs later, outside it.
     */
    fun CargarMovie(){


        try {
            // CONSULTA
            val documentoRef = db.collection("NOVELAS").document(idmovie)

            documentoRef.get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result
                    // When the read fails or the document is missing, nothing is filled in and the
                    // spinner gets no adapter, so no chapters load.
                    if (result?.exists() == true) {
                        val data = result.data


                        // Missing fields turn into the text "null" through toString().
                        supportActionBar!!.title = data!!["NOMBRE"].toString()

                        serie.title = data["NOMBRE"].toString()
                        serie.description = data["DETALLE"].toString()
                        serie.posterImage = data["IMG"].toString()
                        serie.bannerImageAlt = data["IMAGEN2"].toString()
                        serie.bannerImage = data["IMAGEN"].toString()
                        serie.id = result.id
                        serie.releaseDate = data["FECHAR"].toString()
                        serie.extraLabel = "NOVELA"
                        serie.type = "NOVELA"
                        titulo =data["NOMBRE"].toString()
                        detalle=data["DETALLE"].toString()
                        imagen =data["IMG"].toString()

                        tnombremovie.text =data["NOMBRE"].toString()
                        tfechaestreno.text =data["FECHAR"].toString()
                        tcategoria.text =data["CATEGORIA"].toString()
                        tdetallemovie.text =data["DETALLE"].toString()

                        // Only the value "E" changes the badge; any other state keeps the badge as
                        // the layout defines it.
                        if(data["ESTADOSERIE"] !=null && data["ESTADOSERIE"].toString()=="E"){
                            testadoemision.text="  EMISION  "
                            testadoemision.setBackgroundResource(R.drawable.serie_fondo_verde)
                        }


                        if(data["OBSERVACION"] !=null && data["OBSERVACION"].toString().length !=0){
                            tserienolike.visibility=View.VISIBLE
                            tserienolike.text =data["OBSERVACION"].toString()
                        }


                        // Shows the average as CALIFICACION divided by NCALIFICACION, e.g. 45 / 10
                        // gives "4.50". The default-locale format may use a comma, and a zero
                        // total leaves the text unchanged.
                        if (data["CALIFICACION"] != null) {
                            tseriecalificacion.visibility=View.VISIBLE
                            val calificacion = result?.getLong("CALIFICACION")?: 0
                            val numCalificaciones = result?.getLong("NCALIFICACION") ?: 0

                            if(calificacion>0) {
                                val promedio = calificacion.toDouble() / numCalificaciones
                                val mostrar = String.format("%.2f", promedio)

                                tseriecalificacion.text = mostrar
                            }
                        }


                        // Compact view count: 999 stays "999", 4500 gives "4.50K" and 1234567
                        // gives "1.23M". DecimalFormat rounds half-even, so 999999 shows as
                        // "1000.00K".
                        if(data["VISTAS"] !=null){
                            tserievistas.visibility=View.VISIBLE
                            val vistas = data["VISTAS"].toString().toInt()
                            var textoVistas = vistas.toString() // Por defecto muestra el número completo como String


                            if (vistas > 999) {
                                if (vistas > 999999) {
                                    val bigDecimal = BigDecimal.valueOf(vistas.toLong())
                                    val divisor = BigDecimal.valueOf(1000000)
                                    val cociente = bigDecimal.divide(divisor)
                                    textoVistas = DecimalFormat("0.00").format(cociente) + "M"
                                } else {
                                    val bigDecimal = BigDecimal.valueOf(vistas.toLong())
                                    val divisor = BigDecimal.valueOf(1000)
                                    val cociente = bigDecimal.divide(divisor)
                                    textoVistas = DecimalFormat("0.00").format(cociente) + "K"
                                }
                            }

                            tserievistas.text = textoVistas
                        }



                        // Waits for layout so lineCount is real. The listener removes itself after
                        // its first call, so "Ver más" is decided once per load.
                        tdetallemovie.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (tdetallemovie.lineCount > 4) {
                                    tvermas.visibility = View.VISIBLE
                                } else {
                                    tvermas.visibility = View.GONE
                                }
                                tdetallemovie.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        })




                        titulopelicula =data["NOMBRE"].toString()


                        // TEMPORADAS must be a list: its size gives the season count, and its
                        // entries become the spinner items.
                        val temporadas = result.get("TEMPORADAS") as List<*>
                        val numTemporadas = temporadas.size

                        // One tag per CATEGORIAS entry, with padding in raw pixels and a 10 px
                        // right margin between tags.
                        if(data["CATEGORIAS"] !=null){
                            val listaCategorias = data?.get("CATEGORIAS") as List<*>
                            for (categoria in listaCategorias) {
                                val tag = TextView(applicationContext).apply {
                                    text = categoria.toString()
                                    setBackgroundResource(R.drawable.borde_blanco_redondo) // Fondo personalizado
                                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                                    setTextColor(this@DetalleNovela.resources.getColor(android.R.color.white))
                                    setPadding(28, 8, 28, 8) // Espaciado interno
                                    layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(0, 0, 10, 0) // Margen derecho
                                    }
                                }
                                // Agregar el TextView al LinearLayout
                                categorias.addView(tag)
                            }
                        }

                        ttemporadas.text=numTemporadas.toString()+" Temporadas"

                        val urlBanner =data["IMAGEN"].toString()
                        DownloadImage(urlBanner, imagebanner)

                        val urlPortada =data["IMG"].toString()
                        DownloadImage(urlPortada, imageportada)


                        // Each TEMPORADAS entry's text is later used as the Firestore
                        // subcollection name or the API season value.
                        val adapter = ArrayAdapter(applicationContext, android.R.layout.simple_dropdown_item_1line, data["TEMPORADAS"] as List<Any>)
                        // This selection of the first season is what starts the chapter loading.
                        spinner.adapter = adapter

                    }
                }
            }

        }catch (e:Exception){
            // Shows only errors thrown while starting the request.
            Snackbar.make(findViewById(android.R.id.content), "Error Cargar Movie: "+e, Snackbar.LENGTH_LONG).show()




        }

    }

    /**
     * Glide ties the load to this activity's lifecycle.
     */
    private fun DownloadImage(url: String, imagen: ImageView) {
        Glide.with(this)
            .load(url)
            .into(imagen)
    }

    /**
     * Navigation is delegated to onBackPressed; returning false leaves it as the only action
     * taken.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }
    /**
     * Sends the request to the chapter source chosen by origen. Both paths set isLoading first so
     * the scroll listener cannot start a second request.
     */
    private fun loadNextItems(temporada: String) {

        if (origen == "API") {
            isLoading = true
            consultarCapitulos(idmovie, temporada, offset)
        } else{

            //SI PROVIENE DE FIREBASE
            isLoading = true

            // Each season is a subcollection of the novela document named after the spinner text,
            // read 10 documents at a time.
            var query = db.collection("NOVELAS")
                .document(idmovie)
                .collection(temporada)
                .limit(itemsPerPage.toLong())
            // Later pages resume right after the last document of the previous page.
            val consulta = if (lastVisible != null) {
                query.startAfter(lastVisible!!)
            } else {
                query
            }
            // A page that comes back after another season was chosen belongs to an adapter no
            // longer shown, and is dropped.
            val adaptador = adaptadorCapitulos
            consulta.get()
                .addOnSuccessListener { querySnapshot: QuerySnapshot? ->
                    if (adaptador !== adaptadorCapitulos) return@addOnSuccessListener
                    // An empty page ends paging without touching the adapter.
                    if (!querySnapshot!!.isEmpty) {

                        progressBar.visibility = View.VISIBLE
                        // The cursor is taken before PARAMETROS is filtered out, so paging still
                        // moves past that document.
                        lastVisible = querySnapshot.documents[querySnapshot.size() - 1]

                        val listaCapitulos = mutableListOf<O_Peliculas>()
                        for (document in querySnapshot) {
                            val data = document.data
                            // A PARAMETROS document is skipped, so a page can hold 9 chapters even
                            // though 10 documents were read.
                            if (document.id == "PARAMETROS") {
                                continue
                            }
                            val movie = O_Peliculas()
                            movie.episodeId = document.id
                            movie.title = data["NOMBRE"].toString()
                            // Example: "Serie - T1 - Capítulo 3", formed from the novela title,
                            // the season text and the chapter name.
                            movie.secondaryTitle = serie.title+" - " + temporada + " - "+ data["NOMBRE"].toString()
                            movie.description = data["DETALLE"].toString()
                            movie.bannerImage = data["IMG"].toString()
                            movie.videoUrl = data["URL"].toString()
                            movie.seriesId = idmovie
                            movie.season = temporada
                            movie.extraLabel = "NOVELA"
                            movie.type = "NOVELAS"
                            //SERVIDORES
                            if (data["SERVIDORES"] != null) {
                                // Each map entry becomes one server named by its key, with its
                                // value as the url. The four fields fill LATINO, CASTELLANO,
                                // SUBTITULADO and JAPONES.
                                val mapaServidores: Map<String, String> = data["SERVIDORES"] as Map<String, String>
                                val serverList = ArrayList<O_Pelicula_Servidor>()
                                for ((key, value) in mapaServidores) {
                                    val server = O_Pelicula_Servidor()
                                    server.nombre = key
                                    server.url = value
                                    server.id = document.id
                                    serverList.add(server)
                                }
                                movie.serversByLanguage["LATINO"] = serverList
                            }
                            if (data["SERVERCASTELLANO"] != null) {
                                val mapaServidores: Map<String, String> = data["SERVERCASTELLANO"] as Map<String, String>
                                val serverList = ArrayList<O_Pelicula_Servidor>()
                                for ((key, value) in mapaServidores) {
                                    val server = O_Pelicula_Servidor()
                                    server.nombre = key
                                    server.url = value
                                    server.id = document.id
                                    serverList.add(server)
                                }
                                movie.serversByLanguage["CASTELLANO"] = serverList
                            }
                            if (data["SERVERSUB"] != null) {
                                val mapaServidores: Map<String, String> = data["SERVERSUB"] as Map<String, String>
                                val serverList = ArrayList<O_Pelicula_Servidor>()
                                for ((key, value) in mapaServidores) {
                                    val server = O_Pelicula_Servidor()
                                    server.nombre = key
                                    server.url = value
                                    server.id = document.id
                                    serverList.add(server)
                                }
                                movie.serversByLanguage["SUBTITULADO"] = serverList
                            }
                            if (data["SERVERJAP"] != null) {
                                val mapaServidores: Map<String, String> = data["SERVERJAP"] as Map<String, String>
                                val serverList = ArrayList<O_Pelicula_Servidor>()
                                for ((key, value) in mapaServidores) {
                                    val server = O_Pelicula_Servidor()
                                    server.nombre = key
                                    server.url = value
                                    server.id = document.id
                                    serverList.add(server)
                                }
                                movie.serversByLanguage["JAPONES"] = serverList
                            }

                            //ESTADO NUEVO PELICULA
                            if (document.getTimestamp("FECHA") != null) {
                                val fechaActual = Date() // Fecha actual
                                val fechaCapitulo = document.getTimestamp("FECHA")!!.toDate() // Fecha desde Firestore

                                // Calcular la diferencia en milisegundos
                                val diferenciaEnMilisegundos = fechaActual.time - fechaCapitulo.time

                                // Convertir milisegundos a días (86400000 ms = 1 día)
                                val diferenciaEnDias = diferenciaEnMilisegundos / (1000 * 60 * 60 * 24)
                                // The Long division above already truncates toward zero, so floor
                                // leaves the value unchanged.
                                val diferenciaEnDiasDecimal = Math.floor(diferenciaEnDias.toDouble()).toInt()

                                if (diferenciaEnDiasDecimal < 2) {
                                    movie.newMovie = "S"
                                } else {
                                    movie.newMovie = "N"
                                }

                            } else {
                                movie.newMovie = "N"
                            }

                            listaCapitulos.add(movie)
                        }
                        //agregar los datos al adaptador
                        adaptadorCapitulos!!.addAll(listaCapitulos)

                        progressBar.visibility = View.GONE

                        isLoading = false

                        // Marcar que no habrá más datos si se alcanzó el límite
                        if (querySnapshot.size() < itemsPerPage) {
                            isLastPage = true
                        }
                    } else {
                        isLastPage = true
                    }
                }
                .addOnFailureListener { exception: Exception? ->
                    if (adaptador !== adaptadorCapitulos) return@addOnFailureListener
                    // The error is shown as a toast.
                    Toast.makeText(this, "Error: $exception", Toast.LENGTH_SHORT).show()
                    // The cursor stays, so the next scroll asks for the same page again.
                    isLoading = false
                }
        }

    }
    /**
     * Sends the season request to the API client and handles the answer on the UI thread.
     */
    private fun consultarCapitulos(idserie: String, temporada: String, offset: Int) {
        // The callback can arrive off the main thread, so all view and state updates are posted
        // with runOnUiThread. An answer for a season no longer shown is dropped.
        val adaptador = adaptadorCapitulos
        apiClient.consultarCapitulos(idserie, temporada, offset,"NOVELA") { response, error ->
            runOnUiThread {
                if (adaptador !== adaptadorCapitulos) return@runOnUiThread
                if (error != null) {
                    Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()

                    // After an API error, origen stays "FIREBASE" for the rest of this screen. A
                    // fresh adapter drops the rows that came from the API, and the season reloads
                    // from Firestore, where lastVisible is still null because only that path sets
                    // it.
                    origen="FIREBASE"
                    isLoading=false
                    adaptadorCapitulos = R_Serie_Listado_Capitulos(applicationContext, this@DetalleNovela,"NOVELAS")
                    recicler.adapter = adaptadorCapitulos
                    // Falls back to the season of the failed request if the spinner has no
                    // selection.
                    loadNextItems(spinner?.selectedItem?.toString() ?: temporada)
                    return@runOnUiThread
                }

                response?.let {
                    procesarRespuesta(it)
                }
            }
        }
    }
    /**
     * Expects a JSON array of chapter objects. A missing idcapitulo, nombre, temporada or img
     * makes getString throw, and the catch below then drops the whole page.
     */
    private fun procesarRespuesta(response: String) {
        try {
            val listaCapitulos = mutableListOf<O_Peliculas>()
            val jsonArray = JSONArray(response)
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                val movie = O_Peliculas()
                movie.episodeId = jsonObj.getString("idcapitulo")
                movie.title = jsonObj.getString("nombre")
                movie.secondaryTitle = serie.title+" - " + jsonObj.getString("temporada") +"-"+jsonObj.getString("nombre")
                // The literal text "null" from the API is shown as an empty description.
                movie.description = jsonObj.optString("detalle", "").let { if (it == "null") "" else it }
                movie.bannerImage = jsonObj.getString("img")
                movie.videoUrl = jsonObj.optString("urlpagina", "")
                movie.seriesId = idmovie
                movie.season = jsonObj.getString("temporada")
                movie.extraLabel = "NOVELA"
                movie.type = "NOVELAS"
                movie.newMovie="N"

                // Servidores
                if (!jsonObj.isNull("servidores")) {
                    val servidoresTexto = jsonObj.getString("servidores")
                    val servidoresJSon = JSONObject(servidoresTexto)

                    val serverList = ArrayList<O_Pelicula_Servidor>()
                    val keys = servidoresJSon.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = servidoresJSon.getString(key)

                        val server = O_Pelicula_Servidor()
                        server.nombre = key
                        server.url = value
                        server.id = jsonObj.getString("idcapitulo")
                        serverList.add(server)
                    }
                    movie.serversByLanguage["LATINO"] = serverList
                }
                if (!jsonObj.isNull("servercastellano")) {
                    val servidoresTexto = jsonObj.getString("servercastellano")
                    val servidoresJSon = JSONObject(servidoresTexto)

                    val serverList = ArrayList<O_Pelicula_Servidor>()
                    val keys = servidoresJSon.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = servidoresJSon.getString(key)

                        val server = O_Pelicula_Servidor()
                        server.nombre = key
                        server.url = value
                        server.id = jsonObj.getString("idcapitulo")
                        serverList.add(server)
                    }
                    movie.serversByLanguage["CASTELLANO"] = serverList
                }
                if (!jsonObj.isNull("serversub")) {
                    val servidoresTexto = jsonObj.getString("serversub")
                    val servidoresJSon = JSONObject(servidoresTexto)

                    val serverList = ArrayList<O_Pelicula_Servidor>()
                    val keys = servidoresJSon.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = servidoresJSon.getString(key)

                        val server = O_Pelicula_Servidor()
                        server.nombre = key
                        server.url = value
                        server.id = jsonObj.getString("idcapitulo")
                        serverList.add(server)
                    }
                    movie.serversByLanguage["SUBTITULADO"] = serverList
                }
                if (!jsonObj.isNull("serverjap")) {
                    val servidoresTexto = jsonObj.getString("serverjap")
                    val servidoresJSon = JSONObject(servidoresTexto)

                    val serverList = ArrayList<O_Pelicula_Servidor>()
                    val keys = servidoresJSon.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = servidoresJSon.getString(key)

                        val server = O_Pelicula_Servidor()
                        server.nombre = key
                        server.url = value
                        server.id = jsonObj.getString("idcapitulo")
                        serverList.add(server)
                    }
                    movie.serversByLanguage["JAPONES"] = serverList
                }


                //Calcular si el capitulo se estreno hace menos de 2 dias para marcar como nuevo
                val fechaMySQL = jsonObj.optString("fecha", "")
                if (fechaMySQL.length > 0) {
                    try {

                        // The date is read as "yyyy-MM-dd HH:mm:ss" in UTC. A value that does not
                        // parse goes to the catch and is marked "N".
                        val formatoMySQL = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        formatoMySQL.timeZone = TimeZone.getTimeZone("UTC")
                        val fechaCapitulo = formatoMySQL.parse(fechaMySQL)

                        val fechaActual = Date() // Fecha actual

                        // Calcular la diferencia en milisegundos
                        val diferenciaEnMilisegundos = fechaActual.time - fechaCapitulo.time

                        // Convertir milisegundos a días (86400000 ms = 1 día)
                        val diferenciaEnDias = diferenciaEnMilisegundos / (1000 * 60 * 60 * 24)
                        val diferenciaEnDiasDecimal = Math.floor(diferenciaEnDias.toDouble()).toInt()

                        if (diferenciaEnDiasDecimal < 2) {
                            movie.newMovie = "S"
                        } else {
                            movie.newMovie = "N"
                        }

                    } catch (e: Exception) {
                        movie.newMovie = "N"
                        e.printStackTrace()
                    }
                }else{
                    movie.newMovie="N"
                }


                listaCapitulos.add(movie)
            }

            adaptadorCapitulos!!.addAll(listaCapitulos)
            progressBar.visibility = View.GONE
            // Example: 6 chapters for a limit of 10 means the API has no next page.
            if (listaCapitulos.size < limite) {
                isLastPage = true
            }
            isLoading = false

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
