/*
 * Binds the views of the fragment_peliculas_inicio layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves eighteen required descendants by id in a fixed order. It then either returns
 * a fully populated instance or throws, naming the first id it could not find. Instances never
 * change after construction, and getRoot returns the ConstraintLayout under which every field was
 * found.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ellavex.plus.R;

/**
 * Implements ViewBinding so code can hold it by the interface and still reach the root through
 * getRoot.
 */
public final class FragmentPeliculasInicioBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and exposed only through getRoot, whose return type
   * narrows View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is a descendant found by bind, and none can be null: bind throws
   * rather than build an instance with a gap.
   */
  @NonNull
  public final ViewPager2 headerPager;

  @NonNull
  public final LinearLayout lcontinuar;

  @NonNull
  public final LinearLayout lyTopPeliculas;

  @NonNull
  public final LinearLayout lyguardada;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final RecyclerView ranimerecientes;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView rnovelasrecientes;

  @NonNull
  public final RecyclerView rpeliculasTop;

  @NonNull
  public final RecyclerView rpeliculasguardadas;

  @NonNull
  public final RecyclerView rpeliculasrecientes;

  @NonNull
  public final RecyclerView rrecientes;

  @NonNull
  public final RecyclerView rseriesrecientes;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument; the
   * constructor itself only stores references and checks nothing.
   */
  private FragmentPeliculasInicioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 headerPager, @NonNull LinearLayout lcontinuar,
      @NonNull LinearLayout lyTopPeliculas, @NonNull LinearLayout lyguardada,
      @NonNull NestedScrollView mainScroll, @NonNull RecyclerView ranimerecientes,
      @NonNull SwipeRefreshLayout refreshContainer, @NonNull RecyclerView rnovelasrecientes,
      @NonNull RecyclerView rpeliculasTop, @NonNull RecyclerView rpeliculasguardadas,
      @NonNull RecyclerView rpeliculasrecientes, @NonNull RecyclerView rrecientes,
      @NonNull RecyclerView rseriesrecientes, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.headerPager = headerPager;
    this.lcontinuar = lcontinuar;
    this.lyTopPeliculas = lyTopPeliculas;
    this.lyguardada = lyguardada;
    this.mainScroll = mainScroll;
    this.ranimerecientes = ranimerecientes;
    this.refreshContainer = refreshContainer;
    this.rnovelasrecientes = rnovelasrecientes;
    this.rpeliculasTop = rpeliculasTop;
    this.rpeliculasguardadas = rpeliculasguardadas;
    this.rpeliculasrecientes = rpeliculasrecientes;
    this.rrecientes = rrecientes;
    this.rseriesrecientes = rseriesrecientes;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeliculasInicioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with null and true, the addView call
   * below throws NullPointerException.
   */
  @NonNull
  public static FragmentPeliculasInicioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root from it, while false
    // keeps the returned view the layout's own root rather than parent, which is what bind must
    // receive for its cast.
    View root = inflater.inflate(R.layout.fragment_peliculas_inicio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout. The root must be a ConstraintLayout, or the
   * cast at the end throws ClassCastException after all the lookups have succeeded.
   */
  @NonNull
  public static FragmentPeliculasInicioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // Labeled block: each failed lookup breaks out past the return, skips construction and falls
    // through to the throw. Lookups run in field order, so if both lcontinuar and textView3 are
    // absent, the error names lcontinuar.
    missingId: {
      id = R.id.headerPager;
      // findChildViewById searches below rootView, not rootView itself. The result type is taken
      // from the declared variable, so a view with this id but a different class fails with
      // ClassCastException rather than the missing-view error.
      ViewPager2 headerPager = ViewBindings.findChildViewById(rootView, id);
      if (headerPager == null) {
        break missingId;
      }

      id = R.id.lcontinuar;
      LinearLayout lcontinuar = ViewBindings.findChildViewById(rootView, id);
      if (lcontinuar == null) {
        break missingId;
      }

      id = R.id.lyTopPeliculas;
      LinearLayout lyTopPeliculas = ViewBindings.findChildViewById(rootView, id);
      if (lyTopPeliculas == null) {
        break missingId;
      }

      id = R.id.lyguardada;
      LinearLayout lyguardada = ViewBindings.findChildViewById(rootView, id);
      if (lyguardada == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.ranimerecientes;
      RecyclerView ranimerecientes = ViewBindings.findChildViewById(rootView, id);
      if (ranimerecientes == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      SwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.rnovelasrecientes;
      RecyclerView rnovelasrecientes = ViewBindings.findChildViewById(rootView, id);
      if (rnovelasrecientes == null) {
        break missingId;
      }

      id = R.id.rpeliculasTop;
      RecyclerView rpeliculasTop = ViewBindings.findChildViewById(rootView, id);
      if (rpeliculasTop == null) {
        break missingId;
      }

      id = R.id.rpeliculasguardadas;
      RecyclerView rpeliculasguardadas = ViewBindings.findChildViewById(rootView, id);
      if (rpeliculasguardadas == null) {
        break missingId;
      }

      id = R.id.rpeliculasrecientes;
      RecyclerView rpeliculasrecientes = ViewBindings.findChildViewById(rootView, id);
      if (rpeliculasrecientes == null) {
        break missingId;
      }

      id = R.id.rrecientes;
      RecyclerView rrecientes = ViewBindings.findChildViewById(rootView, id);
      if (rrecientes == null) {
        break missingId;
      }

      id = R.id.rseriesrecientes;
      RecyclerView rseriesrecientes = ViewBindings.findChildViewById(rootView, id);
      if (rseriesrecientes == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new FragmentPeliculasInicioBinding((ConstraintLayout) rootView, headerPager,
          lcontinuar, lyTopPeliculas, lyguardada, mainScroll, ranimerecientes, refreshContainer,
          rnovelasrecientes, rpeliculasTop, rpeliculasguardadas, rpeliculasrecientes, rrecientes,
          rseriesrecientes, textView, textView2, textView3, textView4, textView5);
    }
    // getResourceName gives the full package:type/entry form, so a missing R.id.textView3 is
    // reported with a name ending in id/textView3.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here surfaces an absent view at inflate or bind time, instead of
    // later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
