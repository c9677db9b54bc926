// Stand-in for Play services' Task (play-services-tasks): the finished result of an operation; the
// listeners added to it are called on the main thread, as the real one does by default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * No isComplete or getException here, and every Task is already finished.
     */
    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        // Plain RuntimeException here, while the real one throws RuntimeExecutionException, which
        // extends it.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        if (exception == null) post(() -> listener.onSuccess(result));
        return this;
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        if (exception != null) post(() -> listener.onFailure(exception));
        return this;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
