/*
 * Opens links built by ClassGlobal.generarLinkDinamico through DeepLinkActivity as ACTION_VIEW
 * intents, and checks that the activity finishes and starts the right screen with the right
 * extras. Referral calls go to a local HttpServer whose address is published in the referidos.url
 * property before each test and cleared after it. Every request the server receives is recorded as
 * method plus body, so tests can count and parse the requests.
 */
package com.ellavex.plus

import android.content.Intent
import android.net.Uri
import com.ellavex.plus.Movies.DetalleAnime
import com.ellavex.plus.Movies.DetalleNovela
import com.ellavex.plus.Movies.PeliculaDetalle
import com.ellavex.plus.Movies.SerieDetalle
import com.ellavex.plus.deportes.PartidoDetalle
import com.ellavex.plus.mundial.DetallePartidoMundial
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Collections

class DeepLinkTest : PruebaApp() {

    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private val pedidos: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Port 0 lets the system pick a free port, which is read back when referidos.url is set.
     */
    private val servidor = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @Before
    fun servidor() {
        servidor.createContext("/compartir/registrar_referido") { x ->
            pedidos += x.requestMethod + " " + x.requestBody.readBytes().decodeToString()
            // Length 2 matches the two bytes of "ok".
            x.sendResponseHeaders(200, 2)
            x.responseBody.use { it.write("ok".toByteArray()) }
        }
        servidor.start()
        System.setProperty("referidos.url", "http://127.0.0.1:${servidor.address.port}")
    }

    @After
    fun parar() {
        servidor.stop(0)
        System.clearProperty("referidos.url")
    }

    /** Opens [enlace] as Android hands it over; returns the Intent the app started after closing itself. */
    private fun abrirEnlace(enlace: String?): Intent {
        val activity = abrir<DeepLinkActivity>(Intent(Intent.ACTION_VIEW, enlace?.let { Uri.parse(it) }))
        assertTrue(activity.isFinishing)
        return siguiente()!!
    }

    @Test
    fun enlaceAbreLaPeliculaYRegistraElReferido() {
        firestore("""{"PELICULAS": {"m1": {"NOMBRE": "Una película"}}}""")
        System.setProperty("firebase.uid", "u2")
        // u1 shares and u2 opens, so exactly one referral is expected.
        val destino = abrirEnlace(ClassGlobal.generarLinkDinamico("pelicula", "m1", "u1"))
        assertEquals(PeliculaDetalle::class.java.name, destino.component!!.className)
        assertEquals("m1", destino.getStringExtra("id"))
        // NEW_TASK with CLEAR_TASK: the detail screen starts in a fresh task that replaces the
        // existing one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, destino.flags)
        val pelicula = abrir<PeliculaDetalle>(destino)
        esperar { textos(pelicula).contains("Una película") }

        esperar { pedidos.size == 1 }
        val cuerpo = JSONObject(pedidos[0].removePrefix("POST "))
        // The item id travels as id_partido even for a movie, and the type travels as tipo_item.
        assertEquals(listOf("registrar_referido_vip", "u1", "u2", "m1", "pelicula"),
            listOf("query", "uid_a", "uid_b", "id_partido", "tipo_item").map { cuerpo.getString(it) })
    }

    @Test
    fun cadaTipoAbreSuPantallaYLoDemasLaPrincipal() {
        // The ANIME type is given in capitals. "juego" has no detail screen and is expected to
        // land on MainActivity, so its id is not checked.
        val tipos = listOf("partido" to DetallePartidoMundial::class.java, "partidoapp" to PartidoDetalle::class.java,
            "serie" to SerieDetalle::class.java, "ANIME" to DetalleAnime::class.java, "novela" to DetalleNovela::class.java,
            "juego" to MainActivity::class.java)
        for ((tipo, pantalla) in tipos) {
            val destino = abrirEnlace(ClassGlobal.generarLinkDinamico(tipo, "x1", "invitado"))
            assertEquals(tipo, pantalla.name, destino.component!!.className)
            if (pantalla != MainActivity::class.java)
                // DetallePartidoMundial reads its id from idpartido; every other screen reads it
                // from id.
                assertEquals(tipo, "x1", destino.getStringExtra(if (tipo == "partido") "idpartido" else "id"))
        }
        // Ids whose encoding holds '-' and '_' (the URL-safe alphabet) come back whole.
        val raro = "¿qué?>~"
        val enlace = ClassGlobal.generarLinkDinamico("serie", raro, "invitado")
        assertTrue(enlace.contains('-') && enlace.contains('_'))
        assertEquals(raro, abrirEnlace(enlace).getStringExtra("id"))
        // The custom scheme carries the payload in its "id" query parameter.
        val carga = Uri.parse(enlace).pathSegments[1]
        assertEquals(raro, abrirEnlace("mothurplus://abrir?id=$carga").getStringExtra("id"))

        // A null Uri, a payload of "error", no payload, an empty id and an ftp scheme must all
        // fall back to MainActivity.
        val malos = listOf(null, "https://www.share.example/compartir/error", "https://www.share.example/compartir",
            ClassGlobal.generarLinkDinamico("serie", "", "u1"), "ftp://www.share.example/compartir/$carga")
        for (malo in malos) assertEquals(malo, MainActivity::class.java.name, abrirEnlace(malo).component!!.className)
    }

    @Test
    fun referidoSoloCuandoOtroUsuarioAbreElEnlace() {
        // Four opens, one request. With nobody signed in here, with the sharer opening their own
        // link, and with a link from invitado, nothing must be posted; only u3 opening u1's link
        // to s2 posts.
        abrirEnlace(ClassGlobal.generarLinkDinamico("serie", "s1", "u1"))
        System.setProperty("firebase.uid", "u1")
        abrirEnlace(ClassGlobal.generarLinkDinamico("serie", "s1", "u1"))
        abrirEnlace(ClassGlobal.generarLinkDinamico("serie", "s1", "invitado"))
        System.setProperty("firebase.uid", "u3")
        abrirEnlace(ClassGlobal.generarLinkDinamico("serie", "s2", "u1"))
        esperar { pedidos.isNotEmpty() }
        // A pause, so that a late second request would arrive before the count is checked.
        Thread.sleep(300)
        assertEquals(1, pedidos.size)
        assertEquals("s2", JSONObject(pedidos[0].removePrefix("POST ")).getString("id_partido"))
    }
}
