// Stand-in for ExoPlayer 2's Player (exoplayer-common): the player's state and its listeners.
package com.google.android.exoplayer2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(@NonNull PlaybackException error) {
        }
    }

    void addListener(@NonNull Listener listener);

    void setMediaItem(@NonNull MediaItem mediaItem);

    @Nullable
    MediaItem getCurrentMediaItem();

    void prepare();

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    void pause();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void stop();

    void release();
}
