// Stands in for androidx.mediarouter.app.MediaRouteButton: a plain view (no routes are found here).
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;

public class MediaRouteButton extends android.view.View {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
