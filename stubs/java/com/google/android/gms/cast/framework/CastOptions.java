// Stand-in for Google Cast's CastOptions (play-services-cast-framework).
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;

public class CastOptions {
    /**
     * No getReceiverApplicationId here to read this back.
     */
    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public static final class Builder {
        private String receiverApplicationId;

        @NonNull
        public Builder setReceiverApplicationId(@NonNull String id) {
            receiverApplicationId = id;
            return this;
        }

        @NonNull
        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
