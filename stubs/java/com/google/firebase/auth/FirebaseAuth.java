// Stand-in for FirebaseAuth (firebase-auth): the signed-in user is the uid in the system property
// firebase.uid; nobody is signed in when it is unset.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        // Needs no FirebaseApp initialization here, unlike Firebase, which throws
        // IllegalStateException.
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        String uid = System.getProperty("firebase.uid");
        return uid == null ? null : new FirebaseUser(uid);
    }
}
