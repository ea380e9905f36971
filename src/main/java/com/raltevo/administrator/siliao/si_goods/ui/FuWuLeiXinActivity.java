/*
 * Shows a titled screen with a back row and three service-type rows. onCreate binds the views and
 * sets the title. Every click from these four views arrives in one onClick(View), which switches
 * on the view id. Only the back case acts, closing the screen through ActivityStack.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;

public class FuWuLeiXinActivity extends BaseActivity {
    @Bind(R.id.ll_back)     LinearLayout ll_back;
    @Bind(R.id.title_title_txt)   TextView titleTitleTxt;
    @Bind(R.id.fuwuleixin_tuihuotuikuan_rl)
    RelativeLayout fuwuleixinTuihuotuikuanRl;
    @Bind(R.id.fuwuleixin_tuikuan_rl)
    RelativeLayout fuwuleixinTuikuanRl;
    @Bind(R.id.fuwuleixin_bujishangping_rl)
    RelativeLayout fuwuleixinBujishangpingRl;

    @Override
    public void bindViews() {
        // The layout must be in place before ButterKnife.bind runs in onCreate, because bind looks
        // the annotated views up inside it.
        setContentView(R.layout.activity_fuwuleixin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The title is set after ButterKnife.bind, because titleTitleTxt is null until then.
        titleTitleTxt.setText("服务类型");
        setStatusBarStyle(0);
    }

    @OnClick({R.id.ll_back, R.id.fuwuleixin_tuihuotuikuan_rl, R.id.fuwuleixin_tuikuan_rl, R.id.fuwuleixin_bujishangping_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.fuwuleixin_tuihuotuikuan_rl:
                break;
            case R.id.fuwuleixin_tuikuan_rl:
                break;
            case R.id.fuwuleixin_bujishangping_rl:
                break;
        }
    }
}
