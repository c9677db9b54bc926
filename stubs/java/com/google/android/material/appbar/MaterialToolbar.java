// Stands in for com.google.android.material.appbar.MaterialToolbar: the toolbar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain Toolbar: titleCentered and navigationIconTint are ignored, unlike MaterialToolbar.
 */
public class MaterialToolbar extends androidx.appcompat.widget.Toolbar {
    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
