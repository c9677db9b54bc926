/*
 * Binds activity_detalle_equipo_grupo, a ConstraintLayout with a ProgressBar, a RecyclerView and
 * an AppCompat Toolbar, into an object whose public fields are never null. inflate passes the new
 * root to bind, which checks loader, rvPartidos and toolbarGrupo in that order. It throws on the
 * first one absent; main is simply the root itself.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityDetalleEquipoGrupoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loader;

  /**
   * Same object as rootView and getRoot: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvPartidos;

  @NonNull
  public final Toolbar toolbarGrupo;

  private ActivityDetalleEquipoGrupoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loader, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvPartidos, @NonNull Toolbar toolbarGrupo) {
    this.rootView = rootView;
    this.loader = loader;
    this.main = main;
    this.rvPartidos = rvPartidos;
    this.toolbarGrupo = toolbarGrupo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalleEquipoGrupoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleEquipoGrupoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always gets the layout root; the parent only supplies layout
    // params, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_detalle_equipo_grupo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetalleEquipoGrupoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set, so it can be reported by name.
    int id;
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Cast after the loader lookup, so with loader absent the missing-view NullPointerException
      // comes first even if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvPartidos;
      RecyclerView rvPartidos = ViewBindings.findChildViewById(rootView, id);
      if (rvPartidos == null) {
        break missingId;
      }

      id = R.id.toolbarGrupo;
      Toolbar toolbarGrupo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGrupo == null) {
        break missingId;
      }

      return new ActivityDetalleEquipoGrupoBinding((ConstraintLayout) rootView, loader, main,
          rvPartidos, toolbarGrupo);
    }
    // With loader and rvPartidos found but toolbarGrupo absent, id holds R.id.toolbarGrupo and its
    // resource name, in package:type/entry form, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
