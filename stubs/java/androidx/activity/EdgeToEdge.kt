// Stands in for androidx.activity's enableEdgeToEdge (activity-ktx): content drawn behind
// transparent system bars.
package androidx.activity

import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * AndroidX always stops the decor from fitting system windows; this stub does so only when there
 * is no framework action bar.
 */
fun ComponentActivity.enableEdgeToEdge() {
    // AppCompat's own decor keeps content below its action bar; the framework's bar, which the
    // AppCompatActivity stand-in uses, does so only while the decor fits the system windows.
    if (actionBar == null) WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
