/*
 * Checks the SERIES catalogue of CatalogoSecciones: Recientes, Top 10, Tendencias, one row per
 * category and Joyas, filled either from Firestore or, with ORIGENCATALOGO "api", from the API
 * request of each section. Sections are filled asynchronously and each fills on its own, so the
 * tests wait for the row counts they need. Tapping a card opens SerieDetalle with the card's id
 * and name.
 */
package com.ellavex.plus.Movies

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogoSeccionesTest : PruebaApp() {

    /** Series in Firestore: "Sin imagen" lacks IMG, so no section shows it and Terror stays empty. */
    private val datos = """{"SERIES": {
        "f1": {"NOMBRE": "Firestore uno", "IMG": "x", "VISTAS": 5, "CATEGORIAS": ["ACCION"], "ESTADOSERIE": "SI",
               "FECHA": {"__timestamp": "2026-01-01T00:00:00Z"}},
        "f2": {"NOMBRE": "Firestore dos", "IMG": "x", "VISTAS": 9, "CATEGORIAS": ["COMEDIA"], "NUEVATEMPORADA": "S",
               "FECHA": {"__timestamp": "2026-01-02T00:00:00Z"}},
        "f3": {"NOMBRE": "Sin imagen", "VISTAS": 1, "CATEGORIAS": ["TERROR"], "FECHA": {"__timestamp": "2026-01-03T00:00:00Z"}}
    }}"""

    /** Opens the catalogue as the search tab's Series button does. */
    private fun abrirSeries() = abrir<CatalogoSecciones>(Intent()
        .putExtra("TIPO_CATALOGO", "SERIES").putExtra("TITULO_PANTALLA", "Series"))

    /**
     * Reads txtTitulo only from the cards that are laid out, which is enough here because every
     * row holds at most two.
     */
    private fun titulos(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtTitulo).text.toString() }

    @Test
    fun lasSeccionesSalenDeFirestoreYUnToqueAbreElDetalle() {
        firestore(datos)
        val a = abrirSeries()
        val joyas = a.findViewById<RecyclerView>(R.id.rvJoyas)
        // Joyas is the section the test waits on; once it has both series that carry IMG, the
        // other rows are read.
        esperar { joyas.childCount == 2 }
        val textos = textos(a)
        assertTrue(textos.containsAll(listOf("Series", "Recientes", "Top 10", "Tendencias", "Acción", "Comedia", "Joyas")))
        assertFalse("Terror" in textos)
        // Recientes goes newest first, so f2 comes before f1; Top 10 sorts by VISTAS, so 9 comes
        // before 5.
        assertEquals(listOf("Firestore dos", "Firestore uno"), titulos(a.findViewById(R.id.rvRecientes)))
        assertEquals(listOf("Firestore dos", "Firestore uno"), titulos(a.findViewById(R.id.rvTop10)))
        assertEquals(listOf("Firestore dos", "Firestore uno"), titulos(joyas))
        // f2, the only series with NUEVATEMPORADA, shows txtBadge and hides txtBadgeCapitulos.
        assertEquals(View.VISIBLE, joyas.getChildAt(0).findViewById<View>(R.id.txtBadge).visibility)
        assertEquals(View.GONE, joyas.getChildAt(0).findViewById<View>(R.id.txtBadgeCapitulos).visibility)

        val accion = a.findViewById<RecyclerView>(R.id.rvAccion)
        assertEquals(listOf("Firestore uno"), titulos(accion))
        // f1, whose ESTADOSERIE is "SI", shows txtBadgeCapitulos in Acción.
        assertEquals(View.VISIBLE, accion.getChildAt(0).findViewById<View>(R.id.txtBadgeCapitulos).visibility)
        accion.getChildAt(0).performClick()
        val intent = siguiente()!!
        assertEquals(SerieDetalle::class.java.name, intent.component!!.className)
        assertEquals("f1", intent.getStringExtra("id"))
        assertEquals("Firestore uno", intent.getStringExtra("nombre"))
    }

    @Test
    fun conLaApiCadaSeccionQueFallaVuelveAFirestore() {
        firestore(datos)
        // "Api dos" has no categories, so the server fails the category sections.
        api("""{"contenido": [
            {"id": "a1", "tipo": "SERIE", "nombre": "Api uno", "img": "", "fecha": "2026-01-01", "vistas": 3, "categorias": ["ACCION"]},
            {"id": "a2", "tipo": "SERIE", "nombre": "Api dos", "img": "", "fecha": "2026-01-02", "vistas": 1}]}""")
        config("ORIGENCATALOGO" to "api")
        val a = abrirSeries()
        val recientes = a.findViewById<RecyclerView>(R.id.rvRecientes)
        val accion = a.findViewById<RecyclerView>(R.id.rvAccion)
        val top10 = a.findViewById<RecyclerView>(R.id.rvTop10)
        // Each section is its own request: all of them are waited for.
        esperar { recientes.childCount == 2 && accion.childCount == 1 && top10.childCount == 2 }
        assertEquals(listOf("Api dos", "Api uno"), titulos(recientes))
        assertEquals(listOf("Api uno", "Api dos"), titulos(top10))
        // Acción falls back to Firestore, so it shows f1 and not the API's a1.
        assertEquals(listOf("Firestore uno"), titulos(accion))
        recientes.getChildAt(0).performClick()
        // A card from the API carries the API's own id.
        assertEquals("a2", siguiente()!!.getStringExtra("id"))
    }
}
