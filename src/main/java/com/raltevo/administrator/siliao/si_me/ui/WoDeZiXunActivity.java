/*
 * Shows a three-tab screen whose tabs are three different fragment classes hosted in the frame
 * container, with an indicator view that slides beneath the selected tab. The fragments are
 * created with the activity, and the first one is added in onCreate. onClick switches tabs through
 * showFragment and a slide animation keyed on currentTab. Each onResume calls loadConsults, which
 * posts the stored token and user id and, on success, passes the parsed ZiXunLieBiaoModel to
 * bindConsultData to fill all three fragments.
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
import com.raltevo.administrator.siliao.si_expert.model.ZiXunLieBiaoModel;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentWoDeZiXun01;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentWoDeZiXun02;
import com.raltevo.administrator.siliao.si_me.fragment.FragmentWoDeZiXun03;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.RippleView;

import java.util.ArrayList;
import java.util.List;

public class WoDeZiXunActivity extends BaseActivity {

    /**
     * These are created at field initialisation, so they exist before onCreate. They are the same
     * objects that the fragments list holds and that bindConsultData fills.
     */
    FragmentWoDeZiXun01 expertFragment = new FragmentWoDeZiXun01();
    FragmentWoDeZiXun02 staffFragment = new FragmentWoDeZiXun02();
    FragmentWoDeZiXun03 shopFragment = new FragmentWoDeZiXun03();

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.btn1)
    RippleView btn1;
    @Bind(R.id.btn2)
    RippleView btn2;
    @Bind(R.id.btn3)
    RippleView btn3;
    @Bind(R.id.wode_shochan_view1)
    View wodeShochanView1;

    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private List<Fragment> fragments = null;
    int screenWidth = 0;
    /**
     * Index 0 to 2 of the selected tab. onClick reads it for the animation start and showFragment
     * for the fragment to pause, so it is updated only after both.
     */
    int currentTab = 0;


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wodezixun);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTitleTxt.setText("我的咨询");
        setStatusBarStyle(0);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        initFragments();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen reloads the lists.
        loadConsults();
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.ll_back})
    @Override
    public void onClick(View view) {
        Animation translateAnimation = null;
        // One slot is a third of the screen, truncated. With screenWidth 1080 the slot is 360, so
        // moving from tab 0 to tab 2 animates from 0 to 720.
        int thirdScreenWidth = (int) (screenWidth / (double) 3);

        // Re-selecting the current tab matches no inner branch, so translateAnimation stays null
        // and the indicator keeps its place.
        switch (view.getId()) {
            case R.id.btn1:
                highlightTab(btn1);
                showFragment(0);
                if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(thirdScreenWidth, 0, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(thirdScreenWidth * 2, 0, 0, 0);
                }
                currentTab = 0;
                break;
            case R.id.btn2:
                highlightTab(btn2);
                showFragment(1);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, thirdScreenWidth, 0, 0);
                } else if (currentTab == 2) {
                    translateAnimation = new TranslateAnimation(thirdScreenWidth * 2, thirdScreenWidth, 0, 0);
                }
                currentTab = 1;
                break;
            case R.id.btn3:
                highlightTab(btn3);
                showFragment(2);
                if (currentTab == 0) {
                    translateAnimation = new TranslateAnimation(0, thirdScreenWidth * 2, 0, 0);
                } else if (currentTab == 1) {
                    translateAnimation = new TranslateAnimation(thirdScreenWidth, thirdScreenWidth * 2, 0, 0);
                }
                currentTab = 2;
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
        if (translateAnimation != null) {
            // Fill-after leaves the indicator at its end offset, which the next switch takes as
            // its starting point.
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(300);
            wodeShochanView1.startAnimation(translateAnimation);
        }

    }

    /**
     * All three tabs are reset before sender is coloured, so only one stays highlighted.
     */
    public void highlightTab(TextView sender) {
        btn1.setTextColor(getResources().getColor(R.color.gray2));
        btn2.setTextColor(getResources().getColor(R.color.gray2));
        btn3.setTextColor(getResources().getColor(R.color.gray2));

        sender.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * Only expertFragment is added now; staffFragment and shopFragment join frame on their first
     * showFragment call.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();

        fragments.add(expertFragment);
        fragments.add(staffFragment);
        fragments.add(shopFragment);

        //根据下标显示Fragment
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, fragments.get(0));
        fragmentTransaction.commit();

    }

    /**
     * Pauses the fragment at currentTab, then resumes the one at index if it is already added, or
     * adds it to frame if not. setFragmentVisibility shows it and hides the others in the same
     * transaction before the commit.
     */
    private void showFragment(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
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
     * Only toggles visibility; data reaches these fragments solely through bindConsultData.
     */
    private void setFragmentVisibility(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (index == i) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
    }


    /**
     * Skips the request entirely when checkNetwork fails. Otherwise it shows the loading dialog
     * and posts the token and user id from preferences, each an empty string if absent.
     */
    public void loadConsults() {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("加载数据中");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

        HttpHelper.post("https://www.app-server.example/api/consult", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingMode = 0;
                dismissDialog();

                String result = responseInfo.result;

                LogUtils.error("CompanyDetailActivity", result);

                JsonResult jsonResult = JsonResult.getJsonResult(result);
                // Codes not listed here are ignored after the dialog is closed, so the fragments
                // keep what they showed before.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        ZiXunLieBiaoModel consult = JsonUtils.parseObject(jsonResult.getData(), ZiXunLieBiaoModel.class);

                        bindConsultData(consult);

                        break;
                    case 1007:
                        handleLoginError(activity, 1007);
                        break;
                    case 1008:
                        handleLoginError(activity, 1008);
                        break;
                    case 1009:
                        handleLoginError(activity, 1009);
                        break;
                    // Starts a token refresh and sets a listener whose callback calls loadConsults
                    // again, retrying the same request.
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadConsults();
                            }
                        };
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the dialog shows a message for 1000 ms and the fragments are left
                // unchanged.
                updateDialogWithResult(false, "请求失败，请检测网络连接", 1000);
            }
        });

    }

    /**
     * The expert and staff lists go through updateList and the shop list through setConsultList;
     * consult must be non-null.
     */
    public void bindConsultData(ZiXunLieBiaoModel consult) {
        expertFragment.updateList(consult.getExpert());
        staffFragment.updateList(consult.getStaff());
        shopFragment.setConsultList(consult.getShop());

    }
}
