// Stand-in for Google Cast's MediaInfo (play-services-cast): what a receiver would play.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    /**
     * Unlike the real class, there are no getters here, so these values can't be read back.
     */
    private final String contentId;
    private String contentType;
    private int streamType;
    private MediaMetadata metadata;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(@NonNull String contentId) {
            info = new MediaInfo(contentId);
        }

        @NonNull
        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        @NonNull
        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        @NonNull
        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        @NonNull
        public MediaInfo build() {
            return info;
        }
    }
}
