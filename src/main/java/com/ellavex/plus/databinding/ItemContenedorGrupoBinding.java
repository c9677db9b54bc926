/*
 * Binds item_contenedor_grupo, a CardView holding a RecyclerView and a title TextView. inflate
 * passes the new tree to bind, which requires both descendants and throws, naming whichever id is
 * missing first.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ItemContenedorGrupoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The binding supplies no adapter or layout manager, so the caller must set them before this
   * list shows any rows.
   */
  @NonNull
  public final RecyclerView rvEquiposGrupo;

  @NonNull
  public final TextView tvTituloGrupo;

  private ItemContenedorGrupoBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvEquiposGrupo, @NonNull TextView tvTituloGrupo) {
    this.rootView = rootView;
    this.rvEquiposGrupo = rvEquiposGrupo;
    this.tvTituloGrupo = tvTituloGrupo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContenedorGrupoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemContenedorGrupoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contenedor_grupo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContenedorGrupoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // rvEquiposGrupo is checked before tvTituloGrupo, so if both are absent, the message names
    // rvEquiposGrupo.
    missingId: {
      id = R.id.rvEquiposGrupo;
      RecyclerView rvEquiposGrupo = ViewBindings.findChildViewById(rootView, id);
      if (rvEquiposGrupo == null) {
        break missingId;
      }

      id = R.id.tvTituloGrupo;
      TextView tvTituloGrupo = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloGrupo == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemContenedorGrupoBinding((CardView) rootView, rvEquiposGrupo, tvTituloGrupo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
