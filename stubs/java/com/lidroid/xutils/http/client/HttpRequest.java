package com.lidroid.xutils.http.client;

/**
 * Stands in for xUtils 2's HttpRequest.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
