// Stand-in for Play Core's AppUpdateInfo (app-update): no update available.
package com.google.android.play.core.appupdate;

import androidx.annotation.NonNull;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    AppUpdateInfo() {
    }

    public int updateAvailability() {
        // Fixed here; Play Core reports the store's actual state.
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(@NonNull AppUpdateOptions options) {
        return false;
    }
}
