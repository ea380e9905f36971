package com.b.a.c;

/**
 * Stands in for xUtils 2's ResponseInfo (obfuscated com.b.a.c.d): the answer of a request.
 */
public class d<T> {

    /**
     * result: the response body
     */
    public final T a;

    public d(T result) {
        this.a = result;
    }
}
