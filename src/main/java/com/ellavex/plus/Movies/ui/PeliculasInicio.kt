/*
 * Builds a home screen of horizontal rows: an auto-advancing header slider, a top-ten row, a
 * "continue" row and a saved row read from SharedPreferences, and four paged rows for movies,
 * series, anime and novelas. The "origenmovie" preference picks the source for the paged rows and
 * the top ten. "api" goes through Api_serie with offset paging, and any other value goes through
 * Firestore with cursor paging via startAfter. Each paged row has a loading flag, a last-page
 * flag, a Firestore cursor and an API offset, which its scroll listener reads before asking for
 * more and the load callbacks set again. An API error switches origenBD to "firebase" and reruns
 * that row from Firestore, while a parsed API reply sets it back to "api". Pull-to-refresh resets
 * all paging state, puts shimmers back and reloads every row except the "continue" row.
 */
package com.ellavex.plus.Movies.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.common.reflect.TypeToken
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.gson.Gson
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.adaptadores.R_Pelicula_Shimmer
import com.ellavex.plus.adaptadores.R_Peliculas_Nuevas
import com.ellavex.plus.adaptadores.R_Peliculas_Recientes
import com.ellavex.plus.adaptadores.R_Peliculas_Top
import com.ellavex.plus.adaptadores.V_Peliculas_Slider
import com.ellavex.plus.clases.O_Pelicula_Slider_Item
import com.ellavex.plus.clases.O_Peliculas
import com.ellavex.plus.databinding.FragmentPeliculasInicioBinding
import org.json.JSONArray
import kotlin.math.abs

/**
 * Same key strings as the companion object's constants, so the keys newInstance writes match the
 * ones onCreate reads.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PeliculasInicio : Fragment() {

    private var _binding: FragmentPeliculasInicioBinding? = null
    /**
     * Throws while _binding is null, that is before onCreateView runs. The asynchronous callbacks
     * below all reach views through this getter.
     */
    private val binding get() = _binding!!
    private val bd = FirebaseFirestore.getInstance()

    /**
     * Runs the slider auto-advance. Each page change removes the pending sliderRunnable before
     * posting it again, so at most one advance is queued at a time.
     */
    private val sliderHandler = Handler()

    /**
     * Adapters for the four paged rows. Each one is created empty and is attached to its
     * RecyclerView only when the row's first page arrives, so the shimmer stays visible until
     * then.
     */
    private var adapterpeliculasnuevas: R_Peliculas_Nuevas? = null
    private var adapterseriesnuevas: R_Peliculas_Nuevas? = null
    private var adapternovelanuevas: R_Peliculas_Nuevas? = null
    private var adapteranimenuevas: R_Peliculas_Nuevas? = null
    private var adapterrecientes: R_Peliculas_Recientes? = null
    private var adapterTopPeliculas: R_Peliculas_Top? = null


    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Compared exactly with "api" by the paged rows and without regard to case by consultarTop10.
     * It changes in memory at run time but is never written back to the preference.
     */
    private lateinit var origenBD: String

    // Peliculas
    private var lastVisiblePelicula: DocumentSnapshot? = null
    /**
     * While set, the loading flag blocks a second request for the same row. The last-page flag
     * stops scroll-triggered loads once a short or empty page has come back.
     */
    private var isLoadingPelicula = false
    private var isLastPagePelicula = false
    /**
     * Page size for the Firestore queries, and also the minimum item count a row needs before its
     * scroll listener asks for more.
     */
    private val itemsPerPage = 5

    // Series
    private var lastVisibleSerie: DocumentSnapshot? = null
    private var isLoadingSerie = false
    private var isLastPageSerie = false

    // Anime
    private var lastVisibleAnime: DocumentSnapshot? = null
    private var isLoadingAnime = false
    private var isLastPageAnime = false

    // Novelas
    private var lastVisibleNovelas: DocumentSnapshot? = null
    private var isLoadingNovelas = false
    private var isLastPageNovelas = false

    // API
    private val limit = 10
    /**
     * API offsets, one per row. The scroll listeners add limit (10) before each call, so the
     * second API page asks for offset 10 and the third for 20. A refresh sets them back to 0.
     */
    private var offsetpn = 0
    private var offsetsn = 0
    private var offsetan = 0
    private var offsetnn = 0

    private var param1: String? = null
    private var param2: String? = null

    private val apiClient = Api_serie()

    /**
     * The slider's snapshot listener, removed before a new one is added and when the view goes.
     */
    private var registroSlider: ListenerRegistration? = null

    /**
     * Moves the header one page forward. Since onPageSelected posts this again, the slider keeps
     * stepping every 2000 ms for as long as pages keep changing.
     */
    private val sliderRunnable = Runnable {
        binding.headerPager.currentItem = binding.headerPager.currentItem + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPeliculasInicioBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Inicializar paginación
        isLoadingPelicula = false
        // Fields outlive the view when the fragment comes back from the back stack. The paging
        // state is therefore cleared here, before the rows of the new view start loading from page
        // one.
        isLastPagePelicula = false
        lastVisiblePelicula = null
        offsetpn = 0

        isLoadingSerie = false
        isLastPageSerie = false
        lastVisibleSerie = null
        offsetsn = 0
        isLoadingAnime = false
        isLastPageAnime = false
        lastVisibleAnime = null
        offsetan = 0

        isLoadingNovelas = false
        isLastPageNovelas = false
        lastVisibleNovelas = null
        offsetnn = 0

        sharedPreferences = requireContext().getSharedPreferences("config", Context.MODE_PRIVATE)
        // Read each time a view is created. This is how the source returns to the configured value
        // after a run-time fallback to Firestore.
        origenBD = sharedPreferences.getString("origenmovie", "firebase").toString()

        // With clipping turned off and three offscreen pages kept, the neighbouring slides are
        // drawn at the edges beside the current one.
        binding.headerPager.clipToPadding = false
        binding.headerPager.clipChildren = false
        binding.headerPager.offscreenPageLimit = 3

        // ViewPager2's first child is its internal RecyclerView. Turning off its overscroll
        // removes the edge glow at the ends of the slider.
        binding.headerPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        binding.rpeliculasTop.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        adapterTopPeliculas = R_Peliculas_Top(context, activity)
        binding.rpeliculasTop.adapter = adapterTopPeliculas

        val compositePageTransformer = CompositePageTransformer()
        // Definir el margen lateral
        compositePageTransformer.addTransformer(MarginPageTransformer(40))

        // Scales page height by distance from the centre: r = 1 - |position|. The current page (0)
        // gets 0.85 + 0.15 = 1.0, a neighbour at ±1 gets 0.85, and a page halfway across gets
        // 0.925.
        compositePageTransformer.addTransformer { page, position ->
            val r = 1 - abs(position)
            page.scaleY = 0.85f + (r * 0.15f)
        }
        binding.headerPager.setPageTransformer(compositePageTransformer)

        binding.headerPager.registerOnPageChangeCallback(object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            // Restarts the 2000 ms countdown on every selection, whether the user swiped or the
            // runnable advanced the pager.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                sliderHandler.removeCallbacks(sliderRunnable)
                sliderHandler.postDelayed(sliderRunnable, 2000)
            }
        })

        binding.rrecientes.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rpeliculasrecientes.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rseriesrecientes.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.ranimerecientes.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rnovelasrecientes.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rpeliculasguardadas.layoutManager =
            LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)

        adapterrecientes = R_Peliculas_Recientes(context, activity)
        // Created fresh for each view, which lets cargarPeliculasRecientes append without clearing
        // first.
        binding.rrecientes.adapter = adapterrecientes

        // Inicializar adaptadores vacíos y mostrar shimmers mientras cargan
        adapterpeliculasnuevas = R_Peliculas_Nuevas(context, activity)
        // The shimmer adapter stands in until data arrives. The loaders swap in the real adapter
        // only while the row's current adapter is not an R_Peliculas_Nuevas.
        binding.rpeliculasrecientes.adapter = R_Pelicula_Shimmer()

        adapterseriesnuevas = R_Peliculas_Nuevas(context, activity)
        binding.rseriesrecientes.adapter = R_Pelicula_Shimmer()

        adapteranimenuevas = R_Peliculas_Nuevas(context, activity)
        binding.ranimerecientes.adapter = R_Pelicula_Shimmer()

        adapternovelanuevas = R_Peliculas_Nuevas(context, activity)
        binding.rnovelasrecientes.adapter = R_Pelicula_Shimmer()
        // Add OnScrollListeners
        binding.rpeliculasrecientes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled fires many times during one gesture. This guard, together with the
                // loading flag that the consultar_* calls set at once, keeps a single page request
                // per trigger.
                if (isLoadingPelicula || isLastPagePelicula) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // The last item is on screen when visible + first == total. For example, with 10
                // items, first visible 7 and 3 visible, 3 + 7 == 10 and the next page is
                // requested. In Firestore mode the offset goes up but is not used, because the
                // cursor decides the page.
                if (visibleItemCount + firstVisibleItemPosition == totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage) {
                    offsetpn += limit
                    consultar_Peliculas_nuevas()
                }
            }
        })

        binding.rseriesrecientes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Same trigger as the movie row, driving offsetsn and the series loaders.
                if (isLoadingSerie || isLastPageSerie) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (visibleItemCount + firstVisibleItemPosition == totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage) {
                    offsetsn += limit
                    consultar_Series_nuevas()
                }
            }
        })

        binding.ranimerecientes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Same trigger as the movie row, driving offsetan and the anime loaders.
                if (isLoadingAnime || isLastPageAnime) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (visibleItemCount + firstVisibleItemPosition == totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage) {
                    offsetan += limit
                    consultar_Animes_nuevas()
                }
            }
        })

        binding.rnovelasrecientes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Same trigger as the movie row, driving offsetnn and the novela loaders.
                if (isLoadingNovelas || isLastPageNovelas) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (visibleItemCount + firstVisibleItemPosition == totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage) {
                    offsetnn += limit
                    consultar_Novelas_nuevas()
                }
            }
        })
        // Each call returns immediately and fills its row from its own callback, so the rows can
        // appear in any order.
        consultarGuardadas()
        consultarSlider()
        cargarPeliculasRecientes()
        consultar_Peliculas_nuevas()
        consultar_Series_nuevas()
        consultar_Novelas_nuevas()
        consultar_Animes_nuevas()
        consultarTop10()

        // Setup SwipeRefreshLayout
        binding.refreshContainer.setOnRefreshListener {
            // Paging starts over from page one. The loading flags are cleared as well, because the
            // Firestore loaders return early while the flag is set, so a request still running
            // would otherwise leave its row unable to reload.
            offsetpn = 0
            offsetsn = 0
            offsetan = 0
            offsetnn = 0

            lastVisiblePelicula = null
            isLastPagePelicula = false
            isLoadingPelicula = false // ⚠️ Crítico resetear esto aquí también

            lastVisibleSerie = null
            isLastPageSerie = false
            isLoadingSerie = false // ⚠️ Crítico resetear esto aquí también

            lastVisibleAnime = null
            isLastPageAnime = false
            isLoadingAnime = false // ⚠️ Crítico resetear esto aquí también

            lastVisibleNovelas = null
            isLastPageNovelas = false
            isLoadingNovelas = false // ⚠️ Crítico resetear esto aquí también

            // Mostrar shimmers mientras se recargan los datos
            binding.rpeliculasrecientes.adapter = R_Pelicula_Shimmer()
            binding.rseriesrecientes.adapter = R_Pelicula_Shimmer()
            binding.ranimerecientes.adapter = R_Pelicula_Shimmer()
            binding.rnovelasrecientes.adapter = R_Pelicula_Shimmer()

            // Crear nuevos adaptadores vacíos
            adapterpeliculasnuevas = R_Peliculas_Nuevas(context, activity)
            // Empty adapters replace the filled ones so the rows show only the reloaded pages.
            // Each is attached when its first page lands, replacing the shimmer set above.
            adapterseriesnuevas = R_Peliculas_Nuevas(context, activity)
            adapteranimenuevas = R_Peliculas_Nuevas(context, activity)
            adapternovelanuevas = R_Peliculas_Nuevas(context, activity)

            // Replaces the slider listener rather than adding a second one. The saved and top-ten
            // rows are rebuilt by their own calls below.
            consultarSlider()
            Log.e("entrando al refresh",origenBD)
            consultar_Peliculas_nuevas()
            consultar_Series_nuevas()
            consultar_Novelas_nuevas()
            consultar_Animes_nuevas()
            consultarGuardadas()
            consultarTop10()

            // Tiempo de espera visual finaliza el progreso
            Handler(Looper.getMainLooper()).postDelayed({
                // A fixed 1200 ms delay ends the spinner whether or not the reloads have finished.
                binding.refreshContainer.isRefreshing = false
            }, 1200)
        }

        return root
    }

    /**
     * Uses the API when origenBD is "api" in any letter case. Otherwise it loads the 10 PELICULAS
     * documents with the highest VISTAS and clears the adapter before adding them, so repeated
     * calls replace the row instead of appending. After an API error, consultar_apitop calls this
     * again with origenBD now set to "firebase", so the Firestore branch runs.
     */
    fun consultarTop10() {
        if (origenBD.equals("api", ignoreCase = true)) {
            consultar_apitop("TOPPELICULAS", adapterTopPeliculas!!, binding.rpeliculasTop)

        } else {
            bd.collection("PELICULAS").orderBy("VISTAS", Query.Direction.DESCENDING)
                .limit(10).get().addOnSuccessListener { queryDocumentSnapshots ->
                    val peliculas = ArrayList<O_Peliculas>()
                    for (document in queryDocumentSnapshots) {
                        val pelicula = O_Peliculas()
                        pelicula.title = document.getString("NOMBRE")
                        pelicula.posterImage = document.getString("IMG")
                        pelicula.id = document.id
                        pelicula.type = "PELICULA"
                        peliculas.add(pelicula)
                    }
                    adapterTopPeliculas?.clear()
                    adapterTopPeliculas?.addAll(peliculas)
                }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the slider snapshot listener so that no callback rebuilds a pager belonging to a
        // view that is gone.
        registroSlider?.remove()
    }

    fun consultarSlider() {
        try {

            // A snapshot listener, not a one-time get. Every change to the 10 newest slides builds
            // a new adapter, and the pager starts from its first page again. A refresh replaces the
            // listener instead of adding another.
            registroSlider?.remove()
            registroSlider = bd.collection("SLIDEPELICULA")
                .orderBy("FECHA", Query.Direction.DESCENDING).limit(10)
                .addSnapshotListener { queryDocumentSnapshots, error ->
                    if (error != null) {
                        // On error Firestore passes no snapshot, so the slider keeps its current
                        // items.
                        return@addSnapshotListener
                    }

                    val sliderItems = ArrayList<O_Pelicula_Slider_Item>()
                    // When error is null Firestore supplies a snapshot, and the !! relies on that.
                    for (document in queryDocumentSnapshots!!) {
                        // A missing or null NOMBRE becomes an empty string and a missing
                        // NUEVATEMPORADA becomes "N". ID, IMAGEN, TIPO and IMAGENBANNER are passed
                        // as read and may be null.
                        val item = O_Pelicula_Slider_Item(
                            document.getString("ID"),
                            document.getString("IMAGEN"),
                            document.getString("TIPO"),
                            "" + if (document["NOMBRE"] == null) "" else document.getString("NOMBRE"),
                            "" + if (document["NUEVATEMPORADA"] == null) "N" else document.getString(
                                "NUEVATEMPORADA"
                            ),
                            document.getString("IMAGENBANNER")
                        )
                        sliderItems.add(item)
                    }

                    val adapter = V_Peliculas_Slider(sliderItems, binding.headerPager, context, activity)
                    binding.headerPager.adapter = adapter

                }
        } catch (e: Exception) {
        }

    }

    // Funcion para cargar las peliculas guardadas en local
    fun cargarPeliculasRecientes() {
        val sharedPreferencesrecientes: SharedPreferences =
            requireContext().getSharedPreferences("RECIENTES", Context.MODE_PRIVATE)
        // The list is stored as JSON under "lista_recientes", and a missing key reads as "[]". A
        // stored [A, B, C] is shown as C, B, A. An empty list hides the row.
        val recientesJson = sharedPreferencesrecientes.getString("lista_recientes", "[]") ?: "[]"
        val gson = Gson()
        val type = object : TypeToken<java.util.ArrayList<O_Peliculas?>?>() {}.type
        // Obtener Lista y reversarla para mostrar primero las mas nuevas
        val recientesList: java.util.ArrayList<O_Peliculas> =
            gson.fromJson(recientesJson, type) ?: java.util.ArrayList()
        // Hides the "continue" block when nothing is stored, so no empty row is shown.
        if (recientesList.isEmpty()) {
            binding.lcontinuar.visibility = View.GONE
        } else {
            binding.lcontinuar.visibility = View.VISIBLE
            val peliculas: java.util.ArrayList<O_Peliculas> = java.util.ArrayList()
            for (pelicula in recientesList.reversed()) {
                peliculas.add(pelicula)
            }
            adapterrecientes?.addAll(peliculas)
        }
    }

    /**
     * The API branch does not check the loading flag; the scroll listener does that before
     * calling. The callback marks the last page when 0–9 items come back. For example, 7 ends
     * paging, 10 keeps it open, and -1 (failure) leaves it open because -1 is outside 0 until 10.
     */
    fun consultar_Peliculas_nuevas() {
        if (origenBD == "api") {
            isLoadingPelicula = true
            consultar_api("peliculasfull", offsetpn, adapterpeliculasnuevas!!, binding.rpeliculasrecientes) {
                isLoadingPelicula = false
                isLastPagePelicula = it in 0 until limit
            }
        } else {
            PeliculasNuevas()
        }
    }

    /**
     * Same API and Firestore split as the movie row, for "seriefull" and SERIES.
     */
    fun consultar_Series_nuevas() {
        if (origenBD == "api") {
            isLoadingSerie = true
            consultar_api("seriefull", offsetsn, adapterseriesnuevas!!, binding.rseriesrecientes) {
                isLoadingSerie = false
                isLastPageSerie = it in 0 until limit
            }
        } else {
            SeriesNuevas()
        }
    }

    /**
     * Favourites are read as JSON from "favoritos"/"lista_favoritos" and shown newest first. A
     * missing key gives a null string, which Gson turns into null, so the row is hidden. A new
     * adapter is built on every call, so a refresh replaces the row instead of appending.
     * Malformed JSON ends in the toast below.
     */
    fun consultarGuardadas() {
        try {
            val fav = ArrayList<O_Peliculas>()
            val sharedPreferencesFav: SharedPreferences =
                requireContext().getSharedPreferences("favoritos", Context.MODE_PRIVATE)
            val gson = Gson()
            val type = object : TypeToken<MutableList<O_Peliculas?>?>() {}.type
            val guardadas =
                gson.fromJson<MutableList<O_Peliculas>>(
                    sharedPreferencesFav.getString(
                        "lista_favoritos",
                        null
                    ), type
                )
            if (guardadas != null && !guardadas.isEmpty()) {
                binding.lyguardada.visibility = View.VISIBLE
                fav.clear()
                for (guardada in guardadas.reversed()) {
                    fav.add(guardada)
                }
                val adapterpeliculasGuardadas =
                    R_Peliculas_Nuevas(context, activity)
                binding.rpeliculasguardadas.adapter = adapterpeliculasGuardadas
                adapterpeliculasGuardadas.addAll(fav)
            } else {
                binding.lyguardada.visibility = View.GONE
            }

        } catch (e: Exception) {
            Toast.makeText(context, "Error al cargar favoritos" + e, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same API and Firestore split as the movie row, for "animefull" and ANIME.
     */
    fun consultar_Animes_nuevas() {
        if (origenBD == "api") {
            isLoadingAnime = true
            consultar_api("animefull", offsetan, adapteranimenuevas!!, binding.ranimerecientes) {
                isLoadingAnime = false
                isLastPageAnime = it in 0 until limit
            }
        } else {
            AnimesNuevas()
        }
    }

    /**
     * Same API and Firestore split as the movie row, for "novelasfull" and NOVELAS.
     */
    fun consultar_Novelas_nuevas() {
        if (origenBD == "api") {
            isLoadingNovelas = true
            consultar_api("novelasfull", offsetnn, adapternovelanuevas!!, binding.rnovelasrecientes) {
                isLoadingNovelas = false
                isLastPageNovelas = it in 0 until limit
            }
        } else {
            NovelasNuevas()
        }
    }

    /**
     * [listo] gets the number of items the page brought, or -1 when it brought none because the
     * request or its parsing failed, so that the row's paging flags can be set.
     */
    private fun consultar_api(opcion: String, offset: Int, adaptador: R_Peliculas_Nuevas, recicler: RecyclerView, listo: (Int) -> Unit) {
        // The callback may arrive off the main thread, so views are touched only inside
        // runOnUiThread. A response arriving after the fragment was detached is dropped.
        apiClient.consultarRecientes(opcion, offset, "s") { resultado, error ->
            activity?.runOnUiThread {
                if (error != null) {
                    // Cleared first: the Firestore fallback below reads the same loading flag.
                    listo(-1)
                    // The paged rows and the top ten now use Firestore. This lasts until
                    // onCreateView reads the preference again, or until an API reply still in
                    // flight parses and sets it back to "api". The Firestore loader starts with
                    // its own cursor, so after a fallback the row begins from the first Firestore
                    // page.
                    origenBD = "firebase"
                    Log.e("API_FALLBACK", "Error en API ($opcion): $error. Cambiando a Firebase...")

                    // Disparar la consulta de Firebase correspondiente a cada caso

                    when (opcion) {
                        "seriefull" -> SeriesNuevas()
                        "peliculasfull" -> PeliculasNuevas()
                        "novelasfull" -> NovelasNuevas()
                        "animefull" -> AnimesNuevas()
                    }
                } else if (resultado != null) {
                    // An empty or failed parse still reaches listo, which clears the row's loading
                    // flag.
                    listo(procesarRespuesta(resultado, adaptador, recicler))
                }
            }
        }
    }

    /**
     * Serves the top-ten row from the API. A reply that arrives after the fragment is detached is
     * ignored. On error the source switches to Firestore and consultarTop10 runs again, this time
     * on its Firestore branch.
     */
    private fun consultar_apitop(opcion: String, adaptador: R_Peliculas_Top, recicler: RecyclerView) {
        apiClient.consultarRecientes(opcion, 0, "s") { resultado, error ->
            val actividad = activity ?: return@consultarRecientes
            actividad.runOnUiThread {
                if (error != null) {
                    origenBD = "firebase"
                    Toast.makeText(actividad, "Error: Cambiar de BD", Toast.LENGTH_SHORT).show()
                    consultarTop10()

                } else if (resultado != null) {
                    procesarRespuestatop(resultado, adaptador, recicler)
                }
            }
        }
    }

    /**
     * Turns a JSON array into O_Peliculas and appends them to the row, returning how many were
     * added. nombre, img, fecha, tipo and id are required, so getString throws if any one is
     * missing and the whole page is dropped with -1. nuevatemporada defaults to "" and estadoserie
     * to "x". If the text does not parse as an array, origenBD stays unchanged.
     */
    private fun procesarRespuesta(response: String, adaptador: R_Peliculas_Nuevas, recicler: RecyclerView): Int {
        try {
            val lista = ArrayList<O_Peliculas>()
            val jsonArray = JSONArray(response)
            origenBD = "api"

            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)

                val pelicula = O_Peliculas()
                // Mapeo de los campos de la API
                pelicula.title = obj.getString("nombre")
                pelicula.posterImage = obj.getString("img")
                pelicula.releaseDate = obj.getString("fecha")
                pelicula.type = obj.getString("tipo")
                pelicula.id = obj.getString("id")

                // Usamos optString por si acaso el campo viene vacío o null
                pelicula.newMovie = obj.optString("nuevatemporada", "")
                pelicula.status = obj.optString("estadoserie", "x")

                lista.add(pelicula)
            }

            // Replaces the shimmer with the real adapter only on the first page. Later pages find
            // the adapter already in place and just append.
            if (recicler.adapter !is R_Peliculas_Nuevas) {
                recicler.adapter = adaptador
            }
            adaptador.hideLoading()
            // ACTUALIZAR EL ADAPTADOR
            adaptador.addAll(lista)
            return lista.size

        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    /**
     * Same mapping as procesarRespuesta, except that fecha and tipo are optional here and tipo
     * defaults to "PELICULA". The adapter is cleared before adding, so each reply replaces the
     * row. On a parse error the row is left unchanged.
     */
    private fun procesarRespuestatop(response: String, adaptador: R_Peliculas_Top, recicler: RecyclerView) {
        try {
            val lista = ArrayList<O_Peliculas>()
            val jsonArray = JSONArray(response)
            origenBD = "api"

            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)

                val pelicula = O_Peliculas()
                // Mapeo de los campos de la API
                pelicula.title = obj.getString("nombre")
                pelicula.posterImage = obj.getString("img")
                pelicula.releaseDate = obj.optString("fecha","")
                pelicula.type = obj.optString("tipo","PELICULA")
                pelicula.id = obj.getString("id")

                // Usamos optString por si acaso el campo viene vacío o null
                pelicula.newMovie = obj.optString("nuevatemporada", "")
                pelicula.status = obj.optString("estadoserie", "x")

                lista.add(pelicula)
            }

            if (recicler.adapter !is R_Peliculas_Top) {
                recicler.adapter = adaptador
            }
            adaptador.clear()
            adaptador.addAll(lista)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads the next five PELICULAS documents, newest FECHA first, using the last document of the
     * previous page as the cursor. For example, page one returns 5 documents and the cursor
     * becomes the 5th; if the next page returns 3, it is marked as the last page. Does nothing
     * while a load is running or after the last page.
     */
    fun PeliculasNuevas() {
        if (isLoadingPelicula || isLastPagePelicula) return
        isLoadingPelicula = true

        val reference = bd.collection("PELICULAS")
        var query: Query =
            reference.orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(
                    itemsPerPage.toLong()
                )

        if (lastVisiblePelicula != null) {
            query = query.startAfter(lastVisiblePelicula!!)
        }

        query.get().addOnSuccessListener { queryDocumentSnapshots ->

            if (queryDocumentSnapshots.isEmpty) {
                isLastPagePelicula = true
                isLoadingPelicula = false
                return@addOnSuccessListener
            }

            // This document is the startAfter cursor for the next call. A refresh clears it to
            // null so that paging starts over.
            lastVisiblePelicula =
                queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1]

            // Usar ArrayList para coincidir con addAll
            val peliculas = ArrayList<O_Peliculas>()

            for (document in queryDocumentSnapshots) {
                val pelicula = O_Peliculas()
                pelicula.title = document.getString("NOMBRE")
                pelicula.posterImage = document.getString("IMG")
                pelicula.releaseDate = document.getString("FECHAR")
                pelicula.type = "PELICULA"
                pelicula.id = document.id
                peliculas.add(pelicula)
            }
            if (binding.rpeliculasrecientes.adapter !is R_Peliculas_Nuevas) {
                binding.rpeliculasrecientes.adapter = adapterpeliculasnuevas
            }
            // hideLoading comes before the append, then the new items are added after those
            // already in the row.
            adapterpeliculasnuevas?.apply {
                hideLoading()
                addAll(peliculas)
            }

            isLastPagePelicula = queryDocumentSnapshots.size() < itemsPerPage
            isLoadingPelicula = false

        }.addOnFailureListener { isLoadingPelicula = false }
    }

    /**
     * Same cursor paging as PeliculasNuevas, over SERIES. A missing NUEVATEMPORADA or ESTADOSERIE
     * becomes "X". When a field is present, getString supplies its value, which may be null.
     */
    fun SeriesNuevas() {
        if (isLoadingSerie || isLastPageSerie) return
        isLoadingSerie = true

        val reference = bd.collection("SERIES")
        var query: Query =
            reference.orderBy("FECHA", Query.Direction.DESCENDING)
                .limit(
                    itemsPerPage.toLong()
                )
        if (lastVisibleSerie != null) {
            query = query.startAfter(lastVisibleSerie!!)
        }

        query.get().addOnSuccessListener { queryDocumentSnapshots ->
            if (queryDocumentSnapshots.isEmpty) {
                isLastPageSerie = true
                isLoadingSerie = false
                return@addOnSuccessListener
            }
            lastVisibleSerie = queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1]

            val series = ArrayList<O_Peliculas>()
            for (document in queryDocumentSnapshots) {
                val pelicula = O_Peliculas()
                pelicula.title = document.getString("NOMBRE")
                pelicula.posterImage = document.getString("IMG")
                pelicula.releaseDate = document.getString("FECHAR")
                pelicula.newMovie =
                    if (document.contains("NUEVATEMPORADA")) document.getString("NUEVATEMPORADA") else "X"
                pelicula.type = "SERIE"
                pelicula.status =
                    if (document.contains("ESTADOSERIE")) document.getString("ESTADOSERIE") else "X"
                pelicula.id = document.id
                series.add(pelicula)
            }
            if (binding.rseriesrecientes.adapter !is R_Peliculas_Nuevas) {
                binding.rseriesrecientes.adapter = adapterseriesnuevas
            }
            adapterseriesnuevas?.apply {
                hideLoading()
                addAll(series)
            }

            isLastPageSerie = queryDocumentSnapshots.size() < itemsPerPage
            isLoadingSerie = false
        }.addOnFailureListener { isLoadingSerie = false }
    }

    /**
     * Same cursor paging as PeliculasNuevas, over ANIME. A missing NUEVATEMPORADA becomes "N" and
     * a missing ESTADOSERIE becomes "X".
     */
    fun AnimesNuevas() {
        if (isLoadingAnime || isLastPageAnime) return
        isLoadingAnime = true

        val reference = bd.collection("ANIME")
        var query: Query =
            reference.orderBy("FECHA", Query.Direction.DESCENDING).limit(
                itemsPerPage.toLong()
            )
        if (lastVisibleAnime != null) {
            query = query.startAfter(lastVisibleAnime!!)
        }

        query.get().addOnSuccessListener { queryDocumentSnapshots ->
            if (queryDocumentSnapshots.isEmpty) {
                isLastPageAnime = true
                isLoadingAnime = false
                return@addOnSuccessListener
            }
            lastVisibleAnime = queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1]

            val animes = ArrayList<O_Peliculas>()
            for (document in queryDocumentSnapshots) {
                val pelicula = O_Peliculas()
                pelicula.title = document.getString("NOMBRE")
                pelicula.posterImage = document.getString("IMG")
                pelicula.releaseDate = document.getString("FECHAR")
                pelicula.newMovie =
                    if (document.contains("NUEVATEMPORADA")) document.getString("NUEVATEMPORADA") else "N"
                pelicula.type = "ANIME"
                pelicula.status =
                    if (document.contains("ESTADOSERIE")) document.getString("ESTADOSERIE") else "X"
                pelicula.id = document.id
                animes.add(pelicula)
            }
            if (binding.ranimerecientes.adapter !is R_Peliculas_Nuevas) {
                binding.ranimerecientes.adapter = adapteranimenuevas
            }
            adapteranimenuevas?.apply {
                hideLoading()
                addAll(animes)
            }

            isLastPageAnime = queryDocumentSnapshots.size() < itemsPerPage
            isLoadingAnime = false
        }.addOnFailureListener { isLoadingAnime = false }
    }

    /**
     * Same cursor paging as PeliculasNuevas, over NOVELAS. A missing NUEVATEMPORADA becomes "N"
     * and a missing ESTADOSERIE becomes "X".
     */
    fun NovelasNuevas() {
        if (isLoadingNovelas || isLastPageNovelas) return
        isLoadingNovelas = true

        val reference = bd.collection("NOVELAS")
        var query: Query =
            reference.orderBy("FECHA", Query.Direction.DESCENDING).limit(
                itemsPerPage.toLong()
            )
        if (lastVisibleNovelas != null) {
            query = query.startAfter(lastVisibleNovelas!!)
        }

        query.get().addOnSuccessListener { queryDocumentSnapshots ->
            if (queryDocumentSnapshots.isEmpty) {
                isLastPageNovelas = true
                isLoadingNovelas = false
                return@addOnSuccessListener
            }
            lastVisibleNovelas =
                queryDocumentSnapshots.documents[queryDocumentSnapshots.size() - 1]

            val novelas = ArrayList<O_Peliculas>()
            for (document in queryDocumentSnapshots) {
                val pelicula = O_Peliculas()
                pelicula.title = document.getString("NOMBRE")
                pelicula.posterImage = document.getString("IMG")
                pelicula.releaseDate = document.getString("FECHAR")
                pelicula.newMovie =
                    if (document.contains("NUEVATEMPORADA")) document.getString("NUEVATEMPORADA") else "N"
                pelicula.type = "NOVELA"
                pelicula.status =
                    if (document.contains("ESTADOSERIE")) document.getString("ESTADOSERIE") else "X"
                pelicula.id = document.id
                novelas.add(pelicula)
            }
            if (binding.rnovelasrecientes.adapter !is R_Peliculas_Nuevas) {
                binding.rnovelasrecientes.adapter = adapternovelanuevas
            }
            adapternovelanuevas?.apply {
                hideLoading()
                addAll(novelas)
            }

            isLastPageNovelas = queryDocumentSnapshots.size() < itemsPerPage
            isLoadingNovelas = false
        }.addOnFailureListener { isLoadingNovelas = false }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String): PeliculasInicio {
            val fragment = PeliculasInicio()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
