// Stand-in for ExoPlayer 2's DefaultMediaSourceFactory (exoplayer-core): keeps the DataSource.Factory
// the player's media would be read through.
package com.google.android.exoplayer2.source;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(@NonNull DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Stand-in only, for tests: the factory given. */
    @NonNull
    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
