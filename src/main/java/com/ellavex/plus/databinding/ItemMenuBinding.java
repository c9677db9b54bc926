/*
 * Binds item_menu: a LinearLayout root, an image, a nested LinearLayout, two TextViews and a plain
 * View. inflate builds the tree, and bind resolves the descendants in declaration order, taking
 * lysuperior from the root itself. bind then returns the binding or throws, naming the first
 * missing id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final LinearLayout litem;

  /**
   * Refers to the same LinearLayout as getRoot(), not to a descendant.
   */
  @NonNull
  public final LinearLayout lysuperior;

  @NonNull
  public final TextView tdetalle;

  @NonNull
  public final TextView tnombre;

  /**
   * Held as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView image,
      @NonNull LinearLayout litem, @NonNull LinearLayout lysuperior, @NonNull TextView tdetalle,
      @NonNull TextView tnombre, @NonNull View view) {
    this.rootView = rootView;
    this.image = image;
    this.litem = litem;
    this.lysuperior = lysuperior;
    this.tdetalle = tdetalle;
    this.tnombre = tnombre;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // litem is a separate LinearLayout found by id, so unlike lysuperior it must be a descendant
      // of the root.
      id = R.id.litem;
      LinearLayout litem = ViewBindings.findChildViewById(rootView, id);
      if (litem == null) {
        break missingId;
      }

      // The root is bound by cast, since findChildViewById skips rootView itself. id still holds
      // R.id.litem here, which does no harm because no break can occur before id is reassigned.
      LinearLayout lysuperior = (LinearLayout) rootView;

      id = R.id.tdetalle;
      TextView tdetalle = ViewBindings.findChildViewById(rootView, id);
      if (tdetalle == null) {
        break missingId;
      }

      id = R.id.tnombre;
      TextView tnombre = ViewBindings.findChildViewById(rootView, id);
      if (tnombre == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all five id lookups succeed and the root cast has passed.
      return new ItemMenuBinding((LinearLayout) rootView, image, litem, lysuperior, tdetalle,
          tnombre, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
