/*
 * Shows the matches of one tournament phase as a date-grouped list. The phase name comes in
 * through the arguments bundle and is read in onCreate. Once the view exists, the recycler view is
 * set up and the matches are requested from Api_serie. The JSON reply is parsed into Partido
 * objects, grouped into header and match rows, and handed to PartidosAdapter. The binding is valid
 * only between onCreateView and onDestroyView, so the async callback checks it before touching any
 * view.
 */
package com.ellavex.plus.mundial

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.databinding.FragmentPartidosListaBinding
import java.text.SimpleDateFormat
import java.util.Locale

class PartidosListaFragment : Fragment() {

    private var _binding: FragmentPartidosListaBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; code that may run outside that
     * window checks _binding instead.
     */
    private val binding get() = _binding!!
    private lateinit var partidosAdapter: PartidosAdapter
    private val apiClient = Api_serie()

    /**
     * Stays null when no argument was passed; cargarPartidos then falls back to "Fase de Grupos".
     */
    private var faseNombre: String? = null

    companion object {
        private const val ARG_FASE = "fase_nombre"

        @JvmStatic
        fun newInstance(fase: String): PartidosListaFragment {
            // The phase goes in the arguments bundle rather than a constructor parameter, because
            // the system restores the arguments when it recreates the fragment.
            return PartidosListaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FASE, fase)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            faseNombre = it.getString(ARG_FASE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPartidosListaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        cargarPartidos()
    }

    private fun setupRecyclerView() {
        partidosAdapter = PartidosAdapter()
        binding.rvPartidosFase.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = partidosAdapter
        }
    }

    private fun cargarPartidos() {
        // Skips the request when there is no view to show a loader or results in.
        if (_binding == null) return
        binding.loaderFase.visibility = View.VISIBLE
        val fase = faseNombre ?: "Fase de Grupos"

        apiClient.mundialconsultarpartidos("consultar_fase", 0, fase) { data, error ->

            // The callback may arrive off the main thread, after the view is gone
            activity?.runOnUiThread {
                if (_binding == null) {
                    Log.w("PartidosListaFragment", "Petición cancelada: La vista ya no existe.")
                    return@runOnUiThread
                }

                // The loader is hidden before the error and data branches, so it clears on every
                // path that reaches this point.
                binding.loaderFase.visibility = View.GONE

                if (error != null) {
                    // On error the adapter keeps whatever items it already had.
                    if (isAdded) Toast.makeText(requireContext(), "Error: $error", Toast.LENGTH_SHORT).show()
                    return@runOnUiThread
                }

                // If data and error are both null, nothing happens and the list stays unchanged.
                data?.let { json ->
                    try {
                        val type = object : TypeToken<List<Partido>>() {}.type
                        val listaPartidos: List<Partido> = Gson().fromJson(json, type)

                        // Group matches by the date part of "fecha hora", keeping arrival order
                        val displayList = mutableListOf<ListItem>()
                        // groupBy keeps keys in first-seen order, so headers follow the order the
                        // API returned the matches. Matches without fechaHora all fall under "Sin
                        // Fecha".
                        val groupedMap = listaPartidos.groupBy { partido ->
                            partido.fechaHora?.split(" ")?.getOrNull(0) ?: "Sin Fecha"
                        }

                        groupedMap.forEach { (fecha, partidos) ->
                            val titulo = formatearFechaHeader(fecha)
                            displayList.add(HeaderItem(titulo))
                            partidos.forEach { partido ->
                                displayList.add(PartidoItem(partido))
                            }
                        }
                        partidosAdapter.setItems(displayList)

                    } catch (e: Exception) {
                        // Covers malformed JSON from Gson as well as failures while building the
                        // rows; the loader is already hidden here.
                        if (isAdded) Toast.makeText(requireContext(), "Error de procesamiento de datos", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Reformats a "dd/MM/yyyy" key as a Spanish long date with the weekday. Input that does not
     * parse, such as "Sin Fecha", is returned as is by the catch.
     */
    private fun formatearFechaHeader(fechaString: String): String {
        val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            val date = inputFormat.parse(fechaString)
            val outputFormat = SimpleDateFormat("EEEE, d 'de' MMM yyyy", Locale("es", "EC"))
            val rawString = outputFormat.format(date)

            // Capitalize the first letter of the weekday
            if (rawString.isNotEmpty()) {
                rawString.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            } else {
                rawString
            }
        } catch (e: Exception) {
            fechaString
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so a late API callback sees null and returns early.
        _binding = null
    }
}
