/*
 * Runs on the GL thread after a successful invite and reports the number of chosen indexes to
 * native code; for example, "1,3" gives 2.
 */
package com.calroVik.utilities.Facebook;

class InviteCompleteRunnable implements Runnable {
    final InviteCallback callback;
    
    InviteCompleteRunnable (InviteCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run () {
        FacebookManager.nativeFacebookIntCallback(callback.runnable.callbackId, callback.runnable.indexes.length);
    }
}
