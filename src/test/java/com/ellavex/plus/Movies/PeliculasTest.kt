/*
 * Drives the Peliculas screen under Robolectric with the PruebaApp helpers. It covers bottom-bar
 * switching between home and search, home rows fed from a Firestore fixture or from the API, rows
 * that page as they scroll, the fallback from a failing API, pull to refresh, and the search field
 * with its pause and its late answers. Fixtures come from the doc and item builders. Taps go
 * through tocar, and detalle reads the screen and "id" of the next intent returned by siguiente.
 * Answers arrive on background threads, so tests wait with esperar, asentar or enCola before they
 * assert.
 */
package com.ellavex.plus.Movies

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Peliculas_Nuevas
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PeliculasTest : PruebaApp() {
    /** Gives background work half a second to answer, running the main looper meanwhile. */
    private fun asentar() = repeat(25) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits, without running it, for a message that a background thread posts to the main looper. */
    private fun enCola() {
        // Allows a 10 s deadline; past it, check throws with the message below.
        val fin = System.currentTimeMillis() + 10_000
        // isIdle stays true while nothing is queued, so the loop ends as soon as a message lands
        // and leaves it unrun for the test to act first.
        while (shadowOf(Looper.getMainLooper()).isIdle) {
            check(System.currentTimeMillis() < fin) { "no llegó a tiempo" }
            Thread.sleep(10)
        }
    }

    /** A Firestore title document; a later [dia] is newer, [vistas] ranks the Top 10. */
    private fun doc(id: String, dia: Int, vistas: Int = 0, extra: String = "") =
        """"$id": {"NOMBRE": "$id", "IMG": "", "FECHAR": "dia $dia", "VISTAS": $vistas$extra,
            "FECHA": {"__timestamp": "2026-01-${"%02d".format(dia)}T00:00:00Z"}}"""

    /**
     * Banner b1 points to movie p2 and banner b2 to novela n1 with a new season. Movie pN has day
     * N and 10·N views, so p6 is both the newest and the most viewed. Series, anime and novelas
     * have one title each.
     */
    private val datos = """{
        "SLIDEPELICULA": {${doc("b1", 2, extra = ""","ID": "p2", "TIPO": "PELICULA"""")},
                          ${doc("b2", 1, extra = ""","ID": "n1", "TIPO": "NOVELA", "NUEVATEMPORADA": "S"""")}},
        "PELICULAS": {${(1..6).joinToString { doc("p$it", it, vistas = 10 * it) }}},
        "SERIES": {${doc("s1", 1, extra = ""","ESTADOSERIE": "E", "NUEVATEMPORADA": "S"""")}},
        "ANIME": {${doc("a1", 1)}},
        "NOVELAS": {${doc("n1", 1)}}
    }"""

    /** An API title; a later [dia] is newer, [vistas] ranks the Top 10. */
    private fun item(id: String, tipo: String, dia: Int, vistas: Int = 0) = """{"id": "$id", "tipo": "$tipo", "nombre": "$id",
        "img": "", "fecha": "2026-01-${"%02d".format(dia)}", "vistas": $vistas, "categorias": [], "estadoserie": "E", "nuevatemporada": "S"}"""

    /**
     * Eleven movies have views 1 to 11, so p11 heads a Top 10 that must drop one title. Twelve
     * novelas have days 1 to 12, followed by one series and one anime.
     */
    private val datosApi = """{"contenido": [${(1..11).joinToString { item("p$it", "PELICULA", it, vistas = it) }},
        ${(1..12).joinToString { item("n$it", "NOVELA", it) }}, ${item("s1", "SERIE", 1)}, ${item("a1", "ANIME", 1)}]}"""

    /**
     * Reads only the rows laid out now, not every item in the adapter.
     */
    private fun fechas(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tfechar).text.toString() }

    private fun lista(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)

    /** Taps row [i] of a list where the row itself, or its view [clic], takes the tap. */
    private fun tocar(rv: RecyclerView, i: Int, clic: Int = View.NO_ID) {
        // i indexes laid-out children, so it matches the adapter position only while the first
        // item is still laid out.
        val fila = rv.getChildAt(i)
        (if (clic == View.NO_ID) fila else fila.findViewById(clic)).performClick()
    }

    /** The screen and id of the detail the app asked to open. */
    private fun detalle() = siguiente()!!.let { it.component!!.shortClassName.substringAfterLast('.') to it.getStringExtra("id") }

    /** Taps the bottom bar's item with [titulo]. */
    private fun barra(a: Activity, titulo: String) {
        // Casts every child to TextView; single throws unless exactly one title matches.
        val barra = a.findViewById<ViewGroup>(R.id.nav_view)
        (0 until barra.childCount).map { barra.getChildAt(it) as TextView }.single { it.text == titulo }.performClick()
    }

    @Test
    fun laBarraCambiaEntreInicioYBusquedaYArribaVuelveAlInicio() {
        val a = abrir<Peliculas>()
        assertNotNull(a.findViewById(R.id.headerPager))
        barra(a, "Buscar")
        assertNull(a.findViewById(R.id.headerPager))
        assertNotNull(a.findViewById(R.id.btnPeliculas))
        barra(a, "Inicio")
        assertNotNull(a.findViewById(R.id.headerPager))
        assertNull(a.findViewById(R.id.btnPeliculas))

        barra(a, "Buscar")
        // On search, navigating up returns true and brings back the home; on the home it returns
        // false and nothing changes.
        assertTrue(a.onSupportNavigateUp())
        assertNotNull(a.findViewById(R.id.headerPager))
        assertFalse(a.onSupportNavigateUp())
        assertNotNull(a.findViewById(R.id.headerPager))
    }

    @Test
    fun inicioDesdeFirestoreMuestraCadaFilaYAbreElDetalle() {
        firestore(datos)
        // Recents are stored as p1 then n1, and favourites as a1 then s1; both lists are expected
        // on screen in reverse order.
        app.getSharedPreferences("RECIENTES", 0).edit().putString("lista_recientes",
            """[{"id": "p1", "type": "PELICULAS", "title": "Uno"}, {"id": "n1", "type": "NOVELAS", "title": "Novela"}]""").commit()
        app.getSharedPreferences("favoritos", 0).edit().putString("lista_favoritos",
            """[{"id": "a1", "type": "ANIME"}, {"id": "s1", "type": "SERIE"}]""").commit()
        val a = abrir<Peliculas>()
        val peliculas = lista(a, R.id.rpeliculasrecientes)
        // The first movie page holds five titles and the novelas row holds its one.
        esperar { peliculas.adapter?.itemCount == 5 && lista(a, R.id.rnovelasrecientes).adapter?.itemCount == 1 }

        val slider = a.findViewById<ViewPager2>(R.id.headerPager)
        val paginas = slider.getChildAt(0) as RecyclerView
        // Page 1 is banner b2, whose NUEVATEMPORADA "S" shows the new-season label.
        assertEquals(View.VISIBLE, paginas.getChildAt(1).findViewById<View>(R.id.tntemporada).visibility)
        tocar(paginas, 0, R.id.imagebanner)
        // The banner opens the title named by its ID, p2, not the banner document b1.
        assertEquals("PeliculaDetalle" to "p2", detalle())

        val top = lista(a, R.id.rpeliculasTop)
        // Six movies are numbered 1 to 6, and the first row is p6 with 60 views.
        assertEquals(listOf("1", "2", "3", "4", "5", "6"),
            (0 until top.childCount).map { top.getChildAt(it).findViewById<TextView>(R.id.txtNumeroTop).text.toString() })
        tocar(top, 0)
        assertEquals("PeliculaDetalle" to "p6", detalle())

        val recientes = lista(a, R.id.rrecientes)
        assertEquals("Novela", recientes.getChildAt(0).findViewById<TextView>(R.id.textTitle).text)
        // The players save a watched novela as "NOVELAS".
        tocar(recientes, 0)
        assertEquals("DetalleNovela" to "n1", detalle())
        tocar(recientes, 1)
        assertEquals("PeliculaDetalle" to "p1", detalle())

        val guardadas = lista(a, R.id.rpeliculasguardadas)
        tocar(guardadas, 0, R.id.llitem)
        assertEquals("SerieDetalle" to "s1", detalle())

        // The first page is the five newest FECHAR values; scrolling to the end loads p1 as the
        // sixth.
        assertEquals(listOf("dia 6", "dia 5", "dia 4", "dia 3", "dia 2"), fechas(peliculas))
        peliculas.scrollBy(10_000, 0)
        esperar { peliculas.adapter!!.itemCount == 6 }
        tocar(peliculas, 5, R.id.llitem)
        assertEquals("PeliculaDetalle" to "p1", detalle())

        val series = lista(a, R.id.rseriesrecientes)
        // s1 has ESTADOSERIE "E" and NUEVATEMPORADA "S", and its row shows testado2.
        assertEquals(View.VISIBLE, series.getChildAt(0).findViewById<View>(R.id.testado2).visibility)
        tocar(series, 0, R.id.llitem)
        assertEquals("SerieDetalle" to "s1", detalle())
        tocar(lista(a, R.id.ranimerecientes), 0, R.id.llitem)
        assertEquals("DetalleAnime" to "a1", detalle())
        tocar(lista(a, R.id.rnovelasrecientes), 0, R.id.llitem)
        assertEquals("DetalleNovela" to "n1", detalle())
    }

    @Test
    fun inicioDesdeLaApiPideCadaFilaConSuDesplazamiento() {
        // The "api" source makes the home read from the API instead of Firestore.
        config("origenmovie" to "api")
        api(datosApi)
        val a = abrir<Peliculas>()
        val top = lista(a, R.id.rpeliculasTop)
        val novelas = lista(a, R.id.rnovelasrecientes)
        // A row's adapter becomes R_Peliculas_Nuevas only once its data has arrived; until then
        // another adapter stands in, as the refresh test also shows.
        esperar {
            top.adapter!!.itemCount == 10 && novelas.adapter is R_Peliculas_Nuevas && lista(a, R.id.rseriesrecientes).childCount == 1 &&
                lista(a, R.id.rpeliculasrecientes).adapter is R_Peliculas_Nuevas
        }
        tocar(top, 0)
        // p11 has the most views among the eleven movies.
        assertEquals("PeliculaDetalle" to "p11", detalle())
        // Nothing watched or saved yet: those rows stay hidden.
        assertFalse(a.findViewById<View>(R.id.lcontinuar).isShown || a.findViewById<View>(R.id.lyguardada).isShown)
        // The API fecha is shown as it arrives, with the newest movie first.
        assertEquals("2026-01-11", fechas(lista(a, R.id.rpeliculasrecientes))[0])
        val serie = lista(a, R.id.rseriesrecientes).getChildAt(0)
        assertEquals(View.VISIBLE, serie.findViewById<View>(R.id.testado2).visibility)
        tocar(lista(a, R.id.rseriesrecientes), 0, R.id.llitem)
        assertEquals("SerieDetalle" to "s1", detalle())

        // The first API page holds ten novelas; scrolling loads the remaining two, down to day 01.
        assertEquals(10, novelas.childCount)
        novelas.scrollBy(10_000, 0)
        esperar { novelas.childCount == 12 }
        assertEquals("2026-01-01", fechas(novelas)[11])

        // Back on the home, its view is made again and the novelas start over from the newest.
        barra(a, "Buscar")
        barra(a, "Inicio")
        val otra = lista(a, R.id.rnovelasrecientes)
        esperar { otra.adapter is R_Peliculas_Nuevas }
        // The recreated row shows its first page again, days 12 down to 3.
        assertEquals((12 downTo 3).map { "2026-01-%02d".format(it) }, fechas(otra))
    }

    @Test
    fun conLaApiUnaFilaPideUnaPaginaALaVezYNadaTrasSalirDelInicio() {
        config("origenmovie" to "api")
        // Twenty-five novelas give pages of 10, so a single extra request yields exactly 20.
        api("""{"contenido": [${(1..25).joinToString { item("n$it", "NOVELA", it) }}]}""")
        val a = abrir<Peliculas>()
        val novelas = lista(a, R.id.rnovelasrecientes)
        esperar { novelas.adapter is R_Peliculas_Nuevas }
        // Two scroll events at the end while the next page is on its way ask for it once.
        novelas.scrollBy(10_000, 0)
        novelas.scrollBy(-1, 0)
        esperar { novelas.adapter!!.itemCount >= 20 }
        asentar()
        // Still 20 after settling, so the second scroll event sent no duplicate request.
        assertEquals(20, novelas.adapter!!.itemCount)

        // Answers that come after the user has left the home are dropped, not a crash.
        val puerta = apiRetenida("[]")
        barra(a, "Buscar")
        barra(a, "Inicio")
        barra(a, "Buscar")
        // caidas gathers what was thrown while its block ran; the list must be empty.
        val errores = caidas {
            puerta.countDown()
            asentar()
        }
        assertEquals(emptyList<Throwable>(), errores)
    }

    @Test
    fun unaApiQueFallaPasaElInicioAFirestore() {
        config("origenmovie" to "api")
        // Only Firestore data is given, so the API request fails and the home switches source with
        // a toast.
        firestore(datos)
        val a = abrir<Peliculas>()
        val peliculas = lista(a, R.id.rpeliculasrecientes)
        val top = lista(a, R.id.rpeliculasTop)
        // Both rows fill from the Firestore fixture: the first five movies and all six in Top 10.
        esperar { peliculas.adapter is R_Peliculas_Nuevas && top.childCount == 6 }
        assertEquals("Error: Cambiar de BD", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("dia 6", "dia 5", "dia 4", "dia 3", "dia 2"), fechas(peliculas))
        peliculas.scrollBy(10_000, 0)
        esperar { peliculas.childCount == 6 }
    }

    @Test
    fun refrescarVuelveALaPrimeraPaginaSinRepetirElTop10() {
        firestore(datos)
        val a = abrir<Peliculas>()
        val peliculas = lista(a, R.id.rpeliculasrecientes)
        // Five movies fill the first page, and scrolling brings the sixth.
        esperar { peliculas.childCount == 5 }
        peliculas.scrollBy(10_000, 0)
        esperar { peliculas.childCount == 6 }
        // A page shorter than five was the last one: scrolling on asks for nothing more.
        peliculas.scrollBy(-100, 0)
        peliculas.scrollBy(10_000, 0)
        // After half a second the count is still 6, so no further page was requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(6, peliculas.childCount)

        // A downward drag at the top of the home refreshes it.
        val refrescar = a.findViewById<View>(R.id.refreshContainer)
        // The press starts near the top, and the move drags down half the container's height to
        // trigger the refresh.
        refrescar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 10f, 0))
        refrescar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50f, 10f + refrescar.height / 2, 0))
        // Refreshing swaps the adapter out at once, before the new first page arrives.
        assertTrue(peliculas.adapter !is R_Peliculas_Nuevas)
        esperar { peliculas.adapter is R_Peliculas_Nuevas }
        assertEquals(5, peliculas.childCount)
        val top = lista(a, R.id.rpeliculasTop)
        // Each Top 10 row is tapped in turn; six distinct ids show that the refresh added no
        // repeats.
        assertEquals(listOf("p6", "p5", "p4", "p3", "p2", "p1"), (0 until top.childCount).map {
            top.getChildAt(it).performClick()
            siguiente()!!.getStringExtra("id")
        })
    }

    /** Types [texto] into the search field; the search starts after the pause. */
    private fun buscar(a: Activity, texto: String) {
        a.findViewById<TextInputLayout>(R.id.textnomb).editText!!.setText(texto)
        // Moves the clock 600 ms so the pause before searching has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun laBusquedaMuestraLosResultadosYLosBotonesAbrenElCatalogo() {
        api(datosApi)
        val a = abrir<Peliculas>()
        barra(a, "Buscar")
        // "P1" matches p1, p10 and p11, and the third row is p11.
        buscar(a, "P1")
        val grid = a.findViewById<GridView>(R.id.grid)
        esperar { grid.isShown && grid.childCount == 3 }
        val tercero = grid.getChildAt(2)
        assertEquals(" Pelicula ", tercero.findViewById<TextView>(R.id.txttipob).text)
        tercero.findViewById<View>(R.id.lycatalago).performClick()
        assertEquals("PeliculaDetalle" to "p11", detalle())

        // An empty field brings back the catalog buttons.
        buscar(a, "")
        for ((boton, tipo) in listOf(R.id.btnPeliculas to "PELICULAS", R.id.btnSeries to "SERIES",
                R.id.btnAnimes to "ANIME", R.id.btnNovelas to "NOVELAS")) {
            a.findViewById<View>(boton).performClick()
            val intent = siguiente()!!
            assertEquals(CatalogoSecciones::class.java.name, intent.component!!.className)
            assertEquals(tipo, intent.getStringExtra("TIPO_CATALOGO"))
            // Only the novelas catalog is opened, to check that its screen shows "Novelas".
            if (tipo == "NOVELAS") assertTrue("Novelas" in textos(abrir<CatalogoSecciones>(intent)))
        }
    }

    @Test
    fun busquedaCortaSinResultadosOFallidaMuestraLoQueCorresponde() {
        api(datosApi)
        val a = abrir<Peliculas>()
        barra(a, "Buscar")
        val botones = a.findViewById<View>(R.id.btnPeliculas)
        val mensaje = a.findViewById<TextView>(R.id.tesperomensaje)
        buscar(a, "zz")
        // A query without matches shows the message and hides the buttons.
        esperar { mensaje.text == "!! No existe para la consulta !!" }
        assertTrue(mensaje.isShown)
        assertFalse(botones.isShown)

        // Padded by spaces, the query is a single letter, so the buttons stay and the message
        // hides.
        buscar(a, " s ")
        assertTrue(botones.isShown)
        assertFalse(mensaje.isShown)

        // With the api.url property cleared, the search fails, a toast starting with "Error: "
        // appears, and the buttons are shown.
        System.clearProperty("api.url")
        buscar(a, "s1")
        esperar { ShadowToast.getTextOfLatestToast()?.startsWith("Error: ") == true }
        assertTrue(botones.isShown)
        assertFalse(mensaje.isShown)
    }

    @Test
    fun unaBusquedaQueRespondeTardeNoSeMuestra() {
        val puerta = apiRetenida("""[{"nombre": "Tarde", "tipo": "PELICULA", "id": "p1"}]""")
        val a = abrir<Peliculas>()
        barra(a, "Buscar")
        val grid = a.findViewById<GridView>(R.id.grid)
        // The field is cleared before the answer comes: the buttons stay.
        buscar(a, "P1")
        buscar(a, "")
        puerta.countDown()
        // Waits until the held answer is posted, then runs it; the cleared field keeps the grid
        // hidden.
        enCola()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.findViewById<View>(R.id.btnPeliculas).isShown)
        assertFalse(grid.isShown)

        // A failure is on its way when the user goes back to the home, whose view is gone then.
        val otra = apiRetenida("no", 500)
        buscar(a, "P1")
        otra.countDown()
        enCola()
        barra(a, "Inicio")
        // The failure runs after the home replaced the search view, and the home stays intact.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(a.findViewById(R.id.headerPager))
    }
}
