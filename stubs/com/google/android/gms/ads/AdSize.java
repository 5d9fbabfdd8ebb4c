package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size (the ad service is not rebuilt here), in dp.
 */
public final class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
