/*
 * Lists the matches of one group stage as rows grouped by date. The "grupo" extra becomes grupoId,
 * which drives both the toolbar title and the phase request. The callback hides the loader and
 * passes the JSON to procesarRespuesta, which keeps only games whose fase names this group.
 * agruparPorFecha then builds the header and match rows for PartidosAdapter. loader and adapter
 * must be assigned before the request starts, because the callback uses both.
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

class DetalleGrupo : AppCompatActivity() {

    private val apiClient = Api_serie()
    private lateinit var adapter: PartidosAdapter
    private lateinit var loader: ProgressBar

    private var grupoId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_detalle_grupo)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar insets so edge-to-edge content stays clear of the
            // bars, and passes the insets on.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The title and the filter both use this value. For example, the extra "A" gives "Grupo
        // A".
        grupoId = "Grupo " + (intent.getStringExtra("grupo") ?: "")

        // --- CONFIGURACIÓN DE LA TOOLBAR (Botón Atrás) ---
        val toolbar = findViewById<Toolbar>(R.id.toolbarGrupo)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            title = "Partidos del $grupoId"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        loader = findViewById(R.id.loader)

        val rv = findViewById<RecyclerView>(R.id.rvPartidos)
        adapter = PartidosAdapter()
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        // Must follow the assignments above, because both loader and adapter are lateinit.
        consultarPartidos()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow goes through the back dispatcher; returning true reports the
        // event as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun consultarPartidos() {
        loader.visibility = View.VISIBLE

        // grupoId is sent as the third argument. The reply is still filtered below, so any games
        // from other phases are dropped.
        apiClient.mundialconsultarpartidos("consultar_fase", 0, grupoId) { json, error ->
            runOnUiThread {
                // Hidden before the outcome is checked, so the spinner never stays on after a
                // reply. The work runs on the UI thread because it touches views and shows toasts.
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
        // If parsing fails, the exception is caught, the list keeps its previous items and the
        // error is shown.
        try {
            val gson = Gson()
            val tipo = object : TypeToken<List<Partido>>() {}.type
            val datos: List<Partido> = gson.fromJson(json, tipo)

            val filtrados = datos.filter {
                // "?: """ asegura que si viene null, se convierta en vacío
                val fase = it.fase ?: ""

                val esGrupoCompleto = fase.equals(grupoId, ignoreCase = true)
                // replace strips "Grupo ", so a fase stored as just the letter also matches. With
                // grupoId "Grupo A", the fase values "Grupo A", "grupo a" and "A" are all kept.
                val esSoloLetra = fase.equals(grupoId.replace("Grupo ", ""), ignoreCase = true)
                esGrupoCompleto || esSoloLetra
            }

            if (filtrados.isNotEmpty()) {
                adapter.setItems(agruparPorFecha(filtrados))
            } else {
                Toast.makeText(this, "No hay partidos para $grupoId", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun agruparPorFecha(partidos: List<Partido>): List<ListItem> {
        val itemsUi = ArrayList<ListItem>()
        // Insertion order is kept, so date headers follow the first appearance of each date in the
        // reply rather than calendar order.
        val mapaPartidos = LinkedHashMap<String, MutableList<Partido>>()

        partidos.forEach { partido ->
            val soloFecha = partido.fechaHora.split(" ")[0]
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
            // A ParseException goes to the catch, which returns the unformatted date.
            val fecha = formatoEntrada.parse(fechaString)!!
            val formatoSalida = SimpleDateFormat("EEEE, d 'de' MMMM", Locale("es", "EC"))
            val fechaFormateada = formatoSalida.format(fecha)
            // Only the first character is uppercased, so the month name stays lowercase, as
            // Spanish usage expects.
            fechaFormateada.replaceFirstChar { it.uppercase() }
        } catch (e: Exception) { fechaString }
    }
}
