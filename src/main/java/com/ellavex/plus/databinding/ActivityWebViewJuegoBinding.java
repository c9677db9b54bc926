/*
 * Binds the activity_web_view_juego layout, which has a ConstraintLayout root and one WebView, to
 * typed fields. Both inflate methods end in bind, which throws a NullPointerException naming the
 * WebView's id when that view is missing.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityWebViewJuegoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, cast by bind, so main and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final WebView webviewjuego;

  private ActivityWebViewJuegoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull WebView webviewjuego) {
    this.rootView = rootView;
    this.main = main;
    this.webviewjuego = webviewjuego;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewJuegoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewJuegoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and the explicit addView attaches it. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view_juego, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewJuegoBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a ConstraintLayout throws a ClassCastException
    // before the WebView is looked up.
    ConstraintLayout main = (ConstraintLayout) rootView;

    int id = R.id.webviewjuego;
    WebView webviewjuego = ViewBindings.findChildViewById(rootView, id);
    if (webviewjuego == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityWebViewJuegoBinding((ConstraintLayout) rootView, main, webviewjuego);
  }
}
