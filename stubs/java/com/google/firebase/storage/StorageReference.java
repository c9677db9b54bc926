// Stand-in for StorageReference (firebase-storage): an object of the bucket; the Glide stand-in loads
// it from <firebase.storage folder>/<path>.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The object's path in its bucket, e.g. "images/a.png". */
    @NonNull
    public String getPath() {
        return path;
    }
}
