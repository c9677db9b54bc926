/*
 * Checks that Television is declared in the manifest, because getActivityInfo throws for an
 * unregistered component, and that its main view is shown once the screen opens.
 */
package com.ellavex.plus

import android.content.ComponentName
import android.view.View
import com.ellavex.plus.tv.Television
import org.junit.Assert.assertTrue
import org.junit.Test

class TelevisionTest : PruebaApp() {

    @Test
    fun televisionRegistradaMuestraSuPantalla() {
        app.packageManager.getActivityInfo(ComponentName(app, Television::class.java), 0)
        val pantalla = abrir<Television>()
        assertTrue(pantalla.findViewById<View>(R.id.main).isShown)
    }
}
