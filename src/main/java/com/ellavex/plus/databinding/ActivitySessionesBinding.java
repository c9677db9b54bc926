/*
 * Binds the activity_sessiones layout: inflate produces the view tree, and bind finds the single
 * RecyclerView by id under a CoordinatorLayout root and keeps both references for the caller.
 * Creation fails with a NullPointerException naming the id if the list is absent, and with
 * ClassCastException if the root is of another type.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivitySessionesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recicler;

  private ActivitySessionesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recicler) {
    this.rootView = rootView;
    this.recicler = recicler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind receives the new root rather than the parent;
    // with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_sessiones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    missingId: {
      id = R.id.recicler;
      RecyclerView recicler = ViewBindings.findChildViewById(rootView, id);
      if (recicler == null) {
        break missingId;
      }

      // The root is cast only after recicler is found, so a wrong root type with the list present
      // throws ClassCastException here.
      return new ActivitySessionesBinding((CoordinatorLayout) rootView, recicler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
