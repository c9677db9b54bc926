/*
 * Binds the pelicula_item_modal_server layout, whose LinearLayout root doubles as the field
 * llitem, alongside the TextViews tdetallecapitulo and txtpremium. inflate builds the layout and
 * calls bind. bind looks up the two TextViews by id and throws a NullPointerException naming the
 * first missing one.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class PeliculaItemModalServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, because bind assigns the cast root to it.
   */
  @NonNull
  public final LinearLayout llitem;

  @NonNull
  public final TextView tdetallecapitulo;

  @NonNull
  public final TextView txtpremium;

  private PeliculaItemModalServerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llitem, @NonNull TextView tdetallecapitulo,
      @NonNull TextView txtpremium) {
    this.rootView = rootView;
    this.llitem = llitem;
    this.tdetallecapitulo = tdetallecapitulo;
    this.txtpremium = txtpremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeliculaItemModalServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeliculaItemModalServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attach is false; the caller's
    // attachToParent flag is applied by hand afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pelicula_item_modal_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeliculaItemModalServerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // llitem is the root itself, so it is cast rather than searched for, and id is never set for
      // it; a root that is not a LinearLayout throws ClassCastException here, before any lookup
      // runs.
      LinearLayout llitem = (LinearLayout) rootView;

      id = R.id.tdetallecapitulo;
      TextView tdetallecapitulo = ViewBindings.findChildViewById(rootView, id);
      if (tdetallecapitulo == null) {
        break missingId;
      }

      id = R.id.txtpremium;
      TextView txtpremium = ViewBindings.findChildViewById(rootView, id);
      if (txtpremium == null) {
        break missingId;
      }

      return new PeliculaItemModalServerBinding((LinearLayout) rootView, llitem, tdetallecapitulo,
          txtpremium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
