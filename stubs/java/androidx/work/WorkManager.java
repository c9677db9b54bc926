// Stands in for androidx.work.WorkManager: runs enqueued workers one after another on a background
// thread of the app (nothing is kept across process restarts).
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Executor executor = Executors.newSingleThreadExecutor();

    private WorkManager(Context context) {
        this.context = context;
    }

    /** The app's WorkManager, for the application that is running. */
    @Deprecated
    public static synchronized WorkManager getInstance() {
        if (instance == null) instance = new WorkManager(ActivityThread.currentApplication());
        return instance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest work) {
        return new WorkContinuation(this, Collections.singletonList(work));
    }

    void run(List<OneTimeWorkRequest> requests) {
        executor.execute(() -> {
            for (OneTimeWorkRequest request : requests) {
                // The Result from doWork is ignored, and a reflection failure is thrown on the
                // executor thread, whereas WorkManager records such work as failed.
                try {
                    ((Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters())).doWork();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make worker " + request.workerClass, e);
                }
            }
        });
    }
}
