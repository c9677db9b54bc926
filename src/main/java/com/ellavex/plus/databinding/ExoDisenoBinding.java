/*
 * Binds the exo_diseno layout, which has a LinearLayout root containing player control views, to
 * typed fields. The inflate methods create the tree and pass it to bind. bind looks up fourteen
 * views in a fixed order, mixing ids from this app's R class with ids from the ExoPlayer library's
 * R class. It throws a NullPointerException naming the first id it cannot find.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.ellavex.plus.R;

public final class ExoDisenoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton capatras;

  @NonNull
  public final ImageButton capsiguiente;

  @NonNull
  public final LinearLayout exoControlsLayout;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * Typed as the ExoPlayer library's DefaultTimeBar, so the view with this id in the layout must
   * be that class or a subclass.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final LinearLayout lyatras;

  @NonNull
  public final LinearLayout lysiguiente;

  @NonNull
  public final TextView textCurrentTime;

  @NonNull
  public final TextView textTotalTime;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  /**
   * Private, so instances come only from bind, after all fourteen lookups have succeeded.
   */
  private ExoDisenoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton capatras,
      @NonNull ImageButton capsiguiente, @NonNull LinearLayout exoControlsLayout,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
      @NonNull LinearLayout lyatras, @NonNull LinearLayout lysiguiente,
      @NonNull TextView textCurrentTime, @NonNull TextView textTotalTime,
      @NonNull TextView textView20, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.capatras = capatras;
    this.capsiguiente = capsiguiente;
    this.exoControlsLayout = exoControlsLayout;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.lyatras = lyatras;
    this.lysiguiente = lysiguiente;
    this.textCurrentTime = textCurrentTime;
    this.textTotalTime = textTotalTime;
    this.textView20 = textView20;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoDisenoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoDisenoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and the attach is done by hand afterward.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.exo_diseno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoDisenoBinding bind(@NonNull View rootView) {
    // Holds the current id across the break, so the exception can name the view that was missing.
    int id;
    // Each null check breaks out at the first missing view, so only one missing id is ever
    // reported.
    missingId: {
      id = R.id.capatras;
      ImageButton capatras = ViewBindings.findChildViewById(rootView, id);
      if (capatras == null) {
        break missingId;
      }

      id = R.id.capsiguiente;
      ImageButton capsiguiente = ViewBindings.findChildViewById(rootView, id);
      if (capsiguiente == null) {
        break missingId;
      }

      id = R.id.exo_controls_layout;
      LinearLayout exoControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsLayout == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      // This id and the next come from the ExoPlayer library's R class, not the app's, so the
      // layout must declare the library ids for them to be found.
      id = com.google.android.exoplayer2.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // Like exo_progress above, this id must match the library's resource for the lookup to
      // succeed.
      id = com.google.android.exoplayer2.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.lyatras;
      LinearLayout lyatras = ViewBindings.findChildViewById(rootView, id);
      if (lyatras == null) {
        break missingId;
      }

      id = R.id.lysiguiente;
      LinearLayout lysiguiente = ViewBindings.findChildViewById(rootView, id);
      if (lysiguiente == null) {
        break missingId;
      }

      id = R.id.text_current_time;
      TextView textCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.text_total_time;
      TextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast to LinearLayout here, so
      // a root of another type fails with a ClassCastException.
      return new ExoDisenoBinding((LinearLayout) rootView, capatras, capsiguiente,
          exoControlsLayout, exoFfwd, exoPause, exoPlay, exoProgress, exoRew, lyatras, lysiguiente,
          textCurrentTime, textTotalTime, textView20, textView22);
    }
    // For example, if exo_rew is absent, id holds the library's exo_rew id, and getResourceName
    // returns its name qualified by the library's resource package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
