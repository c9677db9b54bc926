// Stand-in for Cloud Firestore's FirebaseFirestoreException (firebase-firestore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestoreException extends Exception {
    FirebaseFirestoreException(@NonNull String message) {
        super(message);
    }
}
