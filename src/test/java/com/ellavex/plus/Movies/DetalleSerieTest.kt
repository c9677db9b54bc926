/*
 * Checks the three show detail screens, SerieDetalle, DetalleAnime and DetalleNovela, with the
 * same fixtures: a show s1 whose seasons T1 and T2 are Firestore subcollections under
 * "__collections", or whose episodes come from the API when ORIGENCAPITULOS is "API". recorrer
 * takes one screen through its header, episode marks, paging, favourites, share, picker and season
 * switch. The other tests loop over pantallas to cover first pages holding PARAMETROS, failed
 * pages, falling back from the API to Firestore, a late page after a season switch, and a direct
 * link to the internal player. Episodes load in pages of ten, so with n = 11 the first page shows
 * ten rows and a scroll to the end loads the eleventh.
 */
package com.ellavex.plus.Movies

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.ellavex.plus.clases.O_Peliculas
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore

/** Series, anime and novela detail: document, seasons, paged episodes, favourites, share, episode to player. */
class DetalleSerieTest : PruebaApp() {

    /** One show "s1" in [coleccion]: season T1 with episodes [primero], C02..C[n] and PARAMETROS, season T2 with one. */
    private fun datos(coleccion: String, n: Int = 11, primero: String = c01) = firestore("""
        {"$coleccion": {"s1": {"NOMBRE": "Casa", "DETALLE": "Drama familiar", "IMG": "", "IMAGEN": "",
          "IMAGEN2": "alt.png", "FECHAR": "2023", "CATEGORIA": "Drama", "CATEGORIAS": ["DRAMA"], "ESTADOSERIE": "E",
          "OBSERVACION": "Doblada", "CALIFICACION": 45, "NCALIFICACION": 10, "VISTAS": 1500, "TEMPORADAS": ["T1", "T2"],
          "__collections": {
            "T1": {$primero, ${(2..n).joinToString(",") { """"C%02d": {"NOMBRE": "Capitulo $it", "DETALLE": "", "IMG": ""}""".format(it) }},
              "PARAMETROS": {"X": 1}},
            "T2": {"C01": {"NOMBRE": "Otra temporada", "DETALLE": "", "IMG": ""}}}}}}""")

    /** The servers of T1/C01: two in Latino, one subtitled. */
    private val c01 = """"C01": {"NOMBRE": "Capitulo 1", "DETALLE": "Inicio", "IMG": "",
        "FECHA": {"__timestamp": "${Instant.now()}"},
        "SERVIDORES": {"Okru": "http://127.0.0.1:9/o", "Fembed": "http://127.0.0.1:9/f"},
        "SERVERSUB": {"Voe": "http://127.0.0.1:9/v"}}"""

    /**
     * The episode list is the view with id recicler on every screen.
     */
    private fun filas(a: Activity) = a.findViewById<RecyclerView>(R.id.recicler)

    private fun titulos(a: Activity) = columna(filas(a), R.id.tnombrecapitulo)

    /** The dialog on screen that holds [id]. */
    private fun dialogo(id: Int): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * The jobs of one screen as a user goes through them; [seccion] is the adapter's section, [tipo] and
     * [etiqueta] the episodes' type and label, [compartir] the share button, [enlace] and [frase] the link
     * type and the share message's words.
     */
    private inline fun <reified T : Activity> recorrer(coleccion: String, seccion: String, tipo: String, etiqueta: String,
                                                     compartir: Int, enlace: String, frase: String) {
        datos(coleccion)
        config("NAMESERVER_V" to """["Fembed"]""", "SERVER_V" to true)
        // Marks C02 as watched under this screen's section key, written exactly as the screen
        // reads it.
        app.getSharedPreferences("capitulos_vistos", Context.MODE_PRIVATE).edit()
            .putBoolean("${seccion}_s1 _ T1_C02", true).commit()
        // A recents entry pointing at T1/C03 makes C03 the last watched.
        app.getSharedPreferences("RECIENTES", Context.MODE_PRIVATE).edit()
            .putString("lista_recientes", """[{"id": "s1", "episodeId": "C03", "season": "T1"}]""").commit()
        val a = abrir<T>(Intent().putExtra("id", "s1").putExtra("nombre", "Casa"))
        esperar { titulos(a).size == 10 }
        val t = textos(a)
        // "4.50" matches CALIFICACION 45 over NCALIFICACION 10, "1.50K" matches VISTAS 1500, and
        // "2 Temporadas" counts TEMPORADAS.
        for (s in listOf("Casa", "2023", "Drama", "DRAMA", "  EMISION  ", "Doblada", "4.50", "1.50K", "2 Temporadas"))
            assertTrue(s, s in t)
        // Marks new, watched and last watched: C01 is two days old at most, C02 watched, C03 in the recents.
        assertEquals(listOf(listOf(true, false, false), listOf(false, true, false), listOf(false, false, true)), (0..2).map { i ->
            listOf(R.id.tnuevo, R.id.tvisto, R.id.tultvisto).map { filas(a).getChildAt(i).findViewById<View>(it).visibility == View.VISIBLE } })

        // Scrolling to the end loads the rest of the season; PARAMETROS is no episode.
        filas(a).scrollBy(0, 100_000)
        esperar { titulos(a).size == 11 }
        assertEquals((1..11).map { "Capitulo $it" }, titulos(a))

        val fav = a.findViewById<TextView>(R.id.tmilista)
        fav.performClick()
        // The saved favourite is read back from its JSON.
        val guardados: List<O_Peliculas> = Gson().fromJson(app.getSharedPreferences("favoritos", Context.MODE_PRIVATE)
            .getString("lista_favoritos", null), object : TypeToken<List<O_Peliculas>>() {}.type)
        // bannerImage comes from the empty IMAGEN, bannerImageAlt from IMAGEN2, and type is the
        // screen's label.
        assertEquals(listOf(listOf("s1", "Casa", "", "alt.png", etiqueta)),
            guardados.map { listOf(it.id, it.title, it.bannerImage, it.bannerImageAlt, it.type) })
        assertEquals("Guardado", fav.text)
        fav.performClick()
        // Removing the only favourite leaves the stored string as exactly "[]".
        assertEquals("[]", app.getSharedPreferences("favoritos", Context.MODE_PRIVATE).getString("lista_favoritos", null))

        a.findViewById<View>(compartir).performClick()
        val texto = siguiente()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // No uid is set here, and the link is expected with "invitado" as its user.
        assertEquals("Casa\n\nDisfruta de $frase desde la App haciendo clic aquí:\n" +
            ClassGlobal.generarLinkDinamico(enlace, "s1", "invitado").substringBefore("?v="), texto.substringBefore("?v="))

        // An episode with no direct link opens the picker by language; a server starts the web player.
        filas(a).getChildAt(0).findViewById<View>(R.id.lyitem).performClick()
        // Here the server picker is a Dialog, found through ShadowDialog rather than a fragment.
        esperar { dialogo(R.id.tabLayout) != null }
        val d = dialogo(R.id.tabLayout)!!
        val tabs = d.findViewById<TabLayout>(R.id.tabLayout)
        val servers = d.findViewById<RecyclerView>(R.id.reciclerserver)
        // The second tab is SUBTITULADO because Voe sits under SERVERSUB.
        val play = elegirVoe(tabs, servers, "SUBTITULADO")
        assertEquals(mapOf("url" to "http://127.0.0.1:9/v", "id" to "s1", "titulo" to "Capitulo 1", "nombre" to "Capitulo 1",
            "detalle" to "Inicio", "tipo" to tipo, "tipo2" to etiqueta, "temporada" to "T1", "capitulo" to "C01"),
            play.extras("url", "id", "titulo", "nombre", "detalle", "tipo", "tipo2", "temporada", "capitulo"))
        // Dismissing it keeps a later dialogo lookup from finding a stale picker.
        d.dismiss()

        // Another season replaces the list.
        a.findViewById<Spinner>(R.id.spinner).setSelection(1, false)
        esperar { titulos(a) == listOf("Otra temporada") }
    }

    private val pantallas = listOf(SerieDetalle::class.java to "SERIES", DetalleAnime::class.java to "ANIME",
        DetalleNovela::class.java to "NOVELAS")

    /**
     * Opens a screen with only the id extra, with no nombre.
     */
    private fun abrir(clase: Class<out Activity>) =
        Robolectric.buildActivity(clase, Intent(app, clase).putExtra("id", "s1")).setup().get()

    @Test
    fun unaPrimeraPaginaConParametrosSigueCargandoAlDesplazar() {
        // PARAMETROS sorts before the S ids, so it takes one of the first ten documents and nine
        // rows show; paging must still go on to eleven.
        for ((clase, coleccion) in pantallas) {
            // Episode ids after "P" put PARAMETROS in the first ten documents: nine rows show.
            firestore("""{"$coleccion": {"s1": {"NOMBRE": "Casa", "TEMPORADAS": ["T1"], "__collections": {"T1": {"PARAMETROS": {},
                ${(1..11).joinToString(",") { """"S%02d": {"NOMBRE": "Capitulo $it", "DETALLE": ""}""".format(it) }}}}}}}""")
            val a = abrir(clase)
            esperar { titulos(a).size == 9 }
            filas(a).scrollBy(0, 100_000)
            esperar { titulos(a).size == 11 }
        }
    }

    @Test
    fun unaPaginaQueFallaSeAvisaYSeVuelveAPedirAlDesplazar() {
        for ((clase, coleccion) in pantallas) {
            datos(coleccion)
            val a = abrir(clase)
            esperar { titulos(a).size == 10 }
            // With no network the next page fails: the screen says so, and a later scroll asks again.
            FirebaseFirestore.offline(true)
            filas(a).scrollBy(0, 100_000)
            esperar { ShadowToast.shownToastCount() > 0 }
            FirebaseFirestore.offline(false)
            // Moving back one pixel and then to the end again lets the end-of-list load fire a
            // second time.
            filas(a).scrollBy(0, -1)
            filas(a).scrollBy(0, 100_000)
            esperar { titulos(a).size == 11 }
            ShadowToast.reset()
        }
    }

    /** The API's show "s1" of each kind: season T1 with 22 episodes "Api N", the first one on a [seeke] server. */
    private fun apiCapitulos(seeke: String = "http://127.0.0.1:9/s") = api("""{"contenido": [${listOf("SERIE", "ANIME", "NOVELA").joinToString(",") {
        """{"id": "s1", "tipo": "$it", "nombre": "Casa", "temporadas": {"T1": [${(1..22).joinToString(",") { n ->
            """{"idcapitulo": "A$n", "nombre": "Api $n", "img": "", "detalle": null, "fecha": "2020-01-01 00:00:00",
               "servidores": {"SEEKE": "$seeke"}}""" }}]}}""" }}]}""")

    @Test
    fun conOrigenApiLosCapitulosVienenDeLaApiDeDiezEnDiezYSiFallaDeFirestore() {
        apiCapitulos()
        // Keeps the API URL that api() set, so each loop can restore it after the property is
        // cleared below.
        val url = System.getProperty("api.url")
        config("ORIGENCAPITULOS" to "API")
        for ((clase, coleccion) in pantallas) {
            datos(coleccion)
            System.setProperty("api.url", url)
            val a = abrir(clase)
            esperar { titulos(a).size == 10 }
            assertEquals((1..10).map { "Api $it" }, titulos(a))
            filas(a).scrollBy(0, 100_000)
            // A second page of ten from the API brings the list to 20.
            esperar { titulos(a).size == 20 }
            // The API fails on the third page: the screen says so and reloads the season from Firestore.
            System.clearProperty("api.url")
            filas(a).scrollBy(0, 100_000)
            // After the error toast the screen reloads T1 from Firestore, so the first row becomes
            // "Capitulo 1".
            esperar { ShadowToast.shownToastCount() > 0 && titulos(a).first() == "Capitulo 1" }
            assertEquals((1..10).map { "Capitulo $it" }, titulos(a))
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "))
            ShadowToast.reset()
        }
    }

    @Test
    fun otraTemporadaNoRecibeLaPaginaPendienteDeLaAnterior() {
        apiCapitulos()
        val url = System.getProperty("api.url")
        config("ORIGENCAPITULOS" to "API")
        // An API that answers T2 at once and T1 only when the test lets it: a page still on its way.
        val suelta = Semaphore(0)
        val lento = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val t2 = "\"T2\"" in ex.requestBody.reader().readText()
                if (!t2) suelta.acquire()
                val cuerpo = """[{"idcapitulo": "X", "nombre": "${if (t2) "Api otra" else "Api 11"}", "img": "", "temporada": "T1"}]"""
                ex.sendResponseHeaders(200, cuerpo.toByteArray().size.toLong())
                ex.responseBody.use { it.write(cuerpo.toByteArray()) }
            }
            // The default HttpServer executor runs handlers on one thread, where a blocked T1
            // handler would also hold up the T2 request; a thread pool lets T2 be answered.
            executor = Executors.newCachedThreadPool()
            start()
        }
        try {
            for ((clase, coleccion) in pantallas) {
                datos(coleccion)
                System.setProperty("api.url", url)
                val a = abrir(clase)
                esperar { titulos(a).size == 10 }
                // Page two of T1 now goes to the slow server and stays pending.
                System.setProperty("api.url", "http://127.0.0.1:${lento.address.port}")
                filas(a).scrollBy(0, 100_000)
                // The season switches while that page is still on its way.
                a.findViewById<Spinner>(R.id.spinner).setSelection(1, false)
                esperar { titulos(a) == listOf("Api otra") }
                // Releasing the permit lets the old T1 page ("Api 11") arrive after T2 has shown.
                suelta.release()
                // The pause and the empty wait let the late answer reach the main thread before
                // the list is checked.
                Thread.sleep(300)
                esperar { true }
                assertEquals(listOf("Api otra"), titulos(a))
            }
        } finally {
            lento.stop(0)
        }
    }

    @Test
    fun unCapituloConEnlaceDirectoAbreElReproductorInterno() {
        val web = paginaVideo()
        try {
            // The first episode's SEEKE link points at paginaVideo's page, which names an .m3u8 on
            // the same server.
            apiCapitulos("http://127.0.0.1:${web.address.port}/e/1")
            config("ORIGENCAPITULOS" to "API")
            datos("SERIES")
            val a = abrir<SerieDetalle>(Intent().putExtra("id", "s1"))
            esperar { titulos(a).size == 10 }
            filas(a).getChildAt(0).findViewById<View>(R.id.lyitem).performClick()
            var play: Intent? = null
            esperar { play = siguiente(); play != null }
            assertEquals(Video_Player_Movie::class.java.name, play!!.component!!.className)
            // A SEEKE episode from the API opens the internal player with idioma LATINO, tipo
            // "SERIES" and tipo2 "SERIE".
            assertEquals(mapOf("url" to "http://127.0.0.1:${web.address.port}/hls/master.m3u8", "id" to "s1", "idioma" to "LATINO",
                "servidor" to "SEEKE", "tipo" to "SERIES", "tipo2" to "SERIE", "temporada" to "T1", "capitulo" to "A1",
                "titulo" to "Api 1", "detalle" to ""),
                play!!.extras("url", "id", "idioma", "servidor", "tipo", "tipo2", "temporada", "capitulo", "titulo", "detalle"))
        } finally {
            web.stop(0)
        }
    }

    @Test
    fun serie() = recorrer<SerieDetalle>("SERIES", "SERIES", "SERIES", "SERIE", R.id.bncompartir, "serie", "esta serie")

    @Test
    fun anime() = recorrer<DetalleAnime>("ANIME", "ANIME", "ANIME", "ANIME", R.id.btncompartir, "anime", "este anime")

    @Test
    fun novela() = recorrer<DetalleNovela>("NOVELAS", "NOVELAS", "NOVELAS", "NOVELA", R.id.btncompartir, "novela", "esta novela")
}
