/*
 * Wraps the juego_item_catalogo layout, a LinearLayout with a shaped game image, an info
 * container, a loading container and three texts, in one object with typed fields. Both inflate
 * overloads end in bind, and bind can also take a view inflated elsewhere. bind resolves the
 * children in a fixed order and throws on the first missing id, so every field of a returned
 * object is set. The itemContainer field is the root, not a child.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class JuegoItemCatalogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgGame;

  /**
   * A child LinearLayout found by id, distinct from itemContainer, which is the root.
   */
  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Typed as RelativeLayout, so the view with this id in the layout must be one.
   */
  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView txtGameCategory;

  @NonNull
  public final TextView txtGameName;

  @NonNull
  public final TextView txtGamePlays;

  private JuegoItemCatalogoBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgGame, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout itemContainer, @NonNull RelativeLayout loadingContainer,
      @NonNull TextView txtGameCategory, @NonNull TextView txtGameName,
      @NonNull TextView txtGamePlays) {
    this.rootView = rootView;
    this.imgGame = imgGame;
    this.infoContainer = infoContainer;
    this.itemContainer = itemContainer;
    this.loadingContainer = loadingContainer;
    this.txtGameCategory = txtGameCategory;
    this.txtGameName = txtGameName;
    this.txtGamePlays = txtGamePlays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JuegoItemCatalogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JuegoItemCatalogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater only uses parent for layout params; addView below attaches on
    // request, and a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.juego_item_catalogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is img_game, info_container, the root cast, loading_container, txt_game_category,
   * txt_game_name, txt_game_plays; e.g. with info_container and txt_game_plays both missing, the
   * message names info_container.
   */
  @NonNull
  public static JuegoItemCatalogoBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.img_game;
      ShapeableImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // Taken from the root by cast; if the root is not a LinearLayout, this throws
      // ClassCastException before loading_container or any later child is checked.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.loading_container;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.txt_game_category;
      TextView txtGameCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtGameCategory == null) {
        break missingId;
      }

      id = R.id.txt_game_name;
      TextView txtGameName = ViewBindings.findChildViewById(rootView, id);
      if (txtGameName == null) {
        break missingId;
      }

      id = R.id.txt_game_plays;
      TextView txtGamePlays = ViewBindings.findChildViewById(rootView, id);
      if (txtGamePlays == null) {
        break missingId;
      }

      // rootView and itemContainer get the same object.
      return new JuegoItemCatalogoBinding((LinearLayout) rootView, imgGame, infoContainer,
          itemContainer, loadingContainer, txtGameCategory, txtGameName, txtGamePlays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
