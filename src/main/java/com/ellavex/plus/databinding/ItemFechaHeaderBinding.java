/*
 * Binds item_fecha_header, a LinearLayout root with one required TextView. inflate creates the
 * view, and bind looks up the text view. bind returns the binding, or throws a
 * NullPointerException naming the id when the text view is absent.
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

public final class ItemFechaHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderFecha;

  private ItemFechaHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderFecha) {
    this.rootView = rootView;
    this.tvHeaderFecha = tvHeaderFecha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFechaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ItemFechaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fecha_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFechaHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // With a single lookup, the error can only ever name tvHeaderFecha.
    missingId: {
      id = R.id.tvHeaderFecha;
      TextView tvHeaderFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderFecha == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemFechaHeaderBinding((LinearLayout) rootView, tvHeaderFecha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
