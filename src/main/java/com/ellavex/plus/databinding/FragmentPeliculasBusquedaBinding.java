/*
 * Maps fragment_peliculas_busqueda's ten required views to typed final fields. Both inflate
 * overloads end in bind, which builds the holder only after every lookup has succeeded, so a
 * created binding never holds a null view. A layout missing any of the ids fails at bind with a
 * NullPointerException instead.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ellavex.plus.R;

/**
 * Binding for fragment_peliculas_busqueda: the search field, the four catalogue buttons in
 * lycontenedorCentro, the waiting panel lyespere and the results grid, under a LinearLayout root.
 */
public final class FragmentPeliculasBusquedaBinding implements ViewBinding {
  /**
   * Private; getRoot returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnimes;

  @NonNull
  public final Button btnNovelas;

  @NonNull
  public final Button btnPeliculas;

  @NonNull
  public final Button btnSeries;

  /**
   * A GridView, so whatever fills it goes through a ListAdapter.
   */
  @NonNull
  public final GridView grid;

  @NonNull
  public final LinearLayout lycontenedorCentro;

  @NonNull
  public final LinearLayout lyespere;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final TextView tesperomensaje;

  /**
   * The outer text input box; its inner EditText is reached through it and is not bound
   * separately.
   */
  @NonNull
  public final TextInputLayout textnomb;

  /**
   * Private, so every instance comes from bind, after all ten lookups have returned non-null
   * views.
   */
  private FragmentPeliculasBusquedaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAnimes, @NonNull Button btnNovelas, @NonNull Button btnPeliculas,
      @NonNull Button btnSeries, @NonNull GridView grid, @NonNull LinearLayout lycontenedorCentro,
      @NonNull LinearLayout lyespere, @NonNull ProgressBar progressBar7,
      @NonNull TextView tesperomensaje, @NonNull TextInputLayout textnomb) {
    this.rootView = rootView;
    this.btnAnimes = btnAnimes;
    this.btnNovelas = btnNovelas;
    this.btnPeliculas = btnPeliculas;
    this.btnSeries = btnSeries;
    this.grid = grid;
    this.lycontenedorCentro = lycontenedorCentro;
    this.lyespere = lyespere;
    this.progressBar7 = progressBar7;
    this.tesperomensaje = tesperomensaje;
    this.textnomb = textnomb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentPeliculasBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeliculasBusquedaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_peliculas_busqueda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with root already attached to parent.
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing view, which the error then names.
   */
  @NonNull
  public static FragmentPeliculasBusquedaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // A labeled block: each failed lookup breaks out past the return to the error code below.
    missingId: {
      // With several views missing, e.g. btnAnimes and grid, only btnAnimes is named, because it
      // is looked up first.
      id = R.id.btnAnimes;
      Button btnAnimes = ViewBindings.findChildViewById(rootView, id);
      if (btnAnimes == null) {
        break missingId;
      }

      id = R.id.btnNovelas;
      Button btnNovelas = ViewBindings.findChildViewById(rootView, id);
      if (btnNovelas == null) {
        break missingId;
      }

      id = R.id.btnPeliculas;
      Button btnPeliculas = ViewBindings.findChildViewById(rootView, id);
      if (btnPeliculas == null) {
        break missingId;
      }

      id = R.id.btnSeries;
      Button btnSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnSeries == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.lycontenedorCentro;
      LinearLayout lycontenedorCentro = ViewBindings.findChildViewById(rootView, id);
      if (lycontenedorCentro == null) {
        break missingId;
      }

      id = R.id.lyespere;
      LinearLayout lyespere = ViewBindings.findChildViewById(rootView, id);
      if (lyespere == null) {
        break missingId;
      }

      id = R.id.progressBar7;
      ProgressBar progressBar7 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar7 == null) {
        break missingId;
      }

      id = R.id.tesperomensaje;
      TextView tesperomensaje = ViewBindings.findChildViewById(rootView, id);
      if (tesperomensaje == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all ten views were found.
      id = R.id.textnomb;
      TextInputLayout textnomb = ViewBindings.findChildViewById(rootView, id);
      if (textnomb == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new FragmentPeliculasBusquedaBinding((LinearLayout) rootView, btnAnimes, btnNovelas,
          btnPeliculas, btnSeries, grid, lycontenedorCentro, lyespere, progressBar7,
          tesperomensaje, textnomb);
    }
    // Resolves the numeric id to its full name for the message, e.g. com.ellavex.plus:id/textnomb.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, so the missing view can be found in the layout
    // without looking up the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
