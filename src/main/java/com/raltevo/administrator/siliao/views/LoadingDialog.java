/*
 * Dialog with two modes in one layout. show() starts an animated spinner image and hides the toast
 * panel, while showToast() hides the spinner and shows a success or failure icon with an optional
 * message. The AnimationDrawable is taken from the image once at construction, started by show()
 * and stopped by dismiss().
 */
package com.raltevo.administrator.siliao.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;

public class LoadingDialog extends Dialog {
    //旋转菊花
    private ImageView routeImage;
    //旋转动画
    private AnimationDrawable rotateAnimation;
    //自定义Toast
    private LinearLayout toastLayout;
    private ImageView toastImage = null;
    private TextView toastText = null;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        // On API 19 and later the dialog window gets the translucent status bar flag.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window=getWindow();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.addFlags(bits);
        }
        initViews();
    }

    private void initViews() {
        View view=View.inflate(getContext(), R.layout.custom_loading_dialog, null);
        setContentView(view);
        routeImage= (ImageView) findViewById(R.id.iv_route);
        toastLayout= (LinearLayout) findViewById(R.id.dialog_toast);
        toastImage = (ImageView) findViewById(R.id.dialog_img);
        toastText = (TextView) findViewById(R.id.dialog_tv);
        initAnimation();
    }

    private void initAnimation() {
        // The cast needs the iv_route image in custom_loading_dialog to hold an AnimationDrawable,
        // or the constructor throws ClassCastException.
        rotateAnimation= (AnimationDrawable) routeImage.getDrawable();
    }

    @Override
    public void show() {
        rotateAnimation.start();
        routeImage.setVisibility(View.VISIBLE);
        toastLayout.setVisibility(View.GONE);
        super.show();
    }

    /**
     * isSuccess is a boxed Boolean, so passing null throws NullPointerException when it is unboxed
     * in the if.
     */
    public void showToast(Boolean isSuccess,String message){
        routeImage.setVisibility(View.GONE);
        toastLayout.setVisibility(View.VISIBLE);
        if (isSuccess) {
            toastImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.toast_chenggong));
        } else {
            toastImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.toast_shibai));
        }
        // A null or empty message keeps the text the view already had, such as an earlier toast's
        // message.
        if (message!=null&&message.length()>0){
            toastText.setText(message);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        rotateAnimation.stop();
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
}
