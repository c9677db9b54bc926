/*
 * Tests the app's three browser screens and one live menu row. Each browser gets a copy of the
 * same url extra and must load it. For two of them, bloquea sends the client a navigation, expects
 * it refused with a shortened notice, and taps the Snackbar action to check that an ACTION_VIEW
 * for the full address is started. NavegadorDirecto lets the navigation through and starts
 * nothing.
 */
package com.ellavex.plus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.Juegos.WebViewJuego
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NavegadoresTest : PruebaApp() {

    /**
     * Collects every Button depth-first, so the Snackbar's action can be found from the decor
     * view.
     */
    private fun botones(view: View): List<Button> = when {
        view is Button -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { botones(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A page navigation to [destino] is blocked and offered in the Snackbar, whose action opens it outside. */
    private fun bloquea(activity: Activity, web: WebView, destino: String, aviso: String) {
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, destino))
        assertTrue(textos(activity).contains(aviso))
        // single fails unless exactly one button carries this label.
        botones(activity.window.decorView).single { it.text == "Toque para abrir" }.performClick()
        val fuera = siguiente()!!
        assertEquals(Intent.ACTION_VIEW, fuera.action)
        assertEquals(Uri.parse(destino), fuera.data)
        // Tapping the action also dismisses the notice.
        assertFalse(textos(activity).contains(aviso))
    }

    @Test
    fun navegadoresCarganSuUrlYBloqueanLaNavegacion() {
        // Each screen gets its own copy of this intent, because abrir calls setClass on the intent
        // it is given.
        val intent = Intent().putExtra("url", "https://pagina.test/inicio")
        val navegador = abrir<WebNavegador>(Intent(intent))
        val web = navegador.findViewById<WebView>(R.id.webview)
        assertEquals("https://pagina.test/inicio", shadowOf(web).lastLoadedUrl)
        // The expected notice holds the first 28 characters of the URL followed by "...". The
        // 20-character URL used for the game screen appears whole, followed by "...".
        bloquea(navegador, web, "https://anuncios.test/a/b/c/d/e/f/g/h", "Ventana emergente bloqueada,https://anuncios.test/a/b/c/...")

        val juego = abrir<WebViewJuego>(Intent(intent))
        val webJuego = juego.findViewById<WebView>(R.id.webviewjuego)
        assertEquals("https://pagina.test/inicio", shadowOf(webJuego).lastLoadedUrl)
        bloquea(juego, webJuego, "https://corto.test/x", "Ventana emergente bloqueada,https://corto.test/x...")

        val directo = abrir<NavegadorDirecto>(Intent(intent))
        val webDirecto = directo.findViewById<WebView>(R.id.webview)
        assertEquals("https://pagina.test/inicio", shadowOf(webDirecto).lastLoadedUrl)
        // False: the direct browser follows the link itself, so nothing is started.
        assertFalse(shadowOf(webDirecto).webViewClient.shouldOverrideUrlLoading(webDirecto, "https://otra.test/"))
        assertNull(siguiente())
    }

    @Test
    fun filaDirectoDelMenuPasaLaUrlAOtraApp() {
        firestore("""{"SESSION": {"m1": {"NOMBRE": "En vivo", "CATEGORIA": "DIRECTO", "URL": "https://tv.test/vivo", "ESTADO": true}}}""")
        val menu = abrir<Sessiones>()
        val lista = menu.findViewById<RecyclerView>(R.id.recicler)
        // Waits for exactly one row, because the list fills from Firestore only after the looper
        // runs.
        esperar { lista.childCount == 1 }
        lista.getChildAt(0).findViewById<View>(R.id.litem).performClick()
        val fuera = siguiente()!!
        assertEquals(Intent.ACTION_VIEW, fuera.action)
        assertEquals(Uri.parse("https://tv.test/vivo"), fuera.data)
        // No component is set, so the URL goes to whichever app handles it.
        assertNull(fuera.component)
    }
}
