/*
 * Gives typed access to the views of the partido_item_slider layout. A caller gets an instance in
 * one of two ways: inflate builds the layout and hands the new root to bind, or bind is called
 * directly on a view tree already built from that layout. bind looks up each child by id in a
 * fixed order. It stops at the first absent child and throws a NullPointerException naming it, so
 * an instance exists only when every field is filled. All fields are final and set once in the
 * private constructor.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PartidoItemSliderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as the public field
   * relative, because bind passes the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flayout;

  @NonNull
  public final ShapeableImageView imagenbanner;

  @NonNull
  public final ShapeableImageView imagenfondo;

  @NonNull
  public final LinearLayout lybanner;

  @NonNull
  public final LinearLayout lydetalle;

  @NonNull
  public final ImageView myimage;

  @NonNull
  public final ImageView myimage2;

  @NonNull
  public final TextView nombreequipo2;

  @NonNull
  public final TextView nombrequipo1;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView tequipo;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView txenvivo;

  @NonNull
  public final TextView txenvivo2;

  @NonNull
  public final TextView txhora;

  private PartidoItemSliderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flayout,
      @NonNull ShapeableImageView imagenbanner, @NonNull ShapeableImageView imagenfondo,
      @NonNull LinearLayout lybanner, @NonNull LinearLayout lydetalle, @NonNull ImageView myimage,
      @NonNull ImageView myimage2, @NonNull TextView nombreequipo2,
      @NonNull TextView nombrequipo1, @NonNull RelativeLayout relative, @NonNull TextView tequipo,
      @NonNull TextView textView44, @NonNull TextView txenvivo, @NonNull TextView txenvivo2,
      @NonNull TextView txhora) {
    this.rootView = rootView;
    this.flayout = flayout;
    this.imagenbanner = imagenbanner;
    this.imagenfondo = imagenfondo;
    this.lybanner = lybanner;
    this.lydetalle = lydetalle;
    this.myimage = myimage;
    this.myimage2 = myimage2;
    this.nombreequipo2 = nombreequipo2;
    this.nombrequipo1 = nombrequipo1;
    this.relative = relative;
    this.tequipo = tequipo;
    this.textView44 = textView44;
    this.txenvivo = txenvivo;
    this.txenvivo2 = txenvivo2;
    this.txhora = txhora;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartidoItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartidoItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while
    // parent is still used to build matching layout params; attaching is then done by hand so the
    // binding can wrap that root.
    View root = inflater.inflate(R.layout.partido_item_slider, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartidoItemSliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found;
    // for example, if flayout and imagenbanner are found but imagenfondo is not, the exception
    // names imagenfondo and no later view is checked.
    missingId: {
      id = R.id.flayout;
      // findChildViewById searches below the root and not the root itself, which is why the
      // root-valued field relative is taken by a cast further down.
      FrameLayout flayout = ViewBindings.findChildViewById(rootView, id);
      if (flayout == null) {
        break missingId;
      }

      id = R.id.imagenbanner;
      ShapeableImageView imagenbanner = ViewBindings.findChildViewById(rootView, id);
      if (imagenbanner == null) {
        break missingId;
      }

      id = R.id.imagenfondo;
      ShapeableImageView imagenfondo = ViewBindings.findChildViewById(rootView, id);
      if (imagenfondo == null) {
        break missingId;
      }

      id = R.id.lybanner;
      LinearLayout lybanner = ViewBindings.findChildViewById(rootView, id);
      if (lybanner == null) {
        break missingId;
      }

      id = R.id.lydetalle;
      LinearLayout lydetalle = ViewBindings.findChildViewById(rootView, id);
      if (lydetalle == null) {
        break missingId;
      }

      id = R.id.myimage;
      ImageView myimage = ViewBindings.findChildViewById(rootView, id);
      if (myimage == null) {
        break missingId;
      }

      id = R.id.myimage2;
      ImageView myimage2 = ViewBindings.findChildViewById(rootView, id);
      if (myimage2 == null) {
        break missingId;
      }

      id = R.id.nombreequipo2;
      TextView nombreequipo2 = ViewBindings.findChildViewById(rootView, id);
      if (nombreequipo2 == null) {
        break missingId;
      }

      id = R.id.nombrequipo1;
      TextView nombrequipo1 = ViewBindings.findChildViewById(rootView, id);
      if (nombrequipo1 == null) {
        break missingId;
      }

      // relative is the root view itself, so no lookup or null check is needed; a root that is not
      // a RelativeLayout fails here with a ClassCastException.
      RelativeLayout relative = (RelativeLayout) rootView;

      id = R.id.tequipo;
      TextView tequipo = ViewBindings.findChildViewById(rootView, id);
      if (tequipo == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.txenvivo;
      TextView txenvivo = ViewBindings.findChildViewById(rootView, id);
      if (txenvivo == null) {
        break missingId;
      }

      id = R.id.txenvivo2;
      TextView txenvivo2 = ViewBindings.findChildViewById(rootView, id);
      if (txenvivo2 == null) {
        break missingId;
      }

      id = R.id.txhora;
      TextView txhora = ViewBindings.findChildViewById(rootView, id);
      if (txhora == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is passed twice, once as
      // rootView and once as relative.
      return new PartidoItemSliderBinding((RelativeLayout) rootView, flayout, imagenbanner,
          imagenfondo, lybanner, lydetalle, myimage, myimage2, nombreequipo2, nombrequipo1,
          relative, tequipo, textView44, txenvivo, txenvivo2, txhora);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
