/*
 * Binds the activity_navegador_directo layout: a ConstraintLayout root, exposed as both rootView
 * and main, plus a WebView child. With only one required child, bind skips the labelled block and
 * throws directly when the WebView lookup fails.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityNavegadorDirectoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout main;
    /**
     * Looked up by R.id.webview beneath the root, so a binding never holds it as null.
     */
    @NonNull
    public final WebView webview;
    
    public static ActivityNavegadorDirectoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityNavegadorDirectoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; the inflated root is what gets returned.
        View root = inflater.inflate(R.layout.activity_navegador_directo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityNavegadorDirectoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main, @NonNull WebView webview) {
        this.rootView = rootView;
        this.main = main;
        this.webview = webview;
    }
    
    @NonNull
    public static ActivityNavegadorDirectoBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a wrong root type fails with ClassCastException even
        // if the WebView exists.
        ConstraintLayout main = (ConstraintLayout) rootView;
        int id = R.id.webview;
        WebView webview = ViewBindings.findChildViewById(rootView, id);
        if (webview == null) {
            // Builds a message from the resource's qualified name, for example one ending in
            // id/webview.
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        return new ActivityNavegadorDirectoBinding(main, main, webview);
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
