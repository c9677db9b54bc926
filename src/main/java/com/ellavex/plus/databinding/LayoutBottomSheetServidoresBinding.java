/*
 * Wraps the layout_bottom_sheet_servidores layout, a LinearLayout root holding one child
 * container, in an object with a typed field for that container. Inflating or binding both lead to
 * bind, which throws if the container is absent, so a returned object always has it.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class LayoutBottomSheetServidoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerServidores;

  private LayoutBottomSheetServidoresBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerServidores) {
    this.rootView = rootView;
    this.containerServidores = containerServidores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetServidoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetServidoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attachment happens below on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_servidores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetServidoresBinding bind(@NonNull View rootView) {
    // With a single required child, the check and the error can sit inline, and the message names
    // containerServidores when it is missing.
    int id = R.id.containerServidores;
    LinearLayout containerServidores = ViewBindings.findChildViewById(rootView, id);
    if (containerServidores == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutBottomSheetServidoresBinding((LinearLayout) rootView, containerServidores);
  }
}
