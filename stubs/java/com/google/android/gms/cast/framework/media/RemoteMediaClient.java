// Stand-in for Google Cast's RemoteMediaClient (play-services-cast-framework); never made, as no
// receiver is found.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;

public class RemoteMediaClient {
    private RemoteMediaClient() {
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    /**
     * Returns nothing, where the real call returns a PendingResult.
     */
    public void load(@NonNull MediaInfo mediaInfo, boolean autoplay, long playPosition) {
    }

    public void registerCallback(@NonNull Callback callback) {
    }

    public void unregisterCallback(@NonNull Callback callback) {
    }
}
