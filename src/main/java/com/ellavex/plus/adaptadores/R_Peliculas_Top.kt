/*
 * Shows a numbered, ranked row of movie posters and opens a detail screen for the tapped movie.
 * Rows are filled in onBindViewHolder from a private list. That list changes only through addAll,
 * which appends, and clear, which empties it, and each call reports the exact affected range to
 * RecyclerView. Each row's rank comes from its position, and its poster is loaded with Glide using
 * a cross-fade and a placeholder.
 */
package com.ellavex.plus.adaptadores

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ellavex.plus.Movies.PeliculaDetalle
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Peliculas

class R_Peliculas_Top(
    private val context: Context?,
    private val activity: Activity?
) : RecyclerView.Adapter<R_Peliculas_Top.ViewHolder>() {

    /**
     * Callers never touch this list directly, so every change is paired with the matching range
     * notification.
     */
    private var lista: MutableList<O_Peliculas> = mutableListOf()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPortada: ImageView = view.findViewById(R.id.imgPortada)
        val txtNumeroTop: TextView = view.findViewById(R.id.txtNumeroTop)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pelicula_top, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = lista[position]

        // Rank is the 1-based position, so index 0 shows "1" and index 9 shows "10".
        holder.txtNumeroTop.text = (position + 1).toString()

        // With a null context no image request is made for this row.
        context?.let {
            Glide.with(it)
                .load(item.posterImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.placeholder_movie)
                .into(holder.imgPortada)
        }

        holder.itemView.setOnClickListener {
            // The listener captures the item bound here, so a tap sends that item's id, type,
            // title and poster URL under these keys.
            val intent = Intent(context, PeliculaDetalle::class.java)
            intent.putExtra("id", item.id)
            intent.putExtra("tipo", item.type)
            intent.putExtra("titulo", item.title)
            intent.putExtra("poster", item.posterImage)

            context?.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = lista.size

    fun addAll(nuevosItems: List<O_Peliculas>) {
        // The old size is the first new index: with 10 items, adding 5 notifies positions 10 to
        // 14.
        val startPosition = lista.size
        lista.addAll(nuevosItems)
        notifyItemRangeInserted(startPosition, nuevosItems.size)
    }

    fun clear() {
        // The count is read before clearing, because afterwards it would be 0 and the removal
        // would cover nothing.
        val size = lista.size
        lista.clear()
        notifyItemRangeRemoved(0, size)
    }
}
