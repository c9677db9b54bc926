package com.ellavex.plus.mundial.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ellavex.plus.R

/**
 * Order must match the fragment positions in getItem.
 */
val TAB_TITLES = arrayOf(
        R.string.tabmundial1,
        R.string.tabmundial2,
        R.string.tabmundial3

)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            // Positions must match the order of TAB_TITLES.
            0 -> FasesGrupo()     // Pestaña 1
            1 -> Clasificacion()  // Pestaña 2
            2 -> PartidosMundial() // Pestaña 3
            else -> FasesGrupo()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions outside 0..2 would go past the end of TAB_TITLES.
        return context.resources.getString(TAB_TITLES[position])
    }

    /**
     * Must equal the size of TAB_TITLES.
     */
    override fun getCount(): Int {
        // Show 3 total pages.
        return 3
    }
}
