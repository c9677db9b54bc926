/*
 * Shows the tournament phases as tabs over a ViewPager, building the pages from the list that
 * ClasificacionViewModel publishes. onViewCreated registers the observer before calling
 * escucharFases, so no emission is missed. Each non-empty list rebuilds the pager adapter and the
 * tab mediator. The binding and the mediator exist only between onCreateView and onDestroyView.
 */
package com.ellavex.plus.mundial.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.ellavex.plus.databinding.FragmentClasificacionBinding
import com.ellavex.plus.mundial.FaseConfig
import com.ellavex.plus.mundial.FasesPagerAdapter

class Clasificacion : Fragment() {

    private var _binding: FragmentClasificacionBinding? = null
    /**
     * Accessing this outside onCreateView to onDestroyView throws, because _binding is null there.
     */
    private val binding get() = _binding!!

    // Instanciamos el ViewModel
    private val viewModel: ClasificacionViewModel by viewModels()

    // Variable para poder destruir el Mediator correctamente
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentClasificacionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. OBSERVADOR DE DATOS
        // El Fragment se queda "escuchando" al ViewModel.
        // Si la lista de fases visibles cambia, esto se dispara.
        viewModel.fasesVisibles.observe(viewLifecycleOwner) { listaFases ->
            if (listaFases.isNotEmpty()) {
                // Empty lists are ignored, so the tabs from the previous non-empty list stay on
                // screen.
                configurarViewPager(listaFases)
            }
        }

        // 2. ARRANCAMOS LA ESCUCHA
        viewModel.escucharFases()
    }

    private fun configurarViewPager(listaFases: List<FaseConfig>) {
        // Limpieza previa (Importante si se reconfigura)
        mediator?.detach()

        // A new adapter is created for every list, which replaces all the pages.
        val adapter = FasesPagerAdapter(this, listaFases)
        binding.viewPagerFases.adapter = adapter

        // The mediator is created after the adapter is set, because attach reads the adapter to
        // create the tabs.
        mediator = TabLayoutMediator(binding.tabLayoutFases, binding.viewPagerFases) { tab, position ->
            if (position < listaFases.size) {
                // Each tab label is the name of the phase at the same index.
                tab.text = listaFases[position].nombre
            }
        }
        mediator?.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the binding is released, so it stops tracking views that
        // are being destroyed.
        mediator?.detach()
        mediator = null
        _binding = null
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = Clasificacion()
    }
}
