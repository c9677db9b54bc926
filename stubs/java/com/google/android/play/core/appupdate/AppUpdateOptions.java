// Stand-in for Play Core's AppUpdateOptions (app-update).
package com.google.android.play.core.appupdate;

import androidx.annotation.NonNull;

public class AppUpdateOptions {
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    @NonNull
    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
