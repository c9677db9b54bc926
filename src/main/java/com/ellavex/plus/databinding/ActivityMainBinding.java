/*
 * Binds the activity_main layout, whose root must be a ConstraintLayout. bind does no child
 * lookups, only a null check and a cast.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ellavex.plus.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, since bind passes the cast root twice.
     */
    @NonNull
    public final ConstraintLayout main;
    
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, while
        // parent still provides layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Casting null would succeed and yield a binding with null fields, so null is rejected
        // here with the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout main = (ConstraintLayout) rootView;
        return new ActivityMainBinding(main, main);
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
