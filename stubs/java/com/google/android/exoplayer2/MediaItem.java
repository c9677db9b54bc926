// Stand-in for ExoPlayer 2's MediaItem (exoplayer-common): what to play; localConfiguration holds
// its URI and MIME type, as in the real class.
package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * No equals or hashCode here, so two items for the same URI are unequal, unlike ExoPlayer's
 * MediaItem, which compares by value.
 */
public final class MediaItem {
    public static final class LocalConfiguration {
        public final Uri uri;
        @Nullable
        public final String mimeType;

        private LocalConfiguration(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    @Nullable
    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    @NonNull
    public static MediaItem fromUri(@NonNull Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;

        @NonNull
        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        @NonNull
        public Builder setMimeType(@Nullable String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        @NonNull
        public MediaItem build() {
            return new MediaItem(uri == null ? null : new LocalConfiguration(uri, mimeType));
        }
    }
}
