/*
 * Binds the dialog_detalle_pelicula layout, which has a LinearLayout root holding three TextViews
 * and an ImageView, to typed fields. The inflate methods build the tree and pass it to bind. bind
 * looks up each view by id in a fixed order and throws a NullPointerException naming the first
 * missing id, so a returned instance always has all four fields set.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class DialogDetallePeliculaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDate;

  @NonNull
  public final TextView dialogDetail;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private, so instances are only created by bind after every lookup has succeeded.
   */
  private DialogDetallePeliculaBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogDate,
      @NonNull TextView dialogDetail, @NonNull ImageView dialogImage,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogDate = dialogDate;
    this.dialogDetail = dialogDetail;
    this.dialogImage = dialogImage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetallePeliculaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetallePeliculaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attachment is done separately
    // below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_detalle_pelicula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetallePeliculaBinding bind(@NonNull View rootView) {
    // Declared before the block so it survives the break and still names the view that was not
    // found.
    int id;
    // Lookups run in order date, detail, image, title, and the first null one ends the block.
    missingId: {
      id = R.id.dialog_date;
      TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialog_detail;
      TextView dialogDetail = ViewBindings.findChildViewById(rootView, id);
      if (dialogDetail == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws a ClassCastException
      // only after all four views were found.
      return new DialogDetallePeliculaBinding((LinearLayout) rootView, dialogDate, dialogDetail,
          dialogImage, dialogTitle);
    }
    // For example, if dialog_image is missing, id holds R.id.dialog_image, and the message ends
    // with its package:id/dialog_image name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
