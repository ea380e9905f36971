/*
 * Fills its views once from the launching Intent: the "touxiang" extra is loaded into imgTouxiang,
 * the "erweima" extra into img_erweima, and the "name" extra into tv_name. It sends no requests
 * and changes nothing after onCreate, so reloadData has nothing to redo.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;

/**
 * 我的二维码
 */

public class WodeErweimaActivity extends BaseActivity {


    @Bind(R.id.img_touxiang)
    ImageView imgTouxiang;
    @Bind(R.id.img_erweima)
    ImageView img_erweima;
    @Bind(R.id.tv_name)
    TextView tv_name;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wodeerweima);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setLeftIcon(0);
        // Only this image gets R.mipmap.moren_img as a placeholder; the next image is loaded
        // without one.
        ImageLoader.loadImageWithPlaceholder(context, getIntent().getStringExtra("touxiang"), imgTouxiang, R.mipmap.moren_img);
        ImageLoader.loadImage(context, getIntent().getStringExtra("erweima"), img_erweima);
        tv_name.setText(getIntent().getStringExtra("name"));
        setTitleText("我的二维码");


    }


    @Override
    public void reloadData() {

    }

}
