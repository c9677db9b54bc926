/*
 * Wraps the pelicula_item_slimmer layout, whose root is a ShimmerFrameLayout with no child views
 * bound. inflate builds the layout and calls bind, which only checks the root for null and casts
 * it.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ellavex.plus.R;

public final class PeliculaItemSlimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private PeliculaItemSlimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeliculaItemSlimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeliculaItemSlimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pelicula_item_slimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeliculaItemSlimmerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root gets a plain
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new PeliculaItemSlimmerBinding((ShimmerFrameLayout) rootView);
  }
}
