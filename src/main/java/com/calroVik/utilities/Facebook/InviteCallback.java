/*
 * Receives the result of the invite dialog opened by InviteRunnable. Cancel and error are only
 * logged. Success posts an InviteCompleteRunnable to the GL thread, which reads the callback
 * handle and the chosen indexes back from the stored runnable.
 */
package com.calroVik.utilities.Facebook;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

class InviteCallback implements FacebookCallback<GameRequestDialog.Result> {
    final InviteRunnable runnable;
    
    InviteCallback (InviteRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onCancel () {
        Log.i("EEC - FacebookManager", "onCancel: inviteFriends");
    }
    
    @Override
    public void onError (FacebookException error) {
        Log.i("EEC - FacebookManager", "onError: inviteFriends");
    }
    
    @Override
    public void onSuccess (GameRequestDialog.Result result) {
        // Run the success code in cocos2dx thread
        FacebookManager.mActivity.runOnGLThread(new InviteCompleteRunnable(this));
    }
}
