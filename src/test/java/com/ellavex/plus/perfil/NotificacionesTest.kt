package com.ellavex.plus.perfil

import android.content.Context
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificacionesTest : PruebaApp() {

    @Test
    fun cadaInterruptorSuscribeSuTemaYGuardaSuEstado() {
        val prefs = app.getSharedPreferences("NOTIS_PREFS", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("serienueva", true).commit()
        val temas = listOf("peliculanueva", "serienueva", "animenueva", "novelanueva", "partidosnuevos")
        val mensajeria = FirebaseMessaging.getInstance()
        temas.forEach { mensajeria.unsubscribeFromTopic(it) }

        val pantalla = abrir<Notificaciones>()
        val interruptores = listOf(R.id.swPeliculas, R.id.swSeries, R.id.swAnime, R.id.swNovelas, R.id.swPartidos)
            .map { pantalla.findViewById<SwitchCompat>(it) }
        assertEquals(listOf(false, true, false, false, false), interruptores.map { it.isChecked })
        assertEquals(emptySet<String>(), mensajeria.subscribedTopics)

        interruptores.forEach { it.performClick() }
        assertEquals(setOf("peliculanueva", "animenueva", "novelanueva", "partidosnuevos"), mensajeria.subscribedTopics)
        assertEquals(listOf(true, false, true, true, true), temas.map { prefs.getBoolean(it, false) })
        interruptores[0].performClick()
        assertEquals(setOf("animenueva", "novelanueva", "partidosnuevos"), mensajeria.subscribedTopics)
        assertEquals(false, prefs.getBoolean("peliculanueva", true))

        pantalla.findViewById<Button>(R.id.btnAbrirConfiguracion).performClick()
        val ajustes = siguiente()!!
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", ajustes.action)
        assertEquals("com.ellavex.plus", ajustes.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }
}
