package com.b.a.b;

/**
 * Stands in for xUtils 2's HttpException under its real name in the obfuscated package.
 */
public class HttpException extends b {

    public HttpException(b e) {
        super(e.getMessage(), e.getCause());
    }
}
