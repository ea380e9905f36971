/*
 * Shows a fixed screen with a title, a right-hand service icon and one button, and loads no data.
 * onClick sends the icon to KeFuActivity and the button to ZhuanJia_ShenQinRenZhengActivity. The
 * back row and the button both end by calling ActivityStack.finishLastActivity.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class WoDe_WoShiZhuanJiaActivity1 extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.right_img)
    RippleViewImageView rightImg;
    @Bind(R.id.bt)
    Button bt;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_woshizhuanjia);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, so the title and icon calls below would hit null fields if they
        // ran before this line.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("我是专家");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageDrawable(getResources().getDrawable(R.mipmap.service));
    }

    @Override
    @OnClick({R.id.ll_back, R.id.right_img,R.id.bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.right_img:
                startActivityWithTitle(activity, KeFuActivity.class);
                break;
            // The application form is started first and finishLastActivity is called after it, the
            // same order used when a rejected application is retried.
            case R.id.bt:
                startActivityWithTitle(activity, ZhuanJia_ShenQinRenZhengActivity.class);
                ActivityStack.getInstance().finishLastActivity();
                break;
        }

    }

}
