// Stands in for com.google.android.material.button.MaterialButton: a Button.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain Button: icon, stroke and corner attributes are ignored, unlike MaterialButton.
 */
public class MaterialButton extends android.widget.Button {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
