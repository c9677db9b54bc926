// Stand-in for Unity Ads' UnityAds (com.unity3d.ads): there is no ad network here, so initializing
// completes, every load succeeds and a show runs to completion at once. Listeners are called on the
// main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsInitializationError { }

    public enum UnityAdsLoadError { }

    public enum UnityAdsShowError { }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener initializationListener) {
        post(initializationListener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    /**
     * Does nothing and shows no ad, whereas UnityAds.show displays the ad even when no listener is
     * given.
     */
    public static void show(Activity activity, String placementId) {
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        post(() -> {
            showListener.onUnityAdsShowStart(placementId);
            showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
