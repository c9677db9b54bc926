/*
 * Adapter that shows O_Peliculas items as horizontal cards with a poster, a title and two badges.
 * The list starts empty, grows through addAll and is emptied by clear; both notify RecyclerView of
 * only the affected range. A tap opens a detail screen chosen from the item's type and passes it
 * the item's id, name and type.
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
import com.ellavex.plus.Movies.DetalleAnime
import com.ellavex.plus.Movies.DetalleNovela
import com.ellavex.plus.Movies.PeliculaDetalle
import com.ellavex.plus.Movies.SerieDetalle
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Peliculas

/**
 * Both references may be null: with no context the poster is not loaded, and with no activity, or
 * one that is finishing, taps do nothing.
 */
class R_Catalogo_Seccion(
    private val context: Context?,
    private val activity: Activity?
) : RecyclerView.Adapter<R_Catalogo_Seccion.ViewHolder>() {

    // Lista mutable para poder agregar y limpiar elementos
    private val dataset = ArrayList<O_Peliculas>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPortada: ImageView = view.findViewById(R.id.imgPortada)
        val txtTitulo: TextView = view.findViewById(R.id.txtTitulo)
        val txtBadge: TextView = view.findViewById(R.id.txtBadge)

        val txtBadgeCapitulos: TextView = view.findViewById(R.id.txtBadgeCapitulos)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_seccion_horizontal, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pelicula = dataset[position]
        holder.txtTitulo.text = pelicula.title ?: ""
        context?.let {
            Glide.with(it)
                .load(pelicula.posterImage)
                .centerCrop()
                .into(holder.imgPortada)
        }


        // A badge shows only for the exact values "S" or "SI"; null, lowercase or any other value
        // hides it. The else branches are needed because a recycled holder keeps the visibility
        // set by its previous item.
        if(pelicula.newMovie == "S" || pelicula.newMovie == "SI"){
            holder.txtBadge.visibility = View.VISIBLE
        }else{
            holder.txtBadge.visibility = View.GONE
        }

        if(pelicula.status == "S" || pelicula.status == "SI"){
            holder.txtBadgeCapitulos.visibility = View.VISIBLE
        }else{
            holder.txtBadgeCapitulos.visibility = View.GONE
        }

        // The type is upper-cased before matching, so "Animes" becomes "ANIMES" and opens
        // DetalleAnime, while a null or unknown type falls back to SerieDetalle.
        holder.itemView.setOnClickListener {
            // Seguridad ante activity
            if (activity == null || activity.isFinishing) return@setOnClickListener
            // Elige la pantalla de detalle según el tipo
            val destino = when (pelicula.type?.uppercase()) {
                "PELICULA", "PELICULAS" -> PeliculaDetalle::class.java
                "SERIE", "SERIES" -> SerieDetalle::class.java
                "ANIME", "ANIMES" -> DetalleAnime::class.java
                "NOVELA", "NOVELAS" -> DetalleNovela::class.java
                else -> SerieDetalle::class.java
            }

            val intent = Intent(activity, destino).apply {
                putExtra("id", pelicula.id)
                putExtra("nombre", pelicula.title)
                putExtra("tipo", pelicula.type)
            }
            activity.startActivity(intent)
        }
    }
    override fun getItemCount(): Int = dataset.size

    /**
     * A null list is ignored. With 10 items held and 5 added, notifyItemRangeInserted(10, 5) is
     * called, so existing rows are not rebound.
     */
    fun addAll(items: List<O_Peliculas>?) {
        if (items == null) return

        val initialSize = dataset.size
        dataset.addAll(items)
        notifyItemRangeInserted(initialSize, items.size) // Solo notifica los elementos nuevos
    }

    /**
     * The size is read before clearing, because once the list is cleared it is 0 and the removal
     * range would be empty.
     */
    fun clear() {
        val size = dataset.size
        dataset.clear() // Limpia la lista
        notifyItemRangeRemoved(0, size)
    }
}
