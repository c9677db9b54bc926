// Stands in for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton: a button.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain button with no FAB shape, elevation or extend/shrink animation.
 */
public class ExtendedFloatingActionButton extends com.google.android.material.button.MaterialButton {
    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
