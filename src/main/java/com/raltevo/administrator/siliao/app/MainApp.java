/*
 * Application subclass that keeps the application context in a static field and, at start-up,
 * registers the WeChat and Weibo SDKs. It also offers static helpers for sharing a web page to
 * WeChat. shareWebpage builds the message, takes a thumbnail from a bundled icon or from an image
 * loaded with Glide, encodes it with bitmapToBytes and sends it through the static wxApi, so
 * onCreate must have run first. downloadBitmap and copyStream fetch an image over the network
 * synchronously, and buildTransactionId tags each request.
 */
package com.raltevo.administrator.siliao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MainApp extends Application {

    /**
     * Written in onCreate; getAppContext returns null before that.
     */
    private static Context appContext;
    private static boolean isReady = false;

    private static int counter = 0;

    public static IWXAPI wxApi;

    private void initWxApi() {
        // Uses getAppContext, so appContext must already be assigned, as onCreate does before
        // calling this. The app id is registered right after the API object is created.
        wxApi = WXAPIFactory.createWXAPI(getAppContext(),
                "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        initWxApi();
        // AuthInfo takes the app key, the redirect URL and the requested permission scopes joined
        // by commas.
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.social.example", "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog,invitation_write"));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 获取应用上下文
     */
    public static synchronized Context getAppContext() {
        return appContext;
    }

    //分享网页
    public static void shareWebpage(String web, final String title, final String desc,
                      String n, boolean isShareFriend, final Activity activity) {     //flag: true = 朋友圈; false = 朋友;
        // Nothing is sent when desc is null or empty; title and web are not checked.
        if (!TextUtils.isEmpty(desc)) {
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = web;
            final WXMediaMessage msg = new WXMediaMessage(webpage);


            msg.title = title;
            msg.description = desc;

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // n must not be null. An empty n uses the logo decoded from resources, and any other
            // value is treated as an image path.
            if(n.equals("")){
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.logo);
                msg.thumbData = bitmapToBytes(thumb, true);
                wxApi.sendReq(req);
            }
            else{
                // The path is resolved through ImageLoader.toAbsoluteUrl. The request is then sent
                // later from the Glide callback; if the load fails, it is still sent, without a
                // thumbnail.
                n = ImageLoader.toAbsoluteUrl(n);
                Glide.with(activity).load(n).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The image is scaled to 120 by 120 pixels before encoding to keep the
                        // thumbnail data small; bitmapToBytes then recycles the scaled copy.
                        Bitmap thumb = Bitmap.createScaledBitmap(resource, 120, 120, true);
                        msg.thumbData = bitmapToBytes(thumb, true);
                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        wxApi.sendReq(req);
                    }
                });
            }
        }
    }

    /**
     * Blocks the calling thread while it reads the whole response into memory. It returns null
     * when the URL is malformed, the read fails or the bytes don't decode as an image.
     */
    public static Bitmap downloadBitmap(String n) {
        Bitmap bitmap = null;
        try {
            final URL url = new URL(n);
            final BufferedInputStream in = new BufferedInputStream(
                    url.openStream(), 1024);
            try {
                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                final BufferedOutputStream out = new BufferedOutputStream(
                        dataStream, 1024);
                copyStream(in, out);
                // The flush pushes the last buffered bytes into dataStream before toByteArray;
                // without it, up to 1024 bytes could be missing.
                out.flush();

                final byte[] data = dataStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                // Only the input stream is closed; the output side wraps an in-memory buffer.
                in.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        final byte[] b = new byte[1024];
        int read;
        // read returns -1 at end of stream, and each pass writes only the count actually read.
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    private static String buildTransactionId(String type) {
        // For example, "webpage" gives "webpage" followed by the current millisecond count, and
        // null gives the count alone.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * @Description: 将bitmap 转换成byte
     * @param bitmap 图片
     * @param needRecycle 是否需要释放原bitmap
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // With needRecycle true the input bitmap is freed, and the caller must not use it
        // afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
