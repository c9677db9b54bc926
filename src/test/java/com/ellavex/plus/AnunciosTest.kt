package com.ellavex.plus

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.ellavex.plus.Juegos.WebViewJuego
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AnunciosTest : PruebaApp() {

    private val usuario get() = FirebaseFirestore.getInstance().collection("USERS").document("u1")
    private fun monedas() = usuario.get().result.getLong("MONEDAS")
    private fun movimientos() = usuario.collection("MONEDAS").get().result.documents.map { it.data!! }

    /** Opens a game, as a user does; the screen shows an ad. */
    private fun jugar() = abrir<WebViewJuego>(Intent().putExtra("url", "https://juegos.test/g1"))

    @Before
    fun usuario() {
        firestore("""{"USERS": {"u1": {"NOMBRE": "Ana", "MONEDAS": 5}}}""")
        System.setProperty("firebase.uid", "u1")
        // The app has been running a while: the ad networks have finished initialising.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anuncioRecompensadoAcreditaAlUsuario() {
        config("ADS" to "ADMOB", "ADS_TYPE" to "RECOMPENSADO")
        jugar()
        esperar { monedas() == 6L }
        val movimiento = movimientos().single()
        assertEquals(mapOf("DETALLE" to "GAMES PLAY", "PUNTOS" to 1L, "TIPO" to "ADMOB_REWARDED", "OBSERVACION" to ""),
            movimiento - "FECHA")
        assertTrue(movimiento["FECHA"] is Timestamp)
    }

    @Test
    fun redYFormatoSegunLaConfiguracion() {
        for ((tipo, desde) in listOf("INTERSTICIAL" to null, "IRECOMPENSADO" to "ADMOB_INTERSTITIAL", "OTRO" to "ADMOB_INTERSTITIAL")) {
            config("ADS" to "ADMOB", "ADS_TYPE" to tipo)
            val antes = movimientos().size
            jugar()
            assertEquals(tipo, listOfNotNull(desde), movimientos().drop(antes).map { it["TIPO"] })
        }
        config("ADS" to "UNITY", "ADS_TYPE" to "RECOMPENSADO")
        jugar()
        assertEquals(listOf(10L, "UNITY_REWARDED", "UNITY"), movimientos().last().let { listOf(it["PUNTOS"], it["TIPO"], it["OBSERVACION"]) })
        assertEquals(17L, monedas())

        // Nobody signed in: the ad is shown, nobody is credited.
        System.clearProperty("firebase.uid")
        config("ADS" to "ADMOB", "ADS_TYPE" to "RECOMPENSADO")
        jugar()
        assertEquals(3, movimientos().size)
    }

    @Test
    fun unityEsperaCincoMinutosEntreAnuncios() {
        config("ADS" to "UNITY", "ADS_TYPE" to "INTERSTICIAL")
        val juego = jugar()
        val control = juego.getSharedPreferences("ControlAnunciosPrefs", Context.MODE_PRIVATE)
        val visto = control.getLong("UltimoAnuncioTiempo", 0)
        assertTrue(System.currentTimeMillis() - visto < 60_000)

        config("ADS_TYPE" to "RECOMPENSADO")
        jugar()
        assertEquals(0, movimientos().size)
        control.edit().putLong("UltimoAnuncioTiempo", System.currentTimeMillis() - 5 * 60 * 1000).commit()
        jugar()
        assertEquals(15L, monedas())
        jugar()
        assertEquals(15L, monedas())
    }
}
