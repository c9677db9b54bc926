/*
 * Shows the group standings tables in a vertical list: it starts GrupoTablasAdapter with an empty
 * map, passes each non-null map from FasesGrupoViewModel to its update, then starts the load.
 */
package com.ellavex.plus.mundial.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.R
import com.ellavex.plus.mundial.GrupoTablasAdapter

class FasesGrupo : Fragment() {

    private val viewModel: FasesGrupoViewModel by viewModels()
    private lateinit var adapterMaestro: GrupoTablasAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_fases_grupo, container, false)


        val recyclerView = view.findViewById<RecyclerView>(R.id.rvContenedorTablas)


        adapterMaestro = GrupoTablasAdapter(emptyMap())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapterMaestro


        // Tying the observer to viewLifecycleOwner stops updates once this view is destroyed, even
        // if the fragment itself lives on.
        viewModel.gruposMundial.observe(viewLifecycleOwner) { mapa ->
            if (mapa != null) {
                adapterMaestro.update(mapa)
            }
        }


        // This runs in every onCreateView, so each recreated view asks for the tables again.
        viewModel.cargarTablasCompletas()

        return view
    }
}
