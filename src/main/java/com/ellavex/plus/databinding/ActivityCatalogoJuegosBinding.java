/*
 * Wraps the views of the activity_catalogo_juegos layout in typed final fields so callers skip
 * repeated lookups. Both inflate overloads end in bind, which casts the root, checks that each
 * required child exists and only then calls the private constructor. As a result no field of an
 * instance is ever null, and getRoot hands back the root for setContentView or a parent.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityCatalogoJuegosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the one root view and passes it in for both fields.
   */
  @NonNull
  public final ConstraintLayout layoutCatalogGames;

  @NonNull
  public final RecyclerView rvCatalogGames;

  @NonNull
  public final TextView txCategoria;

  private ActivityCatalogoJuegosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCatalogGames, @NonNull RecyclerView rvCatalogGames,
      @NonNull TextView txCategoria) {
    this.rootView = rootView;
    this.layoutCatalogGames = layoutCatalogGames;
    this.rvCatalogGames = rvCatalogGames;
    this.txCategoria = txCategoria;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogoJuegosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogoJuegosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the result is always the layout's own root; attachToParent true with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_catalogo_juegos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogoJuegosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set, so it can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once.
      ConstraintLayout layoutCatalogGames = (ConstraintLayout) rootView;

      id = R.id.rvCatalogGames;
      RecyclerView rvCatalogGames = ViewBindings.findChildViewById(rootView, id);
      if (rvCatalogGames == null) {
        break missingId;
      }

      id = R.id.txCategoria;
      TextView txCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txCategoria == null) {
        break missingId;
      }

      return new ActivityCatalogoJuegosBinding((ConstraintLayout) rootView, layoutCatalogGames,
          rvCatalogGames, txCategoria);
    }
    // Reached only by a break: with rvCatalogGames found but txCategoria absent, id still holds
    // R.id.txCategoria and the message ends in its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
