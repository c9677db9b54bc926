// Stands in for androidx.cardview.widget.CardView: a FrameLayout.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws no card background, corners or elevation, unlike AndroidX's CardView; it lays children out
 * as a plain FrameLayout.
 */
public class CardView extends android.widget.FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
