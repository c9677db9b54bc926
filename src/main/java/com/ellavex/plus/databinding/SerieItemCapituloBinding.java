/*
 * Gives typed access to the twelve required child views of the serie_item_capitulo layout and to
 * its LinearLayout root. inflate creates the layout, optionally adds it to a parent, and passes
 * the root to bind. bind fetches each child by id in a fixed order and constructs the holder only
 * once all twelve are found. The first id that resolves to nothing is turned into its resource
 * name and thrown as a NullPointerException, so a caller gets either a fully populated binding or
 * an exception.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class SerieItemCapituloBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final ImageView imgfase;

    @NonNull
    public final ImageView imgfase2;

    @NonNull
    public final RelativeLayout loadingPanel;

    @NonNull
    public final LinearLayout lyitem;

    @NonNull
    public final TextView tdetallecapitulo;

    @NonNull
    public final TextView tnombrecapitulo;

    @NonNull
    public final TextView tnuevo;

    @NonNull
    public final TextView tultvisto;

    @NonNull
    public final TextView tvisto;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the field, and callers get
     * only the base View API; visto2 below works the same way.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View visto2;

    /**
     * Private, so every instance comes from bind with all twelve references already checked as
     * non-null.
     */
    private SerieItemCapituloBinding(@NonNull LinearLayout rootView,
                                     @NonNull ShapeableImageView imageView, @NonNull ImageView imgfase,
                                     @NonNull ImageView imgfase2, @NonNull RelativeLayout loadingPanel,
                                     @NonNull LinearLayout lyitem, @NonNull TextView tdetallecapitulo,
                                     @NonNull TextView tnombrecapitulo, @NonNull TextView tnuevo, @NonNull TextView tultvisto,
                                     @NonNull TextView tvisto, @NonNull View view, @NonNull View visto2) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.imgfase = imgfase;
        this.imgfase2 = imgfase2;
        this.loadingPanel = loadingPanel;
        this.lyitem = lyitem;
        this.tdetallecapitulo = tdetallecapitulo;
        this.tnombrecapitulo = tnombrecapitulo;
        this.tnuevo = tnuevo;
        this.tultvisto = tultvisto;
        this.tvisto = tvisto;
        this.view = view;
        this.visto2 = visto2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SerieItemCapituloBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SerieItemCapituloBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve layout params; attaching is done by addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.serie_item_capitulo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SerieItemCapituloBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the view that was missing.
        // For example, if tnuevo is absent, the eight earlier checks pass and the eighth break
        // carries R.id.tnuevo to the error path.
        missingId: {
            id = R.id.imageView;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imgfase;
            ImageView imgfase = ViewBindings.findChildViewById(rootView, id);
            if (imgfase == null) {
                break missingId;
            }

            id = R.id.imgfase2;
            ImageView imgfase2 = ViewBindings.findChildViewById(rootView, id);
            if (imgfase2 == null) {
                break missingId;
            }

            id = R.id.loadingPanel;
            RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }

            id = R.id.lyitem;
            LinearLayout lyitem = ViewBindings.findChildViewById(rootView, id);
            if (lyitem == null) {
                break missingId;
            }

            id = R.id.tdetallecapitulo;
            TextView tdetallecapitulo = ViewBindings.findChildViewById(rootView, id);
            if (tdetallecapitulo == null) {
                break missingId;
            }

            id = R.id.tnombrecapitulo;
            TextView tnombrecapitulo = ViewBindings.findChildViewById(rootView, id);
            if (tnombrecapitulo == null) {
                break missingId;
            }

            id = R.id.tnuevo;
            TextView tnuevo = ViewBindings.findChildViewById(rootView, id);
            if (tnuevo == null) {
                break missingId;
            }

            id = R.id.tultvisto;
            TextView tultvisto = ViewBindings.findChildViewById(rootView, id);
            if (tultvisto == null) {
                break missingId;
            }

            id = R.id.tvisto;
            TextView tvisto = ViewBindings.findChildViewById(rootView, id);
            if (tvisto == null) {
                break missingId;
            }

            // These last two lookups ask only for a View, so unlike the typed lookups above they
            // expect no particular subclass.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.visto2;
            View visto2 = ViewBindings.findChildViewById(rootView, id);
            if (visto2 == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; any other root type passed to bind fails here with a
            // ClassCastException, after all twelve lookups have succeeded.
            return new SerieItemCapituloBinding((LinearLayout) rootView, imageView, imgfase, imgfase2,
                    loadingPanel, lyitem, tdetallecapitulo, tnombrecapitulo, tnuevo, tultvisto, tvisto, view,
                    visto2);
        }
        // Converts the numeric id into its resource name, so the message identifies the absent
        // view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
