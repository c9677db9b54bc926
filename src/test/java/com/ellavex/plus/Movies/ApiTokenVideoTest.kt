/*
 * Checks Api_Token_Video, which turns a host's embed page into a playable stream link (setvideo),
 * picks the first server that resolves across languages (getVideo), and resolves Dood pages
 * (getVideoDoodStream). Hosts serves the canned pages of PAGINAS from a loopback HttpServer. Its
 * grupos writes the "config" and "app" preferences that turn host groups on and map their domains
 * to paths on that server. Each test calls grupos before resolving, and @After stops the server
 * that every test instance creates.
 */
package com.ellavex.plus.Movies

import android.content.Context
import com.ellavex.plus.PruebaApp
import com.ellavex.plus.clases.O_Pelicula_Servidor
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Base64
import kotlin.concurrent.thread

/** Host pages served from this machine: path -> page, where "{base}" stands for the server's own URL. */
class Hosts(paginas: Map<String, String>) {
    /**
     * Loopback address with port 0, so the system chooses a free port.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * base serves two purposes: the tests build URLs from it, and each page's "{base}" is replaced
     * with it before sending.
     */
    val base = "http://${server.address.hostString}:${server.address.port}"

    init {
        // A path not in the map gets 404 with length -1, which tells HttpServer to send no body;
        // missing pages such as /wish/e/nada rely on this.
        server.createContext("/") { ex ->
            val pagina = paginas[ex.requestURI.path]?.replace("{base}", base)?.toByteArray()
            ex.sendResponseHeaders(if (pagina == null) 404 else 200, pagina?.size?.toLong() ?: -1)
            ex.responseBody.use { if (pagina != null) it.write(pagina) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Every group on but [apagados], each group's domain a path here and its name list one name. */
    fun grupos(context: Context, vararg apagados: String) {
        // For each group letter, DOMINIOS_<letter> holds a one-element JSON array with
        // base/<host>/, SERVER_<letter> is false only for letters in apagados, and
        // NAMESERVER_<letter> holds the upper-cased host, except fm, which is named FILEMOON.
        val config = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
        for ((g, host) in mapOf("D" to "dood", "V" to "voe", "W" to "wish", "F" to "fm", "L" to "lulu")) {
            config.putString("DOMINIOS_$g", "[\"$base/$host/\"]").putBoolean("SERVER_$g", g !in apagados)
                .putString("NAMESERVER_$g", "[\"${if (host == "fm") "FILEMOON" else host.uppercase()}\"]")
        }
        // commit writes synchronously, so the resolver sees the values at once.
        config.commit()
        // URL_DOOD points at /dood, so the '/pass_md5/...' path in a Dood page is fetched under
        // it.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("URL_DOOD", "$base/dood").commit()
    }

    companion object {
        /** A page of each host kind the resolver knows; the streams are never fetched. */
        val PAGINAS = mapOf(
            "/dood/e/d1" to "<script>\$.get('/pass_md5/77-d1', function(d){ play(d + '?token=tk9&expiry=' + Date.now()) })</script>",
            "/dood/pass_md5/77-d1" to "https://cdn.invalid/dood.mp4",
            "/dood/e/d2" to "<script>\$.get('/pass_md5/78-d2', function(d){ play(d + '?token=tk9&expiry=' + Date.now()) })</script>",
            "/voe/e/v1" to "<script>window.location.href = '{base}/voe/real';</script>",
            "/voe/real" to "var s = {'hls': '${Base64.getEncoder().encodeToString("https://cdn.invalid/voe/master.m3u8".toByteArray())}'};",
            "/wish/e/w1" to empacado("wish"),
            "/fm/e/f1" to "<iframe width=\"640\" src=\"{base}/fm/frame\"></iframe>",
            "/fm/frame" to empacado("filemoon"),
            "/fm/e/f2" to "<iframe src=\"/fm/frame\"></iframe>",
            "/lulu/e/l1" to "sources: [{file:\"https://cdn.invalid/lulu/master.m3u8\"}]",
            "/seeke/s1" to "a https://cdn.invalid/microframe-ld/index.m3u8 b https://cdn.invalid/microframe-sd/index.m3u8",
            "/seeke/vacia" to "<p>sin enlaces</p>",
        )

        /** A P.A.C.K.E.R. script whose unpacked text names https://cdn.invalid/[host]/master.m3u8. */
        private fun empacado(host: String) =
            "<script>eval(function(p,a,c,k,e,d){return p}('file:\"0://1.2/3/4.5\"',10,6,'https|cdn|invalid|$host|master|m3u8'.split('|'),0,{}))</script>"
    }
}

class ApiTokenVideoTest : PruebaApp() {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val hosts = Hosts(Hosts.PAGINAS)
    private val base = hosts.base

    @After
    fun parar() = hosts.stop()

    /**
     * A server entry with just a name and an embed URL, as getVideo receives them.
     */
    private fun servidor(nombre: String, url: String) = O_Pelicula_Servidor().apply { this.nombre = nombre; this.url = url }

    @Test
    fun resuelveCadaClaseDeServidorYPrefiereSeeke() {
        hosts.grupos(app)
        val api = Api_Token_Video(app)
        // The Dood link is the pass_md5 body plus a token and a Date.now() expiry, so only its
        // shape can be matched.
        val dood = api.setvideo("$base/dood/e/d1")!!
        assertTrue(dood, Regex("https://cdn\\.invalid/dood\\.mp4\\?token=tk9&expiry=\\d+").matches(dood))
        // Spaces around the URL are tolerated.
        assertEquals("https://cdn.invalid/voe/master.m3u8", api.setvideo(" $base/voe/e/v1 "))
        assertEquals("https://cdn.invalid/wish/master.m3u8", api.setvideo("$base/wish/e/w1"))
        assertEquals("https://cdn.invalid/filemoon/master.m3u8", api.setvideo("$base/fm/e/f1"))
        // A relative iframe src is resolved against the page and reaches the same packed frame as
        // the absolute one.
        assertEquals("https://cdn.invalid/filemoon/master.m3u8", api.setvideo("$base/fm/e/f2"))
        assertEquals("https://cdn.invalid/lulu/master.m3u8", api.setvideo("$base/lulu/e/l1"))

        // SEEKE wins although voe comes first. Of the two m3u8 links on its page, the second one
        // (microframe-sd) is the one expected.
        val servidores = mapOf("LATINO" to listOf(servidor("voe", "$base/voe/e/v1"), servidor("seeke", "$base/seeke/s1")))
        assertEquals(
            Api_Token_Video.VideoData("seeke", "LATINO", "https://cdn.invalid/microframe-sd/index.m3u8"),
            api.getVideo(servidores)
        )
    }

    @Test
    fun soloLosGruposActivosYSiFallaUnoPruebaElSiguiente() {
        hosts.grupos(app, "V")
        val api = Api_Token_Video(app)
        // Voe resolves to null while group V is off, and a path outside every configured domain
        // resolves to null too.
        assertNull(api.setvideo("$base/voe/e/v1"))
        assertNull(api.setvideo("$base/otro/e/x"))
        // A link wrapped in another's url= parameter resolves the wrapped one.
        assertEquals("https://cdn.invalid/wish/master.m3u8", api.setvideo("$base/ver?url=$base/wish/e/w1"))

        // SEEKE without a stream falls through to the groups: V is off, W's page is missing, so F plays
        // before D although D comes first in the list; SUBTITULADO is only tried after LATINO.
        val servidores = mapOf(
            "SUBTITULADO" to listOf(servidor("lulu", "$base/lulu/e/l1")),
            "LATINO" to listOf(
                servidor("SEEKE", "$base/seeke/vacia"), servidor("dood", "$base/dood/e/d2"),
                servidor("voe", "$base/voe/e/v1"), servidor("wish", "$base/wish/e/nada"), servidor("fm", "$base/fm/e/f1")
            )
        )
        // The result keeps the server name as listed ("fm") and the language key it came from.
        assertEquals(Api_Token_Video.VideoData("fm", "LATINO", "https://cdn.invalid/filemoon/master.m3u8"), api.getVideo(servidores))
        // Dood's second page missing gives no link rather than a token alone.
        hosts.grupos(app, "V", "F")
        // The same api instance sees the new flags, so group settings are read during getVideo,
        // not when the resolver is built. With V and F off, Dood's missing pass_md5 and W's 404,
        // LATINO yields nothing and lulu under SUBTITULADO is used.
        assertEquals(Api_Token_Video.VideoData("lulu", "SUBTITULADO", "https://cdn.invalid/lulu/master.m3u8"), api.getVideo(servidores))
    }

    @Test
    fun unaPaginaCortadaNoDetieneLaBusqueda() {
        hosts.grupos(app)
        // Every answer ends after a few of the 100 bytes it announces.
        val cortado = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
        // A daemon thread does not keep the JVM alive. Once the socket is closed, accept throws,
        // runCatching turns that into null, and the loop ends.
        thread(isDaemon = true) {
            while (!cortado.isClosed) runCatching { cortado.accept() }.getOrNull()?.use { s ->
                val entrada = s.getInputStream().bufferedReader()
                // Reads the request headers up to the blank line before replying.
                while (!entrada.readLine().isNullOrEmpty()) { }
                // Announces 100 bytes but sends five, then use closes the socket.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nhttps".toByteArray())
            }
        }
        val otro = "http://${cortado.inetAddress.hostAddress}:${cortado.localPort}"
        val api = Api_Token_Video(app)
        // SEEKE points at the truncated server, so the search must carry on to lulu.
        val servidores = mapOf("LATINO" to listOf(servidor("SEEKE", "$otro/s1"), servidor("lulu", "$base/lulu/e/l1")))
        assertEquals(Api_Token_Video.VideoData("lulu", "LATINO", "https://cdn.invalid/lulu/master.m3u8"), api.getVideo(servidores))
        // Points the Dood base at the truncated server, so the Dood lookup meets the same cut-off
        // answer and returns null instead of throwing.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("URL_DOOD", otro).commit()
        assertNull(api.getVideoDoodStream("$otro/e/d1"))
        // Closing the socket also ends the accept loop above.
        cortado.close()
    }
}
