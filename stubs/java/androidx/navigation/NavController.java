// Stands in for androidx.navigation.NavController: shows the fragment of the current destination in its
// host's container and keeps the back stack. Navigating to a destination already on the stack pops
// back to it (as a bottom bar does); a destination kept on the stack keeps its fragment, whose view is
// made again when it shows again.
package androidx.navigation;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavController {
    private final FragmentManager manager;
    private final ViewGroup container;
    private final List<NavDestination> backStack = new ArrayList<>();
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();
    private final Map<NavDestination, Fragment> fragments = new HashMap<>();
    private NavGraph graph;
    private Fragment shown;

    /** Made by NavHostFragment: destinations go into the container, through the manager. */
    public NavController(FragmentManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    public NavGraph getGraph() {
        if (graph == null) throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        return graph;
    }

    public void setGraph(int graphResId) {
        graph = new NavGraph(container.getResources(), graphResId);
        backStack.clear();
        navigate(graph.getStartDestinationId());
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public void navigate(int resId) {
        // Looks up only destinations, while AndroidX first treats the id as an action of the
        // current destination.
        NavDestination destination = getGraph().findNode(resId);
        if (destination == null) throw new IllegalArgumentException("Navigation destination " + resId + " is unknown to this NavController");
        // Ignores the current destination and pops back to a stacked one, while AndroidX pushes a
        // new entry unless navigation options say otherwise.
        if (destination == getCurrentDestination()) return;
        int at = backStack.indexOf(destination);
        if (at >= 0) backStack.subList(at + 1, backStack.size()).clear();
        else backStack.add(destination);
        show();
    }

    public boolean navigateUp() {
        if (backStack.size() < 2) return false;
        backStack.remove(backStack.size() - 1);
        show();
        return true;
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (getCurrentDestination() != null) listener.onDestinationChanged(this, getCurrentDestination(), null);
    }

    private void show() {
        NavDestination destination = getCurrentDestination();
        if (shown != null) manager.remove(shown);
        fragments.keySet().retainAll(backStack);
        shown = fragments.get(destination);
        if (shown == null) {
            try {
                shown = (Fragment) Class.forName(destination.getClassName()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make fragment " + destination.getClassName(), e);
            }
            fragments.put(destination, shown);
        }
        manager.add(container, shown);
        for (OnDestinationChangedListener l : new ArrayList<>(listeners)) l.onDestinationChanged(this, destination, null);
    }

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }
}
