package com.b.a.c.a;

import com.b.a.b.b;

/**
 * Stands in for xUtils 2's RequestCallBack (obfuscated com.b.a.c.a.d); called on the main thread.
 */
public abstract class d<T> {

    /**
     * onStart
     */
    public void a() {
    }

    /**
     * onLoading(total, current, isUploading)
     */
    public void a(long total, long current, boolean isUploading) {
    }

    /**
     * onSuccess
     */
    public abstract void a(com.b.a.c.d<T> responseInfo);

    /**
     * onFailure
     */
    public abstract void a(b error, String msg);
}
