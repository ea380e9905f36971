/*
 * Supplies a custom pull-to-refresh header for BGARefreshLayout. The header view is inflated on
 * first request, and each state callback sets a status text and keeps the frame animation running.
 * When refreshing ends, the success text is shown for 300 ms before the header goes back to the
 * pull text and stops the animation. The callbacks use statusText and rotateDrawable, which exist
 * only after getRefreshHeaderView has built the view.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.raltevo.administrator.siliao.R;

/**
 * 自定义刷新头部
 */
public class RefreshHeaderView extends BGARefreshViewHolder {

    ImageView rotateImage;
    AnimationDrawable rotateDrawable;

    private String pullText = "下拉开始刷新~";
    private String releaseText = "释放立即刷新~";
    private String loadingText = "加载中...";
    private String successText = "刷新成功~";
    private TextView statusText;
    /**
     * Starts true and no shown code changes it; the constructor's flag goes only to the
     * superclass.
     */
    private boolean enabled = true;

    public RefreshHeaderView(Context context, boolean enabled) {
        super(context,enabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (this.enabled) {
            // Built once and kept in mRefreshHeaderView, so later calls return the same view.
            if (mRefreshHeaderView == null) {
                mRefreshHeaderView = View.inflate(mContext, R.layout.heyi_refresh_head, null);
                if (mRefreshViewBackgroundColorRes != -1) {
                    mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
                }
                // When both a color and a drawable resource are set, the drawable is applied
                // second and replaces the color.
                if (mRefreshViewBackgroundDrawableRes != -1) {
                    mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
                }
                statusText = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
                rotateImage= (ImageView) mRefreshHeaderView.findViewById(R.id.iv_refresh_head_rotate);
                // The header image must hold an AnimationDrawable for this cast to succeed.
                rotateDrawable= (AnimationDrawable) rotateImage.getDrawable();
                statusText.setText(pullText);
            }
            return mRefreshHeaderView;
        } else {
            return null;
        }
    }

    @Override
    public void handleScale(float fraction, int maxDragDistance) {
        if (this.enabled) {
        }
        // Restarts the animation whenever it has stopped, such as after the delayed stop in
        // onEndRefreshing.
        if (!rotateDrawable.isRunning())
            rotateDrawable.start();
    }

    @Override
    public void changeToIdle() {
        statusText.setText(pullText);
        if (!rotateDrawable.isRunning())
            rotateDrawable.start();
    }

    @Override
    public void changeToPullDown() {
        if (this.enabled) {
            statusText.setText(pullText);
        }
        if (!rotateDrawable.isRunning())
            rotateDrawable.start();
    }

    @Override
    public void changeToReleaseRefresh() {
        if (this.enabled) {
            statusText.setText(releaseText);
        }
        if (!rotateDrawable.isRunning())
            rotateDrawable.start();
    }

    @Override
    public void changeToRefreshing() {
        if (this.enabled) {
            statusText.setText(loadingText);
        }
        if (!rotateDrawable.isRunning())
            rotateDrawable.start();
    }

    @Override
    public void onEndRefreshing() {
        if (this.enabled) {
            statusText.setText(successText);
            // new Handler() binds to the calling thread's Looper, so this callback needs a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(pullText);
                    rotateDrawable.stop();
                }
            }, 300);
        }
    }
}
