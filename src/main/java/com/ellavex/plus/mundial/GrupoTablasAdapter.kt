/*
 * Shows one card per group from a map of group letters to standings lists, and each card holds a
 * nested list drawn by TablaPosicionesAdapter. Positions index a key list copied from the map, so
 * update replaces both together before it notifies. Tapping a card opens DetalleGrupo with the
 * letter as the "grupo" extra.
 */
package com.ellavex.plus.mundial

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ellavex.plus.R

class GrupoTablasAdapter(
    private var gruposMap: Map<String, List<Posicion>>
) : RecyclerView.Adapter<GrupoTablasAdapter.GrupoViewHolder>() {

    // Convertimos las llaves del mapa a una lista para indexar fácilmente
    private var llaves = gruposMap.keys.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrupoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_contenedor_grupo, parent, false)
        return GrupoViewHolder(view)
    }

    override fun onBindViewHolder(holder: GrupoViewHolder, position: Int) {
        val letra = llaves[position]
        val equipos = gruposMap[letra] ?: emptyList()

        holder.tvTituloGrupo.text = "GRUPO $letra"

        // Configuramos el RecyclerView interno con la tabla de posiciones del grupo
        val adapter = TablaPosicionesAdapter(equipos)
        // A fresh adapter and layout manager are attached on every bind, so a recycled card never
        // keeps the previous group's rows.
        holder.rvEquipos.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.rvEquipos.adapter = adapter

        // --- LÓGICA PARA ABRIR EL DETALLE ---
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, DetalleGrupo::class.java).apply {
                // Pasamos solo la letra del grupo
                putExtra("grupo", letra)
            }
            holder.itemView.context.startActivity(intent)
        }
    }


    override fun getItemCount(): Int = llaves.size

    /**
     * Both fields are reassigned before notifyDataSetChanged so that getItemCount and
     * onBindViewHolder read the same new keys, in the map's iteration order; for example, keys A
     * and B give two cards, GRUPO A and GRUPO B.
     */
    fun update(nuevoMapa: Map<String, List<Posicion>>) {
        this.gruposMap = nuevoMapa
        this.llaves = nuevoMapa.keys.toList()
        notifyDataSetChanged()
    }

    class GrupoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvTituloGrupo: TextView = v.findViewById(R.id.tvTituloGrupo)
        val rvEquipos: RecyclerView = v.findViewById(R.id.rvEquiposGrupo)
    }
}
