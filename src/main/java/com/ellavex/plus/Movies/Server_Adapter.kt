/*
 * Lists the name and link pairs of servers for one O_Peliculas item, marking the preselected one
 * with a check icon and dimming the rest. Each row is checked against the four name collections
 * from Server_Manager and their enable flags, and the outcome is stored in the name view's tag.
 * Tapping a supported row moves the check mark and reports the pick through onServidorClick.
 * Tapping an unsupported row asks whether to open the link in ReproductorWebview and, if accepted,
 * starts it with the item's data and closes the host activity through activityCloseListener.
 */
package com.ellavex.plus.Movies

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Peliculas

import java.util.Locale

class Server_Adapter(
    private val objeto: O_Peliculas, // Objeto de datos relacionado
    private val servidores: List<Pair<String, String>>, // Lista de nombre del servidor y link
    private val context: Context, // Contexto de la actividad
    private val servername: String, // Nombre del servidor recibido
    private var idiomaselec: Boolean, // Variable para controlar la selección de idioma
    private val idiomaSeleccionado: String, // Idioma seleccionado
    private val activityCloseListener: ActivityCloseListener, // Listener para cerrar actividad
    private val onServidorClick: (String, String) -> Unit
) : RecyclerView.Adapter<Server_Adapter.ServidorViewHolder>() {

    // Inicializa selectedPosition según el servidor preseleccionado
    private var selectedPosition: Int = servidores
        .indexOfFirst { it.first.equals(servername, ignoreCase = true) }

    /**
     * Holds the server name label and the "not supported" indicator for one row.
     */
    class ServidorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nombreServidor: TextView = itemView.findViewById(R.id.nombreServidor)
        val testadoservidor: TextView = itemView.findViewById(R.id.testadoservidor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServidorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.p_item_servidor, parent, false)
        return ServidorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServidorViewHolder, position: Int) {
        val servidor = servidores[position]
        // Locale.ROOT keeps the uppercase form independent of the device language, so names still
        // match the Server_Manager collections in locales with special case rules.
        val nombreServidor = servidor.first.uppercase(Locale.ROOT) // Para coincidir con los arrays
        holder.nombreServidor.text = nombreServidor

        val check = ContextCompat.getDrawable(context, R.drawable.round_check_idioma)

        // Configuración visual del servidor
        if (idiomaselec) {
            // When idiomaselec is false, no row gets the check and every name is dimmed. If
            // servername matched no entry, selectedPosition is -1, so no row matches here either.
            if (position == selectedPosition) {
                holder.nombreServidor.setCompoundDrawablesWithIntrinsicBounds(check, null, null, null)
                holder.nombreServidor.setTextColor(holder.itemView.context.getColor(R.color.white))
            } else {
                holder.nombreServidor.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                holder.nombreServidor.setTextColor(holder.itemView.context.getColor(R.color.white_50))
            }
        } else {
            holder.nombreServidor.setTextColor(holder.itemView.context.getColor(R.color.white_50))
        }

        // Verifica si el servidor está en las listas del Server_Manager
        val serverManager = Server_Manager(context)
        val nameServerD = serverManager.getNameServerD()
        val nameServerV = serverManager.getNameServerV()
        val nameServerF = serverManager.getNameServerF()
        val nameServerW = serverManager.getNameServerW()

        val esParteD = nameServerD.contains(nombreServidor)
        // A null V collection counts as "not part of V".
        val esParteV = nameServerV?.contains(nombreServidor) == true
        val esParteF = nameServerF.contains(nombreServidor)
        val esParteW = nameServerW.contains(nombreServidor)

        // Comprueba si está activado en la configuración
        val estaActivado = when {
            // The branches are tried in order, so a name present in several collections uses the
            // flag of the first one, for example D before V.
            esParteD -> serverManager.isServerDEnabled()
            esParteV -> serverManager.isServerVEnabled()
            esParteF -> serverManager.isServerFEnabled()
            esParteW -> serverManager.isServerWEnabled()
            else -> false
        }

        // Muestra el indicador de "servidor no soportado" si es necesario
        if (esParteD || esParteV || esParteF || esParteW) {
            if (estaActivado) {
                holder.testadoservidor.visibility = View.GONE
                // The tag records whether the row is usable, and the click listener reads it. It
                // is set in every branch because recycled views keep the previous row's tag.
                holder.nombreServidor.tag = true
            } else {
                holder.testadoservidor.visibility = View.VISIBLE
                holder.nombreServidor.tag = false // No se selecciona
            }
        } else {
            holder.testadoservidor.visibility = View.VISIBLE
            holder.nombreServidor.tag = false
        }

        // Manejo del clic en cada servidor
        holder.itemView.setOnClickListener {
            // Only rows tagged true by the binding above take the selection path.
            if (holder.nombreServidor.tag == true) {
                val previousSelectedPosition = selectedPosition
                // adapterPosition gives the row's current place in the adapter, while the bound
                // position may have changed since binding. Setting idiomaselec to true makes the
                // check mark show from now on, even if it started hidden.
                selectedPosition = holder.adapterPosition
                idiomaselec = true

                // Rebinding both the old and the new row clears the old check mark and draws the
                // new one.
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(selectedPosition)

                // Notifica a la actividad el servidor seleccionado
                onServidorClick(servidor.first, servidor.second)
            } else {
                // Mostrar diálogo de advertencia para servidores no soportados
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Atención")
                builder.setMessage("Este servidor no soporta la API de decodificación, ¿Desea abrirlo en un WebView para reproducirlo?")
                builder.setPositiveButton("Aceptar") { _, _ ->
                    // Abrir ReproductorWebView con el servidor
                    val intent = Intent(context, ReproductorWebview::class.java).apply {
                        // The extras carry the server link together with the item's fields, and
                        // the title is sent under both "titulo" and "nombre".
                        putExtra("url", servidor.second)
                        putExtra("id", objeto.id)
                        putExtra("titulo", objeto.title)
                        putExtra("tipo", objeto.type)
                        putExtra("temporada", objeto.season)
                        putExtra("capitulo", objeto.episodeId)
                        putExtra("imagen", objeto.bannerImage)
                        putExtra("nombre", objeto.title)
                        putExtra("detalle", objeto.description)
                        putExtra("tipo2", objeto.extraLabel)
                        putExtra("idioma", objeto.status)
                        putExtra("servidor", servidor.first)
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when context is not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    // After the player is started, the listener closes the current screen.
                    activityCloseListener.closeActivity()
                }
                builder.setNegativeButton("Cancelar", null)
                builder.create().show()
            }
        }
    }

    /**
     * The row count always equals the size of the server list.
     */
    override fun getItemCount(): Int = servidores.size
}
