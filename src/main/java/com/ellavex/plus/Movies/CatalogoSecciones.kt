/*
 * Shows a catalog as seven horizontal rows of titles, each filled by its own asynchronous query.
 * onCreate reads the catalog type and screen title from the Intent and the data source from the
 * "config" preferences. It then builds one adapter per row and starts all seven queries without
 * waiting on any of them. Each query goes either to the API client, falling back to Firestore when
 * the client reports an error, or straight to Firestore. Results are mapped into O_Peliculas
 * objects that either fill the row's adapter or hide the row. The same seven section keys pick the
 * Firestore query and the views to show or hide.
 */
package com.ellavex.plus.Movies

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.ellavex.plus.adaptadores.R_Catalogo_Seccion
import com.ellavex.plus.clases.O_Peliculas
import com.ellavex.plus.databinding.ActivityCatalogoSeccionesBinding
import org.json.JSONArray
import java.util.ArrayList

class CatalogoSecciones : AppCompatActivity() {

    /**
     * Set in onCreate before any other method runs; every view access goes through it.
     */
    private lateinit var binding: ActivityCatalogoSeccionesBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Used only by consultarFirebase, both as the main source and as the fallback for API errors.
     */
    private val bd = FirebaseFirestore.getInstance()
    /**
     * Its consultarRecientes callback delivers a response string or an error, handled in
     * consultarApi.
     */
    private val apiClient = Api_serie()

    // Variables para guardar lo que nos pasaron en el Intent
    private var tipoCatalogo: String = ""
    /**
     * Shown as the action bar title.
     */
    private var tituloPantalla: String = ""
    /**
     * Only the value "api", compared ignoring case, selects the API path; any other value,
     * including the default "firebase", selects Firestore.
     */
    private var origenBD: String = ""

    // Adaptadores para cada una de las 7 secciones
    private lateinit var adapterRecientes: R_Catalogo_Seccion
    /**
     * All seven adapters are created in inicializarRecyclers, which must run before
     * cargarTodoElCatalogo, or reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterTop10: R_Catalogo_Seccion
    private lateinit var adapterTendencias: R_Catalogo_Seccion
    private lateinit var adapterTerror: R_Catalogo_Seccion
    private lateinit var adapterAccion: R_Catalogo_Seccion
    private lateinit var adapterComedia: R_Catalogo_Seccion
    private lateinit var adapterJoyas: R_Catalogo_Seccion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCatalogoSeccionesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system bar insets so the content is not drawn under the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // 1. ATRAPAR LOS DATOS QUE VIENEN DEL INTENT
        tipoCatalogo = intent.getStringExtra("TIPO_CATALOGO") ?: "PELICULA"
        // Falls back to "Catálogo" when the extra is missing, just as the type falls back to
        // "PELICULA".
        tituloPantalla = intent.getStringExtra("TITULO_PANTALLA") ?: "Catálogo"
        // The toolbar has to become the support action bar first, otherwise supportActionBar is
        // null and the up arrow and title calls below do nothing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = tituloPantalla

        // 2. OBTENER EL ORIGEN (API o FIREBASE)
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE)
        // When the key has never been stored, the "firebase" default is returned.
        origenBD = sharedPreferences.getString("ORIGENCATALOGO", "firebase").toString()

        // 3. INICIALIZAR RECYCLERVIEWS HORIZONTALES
        inicializarRecyclers()

        // 4. EJECUTAR CONSULTAS SIMULTÁNEAS
        cargarTodoElCatalogo()
    }

    /**
     * Every row gets a horizontal, non-reversed LinearLayoutManager and its own adapter, which
     * receives this activity both as context and as its second argument.
     */
    private fun inicializarRecyclers() {
        val contexto = this

        binding.rvRecientes.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterRecientes = R_Catalogo_Seccion(contexto, this)
        binding.rvRecientes.adapter = adapterRecientes

        binding.rvTop10.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterTop10 = R_Catalogo_Seccion(contexto, this)
        binding.rvTop10.adapter = adapterTop10

        binding.rvTendencias.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterTendencias = R_Catalogo_Seccion(contexto, this)
        binding.rvTendencias.adapter = adapterTendencias

        binding.rvAccion.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterAccion = R_Catalogo_Seccion(contexto, this)
        binding.rvAccion.adapter = adapterAccion

        binding.rvTerror.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterTerror = R_Catalogo_Seccion(contexto, this)
        binding.rvTerror.adapter = adapterTerror

        binding.rvComedia.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterComedia = R_Catalogo_Seccion(contexto, this)
        binding.rvComedia.adapter = adapterComedia

        binding.rvJoyas.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.HORIZONTAL, false)
        adapterJoyas = R_Catalogo_Seccion(contexto, this)
        binding.rvJoyas.adapter = adapterJoyas
    }

    /**
     * The calls only start the work; each row fills when its own callback arrives, so rows can
     * appear in any order.
     */
    private fun cargarTodoElCatalogo() {
        // Inicia todas las búsquedas al mismo tiempo
        consultarSeccion("RECIENTES", adapterRecientes)
        consultarSeccion("TOP10", adapterTop10)
        consultarSeccion("TENDENCIAS", adapterTendencias)
        consultarSeccion("ACCION", adapterAccion)
        consultarSeccion("TERROR", adapterTerror)
        consultarSeccion("COMEDIA", adapterComedia)
        consultarSeccion("JOYAS", adapterJoyas)
    }

    // --- MOTOR DUAL (API O FIREBASE) ---
    private fun consultarSeccion(seccion: String, adaptador: R_Catalogo_Seccion?) {
        // In API mode, for example, tipoCatalogo "SERIE" becomes tipoInterno "CSERIE", requested
        // at offset 0.
        if (origenBD.equals("api", ignoreCase = true)) {
            // Formato interno: "C" + tipo de catálogo (p. ej. CPELICULA)
            val tipoInterno = "C$tipoCatalogo"
            consultarApi(tipoInterno, 0, seccion, adaptador)
        } else {
            consultarFirebase(seccion, adaptador)
        }
    }

    /**
     * The result is handled inside runOnUiThread so the adapter and visibility changes run on the
     * main thread, whatever thread the client calls back on. When both the response and the error
     * are null, nothing changes and the row keeps its layout state.
     */
    private fun consultarApi(tipo: String, offset: Int, seccion: String, adaptador: R_Catalogo_Seccion?) {
        apiClient.consultarRecientes(tipo, offset, seccion) { encontrados, error ->
            runOnUiThread {
                if (error != null) {
                    consultarFirebase(seccion, adaptador) // Fallback si la API falla
                } else if (encontrados != null) {
                    procesarRespuestaApi(encontrados, adaptador, seccion)
                }
            }
        }
    }

    /**
     * The keys "nombre", "img" and "id" are read with getString, which throws when one is missing;
     * the catch below then hides the whole section. The other keys use defaults:
     * [{"nombre":"X","img":"u","id":"7"}] yields one item with releaseDate "", type tipoCatalogo,
     * newMovie "N" and status "X".
     */
    private fun procesarRespuestaApi(response: String, adaptador: R_Catalogo_Seccion?, seccion: String) {
        try {
            val lista = ArrayList<O_Peliculas>()
            val jsonArray = JSONArray(response)

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val pelicula = O_Peliculas()

                pelicula.title = jsonObject.getString("nombre")
                pelicula.posterImage = jsonObject.getString("img")
                pelicula.releaseDate = jsonObject.optString("fecha", "")
                pelicula.type = jsonObject.optString("tipo", tipoCatalogo)
                pelicula.id = jsonObject.getString("id")
                pelicula.newMovie = jsonObject.optString("nuevatemporada", "N")
                pelicula.status = jsonObject.optString("status", "X")

                lista.add(pelicula)
            }

            // An empty array hides the row instead of showing an empty list.
            if (lista.isEmpty()) {
                // CASO VACÍO -> ESCONDER LA SECCIÓN
                actualizarVisibilidadSeccion(seccion, false)
            } else {
                // CASO CON DATOS -> MOSTRAR Y LLENAR
                actualizarVisibilidadSeccion(seccion, true)
                // Clearing before adding makes a new result replace the row's items instead of
                // appending to them.
                adaptador?.clear()
                adaptador?.addAll(lista)
            }

        } catch (e: Exception) {
            // Si el JSON explotó por un error, también ocultamos para que no se vea feo
            actualizarVisibilidadSeccion(seccion, false)
        }
    }

    // --- MOTOR DE FIREBASE BLINDADO ---
    private fun consultarFirebase(seccion: String, adaptador: R_Catalogo_Seccion?) {
        // Matches the catalog type after uppercasing, so "serie" and "Series" both read from
        // SERIES; any unknown type falls back to PELICULAS.
        val nombreColeccion = when (tipoCatalogo.uppercase()) {
            "PELICULA", "PELICULAS" -> "PELICULAS"
            "SERIE", "SERIES" -> "SERIES"
            "ANIME" -> "ANIME"
            "NOVELA", "NOVELAS" -> "NOVELAS"
            else -> "PELICULAS"
        }

        val coleccion = bd.collection(nombreColeccion)
        // The section picks the query. RECIENTES takes the 15 newest by FECHA. TOP10 and
        // TENDENCIAS share the VISTAS descending order with limits of 10 and 15, so TOP10 shows
        // the first ten of TENDENCIAS. The category rows match documents whose CATEGORIAS array
        // holds that exact string. An orderBy also leaves out documents that lack the ordering
        // field.
        var query: Query = coleccion

        // Construir la consulta según la sección
        when (seccion.uppercase()) {
            "RECIENTES" -> query = query.orderBy("FECHA", Query.Direction.DESCENDING).limit(15)
            "TOP10" -> query = query.orderBy("VISTAS", Query.Direction.DESCENDING).limit(10)
            "TENDENCIAS" -> query = query.orderBy("VISTAS", Query.Direction.DESCENDING).limit(15)
            "ACCION" -> query = query.whereArrayContains("CATEGORIAS", "ACCION").limit(15)
            "TERROR" -> query = query.whereArrayContains("CATEGORIAS", "TERROR").limit(15)
            "COMEDIA" -> query = query.whereArrayContains("CATEGORIAS", "COMEDIA").limit(15)
            "JOYAS" -> query = query.orderBy("NOMBRE").limit(15)
            else -> query = query.limit(15)
        }

        // Success and failure callbacks arrive on the main thread by default, so they can touch
        // views directly. A failed query hides the section, just as an empty result does.
        query.get().addOnSuccessListener { result ->
            val lista = ArrayList<O_Peliculas>()

            // Result documents are walked in query order, so each row keeps the order its query
            // requested.
            for (document in result) {
                val nombre = document.getString("NOMBRE")
                val img = document.getString("IMG")

                // Documents with a null or empty NOMBRE or IMG are skipped: 10 documents with 2
                // lacking IMG give 8 items, and if all are skipped the section is hidden.
                if (!nombre.isNullOrEmpty() && !img.isNullOrEmpty()) {
                    val oPeliculas = O_Peliculas()

                    oPeliculas.title = nombre
                    oPeliculas.posterImage = img
                    // The release date is read from FECHAR, a different field from the FECHA used
                    // to order RECIENTES.
                    oPeliculas.releaseDate = document.getString("FECHAR") ?: ""
                    oPeliculas.status = document.getString("ESTADOSERIE") ?: "X"
                    // Items take the catalog type from the Intent, whichever collection they came
                    // from.
                    oPeliculas.type = tipoCatalogo

                    // Capturamos el ID del documento de Firebase
                    oPeliculas.id = document.id

                    // Capturamos "NUEVATEMPORADA"
                    oPeliculas.newMovie = if (document.contains("NUEVATEMPORADA")) document.getString("NUEVATEMPORADA") else "N"

                    lista.add(oPeliculas)
                }
            }

            if (lista.isEmpty()) {
                // SI FIREBASE REGRESÓ VACÍO -> ESCONDER LA SECCIÓN
                actualizarVisibilidadSeccion(seccion, false)
            } else {
                // SI TRAJO ALGO -> MOSTRAR Y LLENAR
                actualizarVisibilidadSeccion(seccion, true)
                adaptador?.clear()
                adaptador?.addAll(lista)
            }

        }.addOnFailureListener {
            // SI FALLÓ LA CONEXIÓN -> ESCONDER LA SECCIÓN
            actualizarVisibilidadSeccion(seccion, false)
        }
    }

    // --- FUNCIÓN PARA ESCONDER LAS SECCIONES VACÍAS ---
    private fun actualizarVisibilidadSeccion(seccion: String, visible: Boolean) {
        // GONE also frees the row's space, so the rows around it close up. A section key that
        // matches no branch changes nothing.
        val codigoVisibilidad = if (visible) View.VISIBLE else View.GONE

        when (seccion.uppercase()) {
            "RECIENTES" -> {
                binding.titleRecientes.visibility = codigoVisibilidad
                binding.rvRecientes.visibility = codigoVisibilidad
            }
            "TOP10" -> {
                binding.titleTop10.visibility = codigoVisibilidad
                binding.rvTop10.visibility = codigoVisibilidad
            }
            "TENDENCIAS" -> {
                binding.titleTendencias.visibility = codigoVisibilidad
                binding.rvTendencias.visibility = codigoVisibilidad
            }
            "ACCION" -> {
                binding.titleAccion.visibility = codigoVisibilidad
                binding.rvAccion.visibility = codigoVisibilidad
            }
            "TERROR" -> {
                binding.titleTerror.visibility = codigoVisibilidad
                binding.rvTerror.visibility = codigoVisibilidad
            }
            "COMEDIA" -> {
                binding.titleComedia.visibility = codigoVisibilidad
                binding.rvComedia.visibility = codigoVisibilidad
            }
            "JOYAS" -> {
                binding.titleJoyas.visibility = codigoVisibilidad
                binding.rvJoyas.visibility = codigoVisibilidad
            }
        }
    }


    /**
     * The toolbar up arrow runs the same path as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }
}
