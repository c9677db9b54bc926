/*
 * Gathers the views of activity_catalogo_secciones into one object: seven RecyclerView lists,
 * seven TextView titles, a Toolbar and the ConstraintLayout root, exposed as main. Each inflate
 * overload ends in bind, which looks up every child in a fixed order and stops at the first one
 * absent. The private constructor runs only when all are found, so callers can use the sixteen
 * public fields without null checks.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityCatalogoSeccionesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * main and rootView refer to the same root, cast in bind; main adds no view of its own.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Each list is found by id anywhere beneath the root, not only among its direct children, so a
   * list nested inside another view group still binds.
   */
  @NonNull
  public final RecyclerView rvAccion;

  @NonNull
  public final RecyclerView rvComedia;

  @NonNull
  public final RecyclerView rvJoyas;

  @NonNull
  public final RecyclerView rvRecientes;

  @NonNull
  public final RecyclerView rvTendencias;

  @NonNull
  public final RecyclerView rvTerror;

  @NonNull
  public final RecyclerView rvTop10;

  @NonNull
  public final TextView titleAccion;

  @NonNull
  public final TextView titleComedia;

  @NonNull
  public final TextView titleJoyas;

  @NonNull
  public final TextView titleRecientes;

  @NonNull
  public final TextView titleTendencias;

  @NonNull
  public final TextView titleTerror;

  @NonNull
  public final TextView titleTop10;

  /**
   * Typed as the AppCompat Toolbar, so the layout element under this id must be that class; a
   * platform android.widget.Toolbar would make bind throw ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityCatalogoSeccionesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvAccion, @NonNull RecyclerView rvComedia,
      @NonNull RecyclerView rvJoyas, @NonNull RecyclerView rvRecientes,
      @NonNull RecyclerView rvTendencias, @NonNull RecyclerView rvTerror,
      @NonNull RecyclerView rvTop10, @NonNull TextView titleAccion, @NonNull TextView titleComedia,
      @NonNull TextView titleJoyas, @NonNull TextView titleRecientes,
      @NonNull TextView titleTendencias, @NonNull TextView titleTerror,
      @NonNull TextView titleTop10, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.main = main;
    this.rvAccion = rvAccion;
    this.rvComedia = rvComedia;
    this.rvJoyas = rvJoyas;
    this.rvRecientes = rvRecientes;
    this.rvTendencias = rvTendencias;
    this.rvTerror = rvTerror;
    this.rvTop10 = rvTop10;
    this.titleAccion = titleAccion;
    this.titleComedia = titleComedia;
    this.titleJoyas = titleJoyas;
    this.titleRecientes = titleRecientes;
    this.titleTendencias = titleTendencias;
    this.titleTerror = titleTerror;
    this.titleTop10 = titleTop10;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogoSeccionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogoSeccionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind always receives the layout's root;
    // passing attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_catalogo_secciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogoSeccionesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set, so it can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before the
      // missing-view check is reached.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Lookups follow the field order, so when several views are absent only the first in this
      // sequence is named in the exception.
      id = R.id.rvAccion;
      RecyclerView rvAccion = ViewBindings.findChildViewById(rootView, id);
      if (rvAccion == null) {
        break missingId;
      }

      id = R.id.rvComedia;
      RecyclerView rvComedia = ViewBindings.findChildViewById(rootView, id);
      if (rvComedia == null) {
        break missingId;
      }

      id = R.id.rvJoyas;
      RecyclerView rvJoyas = ViewBindings.findChildViewById(rootView, id);
      if (rvJoyas == null) {
        break missingId;
      }

      id = R.id.rvRecientes;
      RecyclerView rvRecientes = ViewBindings.findChildViewById(rootView, id);
      if (rvRecientes == null) {
        break missingId;
      }

      id = R.id.rvTendencias;
      RecyclerView rvTendencias = ViewBindings.findChildViewById(rootView, id);
      if (rvTendencias == null) {
        break missingId;
      }

      id = R.id.rvTerror;
      RecyclerView rvTerror = ViewBindings.findChildViewById(rootView, id);
      if (rvTerror == null) {
        break missingId;
      }

      id = R.id.rvTop10;
      RecyclerView rvTop10 = ViewBindings.findChildViewById(rootView, id);
      if (rvTop10 == null) {
        break missingId;
      }

      id = R.id.titleAccion;
      TextView titleAccion = ViewBindings.findChildViewById(rootView, id);
      if (titleAccion == null) {
        break missingId;
      }

      id = R.id.titleComedia;
      TextView titleComedia = ViewBindings.findChildViewById(rootView, id);
      if (titleComedia == null) {
        break missingId;
      }

      id = R.id.titleJoyas;
      TextView titleJoyas = ViewBindings.findChildViewById(rootView, id);
      if (titleJoyas == null) {
        break missingId;
      }

      id = R.id.titleRecientes;
      TextView titleRecientes = ViewBindings.findChildViewById(rootView, id);
      if (titleRecientes == null) {
        break missingId;
      }

      id = R.id.titleTendencias;
      TextView titleTendencias = ViewBindings.findChildViewById(rootView, id);
      if (titleTendencias == null) {
        break missingId;
      }

      id = R.id.titleTerror;
      TextView titleTerror = ViewBindings.findChildViewById(rootView, id);
      if (titleTerror == null) {
        break missingId;
      }

      id = R.id.titleTop10;
      TextView titleTop10 = ViewBindings.findChildViewById(rootView, id);
      if (titleTop10 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field; both casts act on the same object
      // that main already holds.
      return new ActivityCatalogoSeccionesBinding((ConstraintLayout) rootView, main, rvAccion,
          rvComedia, rvJoyas, rvRecientes, rvTendencias, rvTerror, rvTop10, titleAccion,
          titleComedia, titleJoyas, titleRecientes, titleTendencias, titleTerror, titleTop10,
          toolbar);
    }
    // With every list present but titleJoyas absent, the break leaves id at R.id.titleJoyas. The
    // message names that id and never a later missing view such as titleTop10 or toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
