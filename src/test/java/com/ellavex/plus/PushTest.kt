/*
 * Delivers FCM messages straight to the app's FirebaseMessagingService and checks the notification
 * it posts under id 123456. recibir builds the Bundle that a topic message carries. The Bundle
 * gets a title and body only when notificacion is set, and click_action only when an action is
 * given. alTocar reads the Intent that the notification's content PendingIntent would launch. The
 * tests check which screen each action opens, which data entries become extras, the launch flags,
 * and the cases of no payload, no action and a repeated action.
 */
package com.ellavex.plus

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.ellavex.plus.Juegos.Juegos
import com.ellavex.plus.Movies.DetalleAnime
import com.ellavex.plus.Movies.DetalleNovela
import com.ellavex.plus.Movies.PeliculaDetalle
import com.ellavex.plus.Movies.Peliculas
import com.ellavex.plus.Movies.SerieDetalle
import com.ellavex.plus.deportes.Futbol
import com.ellavex.plus.deportes.PartidoDetalle
import com.ellavex.plus.mundial.DetallePartidoMundial
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : PruebaApp() {

    /**
     * The data fields of every message unless a test overrides them. The extras checks compare
     * against these values.
     */
    private val datos = mapOf("url" to "https://pagina.test/promo", "nombre" to "Una película", "imagen" to "", "id" to "m1")

    /** Delivers a message to the app's service as FCM does, with a notification payload when [accion] is given. */
    private fun recibir(accion: String?, datos: Map<String, String> = this.datos, notificacion: Boolean = true): Notification? {
        val bundle = Bundle().apply {
            putString("from", "/topics/peliculanueva")
            if (notificacion) {
                // RemoteMessage finds the notification payload through the gcm.notification keys.
                // Without them, the message carries data only.
                putString("gcm.notification.title", "Estreno")
                putString("gcm.notification.body", "Ya disponible")
            }
            accion?.let { putString("gcm.notification.click_action", it) }
            datos.forEach { (k, v) -> putString(k, v) }
        }
        // Calls onMessageReceived directly on a freshly created service.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        // Null when nothing was posted under that id.
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(123456)
    }

    /**
     * The saved intent of the PendingIntent, which is what a tap would start.
     */
    private fun alTocar(notificacion: Notification?): Intent = shadowOf(notificacion!!.contentIntent).savedIntent

    @Test
    fun notificacionAbreElNavegadorConSuUrl() {
        val notificacion = recibir(".WebNavegador")
        assertEquals("Estreno", shadowOf(notificacion).contentTitle)
        assertEquals("Ya disponible", shadowOf(notificacion).contentText)
        val intent = alTocar(notificacion)
        assertEquals(WebNavegador::class.java.name, intent.component!!.className)
        val web = abrir<WebNavegador>(intent).findViewById<WebView>(R.id.webview)
        assertEquals("https://pagina.test/promo", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun cadaAccionAbreSuPantallaConSusExtras() {
        val detalle = listOf("id", "nombre", "imagen")
        // Pairs each action with its expected screen and the data keys that must arrive as extras.
        // The spaces around .SeriesDescripcion must not stop it from matching.
        val acciones = listOf(
            ".MovieDescripcion" to PeliculaDetalle::class.java to detalle, " .SeriesDescripcion " to SerieDetalle::class.java to detalle,
            ".AnimeDescripcion" to DetalleAnime::class.java to detalle, ".NovelasDescripcion" to DetalleNovela::class.java to detalle,
            ".PartidoDetalle" to PartidoDetalle::class.java to listOf("id"), ".Futbol" to Futbol::class.java to emptyList(),
            ".Movies" to Peliculas::class.java to emptyList(), ".Juegos" to Juegos::class.java to emptyList(),
            ".navegador" to NavegadorDirecto::class.java to listOf("url"))
        for ((accion, extras) in acciones) {
            val intent = alTocar(recibir(accion.first))
            assertEquals(accion.first, accion.second.name, intent.component!!.className)
            // Compares the whole set of extras, so any other data entry reaching the screen fails
            // the check. With no extras, both sides are an empty map.
            assertEquals(accion.first, extras.associateWith { datos[it] }, intent.extras?.let { b -> b.keySet().associateWith { b.getString(it) } } ?: emptyMap<String, String>())
            // Exactly these three flags, so a tap brings an open copy of the screen to the top
            // instead of stacking a new one.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags)
        }
        val mundial = alTocar(recibir(".DetallePartidoMundial"))
        assertEquals(DetallePartidoMundial::class.java.name, mundial.component!!.className)
        // The match screen receives the id under the key idpartido, not id.
        assertEquals("m1", mundial.getStringExtra("idpartido"))
        val directo = alTocar(recibir(".Directo"))
        assertEquals(Intent.ACTION_VIEW, directo.action)
        assertEquals(Uri.parse("https://pagina.test/promo"), directo.data)
        // .Directo opens the url with ACTION_VIEW and no component.
        assertNull(directo.component)
        // An unknown action posts the notification with an Intent that names nothing.
        val nada = alTocar(recibir(".Otra"))
        assertNull(nada.component ?: nada.action)
    }

    @Test
    fun mensajesSinNotificacionSinAccionYRepetidos() {
        // Without a notification payload, nothing is posted.
        assertNull(recibir(null, notificacion = false))
        // A notification without click_action is still posted, but names no screen.
        assertNull(alTocar(recibir(null)).component)
        // A second message for the same screen opens its own item, not the previous one's.
        recibir(".MovieDescripcion")
        // Both messages post under id 123456, so the second notification replaces the first and
        // must carry m2.
        assertEquals("m2", alTocar(recibir(".MovieDescripcion", datos + ("id" to "m2"))).getStringExtra("id"))
    }
}
