/*
 * Binds the activity_web_navegador layout, which has a ConstraintLayout root and one WebView, to
 * typed fields. The inflate methods create the tree and pass it to bind, which checks that the
 * WebView is present and throws a NullPointerException naming its id if it is not.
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

public final class ActivityWebNavegadorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a separate child, because bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final WebView webview;

  private ActivityWebNavegadorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull WebView webview) {
    this.rootView = rootView;
    this.main = main;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebNavegadorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebNavegadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_web_navegador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebNavegadorBinding bind(@NonNull View rootView) {
    // The cast runs before the WebView lookup, so a root that is not a ConstraintLayout fails with
    // a ClassCastException before any missing-view check.
    ConstraintLayout main = (ConstraintLayout) rootView;

    int id = R.id.webview;
    WebView webview = ViewBindings.findChildViewById(rootView, id);
    if (webview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityWebNavegadorBinding((ConstraintLayout) rootView, main, webview);
  }
}
