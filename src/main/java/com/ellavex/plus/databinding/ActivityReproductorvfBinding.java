/*
 * Binds the activity_reproductorvf layout, a FrameLayout root holding an ImageButton, a
 * StyledPlayerView, a LinearLayout header, a ProgressBar and two TextViews, to six typed fields.
 * inflate builds the tree and bind resolves all six ids in order, calling the private constructor
 * only when every lookup succeeds. A missing view ends bind with a NullPointerException naming the
 * first id not found. Apart from btnPip and playerView, the ids differ from those in the
 * activity_reproductor_mundial binding, so each binding class is tied to its own layout.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ellavex.plus.R;

public final class ActivityReproductorvfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnPip;

  /**
   * Looked up separately from tvPartidoCdn and tvServidorCdn, so all three must exist as their own
   * ids in the layout.
   */
  @NonNull
  public final LinearLayout layoutHeaderCdn;

  @NonNull
  public final StyledPlayerView playerView;

  /**
   * A ProgressBar reference only; visibility and progress are left unchanged here.
   */
  @NonNull
  public final ProgressBar progressBarCdn;

  @NonNull
  public final TextView tvPartidoCdn;

  @NonNull
  public final TextView tvServidorCdn;

  /**
   * Private so construction happens only after bind's lookups have all succeeded.
   */
  private ActivityReproductorvfBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnPip,
      @NonNull LinearLayout layoutHeaderCdn, @NonNull StyledPlayerView playerView,
      @NonNull ProgressBar progressBarCdn, @NonNull TextView tvPartidoCdn,
      @NonNull TextView tvServidorCdn) {
    this.rootView = rootView;
    this.btnPip = btnPip;
    this.layoutHeaderCdn = layoutHeaderCdn;
    this.playerView = playerView;
    this.progressBarCdn = progressBarCdn;
    this.tvPartidoCdn = tvPartidoCdn;
    this.tvServidorCdn = tvServidorCdn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReproductorvfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReproductorvfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; parent only provides layout
    // params unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.activity_reproductorvf, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductorvfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break leaves id set to the first failing lookup, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.btnPip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.layoutHeaderCdn;
      LinearLayout layoutHeaderCdn = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderCdn == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBarCdn;
      ProgressBar progressBarCdn = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCdn == null) {
        break missingId;
      }

      id = R.id.tvPartidoCdn;
      TextView tvPartidoCdn = ViewBindings.findChildViewById(rootView, id);
      if (tvPartidoCdn == null) {
        break missingId;
      }

      id = R.id.tvServidorCdn;
      TextView tvServidorCdn = ViewBindings.findChildViewById(rootView, id);
      if (tvServidorCdn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new ActivityReproductorvfBinding((FrameLayout) rootView, btnPip, layoutHeaderCdn,
          playerView, progressBarCdn, tvPartidoCdn, tvServidorCdn);
    }
    // Example: if btnPip and layoutHeaderCdn are found but playerView is absent, id is
    // R.id.playerView and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
