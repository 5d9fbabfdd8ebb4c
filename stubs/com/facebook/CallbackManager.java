package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's callback manager (sign-in is not rebuilt here): it routes an
 * activity result, by its request code, to the login or dialog callback registered for it. A
 * result that carries ERROR reaches onError, any other result that is not OK reaches onCancel, and
 * an OK one reaches onSuccess.
 */
public class CallbackManager {
    /** Result extras of the stand-in screens: the token that a login gives, and an error. */
    public static final String TOKEN = "token", ERROR = "error";

    /** Turns an OK result into what onSuccess gets; throws FacebookException when it can't. */
    public interface Result<T> {
        T of(Intent data);
    }

    private interface Route {
        void handle(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, Route> routes = new HashMap<>();

    public <T> void register(int requestCode, final FacebookCallback<T> callback, final Result<T> result) {
        routes.put(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra(ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(ERROR)));
            } else if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else {
                T value;
                try {
                    value = result.of(data);
                } catch (FacebookException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(value);
            }
        });
    }

    /** False when nothing is registered for requestCode. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Route route = routes.get(requestCode);
        if (route == null)
            return false;
        route.handle(resultCode, data);
        return true;
    }
}
