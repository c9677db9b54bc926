// Stands in for androidx.work.OneTimeWorkRequest: a request to run a worker class once.
package androidx.work;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;

    private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        /**
         * The request gets no id, unlike WorkManager's builder, which gives each request a random
         * UUID.
         */
        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass);
        }
    }
}
