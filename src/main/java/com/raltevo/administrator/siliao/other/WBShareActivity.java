/*
 * Shares one Weibo message built from the launching intent, then closes on the outcome. onCreate
 * registers a WbShareHandler and immediately sends a message made of three parts: text from the
 * "content" extra, an image, and a webpage object linking to the "url" extra. The SDK's answer
 * comes back through onNewIntent, which passes it to doResultIntent. Each of the three result
 * callbacks shows a toast and finishes the activity.
 */
package com.raltevo.administrator.siliao.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 新浪微博分享界面
 */
public class WBShareActivity extends Activity implements WbShareCallback{

    private int shareType = 1;
    int shareFlag = 0;
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aaa_xinlang);

        // Read from the key_share_type extra, defaulting to 1.
        shareType = getIntent().getIntExtra("key_share_type", 1);

        shareHandler = new WbShareHandler(this);
        // The app must be registered with the handler before shareMessage is called in startShare.
        shareHandler.registerApp();
        startShare();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This routes the returned result to this activity's WbShareCallback methods.
        shareHandler.doResultIntent(intent,this);

    }

    private void startShare() {
        doShare();

    }

    private void doShare() {
        // All three objects are built on the calling thread, including any image download in
        // buildImageObject.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject();
        weiboMessage.imageObject = buildImageObject();
        weiboMessage.mediaObject = buildWebpageObject();

        shareHandler.shareMessage(weiboMessage,false);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.showToast(WBShareActivity.this,"分享成功");
        finish();
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showToast(WBShareActivity.this,"分享失败");
        finish();
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showToast(WBShareActivity.this,"取消分享");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(isFinishing()) {

            finish();
        }
    }

    private String getContentText() {
        return getIntent().getStringExtra("content");
    }

    private TextObject buildTextObject() {

        TextObject textObject = new TextObject();
        textObject.text = getContentText();
        textObject.title = "私疗";
        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject buildWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();

        // A new GUID is generated for every share, so each webpage object gets its own identify
        // value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "私疗";

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = getIntent().getStringExtra("url");


        return mediaObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject() {

        ImageObject imageObject = new ImageObject();
        Bitmap imgbmp;
        // There are three cases. With no imgurl extra, the resource id from the "imgid" extra is
        // decoded, defaulting to the logo. With an imgurl equal to ImageLoader.toAbsoluteUrl(""),
        // the logo is used. Any other imgurl is downloaded and scaled to 120x120.
        if(getIntent().getStringExtra("imgurl")==null) {
            imgbmp = BitmapFactory.decodeResource(getResources(), getIntent().getIntExtra("imgid", R.mipmap.logo));
        }else{
            if((getIntent().getStringExtra("imgurl") != null) && (!getIntent().getStringExtra("imgurl").equals(ImageLoader.toAbsoluteUrl("")))) {
                // The download runs during onCreate on the main thread, and createScaledBitmap
                // needs the returned bitmap to be non-null.
                Bitmap bmp = MainApp.downloadBitmap(getIntent().getStringExtra("imgurl"));
                imgbmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            }else{
                imgbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            }
        }
        imageObject.setImageObject(imgbmp);

        return imageObject;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
