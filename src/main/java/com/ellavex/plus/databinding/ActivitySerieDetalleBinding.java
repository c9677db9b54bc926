/*
 * Holds direct references to the views of the activity_serie_detalle layout, so callers read them
 * as fields instead of searching by id. The inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind finds 30 views by id under a CoordinatorLayout root,
 * takes the root itself as mainContent, and hands them all to the private constructor. A binding
 * exists only after every lookup succeeds; otherwise bind throws a NullPointerException naming the
 * first absent id. The object keeps no other state, and its fields are final and never change
 * after construction.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class ActivitySerieDetalleBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed through getRoot; bind stores this same
   * object here and in mainContent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a view that bind found
   * under the root, so it is never null on a constructed binding.
   */
  @NonNull
  public final AdView adViews;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView bncompartir;

  @NonNull
  public final TextView btncomentar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ShapeableImageView imagen2;

  @NonNull
  public final ImageView imgicono;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout lycategorias;

  @NonNull
  public final LinearLayout lyopciones;

  /**
   * Unlike the other fields, this one is not searched for: bind casts the root itself into it, so
   * mainContent == getRoot() holds for every instance.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recicler;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tcategoria;

  @NonNull
  public final TextView tdetallemovie;

  @NonNull
  public final TextView testadoemision;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tfechaestreno;

  @NonNull
  public final TextView tmilista;

  @NonNull
  public final TextView tnombremovie;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tseriecalificacion;

  @NonNull
  public final TextView tserielike;

  @NonNull
  public final TextView tserienolike;

  @NonNull
  public final TextView tserievistas;

  @NonNull
  public final TextView ttemporadas;

  @NonNull
  public final TextView txtdetallep;

  @NonNull
  public final TextView vermas;

  /**
   * Private, so instances come only from bind, and it stores its arguments unchecked. Many
   * parameters share the type TextView, so reordering two of them still compiles but wires each
   * field to the wrong view; keep this order in step with the call at the end of bind.
   */
  private ActivitySerieDetalleBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adViews,
      @NonNull AppBarLayout appbar, @NonNull TextView bncompartir, @NonNull TextView btncomentar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ShapeableImageView imagen2,
      @NonNull ImageView imgicono, @NonNull RelativeLayout loadingPanel,
      @NonNull LinearLayout lycategorias, @NonNull LinearLayout lyopciones,
      @NonNull CoordinatorLayout mainContent, @NonNull NestedScrollView nested,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recicler, @NonNull Spinner spinner,
      @NonNull TextView tcategoria, @NonNull TextView tdetallemovie,
      @NonNull TextView testadoemision, @NonNull TextView textView59, @NonNull TextView textView9,
      @NonNull TextView tfechaestreno, @NonNull TextView tmilista, @NonNull TextView tnombremovie,
      @NonNull Toolbar toolbar, @NonNull TextView tseriecalificacion, @NonNull TextView tserielike,
      @NonNull TextView tserienolike, @NonNull TextView tserievistas,
      @NonNull TextView ttemporadas, @NonNull TextView txtdetallep, @NonNull TextView vermas) {
    this.rootView = rootView;
    this.adViews = adViews;
    this.appbar = appbar;
    this.bncompartir = bncompartir;
    this.btncomentar = btncomentar;
    this.collapsingToolbar = collapsingToolbar;
    this.imagen2 = imagen2;
    this.imgicono = imgicono;
    this.loadingPanel = loadingPanel;
    this.lycategorias = lycategorias;
    this.lyopciones = lyopciones;
    this.mainContent = mainContent;
    this.nested = nested;
    this.progressBar = progressBar;
    this.recicler = recicler;
    this.spinner = spinner;
    this.tcategoria = tcategoria;
    this.tdetallemovie = tdetallemovie;
    this.testadoemision = testadoemision;
    this.textView59 = textView59;
    this.textView9 = textView9;
    this.tfechaestreno = tfechaestreno;
    this.tmilista = tmilista;
    this.tnombremovie = tnombremovie;
    this.toolbar = toolbar;
    this.tseriecalificacion = tseriecalificacion;
    this.tserielike = tserielike;
    this.tserienolike = tserienolike;
    this.tserievistas = tserievistas;
    this.ttemporadas = ttemporadas;
    this.txtdetallep = txtdetallep;
    this.vermas = vermas;
  }

  /**
   * Returns the CoordinatorLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; this is the same as calling the three-argument form with null and false.
   */
  @NonNull
  public static ActivitySerieDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerieDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. With attach set to
    // true, LayoutInflater would return the parent instead of the new root, and bind would then
    // search and cast the wrong view. Passing the parent still lets the root's layout parameters
    // be built for it.
    View root = inflater.inflate(R.layout.activity_serie_detalle, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from activity_serie_detalle, or any tree with the same ids under a
   * CoordinatorLayout root. Lookups run in field order and stop at the first absence. The root is
   * cast only after the first ten views are found, so a root of another type with appbar missing
   * fails with NullPointerException, not ClassCastException.
   */
  @NonNull
  public static ActivitySerieDetalleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // The labeled block ends in return, so control reaches the code after it only through a break,
    // and at that point id holds the id whose lookup just failed.
    missingId: {
      // id is set before each lookup rather than after, so at a break it names the view that was
      // not found. If both appbar and vermas were absent, the message would name appbar, the
      // earlier one.
      id = R.id.adViews;
      AdView adViews = ViewBindings.findChildViewById(rootView, id);
      if (adViews == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bncompartir;
      TextView bncompartir = ViewBindings.findChildViewById(rootView, id);
      if (bncompartir == null) {
        break missingId;
      }

      id = R.id.btncomentar;
      TextView btncomentar = ViewBindings.findChildViewById(rootView, id);
      if (btncomentar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imagen2;
      ShapeableImageView imagen2 = ViewBindings.findChildViewById(rootView, id);
      if (imagen2 == null) {
        break missingId;
      }

      id = R.id.imgicono;
      ImageView imgicono = ViewBindings.findChildViewById(rootView, id);
      if (imgicono == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.lycategorias;
      LinearLayout lycategorias = ViewBindings.findChildViewById(rootView, id);
      if (lycategorias == null) {
        break missingId;
      }

      id = R.id.lyopciones;
      LinearLayout lyopciones = ViewBindings.findChildViewById(rootView, id);
      if (lyopciones == null) {
        break missingId;
      }

      // The root itself, not a child, fills mainContent; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recicler;
      RecyclerView recicler = ViewBindings.findChildViewById(rootView, id);
      if (recicler == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tcategoria;
      TextView tcategoria = ViewBindings.findChildViewById(rootView, id);
      if (tcategoria == null) {
        break missingId;
      }

      id = R.id.tdetallemovie;
      TextView tdetallemovie = ViewBindings.findChildViewById(rootView, id);
      if (tdetallemovie == null) {
        break missingId;
      }

      id = R.id.testadoemision;
      TextView testadoemision = ViewBindings.findChildViewById(rootView, id);
      if (testadoemision == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tfechaestreno;
      TextView tfechaestreno = ViewBindings.findChildViewById(rootView, id);
      if (tfechaestreno == null) {
        break missingId;
      }

      id = R.id.tmilista;
      TextView tmilista = ViewBindings.findChildViewById(rootView, id);
      if (tmilista == null) {
        break missingId;
      }

      id = R.id.tnombremovie;
      TextView tnombremovie = ViewBindings.findChildViewById(rootView, id);
      if (tnombremovie == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tseriecalificacion;
      TextView tseriecalificacion = ViewBindings.findChildViewById(rootView, id);
      if (tseriecalificacion == null) {
        break missingId;
      }

      id = R.id.tserielike;
      TextView tserielike = ViewBindings.findChildViewById(rootView, id);
      if (tserielike == null) {
        break missingId;
      }

      id = R.id.tserienolike;
      TextView tserienolike = ViewBindings.findChildViewById(rootView, id);
      if (tserienolike == null) {
        break missingId;
      }

      id = R.id.tserievistas;
      TextView tserievistas = ViewBindings.findChildViewById(rootView, id);
      if (tserievistas == null) {
        break missingId;
      }

      id = R.id.ttemporadas;
      TextView ttemporadas = ViewBindings.findChildViewById(rootView, id);
      if (ttemporadas == null) {
        break missingId;
      }

      id = R.id.txtdetallep;
      TextView txtdetallep = ViewBindings.findChildViewById(rootView, id);
      if (txtdetallep == null) {
        break missingId;
      }

      id = R.id.vermas;
      TextView vermas = ViewBindings.findChildViewById(rootView, id);
      if (vermas == null) {
        break missingId;
      }

      // Reached only when all 30 lookups found a view. The cast repeats the one that made
      // mainContent and cannot fail here, since it already succeeded on the same object.
      return new ActivitySerieDetalleBinding((CoordinatorLayout) rootView, adViews, appbar,
          bncompartir, btncomentar, collapsingToolbar, imagen2, imgicono, loadingPanel,
          lycategorias, lyopciones, mainContent, nested, progressBar, recicler, spinner,
          tcategoria, tdetallemovie, testadoemision, textView59, textView9, tfechaestreno, tmilista,
          tnombremovie, toolbar, tseriecalificacion, tserielike, tserienolike, tserievistas,
          ttemporadas, txtdetallep, vermas);
    }
    // Turns the numeric id into its resource name, such as com.ellavex.plus:id/vermas, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never holds a binding with an empty field;
    // the exception escapes both inflate methods unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
