/*
 * Binds the activity_reproductor_mundial layout, a FrameLayout root with an ImageButton, a
 * MediaRouteButton and an ExoPlayer StyledPlayerView, to typed fields. Both inflate overloads hand
 * the root to bind, which looks up the three views in order and builds the binding only if all are
 * present. If any is absent, bind throws a NullPointerException naming it.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ellavex.plus.R;

public final class ActivityReproductorMundialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnPip;

  /**
   * A MediaRouteButton from the androidx mediarouter library, held like any other view; this class
   * adds no route selector to it.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Private so construction always follows bind's successful lookups.
   */
  private ActivityReproductorMundialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnPip, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.btnPip = btnPip;
    this.mediaRouteButton = mediaRouteButton;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReproductorMundialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReproductorMundialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_reproductor_mundial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductorMundialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits early at the first null lookup, leaving that view's id in id for the error
    // message.
    missingId: {
      id = R.id.btnPip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new ActivityReproductorMundialBinding((FrameLayout) rootView, btnPip, mediaRouteButton,
          playerView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
