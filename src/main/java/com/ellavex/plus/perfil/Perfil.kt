/*
 * Shows the signed-in user's profile from the Firestore document USERS/{uid}: name, coins, id,
 * registration and modification dates, and the stored push token. Two paths write to that same
 * document. One is the name dialog. The other is tokenmovil, which stores the current FCM token
 * and runs at startup and when the button is pressed. Each successful write calls cargarDatos
 * again, so the screen shows the new values and the new modification time. Every Firestore and
 * messaging call is asynchronous, so the screen fills in after onCreate returns.
 */
package com.ellavex.plus.perfil

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.ellavex.plus.R
import java.text.SimpleDateFormat
import java.util.Locale

class Perfil : AppCompatActivity() {

    private val mAuth = FirebaseAuth.getInstance()
    /**
     * This is assigned in onCreate before cargarDatos and tokenmovil use it. Calling either one
     * earlier would throw because the lateinit property is not yet set.
     */
    private lateinit var db: FirebaseFirestore
    /**
     * Read once when the activity is constructed. It is empty when no one is signed in, and
     * cargarDatos and tokenmovil then return early, and a new name is not saved.
     */
    private val userId = mAuth.currentUser?.uid ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfil)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // These ?. calls do nothing when the theme provides no action bar.
        supportActionBar?.title = "Perfil"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        db = FirebaseFirestore.getInstance()

        // The read and the token write run at the same time. When the write succeeds, it triggers
        // a second cargarDatos that shows the fresh token.
        cargarDatos()
        tokenmovil()
        findViewById<ImageView>(R.id.btnEditarNombre).setOnClickListener {
            mostrarModalEditarNombre()
        }

        findViewById<Button>(R.id.btnRegenerarToken).setOnClickListener {
            tokenmovil()
            // The toast appears right away, before the token write has finished or failed.
            Toast.makeText(this, "Sincronizando Token...", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun cargarDatos() {
        if (userId.isEmpty()) return

        // If the document does not exist, the success listener changes nothing, so the layout's
        // default text stays.
        db.collection("USERS").document(userId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                // Datos básicos
                findViewById<TextView>(R.id.tvNombre).text = document.getString("NOMBRE") ?: "Sin nombre"
                // A missing MONEDAS field shows as 0.
                findViewById<TextView>(R.id.tvMonedas).text = (document.getLong("MONEDAS") ?: 0L).toString()
                findViewById<TextView>(R.id.tvIdUsuario).text = "ID: $userId"

                // --- CARGA DE FECHAS ---
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                // A missing timestamp gives null here, which shows as "N/A" below. Present ones
                // are formatted in the device's default zone.
                val fechaR = document.getTimestamp("FECHAREGISTRO")?.toDate()
                val fechaM = document.getTimestamp("FECHAACTUALIZACION")?.toDate()

                findViewById<TextView>(R.id.tvFechaRegistro).text = "Registrado: ${fechaR?.let { sdf.format(it) } ?: "N/A"}"
                findViewById<TextView>(R.id.tvFechaModificacion).text = "Última Mod: ${fechaM?.let { sdf.format(it) } ?: "N/A"}"

                // LÓGICA DE TOKEN
                val token = document.getString("TOKEN")
                val tvToken = findViewById<TextView>(R.id.tvToken)

                // The literal value "token" is treated the same as an empty or missing field and
                // is shown in red.
                if (token.isNullOrEmpty() || token == "token") {
                    tvToken.text = "TOKEN NO REGISTRADO"
                    tvToken.setTextColor(android.graphics.Color.RED)
                } else {
                    tvToken.text = token
                    tvToken.setTextColor(android.graphics.Color.BLACK)
                }
            }
        }
    }

    private fun mostrarModalEditarNombre() {
        val input = EditText(this).apply {
            hint = "Nuevo nombre"
        }
        AlertDialog.Builder(this)
            .setTitle("Editar Nombre")
            .setView(input)
            .setPositiveButton("Guardar") { _, _ ->
                val nuevoNombre = input.text.toString()
                // Only an empty string is rejected. Input is not trimmed, so a name of spaces is
                // saved. With no one signed in there is no document to write, as in cargarDatos.
                if (nuevoNombre.isNotEmpty() && userId.isNotEmpty()) {
                    // Firestore update only changes an existing document. If USERS/{uid} is
                    // missing, the write fails and the screen is not reloaded.
                    db.collection("USERS").document(userId)
                        .update(mapOf(
                            "NOMBRE" to nuevoNombre,
                            "FECHAACTUALIZACION" to Timestamp.now()
                        )).addOnSuccessListener { cargarDatos() }
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    private fun tokenmovil() {
        // Verificación básica
        if (userId.isEmpty()) return

        // Obtención del Token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // On failure nothing is written and no message is shown.
                val token = task.result

                db.collection("USERS").document(userId)
                    .update(
                        mapOf(
                            "TOKEN" to token,
                            "FECHAACTUALIZACION" to Timestamp.now() // También lo actualizamos aquí
                        )
                    ).addOnSuccessListener {
                        // Reloading here makes both tvToken and the modification date show what
                        // was just stored.
                        cargarDatos()
                    }
            }
        }

    }

    // Esto hace que el botón de la barra superior funcione
    override fun onSupportNavigateUp(): Boolean {
        // This sends the up arrow through the same dispatcher the system back button uses.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
