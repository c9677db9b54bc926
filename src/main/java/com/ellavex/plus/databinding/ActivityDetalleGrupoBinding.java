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
public final class ActivityDetalleGrupoBinding implements ViewBinding {
  /**
   * Same object as main. bind casts the inflated root once and stores it under both names.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvPartidos;

  @NonNull
  public final Toolbar toolbarGrupo;

  /**
   * This constructor is private, so instances come only from bind, and only after every required
   * view has been found.
   */
  private ActivityDetalleGrupoBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvPartidos,
      @NonNull Toolbar toolbarGrupo) {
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
  public static ActivityDetalleGrupoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleGrupoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done in the
    // next step, so one path serves both modes. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_detalle_grupo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetalleGrupoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id looked up. On any break, the message below names the first view
    // that was not found.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root itself carries this id, so it is not searched for. A root that is not a
      // ConstraintLayout throws ClassCastException here.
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

      return new ActivityDetalleGrupoBinding((ConstraintLayout) rootView, loader, main, rvPartidos,
          toolbarGrupo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
