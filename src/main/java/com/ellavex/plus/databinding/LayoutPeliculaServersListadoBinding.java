/*
 * Wraps the layout_pelicula_servers_listado layout, a LinearLayout row with two texts and a plain
 * view, in one object with typed fields. The inflate overloads pass the new view to bind, which
 * checks the children in a fixed order and throws on the first missing one. The llitem field is
 * the root itself rather than a child.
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

public final class LayoutPeliculaServersListadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by cast, not by lookup.
   */
  @NonNull
  public final LinearLayout llitem;

  @NonNull
  public final TextView tdetallecapitulo;

  @NonNull
  public final TextView txtpremium2;

  /**
   * Kept as a plain View, so any view type with this id passes the check.
   */
  @NonNull
  public final View view;

  private LayoutPeliculaServersListadoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llitem, @NonNull TextView tdetallecapitulo,
      @NonNull TextView txtpremium2, @NonNull View view) {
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
  public static LayoutPeliculaServersListadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPeliculaServersListadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the view is added to parent below only on request,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pelicula_servers_listado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tdetallecapitulo, then txtpremium2, then view; if the last two are both missing,
   * txtpremium2 is named.
   */
  @NonNull
  public static LayoutPeliculaServersListadoBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported.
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

      return new LayoutPeliculaServersListadoBinding((LinearLayout) rootView, llitem,
          tdetallecapitulo, txtpremium2, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
