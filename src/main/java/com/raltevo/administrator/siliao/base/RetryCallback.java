package com.raltevo.administrator.siliao.base;

/**
 * What a screen's retry does after a network error; screens override retry or onRetry.
 */
public abstract class RetryCallback {

    public void retry() {
        onRetry();
    }

    public void onRetry() {
    }
}
