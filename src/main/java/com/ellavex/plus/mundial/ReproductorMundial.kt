/*
 * Creates one ExoPlayer per activity instance in onCreate, attaches it to the PlayerView and
 * starts the stream at once. onDestroy releases the player and nulls the field, so any later ?.
 * calls on player do nothing.
 */
package com.ellavex.plus.mundial

import android.app.PictureInPictureParams
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import androidx.appcompat.app.AppCompatActivity
import com.ellavex.plus.databinding.ActivityReproductorMundialBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * Plays a World Cup stream ("url_video", titled with "partidoname"), with the picture-in-picture
 * and Cast buttons of the other players.
 */
class ReproductorMundial : AppCompatActivity() {

    private lateinit var binding: ActivityReproductorMundialBinding
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReproductorMundialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra("partidoname") ?: ""

        // Without Cast on the device the button stays as it is and playback goes on.
        try {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.mediaRouteButton)
        } catch (e: Exception) {
        }
        binding.btnPip.setOnClickListener {
            // A fixed 16:9 window, whatever the stream's shape; PictureInPictureParams needs
            // Android 8.0 or later.
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }

        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        // A missing url_video becomes an empty Uri rather than null.
        player?.setMediaItem(MediaItem.fromUri(Uri.parse(intent.getStringExtra("url_video") ?: "")))
        player?.prepare()
        // Plays as soon as preparation allows, without waiting for a tap.
        player?.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the decoders and network resources; the instance cannot be used again.
        player?.release()
        player = null
    }
}
