package com.ellavex.plus.Movies

import android.content.Intent

/**
 * Opens Video_Player_Movie with a resolved URL and the current title's details taken from objeto,
 * then closes this screen.
 */
fun ReproductorWebview.openVideoPlayer(videoUrl: String?, key: String?) {
    // A null URL does nothing, so no player opens and this activity stays open.
    if (videoUrl != null) {
        val intent = Intent(this, Video_Player_Movie::class.java).apply {
            putExtra("url", videoUrl)
            putExtra("id",objeto.id)
            putExtra("tipo",objeto.type)
            // The key can be null and is passed as given under "clave".
            putExtra("clave", key)
            putExtra("capitulo",objeto.episodeId)
            putExtra("temporada",objeto.season)
            putExtra("servidor",objeto.currentServer)
            putExtra("idioma",objeto.language)
            putExtra("titulo",objeto.title)
            putExtra("detalle",objeto.description)
            putExtra("imagen",objeto.bannerImage)
        }
        startActivity(intent)
        finish() // Cierra la actividad actual
    }
}
