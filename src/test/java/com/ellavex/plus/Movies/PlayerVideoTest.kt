/*
 * Tests Video_Player_Movie under Robolectric against a Firestore fixture: series s1 with chapters
 * 09 and 10, and movie p1, with server links built on Hosts' base. Each test starts the player
 * from the extras of episodio and checks one area. These are the headers and what a play saves,
 * resuming the position, next and previous chapters, the server dialog's order and switching,
 * links that fail, teardown without Cast, the lock, the external player and picture-in-picture.
 * Hosts is stopped after every test.
 */
package com.ellavex.plus.Movies

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PlayerVideoTest : PruebaApp() {
    private val hosts = Hosts(Hosts.PAGINAS)
    /**
     * base prefixes every server link in the fixture, so the tests can compare URLs against it.
     */
    private val base = hosts.base

    init {
        // JUnit makes a new instance per test, so every test gets this fixture. Chapter 09 has
        // five LATINO servers and a subtitled lulu, chapter 10 only the subtitled lulu, and p1 a
        // single wish link.
        firestore(
            """{"SERIES": {"s1": {"NOMBRE": "Serie uno", "VISTAS": 5, "__collections": {"TEMPORADA 1": {
              "CAPITULO 09": {"NOMBRE": "Nueve", "DETALLE": "d9", "IMG": "",
                "SERVIDORES": {"otro": "$base/otro/o1", "dood": "$base/dood/e/d1", "filemoon": "$base/fm/e/f1",
                  "wish": "$base/wish/e/w1", "voe": "$base/voe/e/v1"},
                "SERVERSUB": {"lulu": "$base/lulu/e/l1"}},
              "CAPITULO 10": {"NOMBRE": "Diez", "DETALLE": "d10", "IMG": "", "SERVERSUB": {"lulu": "$base/lulu/e/l1"}}
            }}}},
            "PELICULAS": {"p1": {"NOMBRE": "Una peli", "VISTAS": 1, "SERVIDORES": {"wish": "$base/wish/e/nada"}}}}"""
        )
    }

    @After
    fun parar() = hosts.stop()

    /** The extras the episode list sends when it found a link. */
    private fun episodio(capitulo: String) = Intent().putExtra("url", "https://cdn.invalid/voe/9.m3u8").putExtra("id", "s1")
        .putExtra("idioma", "LATINO").putExtra("servidor", "voe").putExtra("tipo", "SERIES").putExtra("capitulo", capitulo)
        .putExtra("temporada", "TEMPORADA 1").putExtra("titulo", "Serie uno").putExtra("nombre", "Serie uno")
        .putExtra("imagen", "").putExtra("detalle", "d9").putExtra("tipo2", "SERIE")

    /**
     * Throws when no media item is loaded.
     */
    private val Video_Player_Movie.reproduciendo get() = player.currentMediaItem!!.localConfiguration!!.uri.toString()

    private fun Video_Player_Movie.texto(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Advances the main looper's clock by the given seconds, running every task that falls due.
     */
    private fun idle(segundos: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos))

    @Test
    fun reproduceElEpisodioLoGuardaYVuelveALaPosicion() {
        // A controller rather than abrir, so the activity can be paused, stopped and destroyed
        // later.
        val ctl = Robolectric.buildActivity(Video_Player_Movie::class.java, episodio("CAPITULO 09").setClass(app, Video_Player_Movie::class.java)).setup()
        val vpm = ctl.get()
        assertEquals("https://cdn.invalid/voe/9.m3u8", vpm.reproduciendo)
        val fuente = vpm.player.mediaSourceFactory as DefaultMediaSourceFactory
        val cabeceras = (fuente.dataSourceFactory as DefaultHttpDataSource.Factory).defaultRequestProperties
        assertEquals("https://voe.sx", cabeceras["Referer"])
        assertEquals("*/*", cabeceras["Accept"])
        assertEquals("s1, TEMPORADA 1 - CAPITULO 09", vpm.supportActionBar!!.title)
        assertEquals("LATINO - VOE", vpm.texto(R.id.tajustes))
        assertTrue(app.getSharedPreferences("RECIENTES", 0).getString("lista_recientes", "")!!.contains("\"id\":\"s1\""))
        // The watched key joins type, id, season and chapter in that exact spacing.
        assertTrue(app.getSharedPreferences("capitulos_vistos", 0).getBoolean("SERIES_s1 _ TEMPORADA 1_CAPITULO 09", false))
        // Playing raises the stored VISTAS from 5 to 6.
        esperar { FirebaseFirestore.getInstance().collection("SERIES").document("s1").get().result["VISTAS"] == 6L }

        // After 42 s of play, destroying the activity keeps the position, and the same chapter
        // resumes within 500 ms of it.
        idle(42)
        ctl.pause().stop().destroy()
        val otra = abrir<Video_Player_Movie>(episodio("CAPITULO 09"))
        assertEquals(42_000.0, otra.player.currentPosition.toDouble(), 500.0)
        // A different chapter has no saved position and starts near zero.
        assertTrue(abrir<Video_Player_Movie>(episodio("CAPITULO 10")).player.currentPosition < 500)
    }

    @Test
    fun siguienteYAnteriorResuelvenElEnlaceYAvisanEnLosExtremos() {
        hosts.grupos(app)
        val vpm = abrir<Video_Player_Movie>(episodio("CAPITULO 09"))
        // Chapter 10 has only the subtitled lulu link, so it is resolved and played as
        // SUBTITULADO.
        vpm.findViewById<View>(R.id.capsiguiente).performClick()
        esperar { vpm.reproduciendo == "https://cdn.invalid/lulu/master.m3u8" }
        assertEquals("SUBTITULADO - LULU", vpm.texto(R.id.tajustes))
        assertEquals("s1, TEMPORADA 1 - CAPITULO 10", vpm.supportActionBar!!.title)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Chapter 10 is the last one, so only a toast appears and playback stays.
        vpm.findViewById<View>(R.id.lysiguiente).performClick()
        esperar { ShadowToast.getTextOfLatestToast() == "¡NO EXISTE EL CAPITULO SIGUIENTE!" }
        vpm.findViewById<View>(R.id.lyatras).performClick()
        esperar { vpm.reproduciendo == "https://cdn.invalid/voe/master.m3u8" }
        assertEquals("LATINO - VOE", vpm.texto(R.id.tajustes))
        // At chapter 09 there is no previous one, and the title stays on 09.
        vpm.findViewById<View>(R.id.capatras).performClick()
        esperar { ShadowToast.getTextOfLatestToast() == "¡NO EXISTE EL CAPITULO ANTERIOR!" }
        assertEquals("s1, TEMPORADA 1 - CAPITULO 09", vpm.supportActionBar!!.title)
    }

    @Test
    fun elDialogoOrdenaLosServidoresYCambiaDeServidor() {
        hosts.grupos(app, "D")
        val vpm = abrir<Video_Player_Movie>(episodio("CAPITULO 09"))
        // Twenty seconds of play, so the switch below can be seen to keep the position.
        idle(20)
        vpm.findViewById<View>(R.id.tajustes).performClick()
        val dialogo = ShadowDialog.getLatestDialog()
        val servidores = dialogo.findViewById<RecyclerView>(R.id.recyclerViewServidores)
        esperar { servidores.childCount > 0 }
        // LATINO comes from SERVIDORES and SUBTITULADO from SERVERSUB.
        assertEquals(listOf("LATINO", "SUBTITULADO"), textos(dialogo.findViewById(R.id.recyclerViewIdiomas)))
        // Enabled groups first, in the order V, W, F; DOOD's group is off, so it goes last, marked.
        val filas = (0 until servidores.childCount).map { servidores.getChildAt(it) }
        assertEquals(listOf("VOE", "WISH", "FILEMOON", "OTRO", "DOOD"), filas.map { it.findViewById<TextView>(R.id.nombreServidor).text })
        assertEquals(listOf(false, false, false, true, true), filas.map { it.findViewById<View>(R.id.testadoservidor).isShown })

        filas[1].performClick()
        esperar { vpm.reproduciendo == "https://cdn.invalid/wish/master.m3u8" }
        assertEquals("LATINO - WISH", vpm.texto(R.id.tajustes))
        // Changing server keeps the 20 s reached before.
        assertEquals(20_000.0, vpm.player.currentPosition.toDouble(), 500.0)

        // Tapping the disabled DOOD asks first; accepting opens ReproductorWebview with the raw
        // link and closes the player.
        filas[4].performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(0)
        val web = siguiente()!!
        assertEquals(ReproductorWebview::class.java.name, web.component!!.className)
        assertEquals("$base/dood/e/d1", web.getStringExtra("url"))
        assertEquals("dood", web.getStringExtra("servidor"))
        assertEquals("CAPITULO 09", web.getStringExtra("capitulo"))
        assertTrue(vpm.isFinishing)
    }

    @Test
    fun unaPeliculaSinCapitulosYUnEnlaceQueNoSeResuelveAvisa() {
        hosts.grupos(app)
        val vpm = abrir<Video_Player_Movie>(episodio("").putExtra("tipo", "PELICULAS").putExtra("id", "p1")
            .putExtra("temporada", "").putExtra("titulo", "Una peli"))
        // A movie's title is titulo alone, and the next-chapter control is hidden.
        assertEquals("Una peli", vpm.supportActionBar!!.title)
        assertEquals(View.GONE, vpm.findViewById<View>(R.id.lysiguiente).visibility)
        // Playing raises p1's VISTAS from 1 to 2.
        esperar { FirebaseFirestore.getInstance().collection("PELICULAS").document("p1").get().result["VISTAS"] == 2L }
        vpm.findViewById<View>(R.id.tajustes).performClick()
        val servidores = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerViewServidores)
        esperar { servidores.childCount == 1 }
        servidores.getChildAt(0).performClick()
        esperar { ShadowToast.getTextOfLatestToast() == "No se pudo cargar el video" }
        // The failed link leaves the previous stream playing.
        assertEquals("https://cdn.invalid/voe/9.m3u8", vpm.reproduciendo)

        // The singular movie type lists the same movie's servers; a dead link is tried twice, then left.
        val antes = ShadowToast.shownToastCount()
        val muerto = abrir<Video_Player_Movie>(episodio("").putExtra("tipo", "PELICULA").putExtra("id", "p1")
            .putExtra("temporada", "").putExtra("url", "null"))
        idle(3)
        // Two toasts mean two attempts before giving up.
        assertEquals(antes + 2, ShadowToast.shownToastCount())
        assertEquals("Error de reproducción: Source error", ShadowToast.getTextOfLatestToast())
        muerto.findViewById<View>(R.id.tajustes).performClick()
        esperar { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerViewServidores).childCount == 1 }
    }

    @Test
    fun sinCastCambiaDeCapituloYAlCerrarNoDejaBuclesDeTiempo() {
        // A device without Cast: CastContext can't be set up.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .remove("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        CastContext::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        hosts.grupos(app)
        val ctl = Robolectric.buildActivity(Video_Player_Movie::class.java, episodio("CAPITULO 09").setClass(app, Video_Player_Movie::class.java)).setup()
        ctl.get().findViewById<View>(R.id.capsiguiente).performClick()
        esperar { ctl.get().reproduciendo == "https://cdn.invalid/lulu/master.m3u8" }
        idle(3)
        ctl.pause().stop().destroy()
        // Idling after destroy lets any pending repeat run; nothing must remain scheduled.
        idle(3)
        // No time loop, of the first episode or the second, outlives the player.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun bloqueoReproductorExternoYVentanaFlotante() {
        val vpm = abrir<Video_Player_Movie>(episodio("CAPITULO 09"))
        val vista = vpm.findViewById<PlayerView>(R.id.playerView)
        val bloqueo = vpm.findViewById<View>(R.id.lybloqueo)
        // Locking hides the controller and shows the lock bar, which hides again after 5 s.
        vpm.findViewById<View>(R.id.btnLock).performClick()
        assertFalse(vista.useController)
        assertEquals(View.VISIBLE, bloqueo.visibility)
        idle(5)
        assertEquals(View.GONE, bloqueo.visibility)
        // While locked, a tap on the video shows the lock bar again.
        vista.performClick()
        assertEquals(View.VISIBLE, bloqueo.visibility)
        // Unlocking restores the controller and the lock button.
        vpm.findViewById<View>(R.id.btnLock2).performClick()
        assertTrue(vista.useController)
        assertEquals(View.VISIBLE, vpm.findViewById<View>(R.id.btnLock).visibility)

        // Sends the current stream to an external app and pauses the player.
        shadowOf(vpm).clickMenuItem(R.id.action_transmitir)
        val externo = siguiente()!!
        assertEquals("com.instantbits.cast.webvideo", externo.`package`)
        assertEquals("https://cdn.invalid/voe/9.m3u8", externo.dataString)
        // The external app's Referer ends with a slash, unlike the player's own header.
        assertEquals("https://voe.sx/", externo.getBundleExtra("android.media.intent.extra.HTTP_HEADERS")!!.getString("Referer"))
        assertFalse(vpm.player.playWhenReady)

        shadowOf(vpm).clickMenuItem(R.id.action_pip)
        assertTrue(vpm.isInPictureInPictureMode)
    }
}
