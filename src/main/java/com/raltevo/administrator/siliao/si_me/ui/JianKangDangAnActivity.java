/*
 * Shows a four-tab screen in which each tab is a FragmentJianKang01 hosted in the frame container,
 * with an indicator view that slides under the selected tab. onCreate measures the screen, adds
 * the first fragment and starts loadArchives. On success, loadArchives parses a JiankangDananModel
 * into archiveModel and gives its four lists to the fragments. Tab clicks recolour the tabs, swap
 * fragments through showFragment and animate the indicator. currentTab is the shared state linking
 * these steps.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentJianKang01;
import com.raltevo.administrator.siliao.si_me.model.JiankangDananModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.RippleView;

import java.util.ArrayList;
import java.util.List;

public class JianKangDangAnActivity extends BaseActivity {

    @Bind(R.id.btn1)
    RippleView btn1;
    @Bind(R.id.btn2)
    RippleView btn2;
    @Bind(R.id.btn3)
    RippleView btn3;
    @Bind(R.id.btn4)
    RippleView btn4;

    /**
     * Four instances of the same fragment class, one per tab; they differ only in the list and
     * flag that setDoctors gives them.
     */
    FragmentJianKang01 fragmentOne;
    FragmentJianKang01 fragmentTwo;
    FragmentJianKang01 fragmentThree;
    FragmentJianKang01 fragmentFour;

    @Bind(R.id.frame)
    FrameLayout flWodeShocang;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.wode_shochan_view1)
    View wodeShochanView1;

    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private List<Fragment> fragments = null;

    /**
     * Width in pixels of the default display, read once in onCreate; the indicator offsets are
     * quarters of it.
     */
    int screenWidth = 0;
    int unusedIndex = 0;
    /**
     * Index 0 to 3 of the last selected tab. onClick reads it as the indicator's current slot and
     * showFragment reads it as the fragment to pause, both before it is overwritten.
     */
    public int currentTab = 0;
    public JiankangDananModel archiveModel;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_jiankangdanan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @Bind fields, so it must run before titleTitleTxt is used on the next
        // line.
        ButterKnife.bind(this);

        titleTitleTxt.setText("健康管理");
        setStatusBarStyle(0);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        initFragments();

        loadArchives();
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.ll_back})
    @Override
    public void onClick(View view) {
        Animation translateAnimation = null;

        // One slot is a quarter of the screen, truncated. With screenWidth 1080 the slot is 270,
        // so moving from tab 1 to tab 3 animates the indicator from 270 to 810.
        int quarterScreenWidth = (int) (screenWidth / (double) 4);

        // Each tab case recolours the tabs, swaps the fragment, then picks the animation from the
        // old currentTab before storing the new one. Clicking the tab that is already selected
        // matches no inner branch, so the fragment is shown again but the indicator does not move.
        switch (view.getId()) {
            case R.id.btn1:
                highlightTab(btn1);
                showFragment(0);
                if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth, 0, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth * 2, 0, 0, 0);
                } else if (currentTab == 3) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth * 3, 0, 0, 0);
                }
                currentTab = 0;
                break;
            case R.id.btn2:
                highlightTab(btn2);
                showFragment(1);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, quarterScreenWidth, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth * 2, quarterScreenWidth, 0, 0);
                } else if (currentTab == 3) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth * 3, quarterScreenWidth, 0, 0);
                }
                currentTab = 1;
                break;
            case R.id.btn3:
                highlightTab(btn3);
                showFragment(2);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, quarterScreenWidth * 2, 0, 0);
                } else if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth, quarterScreenWidth * 2, 0, 0);
                } else if (currentTab == 3) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth * 3, quarterScreenWidth * 2, 0, 0);
                }
                currentTab = 2;
                break;
            case R.id.btn4:
                highlightTab(btn4);
                showFragment(3);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, quarterScreenWidth * 3, 0, 0);
                } else if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth, quarterScreenWidth * 3, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(quarterScreenWidth * 2, quarterScreenWidth * 3, 0, 0);
                }
                currentTab = 3;
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
        if (translateAnimation != null) {
            // Fill-after keeps the indicator at its end offset after the 300 ms run. The next
            // click relies on this, because it takes that offset as its starting point.
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(300);
            wodeShochanView1.startAnimation(translateAnimation);
        }

    }

    /**
     * Every tab is reset to gray2 before sender gets color_main, so exactly one tab stays
     * highlighted.
     */
    public void highlightTab(TextView sender) {
        btn1.setTextColor(getResources().getColor(R.color.gray2));
        btn2.setTextColor(getResources().getColor(R.color.gray2));
        btn3.setTextColor(getResources().getColor(R.color.gray2));
        btn4.setTextColor(getResources().getColor(R.color.gray2));

        sender.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * Only the first fragment is added to frame here. The other three are added the first time
     * showFragment asks for them.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragmentOne = new FragmentJianKang01();
        fragmentTwo = new FragmentJianKang01();
        fragmentThree = new FragmentJianKang01();
        fragmentFour = new FragmentJianKang01();

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        fragments.add(fragmentThree);
        fragments.add(fragmentFour);

        //根据下标显示Fragment
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, fragments.get(0));
        fragmentTransaction.commit();

    }

    /**
     * Must be called before currentTab changes, because it pauses fragments.get(currentTab) as the
     * outgoing tab. The fragment at index is resumed if it is already added, or added to frame if
     * not. setFragmentVisibility then shows it and hides the rest, all in one transaction
     * committed at the end.
     */
    private void showFragment(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // hideFragment holds the fragment at index, the one being shown.
        Fragment hideFragment = fragments.get(index);

        fragments.get(currentTab).onPause();

        //如果要显示的Fragment已经存在，则调用其onResume()方法
        if (hideFragment.isAdded()) {
            hideFragment.onResume();
        }
        //否则addFragment
        else {
            fragmentTransaction.add(R.id.frame, hideFragment);
        }
        //显示下标对应的Fragment，隐藏其他的
        setFragmentVisibility(index);

        fragmentTransaction.commit();

    }

    /**
     * Adds show for index and hide for every other fragment to the open fragmentTransaction, so it
     * only works between beginTransaction and commit. Once archiveModel is loaded, the shown
     * fragment also gets its list again: tab 0 gets list 1 with flag 1, and tabs 1 to 3 get lists
     * 2 to 4 with flag 2.
     */
    private void setFragmentVisibility(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (index == i) {
                fragmentTransaction.show(fragment);
                if (archiveModel != null) {
                    if (index == 0) {
                        fragmentOne.setDoctors(archiveModel.getList_1(), 1);
                    } else if (index == 1) {
                        fragmentTwo.setDoctors(archiveModel.getList_2(), 2);
                    } else if (index == 2) {
                        fragmentThree.setDoctors(archiveModel.getList_3(), 2);
                    } else if (index == 3) {
                        fragmentFour.setDoctors(archiveModel.getList_4(), 2);
                    }
                }
            } else {
                fragmentTransaction.hide(fragment);
            }

        }
    }

    /**
     * Returns without a request or dialog when checkNetwork fails. Otherwise it shows the loading
     * dialog and posts the token and user id from preferences, each an empty string if absent.
     */
    public void loadArchives() {
        if (!((BaseActivity) activity).checkNetwork()) {
            return;
        }
        showLoadingDialog("加载数据中");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

        HttpHelper.post("https://www.app-server.example/api/archives", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingMode = 0;
                dismissDialog();

                String result = responseInfo.result;

                LogUtils.error("CompanyDetailActivity", result);

                JsonResult jsonResult = JsonResult.getJsonResult(result);
                // Codes not listed here are ignored once the dialog is closed, which leaves
                // archiveModel and the fragments as they were.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // archiveModel is set before bindFragmentData reads it, and later tab
                        // switches reuse it through setFragmentVisibility.
                        archiveModel = JsonUtils.parseObject(jsonResult.getData(), JiankangDananModel.class);
                        bindFragmentData();
                        break;
                    case 1007:
                        ((BaseActivity) activity).handleLoginError(activity, 1007);
                        break;
                    case 1008:
                        ((BaseActivity) activity).handleLoginError(activity, 1008);
                        break;
                    case 1009:
                        ((BaseActivity) activity).handleLoginError(activity, 1009);
                        break;
                    case 2001:
                        ((BaseActivity) activity).refreshToken();
                        ((BaseActivity) activity).refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadArchives();
                            }
                        };
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the dialog shows a message for 1000 ms instead of being dismissed.
                updateDialogWithResult(false, "请求失败，请检测网络连接", 1000);
            }
        });

    }

    /**
     * Needs a non-null archiveModel and all four fragments. It uses the same list and flag pairing
     * as setFragmentVisibility, pushed to every tab at once.
     */
    public void bindFragmentData() {
        fragmentOne.setDoctors(archiveModel.getList_1(), 1);
        fragmentTwo.setDoctors(archiveModel.getList_2(), 2);
        fragmentThree.setDoctors(archiveModel.getList_3(), 2);
        fragmentFour.setDoctors(archiveModel.getList_4(), 2);
    }


}
