/*
 * Binds the activity_reproductor_exo layout, a ConstraintLayout root holding a TextView and an
 * ExoPlayer PlayerView, to two typed fields. inflate creates the tree and bind resolves both views
 * by id, throwing a NullPointerException that names the first one it cannot find.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ellavex.plus.R;

public final class ActivityReproductorExoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnverpartido;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private so every instance goes through bind's null checks.
   */
  private ActivityReproductorExoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnverpartido, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.btnverpartido = btnverpartido;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReproductorExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReproductorExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; when attaching, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_reproductor_exo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReproductorExoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each search so the throw below can name whichever lookup failed.
      id = R.id.btnverpartido;
      TextView btnverpartido = ViewBindings.findChildViewById(rootView, id);
      if (btnverpartido == null) {
        break missingId;
      }

      // The search uses the layout id video_view while the field is called videoView, so the
      // layout must keep the id video_view for this lookup to succeed.
      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException.
      return new ActivityReproductorExoBinding((ConstraintLayout) rootView, btnverpartido,
          videoView);
    }
    // Runs only after a break, with id holding the first id not found beneath rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
