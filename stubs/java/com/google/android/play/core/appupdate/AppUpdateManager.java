// Stand-in for Play Core's AppUpdateManager (app-update): there is no store here, so no update is
// ever available.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    AppUpdateManager() {
    }

    @NonNull
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // Always the no-update info here; Play Core asks the Play Store.
        return Tasks.forResult(new AppUpdateInfo());
    }

    /** Starts nothing and answers false, as for any update that is not available. */
    public boolean startUpdateFlowForResult(@NonNull AppUpdateInfo appUpdateInfo, @NonNull Activity activity,
                                            @NonNull AppUpdateOptions options, int requestCode) {
        return false;
    }
}
