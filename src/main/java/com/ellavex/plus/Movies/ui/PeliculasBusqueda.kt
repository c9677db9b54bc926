package com.ellavex.plus.Movies.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.FirebaseFirestore
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.Movies.CatalogoSecciones
import com.ellavex.plus.adaptadores.G_pelicula_item_busqueda
import com.ellavex.plus.clases.O_Peliculas
import com.ellavex.plus.databinding.FragmentPeliculasBusquedaBinding
import org.json.JSONArray

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PeliculasBusqueda : Fragment() {
    private var _binding: FragmentPeliculasBusquedaBinding? = null
    var db = FirebaseFirestore.getInstance()
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var param1: String? = null
    private var param2: String? = null

    // Variables para el post delay de la busqueda
    private val handler = Handler()
    /**
     * Holds the last scheduled search so the next keystroke or onDestroyView can cancel it.
     */
    private var runnable: Runnable? = null
    private val apiClient = Api_serie()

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
        // Inflate the layout for this fragment
        _binding = FragmentPeliculasBusquedaBinding.inflate(inflater, container, false)
        val view = binding.root
        // Conexión de los botones del catálogo
        configurarBotonesCatalogo()

        // Listener de texto
        binding.textnomb.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every keystroke drops the pending search, so a search only runs once the text has
            // stayed unchanged for the full delay.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Cancelar búsqueda anterior mientras escribe
                runnable?.let { handler.removeCallbacks(it) }
            }
            override fun afterTextChanged(s: Editable) {
                // Ejecutar la búsqueda después de un pequeño delay
                runnable = Runnable {
                    // Reads the field when the runnable fires, not when the key was typed. The
                    // text is trimmed, so "  a " counts as one character.
                    val consultar = binding.textnomb.editText?.text.toString().trim()

                    // Under two characters after trimming, no request is made and the catalogue
                    // buttons come back.
                    if (consultar.length >= 2) {
                        // 1. Ocultamos los botones de la UI base
                        binding.lycontenedorCentro.visibility = View.GONE

                        binding.grid.visibility = View.GONE

                        // 2. Mostramos el loader con su mensaje
                        binding.lyespere.visibility = View.VISIBLE
                        binding.progressBar7.visibility = View.VISIBLE
                        binding.tesperomensaje.text = "Consultando...."

                        // 3. Ejecutamos la API
                        searchmovie(consultar)
                    } else {
                        // Si borra el texto, ocultamos todo y volvemos a mostrar los botones
                        binding.grid.visibility = View.GONE
                        binding.lyespere.visibility = View.GONE
                        binding.lycontenedorCentro.visibility = View.VISIBLE
                    }
                }
                runnable?.let {
                    // Typing "abc" quickly posts three runnables, but the first two are removed,
                    // so only one request for "abc" goes out.
                    handler.postDelayed(it, 600) // 0.6 segundos de espera
                }
            }
        })

        return view
    }

    fun searchmovie(nombre: String) {
        buscarDatosDeApi(nombre, "")
    }

    /**
     * Consulta el contenido mediante Api_serie
     */
    private fun buscarDatosDeApi(query: String, serie: String) {
        // Usamos la clase Api_serie
        apiClient.buscarContenido(query, serie) { response, errorMessage ->
            // Asegurarse de que el fragment todavía existe antes de actualizar la UI
            if (isAdded && context != null) {
                requireActivity().runOnUiThread {
                    // Dropped when the view has gone meanwhile, or when the field no longer holds
                    // this query (cleared, or a newer search has taken its place).
                    if (_binding == null || binding.textnomb.editText?.text.toString().trim() != query) return@runOnUiThread
                    // An error message wins over a response. If both are null, nothing changes.
                    if (errorMessage != null) {
                        binding.lyespere.visibility = View.GONE
                        binding.lycontenedorCentro.visibility = View.VISIBLE
                        Toast.makeText(requireContext(), "Error: $errorMessage", Toast.LENGTH_SHORT).show()
                    } else if (response != null) {
                        // Si no hay error, mandamos el JSON crudo al método procesador
                        procesarRespuesta(response)
                    }
                }
            }
        }
    }

    /**
     * Procesa los datos devueltos por el servidor API
     */
    private fun procesarRespuesta(response: String) {
        // Anything that doesn't parse lands in the catch block, which hides the loader and
        // restores the buttons.
        try {

            // 1. Creamos la lista para guardar todos los objetos juntos
            val listaPeliculas = ArrayList<O_Peliculas>()

            // 2. Convertimos el texto json en un arreglo
            val jsonArray = JSONArray(response)
            // 3. Recorremos cada objeto JSON del arreglo
            for (i in 0 until jsonArray.length()) {
                // Throws if an element isn't an object, which abandons the whole result list.
                val objeto = jsonArray.getJSONObject(i)

                // 4. Lo mapeamos a la clase O_Peliculas
                val pelicula = O_Peliculas().apply {
                    // Missing keys become empty strings through the fallback.
                    title = objeto.optString("nombre", "")
                    posterImage = objeto.optString("img", "")
                    type = objeto.optString("tipo", "")
                    category = objeto.optString("categoria", "")
                    id = objeto.optString("id", "")

                    // Campos extra opcionales
                    description = objeto.optString("detalle", "")
                    bannerImage = objeto.optString("imagen", "")
                    releaseDate = objeto.optString("fecha", "")
                }
                listaPeliculas.add(pelicula)
            }

            // 5. Validamos si encontramos resultados
            if (listaPeliculas.size > 0) {
                // A new adapter replaces the previous results on every search. Nothing is
                // appended.
                val adaptador = G_pelicula_item_busqueda(
                    context,
                    listaPeliculas,
                    activity
                )
                binding.grid.adapter = adaptador
                binding.grid.visibility = View.VISIBLE
                binding.lyespere.visibility = View.GONE
                binding.lycontenedorCentro.visibility = View.GONE
            } else {
                // With no results, the wait layout stays visible with this message and only the
                // spinner is hidden. The buttons stay hidden.
                binding.tesperomensaje.text = "!! No existe para la consulta !!"
                binding.progressBar7.visibility = View.GONE
                binding.grid.visibility = View.GONE
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            // The fragment may have been detached by the time parsing fails.
            if (isAdded) {
                binding.lyespere.visibility = View.GONE
                binding.lycontenedorCentro.visibility = View.VISIBLE
                Toast.makeText(requireContext(), "Error al procesar datos", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * All four buttons open the same screen. They differ only in the catalogue type and the title
     * extras.
     */
    private fun configurarBotonesCatalogo() {
        binding.btnPeliculas.setOnClickListener {
            val intent = Intent(requireActivity(), CatalogoSecciones::class.java)
            intent.putExtra("TIPO_CATALOGO", "PELICULAS") // Se envía el identificador
            intent.putExtra("TITULO_PANTALLA", "Películas") // Para el título dinámico
            startActivity(intent)
        }

        binding.btnSeries.setOnClickListener {
            val intent = Intent(requireActivity(), CatalogoSecciones::class.java)
            intent.putExtra("TIPO_CATALOGO", "SERIES")
            intent.putExtra("TITULO_PANTALLA", "Series")
            startActivity(intent)
        }

        binding.btnAnimes.setOnClickListener {
            val intent = Intent(requireActivity(), CatalogoSecciones::class.java)
            intent.putExtra("TIPO_CATALOGO", "ANIME")
            intent.putExtra("TITULO_PANTALLA", "Animes")
            startActivity(intent)
        }

        binding.btnNovelas.setOnClickListener {
            val intent = Intent(requireActivity(), CatalogoSecciones::class.java)
            intent.putExtra("TIPO_CATALOGO", "NOVELAS")
            intent.putExtra("TITULO_PANTALLA", "Novelas")
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending search before the binding is cleared, because it would throw if it
        // ran afterwards.
        runnable?.let { handler.removeCallbacks(it) }
        _binding = null
    }

    companion object {
        /**
         * Lets Java callers use PeliculasBusqueda.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PeliculasBusqueda().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
