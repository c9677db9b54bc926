// Stand-in for ExoPlayer 2's DefaultTimeBar (exoplayer-ui): a view in the controller layout that draws
// nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DefaultTimeBar extends View {
    public DefaultTimeBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
