package com.tencent.tauth;

/**
 * Stands in for the QQ open SDK's IUiListener: the answer to a QQ request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
