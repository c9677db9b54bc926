/*
 * Shows a menu of modules, each with a name, detail text and image, and turns a tap into
 * navigation. The tap handler branches on the module's categoria string. Some branches open a
 * fixed screen. Others pass the module's url to a browser-like screen, or hand it to whichever
 * installed app handles it. Every launch goes through the adapter's stored context with
 * FLAG_ACTIVITY_NEW_TASK, so that context does not need to be an Activity.
 */
package com.ellavex.plus.adaptadores

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ellavex.plus.Juegos.Juegos
import com.ellavex.plus.Movies.Peliculas
import com.ellavex.plus.NavegadorDirecto
import com.ellavex.plus.R
import com.ellavex.plus.WebNavegador
import com.ellavex.plus.clases.O_Menu_Item
import com.ellavex.plus.deportes.Futbol
import com.ellavex.plus.mundial.Mundial

/**
 * The stored context is used only for launching screens and the toast, while images load through
 * each row view's own context.
 */
class R_Session(var modulos: List<O_Menu_Item>, var context: Context) :
    RecyclerView.Adapter<R_Session.ModuloViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuloViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false)
        return ModuloViewHolder(view)
    }

    override fun onBindViewHolder(holder: ModuloViewHolder, position: Int) {
        val modulo = modulos[position]
        holder.bind(modulo)

    }

    override fun getItemCount(): Int {
        return modulos.size
    }

    inner class ModuloViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up on every bind and the click listener is replaced each time, so a
         * recycled row always routes to the module bound most recently.
         */
        fun bind(modulo: O_Menu_Item) {
            val tvNombre: TextView = itemView.findViewById(R.id.tnombre)
            tvNombre.text = modulo.nombre

            val tvDetalle: TextView = itemView.findViewById(R.id.tdetalle)
            tvDetalle.text = modulo.detalle

            // Define la acción del clic en el LinearLayout
            itemView.findViewById<LinearLayout>(R.id.litem).setOnClickListener {
                // Abre la pantalla que corresponde a la categoría del módulo
                when(modulo.categoria){
                    "JUEGOS"->{
                        // Category matching is exact and case-sensitive: a value that none of
                        // these branches names, such as "juegos", makes the tap do nothing.
                        context.startActivity(Intent(context, Juegos::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    "PELICULAS"->{
                        context.startActivity(Intent(context, Peliculas::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    "DIRECTO"->{
                        // No target class is set, so the scheme and content of the URL decide
                        // which app opens it.
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The system picks the app that handles this URI; if none does,
                        // startActivity throws ActivityNotFoundException and the user is told.
                        intent.data = Uri.parse(modulo.url)
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "No hay una aplicación para abrir este enlace", Toast.LENGTH_SHORT).show()
                        }

                    }
                    "NAVEGADOR2"->{
                        // Both browser categories send the module URL under the "url" extra and
                        // differ only in which screen receives it.
                        val intent = Intent(context, WebNavegador::class.java)
                        intent.putExtra("url", modulo.url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    "NAVEGADOR"->{
                        val intent = Intent(context, NavegadorDirecto::class.java)
                        intent.putExtra("url", modulo.url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    "FUTBOL"->{
                        // The sports and world-cup branches open their screens with no extras, so
                        // those screens get nothing from the module.
                        context.startActivity(Intent(context, Futbol::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    "MUNDIAL"->{
                        context.startActivity(Intent(context, Mundial::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }

                }
            }
            // Glide cancels any earlier request on the same ImageView, so a recycled row does not
            // end up showing the previous module's image.
            Glide.with(itemView.context)
                .load(modulo.imagen)
                .into(itemView.findViewById<ImageView>(R.id.image))

        }
    }


}
