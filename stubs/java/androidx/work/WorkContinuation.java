// Stands in for androidx.work.WorkContinuation: requests to run in order once enqueued.
package androidx.work;

import java.util.List;

public final class WorkContinuation {
    private final WorkManager manager;
    private final List<OneTimeWorkRequest> requests;

    WorkContinuation(WorkManager manager, List<OneTimeWorkRequest> requests) {
        this.manager = manager;
        this.requests = requests;
    }

    /**
     * Returns nothing, where WorkManager's enqueue returns an Operation.
     */
    public void enqueue() {
        manager.run(requests);
    }
}
