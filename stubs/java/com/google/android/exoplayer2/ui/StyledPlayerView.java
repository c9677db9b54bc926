// Stand-in for ExoPlayer 2's StyledPlayerView (exoplayer-ui): behaves as the PlayerView stand-in.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Extends PlayerView here, while the real StyledPlayerView extends FrameLayout.
 */
public class StyledPlayerView extends PlayerView {
    public StyledPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
