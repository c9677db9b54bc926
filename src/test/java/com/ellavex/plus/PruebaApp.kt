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
import java.io.File

/**
 * Base of the tests that run the app in Robolectric: Firestore and API data of the test's own,
 * the looper run until the app's background work is done, and the texts a screen shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PruebaApp {
    private var api: ApiServer? = null
    val app: ClassGlobal get() = RuntimeEnvironment.getApplication() as ClassGlobal

    /** Firestore starts from [json] (format in stubs/README.md). */
    fun firestore(json: String) {
        System.setProperty("firestore.data", archivo(json).path)
        FirebaseFirestore.reset()
    }

    /** The API replacement serves [json] (format in stubs/README.md); api.url points at it. */
    fun api(json: String) {
        api?.stop()
        api = ApiServer.start(archivo(json), 0)
        System.setProperty("api.url", api!!.url())
    }

    fun config(vararg valores: Pair<String, Any>) {
        val editor = app.getSharedPreferences("config", Activity.MODE_PRIVATE).edit()
        for ((clave, valor) in valores) when (valor) {
            is Boolean -> editor.putBoolean(clave, valor)
            else -> editor.putString(clave, valor.toString())
        }
        editor.commit()
    }

    private fun archivo(json: String): File =
        File.createTempFile("datos", ".json").apply { deleteOnExit(); writeText(json) }

    @After
    fun cerrar() {
        api?.stop()
        for (p in listOf("firestore.data", "api.url", "firebase.uid", "firebase.storage")) System.clearProperty(p)
    }

    /** Runs the main looper until [hecho] holds, or fails after 10 s. */
    fun esperar(hecho: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (hecho()) return
            check(System.currentTimeMillis() < fin) { "no llegó a tiempo" }
            Thread.sleep(20)
        }
    }

    inline fun <reified T : Activity> abrir(intent: Intent = Intent()): T {
        intent.setClass(app, T::class.java)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The next activity the app asked to start, or null. */
    fun siguiente(): Intent? = shadowOf(app).nextStartedActivity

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
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
