/*
 * Shows four saved-item tabs above one fragment container: onCreate reads the screen width and
 * adds the first fragment, and each tab click then recolors the tabs, switches the visible
 * fragment and slides an indicator view to that tab's quarter of the screen. currentTab is state
 * shared by onClick and switchFragment, and switchFragment reads it as the outgoing tab, so
 * onClick must call it before overwriting currentTab. The fragments list is filled once in
 * initFragments and indexed 0 to 3 to match btn1 to btn4.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan01;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan02;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan03;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentShoChan04;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.views.RippleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:我的收藏
 */
public class WoDe_ShoCangActivity extends BaseActivity {
    //返回按钮
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    //标题头
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    //动画
    @Bind(R.id.wode_shochan_view1)
    View wodeShochanView1;
    //fragment容器
    @Bind(R.id.fl_wode_shocang)
    FrameLayout flWodeShocang;
    /**
     * The four tabs, in the same order as fragment indices 0 to 3 and the indicator offsets in
     * onClick.
     */
    @Bind(R.id.btn1)
    RippleView btn1;
    @Bind(R.id.btn2)
    RippleView btn2;
    @Bind(R.id.btn3)
    RippleView btn3;
    @Bind(R.id.btn4)
    RippleView btn4;

    //fragment的管理
    private FragmentManager fragmentManager = null;
    /**
     * This is replaced on every switch, and showOnlyFragment writes into whichever transaction is
     * held here at the time.
     */
    private FragmentTransaction fragmentTransaction = null;
    private List<Fragment> fragments = null;

    //屏幕宽度的
    int screenWidth = 0;
    //当前tab所在的位置
    int currentTab = 0;

    /**
     * Only sets the layout; the view lookups in onCreate rely on it already being in place.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_wodeshocang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("我收藏的");
        setStatusBarStyle(0);
        // screenWidth must be set before any tab click, because onClick divides it into quarters
        // for the indicator offsets.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        initFragments();


    }

    @Override
    @OnClick({R.id.ll_back, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
    public void onClick(View view) {
        TranslateAnimation translateAnimation = null;
        //一份屏幕移动多少
        int moveWidth = (int) (screenWidth / 4.0);
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;

            case R.id.btn1:
                selectTab(btn1);
                // This runs before currentTab changes because switchFragment uses the old value to
                // pick the fragment to pause.
                switchFragment(0);
                // Clicking the tab that is already current matches no branch, so no animation runs
                // and the indicator stays where the last one left it.
                if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(moveWidth, 0, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(moveWidth * 2, 0, 0, 0);
                } else if (currentTab == 3) {
                    translateAnimation = new TranslateAnimation(moveWidth * 3, 0, 0, 0);
                }
                currentTab = 0;
                break;
            case R.id.btn2:
                selectTab(btn2);
                switchFragment(1);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, moveWidth, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(moveWidth * 2, moveWidth, 0, 0);
                } else if (currentTab == 3) {
                    translateAnimation = new TranslateAnimation(moveWidth * 3, moveWidth, 0, 0);
                }
                currentTab = 1;
                break;
            case R.id.btn3:
                selectTab(btn3);
                switchFragment(2);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, moveWidth * 2, 0, 0);
                } else if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(moveWidth, moveWidth * 2, 0, 0);
                } else if (currentTab == 3) {
                    translateAnimation = new TranslateAnimation(moveWidth * 3, moveWidth * 2, 0, 0);
                }
                currentTab = 2;
                break;
            case R.id.btn4:
                selectTab(btn4);
                switchFragment(3);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, moveWidth * 3, 0, 0);
                } else if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(moveWidth, moveWidth * 3, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(moveWidth * 2, moveWidth * 3, 0, 0);
                }
                currentTab = 3;
                break;


        }
        if (translateAnimation != null) {
            // Without fill-after, the indicator would jump back to its layout position when the
            // 300 ms slide ends, because the animation only moves it visually.
            translateAnimation.setFillAfter(true);//保持动画的终止状态
            translateAnimation.setDuration(300);
            wodeShochanView1.startAnimation(translateAnimation);
        }
    }

    /**
     * Resets all four tabs to the gray color and then highlights the given one; the RippleView
     * tabs are passed in here as TextViews.
     */
    public void selectTab(TextView tv) {

        btn1.setTextColor(getResources().getColor(R.color.gray2));
        btn2.setTextColor(getResources().getColor(R.color.gray2));
        btn3.setTextColor(getResources().getColor(R.color.gray2));
        btn4.setTextColor(getResources().getColor(R.color.gray2));

        tv.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new FragmentShoChan01());
        fragments.add(new FragmentShoChan02());
        fragments.add(new FragmentShoChan03());
        fragments.add(new FragmentShoChan04());

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, fragments from the previous instance may still sit in
        // the container. Removing them keeps them from stacking under the new first fragment.
        List<Fragment> restoredFragments = fragmentManager.getFragments();
        if (restoredFragments != null) {
            for (Fragment restored : restoredFragments) {
                if (restored != null && restored.getId() == R.id.fl_wode_shocang) {
                    fragmentTransaction.remove(restored);
                }
            }
        }
        // Only the first fragment is added up front; each of the others is added the first time
        // switchFragment selects it.
        fragmentTransaction.add(R.id.fl_wode_shocang, fragments.get(0));

        fragmentTransaction.commit();
    }

    //我收藏的切换fragment
    private void switchFragment(int fragIndex) {
        // Each switch needs a new transaction, because the one committed earlier cannot be
        // committed again.
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment nextFragment = fragments.get(fragIndex);
        Fragment currentFragment = fragments.get(currentTab);
        // onPause and onResume are called directly on the fragments, on top of the hide and show
        // in the transaction. When the current tab is clicked again, both calls go to the same
        // fragment.
        currentFragment.onPause();
        if (nextFragment.isAdded()) {
            nextFragment.onResume();
        } else {
            fragmentTransaction.add(R.id.fl_wode_shocang, nextFragment);
        }
        showOnlyFragment(fragIndex);
        fragmentTransaction.commit();
    }

    //隐藏所有的Fragment,只显示需要显示的那个Fragment
    private void showOnlyFragment(int fragmengIndex) {
        // Hides every fragment except the chosen index, so only the chosen one is left visible
        // after commit, whichever was showing before.
        for (int num = 0; num < fragments.size(); num++) {

            Fragment fragment = fragments.get(num);
            if (fragmengIndex == num) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
    }
}
