/*
 * Binds item_partido_mundial, a CardView with two images and seven text views. inflate builds the
 * tree, and bind resolves all nine descendants by id in declaration order. The first missing one
 * stops the lookups and produces a NullPointerException naming it. A returned instance holds every
 * view, so callers can fill the card without null checks.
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

public final class ItemPartidoMundialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Fields match the layout ids one to one; the binding only stores them and sets no image or
   * text.
   */
  @NonNull
  public final ImageView imgLocal;

  @NonNull
  public final ImageView imgVisitante;

  @NonNull
  public final TextView tvFase;

  @NonNull
  public final TextView tvFecha;

  /**
   * Goal counts go into TextViews, so a number must be turned into text first, because
   * TextView.setText with an int treats it as a string resource id.
   */
  @NonNull
  public final TextView tvGolLocal;

  @NonNull
  public final TextView tvGolVisitante;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvObservacion;

  @NonNull
  public final TextView tvVisitante;

  /**
   * Private: only bind constructs instances, after every lookup has passed.
   */
  private ItemPartidoMundialBinding(@NonNull CardView rootView, @NonNull ImageView imgLocal,
      @NonNull ImageView imgVisitante, @NonNull TextView tvFase, @NonNull TextView tvFecha,
      @NonNull TextView tvGolLocal, @NonNull TextView tvGolVisitante, @NonNull TextView tvLocal,
      @NonNull TextView tvObservacion, @NonNull TextView tvVisitante) {
    this.rootView = rootView;
    this.imgLocal = imgLocal;
    this.imgVisitante = imgVisitante;
    this.tvFase = tvFase;
    this.tvFecha = tvFecha;
    this.tvGolLocal = tvGolLocal;
    this.tvGolVisitante = tvGolVisitante;
    this.tvLocal = tvLocal;
    this.tvObservacion = tvObservacion;
    this.tvVisitante = tvVisitante;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartidoMundialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
   * Inflating detached keeps the returned view the CardView that bind casts.
   */
  @NonNull
  public static ItemPartidoMundialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_partido_mundial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartidoMundialBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // If tvFecha and tvObservacion are both missing, the lookups stop at tvFecha, the fourth, and
    // only that id is reported.
    missingId: {
      id = R.id.imgLocal;
      ImageView imgLocal = ViewBindings.findChildViewById(rootView, id);
      if (imgLocal == null) {
        break missingId;
      }

      id = R.id.imgVisitante;
      ImageView imgVisitante = ViewBindings.findChildViewById(rootView, id);
      if (imgVisitante == null) {
        break missingId;
      }

      id = R.id.tvFase;
      TextView tvFase = ViewBindings.findChildViewById(rootView, id);
      if (tvFase == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvGolLocal;
      TextView tvGolLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvGolLocal == null) {
        break missingId;
      }

      id = R.id.tvGolVisitante;
      TextView tvGolVisitante = ViewBindings.findChildViewById(rootView, id);
      if (tvGolVisitante == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tvObservacion;
      TextView tvObservacion = ViewBindings.findChildViewById(rootView, id);
      if (tvObservacion == null) {
        break missingId;
      }

      id = R.id.tvVisitante;
      TextView tvVisitante = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitante == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, even with all nine
      // descendants present.
      return new ItemPartidoMundialBinding((CardView) rootView, imgLocal, imgVisitante, tvFase,
          tvFecha, tvGolLocal, tvGolVisitante, tvLocal, tvObservacion, tvVisitante);
    }
    // Builds the message from the full resource name of the id left by the last lookup, such as
    // one ending in id/tvFecha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
