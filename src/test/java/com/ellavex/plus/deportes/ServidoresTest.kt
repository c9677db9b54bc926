/*
 * Serves pages from an HttpServer on a free loopback port and gives one live match two server
 * links. The Con page yields an m3u8 address for only one referer, and the Sin page never does.
 * Choosing a server in PartidoDetalle's sheet makes the app fetch that page, while pedidos records
 * each path and Referer. The app opens ReproductorExo when a link is found and WebViewFutbol
 * otherwise. The tests then follow each screen: playback across pause and resume,
 * picture-in-picture, switching servers inside the web view, handing the link to other apps, and
 * blocked pop-ups.
 */
package com.ellavex.plus.deportes

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.R
import com.google.android.exoplayer2.ui.PlayerView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.Base64
import java.util.Collections

/** A server's page is looked up for an m3u8 link: pages served on this machine, one of them only to a known referer. */
class ServidoresTest : PartidosPrueba() {
    /**
     * Port 0 lets the system pick a free port, and base reads it back from the bound address.
     */
    private val paginas = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base = "http://127.0.0.1:${paginas.address.port}"
    /**
     * Synchronized because the handler adds to it on the server's threads while the test reads it.
     */
    private val pedidos = Collections.synchronizedList(mutableListOf<String>())
    /**
     * The address the /con page embeds, which is the url expected in ReproductorExo's intent.
     */
    private val video = "$base/vivo/canal.m3u8?t=1"
    /** The /con page behind a link that carries it, URL-encoded and in Base64, in its r parameter. */
    private val con = "$base/ver?r=" + URLEncoder.encode(Base64.getEncoder().encodeToString(URLEncoder.encode("$base/con", "UTF-8").toByteArray()), "UTF-8")

    @Before
    fun servir() {
        paginas.createContext("/") { ex ->
            val referer = ex.requestHeaders.getFirst("Referer")
            pedidos.add("${ex.requestURI.path} $referer")
            val pagina = if (ex.requestURI.path == "/con" && referer == "https://futbollibre.mx/") "<script>var s = '$video';</script>" else "<p>Sin video</p>"
            // The length sent is the string's char count. It equals the bytes written only while
            // these pages stay ASCII.
            ex.sendResponseHeaders(200, pagina.length.toLong())
            ex.responseBody.use { it.write(pagina.toByteArray()) }
        }
        paginas.start()
        // p1 kicked off 30 minutes ago, so it is live. Its LINKS map gives the sheet the servers
        // Con and Sin.
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p1", -30, """, "LINKS": {"Con": "$con", "Sin": "$base/sin"}""")}}}""")
    }

    @After
    fun parar() = paginas.stop(0)

    /** Taps the server named [nombre] in the match's servers sheet and returns the screen the app opens. */
    private fun elegir(nombre: String): Intent {
        val detalle = abrir<PartidoDetalle>(Intent().putExtra("id", "p1"))
        esperar { "2 Señales" in textos(detalle) }
        val lista = servidores(detalle).findViewById<RecyclerView>(R.id.reciclerserver)
        (0 until lista.childCount).map { lista.getChildAt(it) }.first { nombre in textos(it) }.findViewById<View>(R.id.lyfases).performClick()
        var abierto: Intent? = null
        // Polls siguiente() until it yields an intent, since the page is fetched before any screen
        // opens.
        esperar { siguiente().also { abierto = it } != null }
        return abierto!!
    }

    @Test
    fun conM3u8ReproduceYVuelveALaWeb() {
        val exo = elegir("Con")
        assertEquals(ReproductorExo::class.java.name, exo.component!!.className)
        // url is the m3u8 address found, urlweb is the page it came from, and nombre joins the
        // teams with "vs.".
        assertEquals(listOf(video, con, "p1", "Local p1 vs. Visita p1", "Con"),
            listOf("url", "urlweb", "id", "nombre", "detalle").map { exo.getStringExtra(it) })
        // The link's own address is tried as referer first, then the known ones until the page gives a link.
        assertEquals(listOf("/con $con", "/con https://librefutboltv.su", "/con https://futbollibre.mx/"), pedidos)

        // setup() takes the player through create, start and resume, so playback can begin.
        val control = Robolectric.buildActivity(ReproductorExo::class.java, exo).setup()
        val reproductor = control.get()
        val player = reproductor.findViewById<PlayerView>(R.id.video_view).player!!
        // The player's current item is the m3u8 address found on the page.
        assertEquals(Uri.parse(video), player.currentMediaItem!!.localConfiguration!!.uri)
        esperar { player.isPlaying }
        // Covered (the screen turned off) it pauses; back again, it plays on.
        control.pause().stop()
        assertFalse(player.isPlaying)
        control.restart().resume()
        esperar { player.isPlaying }
        reproductor.findViewById<View>(R.id.pip).performClick()
        // After the pip button the activity reports picture-in-picture mode.
        assertTrue(reproductor.isInPictureInPictureMode)

        // btnverpartido returns to the page in urlweb for the same match and finishes the player.
        reproductor.findViewById<View>(R.id.btnverpartido).performClick()
        val web = siguiente()!!
        assertEquals(WebViewFutbol::class.java.name, web.component!!.className)
        assertEquals(listOf(con, "p1"), listOf("url", "id").map { web.getStringExtra(it) })
        assertTrue(reproductor.isFinishing)
    }

    @Test
    fun sinM3u8AbreLaWebConSusServidores() {
        val intent = elegir("Sin")
        assertEquals(listOf("$base/sin", "p1"), listOf("url", "id").map { intent.getStringExtra(it) })
        // There are four fetches of /sin, the link's own address and then three more referers,
        // none of them returning a link.
        assertEquals(4, pedidos.size)

        // WebViewFutbol loads its url extra straight into the web view.
        val pantalla = abrir<WebViewFutbol>(intent)
        val web = pantalla.findViewById<WebView>(R.id.web)
        assertEquals("$base/sin", shadowOf(web).lastLoadedUrl)
        pantalla.findViewById<View>(R.id.btnserver).performClick()
        // The dialog's list fills asynchronously with both links, and its first row shows only
        // Con.
        esperar { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.reciclerserver).childCount == 2 }
        val dialogo = ShadowDialog.getLatestDialog()
        val filas = dialogo.findViewById<RecyclerView>(R.id.reciclerserver)
        assertEquals(listOf("Con"), textos(filas.getChildAt(0)))
        // Choosing a row loads that server's link in the same web view and closes the dialog.
        filas.getChildAt(0).findViewById<View>(R.id.llitem).performClick()
        assertEquals(con, shadowOf(web).lastLoadedUrl)
        assertFalse(dialogo.isShowing)

        pantalla.findViewById<View>(R.id.btncaster).performClick()
        val cast = siguiente()!!
        assertEquals(listOf(Intent.ACTION_VIEW, Uri.parse(con), "video/*", "com.instantbits.cast.webvideo"), listOf(cast.action, cast.data, cast.type, cast.`package`))
        // btnabrir sends the same link to any app that can view it.
        pantalla.findViewById<View>(R.id.btnabrir).performClick()
        assertEquals(Uri.parse(con), siguiente()!!.data)

        // The page never navigates; with pop-ups turned off the user is told and may open the link outside.
        val ventana = "http://127.0.0.1/emergente/ventana/larga"
        // Both calls return true, so the web view never follows the URL. While the emergente
        // setting is on, nothing is shown.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, ventana))
        assertTrue(textos(pantalla).none { it.startsWith("Ventana emergente") })
        config("emergente" to false)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, ventana))
        // The notice keeps the URL's first 28 characters followed by "...".
        assertTrue("Ventana emergente bloqueada,http://127.0.0.1/emergente/v..." in textos(pantalla))
        // The notice's "Toque para abrir" action opens the full blocked URL with a VIEW intent.
        ArrayList<View>().also { pantalla.window.decorView.findViewsWithText(it, "Toque para abrir", View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
        assertEquals(Uri.parse(ventana), siguiente()!!.data)

        // A match that no longer exists has no servers to offer.
        abrir<WebViewFutbol>(Intent().putExtra("url", "$base/sin").putExtra("id", "nada")).findViewById<View>(R.id.btnserver).performClick()
        // For an unknown match the server button only raises this toast.
        esperar { ShadowToast.getTextOfLatestToast() == "¡NO EXISTEN SERVIDORES!" }
    }
}
