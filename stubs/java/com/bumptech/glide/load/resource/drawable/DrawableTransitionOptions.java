// Stand-in for Glide's DrawableTransitionOptions (com.github.bumptech.glide:glide): withCrossFade()
// makes the RequestBuilder stand-in fade from the placeholder to the loaded image.
package com.bumptech.glide.load.resource.drawable;

import androidx.annotation.NonNull;

public final class DrawableTransitionOptions {
    private DrawableTransitionOptions() {
    }

    @NonNull
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
