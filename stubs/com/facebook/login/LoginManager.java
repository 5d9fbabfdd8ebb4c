package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (sign-in is not rebuilt here):
 * logInWithReadPermissions opens the stand-in login screen for a result, an intent with ACTION
 * that carries the permissions asked for. An OK result with a CallbackManager.TOKEN makes that
 * token current.
 */
public class LoginManager {
    public static final String ACTION = "com.facebook.login.LOGIN", PERMISSIONS = "permissions";
    public static final int REQUEST_CODE = 1;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            String token = data == null ? null : data.getStringExtra(CallbackManager.TOKEN);
            if (token == null)
                throw new FacebookException("The login gave no token");
            AccessToken.setCurrentAccessToken(new AccessToken(token));
            return new LoginResult(AccessToken.getCurrentAccessToken());
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION).putStringArrayListExtra(PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
