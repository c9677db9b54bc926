/*
 * Wraps the activity_detalle_novela layout so its views can be used as typed fields. inflate
 * builds the view tree from that resource and passes the root to bind. bind finds every required
 * child by id and hands them to the private constructor. bind stops at the first child it cannot
 * find and throws a NullPointerException naming that id, so a returned binding always holds every
 * view. The root CoordinatorLayout is exposed twice, through getRoot and as mainContent.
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

/**
 * This class contains the same information as the XML view, but it is only used to access the
 * views of the XML view.
 * 
 * <p>To create or get a instance of this class use one of the following:</p>
 * <ul>
 *   <li>Inflating: {@link #inflate(LayoutInflater)} or
 *   {@link #inflate(LayoutInflater, ViewGroup, boolean)}</li>
 *   <li>Binding: {@link #bind(View)}</li>
 * </ul>
 */
public final class ActivityDetalleNovelaBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; bind stores this same object in
   * mainContent too, so both references point at one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is assigned once in the constructor and was found non-null by bind, so
   * callers can use them without null checks.
   */
  @NonNull
  public final AdView adViews;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView btncomentar;

  @NonNull
  public final TextView btncompartir;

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
   * Not looked up by id: bind casts the root itself into this field, so it is the same object
   * getRoot returns.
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
   * This constructor is private, so the only way in is bind, which has already checked all 30
   * child views and the root.
   */
  private ActivityDetalleNovelaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdView adViews, @NonNull AppBarLayout appbar, @NonNull TextView btncomentar,
      @NonNull TextView btncompartir, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ShapeableImageView imagen2, @NonNull ImageView imgicono,
      @NonNull RelativeLayout loadingPanel, @NonNull LinearLayout lycategorias,
      @NonNull LinearLayout lyopciones, @NonNull CoordinatorLayout mainContent,
      @NonNull NestedScrollView nested, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recicler, @NonNull Spinner spinner, @NonNull TextView tcategoria,
      @NonNull TextView tdetallemovie, @NonNull TextView testadoemision,
      @NonNull TextView textView59, @NonNull TextView textView9, @NonNull TextView tfechaestreno,
      @NonNull TextView tmilista, @NonNull TextView tnombremovie, @NonNull Toolbar toolbar,
      @NonNull TextView tseriecalificacion, @NonNull TextView tserielike,
      @NonNull TextView tserienolike, @NonNull TextView tserievistas, @NonNull TextView ttemporadas,
      @NonNull TextView txtdetallep, @NonNull TextView vermas) {
    // Parameters map one-to-one onto fields; adding a view means changing the field list, this
    // parameter list and the argument list at the end of bind, keeping all three in the same
    // order.
    this.rootView = rootView;
    this.adViews = adViews;
    this.appbar = appbar;
    this.btncomentar = btncomentar;
    this.btncompartir = btncompartir;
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
   * Overrides ViewBinding's getRoot with the narrower CoordinatorLayout return type, so callers
   * get the concrete root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalleNovelaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflater has no container to build the root's
    // LayoutParams from; this suits a root that is handed straight to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleNovelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root rather than
    // the parent, which is what bind must receive; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_detalle_novela, parent, false);
    // Attaching is done by hand instead; a true flag with a null parent fails on the next line
    // with a NullPointerException, so attachToParent needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child therefore surfaces as an exception from inflate itself, after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere; rootView must be a CoordinatorLayout and
   * must contain a view for every id below.
   */
  @NonNull
  public static ActivityDetalleNovelaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so after a break id names exactly the view that
    // failed; control reaches the return only when every lookup succeeds.
    missingId: {
      id = R.id.adViews;
      // findChildViewById searches only below the root, never the root itself, which is why the
      // root is taken by a cast further down instead of a lookup.
      AdView adViews = ViewBindings.findChildViewById(rootView, id);
      if (adViews == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btncomentar;
      TextView btncomentar = ViewBindings.findChildViewById(rootView, id);
      if (btncomentar == null) {
        break missingId;
      }

      id = R.id.btncompartir;
      TextView btncompartir = ViewBindings.findChildViewById(rootView, id);
      if (btncompartir == null) {
        break missingId;
      }

      // The resource id is spelled collapsing_toolbar while the field is collapsingToolbar, so
      // searching the layout for the field name will not find it.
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

      // If the root is some other ViewGroup, this cast throws a ClassCastException, but only after
      // the ten earlier lookups have passed; a missing earlier child is reported first, as a
      // NullPointerException.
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

      // Lookup order decides which failure is reported: if both toolbar and vermas are absent, the
      // break happens here and the message names toolbar, because id was last set to it.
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

      // Arguments must follow the constructor's parameter order; most share the TextView type, so
      // swapping two of them still compiles but binds the wrong view to a field.
      return new ActivityDetalleNovelaBinding((CoordinatorLayout) rootView, adViews, appbar,
          btncomentar, btncompartir, collapsingToolbar, imagen2, imgicono, loadingPanel,
          lycategorias, lyopciones, mainContent, nested, progressBar, recicler, spinner, tcategoria,
          tdetallemovie, testadoemision, textView59, textView9, tfechaestreno, tmilista,
          tnombremovie, toolbar, tseriecalificacion, tserielike, tserienolike, tserievistas,
          ttemporadas, txtdetallep, vermas);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into a
    // readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so a binding with some views unfilled can never be
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
