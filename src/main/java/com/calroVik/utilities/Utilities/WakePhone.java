/*
 * Keeps one screen-bright lock in a static field; ACQUIRE_CAUSES_WAKEUP makes acquiring it turn
 * the screen on, and it stays on until release.
 */
package com.calroVik.utilities.Utilities;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the phone and keeps it awake from acquire until release.
 */
public class WakePhone {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "WakePhone:notification");
        wakeLock.acquire();
    }

    public static void release() {
        // Releasing a lock that is no longer held would throw; clearing the field makes a second
        // release do nothing.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        wakeLock = null;
    }
}
