/*
 * Wraps the item_tabla_posiciones layout, a LinearLayout row with a logo image and twelve text
 * views, in one object with typed fields. Either inflate overload builds the view and passes it to
 * bind, which resolves every child by id in a fixed order and stops at the first missing one with
 * an exception that names it. The row container field is not looked up but is the root itself, so
 * lytContenedorFila and getRoot return the same object. All fields are final and set once in the
 * private constructor, which only bind calls.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ItemTablaPosicionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogoTabla;

  /**
   * Holds the same LinearLayout as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout lytContenedorFila;

  @NonNull
  public final TextView tvFaseActual;

  @NonNull
  public final TextView tvGC;

  @NonNull
  public final TextView tvGD;

  @NonNull
  public final TextView tvGF;

  @NonNull
  public final TextView tvNombreEquipo;

  @NonNull
  public final TextView tvPE;

  @NonNull
  public final TextView tvPG;

  @NonNull
  public final TextView tvPJ;

  @NonNull
  public final TextView tvPP;

  @NonNull
  public final TextView tvPosicion;

  @NonNull
  public final TextView tvPts;

  private ItemTablaPosicionesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLogoTabla, @NonNull LinearLayout lytContenedorFila,
      @NonNull TextView tvFaseActual, @NonNull TextView tvGC, @NonNull TextView tvGD,
      @NonNull TextView tvGF, @NonNull TextView tvNombreEquipo, @NonNull TextView tvPE,
      @NonNull TextView tvPG, @NonNull TextView tvPJ, @NonNull TextView tvPP,
      @NonNull TextView tvPosicion, @NonNull TextView tvPts) {
    this.rootView = rootView;
    this.imgLogoTabla = imgLogoTabla;
    this.lytContenedorFila = lytContenedorFila;
    this.tvFaseActual = tvFaseActual;
    this.tvGC = tvGC;
    this.tvGD = tvGD;
    this.tvGF = tvGF;
    this.tvNombreEquipo = tvNombreEquipo;
    this.tvPE = tvPE;
    this.tvPG = tvPG;
    this.tvPJ = tvPJ;
    this.tvPP = tvPP;
    this.tvPosicion = tvPosicion;
    this.tvPts = tvPts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTablaPosicionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTablaPosicionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true the view is added to it
    // below, so a null parent is then not allowed.
    View root = inflater.inflate(R.layout.item_tabla_posiciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, imgLogoTabla, tvFaseActual, tvGC and so on to tvPts; if tvGC and
   * tvPts are both absent, the exception names tvGC, since the search stops at the first miss.
   */
  @NonNull
  public static ItemTablaPosicionesBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imgLogoTabla;
      ImageView imgLogoTabla = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoTabla == null) {
        break missingId;
      }

      // The container is the root view, so it is taken by cast rather than by a child lookup; this
      // cast runs before the remaining checks, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of a missing-id error.
      LinearLayout lytContenedorFila = (LinearLayout) rootView;

      id = R.id.tvFaseActual;
      TextView tvFaseActual = ViewBindings.findChildViewById(rootView, id);
      if (tvFaseActual == null) {
        break missingId;
      }

      id = R.id.tvGC;
      TextView tvGC = ViewBindings.findChildViewById(rootView, id);
      if (tvGC == null) {
        break missingId;
      }

      id = R.id.tvGD;
      TextView tvGD = ViewBindings.findChildViewById(rootView, id);
      if (tvGD == null) {
        break missingId;
      }

      id = R.id.tvGF;
      TextView tvGF = ViewBindings.findChildViewById(rootView, id);
      if (tvGF == null) {
        break missingId;
      }

      id = R.id.tvNombreEquipo;
      TextView tvNombreEquipo = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreEquipo == null) {
        break missingId;
      }

      id = R.id.tvPE;
      TextView tvPE = ViewBindings.findChildViewById(rootView, id);
      if (tvPE == null) {
        break missingId;
      }

      id = R.id.tvPG;
      TextView tvPG = ViewBindings.findChildViewById(rootView, id);
      if (tvPG == null) {
        break missingId;
      }

      id = R.id.tvPJ;
      TextView tvPJ = ViewBindings.findChildViewById(rootView, id);
      if (tvPJ == null) {
        break missingId;
      }

      id = R.id.tvPP;
      TextView tvPP = ViewBindings.findChildViewById(rootView, id);
      if (tvPP == null) {
        break missingId;
      }

      id = R.id.tvPosicion;
      TextView tvPosicion = ViewBindings.findChildViewById(rootView, id);
      if (tvPosicion == null) {
        break missingId;
      }

      id = R.id.tvPts;
      TextView tvPts = ViewBindings.findChildViewById(rootView, id);
      if (tvPts == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as lytContenedorFila.
      return new ItemTablaPosicionesBinding((LinearLayout) rootView, imgLogoTabla,
          lytContenedorFila, tvFaseActual, tvGC, tvGD, tvGF, tvNombreEquipo, tvPE, tvPG, tvPJ, tvPP,
          tvPosicion, tvPts);
    }
    // Runs only after a break, with id holding the failed lookup, for example
    // "com.ellavex.plus:id/tvPts" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
