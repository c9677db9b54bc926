// Stand-in for Play services' WebImage (play-services-base): an image at a URL.
package com.google.android.gms.common.images;

import android.net.Uri;

import androidx.annotation.NonNull;

public final class WebImage {
    /**
     * No getUrl here.
     */
    private final Uri url;

    public WebImage(@NonNull Uri url) {
        this.url = url;
    }
}
