/*
 * Wraps the item_seccion_horizontal layout, a CardView root with a cover image, two badge texts
 * and a title, in one object with typed fields. The inflate overloads create the view and hand it
 * to bind; bind can also be called on a view inflated elsewhere. In bind the four children are
 * found in a fixed order and the first missing one aborts with an exception naming its id, so a
 * returned object never holds a null field.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ItemSeccionHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPortada;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtBadgeCapitulos;

  @NonNull
  public final TextView txtTitulo;

  private ItemSeccionHorizontalBinding(@NonNull CardView rootView, @NonNull ImageView imgPortada,
      @NonNull TextView txtBadge, @NonNull TextView txtBadgeCapitulos,
      @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.imgPortada = imgPortada;
    this.txtBadge = txtBadge;
    this.txtBadgeCapitulos = txtBadgeCapitulos;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeccionHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeccionHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view while still using parent for layout params;
    // addView below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_seccion_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is imgPortada, txtBadge, txtBadgeCapitulos, txtTitulo; with txtBadge and
   * txtTitulo both absent, only txtBadge is reported.
   */
  @NonNull
  public static ItemSeccionHorizontalBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imgPortada;
      ImageView imgPortada = ViewBindings.findChildViewById(rootView, id);
      if (imgPortada == null) {
        break missingId;
      }

      id = R.id.txtBadge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtBadgeCapitulos;
      TextView txtBadgeCapitulos = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgeCapitulos == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view whose root has another type fails here
      // with ClassCastException.
      return new ItemSeccionHorizontalBinding((CardView) rootView, imgPortada, txtBadge,
          txtBadgeCapitulos, txtTitulo);
    }
    // getResourceName gives the full form, so the message reads like "Missing required view with
    // ID: com.ellavex.plus:id/txtTitulo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
