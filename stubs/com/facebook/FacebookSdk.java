package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's set-up (sign-in is not rebuilt here): it keeps the app id and
 * the context that it is given.
 */
public final class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }
}
