package com.netlib.core.http;

/**
 * Stands in for the answer of the com.netlib.core HTTP client.
 */
public class ResponseData<T> {

    public final T result;

    public ResponseData(T result) {
        this.result = result;
    }
}
