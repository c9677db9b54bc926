// Stands in for androidx.lifecycle.LiveData (lifecycle-livedata-core): a value whose observers get each
// change on the main thread while their owner is at least STARTED, and are dropped when it is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Binding> bindings = new ArrayList<>();
    private Object value = NOT_SET;
    private int version;

    public LiveData() {
    }

    public LiveData(T value) {
        this.value = value;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Binding b = new Binding(owner, observer);
        // The same observer can be bound twice here, while AndroidX ignores a repeat on the same
        // owner and throws for a different owner.
        bindings.add(b);
        owner.getLifecycle().addObserver(b);
        b.deliver();
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return value == NOT_SET ? null : (T) value;
    }

    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding b : new ArrayList<>(bindings)) b.deliver();
    }

    protected void postValue(T value) {
        // Each posted value reaches observers in turn, while AndroidX keeps only the latest value
        // posted before the main thread runs.
        main.post(() -> setValue(value));
    }

    private class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seen = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            if (value == NOT_SET || seen == version
                    || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
            seen = version;
            observer.onChanged((T) value);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                bindings.remove(this);
                source.getLifecycle().removeObserver(this);
            } else {
                deliver();
            }
        }
    }
}
