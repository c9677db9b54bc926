// Stand-in for Glide's entry point (com.github.bumptech.glide:glide): Glide.with(context) starts a
// load; as the real one, it refuses an activity that has been destroyed.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public final class Glide {
    private Glide() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        // Makes a new manager on each call, not tied to the context's lifecycle as Glide's is.
        return new RequestManager();
    }
}
