// Stands in for com.google.android.material.appbar.CollapsingToolbarLayout: a FrameLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain FrameLayout that never collapses and draws no collapsing title, unlike Material's.
 */
public class CollapsingToolbarLayout extends android.widget.FrameLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
