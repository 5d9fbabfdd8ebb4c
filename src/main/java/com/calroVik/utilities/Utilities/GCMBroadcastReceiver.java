package com.calroVik.utilities.Utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each push broadcast's notification id, its "notificationId" string extra, to
 * sendNotification.
 */
public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        sendNotification(context, intent.getStringExtra("notificationId"));
    }

    public abstract void sendNotification(Context context, String notificationId);
}
