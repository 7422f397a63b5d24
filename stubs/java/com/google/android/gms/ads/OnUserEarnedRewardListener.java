// Stand-in for Google Mobile Ads, which can't be had here (not served): called when an ad rewards.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
