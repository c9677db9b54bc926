// Stand-in for Cloud Firestore's FieldValue (firebase-firestore): values worked out from the stored
// one when written.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;

import java.util.function.UnaryOperator;

public final class FieldValue {
    private final UnaryOperator<Object> op;

    private FieldValue(UnaryOperator<Object> op) {
        this.op = op;
    }

    Object apply(Object old) {
        return op.apply(old);
    }

    /** Adds to a stored number; a missing or non-number field becomes the increment. */
    @NonNull
    public static FieldValue increment(long l) {
        return new FieldValue(old -> old instanceof Double ? (Double) old + l : old instanceof Long ? (Long) old + l : (Object) l);
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return new FieldValue(old -> Timestamp.now());
    }
}
