/*
 * Drives AdMobsManager through a Robolectric-built ColumnsChallenge activity, with NativeSide.Ads
 * as a shadow and ad classes that finish loading 300 ms later on the main looper. Before each
 * test, start() clears NativeSide.calls and builds a fresh activity. Each test then calls the
 * manager and advances simulated time with wait, so that loads and the banner's slide can finish.
 * The banner is the activity's view with id 0, and an interstitial shows up as the latest
 * Robolectric dialog.
 */
package com.calroVik.utilities.AdMobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;

import com.calroVik.columnsChallenge.ColumnsChallenge;
import com.calroVik.columnsChallenge.NativeSide;
import com.calroVik.utilities.Utilities.StaticMethods;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.Ads.class)
public class AdMobsManagerTest {
    /**
     * Kept so that the last test can pause, resume and destroy the activity.
     */
    private ActivityController<ColumnsChallenge> controller;
    private ColumnsChallenge activity;

    @Before
    public void start() {
        NativeSide.calls.clear();
        controller = Robolectric.buildActivity(ColumnsChallenge.class).setup();
        activity = controller.get();
    }

    private static void wait(int millis) {
        // Runs every main-looper task that falls due within millis of simulated time; wait(0) runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AdView banner(ColumnsChallenge activity) {
        return activity.findViewById(0);
    }

    @Test
    public void theBannerSlidesOutOfSightAndBack() {
        AdView banner = banner(activity);
        AdMobsManager.hideBanner();
        wait(600);
        // After 600 ms the slide has finished: the banner is 100 px down and fully transparent.
        assertEquals(100, banner.getTranslationY(), 0);
        assertEquals(0, banner.getAlpha(), 0);

        AdMobsManager.showBanner();
        wait(600);
        assertEquals(0, banner.getTranslationY(), 0);
        assertEquals(1, banner.getAlpha(), 0);
        assertEquals(Gravity.BOTTOM, AdMobsManager.retrieveBannerGravity());
    }

    @Test
    public void theInterstitialShowsBelowThePercentageAndReloadsAfterEveryClose() {
        AdMobsManager.initialize(activity, "", "interstitial-ad-unit", "", 100, Gravity.BOTTOM);
        // 400 ms passes the 300 ms load delay, so the interstitial is loaded before
        // showInterstitial is called.
        wait(400);
        AdMobsManager.showInterstitial();
        wait(0);
        // With 100 as the fifth argument no dialog is ever created, while -1 below gives one.
        assertNull(ShadowDialog.getLatestDialog());

        AdMobsManager.initialize(activity, "", "interstitial-ad-unit", "", -1, Gravity.BOTTOM);
        wait(400);
        AdMobsManager.showInterstitial();
        wait(0);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Dismissing the dialog fires onAdClosed, and show() has cleared the loaded flag, so the
        // next dialog can only come from a reload that the close started.
        shown.dismiss();
        wait(400);
        AdMobsManager.showInterstitial();
        wait(0);
        Dialog replacement = ShadowDialog.getLatestDialog();
        assertNotSame(shown, replacement);
        replacement.dismiss();
        wait(400);
        AdMobsManager.showInterstitial();
        wait(0);
        assertNotSame(replacement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRewardedVideoIsReadyWithinASecondAndRewardsWhenShown() throws InterruptedException {
        wait(400);
        // Polls at most 60 times, about 3 s of real sleep in all, running the main-looper tasks
        // that are due after each sleep.
        for (int i = 0; i < 60 && !AdMobsManager.isRewardedVideoReady(); i++) {
            Thread.sleep(50);
            wait(0);
        }
        assertTrue(AdMobsManager.isRewardedVideoReady());

        AdMobsManager.showRewardedVideo();
        wait(0);
        // start() cleared calls, so exactly these two entries show that the reward came before the
        // close.
        assertEquals(Arrays.asList("reward", "closed"), NativeSide.calls);
    }

    @Test
    public void withTheNoAdsPurchaseNoAdIsCreatedAndAnEmptyIdSkipsThatAdAlone() {
        // noMoreAdsPurchased is static and outlives the test, so the finally block resets it.
        ReflectionHelpers.setStaticField(StaticMethods.class, "noMoreAdsPurchased", true);
        try {
            assertNull(banner(Robolectric.buildActivity(ColumnsChallenge.class).setup().get()));
        } finally {
            ReflectionHelpers.setStaticField(StaticMethods.class, "noMoreAdsPurchased", false);
        }

        AdView banner = banner(activity);
        // The first and third ids are empty, yet the interstitial still shows and the banner stays
        // the same view.
        AdMobsManager.initialize(activity, "", "interstitial-ad-unit", "", -1, Gravity.BOTTOM);
        wait(400);
        AdMobsManager.showInterstitial();
        wait(0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertSame(banner, banner(activity));
    }

    @Test
    public void pauseAndResumeReachTheBannerAndDestroyTakesItOffTheScreen() {
        AdView banner = banner(activity);
        // A one-element array lets the anonymous listener change the count.
        int[] loads = {0};
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loads[0]++;
            }
        });
        controller.pause();
        AdMobsManager.showBanner();
        wait(400);
        // The banner was paused when its load fell due at 300 ms, so no load was reported.
        assertEquals(0, loads[0]);
        controller.resume();
        AdMobsManager.showBanner();
        wait(400);
        assertEquals(1, loads[0]);

        AdMobsManager.initialize(activity, "", "interstitial-ad-unit", "", -1, Gravity.BOTTOM);
        wait(400);
        controller.pause().stop().destroy();
        AdMobsManager.showInterstitial();
        wait(0);
        // After destroy the banner has no parent, and showInterstitial makes no dialog.
        assertNull(banner.getParent());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
