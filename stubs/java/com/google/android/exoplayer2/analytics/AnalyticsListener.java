// Stand-in for ExoPlayer 2's AnalyticsListener (exoplayer-core); the stand-in player loads nothing,
// so it has no bandwidth to report.
package com.google.android.exoplayer2.analytics;

import androidx.annotation.NonNull;

public interface AnalyticsListener {
    final class EventTime {
        private EventTime() {
        }
    }

    default void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
                                     long bitrateEstimate) {
    }
}
