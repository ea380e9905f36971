/*
 * Shows a two-tab screen whose tabs are FragmentGuanZhu01 and FragmentGuanZhu02, hosted in one
 * FrameLayout. onCreate records the screen width and prepares both fragments, adding only the
 * first at start. A tab tap recolours the buttons, runs switchTo with the new index while
 * currentTab still holds the old one, slides the indicator view by half the screen width, and only
 * then updates currentTab.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentGuanZhu01;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentGuanZhu02;
import com.raltevo.administrator.siliao.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class WoDe_GuanZhuActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.wode_guanzhu_view1)
    LinearLayout wodeGuanzhuView1;
    @Bind(R.id.fl_wode_guanzhu)
    FrameLayout flWodeGuanzhu;
    @Bind(R.id.btn1)
    Button btn1;
    @Bind(R.id.btn2)
    Button btn2;

    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private List<Fragment> fragments = null;
    /**
     * Width in pixels, read once in onCreate, used to work out the indicator's slide distance.
     */
    int screenWidth = 0;
    /**
     * Index of the visible tab, 0 or 1. switchTo reads it as the tab being left.
     */
    int currentTab = 0;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_wodeguanzhu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTitleTxt.setText("我关注的");
        setStatusBarStyle(0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        initFragments();
    }

    @Override
    @OnClick({R.id.ll_back, R.id.btn1, R.id.btn2})
    public void onClick(View v) {
        // Each tab spans half the screen, so a 1080-pixel-wide display gives a 540-pixel slide.
        int distance = (int) (screenWidth / 2.0);

        Animation animation = null;
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn1:
                // Tapping the tab that is already selected makes no animation and no fragment
                // change.
                if (currentTab != 0) {
                    highlightTab(btn1);
                    switchTo(0);
                    animation = new TranslateAnimation(distance, 0, 0, 0);
                }

                // Set after switchTo, because switchTo still needs the old value to pause the
                // outgoing fragment.
                currentTab = 0;
                break;

            case R.id.btn2:
                if (currentTab != 1) {
                    animation = new TranslateAnimation(0, distance, 0, 0);
                    highlightTab(btn2);
                    switchTo(1);
                }

                currentTab = 1;
                break;
        }

        if (animation != null) {
            // fillAfter keeps the indicator at its end position after the 300 ms slide.
            animation.setFillAfter(true);
            animation.setDuration(300);
            wodeGuanzhuView1.startAnimation(animation);
        }
    }

    /**
     * Greys out both buttons and then colours only the chosen one, so exactly one tab is
     * highlighted.
     */
    public void highlightTab(Button button) {
        btn1.setTextColor(getResources().getColor(R.color.gray2));
        btn2.setTextColor(getResources().getColor(R.color.gray2));

        button.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        fragmentManager = this.getSupportFragmentManager();
        // After recreation the fragment manager may already hold the tabs under these tags;
        // reusing them avoids adding duplicates.
        Fragment restored0 = fragmentManager.findFragmentByTag("guanzhu0");
        Fragment restored1 = fragmentManager.findFragmentByTag("guanzhu1");

        fragments = new ArrayList<>();
        fragments.add(restored0 != null ? restored0 : new FragmentGuanZhu01());
        fragments.add(restored1 != null ? restored1 : new FragmentGuanZhu02());

        // Only the first tab is added at start; the second is added by switchTo when it is first
        // selected.
        if (restored0 == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_wode_guanzhu , fragments.get(0) , "guanzhu0");
            fragmentTransaction.commit();
        }
    }

    /**
     * 选择页卡
     */
    private void switchTo(int newIndex){
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment newFragment = fragments.get(newIndex);

        Fragment oldFragment = fragments.get(currentTab);
        // hide and show do not fire the fragments' onPause and onResume, so switchTo calls them
        // directly on the outgoing and incoming fragments.
        oldFragment.onPause();

        // 改变Fragment的状态
        if(newFragment.isAdded()){ // 曾经被加入过 -> 重新显示出来
            newFragment.onResume();
        }else {	// 未被加入过 -> 加入
            fragmentTransaction.add(R.id.fl_wode_guanzhu , newFragment , "guanzhu" + newIndex);
        }

        // Shows the target fragment and hides the other in the same transaction as any add, so
        // they all take effect at one commit.
        updateFragmentVisibility(newIndex);
        fragmentTransaction.commit();
    }

    /**
     * Adds show or hide calls to the open fragmentTransaction and does not commit it; the caller
     * must commit.
     */
    private void updateFragmentVisibility(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (index == i) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
    }
}
