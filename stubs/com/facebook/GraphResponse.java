package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's graph response (sign-in is not rebuilt here): the JSON that a
 * request answered, or its error.
 */
public class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookException error;

    public GraphResponse(JSONObject jsonObject, FacebookException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookException getError() {
        return error;
    }
}
