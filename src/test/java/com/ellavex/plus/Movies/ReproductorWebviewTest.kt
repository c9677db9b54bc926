/*
 * Tests the web player screen. Each test opens ReproductorWebview with the extras that a server
 * pick sends. It then feeds the screen's WebViewClient fake requests through pide and navega, and
 * uses siguiente to read the next started activity, which shows whether a stream went to
 * Video_Player_Movie. The init block seeds Firestore with one series and one movie. Episode 09 of
 * the series has four dubbed servers and one subtitled one, episode 10 has only a subtitled one,
 * and the movie has a single server. The dialog checks go through filas and pestanas, which first
 * let the picker's list fill.
 */
package com.ellavex.plus.Movies

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReproductorWebviewTest : PruebaApp() {
    /**
     * Built from an empty map. Its base is put in front of every server URL in the seed data and
     * in the extras, so loaded URLs can be compared against it.
     */
    private val hosts = Hosts(emptyMap())
    private val base = hosts.base

    init {
        // Runs at construction, before any test opens an activity, so Firestore already holds this
        // data when the screen reads it. Episode 09 lists four entries under SERVIDORES and lulu
        // under SERVERSUB. Episode 10 lists only SERVERSUB, which is why its picker shows a single
        // SUBTITULADO tab. Episode 09 has no 08 and episode 10 has no 11, so both ends of the list
        // can be reached.
        firestore(
            """{"SERIES": {"s1": {"NOMBRE": "Serie uno", "VISTAS": 5, "__collections": {"TEMPORADA 1": {
              "CAPITULO 09": {"NOMBRE": "Nueve", "IMG": "", "SERVIDORES": {"otro": "$base/otro/o1", "wish": "$base/wish/e/w1",
                "voe": "$base/voe/e/v1", "dood": "$base/dood/e/d1"}, "SERVERSUB": {"lulu": "$base/lulu/e/l1"}},
              "CAPITULO 10": {"NOMBRE": "Diez", "IMG": "", "SERVERSUB": {"lulu": "$base/lulu/e/l1"}}
            }}}},
            "PELICULAS": {"p1": {"NOMBRE": "La Ruta", "VISTAS": 1, "SERVIDORES": {"voe": "$base/voe/e/v1"}}}}"""
        )
    }

    /**
     * Hosts belongs to this test instance, so stopping it here ends its server with the test.
     */
    @After
    fun parar() = hosts.stop()

    /** The extras Video_Player_Movie's server list sends for a server the resolver does not know. */
    private fun pagina(capitulo: String, servidor: String = "otro") = Intent().putExtra("url", "$base/$servidor/o1")
        .putExtra("id", "s1").putExtra("titulo", "Serie uno").putExtra("tipo", "SERIES").putExtra("temporada", "TEMPORADA 1")
        .putExtra("capitulo", capitulo).putExtra("imagen", "").putExtra("nombre", "Serie uno").putExtra("detalle", "d9")
        .putExtra("tipo2", "SERIE").putExtra("idioma", "LATINO").putExtra("servidor", servidor)

    /**
     * Looks the WebView up on each call instead of keeping it, because every test opens its own
     * activity.
     */
    private fun ReproductorWebview.web() = findViewById<WebView>(R.id.web)

    /**
     * Passes the URL to the client as a subresource GET built by peticion. Null means the client
     * leaves the load alone; a non-null result is a response the client gives itself.
     */
    private fun ReproductorWebview.pide(url: String): WebResourceResponse? =
        shadowOf(web()).webViewClient.shouldInterceptRequest(web(), peticion(url))

    /**
     * True means the client takes over the navigation and the WebView does not follow it.
     */
    private fun ReproductorWebview.navega(url: String) =
        shadowOf(web()).webViewClient.shouldOverrideUrlLoading(web(), peticion(url))

    /**
     * Waits for at least one child, because the rows appear only after the looper has run. Reading
     * the list at once could return an empty list.
     */
    private fun filas(dialogo: Dialog): List<View> {
        val lista = dialogo.findViewById<RecyclerView>(R.id.reciclerserver)
        esperar { lista.childCount > 0 }
        return (0 until lista.childCount).map { lista.getChildAt(it) }
    }

    /**
     * The picker's tab titles in order. Hidden tabs are dropped by textos.
     */
    private fun pestanas(dialogo: Dialog) = textos(dialogo.findViewById(R.id.tabLayout))

    /** Opens [intent] and taps [fin], whose episode does not exist ([aviso] shows), then [otro]: the picker it opens. */
    private fun extremoYSelector(intent: Intent, fin: Int, aviso: String, otro: Int): Pair<ReproductorWebview, Dialog> {
        // Kept so that the wait below can tell the new picker apart from a dialog that opened
        // earlier.
        val antes = ShadowDialog.getLatestDialog()
        val rw = abrir<ReproductorWebview>(intent)
        rw.findViewById<View>(fin).performClick()
        // The toast confirms that the tap at the end of the list was handled before the other
        // button is pressed.
        esperar { ShadowToast.getTextOfLatestToast() == aviso }
        rw.findViewById<View>(otro).performClick()
        // Waits for a different dialog, because getLatestDialog would still return the earlier
        // one.
        esperar { ShadowDialog.getLatestDialog() != antes }
        return rw to ShadowDialog.getLatestDialog()
    }

    @Test
    fun cargaLaPaginaYPasaElPrimerStreamAlReproductor() {
        val rw = abrir<ReproductorWebview>(pagina("CAPITULO 09"))
        assertEquals("$base/otro/o1", shadowOf(rw.web()).lastLoadedUrl)
        // These look like streams, but each one passes through with null and starts nothing.
        for (pasa in listOf("https://ads.invalid/master.m3u8", "https://cdn.invalid/uploads/master.m3u8",
                "https://cdn.invalid/media/v.mp4", "https://cdn.invalid/hls/720.m3u8")) {
            assertNull(rw.pide(pasa))
        }
        assertNull(siguiente())
        // The ",720," in the urlset is handed on as ",n,", as the expected URL below shows.
        rw.pide("https://cdn.invalid/voe/hls_,720,.urlset/master.m3u8")
        val vpm = siguiente()!!
        assertEquals(Video_Player_Movie::class.java.name, vpm.component!!.className)
        assertEquals("https://cdn.invalid/voe/hls_,n,.urlset/master.m3u8", vpm.getStringExtra("url"))
        // Every episode extra from pagina reaches the player intent unchanged.
        for ((extra, valor) in listOf("id" to "s1", "tipo" to "SERIES", "tipo2" to "SERIE", "capitulo" to "CAPITULO 09",
                "temporada" to "TEMPORADA 1", "servidor" to "otro", "idioma" to "LATINO", "detalle" to "d9")) {
            assertEquals(extra, valor, vpm.getStringExtra(extra))
        }
        // The web screen finishes once it has handed the stream over.
        assertTrue(rw.isFinishing)
        // Only the first stream counts.
        rw.pide("https://cdn.invalid/filemoon/x_,n,.urlset/master.m3u8")
        assertNull(siguiente())
    }

    @Test
    fun filemoonSeReescribeYLuluDoodNoAbrenElReproductor() {
        // For filemoon the rewrite goes the other way: ",n," becomes ",720,1080,", and the path
        // keeps its case.
        val fm = abrir<ReproductorWebview>(pagina("CAPITULO 09", "filemoon"))
        fm.pide("https://cdn.invalid/FileMoon/x_,n,.urlset/master.m3u8")
        assertEquals("https://cdn.invalid/FileMoon/x_,720,1080,.urlset/master.m3u8", siguiente()!!.getStringExtra("url"))

        // For lulustream the client answers the playlist itself with null data, starts no player
        // and stays open.
        val lulu = abrir<ReproductorWebview>(pagina("CAPITULO 09", "lulustream"))
        assertNull(lulu.pide("https://cdn.invalid/lulu/index.m3u8")!!.data)
        assertNull(siguiente())
        assertFalse(lulu.isFinishing)

        // For doodstream the client also answers with null data, but unlike lulu it opens
        // Video_Player_Movie.
        val dood = abrir<ReproductorWebview>(pagina("CAPITULO 09", "doodstream"))
        assertNull(dood.pide("https://cdn.invalid/dood/v.mp4")!!.data)
        assertEquals(Video_Player_Movie::class.java.name, siguiente()!!.component!!.className)
    }

    @Test
    fun unaPeliculaMuestraSusControlesSinAnteriorNiSiguienteYSuSelector() {
        // A movie has empty temporada and capitulo, so there is no episode to step to.
        val rw = abrir<ReproductorWebview>(Intent().putExtra("url", "$base/otro/o1").putExtra("id", "p1")
            .putExtra("titulo", "La Ruta").putExtra("tipo", "PELICULAS").putExtra("servidor", "otro").putExtra("nombre", "La Ruta")
            .putExtra("detalle", "Un viaje").putExtra("imagen", "").putExtra("temporada", "").putExtra("capitulo", ""))
        val controles = listOf(R.id.btnserver, R.id.btnwebcast, R.id.btnpop, R.id.btnbloquear, R.id.txtatras, R.id.txtsiguiente)
        // The server, cast, picture-in-picture and lock controls show, while the previous and next
        // episode controls stay hidden.
        assertEquals(listOf(true, true, true, true, false, false), controles.map { rw.findViewById<View>(it).isShown })
        rw.findViewById<View>(R.id.btnserver).performClick()
        val selector = ShadowDialog.getLatestDialog()
        // The movie's single SERVIDORES entry is the only row, under one LATINO tab.
        assertEquals(listOf("voe"), filas(selector).map { textos(it).first().trim() })
        assertEquals(listOf("LATINO"), pestanas(selector))
    }

    @Test
    fun bloqueoVentanaFlotanteYAppDeTransmision() {
        // With the "emergente" setting off, navigations away from the page are refused and a
        // notice is shown.
        config("emergente" to false)
        val rw = abrir<ReproductorWebview>(pagina("CAPITULO 09"))
        val bloquear = rw.findViewById<TextView>(R.id.btnbloquear)
        assertTrue(rw.navega("https://popup.invalid/promo"))
        assertTrue(textos(rw).any { it.startsWith("Ventana emergente bloqueada") })
        bloquear.performClick()
        assertEquals("Desbloquear", bloquear.text)
        // Locking shows the blockingView overlay and hides every control except the lock button.
        assertEquals(View.VISIBLE, rw.findViewById<View>(R.id.blockingView).visibility)
        assertEquals(listOf(false, false, true), listOf(R.id.btnserver, R.id.txtatras, R.id.btnbloquear).map { rw.findViewById<View>(it).isShown })
        // While the screen is locked, the client no longer takes over this navigation.
        assertFalse(rw.navega("https://popup.invalid/promo"))
        bloquear.performClick()
        assertEquals("Bloquear", bloquear.text)
        assertTrue(rw.findViewById<View>(R.id.lypanel).isShown && rw.findViewById<View>(R.id.btnserver).isShown)

        // The cast button sends the current page URL as data to an external app's package, not to
        // a player inside this app.
        rw.findViewById<View>(R.id.btnwebcast).performClick()
        val cast = siguiente()!!
        assertEquals("com.instantbits.cast.webvideo", cast.`package`)
        assertEquals("$base/otro/o1", cast.dataString)
        rw.findViewById<View>(R.id.btnpop).performClick()
        assertTrue(rw.isInPictureInPictureMode)
    }

    @Test
    fun losSelectoresMuestranServidoresYElElegidoSeCargaEnLaWeb() {
        hosts.grupos(app)
        // The idioma extra is removed. The player later still receives LATINO, taken from the tab
        // of the picked row.
        val rw = abrir<ReproductorWebview>(pagina("CAPITULO 09").apply { removeExtra("idioma") })
        rw.findViewById<View>(R.id.btnserver).performClick()
        val actual = ShadowDialog.getLatestDialog()
        val filas = filas(actual)
        assertEquals(listOf("LATINO", "SUBTITULADO"), pestanas(actual))
        // D first, then V, F, W, then the rest.
        assertEquals(listOf("dood", "voe", "wish", "otro"), filas.map { textos(it).first().trim() })
        // filas[1] is voe. Picking it loads its page and also starts an intent, nueva, which keeps
        // detalle "d9" and is reused below.
        filas[1].performClick()
        assertEquals("$base/voe/e/v1", shadowOf(rw.web()).lastLoadedUrl)
        val nueva = siguiente()!!
        assertEquals("d9", nueva.getStringExtra("detalle"))
        assertFalse(actual.isShowing)
        rw.pide("https://cdn.invalid/voe/master.m3u8")
        val vpm = siguiente()!!
        // The server name is handed on in upper case.
        assertEquals("VOE", vpm.getStringExtra("servidor"))
        assertEquals("LATINO", vpm.getStringExtra("idioma"))

        // Starting from episode 09, "previous" fails, and "next" opens episode 10's picker.
        val (otra, proximo) = extremoYSelector(nueva, R.id.txtatras, "¡NO EXISTE EL CAPITULO ANTERIOR!", R.id.txtsiguiente)
        val lulu = filas(proximo).single()
        assertEquals(listOf("SUBTITULADO"), pestanas(proximo))
        lulu.performClick()
        // Picking the row switches this screen to episode 10 and titles it from the season and
        // NOMBRE.
        assertEquals("TEMPORADA 1 - Diez", otra.findViewById<TextView>(R.id.txtdetalle2).text)
        // The pick marks the episode as seen, under a key built from tipo, id, season and episode,
        // including the spaces shown.
        assertTrue(app.getSharedPreferences("capitulos_vistos", 0).getBoolean("SERIES_s1 _ TEMPORADA 1_CAPITULO 10", false))
        // It also stores the episode as JSON text in the recent list.
        val recientes = app.getSharedPreferences("RECIENTES", 0).getString("lista_recientes", "")!!
        assertTrue(recientes, recientes.contains("\"episodeId\":\"CAPITULO 10\"") && recientes.contains("\"extraLabel\":\"SERIE\""))
        val decima = siguiente()!!
        assertEquals("CAPITULO 10", decima.getStringExtra("capitulo"))
        assertEquals("SERIE", decima.getStringExtra("tipo2"))

        // Starting from episode 10, "next" fails. "Previous" then opens episode 09's picker with
        // both tabs, and the LATINO tab has four rows.
        val anterior = extremoYSelector(decima, R.id.txtsiguiente, "¡NO EXISTE EL CAPITULO SIGUIENTE!", R.id.txtatras).second
        assertEquals(listOf("LATINO", "SUBTITULADO"), pestanas(anterior))
        assertEquals(4, filas(anterior).size)
    }
}
