/*
 * Shows the detail screen of one series, whose document id comes from the launching intent's "id"
 * extra. CargarMovie reads that document from the Firestore "SERIES" collection, fills the header
 * views, rating, views, category chips and images, and puts the season names into the spinner.
 * Picking a season resets the paging state and installs a fresh episode adapter. Pages then arrive
 * either from the Firestore subcollection named after the season or from Api_serie, depending on
 * origen; an API error switches to Firestore for the rest of the session. Each callback compares
 * the adapter it captured with adaptadorCapitulos and drops its page if the season changed
 * meanwhile. The favorite button keeps a Gson JSON list of O_Peliculas in the "favoritos"
 * preferences.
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
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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

import kotlin.math.floor

import org.json.JSONArray
import org.json.JSONObject

class SerieDetalle : BaseActivity() {
    /**
     * Holds the "config" preferences file, read once in onCreate for the episode source.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Only the exact value "API" selects the REST client; any other value pages from Firestore.
     * The API error path sets it to "FIREBASE" in memory only.
     */
    private lateinit var origen: String
    private val apiClient = Api_serie()

    private var mAdView: AdView? = null

    /**
     * Firestore paging cursor: the last document of the previous page. Null means the next query
     * starts at the first document of the season.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Guards against asking for the same page twice while a request is in flight. It is set before
     * each request and cleared when a page is applied or a Firestore request fails.
     */
    private var isLoading: Boolean = false
    /**
     * Set once a page comes back empty or shorter than requested. After that the scroll listener
     * stops asking for pages until a new season is selected.
     */
    private var isLastPage: Boolean = false
    /**
     * Firestore page size. It also works as the threshold below which a page counts as the last
     * one.
     */
    private val itemsPerPage: Int = 10
    /**
     * Filled from the "id" extra through toString, so a missing extra becomes the text "null".
     */
    var idmovie:String=""
    var titulopelicula:String=""
    private var recicler : RecyclerView? = null
    private var spinner : Spinner? = null
    private var toolbar : Toolbar? = null
    private var adaptadorCapitulos : R_Serie_Listado_Capitulos ?=null
    private var categorias : LinearLayout ?=null
    /**
     * API page size. It is also the step added to offset and the minimum list size before the API
     * branch of the scroll listener asks for more.
     */
    private var limite = 10
    /**
     * Start position sent to the API. For example, after two scroll-triggered loads with limite 10
     * it is 20. It goes back to 0 on every season change.
     */
    private var offset = 0
    private var testadoemision : TextView? = null
    var titulo=""
    var detalle=""
    var imagen=""

    private var tnombremovie : TextView?=null
    private var tfechaestreno : TextView ?=null
    private var tcategoria : TextView ?=null
    internal var tdetallemovie : TextView ?=null
    internal var tvermas : TextView ?=null
    private var btcomentar : TextView ?=null
    private var tmilista : TextView ?=null
    private var bncompartir : TextView ?=null
    private var ttemporadas : TextView ?=null
    private var tseriecalificacion : TextView ?=null
    private var tserievistas : TextView ?=null
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    private var progressBar : ProgressBar ?= null

    private var imagebanner : ImageView ?=null
    private var imageportada : ImageView ?=null
    private var tserielike : TextView ?=null
    private var tserienolike : TextView ?=null
    /**
     * Mirrors whether this series is in the stored favorites list. consultarFavorito sets it, and
     * the "Mi lista" click flips it before the list is rewritten.
     */
    var estadofavorito:Boolean=false
    /**
     * Filled by CargarMovie. This object is what the favorite button stores, and its title
     * prefixes every episode's secondaryTitle.
     */
    private var serie = O_Peliculas()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serie_detalle)

        // The listener hands the insets back unchanged and applies no padding to the content view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets -> insets}
        // Passing false asks for light status bar icons, which suits a dark bar background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE)

        // Defaults to "FIREBASE" when the key is absent, so toString never sees null here.
        origen = sharedPreferences.getString("ORIGENCAPITULOS", "FIREBASE").toString()

        // inicializacion adds
        mAdView = findViewById(R.id.adViews)
        val adRequests = AdRequest.Builder().build()
        mAdView!!.loadAd(adRequests)

        categorias= findViewById(R.id.lycategorias)
        testadoemision = findViewById(R.id.testadoemision)
        idmovie = intent.getStringExtra("id").toString()
        imagebanner = findViewById(R.id.imgicono)
        tseriecalificacion = findViewById(R.id.tseriecalificacion)

        tserielike = findViewById(R.id.tserielike)
        tserienolike = findViewById(R.id.tserienolike)

        tserievistas = findViewById(R.id.tserievistas)
        btcomentar= findViewById(R.id.btncomentar)

        tvermas= findViewById(R.id.vermas)
        imageportada = findViewById(R.id.imagen2)
        ttemporadas = findViewById(R.id.ttemporadas)
        bncompartir = findViewById(R.id.bncompartir)

        tmilista= findViewById(R.id.tmilista)

        tnombremovie= findViewById(R.id.tnombremovie)
        tfechaestreno= findViewById(R.id.tfechaestreno)
        tcategoria= findViewById(R.id.tcategoria)
        tdetallemovie= findViewById(R.id.tdetallemovie)
        progressBar= findViewById(R.id.progressBar)


        // The comment button starts greyed and disabled through setDisabled; setEnabledBtn is the
        // matching way to turn it back on.
        setDisabled(this.btcomentar!!)

        recicler = findViewById(R.id.recicler)
        // The scroll listener below casts the layout manager to LinearLayoutManager, so the two
        // have to stay in step.
        recicler!!.layoutManager = LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false)

        // Triggers the next page when the last loaded row becomes visible. The check differs per
        // source because the API pages by offset and Firestore pages by cursor.
        recicler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Worked case for the API branch: limite 10 with 10 rows loaded, 6 visible
                // starting at position 4, gives 6 + 4 >= 10. Offset becomes 10 and the request is
                // sent. A first page shorter than limite never satisfies totalItemCount >= limite.
                if (origen.equals("API")) {
                    if (!isLoading && !isLastPage &&
                        (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0 && totalItemCount >= limite) {

                        // Set here rather than inside consultarCapitulos, so a second scroll event
                        // cannot add limite to offset twice.
                        isLoading = true
                        offset += limite
                        // Uses the season currently shown in the spinner, so the request stays
                        // tied to the visible list.
                        consultarCapitulos(idmovie, spinner!!.getSelectedItem().toString(), offset)
                    }
                } else {
                    // Here the cursor in lastVisible decides where the next page starts, so offset
                    // is not touched.
                    if (!isLoading && !isLastPage &&
                        (visibleItemCount + firstVisibleItemPosition) == totalItemCount &&
                        firstVisibleItemPosition >= 0) {

                        loadNextItems(spinner!!.getSelectedItem().toString())
                    }
                }
            }
        })



        // Toggles the synopsis between four lines and unlimited lines. The four matches the
        // lineCount > 4 test that decides whether this link is visible at all.
        tvermas!!.setOnClickListener{
            if(tdetallemovie!!.maxLines == Integer.MAX_VALUE){
                tdetallemovie!!.maxLines = 4
                tvermas!!.text="Ver mass..."
            }else{

                tdetallemovie!!.maxLines = Integer.MAX_VALUE
                tvermas!!.text="Ver menos"
            }
        }


        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        // This is a provisional title from the "nombre" extra. CargarMovie replaces it with the
        // document's NOMBRE once the read succeeds.
        getSupportActionBar()!!.setTitle(intent.getStringExtra("nombre"))

        spinner =findViewById(R.id.spinner)
        // The read is asynchronous and its callback runs on the main thread after onCreate
        // returns. So the spinner listener set below is already in place when the adapter arrives,
        // and the automatic first selection loads season one.
        CargarMovie()

        spinner!!.background.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)

        // Each season change resets every paging field and replaces the adapter. Requests still in
        // flight captured the old adapter, so their results are discarded when they arrive.
        spinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The first child is the view of the selected item.
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(Color.WHITE)  // Cambia a blanco

                isLoading = false
                lastVisible = null
                isLastPage = false
                offset = 0

                // A fresh adapter per season also serves as the identity token that loadNextItems
                // and consultarCapitulos compare against.
                adaptadorCapitulos = R_Serie_Listado_Capitulos(getApplicationContext(), this@SerieDetalle,"SERIES")
                recicler!!.adapter = adaptadorCapitulos

                // Loads the first page. This works because offset is 0 and lastVisible is null
                // after the resets above.
                loadNextItems(spinner!!.getSelectedItem().toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


        // Sets the initial label and icon of the favorite button from the stored list.
        consultarFavorito()

        // The list is always read again from preferences and written back whole, so the stored
        // JSON stays the single source of truth between screens.
        tmilista!!.setOnClickListener {
            if(estadofavorito){
                estadofavorito=false
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula, 0, 0)

                // Entries are matched by id against the loaded serie's id.
                val listaFavoritos = cargarFavoritos()?.toMutableList()

                listaFavoritos?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        it.removeIf { pelicula ->
                            pelicula.id == this@SerieDetalle.serie.id
                        }
                    }
                    guardarFavoritos(it)
                }

                tmilista!!.setText("Agregar")
            }else{
                estadofavorito=true
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula_ok, 0, 0)
                // A missing key yields an empty list from cargarFavoritos, so the series becomes
                // the first entry.
                val listaFavoritos = cargarFavoritos()?.toMutableList() ?: mutableListOf()
                listaFavoritos?.add(serie)
                listaFavoritos?.let {
                    guardarFavoritos(it)
                }

                tmilista!!.setText("Guardado")
            }
        }


        // Builds a share message with the series name and a link of type "serie". The link carries
        // the current user's uid, or "invitado" when nobody is signed in.
        this.bncompartir!!.setOnClickListener {
            val idSerie = this@SerieDetalle.idmovie
            var uid = "invitado" // Valor por defecto

            // Tratar de obtener el usuario logueado
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) {
                uid = currentUser.uid
            }

            // Nombre de la serie para el mensaje
            val nombreSerieCompleto = this@SerieDetalle.tnombremovie!!.text

            // Enlace dinamico de tipo "serie"
            val linkDinamico = ClassGlobal.generarLinkDinamico("serie", idSerie, uid)

            // Armamos el mensaje
            val mensaje = "$nombreSerieCompleto\n\nDisfruta de esta serie desde la App haciendo clic aquí:\n$linkDinamico"

            // Enviamos
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(Intent.EXTRA_TEXT, mensaje)
            // Wraps the send intent in a chooser, so the user picks the app that receives the
            // text.
            this@SerieDetalle.startActivity(Intent.createChooser(intent, "Compartir partido vía:"))
        }

    }

    //INICIO FAVORITOOOOOSSSS
    private fun guardarFavoritos(listaFavoritos: List<O_Peliculas>) {
        // Serializes the whole list with Gson and overwrites "lista_favoritos". apply() writes the
        // file in the background, and the in-memory value is readable immediately.
        val sharedPreferences = getSharedPreferences("favoritos", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val jsonLista = Gson().toJson(listaFavoritos)  // Convertir la lista a JSON
        editor.putString("lista_favoritos", jsonLista)
        editor.apply()
    }

    /**
     * Returns an empty mutable list when nothing is stored yet, so callers can add to it directly.
     */
    private fun cargarFavoritos(): List<O_Peliculas>? {
        val sharedPreferences = getSharedPreferences("favoritos", MODE_PRIVATE)
        val gson = Gson()
        val jsonLista = sharedPreferences.getString("lista_favoritos", null)
        // A TypeToken is needed because List<O_Peliculas> loses its element type at runtime.
        // Without it Gson would not build O_Peliculas objects.
        val tipoLista = object : TypeToken<List<O_Peliculas>>() {}.type
        return if (jsonLista != null) gson.fromJson<List<O_Peliculas>>(jsonLista, tipoLista)!! else mutableListOf()
    }


    /**
     * Compares stored ids with idmovie instead of serie.id. This lets it run from onCreate before
     * the series document has loaded.
     */
    fun consultarFavorito(){
        val sharedPreferences = getSharedPreferences("favoritos", MODE_PRIVATE)
        val jsonLista = sharedPreferences.getString("lista_favoritos", null)
        val tipoLista = object : TypeToken<List<O_Peliculas>>() {}.type
        val gson = Gson()
        // When the key is missing, jsonLista is null and Gson returns null, which leads to the
        // final else branch.
        val lista = gson.fromJson<List<O_Peliculas>>(jsonLista, tipoLista)
        if(lista != null){
            var encontroSerie=false
            for (item in lista) {
                if(item.id.equals(this.idmovie)){
                    encontroSerie=true
                    break
                }
            }

            if(encontroSerie){
                estadofavorito=true
                tmilista!!.setText("Guardado")
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula_ok, 0, 0)

            }else{
                estadofavorito=false
                tmilista!!.setText("Agregar")
                tmilista!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_pelicula, 0, 0)
            }
        }else{
            estadofavorito=false
            // Safe calls here tolerate a missing view, unlike the branches above.
            tmilista?.setText("Agregar")  // Validar con null
            tmilista?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.baseline_favorite_nok, 0, 0)
        }




    }
    //FIN FAVORITOOOOOSSSS


    fun getSpannableText(text: String, maxLines: Int, textView: TextView) {
        val spannableString = SpannableStringBuilder(text)
        val layout = textView.layout
        val lineCount = layout?.lineCount ?: 0
        // This is the character offset where the last laid-out line begins, taken before any text
        // is added.
        val lastLineStart = layout?.getLineStart(lineCount - 1) ?: 0

        Toast.makeText(getApplicationContext()," 1 - "+lineCount, Toast.LENGTH_SHORT).show()
        Toast.makeText(getApplicationContext()," 1 - "+lastLineStart, Toast.LENGTH_SHORT).show()
        // Only text longer than maxLines gets the trailing "... Ver más" span; shorter text is set
        // unchanged.
        if (lineCount > maxLines) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Clicking restores the full text with no line limit.
                    Toast.makeText(getApplicationContext()," expandiendo - "+lastLineStart, Toast.LENGTH_SHORT).show()
                    textView.maxLines = Integer.MAX_VALUE
                    textView.text = text
                    textView.movementMethod = null
                }
            }

            spannableString.append("... Ver más", clickableSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Insertar un salto de línea antes del enlace de "Ver más"
            spannableString.insert(lastLineStart, "\n")

            textView.text = spannableString
            textView.movementMethod=null
        } else {
            textView.text = text
        }
    }

    /**
     * Reads one series document and, only when the read succeeds and the document exists, fills
     * every header view and the season spinner. A failed read or a missing document leaves the
     * screen as laid out.
     */
    fun CargarMovie(){
        // The catch covers only exceptions thrown while building the request. Anything thrown
        // later inside the completion callback is outside this try.
        try {
            db.collection("SERIES").document(idmovie)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val document = task.getResult()
                        if (document.exists()) {
                            // The !! rests on exists() having just returned true.
                            val result= document.getData()!!
                            getSupportActionBar()!!.setTitle(result.get("NOMBRE").toString())

                            // These fields are what the favorites list stores for this series.
                            serie.apply {
                                title = result.get("NOMBRE").toString()
                                description = result.get("DETALLE").toString()
                                posterImage = result.get("IMG").toString()
                                bannerImageAlt = result.get("IMAGEN2").toString()
                                bannerImage = result.get("IMAGEN").toString()
                                id = document.getId()
                                releaseDate = result.get("FECHAR").toString()
                                extraLabel = "SERIE"
                                type = "SERIE"
                            }
                            // FIN DEL OBJETO

                            titulo=result.get("NOMBRE").toString()
                            detalle=result.get("DETALLE").toString()
                            imagen=result.get("IMG").toString()

                            tnombremovie!!.setText(result.get("NOMBRE").toString())
                            tfechaestreno!!.setText(result.get("FECHAR").toString())
                            tcategoria!!.setText(result.get("CATEGORIA").toString())

                            tdetallemovie!!.setText(result.get("DETALLE").toString())

                            // Only the code "E" changes the badge. Any other value leaves it as
                            // the layout defines it.
                            if(result.get("ESTADOSERIE") != null && result.get("ESTADOSERIE").toString().equals("E")){
                                testadoemision!!.setText("  EMISION  ")
                                testadoemision!!.setBackgroundResource(R.drawable.serie_fondo_verde)
                            }

                            // A non-empty OBSERVACION is shown in the tserienolike view.
                            if(result.get("OBSERVACION") != null && result.get("OBSERVACION").toString().length != 0){
                                tserienolike!!.setVisibility(View.VISIBLE)
                                tserienolike!!.setText(result.get("OBSERVACION").toString())
                            }

                            // The rating is the stored sum divided by the stored count. For
                            // example, 45 / 10 gives "4.50", formatted with the default locale's
                            // decimal mark. A sum of 0 leaves the view visible but with its layout
                            // text.
                            if(result.get("CALIFICACION") !=null){
                                tseriecalificacion!!.setVisibility(View.VISIBLE)
                                val clikes = document.getLong("CALIFICACION") ?: 0L
                                val nclikes = document.getLong("NCALIFICACION") ?: 0L
                                if(clikes>0){
                                    val likes=  clikes.toDouble() / nclikes
                                    val numeroFormateado = String.format("%.2f", likes)
                                    tseriecalificacion!!.setText(numeroFormateado)
                                }
                            }

                            // vistas
                            if(result.get("VISTAS") !=null){
                                tserievistas!!.setVisibility(View.VISIBLE)
                                // Counts above 999,999 show in millions and counts above 999 in
                                // thousands, two decimals each. For example, 1,234,567 shows as
                                // "1.23M" and 15,300 as "15.30K".
                                val vistas= result.get("VISTAS").toString().toInt()
                                var textoMostrar = vistas.toString()
                                if (vistas > 999) {
                                    if (vistas > 999999) {
                                        val bigDecimalVistas = BigDecimal.valueOf(vistas.toLong())
                                        val bigDecimalDivisor = BigDecimal.valueOf(1000000)
                                        // Plain BigDecimal.divide throws when the quotient has no
                                        // exact decimal form. Dividing by a power of ten always
                                        // ends, so this call is exact.
                                        val formattedNumber = bigDecimalVistas.divide(bigDecimalDivisor)

                                        val decimalFormat = DecimalFormat("0.00")
                                        textoMostrar = decimalFormat.format(formattedNumber) + "M"

                                    } else {
                                        val bigDecimalVistas = BigDecimal.valueOf(vistas.toLong())
                                        val bigDecimalDivisor = BigDecimal.valueOf(1000)
                                        val formattedNumber = bigDecimalVistas.divide(bigDecimalDivisor)

                                        val decimalFormat = DecimalFormat("0.00")
                                        textoMostrar = decimalFormat.format(formattedNumber) + "K"
                                    }
                                }
                                tserievistas!!.setText(textoMostrar.toString())
                            }

                            // lineCount is only meaningful after layout, so the check waits for
                            // the next global layout. The listener then removes itself so it runs
                            // a single time.
                            tdetallemovie!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    if(tdetallemovie!!.lineCount > 4){
                                        tvermas!!.setVisibility(View.VISIBLE)
                                    }else{
                                        tvermas!!.setVisibility(View.GONE)
                                    }

                                    tdetallemovie!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            })


                            titulopelicula=result.get("NOMBRE").toString()

                            // The season count comes from TEMPORADAS, and the same list fills the
                            // spinner below.
                            val temporadas=( result.get("TEMPORADAS") as? List<String>)!!
                            val numTemporadas:Int=temporadas.size


                            // Adds one rounded label per category. Padding and margins are in
                            // pixels, while the text size is 9dp.
                            if (result.get("CATEGORIAS") != null) {
                                val listaCategorias = result.get("CATEGORIAS") as List<Any>
                                for (item in listaCategorias) {

                                    val etiqueta = TextView(getApplicationContext())
                                    etiqueta.text = item.toString()
                                    etiqueta.setBackgroundResource(R.drawable.borde_blanco_redondo)
                                    etiqueta.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                                    etiqueta.setTextColor(resources.getColor(android.R.color.white))
                                    etiqueta.setPadding(28, 8, 28, 8)

                                    val layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, // ancho
                                        LinearLayout.LayoutParams.WRAP_CONTENT   // alto
                                    )

                                    layoutParams.setMargins(0, 0, 10, 0)
                                    etiqueta.layoutParams = layoutParams
                                    categorias!!.addView(etiqueta)
                                }
                            }

                            ttemporadas!!.setText(numTemporadas.toString()+" Temporadas")

                            val url = result.get("IMAGEN").toString()
                            DownloadImage(url,imagebanner!!)

                            val url2 = result.get("IMG").toString()
                            DownloadImage(url2,imageportada!!)


                            // Season names serve both as Firestore subcollection names and as the
                            // season sent to the API. Setting the adapter selects position 0,
                            // which fires onItemSelected.
                            val adapter = ArrayAdapter(
                                getApplicationContext(),
                                android.R.layout.simple_dropdown_item_1line,
                                result.get("TEMPORADAS") as List<String>
                            )

                            spinner!!.adapter = adapter

                        }
                    }
                }


        }catch (err : Exception){
            Snackbar.make(findViewById(android.R.id.content), "Error Cargar Movie: "+err, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Glide ties the request to this activity's lifecycle, so the load stops when the screen is
     * destroyed.
     */
    private fun DownloadImage(url:String, imagen : ImageView) {
        Glide.with(this@SerieDetalle)
            .load(url)
            .into(imagen)
    }

    /**
     * Up navigation goes through onBackPressed.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Loads the next page of episodes for a season from the active source. Both sources end by
     * appending to adaptadorCapitulos and updating isLoading and isLastPage.
     */
    private fun loadNextItems(temporada: String) {
        if (origen.equals("API")) {
            isLoading = true // Bloquear scroll para evitar doble llamada
            // The API position is held in offset. The scroll listener advances it, and a season
            // change resets it.
            consultarCapitulos(idmovie, temporada, offset)

        } else {
            isLoading = true

            // Each season is its own subcollection under the series document, named exactly as the
            // spinner entry.
            var query = db.collection("SERIES").document(idmovie).collection(temporada)
                .limit(itemsPerPage.toLong())

            if (lastVisible != null) {
                // Continues right after the last document of the previous page, so pages neither
                // overlap nor skip documents.
                query = query.startAfter(lastVisible!!)
            }

            // A page that comes back after another season was chosen belongs to an adapter no
            // longer shown, and is dropped.
            val adaptador = adaptadorCapitulos
            query.get()
                .addOnSuccessListener { documentSnapshots ->
                    if (adaptador !== adaptadorCapitulos) return@addOnSuccessListener
                    if (!documentSnapshots.isEmpty) {
                        // Shown while the page is converted and hidden again once the rows are
                        // added.
                        progressBar!!.visibility = View.VISIBLE
                        // The cursor moves before filtering, so the "PARAMETROS" document can
                        // serve as the cursor too.
                        lastVisible = documentSnapshots.documents[documentSnapshots.size() - 1]

                        // Lista temporal para guardar lo que llega de Firebase
                        val listaTemporal = ArrayList<O_Peliculas>()

                        for (document in documentSnapshots) {
                            // A document with id "PARAMETROS" is skipped but still counts toward
                            // the 10 fetched. A page can therefore show 9 rows and still not be
                            // the last.
                            if (document.id != "PARAMETROS") {

                                // 1. Crea el objeto base
                                val pelicula = O_Peliculas().apply {
                                    episodeId = document.id
                                    title = document.data.get("NOMBRE").toString()
                                    // Produces text like "<series title> - <season> - <episode
                                    // name>". It relies on serie having been filled by
                                    // CargarMovie.
                                    secondaryTitle = serie.title+" - "+temporada+" - "+document.data.get("NOMBRE").toString()
                                    description = document.data.get("DETALLE").toString()
                                    bannerImage = document.data.get("IMG").toString()
                                     videoUrl= document.getData().get("URL").toString()
                                     seriesId= this@SerieDetalle.idmovie
                                    season = temporada
                                    extraLabel ="SERIE"
                                    type="SERIES"

                                }

                                // Each server map goes under a language key: SERVIDORES under
                                // LATINO, SERVERCASTELLANO under CASTELLANO, SERVERSUB under
                                // SUBTITULADO and SERVERJAP under JAPONES. Every entry becomes a
                                // server whose name is the map key, whose url is the map value and
                                // whose id is the episode document id.
                                if (document.data.get("SERVIDORES") != null) {
                                    val mapaServidores = document.data.get("SERVIDORES") as Map<String, String>
                                    val servidores = ArrayList<O_Pelicula_Servidor>()

                                    for ((clave, valor) in mapaServidores) {
                                        val servidor= O_Pelicula_Servidor()
                                        servidor.nombre = clave
                                        servidor.url = valor
                                        servidor.id=document.id
                                        servidores.add(servidor)
                                    }
                                    pelicula.serversByLanguage.put("LATINO", servidores)
                                }

                                if (document.data.get("SERVERCASTELLANO") != null) {
                                    val mapaServidores = document.data.get("SERVERCASTELLANO") as Map<String, String>
                                    val servidores = ArrayList<O_Pelicula_Servidor>()

                                    for ((clave, valor) in mapaServidores) {
                                        val servidor= O_Pelicula_Servidor()
                                        servidor.nombre = clave
                                        servidor.url = valor
                                        servidor.id=document.id
                                        servidores.add(servidor)
                                    }
                                    pelicula.serversByLanguage.put("CASTELLANO", servidores)
                                }

                                if (document.data.get("SERVERSUB") != null) {
                                    val mapaServidores = document.data.get("SERVERSUB") as Map<String, String>
                                    val servidores = ArrayList<O_Pelicula_Servidor>()

                                    for ((clave, valor) in mapaServidores) {
                                        val servidor= O_Pelicula_Servidor()
                                        servidor.nombre = clave
                                        servidor.url = valor
                                        servidor.id=document.id
                                        servidores.add(servidor)
                                    }
                                    pelicula.serversByLanguage.put("SUBTITULADO", servidores)
                                }

                                if (document.data.get("SERVERJAP") != null) {
                                    val mapaServidores = document.data.get("SERVERJAP") as Map<String, String>
                                    val servidores = ArrayList<O_Pelicula_Servidor>()

                                    for ((clave, valor) in mapaServidores) {
                                        val servidor= O_Pelicula_Servidor()
                                        servidor.nombre = clave
                                        servidor.url = valor
                                        servidor.id=document.id
                                        servidores.add(servidor)
                                    }
                                    pelicula.serversByLanguage.put("JAPONES", servidores)
                                }


                                // Episodes less than two whole days old are marked "S". floor
                                // makes 47 hours count as day 1, giving "S", and 49 hours count as
                                // day 2, giving "N". A missing FECHA also gives "N".
                                if(document.getTimestamp("FECHA") != null){
                                    val ahora = Date()

                                    val fecha = document.getTimestamp("FECHA")
                                    val timestampMillis: Long = fecha!!.toDate().time
                                    val diffInMillis: Long = ahora.time - timestampMillis

                                    val lengthInDays: Int = floor(diffInMillis / (1000 * 60 * 60 * 24).toDouble()).toInt()
                                    if(lengthInDays<2){
                                        pelicula.newMovie = "S"
                                    }else{
                                        pelicula.newMovie = "N"
                                    }
                                }else{
                                    pelicula.newMovie = "N"
                                }

                                listaTemporal.add(pelicula)
                            }
                        }

                        // Agrega todos los elementos nuevos al final del adaptador
                        adaptadorCapitulos!!.addAll(listaTemporal)
                        progressBar!!.visibility = View.GONE

                        // Verifica si hemos llegado al final de la paginación
                        isLoading = false
                        // A short page means the subcollection has no more documents. An empty
                        // page sets isLastPage in the else branch below.
                        if (documentSnapshots.size() < itemsPerPage) {
                            isLastPage = true
                        }
                    } else {
                        isLastPage = true
                    }
                }
                .addOnFailureListener { e ->
                    if (adaptador !== adaptadorCapitulos) return@addOnFailureListener
                    // lastVisible is left as it was, so a later scroll requests the same page
                    // again.
                    Toast.makeText(this, "Error: $e", Toast.LENGTH_SHORT).show()
                    // The cursor stays, so the next scroll asks for the same page again.
                    isLoading = false
                }
        }
    }

    /**
     * Asks the API for one page starting at offset and applies the answer on the UI thread. The
     * callback may arrive on another thread, and the views must only be touched on the main one.
     */
    private fun consultarCapitulos(idserie: String, temporada: String, offset: Int) {
        // Consulta los capitulos de la serie en la API
        val adaptador = adaptadorCapitulos
        // The "SERIE" argument and the callback's (response, error) shape come from Api_serie.
        apiClient.consultarCapitulos(idserie, temporada, offset, "SERIE") { response, error ->
            runOnUiThread {
                // An answer for a season no longer shown is dropped.
                if (adaptador !== adaptadorCapitulos) return@runOnUiThread
                if (error != null) {
                    Toast.makeText(this, "Error: Cambiando de BD", Toast.LENGTH_SHORT).show()
                    // On any API error this screen switches to Firestore until it is recreated;
                    // the stored "ORIGENCAPITULOS" preference is left unchanged.
                    origen = "FIREBASE"
                    isLoading = false

                    // A new adapter drops any rows the API already added and also invalidates
                    // other API callbacks still pending.
                    adaptadorCapitulos = R_Serie_Listado_Capitulos(getApplicationContext(), this@SerieDetalle,"SERIES")
                    recicler!!.adapter = adaptadorCapitulos
                    val temporadaActual = spinner?.selectedItem?.toString() ?: temporada
                    // lastVisible is still null, because only the Firestore path sets it, so the
                    // Firestore load starts at the season's first document.
                    loadNextItems(temporadaActual)
                } else if (response != null) {
                    procesarRespuesta(response)
                }
            }
        }
    }

    /**
     * Parses the API body as a JSON array of episodes, builds the same O_Peliculas shape the
     * Firestore path builds, and appends them. A missing required key such as "idcapitulo",
     * "nombre", "temporada" or "img" throws inside the loop. The outer catch then swallows it, and
     * none of that page is added.
     */
    private fun procesarRespuesta(response: String) {
        try {
            val listaTemporal = ArrayList<O_Peliculas>()
            val jsonArray = JSONArray(response)

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                val pelicula = O_Peliculas().apply {
                    episodeId = jsonObject.getString("idcapitulo")
                    title = jsonObject.getString("nombre")
                    // Uses "-" between season and name, where the Firestore path uses " - ".
                    secondaryTitle = serie.title+" - "+jsonObject.getString("temporada")+"-"+jsonObject.getString("nombre")

                    // A JSON null comes back from optString as the text "null", which is blanked
                    // here.
                    description = jsonObject.optString("detalle", "").let { if (it == "null") "" else it }
                    bannerImage = jsonObject.getString("img")
                    videoUrl = jsonObject.optString("urlpagina", "")
                    seriesId = this@SerieDetalle.idmovie // Esta es la ID global de la serie
                    season = jsonObject.getString("temporada") // La temporada exacta de este cap
                    extraLabel = "SERIE"
                    type = "SERIES"
                    newMovie = "N"
                }

                // The value is read as a string and parsed again, so it can arrive either as a
                // nested object or as JSON text. The four blocks map servidores, servercastellano,
                // serversub and serverjap to the same language keys as the Firestore path.
                if (!jsonObject.isNull("servidores")) {
                    val jsonServidores = JSONObject(jsonObject.getString("servidores"))
                    val servidores = ArrayList<O_Pelicula_Servidor>()
                    for (clave in jsonServidores.keys()) {
                        val servidor = O_Pelicula_Servidor()
                        servidor.nombre = clave
                        servidor.url = jsonServidores.getString(clave)
                        servidor.id = jsonObject.getString("idcapitulo")
                        servidores.add(servidor)
                    }
                    pelicula.serversByLanguage.put("LATINO", servidores)
                }

                if (!jsonObject.isNull("servercastellano")) {
                    val jsonServidores = JSONObject(jsonObject.getString("servercastellano"))
                    val servidores = ArrayList<O_Pelicula_Servidor>()
                    for (clave in jsonServidores.keys()) {
                        val servidor = O_Pelicula_Servidor()
                        servidor.nombre = clave
                        servidor.url = jsonServidores.getString(clave)
                        servidor.id = jsonObject.getString("idcapitulo")
                        servidores.add(servidor)
                    }
                    pelicula.serversByLanguage.put("CASTELLANO", servidores)
                }

                if (!jsonObject.isNull("serversub")) {
                    val jsonServidores = JSONObject(jsonObject.getString("serversub"))
                    val servidores = ArrayList<O_Pelicula_Servidor>()
                    for (clave in jsonServidores.keys()) {
                        val servidor = O_Pelicula_Servidor()
                        servidor.nombre = clave
                        servidor.url = jsonServidores.getString(clave)
                        servidor.id = jsonObject.getString("idcapitulo")
                        servidores.add(servidor)
                    }
                    pelicula.serversByLanguage.put("SUBTITULADO", servidores)
                }

                if (!jsonObject.isNull("serverjap")) {
                    val jsonServidores = JSONObject(jsonObject.getString("serverjap"))
                    val servidores = ArrayList<O_Pelicula_Servidor>()
                    for (clave in jsonServidores.keys()) {
                        val servidor = O_Pelicula_Servidor()
                        servidor.nombre = clave
                        servidor.url = jsonServidores.getString(clave)
                        servidor.id = jsonObject.getString("idcapitulo")
                        servidores.add(servidor)
                    }
                    pelicula.serversByLanguage.put("JAPONES", servidores)
                }

                // The date is read as "yyyy-MM-dd HH:mm:ss" in UTC and uses the same
                // under-two-days rule as Firestore. An unparsable date gives "N".
                val fechaJson = jsonObject.optString("fecha", "")
                if (fechaJson.isNotEmpty()) {
                    try {
                        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                        val capitulosDate = formatter.parse(fechaJson)
                        val diffInMillis = Date().time - capitulosDate.time
                        pelicula.newMovie = if (floor(diffInMillis.toDouble() / (1000 * 60 * 60 * 24).toDouble()) < 2) "S" else "N"
                    } catch (e: Exception) {
                        e.printStackTrace()
                        pelicula.newMovie = "N"
                    }
                } else {
                    pelicula.newMovie = "N"
                }

                listaTemporal.add(pelicula)
            }

            adaptadorCapitulos!!.addAll(listaTemporal)
            progressBar!!.visibility = View.GONE

            // A page shorter than limite ends paging. For example, 7 items with limite 10 sets
            // isLastPage, and the scroll listener stops asking.
            if (listaTemporal.size < limite) {
                isLastPage = true
            }
            isLoading = false

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Index 1 of compoundDrawables is the top drawable, the only one tinted grey here.
     */
    fun setDisabled(btn: TextView) {
        btn.isEnabled = false
        btn.setTextColor(Color.parseColor("#888888")) // gris
        btn.compoundDrawables[1]?.setColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Restores the enabled text colour and removes the grey tint that setDisabled put on the top
     * drawable.
     */
    fun setEnabledBtn(btn: TextView) {
        btn.isEnabled = true
        btn.setTextColor(Color.parseColor("#C1BCBC"))
        btn.compoundDrawables[1]?.clearColorFilter()
    }

}
