// Stand-in for ExoPlayer 2's ExoPlayer (exoplayer-core): a player that keeps its state (media item,
// playback state, play-when-ready, position) without fetching or decoding anything.
package com.google.android.exoplayer2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void addAnalyticsListener(@NonNull AnalyticsListener listener);

    /** Stand-in only, for tests: the factory given to the Builder. */
    MediaSource.Factory getMediaSourceFactory();

    final class Builder {
        private MediaSource.Factory mediaSourceFactory;

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public Builder setMediaSourceFactory(@NonNull MediaSource.Factory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        @NonNull
        public ExoPlayer build() {
            return new ExoPlayerImpl(mediaSourceFactory);
        }
    }
}
