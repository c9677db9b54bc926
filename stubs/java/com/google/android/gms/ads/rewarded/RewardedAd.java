// Stand-in for AdMob's RewardedAd (play-services-ads): every load succeeds and showing grants the
// default reward at once (on the main thread).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private RewardedAd() {
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, @NonNull OnUserEarnedRewardListener listener) {
        // The listener always gets DEFAULT_REWARD, and no full-screen content callback runs,
        // unlike the real ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD));
    }
}
