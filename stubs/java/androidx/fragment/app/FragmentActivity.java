// Stands in for androidx.fragment.app.FragmentActivity: an activity that hosts Fragments, including
// <fragment> tags of its layouts, and keeps the view models its fragments share.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends ComponentActivity {
    /**
     * Never cleared on destroy, while AndroidX clears the activity's view models when it finishes.
     */
    final Map<String, ViewModel> viewModelStore = new HashMap<>();
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        String className = attrs.getAttributeValue(null, "class");
        int id = View.NO_ID;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("name".equals(attrs.getAttributeName(i))) className = attrs.getAttributeValue(i);
            if ("id".equals(attrs.getAttributeName(i))) id = attrs.getAttributeResourceValue(i, View.NO_ID);
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        fragment.onInflate(context, attrs, null);
        fragments.add(null, fragment);
        View view = fragment.getView();
        // A fragment that makes no view fails here with a NullPointerException, while AndroidX
        // throws IllegalStateException saying it did not create a view.
        view.setId(id);
        return view;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume(true);
    }

    @Override
    protected void onPause() {
        fragments.dispatchResume(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }
}
