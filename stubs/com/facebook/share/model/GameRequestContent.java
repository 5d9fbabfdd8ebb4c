/*
 * Unlike the SDK class, which is Parcelable with getters such as getMessage(), this stub only
 * exposes its builder values as a Bundle.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request (sign-in is not rebuilt here): what its Builder was
 * given, under the keys that toBundle() names them by.
 */
public final class GameRequestContent {
    public enum ActionType {SEND, ASKFOR}

    private final Bundle values;

    private GameRequestContent(Bundle values) {
        this.values = values;
    }

    public Bundle toBundle() {
        return values;
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder setActionType(ActionType actionType) {
            values.putString("action_type", actionType.name());
            return this;
        }

        public Builder setData(String data) {
            values.putString("data", data);
            return this;
        }

        public Builder setMessage(String message) {
            values.putString("message", message);
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            values.putStringArrayList("recipients", new ArrayList<>(recipients));
            return this;
        }

        public Builder setTitle(String title) {
            values.putString("title", title);
            return this;
        }

        /** Comma-separated ids. */
        public Builder setTo(String to) {
            values.putString("to", to);
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(new Bundle(values));
        }
    }
}
