/*
 * Launches one activity and reports what it ends up showing. start points firestore.data and
 * api.url at the sample data. It then builds the launcher intent or a named one, adding extras and
 * data from system properties. It follows at most five hand-offs from screens that finish after
 * starting another. Each launch is followed by settle, which drives the main looper for five
 * seconds. The last screen's visible texts are printed and its window is saved to
 * target/start.png.
 */
package com.ellavex.plus

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.apiserver.ApiServer
import java.io.File

/**
 * The start: runs the app in Robolectric, its host, the way Android would. Not a test.
 *
 *     mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
 *         [-Dstart.activity=CLASS] [-Dstart.extras=key=value,key=value] [-Dstart.data=URI]
 *
 * Firestore reads stubs/data/firestore-sample.json and the API replacement serves
 * stubs/data/api-sample.json. The activity (the manifest's launcher by default) and each one it
 * hands on to are started in turn; then the texts of the visible views are printed and the window
 * is written as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a common phone's screen
class Start {

    @Test
    fun start() {
        // A firestore.data value given on the command line wins over the sample path.
        System.setProperty("firestore.data", System.getProperty("firestore.data", "stubs/data/firestore-sample.json"))
        // Stopped in finally, so a failed launch does not leave the server running.
        val api = ApiServer.start(File("stubs/data/api-sample.json"), 0)
        System.setProperty("api.url", api.url())
        try {
            val app = RuntimeEnvironment.getApplication()
            val clase = System.getProperty("start.activity")
            // Without start.activity the manifest's launch intent is used, and !! fails if the
            // package has none.
            val intent = if (clase.isNullOrEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            else Intent().setClassName(app, clase)
            // Entries without "=" are skipped. Each entry is split at its first "=", so "k=a=b"
            // gives key k and the String value "a=b".
            System.getProperty("start.extras")?.split(",")?.filter { "=" in it }?.forEach {
                intent.putExtra(it.substringBefore("="), it.substringAfter("="))
            }
            System.getProperty("start.data")?.let { intent.data = Uri.parse(it) }

            var activity = launch(intent)
            // A screen that hands on and finishes (the launcher, a deep link) is followed, as Android would.
            for (paso in 1..5) {
                val siguiente = shadowOf(app).nextStartedActivity
                // Stops when the screen stays open, started nothing, or started an intent without
                // a component, such as ACTION_VIEW.
                if (!activity.isFinishing || siguiente?.component == null) break
                activity = launch(siguiente)
            }
            println("== ${activity.javaClass.name}")
            textos(activity.window.decorView).forEach { println(it) }
            println("== PNG: " + captura(activity).absolutePath)
        } finally {
            api.stop()
        }
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val clase = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(clase, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until background work (HTTP, the Firestore stand-in) has settled, 5 s at most. */
    private fun settle() {
        // Always takes the full 5 s, since there is no condition to stop early. The final idle
        // runs whatever the last sleep let through.
        val fin = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The same walk as in PruebaApp: hidden views and blank texts are left out.
     */
    private fun textos(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { textos(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun captura(activity: Activity): File {
        val vista = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from failing on a view of width or height 0.
        val bitmap = Bitmap.createBitmap(vista.width.coerceAtLeast(1), vista.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        vista.draw(Canvas(bitmap))
        // The path is relative to the working directory, and each run overwrites the file.
        val archivo = File("target/start.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        archivo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return archivo
    }
}
