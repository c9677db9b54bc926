// Stands in for com.google.android.material.chip.ChipGroup: a horizontal LinearLayout.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Children never wrap onto a new row.
 */
public class ChipGroup extends android.widget.LinearLayout {
    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
