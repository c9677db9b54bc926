// Part of the androidx.fragment stand-in: the lifecycle of a fragment's view (getViewLifecycleOwner()).
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

class ViewLifecycle extends Lifecycle implements LifecycleOwner {
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    @Override
    public Lifecycle getLifecycle() {
        return this;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        // Sends the new observer no events, while LifecycleRegistry brings it up to the current
        // state.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    void moveTo(State next) {
        if (next == state || state == State.DESTROYED) return;
        // Sends one event however many states are skipped, so STARTED to DESTROYED gives only
        // ON_DESTROY, while LifecycleRegistry sends ON_STOP first.
        Event event = next.compareTo(state) > 0 ? Event.upTo(next) : Event.downTo(next);
        state = next;
        for (LifecycleObserver o : new ArrayList<>(observers)) {
            if (o instanceof LifecycleEventObserver) ((LifecycleEventObserver) o).onStateChanged(this, event);
        }
    }
}
