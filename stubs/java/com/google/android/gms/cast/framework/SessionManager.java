// Stand-in for Google Cast's SessionManager (play-services-cast-framework): no receiver, no session.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

public class SessionManager {
    SessionManager() {
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return null;
    }
}
