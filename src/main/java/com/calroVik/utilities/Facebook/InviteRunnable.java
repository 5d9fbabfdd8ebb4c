/*
 * Shows, on the UI thread, a game request dialog that invites the friend ids collected by
 * FacebookManager.inviteFriends, with its message and title taken from string resources.
 */
package com.calroVik.utilities.Facebook;

import com.calroVik.utilities.R;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

final class InviteRunnable implements Runnable {
    /**
     * Holds ids such as ",idA,idB"; substring(1) turns this into "idA,idB" for setTo.
     */
    final StringBuilder idsBuilder;
    final long             callbackId;
    final String[]           indexes;
    
    InviteRunnable (StringBuilder idsBuilder, long callbackId, String[] indexes) {
        this.idsBuilder = idsBuilder;
        this.callbackId = callbackId;
        this.indexes = indexes;
    }
    
    @Override
    public void run () {
        // Skip the leading comma of the ids list
        GameRequestContent content = new GameRequestContent.Builder()
                .setTo(idsBuilder.substring(1))
                .setMessage(FacebookManager.mActivity.getString(R.string.INVITATION_MESSAGE))
                .setTitle(FacebookManager.mActivity.getString(R.string.INVITE_BUTTON))
                .build();
        
        FacebookDialogBase shareDialog = new GameRequestDialog(FacebookManager.mActivity);
        // The result goes through the shared callbackManager, and this runnable, with its
        // callbackId and indexes, is passed to InviteCallback.
        shareDialog.registerCallback(FacebookManager.callbackManager, new InviteCallback(this));
        shareDialog.show (content);
    }
}
