/*
 * Shows the text passed in the starting intent under the extra "content", with a back row that
 * calls ActivityStack's finishLastActivity.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

public class TextViewActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.tv)
    TextView tv;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_textview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before tv is used, because the field is null until binding.
        ButterKnife.bind(this);
        // Appending "" turns a missing extra into the text "null" instead of passing null to
        // setText.
        tv.setText(getIntent().getStringExtra("content") + "");
    }

    @OnClick({R.id.ll_back})
    public void onClick() {
        ActivityStack.getInstance().finishLastActivity();
    }
}
