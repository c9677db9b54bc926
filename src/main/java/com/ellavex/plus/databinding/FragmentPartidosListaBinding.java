/*
 * Ties the layout's views to typed final fields. Both inflate overloads end in bind, which looks
 * up each required child by id and builds the holder only when all are found; otherwise it throws,
 * naming the first missing id.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

/**
 * Binding for fragment_partidos_lista: the phase's match list and its loader over it, under a
 * FrameLayout root.
 */
public final class FragmentPartidosListaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loaderFase;

  @NonNull
  public final RecyclerView rvPartidosFase;

  private FragmentPartidosListaBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loaderFase, @NonNull RecyclerView rvPartidosFase) {
    this.rootView = rootView;
    this.loaderFase = loaderFase;
    this.rvPartidosFase = rvPartidosFase;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same view that was passed to bind, now typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPartidosListaBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches, so the caller must place getRoot() in a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartidosListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_partidos_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartidosListaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // The labeled block lets any failed lookup break past the return, straight to the error code.
    missingId: {
      id = R.id.loaderFase;
      // Looks among rootView's descendants, not at rootView itself.
      ProgressBar loaderFase = ViewBindings.findChildViewById(rootView, id);
      if (loaderFase == null) {
        break missingId;
      }

      id = R.id.rvPartidosFase;
      RecyclerView rvPartidosFase = ViewBindings.findChildViewById(rootView, id);
      if (rvPartidosFase == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, otherwise ClassCastException.
      return new FragmentPartidosListaBinding((FrameLayout) rootView, loaderFase, rvPartidosFase);
    }
    // getResourceName gives the full form, e.g. com.ellavex.plus:id/rvPartidosFase.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than later on a null field, is what lets both fields be @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
