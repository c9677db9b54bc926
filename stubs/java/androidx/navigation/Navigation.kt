// Stands in for androidx.navigation.findNavController (navigation-runtime-ktx): the NavController held
// by the view with the id, or by one of its parents.
package androidx.navigation

import android.app.Activity
import android.view.View

fun Activity.findNavController(viewId: Int): NavController {
    // A missing view id throws IllegalStateException here, not the library's
    // IllegalArgumentException.
    var view: View? = findViewById(viewId)
    while (view != null) {
        (view.tag as? NavController)?.let { return it }
        view = view.parent as? View
    }
    throw IllegalStateException("Activity $this does not have a NavController set on $viewId")
}
