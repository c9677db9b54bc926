// Stand-in for Glide's entry point (com.github.bumptech.glide:glide): Glide.with(context) starts a
// load.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Glide {
    private Glide() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return new RequestManager();
    }
}
