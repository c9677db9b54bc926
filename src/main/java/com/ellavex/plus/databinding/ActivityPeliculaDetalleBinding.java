/*
 * Binds the activity_pelicula_detalle layout by keeping one final reference per required view,
 * each found by id under a CoordinatorLayout root. Callers use these typed fields to reach the ad
 * banner, toolbar, images and text fields. inflate builds the tree and delegates to bind, and bind
 * can also be called on a root inflated elsewhere. bind looks the ids up one after another and
 * returns an instance only if every one resolves; otherwise it throws, naming the first absent id.
 * Instances share no state with one another.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

/**
 * With a private constructor, bind is the only route to an instance, so none of the public view
 * fields can hold null.
 */
public final class ActivityPeliculaDetalleBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the given root to that type; rootLayout points
   * to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AdView adBanner;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnComentar;

  @NonNull
  public final TextView btnFavorito;

  @NonNull
  public final ExtendedFloatingActionButton btnPlayMovie;

  @NonNull
  public final TextView btnVerMas;

  @NonNull
  public final TextView btncompartir;

  @NonNull
  public final TextView btndownload;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imgCastellano;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgLatino;

  @NonNull
  public final ShapeableImageView imgPortada;

  @NonNull
  public final ImageView imgSub;

  @NonNull
  public final LinearLayout layoutCategorias;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LinearLayout lydescargar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView nestedScrollContent;

  /**
   * Not found by id: bind assigns it the cast root, so this field and getRoot() return one object.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView titulo;

  @NonNull
  public final TextView txtCalificacion;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtDetalle;

  @NonNull
  public final TextView txtFecha;

  @NonNull
  public final TextView txtVistas;

  /**
   * Stores 27 references without checking them; bind is the caller that guarantees none is null.
   */
  private ActivityPeliculaDetalleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdView adBanner, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView btnComentar, @NonNull TextView btnFavorito,
      @NonNull ExtendedFloatingActionButton btnPlayMovie, @NonNull TextView btnVerMas,
      @NonNull TextView btncompartir, @NonNull TextView btndownload,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView imgCastellano,
      @NonNull ImageView imgHeader, @NonNull ImageView imgLatino,
      @NonNull ShapeableImageView imgPortada, @NonNull ImageView imgSub,
      @NonNull LinearLayout layoutCategorias, @NonNull RelativeLayout loadingLayout,
      @NonNull LinearLayout lydescargar, @NonNull Toolbar mainToolbar,
      @NonNull NestedScrollView nestedScrollContent, @NonNull CoordinatorLayout rootLayout,
      @NonNull TextView titulo, @NonNull TextView txtCalificacion, @NonNull TextView txtDescripcion,
      @NonNull TextView txtDetalle, @NonNull TextView txtFecha, @NonNull TextView txtVistas) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.appBarLayout = appBarLayout;
    this.btnComentar = btnComentar;
    this.btnFavorito = btnFavorito;
    this.btnPlayMovie = btnPlayMovie;
    this.btnVerMas = btnVerMas;
    this.btncompartir = btncompartir;
    this.btndownload = btndownload;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imgCastellano = imgCastellano;
    this.imgHeader = imgHeader;
    this.imgLatino = imgLatino;
    this.imgPortada = imgPortada;
    this.imgSub = imgSub;
    this.layoutCategorias = layoutCategorias;
    this.loadingLayout = loadingLayout;
    this.lydescargar = lydescargar;
    this.mainToolbar = mainToolbar;
    this.nestedScrollContent = nestedScrollContent;
    this.rootLayout = rootLayout;
    this.titulo = titulo;
    this.txtCalificacion = txtCalificacion;
    this.txtDescripcion = txtDescripcion;
    this.txtDetalle = txtDetalle;
    this.txtFecha = txtFecha;
    this.txtVistas = txtVistas;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeliculaDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeliculaDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment it would hand back the parent
    // instead of this layout's root, and bind would then look for the ids under the wrong view. A
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_pelicula_detalle, parent, false);
    // Passing true with a null parent fails at addView, so a caller that passes true must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeliculaDetalleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    // The ids are tried in the listed order and the first null ends the block, so with both titulo
    // and txtVistas absent, only titulo is named in the message.
    missingId: {
      id = R.id.adBanner;
      // findChildViewById returns whatever type the assignment asks for, so a view that has this
      // id but a different class fails with ClassCastException here instead of producing the
      // missing-view message.
      AdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnComentar;
      TextView btnComentar = ViewBindings.findChildViewById(rootView, id);
      if (btnComentar == null) {
        break missingId;
      }

      id = R.id.btnFavorito;
      TextView btnFavorito = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorito == null) {
        break missingId;
      }

      id = R.id.btnPlayMovie;
      ExtendedFloatingActionButton btnPlayMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayMovie == null) {
        break missingId;
      }

      id = R.id.btnVerMas;
      TextView btnVerMas = ViewBindings.findChildViewById(rootView, id);
      if (btnVerMas == null) {
        break missingId;
      }

      id = R.id.btncompartir;
      TextView btncompartir = ViewBindings.findChildViewById(rootView, id);
      if (btncompartir == null) {
        break missingId;
      }

      id = R.id.btndownload;
      TextView btndownload = ViewBindings.findChildViewById(rootView, id);
      if (btndownload == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.imgCastellano;
      ImageView imgCastellano = ViewBindings.findChildViewById(rootView, id);
      if (imgCastellano == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imgLatino;
      ImageView imgLatino = ViewBindings.findChildViewById(rootView, id);
      if (imgLatino == null) {
        break missingId;
      }

      id = R.id.imgPortada;
      ShapeableImageView imgPortada = ViewBindings.findChildViewById(rootView, id);
      if (imgPortada == null) {
        break missingId;
      }

      id = R.id.imgSub;
      ImageView imgSub = ViewBindings.findChildViewById(rootView, id);
      if (imgSub == null) {
        break missingId;
      }

      id = R.id.layoutCategorias;
      LinearLayout layoutCategorias = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategorias == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.lydescargar;
      LinearLayout lydescargar = ViewBindings.findChildViewById(rootView, id);
      if (lydescargar == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollContent;
      NestedScrollView nestedScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContent == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root. The cast sits between lookups: a
      // missing earlier id is reported first, but a root that is not a CoordinatorLayout throws
      // ClassCastException here, before titulo and the later ids are checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      id = R.id.txtCalificacion;
      TextView txtCalificacion = ViewBindings.findChildViewById(rootView, id);
      if (txtCalificacion == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtDetalle;
      TextView txtDetalle = ViewBindings.findChildViewById(rootView, id);
      if (txtDetalle == null) {
        break missingId;
      }

      id = R.id.txtFecha;
      TextView txtFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.txtVistas;
      TextView txtVistas = ViewBindings.findChildViewById(rootView, id);
      if (txtVistas == null) {
        break missingId;
      }

      // Runs only after all 25 id lookups returned non-null views; rootView and rootLayout receive
      // the same cast object.
      return new ActivityPeliculaDetalleBinding((CoordinatorLayout) rootView, adBanner, appBarLayout,
          btnComentar, btnFavorito, btnPlayMovie, btnVerMas, btncompartir, btndownload,
          collapsingToolbarLayout, imgCastellano, imgHeader, imgLatino, imgPortada, imgSub,
          layoutCategorias, loadingLayout, lydescargar, mainToolbar, nestedScrollContent,
          rootLayout, titulo, txtCalificacion, txtDescripcion, txtDetalle, txtFecha, txtVistas);
    }
    // Resolves the id to a name like "com.ellavex.plus:id/txtVistas" for the message. The exception
    // is NullPointerException, so callers that catch it see it as that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
