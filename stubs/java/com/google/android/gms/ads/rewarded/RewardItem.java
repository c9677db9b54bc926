// Stand-in for AdMob's RewardItem (play-services-ads): the reward an ad grants.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
    /** The reward when the ad unit names none: one, of no type. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @NonNull
        @Override
        public String getType() {
            return "";
        }
    };

    int getAmount();

    @NonNull
    String getType();
}
