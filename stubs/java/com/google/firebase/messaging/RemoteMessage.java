// Stand-in for RemoteMessage (firebase-messaging), read from the Bundle FCM delivers: the
// notification under the keys gcm.notification.* (or gcm.n.*), the data under the other keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("message_type") && !key.equals("collapse_key")) {
                // Any value that is not a String is kept here as String.valueOf text, whereas
                // RemoteMessage.getData leaves such values out.
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
        return data;
    }

    @Nullable
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) return new Notification();
        }
        return null;
    }

    public class Notification {
        private Notification() {
        }

        private String get(String name) {
            String value = bundle.getString("gcm.n." + name);
            return value != null ? value : bundle.getString("gcm.notification." + name);
        }

        @Nullable
        public String getTitle() {
            return get("title");
        }

        @Nullable
        public String getBody() {
            return get("body");
        }

        @Nullable
        public String getClickAction() {
            return get("click_action");
        }
    }
}
