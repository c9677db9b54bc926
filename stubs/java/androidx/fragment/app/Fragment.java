// Stands in for androidx.fragment.app.Fragment: a part of a screen whose view is inflated into a
// container of its host activity and follows the host's resume, pause and destroy.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

public class Fragment {
    /**
     * Its view models are never cleared and onCleared is never called, while AndroidX clears them
     * when the fragment is destroyed for good.
     */
    final Map<String, ViewModel> viewModelStore = new HashMap<>();
    FragmentActivity host;
    FragmentManager manager;
    private FragmentManager children;
    private Bundle arguments;
    private View view;
    private ViewLifecycle viewLifecycle;
    boolean resumed;

    public Fragment() {
    }

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public final Context getContext() {
        return host;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final boolean isAdded() {
        return host != null;
    }

    public View getView() {
        return view;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycle == null) throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        return viewLifecycle;
    }

    public final FragmentManager getChildFragmentManager() {
        if (children == null) {
            children = new FragmentManager(requireActivity());
            children.resumed = resumed;
        }
        return children;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** Attaches, creates and makes the view; a non-null container receives it. */
    void performAdd(FragmentManager manager, ViewGroup container) {
        this.manager = manager;
        host = manager.host;
        // Runs on every add, so a fragment that NavController adds again gets onCreate again,
        // while AndroidX calls onCreate once for a fragment kept on the back stack.
        onCreate(null);
        // As in AndroidX, the view's lifecycle exists from onCreateView on, and only if a view is made.
        viewLifecycle = new ViewLifecycle();
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view == null) {
            viewLifecycle = null;
            return;
        }
        if (container != null) container.addView(view);
        viewLifecycle.moveTo(Lifecycle.State.CREATED);
        onViewCreated(view, null);
        viewLifecycle.moveTo(Lifecycle.State.STARTED);
    }

    void performResume(boolean resume) {
        if (resume == resumed) return;
        resumed = resume;
        if (!resume) onPause();
        if (viewLifecycle != null) viewLifecycle.moveTo(resume ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
        if (children != null) children.dispatchResume(resume);
    }

    void performRemove() {
        performResume(false);
        if (children != null) children.dispatchDestroy();
        if (view != null) {
            viewLifecycle.moveTo(Lifecycle.State.DESTROYED);
            onDestroyView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            viewLifecycle = null;
        }
        host = null;
        manager = null;
    }
}
