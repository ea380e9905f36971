package com.raltevo.administrator.siliao.utils;

import android.app.Activity;

import com.raltevo.administrator.siliao.app.MainApp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Com.raltevo.administrator.siliao.utils
 * ShareListener
 * 第三方分享的回调
 */

public class ShareListener implements IUiListener {

    Activity activity;

    /**
     * The activity is kept only for the toasts; the response and the UiError details are ignored.
     * Screens make their listener before their activity field is set, so a null activity toasts
     * through the application context.
     */
    public ShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showToast(activity != null ? activity : MainApp.getAppContext(), "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(activity != null ? activity : MainApp.getAppContext(), "分享异常");
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(activity != null ? activity : MainApp.getAppContext(), "取消分享");
    }
}
