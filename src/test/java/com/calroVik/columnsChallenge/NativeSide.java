/*
 * Robolectric shadows that replace the helpers' native calls in tests that list them in @Config.
 * Each call is appended to one shared list, so tests can check which callbacks reached the native
 * side and in what order.
 */
package com.calroVik.columnsChallenge;

import com.calroVik.utilities.AdMobs.AdMobsManager;
import com.calroVik.utilities.Facebook.FacebookManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's native side: each native call is recorded, a handle as "7", a handle with its
 * value as "7:2".
 */
public class NativeSide {
    /**
     * Static and shared by both shadows; each test clears it in its set-up.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implements(FacebookManager.class)
    public static class Facebook {
        @Implementation
        protected static void nativeFacebookCallback(long callback) {
            calls.add(String.valueOf(callback));
        }

        @Implementation
        protected static void nativeFacebookIntCallback(long callback, int value) {
            calls.add(callback + ":" + value);
        }
    }

    @Implements(AdMobsManager.class)
    public static class Ads {
        @Implementation
        protected static void nativeRewardVideoResponse() {
            // These calls carry no handle, so fixed labels mark them.
            calls.add("reward");
        }

        @Implementation
        protected static void nativeRewardVideoClosed() {
            calls.add("closed");
        }
    }
}
