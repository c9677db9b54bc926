// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(db.snapshot(path));
    }

    /** Fails, as Firestore does, when the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull String field, Object value) {
        // A dotted name stays one literal key here; Firestore treats it as a path to a nested
        // field.
        return update(Collections.singletonMap(field, value));
    }

    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        return db.write(path, data, true);
    }
}
