/*
 * Holds typed references to the views of the peliculs_item_busqueda layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind, which can also be called directly on an already inflated view. bind looks up five required
 * child views by id and builds an immutable holder only when all five are found. If any is absent
 * it throws a NullPointerException naming that resource, and getRoot returns the ConstraintLayout
 * the lookups started from.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class PeliculsItemBusquedaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imgicono;

    @NonNull
    public final RelativeLayout loadingPanel;

    @NonNull
    public final LinearLayout lycatalago;

    @NonNull
    public final TextView tnombeanime;

    @NonNull
    public final TextView txttipob;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private PeliculsItemBusquedaBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ShapeableImageView imgicono, @NonNull RelativeLayout loadingPanel,
                                        @NonNull LinearLayout lycatalago, @NonNull TextView tnombeanime, @NonNull TextView txttipob) {
        this.rootView = rootView;
        this.imgicono = imgicono;
        this.loadingPanel = loadingPanel;
        this.lycatalago = lycatalago;
        this.tnombeanime = tnombeanime;
        this.txttipob = txttipob;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeliculsItemBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeliculsItemBusquedaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passes false even when attaching, so the parent only supplies matching layout params and
        // addView below does the attaching; with attachToParent true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.peliculs_item_busqueda, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeliculsItemBusquedaBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path below. id is set before
        // each lookup, so after a break it still holds the id that was not found; checks run in
        // this fixed order and the first absent view is the one reported.
        missingId: {
            id = R.id.imgicono;
            ShapeableImageView imgicono = ViewBindings.findChildViewById(rootView, id);
            if (imgicono == null) {
                break missingId;
            }

            id = R.id.loadingPanel;
            RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }

            id = R.id.lycatalago;
            LinearLayout lycatalago = ViewBindings.findChildViewById(rootView, id);
            if (lycatalago == null) {
                break missingId;
            }

            id = R.id.tnombeanime;
            TextView tnombeanime = ViewBindings.findChildViewById(rootView, id);
            if (tnombeanime == null) {
                break missingId;
            }

            id = R.id.txttipob;
            TextView txttipob = ViewBindings.findChildViewById(rootView, id);
            if (txttipob == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; passing another kind of view
            // to bind raises a ClassCastException here.
            return new PeliculsItemBusquedaBinding((ConstraintLayout) rootView, imgicono, loadingPanel,
                    lycatalago, tnombeanime, txttipob);
        }
        // Reached only through a break: the id becomes its full resource name, so a layout lacking
        // imgicono fails on the first check and names imgicono. This String can share the label's
        // name because labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
