// Stand-in for ExoPlayer 2's player implementation (exoplayer-core): prepare() goes to
// STATE_BUFFERING and, on the main thread's next turn, STATE_READY (a URI without a scheme fails
// instead); while ready and playing, the position advances with the clock. Media is never loaded,
// so the duration stays unknown.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

final class ExoPlayerImpl implements ExoPlayer {
    /** C.TIME_UNSET. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final MediaSource.Factory mediaSourceFactory;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long position;
    private long since;

    ExoPlayerImpl(MediaSource.Factory mediaSourceFactory) {
        this.mediaSourceFactory = mediaSourceFactory;
    }

    @Override
    public MediaSource.Factory getMediaSourceFactory() {
        return mediaSourceFactory;
    }

    @Override
    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void addAnalyticsListener(@NonNull AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    @Override
    public void setMediaItem(@NonNull MediaItem item) {
        sync();
        mediaItem = item;
        position = 0;
        if (state != STATE_IDLE) load();
    }

    @Nullable
    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    @Override
    public void prepare() {
        if (state == STATE_IDLE && mediaItem != null && !released) load();
    }

    private void load() {
        setState(STATE_BUFFERING);
        MediaItem loading = mediaItem;
        if (loading.localConfiguration.uri.getScheme() == null) {
            // A URI without a scheme names a local file, and there is none: after a moment the
            // load fails and the player goes idle, as ExoPlayer's does.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (state != STATE_BUFFERING || mediaItem != loading) return;
                setState(STATE_IDLE);
                PlaybackException error = new PlaybackException("Source error", null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
                for (Listener l : new ArrayList<>(listeners)) l.onPlayerError(error);
            }, 100);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state == STATE_BUFFERING && mediaItem == loading) setState(STATE_READY);
        });
    }

    private void setState(int newState) {
        sync();
        state = newState;
        for (Listener l : new ArrayList<>(listeners)) l.onPlaybackStateChanged(newState);
    }

    /** Brings the position up to now, from where the next stretch of playing starts. */
    private void sync() {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        sync();
        // No listener is told, while ExoPlayer reports onPlayWhenReadyChanged and
        // onIsPlayingChanged.
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long positionMs) {
        sync();
        // The position changes at once with no buffering and no onPositionDiscontinuity callback,
        // unlike ExoPlayer.
        position = Math.max(0, positionMs);
    }

    @Override
    public long getCurrentPosition() {
        // Never capped and STATE_ENDED is never reached, unlike ExoPlayer, which stops at the end
        // of the media.
        return isPlaying() ? position + SystemClock.elapsedRealtime() - since : position;
    }

    @Override
    public long getDuration() {
        return TIME_UNSET;
    }

    @Override
    public void stop() {
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        released = true;
        listeners.clear();
        analyticsListeners.clear();
    }
}
