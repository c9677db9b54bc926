/*
 * Shows the World Cup matches as a date-grouped list backed by the host activity's shared
 * PartidosMundialViewModel. The fragment observes three LiveData streams: the match list, which is
 * regrouped into header and match rows for the adapter; the loading flag, which drives the
 * spinner; and error messages, which are shown as toasts. The first page is fetched only if no
 * list has been stored yet. A scroll listener asks for the next page as the user nears the end.
 */
package com.ellavex.plus.mundial.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.R
import com.ellavex.plus.mundial.PartidosAdapter

class PartidosMundial : Fragment() {

    private lateinit var adapter: PartidosAdapter
    /**
     * Scoped to the activity, so the list and paging state outlive this fragment's view when the
     * pager rebuilds it.
     */
    private val viewModel: PartidosMundialViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_partidos_mundial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rv = view.findViewById<RecyclerView>(R.id.rvPartidos)
        val loader = view.findViewById<ProgressBar>(R.id.loader)

        adapter = PartidosAdapter()
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

        // Observa LiveData
        viewModel.listaPartidos.observe(viewLifecycleOwner) { partidos ->
            val listaComprimida = viewModel.agruparPartidosPorFecha(partidos)
            // The whole accumulated list is regrouped on every emission, so header rows are
            // rebuilt rather than appended.
            adapter.setItems(listaComprimida)
        }

        // Observa Cargando
        viewModel.cargando.observe(viewLifecycleOwner) { estaCargando ->
            loader.visibility = if (estaCargando) View.VISIBLE else View.GONE
        }

        // Observa Error
        viewModel.error.observe(viewLifecycleOwner) { mensajeError ->
            if (mensajeError != null) {
                Toast.makeText(context, mensajeError, Toast.LENGTH_SHORT).show()
            }
        }

        // Carga inicial
        if (viewModel.listaPartidos.value == null) {
            // Skipped when the view is recreated and a list already exists, which avoids resetting
            // to offset 0.
            viewModel.cargarPartidos(0)
        }

        // Listener de scroll
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    if (viewModel.cargando.value == false) {
                        // itemCount counts adapter rows, so with 30 rows the next page is
                        // requested once position 25 is visible.
                        if ((totalItemCount - 5) <= lastVisibleItem) {
                            viewModel.cargarSiguientePagina()
                        }
                    }
                }
            }
        })
    }
}
