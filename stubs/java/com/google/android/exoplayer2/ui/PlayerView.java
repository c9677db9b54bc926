// Stand-in for ExoPlayer 2's PlayerView (exoplayer-ui): a FrameLayout that shows no video. It
// inflates the controller layout named by the app:controller_layout_id attribute as its child, shows
// it when given a player or clicked and hides it again after 5 s or on the next click, telling its
// ControllerVisibilityListener; the controller's exo_play, exo_pause, exo_ffwd and exo_rew buttons
// drive the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

import java.util.function.Consumer;

public class PlayerView extends FrameLayout {
    private static final int SHOW_TIMEOUT_MS = 5000;

    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::hideController;
    private View controller;
    private Player player;
    private boolean useController = true;
    private boolean controllerShown;
    private ControllerVisibilityListener visibilityListener;

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("controller_layout_id")) {
                controller = LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(i, 0), this, false);
                controller.setVisibility(GONE);
                addView(controller);
                // Only sets play-when-ready, while ExoPlayer's controller also calls prepare()
                // when the player is idle and seeks to the start once it has ended.
                button("exo_play", p -> p.setPlayWhenReady(true));
                button("exo_pause", p -> p.setPlayWhenReady(false));
                button("exo_ffwd", p -> p.seekTo(p.getCurrentPosition() + 15000));
                button("exo_rew", p -> p.seekTo(p.getCurrentPosition() - 5000));
            }
        }
    }

    private void button(String name, Consumer<Player> action) {
        View b = controller.findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
        // Buttons keep the visibility the layout gives them, while ExoPlayer's controller shows
        // only one of exo_play and exo_pause, depending on playback state.
        if (b != null) {
            b.setOnClickListener(v -> {
                if (player != null) action.accept(player);
            });
        }
    }

    public void setPlayer(@Nullable Player player) {
        this.player = player;
        if (player != null) showController();
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public boolean getUseController() {
        return useController;
    }

    public void setControllerVisibilityListener(@Nullable ControllerVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void showController() {
        if (!useController || player == null) return;
        setControllerShown(true);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_TIMEOUT_MS);
    }

    public void hideController() {
        handler.removeCallbacks(hide);
        setControllerShown(false);
    }

    private void setControllerShown(boolean shown) {
        if (shown == controllerShown) return;
        controllerShown = shown;
        if (controller != null) controller.setVisibility(shown ? VISIBLE : GONE);
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(shown ? VISIBLE : GONE);
    }

    @Override
    public boolean performClick() {
        if (controllerShown) {
            hideController();
        } else {
            showController();
        }
        return super.performClick();
    }
}
