// Stand-in for FirebaseStorage (firebase-storage): references to objects of a bucket, whose files are
// served from the folder named by the system property firebase.storage.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Takes gs://bucket/path. */
    @NonNull
    public StorageReference getReferenceFromUrl(@NonNull String fullUrl) {
        if (!fullUrl.startsWith("gs://") || fullUrl.indexOf('/', 5) < 0) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return new StorageReference(fullUrl.substring(fullUrl.indexOf('/', 5) + 1));
    }
}
