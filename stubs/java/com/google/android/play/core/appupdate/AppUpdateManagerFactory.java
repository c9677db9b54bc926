// Stand-in for Play Core's AppUpdateManagerFactory (app-update).
package com.google.android.play.core.appupdate;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    @NonNull
    public static AppUpdateManager create(@NonNull Context context) {
        // The context goes unused here.
        return new AppUpdateManager();
    }
}
