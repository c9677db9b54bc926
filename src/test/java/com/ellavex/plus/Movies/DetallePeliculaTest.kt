/*
 * Checks PeliculaDetalle: the fields of a PELICULAS document on screen, favourites stored as JSON
 * in the "favoritos" preferences, the share text, and Play. Play opens either the server picker
 * sheet and then ReproductorWebview, or Video_Player_Movie directly when a SEEKE page yields an
 * .m3u8 link. It also checks how views are abbreviated. The top-level helpers columna, elegirVoe,
 * paginaVideo and Intent.extras are shared with DetalleSerieTest, whose episode picker is checked
 * the same way. web holds a server a test may open, and @After stops it.
 */
package com.ellavex.plus.Movies

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Peliculas
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64

/** The String extras [claves] of an Intent, to compare at once. */
fun Intent.extras(vararg claves: String) = claves.associateWith { getStringExtra(it) }

/** The text of view [id] in each row of [lista]. */
fun columna(lista: RecyclerView, id: Int) =
    (0 until lista.childCount).map { lista.getChildAt(it).findViewById<TextView>(id).text.toString() }

/**
 * In a server picker whose tabs are Latino (Okru, and Fembed as enabled premium V) then [otro] (Voe):
 * checks the order and labels, picks Voe and returns the web player's Intent.
 */
fun PruebaApp.elegirVoe(tabs: TabLayout, lista: RecyclerView, otro: String): Intent {
    // Tab labels come from each tab's custom view; LATINO must come first.
    assertEquals(listOf("LATINO", otro),
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabText).text.toString() })
    // The first tab shows; the enabled premium name goes first under its label.
    assertEquals(listOf("  PREMIUM-V  ", "Okru"), columna(lista, R.id.tdetallecapitulo))
    // Selecting the second tab rebinds the same list to that language's servers.
    tabs.selectTab(tabs.getTabAt(1))
    assertEquals(listOf("Voe"), columna(lista, R.id.tdetallecapitulo))
    // The tap goes on llitem, the row's clickable layout, and starts the web player.
    lista.getChildAt(0).findViewById<View>(R.id.llitem).performClick()
    val play = siguiente()!!
    assertEquals(ReproductorWebview::class.java.name, play.component!!.className)
    return play
}

/** A local server whose page /e/1 names a .m3u8 link of its own, as a SEEKE server page does. */
fun paginaVideo(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    // Every path answers with the same page, whose link points back at this server's /hls path.
    createContext("/") { ex ->
        val cuerpo = "<script>file:'http://127.0.0.1:${address.port}/hls/master.m3u8'</script>".toByteArray()
        ex.sendResponseHeaders(200, cuerpo.size.toLong())
        ex.responseBody.use { it.write(cuerpo) }
    }
    start()
}

/** Movie detail: the document on screen, favourites, share, and Play to a player or the server sheet. */
class DetallePeliculaTest : PruebaApp() {
    private var web: HttpServer? = null

    @After
    fun pararWeb() {
        web?.stop(0)
    }

    /**
     * Seeds movie p1. IMAGEN2 becomes the favourite's bannerImageAlt. vistas is Any so a JSON
     * string such as "\"mucho\"" can be passed. servidores is raw JSON pasted in as further
     * fields.
     */
    private fun pelicula(servidores: String, vistas: Any = 1500, img: String = "") = firestore("""
        {"PELICULAS": {"p1": {"NOMBRE": "La Ruta", "DETALLE": "Un viaje", "IMG": "$img", "IMAGEN": "",
          "IMAGEN2": "alt.png", "FECHAR": "2024", "CATEGORIAS": ["ACCION", "DRAMA"], "VISTAS": $vistas,
          $servidores}}}""")

    /**
     * Loading is asynchronous; the title showing "La Ruta" marks the document as loaded.
     */
    private fun abrirPelicula(): PeliculaDetalle {
        val a = abrir<PeliculaDetalle>(Intent().putExtra("id", "p1").putExtra("nombre", "La Ruta"))
        esperar { a.findViewById<TextView>(R.id.titulo).text == "La Ruta" }
        return a
    }

    /**
     * Parses "lista_favoritos", treating a missing key as an empty list.
     */
    private fun favoritos(): List<O_Peliculas> = Gson().fromJson(
        app.getSharedPreferences("favoritos", Context.MODE_PRIVATE).getString("lista_favoritos", "[]"),
        object : TypeToken<List<O_Peliculas>>() {}.type)

    @Test
    fun muestraLaPeliculaYGuardaFavoritoYComparte() {
        // The cover is a temporary file whose path goes into IMG, so the image loads from disk.
        val png = File.createTempFile("portada", ".png").apply {
            deleteOnExit()
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="))
        }
        // A server under SERVIDORES only, so the Latino icon shows and the Castellano icon stays
        // gone.
        pelicula(""""SERVIDORES": {"Okru": "http://127.0.0.1:9/a"}""", img = png.path)
        // firebase.uid supplies the "u1" that the expected share link is built with.
        System.setProperty("firebase.uid", "u1")
        val a = abrirPelicula()
        val t = textos(a)
        // VISTAS 1500 shows as "1.50K".
        for (s in listOf("Un viaje", "2024", "ACCION", "DRAMA", "1.50K")) assertTrue(s, s in t)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imgLatino).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.imgCastellano).visibility)
        esperar { a.findViewById<ImageView>(R.id.imgPortada).drawable is BitmapDrawable }

        val fav = a.findViewById<TextView>(R.id.btnFavorito)
        // Each tap toggles the favourite: it saves p1 with IMAGEN2, then removes it and leaves an
        // empty list.
        fav.performClick()
        assertEquals("Guardado", fav.text)
        assertEquals(listOf("p1" to "alt.png"), favoritos().map { it.id to it.bannerImageAlt })
        fav.performClick()
        assertEquals("Agregar", fav.text)
        assertTrue(favoritos().isEmpty())

        a.findViewById<View>(R.id.btncompartir).performClick()
        // The share goes out inside a chooser, whose EXTRA_INTENT carries the text.
        val envio = siguiente()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link ends in a time stamp ("?v=..."), so it is compared up to it.
        assertEquals("La Ruta\n\nDisfruta de esta pelicula desde la App haciendo clic aquí:\n" +
            ClassGlobal.generarLinkDinamico("pelicula", "p1", "u1").substringBefore("?v="),
            envio.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore("?v="))
    }

    @Test
    fun playSinEnlaceDirectoAbreLosServidoresPorIdiomaYUnoAbreElReproductorWeb() {
        pelicula(""""SERVIDORES": {"Okru": "http://127.0.0.1:9/o", "Fembed": "http://127.0.0.1:9/f"},
            "SERVERCASTELLANO": {"Voe": "http://127.0.0.1:9/v"}""")
        // Fembed is named as premium V and V is enabled, so in the picker it shows as "  PREMIUM-V
        // " ahead of Okru.
        config("NAMESERVER_V" to """["Fembed"]""", "SERVER_V" to true)
        val a = abrirPelicula()
        a.findViewById<View>(R.id.btnPlayMovie).performClick()
        // Reading bottomSheet fails until Play creates it, so the read is wrapped in runCatching
        // until it yields a view.
        esperar { runCatching { a.bottomSheet.view }.getOrNull() != null }
        assertEquals("Cargando servidores externos", ShadowToast.getTextOfLatestToast())

        val hoja = a.bottomSheet.view!!
        val tabs = hoja.findViewById<TabLayout>(R.id.tabidiomas)
        val lista = hoja.findViewById<RecyclerView>(R.id.reciclerserver)
        val play = elegirVoe(tabs, lista, "CASTELLANO")
        // For a movie, temporada and capitulo are empty, and titulo and nombre are both the movie
        // name.
        assertEquals(mapOf("url" to "http://127.0.0.1:9/v", "id" to "p1", "titulo" to "La Ruta", "tipo" to "PELICULAS",
            "servidor" to "Voe", "nombre" to "La Ruta", "detalle" to "Un viaje", "temporada" to "", "capitulo" to ""),
            play.extras("url", "id", "titulo", "tipo", "servidor", "nombre", "detalle", "temporada", "capitulo"))

        // As the system re-creates it (rotation, process restore), with no movie set: it shows nothing.
        val recreada = Pelicula_modal_servidores()
        recreada.show(a.supportFragmentManager, "Bottomsheet Fragment")
        assertNull(recreada.view)
    }

    @Test
    fun playConEnlaceDirectoAbreElReproductorInterno() {
        web = paginaVideo()
        // A SEEKE server under SERVERSUB, whose page yields a direct link.
        pelicula(""""SERVERSUB": {"SEEKE": "http://127.0.0.1:${web!!.address.port}/e/1"}""")
        val a = abrirPelicula()
        a.findViewById<View>(R.id.btnPlayMovie).performClick()
        var play: Intent? = null
        // Polls the started activities, since the link is found on a background request.
        esperar { play = siguiente(); play != null }
        assertEquals(Video_Player_Movie::class.java.name, play!!.component!!.className)
        assertEquals("http://127.0.0.1:${web!!.address.port}/hls/master.m3u8", play!!.getStringExtra("url"))
        // SERVERSUB maps to idioma SUBTITULADO.
        assertEquals(mapOf("id" to "p1", "idioma" to "SUBTITULADO", "servidor" to "SEEKE", "tipo" to "PELICULAS",
            "titulo" to "La Ruta", "nombre" to "La Ruta", "detalle" to "Un viaje", "capitulo" to "", "temporada" to ""),
            play!!.extras("id", "idioma", "servidor", "tipo", "titulo", "nombre", "detalle", "capitulo", "temporada"))
        // With a direct link the picker sheet is never created, so reading it still fails.
        assertTrue(runCatching { a.bottomSheet }.isFailure)
    }

    @Test
    fun sinPeliculaCargadaElFavoritoNoGuardaNadaYPlayNoSigueTrasCerrar() {
        pelicula(""""SERVIDORES": {}""")
        // With the "API" source nothing loads, so there is nothing to save.
        config("ORIGENDETALLEP" to "API")
        // No nombre extra; the favourite tap must still save nothing.
        val fav = abrir<PeliculaDetalle>(Intent().putExtra("id", "p1")).findViewById<TextView>(R.id.btnFavorito)
        fav.performClick()
        assertEquals("Agregar", fav.text)
        assertTrue(favoritos().isEmpty())

        // The screen is closed while Play looks for a video: nothing follows on it.
        config("ORIGENDETALLEP" to "FIREBASE")
        // A controller lets the test destroy the screen by hand while Play is still working.
        val pantalla = Robolectric.buildActivity(PeliculaDetalle::class.java,
            Intent(app, PeliculaDetalle::class.java).putExtra("id", "p1")).setup()
        esperar { pantalla.get().findViewById<TextView>(R.id.titulo).text == "La Ruta" }
        pantalla.get().findViewById<View>(R.id.btnPlayMovie).performClick()
        pantalla.pause().stop().destroy()
        // Gives background work about half a second, running the main looper after each 20 ms, so
        // any late result would be posted before the checks.
        repeat(25) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(siguiente())
    }

    @Test
    fun lasVistasSeAbrevianConDosDecimalesYLasQueNoSonEnterasNoSeMuestran() {
        // Each round reseeds and reopens: 1234 rounds to "1.23K", 2345678 to "2.35M", and a string
        // value leaves txtVistas hidden.
        for ((vistas, texto) in listOf(999 to "999", 1234 to "1.23K", 2345678 to "2.35M", "\"mucho\"" to null)) {
            pelicula(""""SERVIDORES": {}""", vistas)
            val v = abrirPelicula().findViewById<TextView>(R.id.txtVistas)
            if (texto == null) assertFalse(v.isShown) else assertEquals(texto, v.text.toString())
        }
    }
}
