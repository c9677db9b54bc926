package com.ellavex.plus.perfil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.ellavex.plus.R

/**
 * Lets the user turn push topics on or off. Each switch stays in step with a saved flag, not with
 * what the messaging service reports.
 */
class Notificaciones : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notificaciones)

        // abre el menú de configuración de notificaciones, con esto el usuario pude configurar las notificacion para personalizarlas
        findViewById<Button>(R.id.btnAbrirConfiguracion).setOnClickListener {
            // Opens the system's per-app notification settings. The extra tells it which app to
            // show.
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }


        // Iniciamos TODOS los switches (metodo más abajo)
        configurarSwitch(R.id.swPeliculas, "peliculanueva")
        configurarSwitch(R.id.swSeries, "serienueva")
        configurarSwitch(R.id.swAnime, "animenueva")
        configurarSwitch(R.id.swNovelas, "novelanueva")
        configurarSwitch(R.id.swPartidos, "partidosnuevos")
    }

    /**
     * Vincula un Switch con una suscripción al topic indicado.
     * Maneja el estado inicial, los cambios del usuario y guarda sus elecciones en el celular.
     */
    private fun configurarSwitch(switchId: Int, topic: String) {
        val switchObj = findViewById<SwitchCompat>(switchId)
        // The topic name is also the preference key. Renaming a topic resets that switch to its
        // default.
        val prefs = getSharedPreferences("NOTIS_PREFS", Context.MODE_PRIVATE)

        // Verificamos en prefs qué decidió el usuario anteriormente.
        // Por defecto, todo está en FALSE, salvo el topic "tedy".
        val estaActivado = prefs.getBoolean(topic, topic == "tedy")

        // Restore the state before attaching the listener. Otherwise restoring it would fire the
        // listener and re-subscribe or unsubscribe on every open.
        switchObj.isChecked = estaActivado

        switchObj.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            }
            // The choice is saved at once. The subscribe task is not awaited, so the flag records
            // what the user chose, not a confirmed subscription.
            prefs.edit().putBoolean(topic, isChecked).apply()
        }
    }
}
