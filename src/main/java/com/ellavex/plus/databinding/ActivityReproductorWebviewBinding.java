/*
 * Binds the activity_reproductor_webview layout, a ConstraintLayout root with fifteen required
 * views: one WebView, one FrameLayout, four LinearLayouts, eight TextViews and one plain View.
 * Both inflate overloads build the tree and pass its root to bind, which checks the fifteen ids in
 * a fixed order and builds the binding only when all are found. The first absent id stops the
 * checks and is named in a NullPointerException. Several clickable-looking names are plain
 * TextViews, and the fields keep exactly the types the lookups return.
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

public final class ActivityReproductorWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any subclass-specific call needs a cast by the caller.
   */
  @NonNull
  public final View blockingView;

  /**
   * Declared as TextView despite the btn prefix, as are btnpop, btnserver and btnwebcast.
   */
  @NonNull
  public final TextView btnbloquear;

  @NonNull
  public final TextView btnpop;

  @NonNull
  public final TextView btnserver;

  @NonNull
  public final TextView btnwebcast;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout lbotones;

  /**
   * lyfuncioneees and lyfunciones are separate ids, each looked up on its own, and the layout must
   * contain both.
   */
  @NonNull
  public final LinearLayout lyfuncioneees;

  @NonNull
  public final LinearLayout lyfunciones;

  @NonNull
  public final LinearLayout lypanel;

  @NonNull
  public final TextView txtatras;

  @NonNull
  public final TextView txtdetalle2;

  @NonNull
  public final TextView txtitulo;

  @NonNull
  public final TextView txtsiguiente;

  /**
   * Held as a plain reference; this class sets no WebView settings and loads nothing into it.
   */
  @NonNull
  public final WebView web;

  /**
   * Private so that the sixteen references, root included, are only stored after bind has found
   * every one.
   */
  private ActivityReproductorWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blockingView, @NonNull TextView btnbloquear, @NonNull TextView btnpop,
      @NonNull TextView btnserver, @NonNull TextView btnwebcast, @NonNull FrameLayout frame,
      @NonNull LinearLayout lbotones, @NonNull LinearLayout lyfuncioneees,
      @NonNull LinearLayout lyfunciones, @NonNull LinearLayout lypanel, @NonNull TextView txtatras,
      @NonNull TextView txtdetalle2, @NonNull TextView txtitulo, @NonNull TextView txtsiguiente,
      @NonNull WebView web) {
    this.rootView = rootView;
    this.blockingView = blockingView;
    this.btnbloquear = btnbloquear;
    this.btnpop = btnpop;
    this.btnserver = btnserver;
    this.btnwebcast = btnwebcast;
    this.frame = frame;
    this.lbotones = lbotones;
    this.lyfuncioneees = lyfuncioneees;
    this.lyfunciones = lyfunciones;
    this.lypanel = lypanel;
    this.txtatras = txtatras;
    this.txtdetalle2 = txtdetalle2;
    this.txtitulo = txtitulo;
    this.txtsiguiente = txtsiguiente;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReproductorWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReproductorWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_reproductor_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductorWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id first, so a break carries the failing id to the throw; with fifteen
    // lookups, only the first missing one in this order is reported even if several are absent.
    missingId: {
      id = R.id.blockingView;
      // findChildViewById returns the type the variable expects, so a view whose class in the
      // layout does not match its declared type fails with ClassCastException rather than
      // returning null.
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.btnbloquear;
      TextView btnbloquear = ViewBindings.findChildViewById(rootView, id);
      if (btnbloquear == null) {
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

      id = R.id.btnwebcast;
      TextView btnwebcast = ViewBindings.findChildViewById(rootView, id);
      if (btnwebcast == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.lbotones;
      LinearLayout lbotones = ViewBindings.findChildViewById(rootView, id);
      if (lbotones == null) {
        break missingId;
      }

      id = R.id.lyfuncioneees;
      LinearLayout lyfuncioneees = ViewBindings.findChildViewById(rootView, id);
      if (lyfuncioneees == null) {
        break missingId;
      }

      id = R.id.lyfunciones;
      LinearLayout lyfunciones = ViewBindings.findChildViewById(rootView, id);
      if (lyfunciones == null) {
        break missingId;
      }

      id = R.id.lypanel;
      LinearLayout lypanel = ViewBindings.findChildViewById(rootView, id);
      if (lypanel == null) {
        break missingId;
      }

      id = R.id.txtatras;
      TextView txtatras = ViewBindings.findChildViewById(rootView, id);
      if (txtatras == null) {
        break missingId;
      }

      id = R.id.txtdetalle2;
      TextView txtdetalle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtdetalle2 == null) {
        break missingId;
      }

      id = R.id.txtitulo;
      TextView txtitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtitulo == null) {
        break missingId;
      }

      id = R.id.txtsiguiente;
      TextView txtsiguiente = ViewBindings.findChildViewById(rootView, id);
      if (txtsiguiente == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityReproductorWebviewBinding((ConstraintLayout) rootView, blockingView,
          btnbloquear, btnpop, btnserver, btnwebcast, frame, lbotones, lyfuncioneees, lyfunciones,
          lypanel, txtatras, txtdetalle2, txtitulo, txtsiguiente, web);
    }
    // Example: if every lookup up to lypanel succeeds but txtatras is absent, id holds
    // R.id.txtatras and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
