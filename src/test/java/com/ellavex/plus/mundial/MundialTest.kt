package com.ellavex.plus.mundial

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.R
import com.ellavex.plus.mundial.ui.main.ClasificacionViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer
import java.io.File
import java.net.InetSocketAddress
import java.util.TimeZone

/** A match as the API sends it, [logo] the visitor's (the local one is not known); [extra] adds fields such as servers. */
fun partido(id: String, fase: String, local: String?, visitante: String?, fecha: String, gl: String = "", gv: String = "",
            extra: String = "", logo: String? = null) =
    """{"ID":"$id","Fase":"$fase","Local":${local?.let { "\"$it\"" }},"Visitante":${visitante?.let { "\"$it\"" }},
       "Logo L":null,"Logo V":${logo?.let { "\"$it\"" }},"GL":"$gl","GV":"$gv","Fecha/Hora":"$fecha","Sede":"Sede $id",
       "estadio":"Estadio $id","pais":"Pais","observacion":null$extra}"""

fun mundial(partidos: List<String>, equipos: String = "[]") = """{"mundial":{"equipos":$equipos,"partidos":[${partidos.joinToString(",")}]}}"""

/** Every view with [id] under [v]. */
fun <T : View> vistas(v: View, id: Int): List<T> = (if (v.id == id) listOf(v as T) else emptyList()) +
    if (v is ViewGroup) (0 until v.childCount).flatMap { vistas<T>(v.getChildAt(it), id) } else emptyList()

fun filas(v: View, id: Int): List<View> = vistas<RecyclerView>(v, id).flatMap { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

class MundialTest : PruebaApp() {
    private val zona = TimeZone.getDefault()

    private val equipos = """[
        {"nombre":"Alfa","grupo":"A","logo_url":"","fase_actual":"Campeón"},
        {"nombre":"Beta","grupo":"A","logo_url":"","fase_actual":"Semifinal-Eliminado"},
        {"nombre":"Gamma","grupo":"A","logo_url":"","fase_actual":"fases"},
        {"nombre":"Delta","grupo":"B","logo_url":"","fase_actual":"8vos"}]"""
    private val partidos = listOf(
        partido("1", "Grupo A", "Alfa", "Beta", "11/06/2026 13:00", "2", "0"),
        partido("2", "Grupo A", "Gamma", "Alfa", "12/06/2026 20:00", "1", "1"),
        partido("3", "Grupo B", "Delta", "Gamma", "12/06/2026 18:00"),
        partido("4", "Final", null, null, "19/07/2026 14:00"))

    @Before
    fun zona() = TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))

    @After
    fun restaurar() = TimeZone.setDefault(zona)

    /** An owner always resumed, for observing a view model alone. */
    private val activo = object : LifecycleOwner {
        override val lifecycle = object : Lifecycle() {
            override val currentState = State.RESUMED
            override fun addObserver(observer: LifecycleObserver) {}
            override fun removeObserver(observer: LifecycleObserver) {}
        }
    }

    /** Clicks tab [i] of the screen's tab strip, as a user does. */
    private fun pestana(mundial: Mundial, i: Int) =
        ((mundial.findViewById<ViewGroup>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(i)).performClick()

    @Test
    fun mundialShowsItsTabsAndTheGroupTablesThatOpenGroupAndTeam() {
        api(mundial(partidos, equipos))
        val mundial = abrir<Mundial>()
        assertEquals("Copa Mundial de Fútbol de 2026", mundial.supportActionBar!!.title)
        esperar { "GRUPO B" in textos(mundial) }
        val t = textos(mundial)
        assertTrue(t.containsAll(listOf("Grupos", "Fases", "Partidos", "GRUPO A", "GRUPO B")))

        // Group A ranked by points: Alfa 4, Gamma 1, Beta 0.
        val filas = filas(mundial.window.decorView, R.id.rvEquiposGrupo)
        val alfa = filas[0]
        assertEquals(listOf("1", "Alfa", "🏆 CAMPEÓN", "2", "1", "1", "0", "2", "3", "1", "4"),
            listOf(R.id.tvPosicion, R.id.tvNombreEquipo, R.id.tvFaseActual, R.id.tvPJ, R.id.tvPG, R.id.tvPE, R.id.tvPP,
                R.id.tvGD, R.id.tvGF, R.id.tvGC, R.id.tvPts).map { alfa.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("Gamma", "Beta", "Delta"), filas.drop(1).map { it.findViewById<TextView>(R.id.tvNombreEquipo).text.toString() })
        val badges = filas.map { it.findViewById<TextView>(R.id.tvFaseActual) }
        assertEquals(View.GONE, badges[1].visibility)
        assertEquals(listOf("Semifinal", "8vos"), listOf(badges[2].text.toString(), badges[3].text.toString()))
        assertEquals(Color.parseColor("#009688"), (badges[2].background as GradientDrawable).color!!.defaultColor)
        assertEquals(0.4f, filas[2].alpha)
        assertNull(filas[2].findViewById<TextView>(R.id.tvPosicion).background)

        // A card opens its group, the group its matches.
        filas(mundial.window.decorView, R.id.rvContenedorTablas)[0].performClick()
        val grupo = abrir<DetalleGrupo>(siguiente()!!)
        assertEquals("Partidos del Grupo A", grupo.supportActionBar!!.title)
        esperar { "Gamma" in textos(grupo) }
        assertEquals(listOf("Jueves, 11 de junio", "Alfa", "2", "15:00", "0", "Beta", "Grupo A | Sede 1",
            "Viernes, 12 de junio", "Gamma", "1", "22:00", "1", "Alfa", "Grupo A | Sede 2"),
            textos(grupo.findViewById(R.id.rvPartidos)))

        // A team opens its matches.
        filas[3].performClick()
        val equipo = abrir<DetalleEquipoGrupo>(siguiente()!!)
        assertEquals("Partidos de Delta", equipo.supportActionBar!!.title)
        esperar { "Delta" in textos(equipo) }
        assertEquals(listOf("Viernes, 12 de junio", "Delta", "20:00", "Gamma", "Grupo B | Sede 3"), textos(equipo.findViewById(R.id.rvPartidos)))
    }

    @Test
    fun clasificacionShowsTheOpenPhasesInOrderEachWithItsMatches() {
        firestore("""{"FASESMUNDIAL":{
            "f1":{"nombre":"Final","estado":true,"orden":3,"search":"Final"},
            "f2":{"nombre":"Octavos","estado":false,"orden":2,"search":"8vos"},
            "f3":{"nombre":"Grupos","estado":true,"orden":1,"search":"Fase de Grupos"}}}""")
        api(mundial(partidos, equipos))
        val mundial = abrir<Mundial>()
        pestana(mundial, 1)
        esperar { filas(mundial.window.decorView, R.id.rvPartidosFase).size == 7 }
        val fases = vistas<View>(mundial.window.decorView, R.id.tabLayoutFases)[0]
        assertEquals(listOf("Grupos", "Final"), textos(fases))
        val (grupos, final) = vistas<RecyclerView>(mundial.window.decorView, R.id.rvPartidosFase)
        assertEquals(listOf("Jueves, 11 de jun. 2026", "Viernes, 12 de jun. 2026"), textos(grupos).filter { "jun." in it })
        assertEquals(listOf("Domingo, 19 de jul. 2026", "A definir", "16:00", "A definir", "Final | Sede 4"), textos(final))
    }

    @Test
    fun partidosMundialPagesByTwentyDropsRepeatsAndOpensAMatch() {
        // Page one holds 1..20; page two repeats 5 and adds 21.
        val lista = (1..20).map { partido("$it", "Grupo A", "L$it", "V$it", "11/06/2026 13:00") } +
            partido("5", "Grupo A", "L5", "V5", "11/06/2026 13:00") + partido("21", "Grupo B", "L21", "V21", "12/06/2026 13:00")
        api(mundial(lista))
        val mundial = abrir<Mundial>()
        pestana(mundial, 2)
        val rv = vistas<RecyclerView>(mundial.window.decorView, R.id.rvPartidos)[0]
        esperar { rv.childCount == 21 }
        rv.scrollBy(0, 100_000)
        esperar { rv.childCount == 23 }
        val t = textos(rv)
        assertEquals(listOf("Jueves, 11 de jun. 2026", "Viernes, 12 de jun. 2026"), t.filter { "jun." in it })
        assertEquals(1, t.count { it == "L5" })
        assertEquals(listOf("L21", "15:00", "V21", "Grupo B | Sede 21"), t.takeLast(4))

        rv.getChildAt(22).performClick()
        val intent = siguiente()!!
        assertEquals(DetallePartidoMundial::class.java.name, intent.component!!.className)
        assertEquals("21", intent.getStringExtra("idpartido"))
    }

    @Test
    fun oneFlingAsksForTheNextPageOnce() {
        val pedidos = java.util.Collections.synchronizedList(mutableListOf<Int>())
        val servidor = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        servidor.createContext("/") { ex ->
            val pedido = JSONObject(ex.requestBody.reader().readText())
            val offset = pedido.getInt("offset").also { if (pedido.getString("query") == "consultar_partidos") pedidos += it }
            val cuerpo = (offset + 1..offset + 20).joinToString(",", "[", "]") { partido("$it", "Grupo A", "L$it", "V$it", "11/06/2026 13:00") }.toByteArray()
            ex.sendResponseHeaders(200, cuerpo.size.toLong())
            ex.responseBody.use { it.write(cuerpo) }
        }
        servidor.start()
        System.setProperty("api.url", "http://127.0.0.1:${servidor.address.port}")
        try {
            val mundial = abrir<Mundial>()
            pestana(mundial, 2)
            val rv = mundial.findViewById<RecyclerView>(R.id.rvPartidos)
            esperar { rv.childCount == 21 }
            // Two downward scroll events before the looper runs again.
            rv.scrollBy(0, 100_000)
            rv.scrollBy(0, -10)
            rv.scrollBy(0, 10)
            esperar { rv.childCount == 41 }
            Thread.sleep(300)
            assertEquals(listOf(0, 20), pedidos.toList())
        } finally {
            servidor.stop(0)
        }
    }

    @Test
    fun standingsListenOnceHoweverOftenTheirViewIsMade() {
        firestore("""{"FASESMUNDIAL":{"f1":{"nombre":"Final","estado":true,"orden":1,"search":"Final"}}}""")
        val modelo = ClasificacionViewModel()
        var avisos = 0
        modelo.fasesVisibles.observe(activo) { avisos++ }
        modelo.escucharFases()
        modelo.escucharFases()
        esperar { avisos > 0 }
        FirebaseFirestore.getInstance().collection("FASESMUNDIAL").document("f1").update("nombre", "Gran final")
        esperar { modelo.fasesVisibles.value!![0].nombre == "Gran final" }
        assertEquals(2, avisos)
    }

    @Test
    fun aPageThatFailsIsAskedForAgain() {
        val datos = File.createTempFile("mundial", ".json").apply { deleteOnExit() }
        datos.writeText(mundial((1..21).map { partido("$it", "Grupo A", "L$it", "V$it", "11/06/2026 13:00") }))
        var servidor = ApiServer.start(datos, 0)
        System.setProperty("api.url", servidor.url())
        try {
            val mundial = abrir<Mundial>()
            pestana(mundial, 2)
            val rv = mundial.findViewById<RecyclerView>(R.id.rvPartidos)
            esperar { rv.childCount == 21 }
            servidor.stop()
            rv.scrollBy(0, 100_000)
            esperar { ShadowToast.getLatestToast() != null }
            assertEquals(21, rv.childCount)
            servidor = ApiServer.start(datos, servidor.port())
            rv.scrollBy(0, -100_000)
            rv.scrollBy(0, 100_000)
            esperar { "L21" in textos(rv) }
        } finally {
            servidor.stop()
        }
    }

    @Test
    fun theBadgeNamesAndColoursEachPhase() {
        val fases = mapOf("campeon-eliminado" to ("🏆 CAMPEÓN" to "#FFD700"), "Subcampeón" to ("🥈 2do PUESTO" to "#C0C0C0"),
            "tercer puesto" to ("🥉 3er PUESTO" to "#CD7F32"), "FINAL" to ("🔥 FINALISTA" to "#E91E63"),
            "16vos" to ("16vos" to "#9C27B0"), "4tos" to ("4tos" to "#FF9800"), "Repechaje" to ("Repechaje" to "#607D8B"))
        val rv = RecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        rv.adapter = TablaPosicionesAdapter(fases.keys.map { Posicion(it, "A", "", it, 0, 0, 0, 0, 0, 0, 0, 0) })
        for ((i, esperado) in fases.values.withIndex()) {
            val badge = rv.getChildAt(i).findViewById<TextView>(R.id.tvFaseActual)
            assertEquals(esperado.first, badge.text.toString())
            assertEquals(Color.parseColor(esperado.second), (badge.background as GradientDrawable).color!!.defaultColor)
        }
        assertEquals(1f, rv.getChildAt(0).findViewById<View>(R.id.lytContenedorFila).alpha)
    }

    @Test
    fun groupAndTeamScreensSayWhenNothingMatches() {
        api(mundial(partidos))
        // A group screen started without its extra asks for no "null" group.
        val grupo = abrir<DetalleGrupo>()
        assertEquals("Partidos del Grupo ", grupo.supportActionBar!!.title)
        esperar { ShadowToast.getTextOfLatestToast() == "No hay partidos para Grupo " }
        abrir<DetalleEquipoGrupo>(Intent().putExtra("equipo", "Nadie"))
        esperar { ShadowToast.getTextOfLatestToast() == "No hay partidos para Nadie" }
        // Team names match whatever their case.
        val equipo = abrir<DetalleEquipoGrupo>(Intent().putExtra("equipo", "alfa"))
        esperar { equipo.findViewById<RecyclerView>(R.id.rvPartidos).childCount == 4 }
    }
}
