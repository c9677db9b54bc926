// Stands in for androidx.lifecycle.ViewModel (lifecycle-viewmodel): a holder kept by its owner's store.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
