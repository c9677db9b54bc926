/*
 * Binds the activity_streaming layout to typed fields. The inflate methods build the view tree
 * from the layout resource and pass its root to bind. bind finds nine child views by id under a
 * ConstraintLayout root and gives them, with the root, to the private constructor. A binding is
 * created only when all nine are found; the first absent one, in field order, ends bind with a
 * NullPointerException that names its resource id.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ellavex.plus.R;

public final class ActivityStreamingBinding implements ViewBinding {
  /**
   * The root ConstraintLayout, reachable only through getRoot; no public field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCastExterno;

  @NonNull
  public final ExtendedFloatingActionButton btnSaltarReproductor;

  @NonNull
  public final FrameLayout containerVideo;

  @NonNull
  public final LinearLayout layoutControlesSuperiores;

  @NonNull
  public final LinearLayout layoutInfoStream;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPartidoHeader;

  @NonNull
  public final TextView tvServidorHeader;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind calls it, after every lookup has returned a view. Two LinearLayout and two
   * TextView parameters sit side by side, so swapping either pair compiles and silently wires the
   * wrong views.
   */
  private ActivityStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCastExterno,
      @NonNull ExtendedFloatingActionButton btnSaltarReproductor,
      @NonNull FrameLayout containerVideo, @NonNull LinearLayout layoutControlesSuperiores,
      @NonNull LinearLayout layoutInfoStream, @NonNull ProgressBar progressBar,
      @NonNull TextView tvPartidoHeader, @NonNull TextView tvServidorHeader,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnCastExterno = btnCastExterno;
    this.btnSaltarReproductor = btnSaltarReproductor;
    this.containerVideo = containerVideo;
    this.layoutControlesSuperiores = layoutControlesSuperiores;
    this.layoutInfoStream = layoutInfoStream;
    this.progressBar = progressBar;
    this.tvPartidoHeader = tvPartidoHeader;
    this.tvServidorHeader = tvServidorHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the new root, which bind needs to search.
    // Attaching is done separately below, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Each lookup sets id first, so a break leaves it naming the view that was not found. If
    // containerVideo and webView were both absent, containerVideo would be reported because it is
    // checked earlier.
    missingId: {
      id = R.id.btnCastExterno;
      ImageButton btnCastExterno = ViewBindings.findChildViewById(rootView, id);
      if (btnCastExterno == null) {
        break missingId;
      }

      id = R.id.btnSaltarReproductor;
      // findChildViewById is generic, so the result is typed by this declaration. A view with this
      // id but of another class would throw ClassCastException at the assignment rather than take
      // the missing-view path.
      ExtendedFloatingActionButton btnSaltarReproductor = ViewBindings.findChildViewById(rootView, id);
      if (btnSaltarReproductor == null) {
        break missingId;
      }

      id = R.id.containerVideo;
      FrameLayout containerVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerVideo == null) {
        break missingId;
      }

      id = R.id.layoutControlesSuperiores;
      LinearLayout layoutControlesSuperiores = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlesSuperiores == null) {
        break missingId;
      }

      id = R.id.layoutInfoStream;
      LinearLayout layoutInfoStream = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoStream == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPartidoHeader;
      TextView tvPartidoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPartidoHeader == null) {
        break missingId;
      }

      id = R.id.tvServidorHeader;
      TextView tvServidorHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvServidorHeader == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The root is cast here, so a root other than a
      // ConstraintLayout throws ClassCastException only after every lookup has succeeded.
      return new ActivityStreamingBinding((ConstraintLayout) rootView, btnCastExterno,
          btnSaltarReproductor, containerVideo, layoutControlesSuperiores, layoutInfoStream,
          progressBar, tvPartidoHeader, tvServidorHeader, webView);
    }
    // Runs only after a break. getResourceName turns the id into a name for the message, and the
    // NullPointerException leaves bind and both inflate methods without a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
