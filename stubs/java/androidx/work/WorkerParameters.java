// Stands in for androidx.work.WorkerParameters: what WorkManager gives a worker it makes.
package androidx.work;

public final class WorkerParameters {
    WorkerParameters() {
    }
}
