/*
 * Entry screen for the five self-tests. On first entry it shows a full-screen guide overlay until
 * its image is tapped; the "wuzhangyindaoye" preference then keeps the guide from showing again.
 * Tapping the underlined tv slides up a bottom tip popup. That popup is built on first use and
 * reused after that. Tapping view1 to view5 opens WuzangCeshiActivity with a Bundle holding a
 * par_id and a title. The test screen uses the par_id to request its questions and shows the title
 * in its title bar.
 */
package com.raltevo.administrator.siliao.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

public class WuZangShoYeActivity extends BaseActivity {

    /**
     * Only valid after ButterKnife.bind in onCreate; the underline step relies on that order.
     */
    @Bind(R.id.tv)
    TextView tv;

    @Override
    public void onRefresh() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wuzangshoye);
    }

    /**
     * toastPopup stays null until the first tap on tv. guidePopup is set only when the guide still
     * has to be shown.
     */
    PopupHelper toastPopup, guidePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv is null until this call, so the underline step below must come after it.
        ButterKnife.bind(this);
        setTitleText("五脏偏颇");
        setTitleBarMode(0);

        // setFlags replaces the whole paint flag set rather than adding one flag, so only the
        // underline flag stays set.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        // 引导页只显示一次
        if (!PreferenceUtils.getBoolean("wuzhangyindaoye", false)) {
            // Width and height of -1 mean match_parent, so the dimmed guide covers the whole
            // screen.
            guidePopup = new PopupHelper.PopupBuilder()
                    .setContext(context)
                    .setLayout(R.layout.popu_wz_yindao)
                    .setWidth(-1)
                    .setHeight(-1)
                    .setAnimated(true)
                    .setDimBackground(true)
                    .build();
            // The show is posted with a 100 ms delay, so it runs after onCreate has returned and
            // the activity's window is up. The 0.4f is passed with the dimmed show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    guidePopup.showDimmedAt(R.layout.popu_wz_yindao, Gravity.BOTTOM, 0, 0, 0.4f);
                }
            }, 100);
            // The listener is attached at once, before the delayed show runs. The flag is written
            // only here, so the guide comes back each time this screen is created until its image
            // is tapped.
            guidePopup.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.putBoolean("wuzhangyindaoye", true);
                    guidePopup.dismiss();
                }
            });
        }
    }

    /**
     * One handler serves all six bound ids. A fresh Bundle is made per tap, but only the five test
     * cases fill it.
     */
    @OnClick({R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.tv})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv:
                // build() is chained straight into showAt and the result is stored. So on the
                // first tap the popup is built and shown, and later taps just show the stored one
                // again.
                if (toastPopup == null) {
                    toastPopup = new PopupHelper.PopupBuilder()
                            .setContext(context)
                            .setLayout(R.layout.popu_ceshishoye_toast)
                            .setWidth(-1)//宽，-2 wrap_content，-1 match_parent
                            .setHeight(-2)
                            .setAnimated(true)
                            .setDimBackground(true)
                            .setAnimationStyle(R.style.popup_buttom_anim)
                            .build()
                    .showAt(R.layout.popu_ceshishoye_toast, Gravity.BOTTOM, 0, 0);
                } else {
                    toastPopup.showAt(R.layout.popu_ceshishoye_toast, Gravity.BOTTOM, 0, 0);
                }
                break;
            // Each test case differs only in its par_id and title strings. For example, view1
            // opens the test screen with par_id "19" and title "肺脏自测".
            case R.id.view1:
                bundle.putString("par_id", "19");
                bundle.putString("title", "肺脏自测");
                openActivity(context, WuzangCeshiActivity.class, bundle);
                break;
            case R.id.view2:
                bundle.putString("par_id", "20");
                bundle.putString("title", "肾脏自测");
                openActivity(context, WuzangCeshiActivity.class, bundle);
                break;
            case R.id.view3:
                bundle.putString("par_id", "18");
                bundle.putString("title", "脾脏自测");
                openActivity(context, WuzangCeshiActivity.class, bundle);
                break;
            case R.id.view4:
                bundle.putString("par_id", "16");
                bundle.putString("title", "心脏自测");
                openActivity(context, WuzangCeshiActivity.class, bundle);
                break;
            case R.id.view5:
                bundle.putString("par_id", "17");
                bundle.putString("title", "肝脏自测");
                openActivity(context, WuzangCeshiActivity.class, bundle);
                break;
        }
    }
}
