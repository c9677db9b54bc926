// Stand-in for ExoPlayer 2's MediaSource (exoplayer-core); only its Factory type is used.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    interface Factory {
    }
}
