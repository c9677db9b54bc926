// Stand-in for AdMob's banner AdView (play-services-ads): inflates from a layout and stays empty,
// as there is no ad server to fill it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AdView extends FrameLayout {
    public AdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(@NonNull AdRequest adRequest) {
    }
}
