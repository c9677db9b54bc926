// Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide).
package com.bumptech.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RequestManager {
    RequestManager() {
    }

    /** The image at an http(s) URL or file path (String or Uri), a drawable resource id, or a StorageReference. */
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        return new RequestBuilder(model);
    }
}
