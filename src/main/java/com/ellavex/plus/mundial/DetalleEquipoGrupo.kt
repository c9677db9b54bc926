/*
 * Shows one team's matches, named by the "equipo" extra, as a list grouped by date. onCreate sets
 * up the toolbar, loader and RecyclerView, then starts consultarPartidos. The request callback
 * hides the loader and passes the JSON to procesarRespuesta, which keeps only games where the team
 * plays home or away. agruparPorFecha then turns those games into header and match rows for
 * PartidosAdapter, and formatearFechaHeader writes each header label.
 */
package com.ellavex.plus.mundial

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.R
import java.text.SimpleDateFormat
import java.util.Locale

class DetalleEquipoGrupo : AppCompatActivity() {

    private val apiClient = Api_serie()
    private lateinit var adapter: PartidosAdapter
    private lateinit var loader: ProgressBar

    private var equipo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_detalle_equipo_grupo)

        // Configuración de Insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Edge-to-edge drawing lets content run under the status and navigation bars, so the
            // root is padded by their insets. The insets are returned unconsumed so child views
            // still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Si el extra no viene, se usa una cadena vacía
        equipo = intent.getStringExtra("equipo") ?: ""

        // --- CONFIGURACIÓN DE LA TOOLBAR (Botón Atrás) ---
        val toolbar = findViewById<Toolbar>(R.id.toolbarGrupo)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            title = "Partidos de $equipo"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        loader = findViewById(R.id.loader)
        val rv = findViewById<RecyclerView>(R.id.rvPartidos)

        adapter = PartidosAdapter()
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // This call comes last because the request and its callback use loader and adapter. Both
        // are lateinit and would throw if they were touched before being assigned.
        consultarPartidos()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow act like Back; returning true marks the event as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun consultarPartidos() {
        loader.visibility = View.VISIBLE

        apiClient.mundialconsultarpartidos("consultar_partidos_equipo", 0, "", equipo) { json, error ->
            runOnUiThread {
                // The callback runs inside runOnUiThread because it touches views. The loader is
                // hidden on every outcome, and when both json and error are null nothing else
                // happens.
                loader.visibility = View.GONE
                if (error != null) {
                    Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                } else if (json != null) {
                    procesarRespuesta(json)
                }
            }
        }
    }

    private fun procesarRespuesta(json: String) {
        // If the JSON is malformed or a field is missing, the exception is caught, the list keeps
        // its previous items and the error is shown.
        try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic List<Partido> type at runtime, so
            // Gson builds Partido objects.
            val tipo = object : TypeToken<List<Partido>>() {}.type
            val datos: List<Partido> = gson.fromJson(json, tipo)

            val filtrados = datos.filter {
                // "?: """ asegura que si viene null, se convierta en vacío
                val local = it.local ?: ""
                val visitante = it.visitante ?: ""

                // The comparison ignores case, so a game matches whether the name arrives
                // capitalized or in upper case.
                val esLocal = local.equals(equipo, ignoreCase = true)
                val esVisitante = visitante.equals(equipo, ignoreCase = true)
                esLocal || esVisitante
            }

            // An empty result only shows a toast; rows already in the adapter are not cleared.
            if (filtrados.isNotEmpty()) {
                adapter.setItems(agruparPorFecha(filtrados))
            } else {
                Toast.makeText(this, "No hay partidos para $equipo", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun agruparPorFecha(partidos: List<Partido>): List<ListItem> {
        val itemsUi = ArrayList<ListItem>()
        // LinkedHashMap keeps dates in the order they first appear, so server order decides header
        // order. For example, games dated A, B, A give Header A, game 1, game 3, Header B, game 2.
        val mapaPartidos = LinkedHashMap<String, MutableList<Partido>>()

        partidos.forEach { partido ->
            val soloFecha = partido.fechaHora.split(" ")[0]
            // The key is the text of fechaHora before its first space, or the whole string when it
            // has no space.
            val lista = mapaPartidos.getOrPut(soloFecha) { ArrayList() }
            lista.add(partido)
        }

        mapaPartidos.forEach { (fecha, lista) ->
            val fechaBonita = formatearFechaHeader(fecha)
            itemsUi.add(HeaderItem(fechaBonita))
            lista.forEach { itemsUi.add(PartidoItem(it)) }
        }

        return itemsUi
    }

    private fun formatearFechaHeader(fechaString: String): String {
        return try {
            val formatoEntrada = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // parse throws on text that does not fit dd/MM/yyyy, and the catch then uses the raw
            // date text as the header.
            val fecha = formatoEntrada.parse(fechaString)!!
            // Weekday and month names come out in Spanish for the es-EC locale, in the form
            // weekday, day "de" month. replaceFirstChar uppercases only the first letter of the
            // weekday.
            val formatoSalida = SimpleDateFormat("EEEE, d 'de' MMMM", Locale("es", "EC"))
            val fechaFormateada = formatoSalida.format(fecha)
            fechaFormateada.replaceFirstChar { it.uppercase() }
        } catch (e: Exception) { fechaString }
    }
}
