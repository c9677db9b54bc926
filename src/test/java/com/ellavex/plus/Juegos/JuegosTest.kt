/*
 * Checks the games screens: the six rows of Juegos, the paged grid and sort modes of
 * CatalogoJuegos, the game URL that WebViewJuego loads, and R_Juego_Items.formatPlays. Each test
 * writes a GAMES collection as JSON built with juego(), opens an activity, waits for the rows to
 * lay out, and compares the texts on screen. The first test also runs a local HTTP server so that
 * one game icon goes through real image loading. That server is stopped in finally even when an
 * assertion fails.
 */
package com.ellavex.plus.Juegos

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Juego_Items
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO

class JuegosTest : PruebaApp() {

    private fun juego(id: String, nombre: String, categoria: String, extra: String = "") =
        """"$id": {"NOMBRE": "$nombre", "CATEGORIA": "$categoria", "URL": "https://juegos.test/$id"$extra}"""

    /**
     * Reads only the children that are laid out at the moment, not the whole adapter, so the
     * paging test has to scroll before it can see later pages.
     */
    private fun nombres(grilla: RecyclerView) =
        (0 until grilla.childCount).map { grilla.getChildAt(it).findViewById<TextView>(R.id.txt_game_name).text.toString() }

    /**
     * Takes a single-digit month; a higher month gives a newer FECHA, and the recency orderings
     * below rely on that.
     */
    private fun fecha(mes: Int) = """, "FECHA": {"__timestamp": "2026-0$mes-01T00:00:00Z"}"""

    @Test
    fun juegosMuestraLasSeisFilasYAbreCatalogoYJuego() {
        // Encodes a real 2x2 RGB PNG in memory so the served bytes decode to a bitmap.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back through
        // servidor.address.port.
        val servidor = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the same PNG with its exact length, so any icon path works.
        servidor.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { b -> b.write(png) } }
        servidor.start()
        // Only g1 gets IMAGENEXT, so only the racing row's first item is checked for a loaded
        // icon.
        val imagen = """, "IMAGENEXT": "http://127.0.0.1:${servidor.address.port}/a.png""""
        // Four games, one per category; g4 has neither FECHA nor TOTALJUGADAS.
        firestore("""{"GAMES": {${listOf(
            juego("g1", "Auto", "CARRERAS", fecha(1) + """, "TOTALJUGADAS": 1500""" + imagen),
            juego("g2", "Pelea", "BATALLA", fecha(2) + """, "TOTALJUGADAS": 2000000"""),
            juego("g3", "Bloques", "ARCADE", fecha(3) + """, "TOTALJUGADAS": 7"""),
            juego("g4", "Cartas", "OTROS")).joinToString()}}}""")
        try {
            val juegos = abrir<Juegos>()
            val fila = { id: Int -> juegos.findViewById<RecyclerView>(id) }
            // The rows fill asynchronously; the wait covers rvOthers and rvBestGames before all
            // six rows are read.
            esperar { fila(R.id.rvOthers).adapter != null && fila(R.id.rvBestGames).adapter != null }
            // textos gives name then plays for each item. New games go newest first: Bloques
            // (month 3), Pelea, then Auto, and g4 has no FECHA so it is absent. Whole values drop
            // their decimals: 2000000 shows "2M", while 1500 shows "1.50 K".
            assertEquals(listOf("Bloques", "7", "Pelea", "2M", "Auto", "1.50 K"), textos(fila(R.id.rvNewGames)))
            assertEquals(listOf("Pelea", "2M", "Auto", "1.50 K", "Bloques", "7"), textos(fila(R.id.rvBestGames)))
            assertEquals(listOf("Auto", "1.50 K"), textos(fila(R.id.rvRacing)))
            assertEquals(listOf("Pelea", "2M"), textos(fila(R.id.rvBattle)))
            assertEquals(listOf("Bloques", "7"), textos(fila(R.id.rvArcade)))
            // Cartas has no TOTALJUGADAS and shows "0".
            assertEquals(listOf("Cartas", "0"), textos(fila(R.id.rvOthers)))
            val auto = fila(R.id.rvRacing).getChildAt(0)
            // The icon arrives later from the local server, so the check waits for a
            // BitmapDrawable.
            esperar { auto.findViewById<ImageView>(R.id.img_game_icon).drawable is BitmapDrawable }

            auto.performClick()
            val alJuego = siguiente()!!
            assertEquals(WebViewJuego::class.java.name, alJuego.component!!.className)
            assertEquals("https://juegos.test/g1", alJuego.getStringExtra("url"))

            // The racing header opens the catalogue, and the catalogue then shows CARRERAS as its
            // title.
            juegos.findViewById<View>(R.id.tvRacing).performClick()
            val alCatalogo = siguiente()!!
            assertEquals(CatalogoJuegos::class.java.name, alCatalogo.component!!.className)
            val catalogo = abrir<CatalogoJuegos>(alCatalogo)
            val grilla = catalogo.findViewById<RecyclerView>(R.id.rvCatalogGames)
            esperar { grilla.childCount == 1 }
            // Title, then name, category and plays; the catalogue writes "1.50K" with no space,
            // unlike the rows above.
            assertEquals(listOf("CARRERAS", "Auto", "CARRERAS", "1.50K"), textos(catalogo).take(4))
            grilla.getChildAt(0).performClick()
            val web = abrir<WebViewJuego>(siguiente()!!).findViewById<WebView>(R.id.webviewjuego)
            // The shadow WebView records the last URL it loaded, which confirms the game page was
            // requested.
            assertEquals("https://juegos.test/g1", shadowOf(web).lastLoadedUrl)
        } finally {
            servidor.stop(0)
        }
    }

    @Test
    fun catalogoPaginaDeDieciseisHastaUnaPaginaCorta() {
        // Thirty-three ARCADE games a01..a33 plus one racing game that must be filtered out; the
        // zero-padded ids make string order match numeric order.
        firestore("""{"GAMES": {${((1..33).map { juego("a%02d".format(it), "Juego $it", "ARCADE") } +
            juego("c1", "Auto", "CARRERAS")).joinToString()}}}""")
        val catalogo = abrir<CatalogoJuegos>(Intent().putExtra("CATEGORIA", "ARCADE"))
        val grilla = catalogo.findViewById<RecyclerView>(R.id.rvCatalogGames)
        // The first page holds sixteen games.
        esperar { grilla.childCount == 16 }
        // Same top for children 0 and 1, child 1 further right, and child 2 back at child 0's
        // left: a two-column grid.
        assertEquals(grilla.getChildAt(0).top, grilla.getChildAt(1).top)
        assertTrue(grilla.getChildAt(1).left > grilla.getChildAt(0).left)
        assertEquals(grilla.getChildAt(2).left, grilla.getChildAt(0).left)

        // Each large scroll reaches the end and loads one more page: 16 to 32, then a short page
        // of one gives 33.
        for (total in listOf(32, 33)) {
            grilla.scrollBy(0, 100_000)
            esperar { grilla.childCount == total }
        }
        // All 33 are in id order, and the racing game "Auto" never appears.
        assertEquals((1..33).map { "Juego $it" }, nombres(grilla))
    }

    @Test
    fun catalogoTopYRecientesOrdenanYFormatean() {
        // g1 adds CATEGORIA2, g4 has a fractional TOTALJUGADAS, and g4 has no FECHA.
        firestore("""{"GAMES": {${listOf(
            juego("g1", "Auto", "CARRERAS", fecha(1) + """, "TOTALJUGADAS": 1500, "CATEGORIA2": "3D""""),
            juego("g2", "Pelea", "BATALLA", fecha(3) + """, "TOTALJUGADAS": 1234567"""),
            juego("g3", "Bloques", "ARCADE", fecha(2) + """, "TOTALJUGADAS": 999"""),
            juego("g4", "Cartas", "OTROS", """, "TOTALJUGADAS": 1500.5""")).joinToString()}}}""")
        val top = abrir<CatalogoJuegos>(Intent().putExtra("CATEGORIA", "TOP"))
        esperar { top.findViewById<RecyclerView>(R.id.rvCatalogGames).childCount == 4 }
        // TOP sorts by plays: 1234567, then 1500.5, 1500 and 999. Cartas sorts second by its
        // fractional value yet displays "0". CATEGORIA2 is joined to the category with " - ", and
        // 1234567 shows as "1.23M".
        assertEquals(listOf("TOP", "Pelea", "BATALLA", "1.23M", "Cartas", "OTROS", "0", "Auto", "CARRERAS - 3D", "1.50K",
            "Bloques", "ARCADE", "999"), textos(top))
        // RECIENTES drops g4, which has no FECHA, and orders by month: Pelea (3), Bloques (2),
        // Auto (1).
        val recientes = abrir<CatalogoJuegos>(Intent().putExtra("CATEGORIA", "RECIENTES"))
        esperar { recientes.findViewById<RecyclerView>(R.id.rvCatalogGames).childCount == 3 }
        assertEquals(listOf("Pelea", "Bloques", "Auto"), nombres(recientes.findViewById(R.id.rvCatalogGames)))
    }

    @Test
    fun jugadasSeFormateanComoElCodigo() {
        // null, empty and "1500.0" all give "0". Whole thousands or millions drop their decimals
        // ("1K", "3M"); other values keep two decimals and a space ("1.50 K", "1.23 M").
        assertEquals(listOf("0", "0", "0", "999", "1K", "1.50 K", "3M", "1.23 M"),
            listOf(null, "", "1500.0", "999", "1000", "1500", "3000000", "1234567").map { R_Juego_Items.formatPlays(it) })
    }
}
