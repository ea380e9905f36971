package com.raltevo.administrator.siliao.base;

/**
 * Callback of http.HttpUtils. Screens override each event under one of several names; each name
 * hands on to the next one, so an override under any of them is called.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(Object result);

    /**
     * Before the request is sent.
     */
    public void onStart() {
        onRequestStart();
    }

    public void onRequestStart() {
    }

    /**
     * After every reply or failure.
     */
    public void onFinish() {
        onRequestFinish();
    }

    public void onRequestFinish() {
    }

    /**
     * The request got no reply; message says why.
     */
    public void onError(String message) {
        onFail(message);
    }

    public void onFail(String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
    }

    /**
     * The backend answered with an errCode other than 0.
     */
    public void onErrorCode(String message, int code) {
        onCodeError(message, code);
    }

    public void onCodeError(String message, int code) {
        onFailure(message, code);
    }

    public void onFailure(String message, int code) {
        onResultCode(message, code);
    }

    public void onResultCode(String message, int code) {
        onError(message, code);
    }

    public void onError(String message, int code) {
    }

    /**
     * No network: nothing was sent.
     */
    public void onNetworkError() {
        onNoNetwork();
    }

    public void onNoNetwork() {
        onRetry();
    }

    public void onRetry() {
    }

    public void onCancel() {
    }
}
