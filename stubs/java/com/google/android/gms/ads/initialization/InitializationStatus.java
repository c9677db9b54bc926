// Stand-in for AdMob's InitializationStatus (play-services-ads).
package com.google.android.gms.ads.initialization;

/**
 * No getAdapterStatusMap here.
 */
public interface InitializationStatus {
}
