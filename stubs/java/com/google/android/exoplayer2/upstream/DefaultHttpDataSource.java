// Stand-in for ExoPlayer 2's DefaultHttpDataSource (exoplayer-common): its Factory keeps the request
// settings a player's HTTP requests would carry.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSource {
    private DefaultHttpDataSource() {
    }

    /**
     * Unlike the real Factory, this one has no createDataSource, so it never makes a data source
     * and only keeps the settings.
     */
    public static final class Factory implements DataSource.Factory {
        private final Map<String, String> requestProperties = new HashMap<>();
        private String userAgent;
        private boolean allowCrossProtocolRedirects;

        @NonNull
        public Factory setDefaultRequestProperties(@NonNull Map<String, String> properties) {
            requestProperties.clear();
            requestProperties.putAll(properties);
            return this;
        }

        @NonNull
        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @NonNull
        public Factory setAllowCrossProtocolRedirects(boolean allow) {
            allowCrossProtocolRedirects = allow;
            return this;
        }

        /** Stand-in only, for tests: the headers requests would carry (a set user agent wins). */
        @NonNull
        public Map<String, String> getDefaultRequestProperties() {
            Map<String, String> headers = new HashMap<>(requestProperties);
            if (userAgent != null) headers.put("User-Agent", userAgent);
            return headers;
        }
    }
}
