/*
 * Wraps the juego_item layout, a LinearLayout holding a shaped icon, a name text and a category
 * text, in one object with typed fields. The inflate overloads create the view and pass it to
 * bind, which finds each child by id and throws on the first one missing, so returned fields are
 * never null. The itemContainer field is the root itself rather than a child.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.R;

public final class JuegoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgGameIcon;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView txtGameCategory;

  @NonNull
  public final TextView txtGameName;

  private JuegoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgGameIcon, @NonNull LinearLayout itemContainer,
      @NonNull TextView txtGameCategory, @NonNull TextView txtGameName) {
    this.rootView = rootView;
    this.imgGameIcon = imgGameIcon;
    this.itemContainer = itemContainer;
    this.txtGameCategory = txtGameCategory;
    this.txtGameName = txtGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JuegoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JuegoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching while parent still gives layout params; attachment
    // follows only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.juego_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is img_game_icon, then the root cast, then txt_game_category, then txt_game_name; the
   * first missing id is the one reported.
   */
  @NonNull
  public static JuegoItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.img_game_icon;
      ShapeableImageView imgGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGameIcon == null) {
        break missingId;
      }

      // The root is cast before the text lookups, so a root that is not a LinearLayout fails here
      // with ClassCastException, even if a later child is also missing.
      LinearLayout itemContainer = (LinearLayout) rootView;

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

      return new JuegoItemBinding((LinearLayout) rootView, imgGameIcon, itemContainer,
          txtGameCategory, txtGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
