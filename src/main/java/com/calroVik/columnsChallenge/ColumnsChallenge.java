/*
 * Starts the game's Cocos2d-x activity. Once created, it passes itself to the Facebook helper with
 * the app id, and to the ad helper with three ad unit ids, an interstitial percentage and bottom
 * placement. After that, activity results go on to the Facebook helper, and pause, resume and
 * destroy go on to the ad helper. As the rewarded video listener, it queues each reward and close
 * event onto the GL thread, where the native side is told.
 */
package com.calroVik.columnsChallenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.calroVik.utilities.AdMobs.AdMobsManager;
import com.calroVik.utilities.Facebook.FacebookManager;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: sets up Facebook and the ads, forwards the activity's results and lifecycle to them,
 * and hands rewarded video events to native code on the GL thread.
 */
public class ColumnsChallenge extends Cocos2dxActivity implements RewardedVideoAdListener {
    private static final String FACEBOOK_APP_ID = "facebook-app-id";
    private static final String BANNER_ID = "banner-ad-unit";
    private static final String INTERSTITIAL_ID = "interstitial-ad-unit";
    private static final String REWARDED_ID = "rewarded-ad-unit";
    /**
     * The ad tests show that 100 keeps the interstitial from showing and -1 lets it show on every
     * call.
     */
    private static final int PERCENTAGE_INTERSTITIAL = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookManager.initialize(this, FACEBOOK_APP_ID);
        AdMobsManager.initialize(this, BANNER_ID, INTERSTITIAL_ID, REWARDED_ID, PERCENTAGE_INTERSTITIAL, Gravity.BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook tests answer their login and dialog screens through this forward.
        FacebookManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdMobsManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobsManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Torn down before super.onDestroy; afterwards the banner is detached from the screen and
        // no interstitial shows.
        AdMobsManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRewarded() {
        // Queued to the GL thread, where the game's native code runs, instead of being called on
        // the thread that delivered the ad callback.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdMobsManager.nativeRewardVideoResponse();
            }
        });
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Same path as the reward, so the tests see "reward" before "closed".
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdMobsManager.nativeRewardVideoClosed();
            }
        });
    }
}
