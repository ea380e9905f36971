/*
 * Shows a titled screen with two tabs, each backed by a fragment in R.id.framelayout, and slides
 * an indicator view between the left and right halves of the screen when the tab changes. onCreate
 * measures the screen width and builds the fragment list. onClick then highlights a tab, swaps the
 * visible fragment through switchTab and animates the indicator. The fragments, transaction and
 * currentTab fields are shared by these steps, and currentTab must still hold the old tab while
 * switchTab runs.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentZiCe01;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentZiCe02;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.views.RippleView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ZiceListActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.btn1)
    RippleView btn1;
    @Bind(R.id.btn2)
    RippleView btn2;
    @Bind(R.id.wode_shochan_view1)
    LinearLayout wodeShochanView1;
    /**
     * A single transaction field is reused: each caller begins a new transaction, lets
     * showFragment record show and hide on it, then commits it.
     */
    private FragmentManager fragmentManager = null;
    private FragmentTransaction transaction = null;
    private List<Fragment> fragments = null;

    int screenWidth = 0;
    int currentTab = 0;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be bound when super.onCreate returns, since titleTitleTxt is used
        // right after it.
        titleTitleTxt.setText("我的自测档案");
        setStatusBarStyle(0);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        initFragments();
    }

    @OnClick({R.id.ll_back, R.id.btn1,R.id.btn2})
    @Override
    public void onClick(View v) {
        // Half the screen width is the distance between the two tab positions; on a 1080 px wide
        // display the indicator moves 540 px.
        int offset = (int) (screenWidth / 2.0);
        Animation animation = null;
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn1:
                highlightTab(btn1);
                // switchTab runs before currentTab is updated because it reads currentTab to find
                // the fragment to pause. Tapping btn1 while tab 0 is already shown pauses and
                // resumes fragment 0, and no animation starts because currentTab is not 1.
                switchTab(0);
                if (currentTab == 1) {
                    animation = new TranslateAnimation(offset, 0, 0, 0);
                }
                currentTab = 0;
                break;

            case R.id.btn2:
                highlightTab(btn2);
                switchTab(1);
                if (currentTab == 0) {
                    animation = new TranslateAnimation(0, offset, 0, 0);
                }
                currentTab = 1;
                break;

        }

        if (animation != null) {
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            wodeShochanView1.startAnimation(animation);
        }
    }


    /**
     * Resets both tab buttons to gray and then colors the chosen one, so exactly one tab is
     * highlighted whatever was highlighted before.
     */
    public void highlightTab(TextView tab) {
        btn1.setTextColor(getResources().getColor(R.color.gray2));
        btn2.setTextColor(getResources().getColor(R.color.gray2));
        tab.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        // Fragments kept across recreation are found again by the tags "0" and "1", the same tags
        // they are added with. A restored activity therefore reuses them instead of stacking new
        // copies.
        Fragment restored0 = fragmentManager.findFragmentByTag("0");
        Fragment restored1 = fragmentManager.findFragmentByTag("1");
        fragments.add(restored0 != null ? restored0 : new FragmentZiCe01());
        fragments.add(restored1 != null ? restored1 : new FragmentZiCe02());
        // 添加显示第一个fragment
        transaction = fragmentManager.beginTransaction();
        // Only fragment 0 is added here; fragment 1 is added by its first switchTab.
        if (!fragments.get(0).isAdded()) {
            transaction.add(R.id.framelayout, fragments.get(0), "0");
        }
        showFragment(0);
        transaction.commit();

    }

    /**
     * 设置tab
     */
    private void switchTab(int position) {
        transaction = fragmentManager.beginTransaction();

        Fragment slideFragment = fragments.get(position);
        Fragment from = fragments.get(currentTab);
        from.onPause();
        // A fragment added earlier only gets onResume and is shown; otherwise it is added with its
        // position as tag.
        if (slideFragment.isAdded()) {
            slideFragment.onResume(); // 启动目标tab的onResume()
        } else {
            transaction.add(R.id.framelayout, slideFragment, String.valueOf(position));
        }
        showFragment(position);
        transaction.commit();
    }

    /**
     * 显示选择的Fragment
     */
    private void showFragment(int position) {
        // Hides every fragment except the one at position, so with two tabs exactly one is visible
        // after commit. The caller must have begun transaction before this runs.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (position == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
    }
}
