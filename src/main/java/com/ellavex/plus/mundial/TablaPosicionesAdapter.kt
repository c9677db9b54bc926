/*
 * Displays a list of Posicion rows in a RecyclerView, with stats, logo, rank and a colored phase
 * badge for each row. The displayed rank comes from the adapter position, so the list must arrive
 * already ordered. Rows are recycled, so onBindViewHolder first resets animations, background,
 * alpha and text colors, then applies phase styling on top of that clean state. updateData swaps
 * in a whole new list and rebinds every row. Tapping a row opens DetalleEquipoGrupo with the team
 * name.
 */
package com.ellavex.plus.mundial

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellavex.plus.R

/**
 * lista is replaced only through updateData, and its order decides the rank shown in each row.
 */
class TablaPosicionesAdapter(private var lista: List<Posicion>) :
    RecyclerView.Adapter<TablaPosicionesAdapter.ViewHolder>() {

    // CLASE PARA GUARDAR LAS VISTAS (Aquí aseguramos que todas sean accesibles)
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * This container holds the row tint, the 40% dimming and the champion blink, so every bind
         * has to reset it.
         */
        val lytContenedorFila: LinearLayout = v.findViewById(R.id.lytContenedorFila)
        val imgLogo: ImageView = v.findViewById(R.id.imgLogoTabla)
        val tvNombre: TextView = v.findViewById(R.id.tvNombreEquipo)
        val tvFaseActual: TextView = v.findViewById(R.id.tvFaseActual)
        val tvPJ: TextView = v.findViewById(R.id.tvPJ)
        val tvPG: TextView = v.findViewById(R.id.tvPG)
        val tvPE: TextView = v.findViewById(R.id.tvPE)
        val tvPP: TextView = v.findViewById(R.id.tvPP)
        val tvGD: TextView = v.findViewById(R.id.tvGD)
        val tvPts: TextView = v.findViewById(R.id.tvPts)
        val tvGF: TextView = v.findViewById(R.id.tvGF)
        val tvGC: TextView = v.findViewById(R.id.tvGC)
        val tvPosicion: TextView = v.findViewById(R.id.tvPosicion)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tabla_posiciones, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val posicion = lista[position]

        // 1. Datos Básicos
        holder.tvNombre.text = posicion.nombre
        holder.tvPJ.text = "${posicion.pj}"
        holder.tvPG.text = "${posicion.pg}"
        holder.tvPE.text = "${posicion.pe}"
        holder.tvPP.text = "${posicion.pp}"
        holder.tvGD.text = "${posicion.gd}"
        holder.tvGF.text = "${posicion.gf}"
        holder.tvGC.text = "${posicion.gc}"
        holder.tvPts.text = "${posicion.pts}"
        // The rank is the index plus one, so the third item in lista shows "3", whatever the
        // Posicion data says.
        holder.tvPosicion.text = "${position + 1}"

        // 2. Imagen (Glide)
        Glide.with(holder.itemView.context).load(posicion.logo_url).into(holder.imgLogo)

        // 3. --- REINICIO FORZADO ---
        // Apagamos todas las animaciones antes de configurar
        holder.lytContenedorFila.clearAnimation()
        // A recycled holder may still be blinking from a champion row, so its animations are
        // stopped before the new styling is applied.
        holder.tvFaseActual.clearAnimation()
        // Reseteamos colores fijos
        holder.lytContenedorFila.setBackgroundColor(Color.TRANSPARENT)
        // Eliminated rows drop to 0.4, so full opacity has to be restored before the phase logic
        // runs.
        holder.lytContenedorFila.alpha = 1.0f

        // Reseteamos colores del texto (para que el texto manda en Dark y Light)
        val typedValue = TypedValue()
        // The primary text color is resolved from the current theme, so the rows follow light and
        // dark mode.
        holder.itemView.context.theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
        // getColor uses typedValue.resourceId, so the color comes from the resource that the
        // attribute points to.
        val colorTexto = ContextCompat.getColor(holder.itemView.context, typedValue.resourceId)

        holder.tvNombre.setTextColor(colorTexto)
        holder.tvPJ.setTextColor(colorTexto)
        holder.tvPG.setTextColor(colorTexto)
        holder.tvPE.setTextColor(colorTexto)
        holder.tvPP.setTextColor(colorTexto)
        holder.tvGD.setTextColor(colorTexto)
        holder.tvPts.setTextColor(colorTexto)
        holder.tvPosicion.setTextColor(colorTexto)

        // Brillo de posición (1ro y 2do)
        if (position < 2) {
            // Only indices 0 and 1, shown as ranks 1 and 2, get the highlight background.
            holder.tvPosicion.setBackgroundResource(R.drawable.bg_posicion_ganador)
        } else {
            // Clearing the background is needed because a recycled holder may still carry the
            // highlight.
            holder.tvPosicion.background = null
        }

        // 4. GESTIÓN DE FASES Y ELIMINADOS
        val faseOriginal = posicion.fase_actual.trim()
        val faseLower = faseOriginal.lowercase()

        // The value is trimmed and lowercased first, so " Fases " or an empty string both hide the
        // badge.
        if (faseLower == "fases" || faseLower.isBlank()) {
            holder.tvFaseActual.visibility = View.GONE

        } else {
            // Visible
            holder.tvFaseActual.visibility = View.VISIBLE

            // Limpieza del sufijo "-eliminado"
            var faseVisual = faseOriginal
            // For example, "Final-Eliminado" shows as "Final" with the row at 40% opacity, then
            // matches the "final" case below and appears as a dimmed FINALISTA.
            if (faseLower.contains("-eliminado")) {
                faseVisual = faseOriginal.replace("-eliminado", "", ignoreCase = true).trim()
                holder.lytContenedorFila.alpha = 0.4f // Opacidad al 40%
            }
            // La fase se evalúa ya sin el sufijo
            val faseVisualLower = faseVisual.lowercase()

            // ESTILO BADGE
            holder.tvFaseActual.setBackgroundResource(R.drawable.bg_fase_badge)
            // mutate() gives this view its own drawable, so setColor doesn't recolor other badges
            // that share the resource. The cast requires bg_fase_badge to inflate as a
            // GradientDrawable.
            val drawable = holder.tvFaseActual.background.mutate() as GradientDrawable
            holder.tvFaseActual.setTextColor(Color.WHITE)

            // Matching is exact on the trimmed, lowercased text without the suffix, so a spelling
            // not listed falls through to else.
            when (faseVisualLower) {
                "campeón", "campeon" -> {
                    holder.tvFaseActual.text = "🏆 CAMPEÓN"
                    drawable.setColor(Color.parseColor("#FFD700"))
                    holder.tvFaseActual.setTextColor(Color.BLACK)
                    holder.lytContenedorFila.setBackgroundColor(Color.parseColor("#33FFD700"))
                    // A champion row is always fully opaque, even if its phase also carried the
                    // eliminated suffix.
                    holder.lytContenedorFila.alpha = 1.0f

                    // The row fades between full and 60% alpha every second, reversing forever
                    // until the next bind clears it.
                    val blink = AlphaAnimation(1.0f, 0.6f)
                    blink.duration = 1000; blink.repeatMode = Animation.REVERSE; blink.repeatCount = Animation.INFINITE
                    holder.lytContenedorFila.startAnimation(blink)
                }
                "subcampeón", "subcampeon", "2do puesto" -> {
                    holder.tvFaseActual.text = "🥈 2do PUESTO"
                    drawable.setColor(Color.parseColor("#C0C0C0"))
                    holder.tvFaseActual.setTextColor(Color.BLACK)
                }
                "3er puesto", "tercer puesto" -> {
                    holder.tvFaseActual.text = "🥉 3er PUESTO"
                    drawable.setColor(Color.parseColor("#CD7F32"))
                }
                "final" -> {
                    holder.tvFaseActual.text = "🔥 FINALISTA"
                    drawable.setColor(Color.parseColor("#E91E63"))
                }
                else -> {
                    // Phases not listed above show their original text, for example "8vos", with
                    // the suffix already removed.
                    holder.tvFaseActual.text = faseVisual

                    // Known rounds get their own color, and any other text gets the blue-grey
                    // fallback.
                    val colorHex = when(faseVisualLower) {
                        "16vos" -> "#9C27B0"
                        "8vos" -> "#3F51B5"
                        "4tos" -> "#FF9800"
                        "semifinal" -> "#009688"
                        else -> "#607D8B" // Gris azulado
                    }
                    drawable.setColor(Color.parseColor(colorHex))
                }
            }
        }

        // 5. Click
        holder.itemView.setOnClickListener {
            // The listener is set again on each bind, so it always uses the Posicion bound last to
            // this holder.
            val intent = Intent(holder.itemView.context, DetalleEquipoGrupo::class.java)
            intent.putExtra("equipo", posicion.nombre)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount() = lista.size

    fun updateData(nuevaLista: List<Posicion>) {
        lista = nuevaLista
        // The whole list is replaced without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
