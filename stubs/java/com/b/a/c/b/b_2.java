package com.b.a.c.b;

/**
 * Stands in for xUtils 2's HttpRequest (obfuscated com.b.a.c.b.b).
 */
public class b_2 {

    /**
     * HttpMethod
     */
    public enum a {
        GET, POST
    }
}
