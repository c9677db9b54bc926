/*
 * Binds the peliculas_item_slider layout, a ConstraintLayout root with the ShapeableImageView
 * imagebanner and the TextView tntemporada. inflate creates the layout and calls bind. bind looks
 * up both children by id and throws a NullPointerException naming the first missing one, so any
 * returned binding holds both.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class PeliculasItemSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imagebanner;

  @NonNull
  public final TextView tntemporada;

  private PeliculasItemSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imagebanner, @NonNull TextView tntemporada) {
    this.rootView = rootView;
    this.imagebanner = imagebanner;
    this.tntemporada = tntemporada;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeliculasItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeliculasItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root and not parent; attaching,
    // when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.peliculas_item_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeliculasItemSliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If imagebanner is missing the exception names imagebanner even when tntemporada is missing
    // too, because the second lookup never runs.
    missingId: {
      id = R.id.imagebanner;
      ShapeableImageView imagebanner = ViewBindings.findChildViewById(rootView, id);
      if (imagebanner == null) {
        break missingId;
      }

      id = R.id.tntemporada;
      TextView tntemporada = ViewBindings.findChildViewById(rootView, id);
      if (tntemporada == null) {
        break missingId;
      }

      // The cast of the root waits until both lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new PeliculasItemSliderBinding((ConstraintLayout) rootView, imagebanner, tntemporada);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
