// Stands in for com.google.android.material.imageview.ShapeableImageView: an ImageView.
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain ImageView: shapeAppearance and stroke are ignored, so nothing is clipped.
 */
public class ShapeableImageView extends android.widget.ImageView {
    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
