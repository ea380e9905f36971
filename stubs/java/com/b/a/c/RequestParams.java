package com.b.a.c;

/**
 * Stands in for xUtils 2's RequestParams under its real name in the obfuscated package;
 * {@link c} is the one implementation.
 */
public interface RequestParams {

    /**
     * addBodyParameter(name, value)
     */
    void b(String name, String value);
}
