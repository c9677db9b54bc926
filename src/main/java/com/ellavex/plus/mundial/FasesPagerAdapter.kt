package com.ellavex.plus.mundial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per phase. Position indexes listaFases directly, so the list order is the tab order.
 */
class FasesPagerAdapter(
    fragment: Fragment,
    private val listaFases: List<FaseConfig>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = listaFases.size

    override fun createFragment(position: Int): Fragment {
        // Obtenemos la configuración de la pestaña actual
        val fase = listaFases[position]

        // Pasamos 'fase.search' en lugar de 'fase.nombre'
        return PartidosListaFragment.newInstance(fase.search)
    }
}
