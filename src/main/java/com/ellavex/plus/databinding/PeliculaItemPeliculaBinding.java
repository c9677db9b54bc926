/*
 * Binds the pelicula_item_pelicula layout, a ConstraintLayout root holding imgicono, llitem,
 * loadingPanel and three TextViews. Callers either go through inflate, which builds the layout and
 * then calls bind, or call bind on an existing view from that layout. bind resolves the six
 * children in declaration order. It throws a NullPointerException with the resource name of the
 * first id it cannot find, so no partly filled binding is ever returned.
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

public final class PeliculaItemPeliculaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgicono;

  /**
   * Here llitem is a child found by id, not the root, so it is a different view from getRoot.
   */
  @NonNull
  public final LinearLayout llitem;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final TextView testado2;

  @NonNull
  public final TextView tfechar;

  @NonNull
  public final TextView txtntemporada;

  private PeliculaItemPeliculaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgicono, @NonNull LinearLayout llitem,
      @NonNull RelativeLayout loadingPanel, @NonNull TextView testado2, @NonNull TextView tfechar,
      @NonNull TextView txtntemporada) {
    this.rootView = rootView;
    this.imgicono = imgicono;
    this.llitem = llitem;
    this.loadingPanel = loadingPanel;
    this.testado2 = testado2;
    this.tfechar = tfechar;
    this.txtntemporada = txtntemporada;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeliculaItemPeliculaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeliculaItemPeliculaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back the layout root; parent, if given, only shapes
    // its layout params until the optional addView below.
    View root = inflater.inflate(R.layout.pelicula_item_pelicula, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeliculaItemPeliculaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before the lookup, so the message after a break names that id; for
    // example, a layout lacking loadingPanel and tfechar reports loadingPanel, and the lookups
    // from testado2 onward never run.
    missingId: {
      id = R.id.imgicono;
      ShapeableImageView imgicono = ViewBindings.findChildViewById(rootView, id);
      if (imgicono == null) {
        break missingId;
      }

      id = R.id.llitem;
      LinearLayout llitem = ViewBindings.findChildViewById(rootView, id);
      if (llitem == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.testado2;
      TextView testado2 = ViewBindings.findChildViewById(rootView, id);
      if (testado2 == null) {
        break missingId;
      }

      id = R.id.tfechar;
      TextView tfechar = ViewBindings.findChildViewById(rootView, id);
      if (tfechar == null) {
        break missingId;
      }

      id = R.id.txtntemporada;
      TextView txtntemporada = ViewBindings.findChildViewById(rootView, id);
      if (txtntemporada == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so a
      // missing child is reported before a wrong root type.
      return new PeliculaItemPeliculaBinding((ConstraintLayout) rootView, imgicono, llitem,
          loadingPanel, testado2, tfechar, txtntemporada);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
