/*
 * Holds typed references to the nine views of the activity_perfil layout, whose root is a
 * CoordinatorLayout, so callers read fields instead of repeating id lookups. Either inflate
 * overload builds the view tree and passes its root to bind, which finds every required view by id
 * and only then calls the private constructor. bind can also be called directly on a tree that is
 * already inflated. All fields are final and set once, so an instance reflects the tree as it was
 * when bound.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class ActivityPerfilBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnEditarNombre;

  @NonNull
  public final Button btnRegenerarToken;

  @NonNull
  public final ShapeableImageView imgLogo;

  @NonNull
  public final TextView tvFechaModificacion;

  @NonNull
  public final TextView tvFechaRegistro;

  @NonNull
  public final TextView tvIdUsuario;

  @NonNull
  public final TextView tvMonedas;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvToken;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityPerfilBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnEditarNombre, @NonNull Button btnRegenerarToken,
      @NonNull ShapeableImageView imgLogo, @NonNull TextView tvFechaModificacion,
      @NonNull TextView tvFechaRegistro, @NonNull TextView tvIdUsuario,
      @NonNull TextView tvMonedas, @NonNull TextView tvNombre, @NonNull TextView tvToken) {
    this.rootView = rootView;
    this.btnEditarNombre = btnEditarNombre;
    this.btnRegenerarToken = btnRegenerarToken;
    this.imgLogo = imgLogo;
    this.tvFechaModificacion = tvFechaModificacion;
    this.tvFechaRegistro = tvFechaRegistro;
    this.tvIdUsuario = tvIdUsuario;
    this.tvMonedas = tvMonedas;
    this.tvNombre = tvNombre;
    this.tvToken = tvToken;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the layout's own
    // root rather than parent; parent is still used to build the root's layout params. Adding the
    // root by hand afterwards lets bind receive the layout root itself.
    View root = inflater.inflate(R.layout.activity_perfil, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfilBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a check fails the break skips the return and
    // reaches the throw with the missing view's id still in id. Lookups run in a fixed order, so
    // only the first absent view is reported.
    missingId: {
      id = R.id.btnEditarNombre;
      ImageView btnEditarNombre = ViewBindings.findChildViewById(rootView, id);
      if (btnEditarNombre == null) {
        break missingId;
      }

      id = R.id.btnRegenerarToken;
      Button btnRegenerarToken = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerarToken == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ShapeableImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tvFechaModificacion;
      TextView tvFechaModificacion = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaModificacion == null) {
        break missingId;
      }

      id = R.id.tvFechaRegistro;
      TextView tvFechaRegistro = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaRegistro == null) {
        break missingId;
      }

      id = R.id.tvIdUsuario;
      TextView tvIdUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvIdUsuario == null) {
        break missingId;
      }

      id = R.id.tvMonedas;
      TextView tvMonedas = ViewBindings.findChildViewById(rootView, id);
      if (tvMonedas == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvToken;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type makes this
      // throw ClassCastException.
      return new ActivityPerfilBinding((CoordinatorLayout) rootView, btnEditarNombre,
          btnRegenerarToken, imgLogo, tvFechaModificacion, tvFechaRegistro, tvIdUsuario, tvMonedas,
          tvNombre, tvToken);
    }
    // Example: if btnEditarNombre is found but btnRegenerarToken is absent, id still holds
    // R.id.btnRegenerarToken and the message ends with its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
