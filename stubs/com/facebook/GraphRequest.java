package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's graph request (Facebook's servers are not rebuilt here):
 * executeAsync() runs it against one in-memory graph, a JSON object keyed by graph path ("/me",
 * "/me/invitable_friends", "/<request id>", ...). GET answers the JSON at the path, DELETE removes
 * the path too; a missing path, or no access token, answers an error.
 */
public class GraphRequest {
    private static JSONObject graph = new JSONObject();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private AccessToken accessToken;
    private String graphPath;
    private Bundle parameters;
    private HttpMethod httpMethod = HttpMethod.GET;
    private Callback callback;

    public GraphRequest() {
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    /** Replaces the graph that every request runs against. */
    public static void setGraph(JSONObject graph) {
        GraphRequest.graph = graph;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setGraphPath(String graphPath) {
        this.graphPath = graphPath;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        JSONObject object = accessToken == null ? null : graph.optJSONObject(graphPath);
        GraphResponse response;
        if (object == null) {
            response = new GraphResponse(null, new FacebookException(accessToken == null ? "No access token" : "Nothing at " + graphPath));
        } else {
            if (httpMethod == HttpMethod.DELETE)
                graph.remove(graphPath);
            response = new GraphResponse(object, null);
        }
        if (callback != null)
            callback.onCompleted(response);
    }
}
