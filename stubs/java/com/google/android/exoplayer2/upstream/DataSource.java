// Stand-in for ExoPlayer 2's DataSource (exoplayer-common); only its Factory type is used.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    /**
     * No createDataSource here.
     */
    interface Factory {
    }
}
