// Stands in for androidx.activity.result.contract.ActivityResultContracts: the one-permission request.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
        public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
        public static final String EXTRA_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent().putExtra(EXTRA_PERMISSIONS, new String[] {input});
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            // The result code is ignored here, while AndroidX returns false unless it is
            // RESULT_OK.
            int[] granted = intent == null ? null : intent.getIntArrayExtra(EXTRA_RESULTS);
            return granted != null && granted.length > 0 && granted[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
