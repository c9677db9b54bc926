// Stands in for androidx.constraintlayout.widget.ConstraintLayout: a FrameLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays children out as a FrameLayout and ignores the constraint attributes that AndroidX's
 * ConstraintLayout applies.
 */
public class ConstraintLayout extends android.widget.FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
