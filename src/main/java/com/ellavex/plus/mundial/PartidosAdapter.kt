/*
 * Shows a flat list where date header rows and match rows are mixed, each kind with its own layout
 * and view holder. setItems swaps in a whole new list. getItemViewType sorts each position into
 * header or match, and onCreateViewHolder uses that to pick the layout. onBindViewHolder fills the
 * row, turning the stored kickoff time into the device's local time and loading both crests from
 * their URIs. Tapping a match row starts DetallePartidoMundial with that match's id.
 */
package com.ellavex.plus.mundial

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.ellavex.plus.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PartidosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The list is swapped as a whole and never changed in place, so positions always index the
     * list the adapter was last told about.
     */
    private var items = listOf<ListItem>()
    private val TYPE_HEADER = 0
    /**
     * onCreateViewHolder treats any view type other than TYPE_HEADER as a match row.
     */
    private val TYPE_PARTIDO = 1

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(nuevaLista: List<ListItem>) {
        this.items = nuevaLista
        // This rebinds every visible row with no change animation, because the adapter does not
        // work out which items changed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Any ListItem that is not a HeaderItem gets the match type, even if it is not a
        // PartidoItem.
        return if (items[position] is HeaderItem) TYPE_HEADER else TYPE_PARTIDO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_fecha_header, parent, false)
            HeaderViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_partido_mundial, parent, false)
            PartidoViewHolder(v)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Both the holder and the item are type-checked. A row whose item is neither kind keeps
        // whatever a previous bind left in it.
        if (holder is HeaderViewHolder && item is HeaderItem) {
            holder.tvFecha.text = item.fecha

        } else if (holder is PartidoViewHolder && item is PartidoItem) {
            val p = item.partido

            holder.tvFechaHora.text = convertirFechaEcuadorALocal(p.fechaHora)

            holder.tvLocal.text = p.local ?: "A definir"
            holder.tvVisitante.text = p.visitante ?: "A definir"
            holder.tvGolL.text = p.gl
            holder.tvGolV.text = p.gv
            holder.tvFase.text = "${p.fase} | ${p.sede}"
            // Visibility is set in both branches because a recycled row still has the previous
            // match's state.
            if (p.observacion.isNullOrBlank()) {
                holder.tvObservacion.visibility = View.GONE
            } else {
                holder.tvObservacion.visibility = View.VISIBLE
                holder.tvObservacion.text = p.observacion
            }
            // se limpian los logos antes de cargar los nuevos
            holder.imgLocal.setImageResource(android.R.color.transparent)
            // Without this clearing, a recycled row would show the last match's crests until Glide
            // finishes the new load.
            holder.imgVisitante.setImageResource(android.R.color.transparent)

            // con ésto se puede poner el svg directo sin el drawable
            GlideToVectorYou
                .init()
                .with(holder.itemView.context)
                .load(Uri.parse(p.logoLocal ?: ""), holder.imgLocal);

            GlideToVectorYou
                .init()
                .with(holder.itemView.context)
                .load(Uri.parse(p.logoVisitante ?: ""), holder.imgVisitante);
            // The listener is set on every bind, so it captures this position's match and not the
            // one the recycled view showed before.
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, DetallePartidoMundial::class.java)
                intent.putExtra("idpartido", p.id_partido)
                holder.itemView.context.startActivity(intent)
            }

        }
    }

    override fun getItemCount() = items.size


    // Convierte la fecha de Ecuador a la hora local del dispositivo.
    private fun convertirFechaEcuadorALocal(fechaEcu: String): String {
        // formato origen (Como viene de la BD)
        val sdfInput = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

        // Le decimos que lo lea como si estuviera en zona Ecuador (GMT-5) para poder saber la hora y asi ver la hora local
        sdfInput.timeZone = TimeZone.getTimeZone("GMT-5")

        // For example, "…20:00" read at GMT-5 on a device set to GMT-3 gives "22:00". If parsing
        // throws, the catch returns the second space-separated piece, or the whole input if there
        // is no space.
        return try {
            val fechaObjeto = sdfInput.parse(fechaEcu)

            // Formato de salida (Hora Local del Android)
            val sdfOutput = SimpleDateFormat("HH:mm", Locale.getDefault())
            // The output has only hours and minutes, so the list shows no shift of day caused by
            // the zone change.
            sdfOutput.timeZone = TimeZone.getDefault() // este es tu cel

            sdfOutput.format(fechaObjeto!!)
        } catch (e: Exception) {
            // Si algo falla, devolvemos al menos la hora original que viene de la bd
            fechaEcu.split(" ").getOrElse(1) { fechaEcu }
        }
    }

    /**
     * Views are looked up once when the holder is made, not on each bind.
     */
    class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvFecha: TextView = v.findViewById(R.id.tvHeaderFecha)
    }
    class PartidoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvLocal: TextView = v.findViewById(R.id.tvLocal)
        val tvVisitante: TextView = v.findViewById(R.id.tvVisitante)
        val tvGolL: TextView = v.findViewById(R.id.tvGolLocal)
        val tvGolV: TextView = v.findViewById(R.id.tvGolVisitante)
        val tvFase: TextView = v.findViewById(R.id.tvFase)
        /**
         * This view shows only the converted time, even though its id is tvFecha.
         */
        val tvFechaHora: TextView = v.findViewById(R.id.tvFecha)
        val imgLocal: ImageView = v.findViewById(R.id.imgLocal)
        val imgVisitante: ImageView = v.findViewById(R.id.imgVisitante)
        val tvObservacion: TextView = v.findViewById(R.id.tvObservacion)
    }
}
