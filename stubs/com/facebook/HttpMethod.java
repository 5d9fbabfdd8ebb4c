package com.facebook;

/**
 * Stand-in for the Facebook SDK's graph methods (sign-in is not rebuilt here).
 */
public enum HttpMethod {
    GET, DELETE
}
