package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Com.raltevo.administrator.siliao.utils
 * ShareUtils
 * 第三方QQ分享
 */

public class ShareUtils {

    /**
     * Replaced on every call, so it only ever holds the parameters of the latest share.
     */
    private static Bundle params;

    /**
     * 分享给好友
     *
     * @param activity 上下文环境
     * @param tencent  腾讯操作对象
     * @param listener 返回监听
     * @param title    分享标题
     * @param summary  摘要
     * @param url      分享web链接
     * @param imgUrl   图片链接
     */
    public static void shareToQQ(Activity activity, Tencent tencent, ShareListener listener, String title, String summary, String url, String imgUrl) {
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // imgUrl must not be null, since equals is called on it; an empty string falls back to the
        // logo path.
        if (imgUrl.equals("")) {
            params.putString("imageUrl", ImageLoader.toAbsoluteUrl("/public/images/logo.png"));
        } else {
            params.putString("imageUrl", ImageLoader.toAbsoluteUrl(imgUrl));
        }
        // 去分享
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * 分享给QQ空间好友
     *
     * @param activity 上下文环境
     * @param tencent  腾讯操作对象
     * @param listener 返回监听
     * @param title    分享标题
     * @param summary  摘要
     * @param url      分享web链接
     * @param imgUrl   图片链接
     */
    public static void shareToQzone(Activity activity, Tencent tencent, ShareListener listener, String title, String summary, String url, String imgUrl) {
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // 封装url
        ArrayList<String> imageUrls = new ArrayList<>();
        // Qzone takes the image as a string list, while shareToQQ takes it as a single string
        // under the same key; relative paths are completed by toAbsoluteUrl in both.
        if (imgUrl.equals("")) {
            imageUrls.add(ImageLoader.toAbsoluteUrl("/public/images/logo.png"));
        } else {
            imageUrls.add(ImageLoader.toAbsoluteUrl(imgUrl));
        }
        params.putStringArrayList("imageUrl", imageUrls);
        // 分享到qzone
        tencent.shareToQzone(activity, params, listener);
    }
}
