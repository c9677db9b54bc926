// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        if (documentPath.isEmpty()) throw new IllegalArgumentException("Provided document path must not be empty.");
        return new DocumentReference(db, path + "/" + documentPath);
    }

    /** Writes the map as a new document with a generated id. */
    @NonNull
    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(@NonNull Object data) {
        DocumentReference ref = document(db.newId());
        // Only a Map works here, else ClassCastException; Firestore also accepts a plain object.
        db.write(ref.path, (Map<String, Object>) data, false);
        return Tasks.forResult(ref);
    }
}
