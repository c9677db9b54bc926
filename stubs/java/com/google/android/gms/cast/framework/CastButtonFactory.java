// Stand-in for Google Cast's CastButtonFactory (play-services-cast-framework). The real one takes an
// androidx.mediarouter MediaRouteButton; with no receiver to route to, the button is left as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.View;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, View mediaRouteButton) {
    }
}
