/*
 * Placeholder adapter that shows a fixed number of pelicula_item_slimmer rows, six by default, and
 * binds no data to them.
 */
package com.ellavex.plus.adaptadores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.R

class R_Pelicula_Shimmer(
    private val itemCount: Int = 6
) : RecyclerView.Adapter<R_Pelicula_Shimmer.ShimmerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pelicula_item_slimmer, parent, false)
        return ShimmerViewHolder(view)
    }

    /**
     * The count is fixed when the adapter is built and nothing here changes it, so a different
     * count needs a new instance.
     */
    override fun getItemCount(): Int = itemCount

    // Como son datos "Dummy" no necesitamos llenarlos nada

    override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {}

    inner class ShimmerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
