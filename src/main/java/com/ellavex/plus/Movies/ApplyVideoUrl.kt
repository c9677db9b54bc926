package com.ellavex.plus.Movies

import android.widget.Toast

internal fun loadVideoUrl(
    videoUrl: String?,
    movie: Video_Player_Movie,
    position:Long,
    idioma:String,
    servidor:String,

) {
    if (videoUrl != null) {
        movie.updateVideoPlayer(videoUrl)
        movie.url=videoUrl
        movie.castMediaToDevice()
        // The seek comes after the new URL is loaded, so position applies to the new source.
        movie.player.seekTo(position)
        movie.updateTextView(idioma,servidor)
    } else {
        Toast.makeText(movie, "No se pudo cargar el video", Toast.LENGTH_SHORT).show()
    }
}
