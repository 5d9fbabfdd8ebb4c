/*
 * Sends push broadcasts with the receive action through the application and checks what is posted
 * for each notification id. Ids 1 to 3 give the shared title and one text each, and id 4 gives a
 * notification with neither. Each one is on "Notifications_Channel" with a content intent that
 * opens the game activity. The wake lock taken for a push is released by the end, and a push
 * without an id posts nothing and takes no lock.
 */
package com.calroVik.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calroVik.columnsChallenge.ColumnsChallenge;
import com.calroVik.columnsChallenge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GCMBroadcastReceiverImpTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * sendBroadcast only queues delivery on the main looper, so the looper is idled below to run
     * the receiver before returning.
     */
    private void push(String notificationId) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // With no extra, the receiver's getStringExtra yields null.
        if (notificationId != null)
            intent.putExtra("notificationId", notificationId);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPosted(int id, String title, String text) {
        Notification notification = notifications.getNotification(id);
        assertEquals("Notifications_Channel", notification.getChannelId());
        // The empty default makes a missing title or text compare as ''.
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE, "").toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT, "").toString());
        // getSavedIntent is the intent the PendingIntent wraps; its component names the activity
        // opened on a tap.
        assertEquals(ColumnsChallenge.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushPostsTheNotificationOfItsIdWhileThePhoneIsKeptAwake() {
        push("1");
        push("2");
        push("3");
        push("4");

        String title = context.getString(R.string.notificationTitle);
        assertPosted(1, title, context.getString(R.string.NOTIFICATION_HEARTS_FILLED));
        assertPosted(2, title, context.getString(R.string.NOTIFICATION_ONE_WEEK));
        assertPosted(3, title, context.getString(R.string.NOTIFICATION_TWO_WEEKS));
        assertPosted(4, "", "");
        // The lock from the last push is no longer held once the broadcast has been handled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aPushWithoutAnIdPostsNothingAndTakesNoWakeLock() {
        push(null);

        assertEquals(0, notifications.size());
        // No lock was ever created, so the id is checked before the phone is woken.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }
}
