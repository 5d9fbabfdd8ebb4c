package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (sign-in is not rebuilt here): the token that a
 * login result carries, current from that login until LoginManager.logOut().
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
