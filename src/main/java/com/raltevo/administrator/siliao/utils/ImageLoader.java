package com.raltevo.administrator.siliao.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltevo.administrator.siliao.R;

/**
 * Com.raltevo.administrator.siliao.utils
 * ImageLoader
 * 图片加载工具
 */

public class ImageLoader {
    /**
     * 加载图片
     *
     * @param context   上下文
     * @param urlString 加载地址
     * @param imageView 填充的ImageView
     */
    public static void loadImage(Context context, String urlString, ImageView imageView) {
        // The caller's context is swapped for its application context. urlString is used as given
        // here, without toAbsoluteUrl.
        Glide.with(context.getApplicationContext())
                // 需要加载的路径
                .load(urlString)
                .centerCrop()
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.mipmap.moren_img)
                .error(R.mipmap.moren_img)
                // 填充的View
                .into(imageView);
    }

    /**
     * 指定大小加载图片
     *
     * @param context   上下文
     * @param urlString 加载地址
     * @param imageView 填充的ImageView
     * @param width     加载图片的宽度
     * @param height    加载图片的高度
     */
    public static void loadImageSized(Context context, String urlString, ImageView imageView, int width, int height) {
        Glide.with(context.getApplicationContext())
                // 需要加载的路径
                .load(urlString)
                .centerCrop()
                .crossFade()
                .thumbnail(0.5f)
                // 加载后的图片大小
                .override(width, height)
                .placeholder(R.mipmap.moren_img)
                .error(R.mipmap.moren_img)
                // 填充的View
                .into(imageView);
    }

    /**
     * 补全地址后加载图片
     *
     * @param context   上下文
     * @param urlString 加载地址
     * @param imageView 填充的ImageView
     */
    public static void loadFullImage(Context context, String urlString, ImageView imageView) {
        // Relative paths are completed by toAbsoluteUrl first. A null urlString ends up as the
        // base followed by "null".
        Glide.with(context.getApplicationContext())
                // 需要加载的路径
                .load("" + toAbsoluteUrl(urlString))
                .crossFade()
                .fitCenter()
                .thumbnail(0.5f)
                .placeholder(R.mipmap.moren_img)
                .error(R.mipmap.moren_img)
                // 填充的View
                .into(imageView);
    }

    /**
     * 补全地址后按800x800加载图片
     *
     * @param context   上下文
     * @param urlString 加载地址
     * @param imageView 填充的ImageView
     */
    public static void loadThumbnail(Context context, String urlString, ImageView imageView) {
        // Always requests 800 by 800, whatever the size of imageView.
        Glide.with(context.getApplicationContext())
                // 需要加载的路径
                .load("" + toAbsoluteUrl(urlString))
                .crossFade()
                .fitCenter()
                .thumbnail(1.0f)
                // 加载后的图片大小
                .override(800, 800)
                .placeholder(R.mipmap.moren_img)
                .error(R.mipmap.moren_img)
                // 填充的View
                .into(imageView);
    }

    /**
     * 补全地址后指定大小加载图片
     *
     * @param context   上下文
     * @param urlString 加载地址
     * @param imageView 填充的ImageView
     * @param width     加载图片的宽度
     * @param height    加载图片的高度
     */
    public static void loadFullImageSized(Context context, String urlString, ImageView imageView, int width, int height) {
        Glide.with(context.getApplicationContext())
                // 需要加载的路径
                .load("" + toAbsoluteUrl(urlString))
                .crossFade()
                .thumbnail(0.5f)
                // 加载后的图片大小
                .override(width, height)
                .placeholder(R.mipmap.moren_img)
                .error(R.mipmap.moren_img)
                // 填充的View
                .into(imageView);
    }

    /**
     * 补全地址后加载原图
     *
     * @param context   上下文
     * @param urlString 加载地址
     * @param imageView 填充的ImageView
     */
    public static void loadPlainImage(Context context, String urlString, ImageView imageView) {
        // This chain has no size call and no float call, unlike the other load methods.
        Glide.with(context.getApplicationContext())
                // 需要加载的路径
                .load("" + toAbsoluteUrl(urlString))
                .crossFade()
                .placeholder(R.mipmap.moren_img)
                .error(R.mipmap.moren_img)
                // 填充的View
                .into(imageView);
    }

    // 不以http开头的路径补全为服务器地址
    public static String toAbsoluteUrl(String url) {
        // Null, anything of four characters or fewer, and anything not starting with "http" get
        // the base prepended; "https" passes through. "/a.png" keeps its slash, so the result
        // holds two slashes in a row.
        if (url == null || url.length() <= 4 || !url.substring(0, 4).equals("http")) {
            String base = "http://www.clinic-app.example/";
            return base + url;
        }
        return url;
    }

}
