/*
 * Tests the mundial screens: DetallePartidoMundial fed by api(mundial(...)), its servers dialog,
 * ReproductorMundial, StreamingActivity's web view and Reproductorvf. A local HttpServer serves a
 * small PNG, a /pagina whose m3u8 link depends on the Referer sent, and a plain video page at
 * every other path. Picking a server fetches its page, then opens the player when a link is found
 * and the in-app browser otherwise. The browser passes any stream it finds back to the player,
 * whether it comes through its JavaScript interface or through an intercepted request. The device
 * zone is Europe/Madrid during each test and restored afterwards.
 */
package com.ellavex.plus.mundial

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.CalendarContract
import android.util.Base64
import android.view.View
import android.os.Looper
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.imageio.ImageIO

class DetallePartidoMundialTest : PruebaApp() {
    /**
     * Read before servidor() changes the default, so parar() can restore the machine's zone.
     */
    private val zona = TimeZone.getDefault()
    private lateinit var web: HttpServer
    /**
     * A getter, since web is only created in servidor(). The port is the one the system chose.
     */
    private val base get() = "http://127.0.0.1:${web.address.port}"

    @Before
    fun servidor() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"))
        // A 2x2 RGB image encoded as PNG in memory. It is served at /logo.png so that an ImageView
        // in the detail can end up holding a BitmapDrawable.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The page gives its escaped link to a request that names the page as referer, another link to the rest.
        web.createContext("/") { ex ->
            val cuerpo = when (ex.requestURI.path) {
                "/logo.png" -> png
                "/pagina" -> (if (ex.requestHeaders.getFirst("Referer") == "$base/pagina") "src: 'https://cdn.test\\/a.m3u8'"
                              else "src: 'https://cdn.test/b.m3u8'").toByteArray()
                else -> "<video></video>".toByteArray()
            }
            ex.sendResponseHeaders(200, cuerpo.size.toLong())
            ex.responseBody.use { it.write(cuerpo) }
        }
        web.start()
    }

    @After
    fun parar() {
        web.stop(0)
        TimeZone.setDefault(zona)
    }

    /**
     * Builds the ,"servidores":[...] fragment appended to a match, each entry pointing at a path
     * on the local server. With no pairs it yields an empty array.
     */
    private fun servidores(vararg s: Pair<String, String>) =
        s.joinToString(",", ""","servidores":[""", "]") { """{"nombre":"${it.first}","url":"$base${it.second}"}""" }

    /**
     * Waits for layout_contenido_real to become visible, which is when the match's texts can be
     * read.
     */
    private fun detalle(id: String): DetallePartidoMundial {
        val detalle = abrir<DetallePartidoMundial>(Intent().putExtra("idpartido", id))
        esperar { detalle.findViewById<View>(R.id.layout_contenido_real).visibility == View.VISIBLE }
        return detalle
    }

    /**
     * Polls siguiente() until it yields an intent, for screens that open only after a background
     * fetch.
     */
    private fun proxima(): Intent {
        var intent: Intent? = null
        esperar { siguiente()?.also { intent = it } != null }
        return intent!!
    }

    /** Opens "ver partido" and clicks the server button at [i]; returns the buttons' texts. */
    private fun verPartido(detalle: DetallePartidoMundial, i: Int): List<String> {
        detalle.findViewById<View>(R.id.btnVerPartido).performClick()
        val lista = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.containerServidores)
        // The texts are read before the click, so they are the labels as the dialog first showed
        // them.
        val textos = textos(lista)
        lista.getChildAt(i).performClick()
        return textos
    }

    @Test
    fun theMatchShowsItsDetailSharesBooksAndPlaysTheLinkOfItsPage() {
        // u1 must come back out of the payload encoded in the shared link.
        System.setProperty("firebase.uid", "u1")
        // Match 1 has a 2-0 score, two servers on the local pages and the PNG as logo. Its 13:00
        // kick-off, read at GMT-5 as in the state test, is shown as 20:00 on the Madrid device.
        api(mundial(listOf(partido("1", "Grupo A", "Alfa", "Beta", "11/06/2022 13:00", "2", "0",
            servidores("Sol" to "/pagina", "Luna" to "/vacia"), "$base/logo.png"))))
        val detalle = detalle("1")
        assertEquals("Alfa vs Beta", detalle.supportActionBar!!.title)
        // The server tags show the server names upper-cased after a ball.
        assertTrue(textos(detalle).containsAll(listOf("Alfa", "2 : 0", "Beta", "Grupo A", "📍 Estadio 1 -  Sede 1 - Pais",
            "📅 Sábado 11 de junio, 20:00", "FINALIZADO", "2", "⚽ SOL", "⚽ LUNA")))
        // The logo loads from /logo.png asynchronously, so its drawable is waited for.
        esperar { detalle.findViewById<android.widget.ImageView>(R.id.imgVisitanteDetalle).drawable is BitmapDrawable }

        detalle.findViewById<View>(R.id.btnCompartirPartido).performClick()
        // The share text sits inside the chooser's EXTRA_INTENT.
        val texto = siguiente()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(texto.startsWith("⚽ ¡Alfa vs Beta en VIVO!"))
        // The last line of the text is the link. Its last path segment is URL-safe Base64 of a
        // JSON object carrying the type, the match id and the uid.
        val enlace = Uri.parse(texto.substringAfterLast("\n")).lastPathSegment!!
        assertEquals("""{"t":"partido","id":"1","u":"u1"}""", String(Base64.decode(enlace, Base64.URL_SAFE)))

        detalle.findViewById<View>(R.id.btnAgregarCalendario).performClick()
        val cita = siguiente()!!
        // The calendar insert runs from begin to end over 7,200,000 ms, which is two hours, and
        // carries the device zone's id.
        assertEquals(Intent.ACTION_INSERT to CalendarContract.Events.CONTENT_URI, cita.action to cita.data)
        assertEquals("⚽ Alfa vs Beta", cita.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Estadio 1, Sede 1, Pais", cita.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        assertEquals(1654970400000L, cita.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(1654977600000L, cita.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals("Europe/Madrid", cita.getStringExtra(CalendarContract.Events.EVENT_TIMEZONE))

        // The first referer's link wins.
        assertEquals(listOf("⚽  SOL", "⚽  LUNA"), verPartido(detalle, 0))
        // The toast appears as soon as a server is chosen. The dialog's buttons put two spaces
        // after the ball where the tags put one.
        assertEquals("Sintonizando señal...", ShadowToast.getTextOfLatestToast())
        val video = proxima()
        assertEquals(ReproductorMundial::class.java.name, video.component!!.className)
        // Sent with its own address as referer, /pagina returns an escaped a.m3u8 link, which
        // reaches the player unescaped. The b.m3u8 link meant for other referers is not the one
        // used.
        assertEquals(listOf("https://cdn.test/a.m3u8", "Alfa vs Beta", "Sol"),
            listOf("url_video", "partidoname", "url_name").map { video.getStringExtra(it) })
        // ReproductorMundial loads url_video and starts with playWhenReady set.
        val reproductor = abrir<ReproductorMundial>(video)
        val player = reproductor.findViewById<PlayerView>(R.id.playerView).player!!
        assertEquals("https://cdn.test/a.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
    }

    @Test
    fun aPageWithoutLinkOpensInTheBrowserThatReportsStreams() {
        // No score or logo is given this time, only the two servers.
        api(mundial(listOf(partido("1", "Grupo A", "Alfa", "Beta", "11/06/2022 13:00", extra = servidores("Sol" to "/pagina", "Luna" to "/vacia")))))
        val detalle = detalle("1")
        // Luna's /vacia page has no m3u8 link, so StreamingActivity opens instead of a player.
        verPartido(detalle, 1)
        val pagina = proxima()
        assertEquals(StreamingActivity::class.java.name, pagina.component!!.className)
        // Reopening the dialog marks the server just tried as [VISTO]. drop(1) skips Sol's button.
        assertEquals(listOf("✓ [VISTO]  LUNA"), verPartido(detalle, 1).drop(1))

        val streaming = abrir<StreamingActivity>(pagina)
        val webView = streaming.findViewById<WebView>(R.id.webView)
        // The browser loads the server's page and heads it with the match and the upper-cased
        // server name.
        assertEquals("$base/vacia", shadowOf(webView).lastLoadedUrl)
        assertEquals(listOf("Alfa vs Beta", "LUNA"), listOf(R.id.tvPartidoHeader, R.id.tvServidorHeader).map { streaming.findViewById<TextView>(it).text.toString() })
        val salto = streaming.findViewById<View>(R.id.btnSaltarReproductor)
        // The skip button stays hidden until a source is reported. Calling foundSource on the
        // registered AndroidInterface, as page script would, makes it appear.
        assertEquals(View.GONE, salto.visibility)
        (shadowOf(webView).getJavascriptInterface("AndroidInterface") as WebInterface).foundSource("https://cdn.test/c.m3u8")
        esperar { salto.visibility == View.VISIBLE }
        // Skipping opens ReproductorMundial with the reported source and finishes the browser.
        salto.performClick()
        val video = siguiente()!!
        assertEquals(ReproductorMundial::class.java.name, video.component!!.className)
        assertEquals("https://cdn.test/c.m3u8", video.getStringExtra("url_video"))
        assertTrue(streaming.isFinishing)
    }

    @Test
    fun reproductorvfPlaysItsUrlWithTheHeadersOfItsServerOrSaysThereIsNone() {
        // The servidor extra voe is shown as VOE and selects a fixed Referer, with the same
        // address minus its trailing slash as Origin. The cookies extra becomes the Cookie header.
        val vf = abrir<Reproductorvf>(Intent().putExtra("url", "https://cdn.test/v.m3u8").putExtra("titulo", "Final")
            .putExtra("servidor", "voe").putExtra("cookies", "k=1"))
        assertEquals(listOf("Final", "VOE"), listOf(R.id.tvPartidoCdn, R.id.tvServidorCdn).map { vf.findViewById<TextView>(it).text.toString() })
        val item = (vf.findViewById<PlayerView>(R.id.playerView).player as ExoPlayer).currentMediaItem!!.localConfiguration!!
        // The media item is marked as HLS through its application/x-mpegURL type.
        assertEquals("https://cdn.test/v.m3u8" to "application/x-mpegURL", item.uri.toString() to item.mimeType)
        // Read through the player's default media source factory, which assumes the player is an
        // ExoPlayer built on DefaultHttpDataSource.
        val cabeceras = cabeceras(vf)
        assertEquals(listOf("https://voe.sx/", "https://voe.sx", "k=1"), listOf("Referer", "Origin", "Cookie").map { cabeceras[it] })

        // Without a url extra the player shows an error toast and finishes.
        val vacio = abrir<Reproductorvf>()
        assertEquals("Error: Enlace de video no válido", ShadowToast.getTextOfLatestToast())
        assertTrue(vacio.isFinishing)
    }

    /** The headers the player of [vf] sends. */
    private fun cabeceras(vf: Reproductorvf) = (((vf.findViewById<PlayerView>(R.id.playerView).player as ExoPlayer).mediaSourceFactory
        as DefaultMediaSourceFactory).dataSourceFactory as DefaultHttpDataSource.Factory).defaultRequestProperties

    @Test
    fun reproductorvfNamesTheRefererOfEachServer() {
        // Each known server name gets its own Referer and any other name gets a default one.
        // Without a cookies extra no Cookie header is set.
        for ((servidor, referer) in listOf("Luluvid" to "https://teomovie.web.app/", "FILEMOON" to "https://filemoon.sx/", "otro" to "https://google.com")) {
            val cabeceras = cabeceras(abrir(Intent().putExtra("url", "https://cdn.test/v.m3u8").putExtra("servidor", servidor)))
            assertEquals(referer, cabeceras["Referer"])
            assertFalse("Cookie" in cabeceras)
        }
    }

    @Test
    fun theStateFollowsTheKickOffAndAMatchWithoutServersSaysSo() {
        // Kick-offs are written at GMT-5 and placed 24 h ahead, 1 h back and 3 h back, and each
        // offset also serves as the match id. The expected states put the end of a match somewhere
        // between one and three hours after kick-off.
        val gmt5 = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT-5") }
        val ahora = System.currentTimeMillis()
        val horas = mapOf("SIN JUGAR" to 24, "🔴 JUGANDO" to -1, "FINALIZADO" to -3)
        api(mundial(horas.values.map { partido("$it", "Grupo A", "Alfa", "Beta", gmt5.format(Date(ahora + it * 3_600_000L))) }))
        for ((estado, h) in horas) {
            val detalle = detalle("$h")
            assertEquals(estado, detalle.findViewById<TextView>(R.id.tvEstadoDetalle).text.toString())
            // With no servidores field, the tag area shows its placeholder and the button only
            // raises a toast.
            assertEquals(listOf("Aun no se han cargado servidores"), textos(detalle.findViewById(R.id.containerEtiquetasServidores)))
            detalle.findViewById<View>(R.id.btnVerPartido).performClick()
            assertEquals("No hay servidores disponibles", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aMatchWithoutIdOrUnknownShowsAnError() {
        // Without an idpartido the screen fails at once. An id missing from the empty list ends in
        // the Error de red toast after the fetch.
        api(mundial(emptyList()))
        abrir<DetallePartidoMundial>()
        assertEquals("Error: ID no válido", ShadowToast.getTextOfLatestToast())
        abrir<DetallePartidoMundial>(Intent().putExtra("idpartido", "9"))
        esperar { ShadowToast.getTextOfLatestToast() == "Error de red" }
    }

    @Test
    fun theBrowserKeepsToItsPageBlocksAdsAndFadesItsHeader() {
        // With no match or server extras the header shows default labels.
        val streaming = abrir<StreamingActivity>(Intent().putExtra("url_stream", "$base/vacia"))
        val cabecera = streaming.findViewById<View>(R.id.layoutInfoStream)
        assertEquals(listOf("Partido en Vivo", "SEÑAL ALTERNA"), textos(cabecera))
        // Four seconds of looper time hide the header, and a touch on the web view brings it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, cabecera.visibility)
        val webView = streaming.findViewById<WebView>(R.id.webView)
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.VISIBLE, cabecera.visibility)

        val cliente = shadowOf(webView).webViewClient
        // A URL on the page's own host, a direct .mp4 file and tvtvhd.test stay in the web view,
        // while another host's page is overridden.
        assertEquals(listOf(false, false, false, true), listOf("$base/vacia?p=2", "https://x.test/v.mp4", "https://tvtvhd.test/", "https://x.test/")
            .map { cliente.shouldOverrideUrlLoading(webView, peticion(it)) })
        // A request to an ad host gets a non-null response, so the web view never fetches it.
        assertNotNull(cliente.shouldInterceptRequest(webView, peticion("https://ad.doubleclick.net/x")))
        val salto = streaming.findViewById<View>(R.id.btnSaltarReproductor)
        // A playlist request returns null, so it loads normally, and it also shows the skip button
        // as a found stream.
        assertNull(cliente.shouldInterceptRequest(webView, peticion("https://cdn.test/playlist.txt")))
        assertEquals(View.VISIBLE, salto.visibility)
        salto.performClick()
        assertEquals("https://cdn.test/playlist.txt", siguiente()!!.getStringExtra("url_video"))
        // Once the player is open the page gets nothing more.
        assertNotNull(cliente.shouldInterceptRequest(webView, peticion("$base/vacia")))
    }
}
