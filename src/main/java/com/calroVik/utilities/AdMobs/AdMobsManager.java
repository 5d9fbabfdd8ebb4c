/*
 * Manages AdMob banner, interstitial and rewarded-video ads for a single activity through static
 * state. initialize must run first: it stores the activity, interstitial threshold and banner
 * gravity, then builds each ad format whose unit id is non-empty, unless the no-more-ads purchase
 * is recorded. The show and hide methods post their work to the UI thread, and a timer caches the
 * rewarded video's loaded state for isRewardedVideoReady. The activity's lifecycle callbacks
 * should forward to onPause, onResume and onDestroy.
 */
package com.calroVik.utilities.AdMobs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calroVik.utilities.Utilities.StaticMethods;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobsManager {

    private static final String TAG = "EEC - AdMobsManager";

    /**
     * ADS_GRAVITY picks the banner placement and slide direction; PERCENTAGE_INTERSTITIAL is
     * compared against a random roll in showInterstitial.
     */
    private static int ADS_GRAVITY, PERCENTAGE_INTERSTITIAL;
    private static boolean IS_REWARDED_VIDEO_LOADED;

    /**
     * Set by initialize; the show, hide and ad-building methods dereference it, so calling them
     * before initialize throws.
     */
    private static Activity ACTIVITY;
    private static AdView AD_VIEW;
    private static InterstitialAd AD_INTERSTITIAL;
    private static RewardedVideoAd REWARDED_VIDEO;
    private static Timer REWARDED_VIDEO_TIMER;

    /**
     * Rounds to the nearest pixel: at density 2.0, 100 dp gives 200.5, truncated to 200; 0 dp
     * always gives 0.
     */
    private static int dpToPixels(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Slides the banner 100 dp off its edge (down for BOTTOM, up otherwise) and fades it out over
     * 500 ms; the view stays attached, and showBanner reverses this.
     */
    public static void hideBanner() {
        if (AD_VIEW != null)
            Log.i(TAG, "hideBanner Position: " + AD_VIEW.getTranslationY());
        ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AD_VIEW != null)
                    AD_VIEW.animate().translationY(dpToPixels(ACTIVITY, ADS_GRAVITY == Gravity.BOTTOM ? 100 : -100)).alpha(0).setDuration(500).start();
            }
        });
    }

    public static void initialize(Activity activity, String codeBanner, String codeInterstitial, String codeRewarded, int percentage, int adsGravity) {
        ACTIVITY = activity;
        PERCENTAGE_INTERSTITIAL = percentage;
        ADS_GRAVITY = adsGravity;

        // The gravity and percentage are stored even when ads are disabled, so
        // retrieveBannerGravity still answers, while every ad object stays null.
        if (!StaticMethods.isNoMoreAdsPurchased()) {
            initializeInterstitial(codeInterstitial);
            initializeBanner(codeBanner, adsGravity);
            initializeRewardedVideo(codeRewarded);
        }
    }

    private static void initializeBanner(final String adUnitId, int adsGravity) {
        if (TextUtils.isEmpty(adUnitId))
            return;

        AD_VIEW = new AdView(ACTIVITY);
        AD_VIEW.setId(0);
        ViewGroup.LayoutParams bannerLayoutParams;
        // Only BOTTOM gets FrameLayout params centred at the bottom; any other gravity gets plain
        // params with no gravity set.
        if (Gravity.BOTTOM == adsGravity)
            bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.BOTTOM);
        else
            bannerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AD_VIEW.setLayoutParams(bannerLayoutParams);
        AD_VIEW.setAdSize(AdSize.BANNER);
        AD_VIEW.setAdUnitId(adUnitId);
        AD_VIEW.loadAd(new AdRequest.Builder().build());

        AD_VIEW.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Cycling through GONE back to VISIBLE requests a fresh layout pass once the ad
                // content arrives.
                AD_VIEW.setVisibility(View.GONE);
                AD_VIEW.setVisibility(View.VISIBLE);
            }
        });

        ACTIVITY.addContentView(AD_VIEW, bannerLayoutParams);
    }

    private static void initializeInterstitial(final String adUnitId) {
        if (TextUtils.isEmpty(adUnitId))
            return;

        AD_INTERSTITIAL = new InterstitialAd(ACTIVITY);
        AD_INTERSTITIAL.setAdUnitId(adUnitId);
        AD_INTERSTITIAL.loadAd(new AdRequest.Builder().build());
        AD_INTERSTITIAL.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new instance is built and loaded each time, reusing the captured ad unit id and
                // this listener.
                AD_INTERSTITIAL = new InterstitialAd(ACTIVITY);
                AD_INTERSTITIAL.setAdUnitId(adUnitId);
                AD_INTERSTITIAL.loadAd(new AdRequest.Builder().build());
                AD_INTERSTITIAL.setAdListener(this);
            }
        });
    }

    private static void initializeRewardedVideo(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId))
            return;

        REWARDED_VIDEO = MobileAds.getRewardedVideoAdInstance(ACTIVITY);
        // The activity must implement RewardedVideoAdListener, or this cast throws
        // ClassCastException.
        REWARDED_VIDEO.setRewardedVideoAdListener((RewardedVideoAdListener) ACTIVITY);
        loadRewardedVideoAd(adUnitId);

        // Refresh the cached loaded state every second on the UI thread
        if (REWARDED_VIDEO_TIMER != null)
            REWARDED_VIDEO_TIMER.cancel();
        REWARDED_VIDEO_TIMER = new Timer();
        REWARDED_VIDEO_TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                ACTIVITY.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isLoaded runs on the UI thread, so the Timer thread only posts; readers
                        // get a value at most about one second old.
                        IS_REWARDED_VIDEO_LOADED = REWARDED_VIDEO.isLoaded();
                    }
                });
            }
        }, 0, 1000);
    }

    public static boolean isRewardedVideoReady() {
        return IS_REWARDED_VIDEO_LOADED;
    }

    public static void loadRewardedVideoAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId))
            return;

        REWARDED_VIDEO.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    /**
     * Implemented in native code through JNI; nothing in this class calls either method.
     */
    public static native void nativeRewardVideoClosed();

    public static native void nativeRewardVideoResponse();

    /**
     * The banner is removed from its parent before being destroyed; the interstitial reference is
     * dropped and the polling timer stopped.
     */
    public static void onDestroy() {
        if (AD_VIEW != null) {
            ViewGroup parent = (ViewGroup) AD_VIEW.getParent();
            if (parent != null)
                parent.removeView(AD_VIEW);
            AD_VIEW.destroyDrawingCache();
            AD_VIEW.destroy();
        }
        AD_INTERSTITIAL = null;
        if (REWARDED_VIDEO_TIMER != null)
            REWARDED_VIDEO_TIMER.cancel();
    }

    public static void onPause() {
        if (AD_VIEW != null)
            AD_VIEW.pause();
    }

    public static void onResume() {
        if (AD_VIEW != null)
            AD_VIEW.resume();
    }

    /**
     * Returns the gravity given to initialize, or 0 if initialize has not run.
     */
    public static int retrieveBannerGravity() {
        return ADS_GRAVITY;
    }

    public static void showBanner() {
        if (AD_VIEW != null)
            Log.i(TAG, "showBanner Position: " + AD_VIEW.getTranslationY());
        ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AD_VIEW != null) {
                    // Translation 0 and alpha 1 restore the position and opacity hideBanner
                    // changed, and a new request refreshes the banner each time it is shown.
                    AD_VIEW.animate().translationY(dpToPixels(ACTIVITY, 0)).alpha(1).setDuration(500).start();
                    AD_VIEW.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    public static void showInterstitial() {
        ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AD_INTERSTITIAL != null && AD_INTERSTITIAL.isLoaded()) {
                    Random rnd = new Random();
                    int n = rnd.nextInt(100);

                    // The ad shows only when the roll exceeds the threshold: with 30, rolls 31 to
                    // 99 show it, 69 chances in 100; 99 or more never shows.
                    if (PERCENTAGE_INTERSTITIAL < n) {
                        AD_INTERSTITIAL.show();
                    }
                }
            }
        });
    }

    public static void showRewardedVideo() {
        ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                REWARDED_VIDEO.show();
            }
        });
    }
}
