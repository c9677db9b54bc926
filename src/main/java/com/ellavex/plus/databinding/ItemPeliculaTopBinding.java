/*
 * Wraps the item_pelicula_top layout, whose root is a ConstraintLayout holding a cover image and a
 * rank text, in one object with typed view fields. Both inflate overloads end in bind, which looks
 * up each required child and throws if one is absent, so every field of a returned object is
 * non-null. Callers that already hold an inflated view can call bind directly.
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

public final class ItemPeliculaTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgPortada;

  @NonNull
  public final TextView txtNumeroTop;

  private ItemPeliculaTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgPortada, @NonNull TextView txtNumeroTop) {
    this.rootView = rootView;
    this.imgPortada = imgPortada;
    this.txtNumeroTop = txtNumeroTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeliculaTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeliculaTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but false keeps the inflater from attaching;
    // attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_pelicula_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up imgPortada first, then txtNumeroTop; the first one not found ends the search, so if
   * both are absent the error names imgPortada.
   */
  @NonNull
  public static ItemPeliculaTopBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imgPortada;
      ShapeableImageView imgPortada = ViewBindings.findChildViewById(rootView, id);
      if (imgPortada == null) {
        break missingId;
      }

      id = R.id.txtNumeroTop;
      TextView txtNumeroTop = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroTop == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new ItemPeliculaTopBinding((ConstraintLayout) rootView, imgPortada, txtNumeroTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
