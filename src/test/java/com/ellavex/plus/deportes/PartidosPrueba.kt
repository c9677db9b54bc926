/*
 * Builds match JSON for firestore() and the time strings the screens should show. Every one of
 * them is offset from a single instant captured when the test object is built, so a document and
 * its assertions agree to the second however long the test runs.
 */
package com.ellavex.plus.deportes

import android.view.View
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * Football tests run on a device in Bogotá (UTC-5) with matches stored in Buenos Aires time (UTC-3),
 * so every kick-off shown has to be converted; the machine's own zone is put back afterwards.
 */
abstract class PartidosPrueba : PruebaApp() {
    /**
     * Read while the object is built, before zona() runs, so it still holds the machine's zone for
     * zonaOriginal().
     */
    private val zonaMaquina = TimeZone.getDefault()
    val zonaPartido: ZoneId = ZoneId.of("America/Argentina/Buenos_Aires")

    @Before
    fun zona() = TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"))

    @After
    fun zonaOriginal() = TimeZone.setDefault(zonaMaquina)

    /**
     * Fixed once per test. For example, partido("p1", 30) stores FECHAP and FECHASTAMP at ahora
     * plus 1800 seconds.
     */
    private val ahora = Instant.now()

    /** Kick-off [minutos] from the test's start. */
    fun inicio(minutos: Long): Instant = ahora.plusSeconds(minutos * 60)

    /** A FUTBOL_PARTIDOS document kicking off [minutos] from now, stored in [zona]'s time, as "id": {...}. */
    fun partido(id: String, minutos: Long, campos: String = "", zona: ZoneId = zonaPartido): String =
        """"$id": {"EQUIPO1": "Local $id", "EQUIPO2": "Visita $id", "IEQUIPO1": "", "IEQUIPO2": "", "IMAGEN": "",
            "GRUPO": "Grupo $id", "ESTADIO": "", "ZONAH": "$zona", "FECHAP": "${fechap(minutos, zona)}",
            "FECHASTAMP": {"__timestamp": "${inicio(minutos)}"}$campos}"""

    /** The kick-off [minutos] from now as the match stores it, in [zona]'s wall time. */
    fun fechap(minutos: Long, zona: ZoneId = zonaPartido, patron: String = "yyyy/MM/dd HH:mm:ss"): String =
        DateTimeFormatter.ofPattern(patron).withZone(zona).format(inicio(minutos))

    /** The kick-off as the device shows it. */
    fun hora(minutos: Long): String =
        DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of("America/Bogota")).format(inicio(minutos))

    /** The servers sheet that PartidoDetalle's "Ver partido" button opens. */
    fun servidores(detalle: PartidoDetalle): View {
        // Waits until the latest dialog is showing, then returns its window's root view so the
        // sheet's texts and rows can be read.
        detalle.findViewById<View>(R.id.extended_fab3).performClick()
        esperar { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }
}
