// Stands in for androidx.activity.OnBackPressedDispatcher: with no callbacks registered, a back press
// goes to the activity's own back handling.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * Always runs the fallback, while AndroidX first gives the press to the most recently added
     * enabled callback.
     */
    public void onBackPressed() {
        fallback.run();
    }
}
