/*
 * Covers the Futbol screen's match list in reciclerpartidos. The list is fed by Firestore
 * documents, or by a JSON endpoint when ORIGENFUTBOL names the API. Each row is read back as the
 * list of its texts and checked for its status label (TERMINADO, EN VIVO, EN BREVE or none), its
 * score, its link count and its kick-off converted to the device's zone. Both sources load twenty
 * rows at a time, and the next page comes when the list reaches its end. Other tests cover the
 * empty message, an unreadable API page, a reused row's crests and an API answer that arrives
 * after the screen is gone.
 */
package com.ellavex.plus.deportes

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Partido_Items
import com.ellavex.plus.clases.O_Partido
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.ZoneId

class ListaPartidosTest : PartidosPrueba() {

    private fun lista(futbol: Futbol): RecyclerView = futbol.findViewById(R.id.reciclerpartidos)

    /**
     * Each visible row becomes its texts in view order. Index 0 is the kick-off line used by the
     * endsWith checks, and index 2 is the home team.
     */
    private fun filas(futbol: Futbol) = lista(futbol).let { l -> (0 until l.childCount).map { textos(l.getChildAt(it)) } }

    /** Scrolls to the last row, as a user reaching the end of the page. */
    private fun alFinal(futbol: Futbol) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        lista(futbol).scrollTo(0, Int.MAX_VALUE)
    }

    @Test
    fun listaDesdeFirestore() {
        // The two LINKS entries make the rows that carry them show the count 2. p1 has none, so
        // "2" must be absent from its row.
        val links = ""","LINKS": {"Uno": "http://127.0.0.1/1", "Dos": "http://127.0.0.1/2"}"""
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p3", -150, """$links, "GOLE1": 2, "GOLE2": 1""")},
            ${partido("p2", -60, links)}, ${partido("p1", 30)}, ${partido("p4", 26 * 60)}}}""")
        val futbol = abrir<Futbol>()
        esperar { lista(futbol).childCount == 4 }
        // Rows come in kick-off order: p3 at -150 min, p2 at -60, p1 at +30 and p4 at +26 h.
        val (p3, p2, p1, p4) = filas(futbol)
        assertTrue(p3.toString(), p3.containsAll(listOf("Local p3", "2", " TERMINADO ", "1", "Visita p3", "2")))
        assertTrue(p3.first().trim().endsWith(hora(-150)))
        assertTrue(p2.toString(), p2.containsAll(listOf(" EN VIVO ", "Grupo p2")) && p2.first().trim().endsWith(hora(-60)))
        assertTrue(p1.toString(), " EN BREVE " in p1 && p1.first().trim().endsWith(hora(30)) && "2" !in p1)
        // p4 is more than a day away, so it shows the full date before its time and carries no
        // status label.
        assertTrue(p4.toString(), p4.first().matches(Regex("\\d{4}/\\d\\d/\\d\\d ${hora(26 * 60)}")))
        assertTrue(p4.none { "EN " in it || "TERMINADO" in it })

        // Tapping the lyfases area of the third row opens PartidoDetalle with p1's id.
        lista(futbol).getChildAt(2).findViewById<View>(R.id.lyfases).performClick()
        val detalle = siguiente()!!
        assertEquals(PartidoDetalle::class.java.name, detalle.component!!.className)
        assertEquals("p1", detalle.getStringExtra("id"))
    }

    @Test
    fun paginasDeVeinteDesdeLaApi() {
        // API matches use lower-case field names, and the list is fed from them once ORIGENFUTBOL
        // is set to the API.
        config("ORIGENFUTBOL" to "api")
        // a3 to a21 kick off hour by hour, so together with a1 and a2 there are 21 matches: one
        // full page of twenty plus one more.
        val resto = (3..21).joinToString("") { """, {"idpartido": "a$it", "fechap": "${fechap(it * 60L)}", "equipo1": "L$it", "equipo2": "V$it", "zonah": "$zonaPartido"}""" }
        api("""{"futbol": [
            {"idpartido": "a1", "fechap": "${fechap(-60)}", "equipo1": "L1", "equipo2": "V1", "zonah": "$zonaPartido",
             "gole1": "3", "links": {"Uno": "http://127.0.0.1/1", "Dos": "http://127.0.0.1/2"}},
            {"idpartido": "a2", "fechap": "${fechap(90, ZoneId.of("America/Guayaquil"), "yyyy/MM/dd HH:mm")}", "equipo1": "L2", "equipo2": "V2",
             "links": [{"url": "http://127.0.0.1/3"}]}$resto]}""")
        val futbol = abrir<Futbol>()
        esperar { filas(futbol).size == 20 }
        val (a1, a2) = filas(futbol)
        // a1 has gole1 but no gole2, so it shows " 3" beside " -". Its two links give the count 2.
        assertTrue(a1.toString(), a1.containsAll(listOf("L1", " 3", " EN VIVO ", " -", "V1", "2")) && a1.first().trim().endsWith(hora(-60)))
        // a2 has no zonah and its time is written in Guayaquil wall time without seconds, yet it
        // shows the 90-minute kick-off. Its links come as an array with one entry, so the count is
        // 1.
        assertTrue(a2.toString(), a2.containsAll(listOf("L2", "V2", "1")) && a2.first().trim().endsWith(hora(90)))

        alFinal(futbol)
        // Reaching the end loads the second page, which holds only a21.
        esperar { filas(futbol).size == 21 }
        lista(futbol).getChildAt(20).findViewById<View>(R.id.lyfases).performClick()
        assertEquals("a21", siguiente()!!.getStringExtra("id"))
    }

    @Test
    fun paginasDeVeinteDesdeFirestore() {
        // An empty FUTBOL_PARTIDOS collection shows the lfutbol view with the empty message
        // instead of rows.
        firestore("""{"FUTBOL_PARTIDOS": {}}""")
        var futbol = abrir<Futbol>()
        esperar { futbol.findViewById<View>(R.id.lfutbol).isShown }
        assertTrue("No hay partidos por ahora" in textos(futbol))

        // p01 to p21 kick off one to 21 hours ahead, so p21 is the only row of the second page.
        firestore("""{"FUTBOL_PARTIDOS": {${(1..21).joinToString(",") { partido("p%02d".format(it), it * 60L) }}}}""")
        futbol = abrir<Futbol>()
        esperar { filas(futbol).size == 20 }
        alFinal(futbol)
        esperar { filas(futbol).size == 21 }
        // Index 2 of the last row's texts is its home team.
        assertEquals("Local p21", filas(futbol).last()[2])
        assertTrue("No hay partidos por ahora" !in textos(futbol))

        // A kick-off stored without seconds is listed too, in the slider as well.
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p1", 30).replace(fechap(30), fechap(30, patron = "yyyy/MM/dd HH:mm"))}}}""")
        futbol = abrir<Futbol>()
        // A kick-off without seconds has to be readable for both the list and the slider.
        esperar { filas(futbol).size == 1 && futbol.listaSlider.size == 1 }
        assertTrue(filas(futbol)[0].toString(), " EN BREVE " in filas(futbol)[0])
    }

    @Test
    fun sinApiSeUsaFirestoreYUnaPaginaIlegibleDetieneLaLista() {
        // No api() answer is set yet, so even with the API named the list is filled from
        // Firestore.
        config("ORIGENFUTBOL" to "API")
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p1", 30)}}}""")
        var futbol = abrir<Futbol>()
        esperar { filas(futbol).size == 1 }
        assertTrue("Local p1" in filas(futbol)[0])

        // Once API rows are listed, an unreadable page ends the list instead of adding Firestore's.
        val pagina = (1..20).joinToString(",") { """{"idpartido": "a$it", "fechap": "${fechap(it * 60L)}", "equipo1": "L$it", "equipo2": "V$it"}""" }
        // Twenty readable rows, then a 21st whose fechap cannot be read as a date.
        api("""{"futbol": [$pagina, {"idpartido": "x", "fechap": "mañana", "equipo1": "A", "equipo2": "B"}]}""")
        futbol = abrir<Futbol>()
        esperar { filas(futbol).size == 20 }
        // The spinner shows while the next page is requested and hides once that page fails. A
        // second scroll to the end does not show it again, and the list keeps its 20 rows.
        val cargando = futbol.findViewById<View>(R.id.progressfutbol)
        alFinal(futbol)
        assertTrue(cargando.isShown)
        esperar { !cargando.isShown }
        alFinal(futbol)
        assertTrue(!cargando.isShown)
        assertEquals(20, filas(futbol).size)
    }

    @Test
    fun filaReusadaSinEscudos() {
        val futbol = abrir<Futbol>()
        // The row adapter is built by hand with the activity for both arguments, so that one row
        // can be bound outside the list.
        val adaptador = R_Partido_Items(futbol, futbol)
        val fila = adaptador.onCreateViewHolder(FrameLayout(futbol), 0)
        // Both crests start with a red drawable, as a reused row would carry from an earlier
        // match. Binding logos given as the text "null" must leave both crests with no drawable.
        val escudos = listOf(R.id.imgpe1, R.id.imgpe2).map { fila.itemView.findViewById<ImageView>(it) }
        escudos.forEach { it.setImageDrawable(ColorDrawable(Color.RED)) }
        fila.bind(O_Partido().apply { teamHomeLogo = "null"; teamAwayLogo = "null" })
        assertEquals(listOf(null, null), escudos.map { it.drawable })
    }

    @Test
    fun respuestaDeLaApiTrasSalir() {
        config("ORIGENFUTBOL" to "API")
        firestore("""{"FUTBOL_PARTIDOS": {}}""")
        // An API that answers only once the user has left the screen.
        val suelta = apiRetenida("[]")
        val caidas = caidas {
            // Among the threads the screen starts is the request's, which gets the answer.
            val antes = Thread.getAllStackTraces().keys
            Robolectric.buildActivity(Futbol::class.java).setup().pause().stop().destroy()
            val pedido = Thread.getAllStackTraces().keys - antes
            // The answer is released only after destroy, so it reaches a screen that is already
            // gone.
            suelta.countDown()
            // Joining each new thread for up to five seconds lets it finish handling the empty
            // answer before caidas collects its failures.
            pedido.forEach { it.join(5000) }
        }
        // No thread may have thrown while handling the late answer.
        assertEquals(listOf<Throwable>(), caidas)
    }
}
