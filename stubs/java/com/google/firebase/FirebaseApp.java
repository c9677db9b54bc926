// Stand-in for FirebaseApp (firebase-common): there is nothing to connect to, so initializing just
// hands out the one app.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    @Nullable
    public static FirebaseApp initializeApp(@NonNull Context context) {
        // Never null here, unlike Firebase when no options are configured.
        return DEFAULT;
    }
}
