/*
 * Each test seeds Firestore first, then opens MainActivity or Sessiones and waits on visible
 * results, since the reads complete asynchronously. fila writes one SESSION document in the seed
 * JSON, menu finds the list, and abrirMenu waits for at least one laid-out row.
 */
package com.ellavex.plus

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.Juegos.Juegos
import com.ellavex.plus.Movies.Peliculas
import com.ellavex.plus.deportes.Futbol
import com.ellavex.plus.mundial.Mundial
import com.ellavex.plus.perfil.Notificaciones
import com.ellavex.plus.perfil.Perfil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The launch path: the settings loader, the home menu, its routes and its options menu. */
class InicioTest : PruebaApp() {

    /**
     * ESTADO defaults to true, so a row shows unless a test passes false.
     */
    private fun fila(id: String, nombre: String, categoria: String, estado: Boolean = true, url: String = "", imagen: String = "") =
        """"$id": {"NOMBRE": "$nombre", "DETALLE": "detalle $nombre", "IMAGEN": "$imagen", "ESTADO": $estado, "URL": "$url", "CATEGORIA": "$categoria"}"""

    private fun menu(activity: Sessiones): RecyclerView = activity.findViewById(R.id.recicler)

    private fun abrirMenu(): Sessiones {
        val activity = abrir<Sessiones>()
        // childCount counts laid-out rows, so this waits until the menu has been filled.
        esperar { menu(activity).childCount > 0 }
        return activity
    }

    @Test
    fun elLanzadorCopiaLosAjustesYAbreElMenuConLasFilasActivas() {
        // A real 4x4 PNG on disk gives the first row an image path that can actually be decoded.
        val imagen = File.createTempFile("menu", ".png").apply {
            deleteOnExit()
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The settings mix a string, a boolean, a number and a list: one of each type the launcher
        // copies.
        firestore("""{
            "CONFIG": {"APP": {"ADS": "UNITY", "emergente": false, "VERSIONES": 3, "NAMESERVER_V": ["VOE", "VOE2"]}},
            "SESSION": {${fila("1", "Cine", "PELICULAS", imagen = imagen.path)}, ${fila("2", "Juegos", "JUEGOS")},
                        ${fila("3", "Oculto", "FUTBOL", estado = false)}}
        }""")
        val lanzador = abrir<MainActivity>()
        // The launcher finishes only after the settings read completes, so this waits for the
        // copy.
        esperar { lanzador.isFinishing }

        val config = app.getSharedPreferences("config", Context.MODE_PRIVATE)
        assertEquals("UNITY", config.getString("ADS", null))
        assertFalse(config.getBoolean("emergente", true))
        assertEquals(3L, config.getLong("VERSIONES", 0))
        // The list arrives as compact JSON array text.
        assertEquals("[\"VOE\",\"VOE2\"]", config.getString("NAMESERVER_V", null))

        val intent = siguiente()!!
        assertEquals(Sessiones::class.java.name, intent.component!!.className)
        val activity = abrir<Sessiones>(intent)
        // Three rows are seeded, but ESTADO false hides Oculto, so exactly two appear.
        esperar { menu(activity).childCount == 2 }
        val textos = textos(activity)
        assertTrue(textos.containsAll(listOf("Cine", "detalle Cine", "Juegos", "detalle Juegos")))
        assertFalse(textos.contains("Oculto"))
        val imagenFila = menu(activity).getChildAt(0).findViewById<ImageView>(R.id.image)
        // The image loads asynchronously, so the test waits for the drawable.
        esperar { imagenFila.drawable != null }
    }

    @Test
    fun sinDocumentoDeAjustesElLanzadorAbreElMenuIgual() {
        firestore("""{"SESSION": {${fila("1", "Cine", "PELICULAS")}}}""")
        val lanzador = abrir<MainActivity>()
        esperar { lanzador.isFinishing }
        assertEquals(Sessiones::class.java.name, siguiente()!!.component!!.className)
        // Without CONFIG/APP, nothing at all is written to "config".
        assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun conOrigenApiElMenuVieneDeLaApiYSinoDeFirestore() {
        firestore("""{"SESSION": {${fila("1", "Desde Firestore", "PELICULAS")}}}""")
        config("ORIGENMENU" to "API")

        // The API row must replace the Firestore rows, not join them.
        api("""{"menu": [{"id": "7", "nombre": "Desde la API", "detalle": "", "imagen": "", "url": "", "categoria": "FUTBOL"}]}""")
        assertEquals(listOf("Desde la API"), textos(abrirMenu()).filter { it.startsWith("Desde") })

        // An answer that is not an array, an empty array, no server: the menu comes from Firestore.
        for (respuesta in listOf("""{"filas": 1}""", "[]", null)) {
            if (respuesta != null) api("""{"menu": $respuesta}""") else System.setProperty("api.url", "http://127.0.0.1:1")
            assertEquals(listOf("Desde Firestore"), textos(abrirMenu()).filter { it.startsWith("Desde") })
        }
    }

    @Test
    fun cadaFilaAbreSuSeccionPorCategoria() {
        firestore("""{"SESSION": {${fila("1", "a", "JUEGOS")}, ${fila("2", "b", "PELICULAS")}, ${fila("3", "c", "DIRECTO", url = "http://localhost/directo")},
            ${fila("4", "d", "NAVEGADOR2", url = "http://localhost/n2")}, ${fila("5", "e", "NAVEGADOR", url = "http://localhost/n")},
            ${fila("6", "f", "FUTBOL")}, ${fila("7", "g", "MUNDIAL")}}}""")
        val activity = abrir<Sessiones>()
        esperar { menu(activity).childCount == 7 }
        // Rows are clicked in order, and each started Intent is collected.
        val abiertos = (0 until 7).map {
            menu(activity).getChildAt(it).findViewById<android.view.View>(R.id.litem).performClick()
            siguiente()!!
        }
        // DIRECTO has no component: the row opens an implicit ACTION_VIEW on its URL, left to
        // whichever app handles it. NAVEGADOR2 goes to WebNavegador and NAVEGADOR to
        // NavegadorDirecto, each with the URL in the url extra.
        assertEquals(
            listOf(Juegos::class.java, Peliculas::class.java, null, WebNavegador::class.java, NavegadorDirecto::class.java,
                Futbol::class.java, Mundial::class.java).map { it?.name },
            abiertos.map { it.component?.className })
        assertEquals(Intent.ACTION_VIEW, abiertos[2].action)
        assertEquals("http://localhost/directo", abiertos[2].dataString)
        assertEquals("http://localhost/n2", abiertos[3].getStringExtra("url"))
        assertEquals("http://localhost/n", abiertos[4].getStringExtra("url"))
    }

    @Test
    fun unDirectoSinAppQueLoAbraLoDiceSinCerrarse() {
        firestore("""{"SESSION": {${fila("1", "a", "DIRECTO")}}}""")
        val activity = abrirMenu()
        // With checkActivities on, the shadow throws ActivityNotFoundException for intents that
        // nothing resolves, as on a device without a handler.
        shadowOf(app).checkActivities(true)
        menu(activity).getChildAt(0).findViewById<android.view.View>(R.id.litem).performClick()
        // The row has an empty URL, and the failure must surface as this toast.
        assertEquals("No hay una aplicación para abrir este enlace", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun elMenuDeOpcionesMuestraLaVersionYAbrePerfilYNotificaciones() {
        firestore("{}")
        val activity = abrir<Sessiones>()
        shadowOf(activity).clickMenuItem(R.id.menu_version)
        val dialogo = ShadowAlertDialog.getLatestAlertDialog()
        val mensaje = dialogo.findViewById<TextView>(android.R.id.message).text.toString()
        // The expected version name comes from the package manager, so the test follows the build.
        assertEquals("Estás usando la versión " + app.packageManager.getPackageInfo(app.packageName, 0).versionName, mensaje)

        shadowOf(activity).clickMenuItem(R.id.menu_perfil)
        assertEquals(Perfil::class.java.name, siguiente()!!.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.menu_notificaciones)
        assertEquals(Notificaciones::class.java.name, siguiente()!!.component!!.className)
    }

    @Test
    fun laComprobacionDeActualizacionNoAbreNadaSinActualizacion() {
        firestore("{}")
        // The permission is granted up front; with it in place, opening Sessiones must start no
        // activity, either plainly or for a result.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = abrir<Sessiones>()
        esperar { true }
        assertNull(siguiente())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
