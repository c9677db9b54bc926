// Stands in for androidx.fragment.app.FragmentManager: the fragments of an activity (or of a fragment),
// which it creates into their containers and moves through resume, pause and removal.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    boolean resumed;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /** Adds the fragment, its view going into the container (none for a dialog or an inflated tag). */
    public void add(ViewGroup container, Fragment fragment) {
        // Runs at once, and the same fragment added twice is listed twice, while AndroidX queues a
        // transaction and throws for a fragment that is already added.
        fragments.add(fragment);
        fragment.performAdd(this, container);
        fragment.performResume(resumed);
    }

    public void remove(Fragment fragment) {
        if (fragments.remove(fragment)) fragment.performRemove();
    }

    void dispatchResume(boolean resume) {
        resumed = resume;
        for (Fragment f : new ArrayList<>(fragments)) f.performResume(resume);
    }

    void dispatchDestroy() {
        for (Fragment f : new ArrayList<>(fragments)) remove(f);
    }
}
