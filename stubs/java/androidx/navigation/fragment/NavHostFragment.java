// Stands in for androidx.navigation.fragment.NavHostFragment: from a <fragment> tag, reads the graph
// named by app:navGraph and shows its start destination in its own view, which holds the NavController.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private int graphId;

    /**
     * Only app:navGraph is read. App:defaultNavHost is ignored, so this stub never takes over back
     * presses as the real host does.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("navGraph".equals(attrs.getAttributeName(i))) graphId = attrs.getAttributeResourceValue(i, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NavController controller = new NavController(getChildFragmentManager(), (ViewGroup) view);
        view.setTag(controller);
        if (graphId != 0) controller.setGraph(graphId);
    }
}
