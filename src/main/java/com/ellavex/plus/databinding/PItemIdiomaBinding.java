/*
 * Wraps the p_item_idioma layout, a ConstraintLayout holding one text view, in an object with a
 * typed field for it. Inflating or binding both reach bind, which throws if the text is absent, so
 * a returned object always has it.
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

import com.ellavex.plus.R;

public final class PItemIdiomaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nombreIdioma;

  private PItemIdiomaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nombreIdioma) {
    this.rootView = rootView;
    this.nombreIdioma = nombreIdioma;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PItemIdiomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PItemIdiomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False only uses parent for layout params; the view is attached below on request, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.p_item_idioma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PItemIdiomaBinding bind(@NonNull View rootView) {
    // With one required child, the error is thrown inline, e.g. naming
    // com.ellavex.plus:id/nombreIdioma.
    int id = R.id.nombreIdioma;
    TextView nombreIdioma = ViewBindings.findChildViewById(rootView, id);
    if (nombreIdioma == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new PItemIdiomaBinding((ConstraintLayout) rootView, nombreIdioma);
  }
}
