package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

/**
 * Stand-in for the Facebook SDK's game request dialog (sign-in is not rebuilt here): an intent with
 * ACTION that carries the request's content, opened for a result.
 */
public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final String ACTION = "com.facebook.share.GAME_REQUEST";
    public static final int REQUEST_CODE = 2;

    public static final class Result {
    }

    public GameRequestDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    @Override
    protected Intent intent(GameRequestContent content) {
        return new Intent(ACTION).putExtras(content.toBundle());
    }

    @Override
    protected Result result(Intent data) {
        return new Result();
    }
}
