// Stands in for androidx.core.view.WindowInsetsControllerCompat: the window's WindowInsetsController.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
    private static final int LIGHT_STATUS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    private static final int LIGHT_NAVIGATION = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
    private final WindowInsetsController controller;

    public WindowInsetsControllerCompat(Window window, View view) {
        controller = window.getInsetsController();
    }

    public void hide(int types) {
        controller.hide(types);
    }

    public int getSystemBarsBehavior() {
        return controller.getSystemBarsBehavior();
    }

    public void setSystemBarsBehavior(int behavior) {
        controller.setSystemBarsBehavior(behavior);
    }

    public boolean isAppearanceLightStatusBars() {
        return (controller.getSystemBarsAppearance() & LIGHT_STATUS) != 0;
    }

    public void setAppearanceLightStatusBars(boolean light) {
        controller.setSystemBarsAppearance(light ? LIGHT_STATUS : 0, LIGHT_STATUS);
    }

    public boolean isAppearanceLightNavigationBars() {
        return (controller.getSystemBarsAppearance() & LIGHT_NAVIGATION) != 0;
    }

    public void setAppearanceLightNavigationBars(boolean light) {
        controller.setSystemBarsAppearance(light ? LIGHT_NAVIGATION : 0, LIGHT_NAVIGATION);
    }
}
