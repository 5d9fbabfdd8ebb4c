/*
 * Posts a local notification for one of three numeric ids, each mapped to a title and message,
 * that opens ColumnsChallenge when tapped. sendNotification overrides the base receiver's hook: it
 * makes sure the high-importance channel exists on Android 8.0 and later, builds the notification
 * and posts it under the id parsed as an integer, all between WakePhone.acquire and
 * WakePhone.release.
 */
package com.calroVik.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calroVik.columnsChallenge.ColumnsChallenge;
import com.calroVik.columnsChallenge.R;
import com.calroVik.utilities.Utilities.GCMBroadcastReceiver;
import com.calroVik.utilities.Utilities.WakePhone;

public class GCMBroadcastReceiverImp extends GCMBroadcastReceiver {
    private static final String CHANNEL_ID = "Notifications_Channel";

    private void generateChannels(NotificationManager notificationManager) {
        // Channels exist only from API 26; re-creating an existing channel id keeps the user's
        // settings for it, so this can run before every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel_ID", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel for Notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            // The first value is the delay before vibrating, then on and off times alternate in
            // milliseconds: wait 100, vibrate 200, pause 300, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(true);

            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void sendNotification(Context context, String notificationId) {
        // A null id posts nothing.
        if (notificationId != null) {
            WakePhone.acquire(context);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            generateChannels(notificationManager);
            String title = "", text = "";
            // An id other than 1, 2 or 3 still posts, with an empty title and text.
            switch (notificationId) {
                case "2":
                    title = context.getResources().getString(R.string.notificationTitle);
                    text = context.getResources().getString(R.string.NOTIFICATION_ONE_WEEK);
                    break;
                case "3":
                    title = context.getResources().getString(R.string.notificationTitle);
                    text = context.getResources().getString(R.string.NOTIFICATION_TWO_WEEKS);
                    break;
                case "1":
                    title = context.getResources().getString(R.string.notificationTitle);
                    text = context.getResources().getString(R.string.NOTIFICATION_HEARTS_FILLED);
                    break;
            }
            Intent notificationIntent = new Intent(context, ColumnsChallenge.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, updated in place; NEW_TASK lets a non-activity context start the
            // activity, and SINGLE_TOP reuses an instance already on top.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            mBuilder.setSmallIcon(1);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(text);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(contentIntent);

            if (notificationManager != null) {
                // The parsed id is also the notification id, so the same id again replaces the
                // earlier notification while different ids coexist; a non-numeric id throws
                // NumberFormatException here.
                notificationManager.notify(Integer.parseInt(notificationId), mBuilder.build());
            }
            WakePhone.release();
        }
    }
}
