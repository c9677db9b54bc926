/*
 * Shared base for the Robolectric tests. Test data goes in through system properties. firestore
 * and api write JSON to a temporary file and point firestore.data or api.url at it, and
 * apiRetenida points api.url at a local server that holds each request until a latch opens. cerrar
 * stops the servers and clears those properties after each test, so nothing carries over to the
 * next one. The other helpers open activities, drive the main looper until a condition holds, and
 * read what a screen shows or starts.
 */
package com.ellavex.plus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/**
 * Base of the tests that run the app in Robolectric: Firestore and API data of the test's own,
 * the looper run until the app's background work is done, and the texts a screen shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PruebaApp {
    /**
     * Replaced by each call to api and stopped in cerrar.
     */
    private var api: ApiServer? = null
    /**
     * Only one held server exists at a time, because apiRetenida stops the previous one.
     */
    private var retenida: HttpServer? = null
    /**
     * Robolectric's application for the running test, cast to the app's own class.
     */
    val app: ClassGlobal get() = RuntimeEnvironment.getApplication() as ClassGlobal

    /** Firestore starts from [json] (format in stubs/README.md). */
    fun firestore(json: String) {
        System.setProperty("firestore.data", archivo(json).path)
        FirebaseFirestore.reset()
    }

    /** The API replacement serves [json] (format in stubs/README.md); api.url points at it. */
    fun api(json: String) {
        // Stops the previous server, so repeated calls in one test leave a single server running.
        api?.stop()
        api = ApiServer.start(archivo(json), 0)
        System.setProperty("api.url", api!!.url())
    }

    /** Points api.url at a server that holds each request until the returned latch opens, then answers [cuerpo]. */
    fun apiRetenida(cuerpo: String, codigo: Int = 200): CountDownLatch {
        // A count of one: a single countDown releases every request held so far and every later
        // one.
        val puerta = CountDownLatch(1)
        retenida?.stop(0)
        // Port 0 binds a free port, which is read back from address.port below.
        retenida = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // No executor is set, so the handler runs on the server's own thread. await therefore
            // holds this request and any later one, never the test thread.
            createContext("/") { ex ->
                puerta.await()
                val bytes = cuerpo.toByteArray()
                // The length is sent before the body, so it must be the byte count rather than the
                // character count.
                ex.sendResponseHeaders(codigo, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        System.setProperty("api.url", "http://127.0.0.1:${retenida!!.address.port}")
        return puerta
    }

    /** The exceptions that threads leave uncaught while [bloque] runs. */
    fun caidas(bloque: () -> Unit): List<Throwable> {
        // Handler threads add to this list, so each add is synchronized.
        val errores = mutableListOf<Throwable>()
        val antes = Thread.getDefaultUncaughtExceptionHandler()
        // Only threads without their own handler reach this default handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(errores) { errores.add(e) } }
        try {
            bloque()
        } finally {
            // Restored even if bloque throws, so later tests keep the earlier handler.
            Thread.setDefaultUncaughtExceptionHandler(antes)
        }
        // Errors raised after bloque returns are not collected.
        return errores
    }

    /**
     * Writes into the "config" preferences: Booleans as booleans and anything else as its
     * toString. commit writes synchronously, so the next screen reads the values.
     */
    fun config(vararg valores: Pair<String, Any>) {
        val editor = app.getSharedPreferences("config", Activity.MODE_PRIVATE).edit()
        for ((clave, valor) in valores) when (valor) {
            is Boolean -> editor.putBoolean(clave, valor)
            else -> editor.putString(clave, valor.toString())
        }
        editor.commit()
    }

    /**
     * Deleted only when the JVM exits, so the file lasts through the whole run.
     */
    private fun archivo(json: String): File =
        File.createTempFile("datos", ".json").apply { deleteOnExit(); writeText(json) }

    @After
    fun cerrar() {
        api?.stop()
        retenida?.stop(0)
        // Each property is cleared whether or not the test set it.
        for (p in listOf("firestore.data", "api.url", "firebase.uid", "firebase.storage")) System.clearProperty(p)
    }

    /** Runs the main looper until [hecho] holds, or fails after 10 s. */
    fun esperar(hecho: () -> Boolean) {
        // For example, a condition that becomes true on the third pass returns after two sleeps of
        // 20 ms.
        val fin = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs the looper's queued tasks first, so results posted from background threads
            // arrive before hecho is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (hecho()) return
            // Checked after hecho, so a condition met at the deadline still passes.
            check(System.currentTimeMillis() < fin) { "no llegó a tiempo" }
            Thread.sleep(20)
        }
    }

    /**
     * Changes the intent it is given. setup takes the activity through create, start and resume
     * and makes it visible.
     */
    inline fun <reified T : Activity> abrir(intent: Intent = Intent()): T {
        intent.setClass(app, T::class.java)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The next activity the app asked to start, or null. */
    fun siguiente(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Walks the tree depth-first and skips anything not shown, so hidden views and their children
     * add nothing. Blank texts are left out.
     */
    fun textos(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { textos(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun textos(activity: Activity) = textos(activity.window.decorView)

    /** A request of a page, as a WebView hands it to its client. */
    fun peticion(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        // Marked as a subresource rather than the main frame.
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
