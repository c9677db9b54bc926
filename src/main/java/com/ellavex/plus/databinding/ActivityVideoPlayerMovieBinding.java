/*
 * Gives typed access to the views of the activity_video_player_movie layout, so callers avoid
 * repeated id lookups. Both inflate methods build the view tree and end in bind, and callers that
 * already hold an inflated root can call bind directly. bind looks up fifteen child views by id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find, so every
 * field of a built instance is set. The root view must be a RelativeLayout, because bind casts it.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ellavex.plus.R;

public final class ActivityVideoPlayerMovieBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in the public relative field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final ImageButton btnLock2;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final LinearLayout dcastButton;

  @NonNull
  public final LinearLayout lybloqueo;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBard;

  /**
   * This field is not found by id: bind fills it with the root view itself, so relative and
   * getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView tajustes;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvDownloadedSize;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Private, so instances come only from bind, which has already checked that each view argument
   * was found.
   */
  private ActivityVideoPlayerMovieBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnLock,
      @NonNull ImageButton btnLock2, @NonNull MediaRouteButton castButton,
      @NonNull LinearLayout dcastButton, @NonNull LinearLayout lybloqueo,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBard, @NonNull RelativeLayout relative,
      @NonNull TextView tajustes, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull Toolbar toolbar, @NonNull TextView tvDownloadSpeed,
      @NonNull TextView tvDownloadedSize, @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.btnLock2 = btnLock2;
    this.castButton = castButton;
    this.dcastButton = dcastButton;
    this.lybloqueo = lybloqueo;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.progressBard = progressBard;
    this.relative = relative;
    this.tajustes = tajustes;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.toolbar = toolbar;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvDownloadedSize = tvDownloadedSize;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static ActivityVideoPlayerMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, while false
    // keeps the inflater from attaching it; the next step attaches it by hand. When attachToParent
    // is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_video_player_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerMovieBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Each lookup breaks out of this block as soon as one view is missing, so only the first
    // missing id is reported and later ids are never checked.
    missingId: {
      id = R.id.btnLock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnLock2;
      ImageButton btnLock2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLock2 == null) {
        break missingId;
      }

      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.dcast_button;
      LinearLayout dcastButton = ViewBindings.findChildViewById(rootView, id);
      if (dcastButton == null) {
        break missingId;
      }

      id = R.id.lybloqueo;
      LinearLayout lybloqueo = ViewBindings.findChildViewById(rootView, id);
      if (lybloqueo == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBard;
      ProgressBar progressBard = ViewBindings.findChildViewById(rootView, id);
      if (progressBard == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose root is not a RelativeLayout fails
      // here with a ClassCastException.
      RelativeLayout relative = (RelativeLayout) rootView;

      id = R.id.tajustes;
      TextView tajustes = ViewBindings.findChildViewById(rootView, id);
      if (tajustes == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDownloadSpeed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tvDownloadedSize;
      TextView tvDownloadedSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadedSize == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new ActivityVideoPlayerMovieBinding((RelativeLayout) rootView, btnLock, btnLock2,
          castButton, dcastButton, lybloqueo, playerView, progressBar, progressBard, relative,
          tajustes, textView14, textView15, toolbar, tvDownloadSpeed, tvDownloadedSize,
          tvTotalSize);
    }
    // For example, if btnLock2 is absent, id still holds R.id.btnLock2, getResourceName returns a
    // name in package:id/btnLock2 form, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
