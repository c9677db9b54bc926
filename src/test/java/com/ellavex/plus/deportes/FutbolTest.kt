/*
 * Tests the Futbol screen's slider, built from match documents and FUTBOL_SLIDER banners that are
 * handed to firestore(). Matches are placed by their kick-off instant and finished ones are
 * dropped. Banners of type ADICIONAL follow the matches, and the VACIO banner fills the slider
 * only when no match is left. Each test then edits a Firestore document and waits on listaSlider.
 * The checks are that an update replaces entries rather than adding them, that it reaches the
 * slider after the matches change, and that it no longer reaches the slider once the activity is
 * destroyed.
 */
package com.ellavex.plus.deportes

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ellavex.plus.Juegos.WebViewJuego
import com.ellavex.plus.R
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.ZoneId

class FutbolTest : PartidosPrueba() {
    /**
     * Both banners are in group G. b1 (ADICIONAL) is expected after the matches, and b2 (VACIO) is
     * expected only when no match qualifies.
     */
    private val banners = """"FUTBOL_SLIDER": {
        "b1": {"ESTADO": "ADICIONAL", "TIPO": "JUEGO", "IMAGEN": "", "URL": "http://127.0.0.1/juego", "GRUPO": "G"},
        "b2": {"ESTADO": "VACIO", "TIPO": "JUEGO", "IMAGEN": "", "URL": "http://127.0.0.1/vacio", "GRUPO": "G"}}"""

    /**
     * A ViewPager2's first child is its internal RecyclerView, and the current page is taken by
     * child index equal to currentItem. This relies on those children being laid out in adapter
     * order from position zero.
     */
    private fun pagina(slider: ViewPager2): View = (slider.getChildAt(0) as RecyclerView).getChildAt(slider.currentItem)

    @Test
    fun sliderConPartidosYBanners() {
        // p5 is stored in the device's own zone: its wall time is earlier than p1's, its kick-off later.
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p4", 26 * 60)}, ${partido("p1", 30)}, ${partido("p3", -150)}, ${partido("p2", -60)},
            ${partido("p5", 45, zona = ZoneId.of("America/Bogota"))}}, $banners}""")
        val futbol = abrir<Futbol>()
        val slider = futbol.findViewById<ViewPager2>(R.id.viewpager)
        // Kick-offs are p2 at -60 min, p1 at +30, p5 at +45 and p4 at +26 h. p3, at -150, counts
        // as finished. The slider therefore holds those four matches plus b1, which makes five.
        esperar { slider.adapter?.itemCount == 5 }
        assertTrue("Partidos" in textos(futbol))
        // The finished match is left out, the others follow their kick-off, the extra banner comes last.
        assertEquals(listOf("p2", "p1", "p5", "p4", null), futbol.listaSlider.map { it.id })
        // The first page is p2, which started an hour ago, so it carries the started message and
        // its time line ends with the kick-off in Bogotá time.
        assertTrue(textos(pagina(slider)).containsAll(listOf("Local p2", "  ¡El partido ha comenzado!  ")))
        assertTrue(textos(pagina(slider)).any { it.endsWith(hora(-60)) })

        // Two seconds of main-looper time move the slider on by itself by one page, to p1, which
        // is still 30 minutes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, slider.currentItem)
        assertTrue(textos(pagina(slider)).containsAll(listOf("Local p1", "  En breve empieza el partido  ")))
        assertTrue(textos(pagina(slider)).any { it.endsWith(hora(30)) })
        // Tapping a match page opens the next screen with that match's id in the id extra.
        pagina(slider).performClick()
        assertEquals("p1", siguiente()!!.getStringExtra("id"))

        // Index 4 is banner b1. Its JUEGO type opens WebViewJuego with the banner's URL in the url
        // extra.
        slider.currentItem = 4
        pagina(slider).performClick()
        val juego = siguiente()!!
        assertEquals(WebViewJuego::class.java.name, juego.component!!.className)
        assertEquals("http://127.0.0.1/juego", juego.getStringExtra("url"))

        // A later change of the banners rebuilds the slider instead of adding them again.
        FirebaseFirestore.getInstance().collection("FUTBOL_SLIDER").document("b1").update("GRUPO", "H")
        // The size must stay 5 while the group changes. Adding b1 again instead of rebuilding
        // would have made it 6.
        esperar { futbol.listaSlider.size == 5 && futbol.listaSlider.last().group == "H" }
    }

    @Test
    fun sliderSinPartidosMuestraLosBannersVacio() {
        // Only p3 is given, and it has already finished, so the slider falls back to the single
        // VACIO banner b2.
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p3", -150)}}, $banners}""")
        val futbol = abrir<Futbol>()
        esperar { futbol.listaSlider.size == 1 }
        assertEquals("http://127.0.0.1/vacio", futbol.listaSlider[0].streamUrl)
        FirebaseFirestore.getInstance().collection("FUTBOL_SLIDER").document("b2").update("GRUPO", "H")
        // Editing b2 must replace that one entry, not add a second one.
        esperar { futbol.listaSlider.size == 1 && futbol.listaSlider[0].group == "H" }
    }

    @Test
    fun alSalirNingunaEscuchaSigue() {
        firestore("""{"FUTBOL_PARTIDOS": {${partido("p1", 30)}}, $banners}""")
        // The activity is built through its controller so that the test can pause, stop and
        // destroy it at a chosen point.
        val control = Robolectric.buildActivity(Futbol::class.java).setup()
        val futbol = control.get()
        esperar { futbol.listaSlider.any { it.group == "G" } }
        // A changed match brings a new snapshot, and with it the slider's listener again.
        FirebaseFirestore.getInstance().collection("FUTBOL_PARTIDOS").document("p1").update("EQUIPO1", "Otro")
        // Waiting for both the renamed team and a G banner shows that the banners were read again
        // after the matches' snapshot changed.
        esperar { futbol.listaSlider[0].teamHome == "Otro" && futbol.listaSlider.any { it.group == "G" } }
        // After destroy, the banner edit to group H must not reach listaSlider.
        control.pause().stop().destroy()
        FirebaseFirestore.getInstance().collection("FUTBOL_SLIDER").document("b1").update("GRUPO", "H")
        // The empty wait gives any late listener a turn to deliver before the check.
        esperar { true }
        assertTrue(futbol.listaSlider.none { it.group == "H" })
    }
}
