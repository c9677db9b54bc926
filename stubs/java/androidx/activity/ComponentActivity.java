// Stands in for androidx.activity.ComponentActivity: the back dispatcher and activity-result launchers
// (permission requests) on top of the framework Activity.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class ComponentActivity extends Activity {
    private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(super::onBackPressed);
    private final SparseArray<ActivityResultCallback<Intent>> results = new SparseArray<>();

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return dispatcher;
    }

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        int code = 0xA000 + results.size();
        results.put(code, data -> callback.onActivityResult(contract.parseResult(RESULT_OK, data)));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Intent intent = contract.createIntent(ComponentActivity.this, input);
                requestPermissions(intent.getStringArrayExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS), code);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActivityResultCallback<Intent> callback = results.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(new Intent().putExtra(ActivityResultContracts.RequestPermission.EXTRA_RESULTS, grantResults));
        }
    }
}
