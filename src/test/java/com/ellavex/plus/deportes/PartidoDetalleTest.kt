/*
 * Opens PartidoDetalle for matches given through firestore() and checks what it shows. This covers
 * teams, score or kick-off, state, match number, category, start date in the device zone, link
 * count and last update time. It follows the share button into the chooser's text and opens the
 * servers sheet through servidores(). The matches used are a full live one, a finished one with
 * few fields, one still to come, and an id that does not exist.
 */
package com.ellavex.plus.deportes

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class PartidoDetalleTest : PartidosPrueba() {

    @Test
    fun detalleCompartirYServidores() {
        // The uid set here must come back in the shared link, which is compared with
        // generarLinkDinamico called with the same uid.
        System.setProperty("firebase.uid", "u1")
        // fecharegistro is two days back, so the update line shows a full date and time in Bogotá
        // rather than a relative phrase.
        val hace2dias = inicio(-2 * 24 * 60)
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p1", -60, """, "CATEGORIA": "Liga", "NPARTIDO": 7, "GOLE1": 1, "GOLE2": 0,
            "fecharegistro": {"__timestamp": "$hace2dias"}, "LINKS": {"Uno": "http://127.0.0.1/1", "Dos": "http://127.0.0.1/2"}""")}}}""")
        val detalle = abrir<PartidoDetalle>(Intent().putExtra("id", "p1"))
        esperar { "2 Señales" in textos(detalle) }
        val dia = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneId.of("America/Bogota")).format(hace2dias)
        // FECHAP is stored in Buenos Aires time and shown converted to Bogotá, with a dash between
        // the date and the time.
        assertTrue(textos(detalle).toString(), textos(detalle).containsAll(listOf("Local p1", "1", "0", "Visita p1", "EN VIVO", "7",
            "⚽   Liga", "📅   ${fechap(-60, ZoneId.of("America/Bogota"), "yyyy/MM/dd - HH:mm")}", "Ultima actualizacion: $dia")))

        detalle.findViewById<View>(R.id.btnCompartirPartido).performClick()
        // Sharing wraps the text in a chooser, so the text is read from the EXTRA_INTENT inside
        // it.
        val texto = siguiente()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(texto, texto.startsWith("⚽ ¡Local p1 vs Visita p1 en VIVO!"))
        // Only the link up to its ?v= parameter has to appear in the text.
        assertTrue(texto, ClassGlobal.generarLinkDinamico("partidoapp", "p1", "u1").substringBefore("?v=") in texto)

        val hoja = servidores(detalle)
        assertTrue(textos(hoja).toString(), textos(hoja).containsAll(listOf("Local p1 vs Visita p1", "Uno", "Dos")))
        // The sheet has one row per LINKS entry.
        assertEquals(2, hoja.findViewById<RecyclerView>(R.id.reciclerserver).childCount)
    }

    @Test
    fun estadosYCamposQueFaltan() {
        // luego's fecharegistro is an hour after the test's start, which is ahead of the device's
        // clock.
        firestore("""{"FUTBOL_PARTIDOS": {${partido("fin", -150)}, ${partido("luego", 30, """, "fecharegistro": {"__timestamp": "${inicio(60)}"}""")}}}""")
        // Finished, without score, update time or links: the screen is still filled.
        var detalle = abrir<PartidoDetalle>(Intent().putExtra("id", "fin"))
        esperar { "0 Señales" in textos(detalle) }
        // Without GOLE1 or GOLE2 the score still reads 0, and without fecharegistro the update
        // line reads No disponible.
        assertTrue(textos(detalle).toString(), textos(detalle).containsAll(listOf("TERMINADO", "0", "Ultima actualizacion: No disponible")))
        assertTrue(!detalle.findViewById<View>(R.id.lyfechas).isShown)
        assertTrue("Aún no hay servidores para este partido" in textos(servidores(detalle)))

        // Still to come: the kick-off in the device's zone instead of a score; an update stamped ahead
        // of the device's clock counts as just now.
        detalle = abrir(Intent().putExtra("id", "luego"))
        esperar { "0 Señales" in textos(detalle) }
        assertTrue(!detalle.findViewById<View>(R.id.lygoles).isShown)
        assertTrue(textos(detalle).toString(), textos(detalle).containsAll(listOf(hora(30), "Ultima actualizacion: Hoy, hace unos segundos")))

        // A sheet shown without its match, as when it is recreated, says so instead of staying blank.
        ModalServers().show(detalle.supportFragmentManager, "SERVIDORES DE PARTIDO")
        assertTrue("Aún no hay servidores para este partido" in textos(ShadowDialog.getLatestDialog().window!!.decorView))

        // A match that does not exist, or an answer after the user has left, leaves the screen as laid out.
        detalle = abrir(Intent().putExtra("id", "nada"))
        // An unknown id fills nothing, so the layout's own " - " and "Ver partido" texts remain.
        esperar { true }
        assertTrue(textos(detalle).toString(), textos(detalle).containsAll(listOf(" - ", "Ver partido")))
        // The screen is created and destroyed at once, so the lookup for fin can only answer a
        // destroyed screen. The next wait lets that answer run.
        Robolectric.buildActivity(PartidoDetalle::class.java, Intent(app, PartidoDetalle::class.java).putExtra("id", "fin"))
            .create().destroy()
        esperar { true }
    }
}
