package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Stand-in for the Facebook SDK's dialog base (sign-in is not rebuilt here): show opens the
 * stand-in dialog screen for a result, and that result reaches the callback given to
 * registerCallback.
 */
public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.register(requestCode, callback, this::result);
    }

    public void show(CONTENT content) {
        activity.startActivityForResult(intent(content), requestCode);
    }

    protected abstract Intent intent(CONTENT content);

    protected abstract RESULT result(Intent data);
}
