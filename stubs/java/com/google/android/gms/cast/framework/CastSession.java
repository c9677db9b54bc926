// Stand-in for Google Cast's CastSession (play-services-cast-framework); never made, as no receiver
// is found.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private CastSession() {
    }

    @Nullable
    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
