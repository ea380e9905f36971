/*
 * Shows the user's QR code screen. onCreate loads the avatar and QR code images from the
 * "touxiang" and "erweima" intent extras, puts the "name" extra into the name view and sets a
 * fixed title. The only handled click is back, which calls ActivityStack.finishLastActivity.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

public class WodeErweimaActivity extends BaseActivity {

    /**
     * The field types are the custom views the binder casts to, so changing one here needs a
     * matching view type in the layout.
     */
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView               titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton       titleYouTxt;
    @Bind(R.id.right_img)
    RippleViewImageView    rightImg;
    @Bind(R.id.img_touxiang)
    SelectableRoundedImageView imgTouxiang;
    @Bind(R.id.img_erweima)
    ImageView      img_erweima;
    @Bind(R.id.tv_name)
    TextView       tv_name;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_erweima);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the image loads and the setText calls, which use the bound
        // fields.
        ButterKnife.bind(this);
        ImageLoader.loadFullImage(activity,getIntent().getStringExtra("touxiang"),imgTouxiang);
        ImageLoader.loadFullImage(activity,getIntent().getStringExtra("erweima"),img_erweima);
        tv_name.setText(getIntent().getStringExtra("name"));
        titleTitleTxt.setText("我的二维码");
    }

    /**
     * Only ll_back is routed here, so the switch has a single case.
     */
    @Override
    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }
}
