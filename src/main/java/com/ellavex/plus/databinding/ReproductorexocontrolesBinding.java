/*
 * Binds the reproductorexocontroles layout, whose root is a LinearLayout, to typed fields. The
 * inflate overloads create the layout and delegate to bind. bind resolves four child views by id
 * and reuses the root itself as exoController, then stores them all in a holder that getRoot
 * exposes. If a required child is missing, bind throws a NullPointerException carrying that
 * child's resource name.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ReproductorexocontrolesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MediaRouteButton castButton;

    /**
     * The same object as rootView: bind assigns it from the root rather than looking it up.
     */
    @NonNull
    public final LinearLayout exoController;

    @NonNull
    public final ImageButton exoPause;

    @NonNull
    public final ImageButton exoPlay;

    @NonNull
    public final ImageButton pip;

    /**
     * Private, so a binding exists only after bind has found every required view.
     */
    private ReproductorexocontrolesBinding(@NonNull LinearLayout rootView,
                                           @NonNull MediaRouteButton castButton, @NonNull LinearLayout exoController,
                                           @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull ImageButton pip) {
        this.rootView = rootView;
        this.castButton = castButton;
        this.exoController = exoController;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.pip = pip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReproductorexocontrolesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReproductorexocontrolesBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; when attachToParent is true, addView attaches
        // the root instead, which requires a non-null parent.
        View root = inflater.inflate(R.layout.reproductorexocontroles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReproductorexocontrolesBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it holding the id of the first view
        // not found.
        missingId: {
            id = R.id.cast_button;
            MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }

            // The root is the controller container itself, so this step needs no lookup and cannot
            // fail. The cast runs before the remaining checks, so a root that is not a
            // LinearLayout fails here with a ClassCastException.
            LinearLayout exoController = (LinearLayout) rootView;

            id = R.id.exo_pause;
            ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
            if (exoPause == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.pip;
            ImageButton pip = ViewBindings.findChildViewById(rootView, id);
            if (pip == null) {
                break missingId;
            }

            return new ReproductorexocontrolesBinding((LinearLayout) rootView, castButton, exoController,
                    exoPause, exoPlay, pip);
        }
        // Turns the failing id into its resource name so the exception message says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
