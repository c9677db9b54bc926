/*
 * Binds the partido_modal_server layout: a ConstraintLayout root with the ProgressBar cargaserver,
 * the RecyclerView reciclerserver and two TextViews. inflate builds the layout and defers to bind,
 * which fetches the four children by id and throws a NullPointerException naming the first one it
 * cannot find, so a returned binding has every field set.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class PartidoModalServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar cargaserver;

  @NonNull
  public final RecyclerView reciclerserver;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView50;

  private PartidoModalServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar cargaserver, @NonNull RecyclerView reciclerserver,
      @NonNull TextView textView33, @NonNull TextView textView50) {
    this.rootView = rootView;
    this.cargaserver = cargaserver;
    this.reciclerserver = reciclerserver;
    this.textView33 = textView33;
    this.textView50 = textView50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartidoModalServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartidoModalServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root rather than parent; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.partido_modal_server, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartidoModalServerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, cargaserver first, so a layout missing both reciclerserver and
    // textView50 is reported as missing reciclerserver.
    missingId: {
      id = R.id.cargaserver;
      ProgressBar cargaserver = ViewBindings.findChildViewById(rootView, id);
      if (cargaserver == null) {
        break missingId;
      }

      id = R.id.reciclerserver;
      RecyclerView reciclerserver = ViewBindings.findChildViewById(rootView, id);
      if (reciclerserver == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise; it runs only after all four lookups have succeeded.
      return new PartidoModalServerBinding((ConstraintLayout) rootView, cargaserver,
          reciclerserver, textView33, textView50);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
