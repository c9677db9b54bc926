/*
 * Holds typed references to the views of the activity_partido_detalle layout, so callers can reach
 * each one without repeated lookups. An instance comes from inflate, which builds the view tree
 * and hands its root to bind, or from calling bind directly on a tree that is already in place.
 * bind resolves every required view by id in a fixed sequence. It then either builds the object
 * through the private constructor or throws when one view is absent. Every field is final, so an
 * instance keeps the same references for its whole lifetime.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ellavex.plus.R;

/**
 * The constructor is private, so instances come only through bind, and each public field therefore
 * refers to a view that bind found non-null.
 */
public final class ActivityPartidoDetalleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to CoordinatorLayout, so a layout whose root
   * is another type fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnAtrasPartido;

  @NonNull
  public final ImageButton btnCompartirPartido;

  @NonNull
  public final ChipGroup containerEtiquetasServidores;

  @NonNull
  public final TextView estadopartido;

  @NonNull
  public final ExtendedFloatingActionButton extendedFab3;

  @NonNull
  public final TextView fechapartido;

  @NonNull
  public final TextView gole1;

  @NonNull
  public final TextView gole2;

  @NonNull
  public final TextView horapartido;

  @NonNull
  public final ImageView imgFondoPartidoHeader;

  @NonNull
  public final ImageView imgpartido1;

  @NonNull
  public final ImageView imgpartido2;

  @NonNull
  public final LinearLayout lyfechas;

  @NonNull
  public final LinearLayout lygoles;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both; it is not a
   * separate child view and has no id lookup of its own.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TextView nombreequipo1;

  @NonNull
  public final TextView nombreequipo2;

  @NonNull
  public final TextView npartido;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView tvCantServidores;

  @NonNull
  public final TextView tvCategoria;

  @NonNull
  public final TextView tvFechaInfoDetalle;

  @NonNull
  public final TextView tvUltimaActualizacion;

  /**
   * Only stores the 26 references it receives and checks none of them, relying on bind to have
   * rejected nulls beforehand.
   */
  private ActivityPartidoDetalleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnAtrasPartido, @NonNull ImageButton btnCompartirPartido,
      @NonNull ChipGroup containerEtiquetasServidores, @NonNull TextView estadopartido,
      @NonNull ExtendedFloatingActionButton extendedFab3, @NonNull TextView fechapartido,
      @NonNull TextView gole1, @NonNull TextView gole2, @NonNull TextView horapartido,
      @NonNull ImageView imgFondoPartidoHeader, @NonNull ImageView imgpartido1,
      @NonNull ImageView imgpartido2, @NonNull LinearLayout lyfechas, @NonNull LinearLayout lygoles,
      @NonNull CoordinatorLayout main, @NonNull TextView nombreequipo1,
      @NonNull TextView nombreequipo2, @NonNull TextView npartido, @NonNull ProgressBar progressBar3,
      @NonNull TextView textView46, @NonNull TextView textView56, @NonNull TextView tvCantServidores,
      @NonNull TextView tvCategoria, @NonNull TextView tvFechaInfoDetalle,
      @NonNull TextView tvUltimaActualizacion) {
    this.rootView = rootView;
    this.btnAtrasPartido = btnAtrasPartido;
    this.btnCompartirPartido = btnCompartirPartido;
    this.containerEtiquetasServidores = containerEtiquetasServidores;
    this.estadopartido = estadopartido;
    this.extendedFab3 = extendedFab3;
    this.fechapartido = fechapartido;
    this.gole1 = gole1;
    this.gole2 = gole2;
    this.horapartido = horapartido;
    this.imgFondoPartidoHeader = imgFondoPartidoHeader;
    this.imgpartido1 = imgpartido1;
    this.imgpartido2 = imgpartido2;
    this.lyfechas = lyfechas;
    this.lygoles = lygoles;
    this.main = main;
    this.nombreequipo1 = nombreequipo1;
    this.nombreequipo2 = nombreequipo2;
    this.npartido = npartido;
    this.progressBar3 = progressBar3;
    this.textView46 = textView46;
    this.textView56 = textView56;
    this.tvCantServidores = tvCantServidores;
    this.tvCategoria = tvCategoria;
    this.tvFechaInfoDetalle = tvFechaInfoDetalle;
    this.tvUltimaActualizacion = tvUltimaActualizacion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root the views were looked up in, so placing it in a window shows exactly
    // the tree these fields point into.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout params
   * and the caller must place it in a hierarchy itself.
   */
  @NonNull
  public static ActivityPartidoDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartidoDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because with true the inflater returns the
    // parent instead of the new root, and bind would then search the wrong view; a non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_partido_detalle, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, bind throws here, after the root may already have been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPartidoDetalleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    // Lookups run in this fixed order and stop at the first null, so only one id is ever reported:
    // if gole1 and gole2 were both absent, the message would name gole1 because it is checked
    // first.
    missingId: {
      id = R.id.btnAtrasPartido;
      // findChildViewById searches the root's descendants rather than the root itself, so the root
      // cannot satisfy any of these ids.
      ImageButton btnAtrasPartido = ViewBindings.findChildViewById(rootView, id);
      if (btnAtrasPartido == null) {
        break missingId;
      }

      id = R.id.btnCompartirPartido;
      ImageButton btnCompartirPartido = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartirPartido == null) {
        break missingId;
      }

      id = R.id.containerEtiquetasServidores;
      ChipGroup containerEtiquetasServidores = ViewBindings.findChildViewById(rootView, id);
      if (containerEtiquetasServidores == null) {
        break missingId;
      }

      id = R.id.estadopartido;
      TextView estadopartido = ViewBindings.findChildViewById(rootView, id);
      if (estadopartido == null) {
        break missingId;
      }

      id = R.id.extended_fab3;
      ExtendedFloatingActionButton extendedFab3 = ViewBindings.findChildViewById(rootView, id);
      if (extendedFab3 == null) {
        break missingId;
      }

      id = R.id.fechapartido;
      TextView fechapartido = ViewBindings.findChildViewById(rootView, id);
      if (fechapartido == null) {
        break missingId;
      }

      id = R.id.gole1;
      TextView gole1 = ViewBindings.findChildViewById(rootView, id);
      if (gole1 == null) {
        break missingId;
      }

      id = R.id.gole2;
      TextView gole2 = ViewBindings.findChildViewById(rootView, id);
      if (gole2 == null) {
        break missingId;
      }

      id = R.id.horapartido;
      TextView horapartido = ViewBindings.findChildViewById(rootView, id);
      if (horapartido == null) {
        break missingId;
      }

      id = R.id.imgFondoPartidoHeader;
      ImageView imgFondoPartidoHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgFondoPartidoHeader == null) {
        break missingId;
      }

      id = R.id.imgpartido1;
      ImageView imgpartido1 = ViewBindings.findChildViewById(rootView, id);
      if (imgpartido1 == null) {
        break missingId;
      }

      id = R.id.imgpartido2;
      ImageView imgpartido2 = ViewBindings.findChildViewById(rootView, id);
      if (imgpartido2 == null) {
        break missingId;
      }

      id = R.id.lyfechas;
      LinearLayout lyfechas = ViewBindings.findChildViewById(rootView, id);
      if (lyfechas == null) {
        break missingId;
      }

      id = R.id.lygoles;
      LinearLayout lygoles = ViewBindings.findChildViewById(rootView, id);
      if (lygoles == null) {
        break missingId;
      }

      // The root itself serves as main, with no id lookup. This cast runs before the remaining
      // lookups, so a root that is not a CoordinatorLayout throws ClassCastException here even
      // when later views are also absent.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.nombreequipo1;
      TextView nombreequipo1 = ViewBindings.findChildViewById(rootView, id);
      if (nombreequipo1 == null) {
        break missingId;
      }

      id = R.id.nombreequipo2;
      TextView nombreequipo2 = ViewBindings.findChildViewById(rootView, id);
      if (nombreequipo2 == null) {
        break missingId;
      }

      id = R.id.npartido;
      TextView npartido = ViewBindings.findChildViewById(rootView, id);
      if (npartido == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.tvCantServidores;
      TextView tvCantServidores = ViewBindings.findChildViewById(rootView, id);
      if (tvCantServidores == null) {
        break missingId;
      }

      id = R.id.tvCategoria;
      TextView tvCategoria = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoria == null) {
        break missingId;
      }

      id = R.id.tvFechaInfoDetalle;
      TextView tvFechaInfoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaInfoDetalle == null) {
        break missingId;
      }

      id = R.id.tvUltimaActualizacion;
      TextView tvUltimaActualizacion = ViewBindings.findChildViewById(rootView, id);
      if (tvUltimaActualizacion == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root is cast again for the rootView field,
      // which gives the same object already passed as main.
      return new ActivityPartidoDetalleBinding((CoordinatorLayout) rootView, btnAtrasPartido,
          btnCompartirPartido, containerEtiquetasServidores, estadopartido, extendedFab3,
          fechapartido, gole1, gole2, horapartido, imgFondoPartidoHeader, imgpartido1, imgpartido2,
          lyfechas, lygoles, main, nombreequipo1, nombreequipo2, npartido, progressBar3, textView46,
          textView56, tvCantServidores, tvCategoria, tvFechaInfoDetalle, tvUltimaActualizacion);
    }
    // Turns the numeric id into its resource name, in the form "com.ellavex.plus:id/gole2", so the
    // message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
