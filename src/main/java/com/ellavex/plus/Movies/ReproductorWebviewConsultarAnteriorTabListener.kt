package com.ellavex.plus.Movies

import android.app.AlertDialog
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Peliculas

class ReproductorWebviewConsultarAnteriorTabListener(private val webview: ReproductorWebview, private val serie: () -> O_Peliculas,private val alert: AlertDialog) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Only tabs with a custom view trigger a lookup. serie() is called when the tab is
        // selected, so the series it gives at that time is used.
        val customView = tab?.customView
        if (customView != null) {
            val titulo = customView.findViewById<TextView>(R.id.tabText)
            webview.consultarservers(titulo.text.toString(), serie(),alert)
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not reload.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // No se necesitan acciones para este caso.
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // No se necesitan acciones adicionales para este caso.
    }
}
