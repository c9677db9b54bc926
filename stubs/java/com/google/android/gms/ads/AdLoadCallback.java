// Stand-in for AdMob's AdLoadCallback (play-services-ads): told of each ad loaded.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {
    /**
     * No onAdFailedToLoad here.
     */
    public void onAdLoaded(@NonNull AdT ad) {
    }
}
