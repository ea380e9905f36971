package com.netlib.core.http;

/**
 * Stands in for the request parameters of the com.netlib.core HTTP client, the same client
 * as xUtils 2; implemented by the obfuscated com.b.a.c.c that api.HttpHelper creates.
 */
public interface RequestParams extends com.b.a.c.RequestParams {

    default void addParam(String name, String value) {
        b(name, value);
    }

    default void put(String name, String value) {
        b(name, value);
    }
}
