/*
 * Reads CONFIG/APP once, copies each field of a supported type into the private "config"
 * preferences, then starts Sessiones and finishes itself so the launcher leaves the back stack.
 * The copy and the start both run inside the completion listener, so Sessiones is only started
 * after the read has ended, whether it succeeded or not.
 */
package com.ellavex.plus

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ellavex.plus.databinding.ActivityMainBinding
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONArray

/**
 * Launcher: copies the app settings document CONFIG/APP into the "config" preferences that the
 * rest of the app reads, then opens the home menu. A missing document or a failed read still opens
 * it, and the readers' defaults apply.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)

        FirebaseFirestore.getInstance().collection("CONFIG").document("APP").get()
            .addOnCompleteListener { task ->
                val datos = if (task.isSuccessful) task.result?.data else null
                if (datos != null) {
                    // The editor only adds or overwrites keys; keys no longer in the document keep
                    // their earlier values.
                    val editor = getSharedPreferences("config", MODE_PRIVATE).edit()
                    for ((clave, valor) in datos) {
                        // Other types, such as maps or null, are skipped. Numbers become Long, so
                        // 2.7 is stored as 2, and lists become JSON array text.
                        when (valor) {
                            is String -> editor.putString(clave, valor)
                            is Boolean -> editor.putBoolean(clave, valor)
                            is Number -> editor.putLong(clave, valor.toLong())
                            is List<*> -> editor.putString(clave, JSONArray(valor).toString())
                        }
                    }
                    editor.apply()
                }
                startActivity(Intent(this, Sessiones::class.java))
                finish()
            }
    }
}
