/*
 * Acts as a callback that takes a string result and forwards it to the player's handleResult. The
 * server list, views, three lists and saved playback position it passes along are fixed when the
 * callback is built.
 */
package com.ellavex.plus.Movies

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

class VideoPlayerMovieCallback(
    private val movie: Video_Player_Movie,
    private val servidores: List<S_servidores.Servidor>,
    private val recyclerView: RecyclerView,
    private val progressBar: ProgressBar,
    private val list1: List<Unit>,
    private val list2: List<S_servidores.Servidor?>,
    private val list3: List<Unit>,
    private val videoPosition: Long
) : (String?) -> Unit {
    /**
     * resultado may be null and is passed on unchanged, last.
     */
    override fun invoke(resultado: String?) {
        movie.handleResult(
            servidores,
            recyclerView,
            progressBar,
            list1,
            list2,
            list3,
            videoPosition,
            resultado
        )

    }
}
