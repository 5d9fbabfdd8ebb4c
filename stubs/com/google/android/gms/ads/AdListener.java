package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (the ad service is not rebuilt here).
 */
public abstract class AdListener {

    /** An ad has loaded. */
    public void onAdLoaded() {
    }

    /** A shown ad has closed. */
    public void onAdClosed() {
    }
}
