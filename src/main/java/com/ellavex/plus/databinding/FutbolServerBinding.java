/*
 * Binds the futbol_server layout: its LinearLayout root plus three required descendants. inflate
 * builds the tree and passes it to bind. bind checks each descendant by id and either returns a
 * complete instance or throws, naming the first missing id.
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

public final class FutbolServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts rootView into this field instead of looking it up, so
   * llitem and getRoot() always return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llitem;

  @NonNull
  public final TextView tdetallecapitulo;

  @NonNull
  public final TextView txtpremium2;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  private FutbolServerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llitem,
      @NonNull TextView tdetallecapitulo, @NonNull TextView txtpremium2, @NonNull View view) {
    this.rootView = rootView;
    this.llitem = llitem;
    this.tdetallecapitulo = tdetallecapitulo;
    this.txtpremium2 = txtpremium2;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutbolServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FutbolServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.futbol_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutbolServerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    missingId: {
      // No lookup and no id here: findChildViewById never matches the root itself, so a cast is
      // the only way to get it. If the root is not a LinearLayout, this throws ClassCastException
      // before any id check.
      LinearLayout llitem = (LinearLayout) rootView;

      id = R.id.tdetallecapitulo;
      TextView tdetallecapitulo = ViewBindings.findChildViewById(rootView, id);
      if (tdetallecapitulo == null) {
        break missingId;
      }

      id = R.id.txtpremium2;
      TextView txtpremium2 = ViewBindings.findChildViewById(rootView, id);
      if (txtpremium2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FutbolServerBinding((LinearLayout) rootView, llitem, tdetallecapitulo, txtpremium2,
          view);
    }
    // id is the first of tdetallecapitulo, txtpremium2 and view that was not found, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
