/*
 * Supplies the fragment and tab title for a pager with a single "Partidos" page, which shows
 * FragmentListaPartidos.
 */
package com.ellavex.plus.deportes

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ellavex.plus.R

class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * The size of this list sets getCount, so only position 0 is ever requested, and getPageTitle
     * indexes the list directly.
     */
    private val titulosFragmentos = listOf("Partidos")

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            FragmentListaPartidos.newInstance()
        } else {
            Fragment() // Retorna un fragmento vacío si no coincide (evita nulos)
        }
    }

    override fun getCount(): Int {
        return titulosFragmentos.size
    }

    override fun getPageTitle(posicion: Int): CharSequence {
        return titulosFragmentos[posicion]
    }
}
private val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
)
