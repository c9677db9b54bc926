/*
 * Adapter that lists language names and marks one of them as selected with a check icon and white
 * text, while the others get no icon and white_50 text. The selection starts at the first name
 * matching currentIdioma, ignoring case. A click moves the selection, rebinds the old and new
 * rows, and then passes the clicked name to onIdiomaClick.
 */
package com.ellavex.plus.adaptadores

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.R

/**
 * If no name matches currentIdioma, the starting selection is -1 and no row is marked. For
 * example, with "español" and the list ["Español", "Inglés"], it is 0.
 */
class R_Idioma_Adapter(
    private val idiomas: List<String>,
    private val context: Context,
    private val currentIdioma: String,
    private val onIdiomaClick: (String) -> Unit
) : RecyclerView.Adapter<R_Idioma_Adapter.IdiomaViewHolder>() {

    // Determina qué elemento debe estar seleccionado
    private var selectedPosition = idiomas.indexOfFirst { it.equals(currentIdioma, ignoreCase = true) }

    class IdiomaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nombreIdioma: TextView = itemView.findViewById(R.id.nombreIdioma)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdiomaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.p_item_idioma, parent, false)
        return IdiomaViewHolder(view)
    }

    override fun onBindViewHolder(holder: IdiomaViewHolder, position: Int) {
        val idioma = idiomas[position]
        holder.nombreIdioma.text = idioma

        // Icono de selección
        val checkIcon = ContextCompat.getDrawable(context, R.drawable.round_check_idioma)

        // Estilo según selección
        if (position == selectedPosition) {
            // Both branches set the drawable and the colour, because a recycled holder would
            // otherwise keep the check icon of its previous row.
            holder.nombreIdioma.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null)
            holder.nombreIdioma.setTextColor(holder.itemView.context.getColor(R.color.white))
        } else {
            holder.nombreIdioma.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            holder.nombreIdioma.setTextColor(holder.itemView.context.getColor(R.color.white_50))
        }

        // Manejar clics
        holder.itemView.setOnClickListener {
            val previousSelected = selectedPosition

            // The position is read from the holder when the click happens rather than captured at
            // bind time, so it follows any later shifts in the list.
            selectedPosition = holder.adapterPosition

            // Optimización: sólo actualiza el ítem anterior y el nuevo ítem
            notifyItemChanged(previousSelected)
            // Rebinding the new row makes it take the selected style. The name sent to the
            // callback is still the one captured when the row was bound.
            notifyItemChanged(selectedPosition)

            // Llama al callback con el idioma seleccionado
            onIdiomaClick(idioma)
        }
    }

    override fun getItemCount(): Int = idiomas.size
}
