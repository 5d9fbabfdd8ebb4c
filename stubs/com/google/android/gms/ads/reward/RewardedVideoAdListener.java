package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads rewarded video listener (the ad service is not rebuilt here).
 */
public interface RewardedVideoAdListener {

    void onRewarded();

    void onRewardedVideoAdClosed();
}
