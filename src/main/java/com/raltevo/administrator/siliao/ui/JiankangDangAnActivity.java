/*
 * Entry screen that routes to other screens: a right-hand bar action opens
 * ShangChuanDangAnActivity, and taps on the three cards open ZiceListActivity, the si_me
 * JianKangDangAnActivity and DangAnListActivity.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.ui.JianKangDangAnActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiceListActivity;

public class JiankangDangAnActivity extends BaseActivity {
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_jiangkangdangan);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBackVisibility(0);
        setTitleText("健康档案");
        setBarRightText("上传档案");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(context, ShangChuanDangAnActivity.class);
            }
        });
    }

    /**
     * ButterKnife wires this one method to all three card ids, and the switch picks the target by
     * the tapped view's id.
     */
    @OnClick({R.id.card1, R.id.card2, R.id.card3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card1:
                openActivity(context, ZiceListActivity.class);
                break;
            case R.id.card2:
                // This is the class from the si_me package, imported explicitly, not this activity
                // despite the similar name.
                openActivity(context, JianKangDangAnActivity.class);
                break;
            case R.id.card3:
                openActivity(context, DangAnListActivity.class);
                break;
        }
    }
}
