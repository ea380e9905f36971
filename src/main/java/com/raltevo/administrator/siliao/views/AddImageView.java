/*
 * Shows one image slot: a picture, a loading overlay with a round progress bar, an error overlay
 * and a "new image" label, all from one inflated layout. Callers drive the overlays.
 * setRoundProgressBarCount shows progress, showError shows the error overlay, and hideStatusViews
 * clears both. setImage hands the URL to ImageLoader to fill the picture. Click handlers for the
 * error overlay and the label arrive afterwards through setClick and setNewImgClick.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ImageLoader;

public class AddImageView extends LinearLayout {
    private TextView labelView;
    private TextView countView;
    private HWImageView imageView;
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private RoundProgressBar progressBar;
    private TextView newImgView;
    public AddImageView(Context context) {
        this(context, null);
    }

    public AddImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and then added as the only child, so the root's XML layout
        // params are dropped and LinearLayout's default params apply when it is added.
        View v = mInflater.inflate(R.layout.item_add_img1, null);
        labelView = (TextView) v.findViewById(R.id.tv);
        countView = (TextView) v.findViewById(R.id.tv1);
        imageView = (HWImageView) v.findViewById(R.id.img);
        errorLayout = (RelativeLayout) v.findViewById(R.id.rl_error);
        loadingLayout = (RelativeLayout) v.findViewById(R.id.rl_loading);
        progressBar = (RoundProgressBar) v.findViewById(R.id.roundProgressBar);
        newImgView=(TextView)v.findViewById(R.id.tv_new);
        addView(v);
        hideStatusViews();
        // Both listener fields are still null at this point, so clicks get real handling only
        // after setClick or setNewImgClick runs.
        errorLayout.setOnClickListener(retryClickListener);
        newImgView.setOnClickListener(newImgClickListener);
    }
    OnClickListener retryClickListener;
    public void setClick(OnClickListener listener){
        this.retryClickListener = listener;
        errorLayout.setOnClickListener(listener);
    }
    OnClickListener newImgClickListener;
    public void setNewImgClick(OnClickListener listener){
        this.newImgClickListener = listener;
        newImgView.setOnClickListener(listener);
    }
    /**
     * Hides the other overlays first so the loading overlay shows alone; count goes straight to
     * RoundProgressBar.setProgress.
     */
    public void setRoundProgressBarCount(int count){
        hideStatusViews();
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(count);
    }
    public void showError(){
        hideStatusViews();
        errorLayout.setVisibility(View.VISIBLE);
    }
    public void setImage(String url){
        ImageLoader.loadImage(getContext(),url,imageView);
    }

    /**
     * Also hides countView, which no method here shows again.
     */
    public void hideStatusViews(){
        errorLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        countView.setVisibility(GONE);
    }
}
