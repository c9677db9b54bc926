// Stands in for com.google.android.material.R: the id of a bottom sheet dialog's sheet.
package com.google.android.material;

import android.view.View;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int design_bottom_sheet = View.generateViewId();

        private id() {
        }
    }
}
