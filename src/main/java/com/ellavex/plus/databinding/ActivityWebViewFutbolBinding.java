/*
 * Binds the activity_web_view_futbol layout to typed fields: four TextViews, two FrameLayouts, a
 * LinearLayout and a WebView under a ConstraintLayout root. The inflate methods create the tree
 * and hand it to bind. bind looks up each view in the order the fields are declared and stops at
 * the first one missing, throwing a NullPointerException that names it. The root is cast to
 * ConstraintLayout only in the final constructor call, after every lookup has succeeded.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityWebViewFutbolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view with this id in the layout must be a TextView or a subclass, or
   * the assignment in bind fails with a ClassCastException; the same rule holds for the other
   * three TextView fields.
   */
  @NonNull
  public final TextView btnabrir;

  @NonNull
  public final TextView btncaster;

  @NonNull
  public final TextView btnpop;

  @NonNull
  public final TextView btnserver;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout lyfunciones;

  @NonNull
  public final WebView web;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that every argument was
   * found.
   */
  private ActivityWebViewFutbolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnabrir, @NonNull TextView btncaster, @NonNull TextView btnpop,
      @NonNull TextView btnserver, @NonNull FrameLayout container, @NonNull FrameLayout frame,
      @NonNull LinearLayout lyfunciones, @NonNull WebView web) {
    this.rootView = rootView;
    this.btnabrir = btnabrir;
    this.btncaster = btncaster;
    this.btnpop = btnpop;
    this.btnserver = btnserver;
    this.container = container;
    this.frame = frame;
    this.lyfunciones = lyfunciones;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewFutbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewFutbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the attach happens by hand below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_web_view_futbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewFutbolBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the exception code after it can name the id that failed.
    int id;
    // A break from any null check skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.btnabrir;
      TextView btnabrir = ViewBindings.findChildViewById(rootView, id);
      if (btnabrir == null) {
        break missingId;
      }

      id = R.id.btncaster;
      TextView btncaster = ViewBindings.findChildViewById(rootView, id);
      if (btncaster == null) {
        break missingId;
      }

      id = R.id.btnpop;
      TextView btnpop = ViewBindings.findChildViewById(rootView, id);
      if (btnpop == null) {
        break missingId;
      }

      id = R.id.btnserver;
      TextView btnserver = ViewBindings.findChildViewById(rootView, id);
      if (btnserver == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.lyfunciones;
      LinearLayout lyfunciones = ViewBindings.findChildViewById(rootView, id);
      if (lyfunciones == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Because the root is cast only here, a missing child is reported before a root of the wrong
      // type would be.
      return new ActivityWebViewFutbolBinding((ConstraintLayout) rootView, btnabrir, btncaster,
          btnpop, btnserver, container, frame, lyfunciones, web);
    }
    // For example, if btnserver is absent, id still holds R.id.btnserver, and the message ends
    // with its package:id/btnserver resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
