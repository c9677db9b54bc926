/*
 * Fetches a video source from the series' per-language servers, then on the main thread dismisses
 * the loading dialog and, when a source exists, plays it with the episode details.
 */
package com.ellavex.plus.Movies

import android.app.AlertDialog
import com.google.firebase.firestore.DocumentSnapshot
import com.ellavex.plus.clases.O_Peliculas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAnteriorCapitulo(movie: Video_Player_Movie, serie: O_Peliculas, loadingDialog: AlertDialog, document: DocumentSnapshot) {
    val api = Api_Token_Video(movie.applicationContext)
    val video = api.getVideo(serie.serversByLanguage)

    // getVideo runs on the caller's dispatcher; only these UI steps switch to Main.
    withContext(Dispatchers.Main){
        loadingDialog.dismiss()
        if(video != null) {
            movie.tajustes.text="${video.idioma.uppercase()} - ${video.servidor.uppercase()}"
            movie.url=video.url
            movie.objeto.title = "${document.get("NOMBRE")}"
            movie.objeto.description = "${document.get("DETALLE")}"
            movie.objeto.posterImage="${document.get("IMG")}"
            // The URL is stored first, then setup, then casting.
            movie.setupVideoPlayer(video.url)
            movie.castMediaToDevice()

        }


    }

}
