package com.b.a.c;

/**
 * Stands in for xUtils 2's ResponseInfo under its real name in the obfuscated package.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
