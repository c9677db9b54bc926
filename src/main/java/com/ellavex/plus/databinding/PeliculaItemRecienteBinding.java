/*
 * Binds the pelicula_item_reciente layout: a LinearLayout root that also serves as
 * containerItemRoot, with nested containers, a cover image, a play icon, a progress bar and three
 * TextViews. inflate builds the view tree and passes its root to bind. bind fetches nine children
 * by id in a fixed order and throws a NullPointerException naming the first absent id. It takes
 * containerItemRoot from the root itself, so a returned binding has all eleven view references
 * set.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class PeliculaItemRecienteBinding implements ViewBinding {
  /**
   * The same LinearLayout as containerItemRoot; both are set from the one root view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerCard;

  @NonNull
  public final FrameLayout containerImage;

  /**
   * Not a child view: bind sets it to the root, so setting its visibility or padding acts on the
   * whole inflated layout.
   */
  @NonNull
  public final LinearLayout containerItemRoot;

  @NonNull
  public final LinearLayout containerText;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ShapeableImageView imageCover;

  @NonNull
  public final TextView labelType;

  @NonNull
  public final ProgressBar progressImage;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private PeliculaItemRecienteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerCard, @NonNull FrameLayout containerImage,
      @NonNull LinearLayout containerItemRoot, @NonNull LinearLayout containerText,
      @NonNull ImageView iconPlay, @NonNull ShapeableImageView imageCover,
      @NonNull TextView labelType, @NonNull ProgressBar progressImage,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerCard = containerCard;
    this.containerImage = containerImage;
    this.containerItemRoot = containerItemRoot;
    this.containerText = containerText;
    this.iconPlay = iconPlay;
    this.imageCover = imageCover;
    this.labelType = labelType;
    this.progressImage = progressImage;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeliculaItemRecienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeliculaItemRecienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value; parent lends layout params and is attached
    // to only if attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.pelicula_item_reciente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeliculaItemRecienteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the error: a root missing both iconPlay and textTitle reports
    // iconPlay, since the block is left at the first null.
    missingId: {
      id = R.id.containerCard;
      LinearLayout containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.containerImage;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      // Taken by cast instead of a lookup because the child search does not match the root itself;
      // a root that is not a LinearLayout throws ClassCastException here, after containerCard and
      // containerImage have been found.
      LinearLayout containerItemRoot = (LinearLayout) rootView;

      id = R.id.containerText;
      LinearLayout containerText = ViewBindings.findChildViewById(rootView, id);
      if (containerText == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ShapeableImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.labelType;
      TextView labelType = ViewBindings.findChildViewById(rootView, id);
      if (labelType == null) {
        break missingId;
      }

      id = R.id.progressImage;
      ProgressBar progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and containerItemRoot receive the same object.
      return new PeliculaItemRecienteBinding((LinearLayout) rootView, containerCard, containerImage,
          containerItemRoot, containerText, iconPlay, imageCover, labelType, progressImage,
          textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
