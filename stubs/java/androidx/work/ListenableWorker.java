// Stands in for androidx.work.ListenableWorker: a unit of background work and its result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /**
     * Context and params are dropped here, while ListenableWorker keeps them for
     * getApplicationContext and getInputData.
     */
    public ListenableWorker(Context context, WorkerParameters params) {
    }

    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Result() {
            };
        }
    }
}
