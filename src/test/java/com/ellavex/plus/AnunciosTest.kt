/*
 * Checks which coins opening a game credits under each ad setting. Each test starts with user u1
 * holding 5 MONEDAS and signed in through the firebase.uid property. It then sets ADS and
 * ADS_TYPE, opens WebViewJuego, and reads both the MONEDAS total and the movement documents in the
 * user's MONEDAS subcollection.
 */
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
    /**
     * Keyed by document id, so a test can keep only the movements added since an earlier read.
     */
    private fun movimientos() = usuario.collection("MONEDAS").get().result.documents.associate { it.id to it.data!! }

    /** Opens a game, as a user does once the app has been running a while; the screen shows an ad. */
    private fun jugar(): WebViewJuego {
        shadowOf(Looper.getMainLooper()).idle()
        return abrir(Intent().putExtra("url", "https://juegos.test/g1"))
    }

    @Before
    fun usuario() {
        firestore("""{"USERS": {"u1": {"NOMBRE": "Ana", "MONEDAS": 5}}}""")
        System.setProperty("firebase.uid", "u1")
    }

    @Test
    fun anuncioRecompensadoAcreditaAlUsuario() {
        config("ADS" to "ADMOB", "ADS_TYPE" to "RECOMPENSADO")
        jugar()
        // 5 starting coins plus 1 point from the rewarded ad.
        esperar { monedas() == 6L }
        val movimiento = movimientos().values.single()
        assertEquals(mapOf("DETALLE" to "GAMES PLAY", "PUNTOS" to 1L, "TIPO" to "ADMOB_REWARDED", "OBSERVACION" to ""),
            movimiento - "FECHA")
        assertTrue(movimiento["FECHA"] is Timestamp)
    }

    @Test
    fun redYFormatoSegunLaConfiguracion() {
        // Each case gives the network, the ad type and the expected [PUNTOS, TIPO, OBSERVACION],
        // or null for no movement. IRECOMPENSADO and OTRO are both expected to credit as an
        // interstitial. The credited points add up to 1 + 1 + 10, so the total ends at 5 + 12 =
        // 17.
        val casos = listOf(
            Triple("ADMOB", "INTERSTICIAL", null), Triple("ADMOB", "IRECOMPENSADO", listOf(1L, "ADMOB_INTERSTITIAL", "")),
            Triple("ADMOB", "OTRO", listOf(1L, "ADMOB_INTERSTITIAL", "")), Triple("UNITY", "RECOMPENSADO", listOf(10L, "UNITY_REWARDED", "UNITY")),
            Triple("ADMOB", "RECOMPENSADO", null))
        for ((red, tipo, esperado) in casos) {
            // The last one with nobody signed in: the ad is shown, nobody is credited.
            if (esperado == null && tipo == "RECOMPENSADO") System.clearProperty("firebase.uid")
            config("ADS" to red, "ADS_TYPE" to tipo)
            val antes = movimientos().keys
            jugar()
            assertEquals("$red $tipo", listOfNotNull(esperado),
                movimientos().filterKeys { it !in antes }.values.map { listOf(it["PUNTOS"], it["TIPO"], it["OBSERVACION"]) })
        }
        assertEquals(17L, monedas())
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
        // Opened inside the wait, the rewarded setting credits nothing.
        assertEquals(0, movimientos().size)
        // Moving the stamp back five minutes ends the wait; the rewarded ad then adds 10, giving
        // 15.
        control.edit().putLong("UltimoAnuncioTiempo", System.currentTimeMillis() - 5 * 60 * 1000).commit()
        jugar()
        assertEquals(15L, monedas())
        jugar()
        // Still 15: opened again right away, the game falls inside the wait once more.
        assertEquals(15L, monedas())
    }
}
