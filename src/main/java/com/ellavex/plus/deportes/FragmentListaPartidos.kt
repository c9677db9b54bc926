/*
 * Shows a paged list of football matches in a RecyclerView, read either from an HTTP API client or
 * from the Firestore collection "FUTBOL_PARTIDOS", chosen by the "ORIGENFUTBOL" preference.
 * onViewCreated resets the paging state, attaches a fresh adapter, loads the first page, and adds
 * a scroll listener that asks for the next page once the last row is on screen. Both loaders set
 * isLoading while a request is in flight and set isLastPage when a page comes back short or empty.
 * The API path switches to Firestore for the rest of the view's life when it fails, returns an
 * empty first page or sends JSON it cannot read. Each async callback compares the adapter it
 * captured with the current one, so answers meant for an earlier view are dropped.
 */
package com.ellavex.plus.deportes

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Partido_Items
import com.ellavex.plus.clases.O_Partido
import com.ellavex.plus.clases.ServerPartido
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class FragmentListaPartidos : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Firestore paging cursor: the last document of the previous page, and the next query starts
     * after it. The API path ignores it and pages with currentOffset instead.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * isLoading keeps scroll events from starting a second request while one is running;
     * isLastPage stops any further page loads.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * Page size for both sources. It is the Firestore query limit, a page with fewer entries marks
     * the end, and the scroll listener only pages once the list holds at least this many rows.
     */
    private val itemsPerPage = 20
    var recicler: RecyclerView? = null
    private var adaptadorPartidos: R_Partido_Items? = null
    var lfutbol: LinearLayout? = null
    var progressBar: ProgressBar? = null
    val db = FirebaseFirestore.getInstance()

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var origenBD: String

    private val apiClient = Api_serie()
    /**
     * API paging offset, advanced by the number of array entries in each answer, e.g. 0, then 20,
     * then 40.
     */
    private var currentOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lista_partidos, container, false)
    }

    @SuppressLint("MissingInflatedId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment can outlive its view, and the new view gets a new empty adapter, so paging
        // has to start again from the beginning.
        lastVisible = null
        isLoading = false
        isLastPage = false
        currentOffset = 0

        recicler = view.findViewById(R.id.reciclerpartidos)
        lfutbol = view.findViewById(R.id.lfutbol)
        progressBar = view.findViewById(R.id.progressfutbol)

        sharedPreferences = requireActivity().getSharedPreferences("config", Context.MODE_PRIVATE)
        // Only "API", in any letter case, selects the API; any other value, including the default,
        // selects Firestore.
        origenBD = sharedPreferences.getString("ORIGENFUTBOL", "FIREBASE").toString()

        recicler!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A new adapter is made for each view, and its identity is what the loaders' callbacks
        // check to drop stale answers.
        adaptadorPartidos = R_Partido_Items(context, requireActivity())
        recicler!!.adapter = adaptadorPartidos

        consultarOrigenDatos()

        recicler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isLoading && !isLastPage) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                    // Fires when the last adapter position is visible. E.g. 20 rows, first visible
                    // position 14 and 6 children on screen gives 14 + 6 = 20, so the next page
                    // loads. The check pastVisibleItems >= 0 skips the -1 returned when nothing is
                    // laid out.
                    if ((visibleItemCount + pastVisibleItems) == totalItemCount && pastVisibleItems >= 0 && totalItemCount >= itemsPerPage) {
                        consultarOrigenDatos()
                    }
                }
            }
        })

    }

    /**
     * origenBD is read on each call, so once a fallback has set it to "FIREBASE", every later page
     * comes from Firestore.
     */
    private fun consultarOrigenDatos() {
        if (origenBD.equals("API", ignoreCase = true)) {
            loadNextItemsApi()
        } else {
            loadNextItemsFirebase()
        }
    }

    private fun loadNextItemsApi() {
        isLoading = true
        progressBar!!.visibility = View.VISIBLE

        // A fragment left meanwhile has no activity, and its answer is dropped, as is one for a
        // view that has been rebuilt since.
        val adaptador = adaptadorPartidos
        // The request carries currentOffset. The callback may run off the main thread, so all view
        // and state changes are posted to the UI thread.
        apiClient.consultarFutbol("consultar_partidos", currentOffset) { response, error ->
            activity?.runOnUiThread {
                if (adaptador !== adaptadorPartidos) return@runOnUiThread
                if (error != null) {
                    Log.e("API_FUTBOL", "Error en API, cambiando permanentemente a Firestore: $error")
                    // From here on this view uses Firestore. With an empty list, its first page
                    // loads at once. Otherwise paging stops, because Firestore has no cursor yet
                    // and would return its first page again.
                    origenBD = "FIREBASE"
                    isLoading = false

                    if (adaptadorPartidos!!.itemCount == 0) {
                        loadNextItemsFirebase()
                    } else {
                        progressBar!!.visibility = View.GONE
                        isLastPage = true
                    }
                } else if (response != null) {
                    progressBar!!.visibility = View.GONE
                    procesarRespuestaApi(response)
                }
            }
        }
    }

    /**
     * Expects a JSON array of match objects. idpartido, fechap, equipo1 and equipo2 are read with
     * getString, so a missing one throws, and the catch below drops the whole page. The other
     * fields fall back to the defaults passed to optString.
     */
    private fun procesarRespuestaApi(response: String) {
        try {
            val lista = ArrayList<O_Partido>()
            val jsonArray = JSONArray(response)

            for (i in 0 until jsonArray.length()) {
                val partidoJson = jsonArray.getJSONObject(i)

                val partido = O_Partido().apply {
                    id = partidoJson.getString("idpartido")
                    matchDate = partidoJson.getString("fechap")
                    stadium = partidoJson.optString("estadio", "")
                    teamHome = partidoJson.getString("equipo1")
                    teamAway = partidoJson.getString("equipo2")
                    teamHomeLogo = partidoJson.optString("iequipo1", "")
                    teamAwayLogo = partidoJson.optString("iequipo2", "")
                    goalsHome = partidoJson.optString("gole1", "-")
                    goalsAway = partidoJson.optString("gole2", "-")
                    timeZone = partidoJson.optString("zonah", "America/Guayaquil")
                    group = partidoJson.optString("grupo", "")
                    status = partidoJson.optString("estadop", "")

                    teamHomeFlag = ""
                    teamAwayFlag = ""
                }

                val listaLinks = ArrayList<ServerPartido>()
                if (partidoJson.has("links")) {
                    val linksNode = partidoJson.get("links")

                    // Links may come as a name->url object or as an array of server objects
                    if (linksNode is JSONObject) {
                        val keys = linksNode.keys()
                        while (keys.hasNext()) {
                            val nombreKey = keys.next()
                            listaLinks.add(ServerPartido().apply {
                                nombre = nombreKey
                                url = linksNode.getString(nombreKey)
                                idPartido = partido.id
                            })
                        }
                    } else if (linksNode is JSONArray) {
                        for (j in 0 until linksNode.length()) {
                            val servidorJson = linksNode.getJSONObject(j)
                            listaLinks.add(ServerPartido().apply {
                                // Unnamed servers are numbered from one, so the entry at index 1
                                // becomes "Servidor 2"; url has no default and must be present.
                                nombre = servidorJson.optString("nombre", "Servidor ${j + 1}")
                                url = servidorJson.getString("url")
                                idPartido = partido.id
                            })
                        }
                    }
                }
                // The "LINKS" entry is set even when the list is empty.
                partido.servers["LINKS"] = listaLinks
                // A date with seconds parses with the first pattern. One with only hours and
                // minutes fails it and parses with the second. If both fail, the exception reaches
                // the outer catch.
                try {
                    partido.dateTime = LocalDateTime.parse(partido.matchDate, DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
                } catch (e: Exception) {
                    partido.dateTime = LocalDateTime.parse(partido.matchDate, DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
                }

                lista.add(partido)
            }

            if (lista.isNotEmpty()) {
                lfutbol!!.visibility = View.GONE
                adaptadorPartidos!!.addAll(lista)
                // Each array entry yields one match or throws, so the offset grows by exactly the
                // number of matches added.
                currentOffset += jsonArray.length()

                if (jsonArray.length() < itemsPerPage) {
                    isLastPage = true
                }
            } else {
                // An empty array ends API paging. If nothing has been shown yet, the list moves to
                // Firestore and isLastPage is cleared so Firestore can page.
                isLastPage = true

                if (adaptadorPartidos!!.itemCount == 0) {
                    Log.w("API_FUTBOL", "API devolvió un array vacío en carga inicial. Migrando a Firebase.")
                    origenBD = "FIREBASE"
                    isLastPage = false
                    loadNextItemsFirebase()
                }
            }

        } catch (error: Exception) {
            // Matches parsed before the failure are discarded, because addAll only runs after the
            // loop. The fallback then follows the same rule as an API error: load from Firestore
            // if the list is empty, else stop paging.
            Log.e("API_FUTBOL", "Error crítico procesando JSON de la API. Forzando contingencia: ${error.message}")
            origenBD = "FIREBASE"

            if (adaptadorPartidos!!.itemCount == 0) {
                isLastPage = false
                loadNextItemsFirebase()
            } else {
                isLastPage = true
            }
        } finally {
            isLoading = false
        }
    }

    private fun loadNextItemsFirebase() {
        val ahora = Timestamp.now()
        val dateAhora = ahora.toDate()
        val cal = Calendar.getInstance()
        cal.time = dateAhora

        // Also include matches that started up to three hours ago
        cal.add(Calendar.HOUR_OF_DAY, -3)

        val fechaFiltro = Timestamp(cal.time)

        isLoading = true
        progressBar!!.visibility = View.VISIBLE
        val ref = db.collection("FUTBOL_PARTIDOS")

        // Filters on FECHASTAMP, the same field used for ordering, as Firestore needs for a range
        // filter, and returns at most itemsPerPage matches, earliest first.
        var query = ref
            .whereGreaterThan("FECHASTAMP", fechaFiltro)
            .orderBy("FECHASTAMP", Query.Direction.ASCENDING)
            .limit(itemsPerPage.toLong())

        if (lastVisible != null) {
            query = query.startAfter(lastVisible!!)
        }

        val adaptador = adaptadorPartidos
        query.get().addOnSuccessListener { querySnapshot ->
            // A page asked for by a view that has been rebuilt since is dropped.
            if (adaptador !== adaptadorPartidos) return@addOnSuccessListener
            progressBar!!.visibility = View.GONE
            // An empty page ends paging. The empty-state layout lfutbol only appears when no
            // matches were loaded at all.
            if (querySnapshot.isEmpty) {
                isLastPage = true
                if(adaptadorPartidos!!.itemCount == 0){
                    lfutbol!!.visibility = View.VISIBLE
                }
                isLoading = false
                return@addOnSuccessListener
            }

            lfutbol!!.visibility = View.GONE

            // The last document of this page is the cursor that startAfter uses for the next
            // request.
            lastVisible = querySnapshot.documents[querySnapshot.size() - 1]

            val lista = ArrayList<O_Partido>()

            for (doc in querySnapshot) {
                val partido = O_Partido().apply {
                    id = doc.id
                    // Each field goes through Kotlin toString, so a missing field becomes the text
                    // "null" rather than an empty value.
                    matchDate = doc.data["FECHAP"].toString()
                    stadium = doc.data["ESTADIO"].toString()

                    teamHome = doc.data["EQUIPO1"].toString()
                    teamAway = doc.data["EQUIPO2"].toString()

                    teamHomeLogo = doc.data["IEQUIPO1"].toString()
                    teamAwayLogo = doc.data["IEQUIPO2"].toString()

                    teamHomeFlag = doc.data["IFEQUIPO1"].toString()
                    teamAwayFlag = doc.data["IFEQUIPO2"].toString()

                    goalsHome = doc.data["GOLE1"].toString()
                    goalsAway = doc.data["GOLE2"].toString()

                    timeZone = doc.data["ZONAH"].toString()

                    group = doc.data["GRUPO"].toString()

                    status = doc.data["ESTADOPARTIDO"].toString()
                }

                // LINKS is read as a server-name to URL map; without it the match gets an empty
                // server list.
                val links = doc.get("LINKS") as Map<String, String>?
                val listaLinks = ArrayList<ServerPartido>()
                links?.forEach {
                    listaLinks.add(
                        ServerPartido().apply {
                            nombre = it.key
                            url = it.value
                            idPartido = doc.id
                        }
                    )
                }
                partido.servers["LINKS"] = listaLinks


                // Seconds are optional, as on the API path.
                partido.dateTime = LocalDateTime.parse(
                    doc.data["FECHAP"].toString(),
                    DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm[:ss]")
                )

                lista.add(partido)
            }

            adaptadorPartidos!!.addAll(lista)
            isLoading = false

            // A page shorter than itemsPerPage means no more documents match the filter.
            if (querySnapshot.size() < itemsPerPage) {
                isLastPage = true
            }

        }.addOnFailureListener {
            // On failure isLoading is cleared and isLastPage is left as it was, so a later scroll
            // to the bottom tries the same cursor again.
            progressBar!!.visibility = View.GONE
            isLoading = false
            Log.e("FIREBASE_FUTBOL", "Error crítico cargando Firestore: ${it.message}")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FragmentListaPartidos {
            // Only ARG_PARAM1 is set, to "0"; ARG_PARAM2 stays absent, so param2 reads as null in
            // onCreate.
            return FragmentListaPartidos().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, "0")
                }
            }
        }
    }
}
