/*
 * Shows a body-constitution test result: a score ring, the main constitution's texts, up to three
 * linked secondary constitutions, and linked goods and article labels. onCreate takes the result
 * from the "data" extra when present and otherwise fetches it by the "id" extra; it reads the user
 * profile from the appHelper cache or fetches it. Both requests post user_id and the token, and on
 * error code 2001 they call refreshToken and register a listener that repeats the same request.
 * testResult is shared by the rendering code and by the share and retest handlers, which do
 * nothing while it is null.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_me.model.UserInfoModel;
import com.raltevo.administrator.siliao.si_shop.ui.ShangJiaActivity;
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.ui.WuzangCeshiActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.CircleBar;
import com.raltevo.administrator.siliao.views.RippleViewImageView;

public class JieGuoActivity extends BaseActivity {


    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.right_img)
    RippleViewImageView rightImg;
    @Bind(R.id.bt_ceshi)
    Button btCeshi;
    @Bind(R.id.circlebar)
    CircleBar circlebar;
    @Bind(R.id.tvs1)
    TextView tvs1;
    @Bind(R.id.tvs2)
    TextView tvs2;
    @Bind(R.id.tvs3)
    TextView tvs3;
    @Bind(R.id.tv1)
    TextView tv01;
    @Bind(R.id.tv2)
    TextView tv02;
    @Bind(R.id.tv3)
    TextView tv03;
    @Bind(R.id.tv4)
    TextView tv04;
    @Bind(R.id.tv5)
    TextView tv05;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.tv_name)
    TextView tvName;
    /**
     * Built on the first tap of the share icon and shown again with showAtLocation on later taps.
     */
    PopupWindow sharePopup;
    /**
     * One listener serves both the QQ and Qzone share calls and onActivityResult, so share results
     * reach the same object.
     */
    ShareListener qqListener = new ShareListener(activity);
    /**
     * Null until it comes from the intent or from a successful fetchResult.
     */
    JiuxingJieguoModel testResult;
    /**
     * Filled from the cached profile JSON or from fetchUserInfo.
     */
    UserInfoModel userInfo;

    @Override
    public void bindViews() {
        // Each lookup in ButterKnife.bind is required, so this layout must provide every bound id.
        setContentView(R.layout.activity_jieguo);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("结果");
        rightImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fenxiang));

        // With a result already in the intent, no request is made and the loading overlay is
        // hidden at once.
        if (getIntent().getSerializableExtra("data") != null) {
            testResult = (JiuxingJieguoModel) getIntent().getSerializableExtra("data");
            rl_loading.setVisibility(View.GONE);
            showResult();
        } else {
            fetchResult();
        }

        //本地保存用户信息
        if (appHelper.get("jlcache_userinfo") != null) {
            // The cache holds the raw data JSON that fetchUserInfo stored, so it parses into the
            // same model.
            userInfo = JsonUtils.parseObject(appHelper.get("jlcache_userinfo"), UserInfoModel.class);
        } else {
            fetchUserInfo();
        }


    }

    /**
     * Requires testResult with non-null main and info parts and non-null lean, goods_label and
     * article_label lists.
     */
    public void showResult() {
        rightImg.setVisibility(View.VISIBLE);
        // A score of 0 to 100 becomes 0 to 360 degrees; a score of 75 gives 3.6 × 75 = 270.
        circlebar.setSweepAngle((float) (testResult.getMain().getScore() * 3.6));
        circlebar.animateTo(testResult.getMain().getScore() + "", testResult.getMain().getCons_name());
        tvs1.setText("您的体质为" + testResult.getMain().getCons_name());
        tvs3.setText(testResult.getMain().getCons_name());
        // Sets the base texts first, because appendLabels below appends links after the goods and
        // article texts.
        bindMainTexts();

        if (testResult.getLean().size() == 0) {
            // Hidden when there are no secondary constitutions.
            tvs2.setVisibility(View.GONE);
        }
        tvs2.setText("兼有");
        // at most three secondary constitutions are shown as links
        for (int i = 0; i < testResult.getLean().size(); i++) {
            if (i < 3) {
                // A final copy of i lets each span open the entry it was built for.
                final int j = i;
                // The spaces keep the underlined names apart from the prefix and the separators.
                SpannableString spstr = new SpannableString(" " + testResult.getLean().get(i).getCons_name() + " ");
                spstr.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_main));
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        // The id goes as a string, and backtitle gives the next screen its back
                        // label.
                        bundle.putString("id", testResult.getLean().get(j).getId() + "");
                        bundle.putString("backtitle", "结果");
                        startActivityWithBundle(activity, JieGuoActivity2.class, bundle);
                    }

                }, 0, spstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvs2.append(spstr);
                // ClickableSpan only reacts to taps once the TextView has LinkMovementMethod; it
                // is the same shared instance on every pass.
                tvs2.setMovementMethod(LinkMovementMethod.getInstance());

                // Fewer than four names get a separator after all but the last; with four or more
                // only indexes 0 to 2 are shown, so separators follow 0 and 1. Sizes 2 and 5 give
                // "A、B" and "A、B、C".
                if (testResult.getLean().size() < 4) {
                    if (i < testResult.getLean().size() - 1) {
                        tvs2.append("、");
                    }
                } else if (i < 2) {
                    tvs2.append("、");
                }
            }
        }

        tvName.setText(testResult.getInfo().getTest_name() + "-" + testResult.getInfo().getTest_label());

        // The counts come from the label lists themselves, so appendLabels never reads past them.
        appendLabels(tv03, 1, testResult.getMain().getGoods_label().size());
        appendLabels(tv04, 2, testResult.getMain().getArticle_label().size());
    }

    private void bindMainTexts() {
        tv01.setText(testResult.getMain().getAnalysis());
        tv02.setText(testResult.getMain().getClinical());
        tv03.setText(testResult.getMain().getGoods_text());
        tv04.setText(testResult.getMain().getArticle_text());
        tv05.setText(testResult.getMain().getShop_text());
    }

    /**
     * type 1 reads goods names and type 2 article titles; sum must not exceed that list's size.
     * Each name becomes a blue underlined link with "、 " between names, so three goods give "A、 B、
     * C" appended after the existing text.
     */
    public void appendLabels(TextView textView, final int type, int sum) {


        for (int i = 0; i < sum; i++) {
            final int j = i;
            String name = "";
            if (type == 1) {
                name = testResult.getMain().getGoods_label().get(i).getGoods_name();
            } else if (type == 2) {
                name = testResult.getMain().getArticle_label().get(i).getTitle();
            }
            SpannableString spstr = new SpannableString(name);
            spstr.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps link text from being drawn bold.
                    ds.setFakeBoldText(false);
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (type == 1) {
                        Bundle bundle = new Bundle();
                        // Goods links open ShangPinXiangQingActivity with the goods id as a
                        // string.
                        bundle.putString("id", testResult.getMain().getGoods_label().get(j).getGoods_id() + "");
                        startActivityWithBundle(activity, ShangPinXiangQingActivity.class, bundle);
                    } else if (type == 2) {

                        // Article type 1 opens WenzhangDetailActivity and type 2
                        // ShiPingXiangQingActivity1; any other type does nothing.
                        if (testResult.getMain().getArticle_label().get(j).getType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", testResult.getMain().getArticle_label().get(j).getId() + "");
                            startActivityWithBundle(activity, WenzhangDetailActivity.class, bundle);
                        } else if (testResult.getMain().getArticle_label().get(j).getType() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", testResult.getMain().getArticle_label().get(j).getId() + "");
                            startActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);
                        }
                    } else if (type == 3) {
                        startActivityWithTitle(activity, ShangJiaActivity.class);
                    }
                }

            }, 0, spstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.append(spstr);
            textView.setMovementMethod(LinkMovementMethod.getInstance());


            // No separator after the last name.
            if (i < sum - 1) {
                textView.append("、 ");
            }
        }

    }

    /**
     * Reached through the click listeners set by the ViewBinder for these three ids.
     */
    @OnClick({R.id.ll_back, R.id.right_img, R.id.bt_ceshi})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back finishes the top activity through ActivityStack rather than calling finish
                // directly.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.right_img:
                // Sharing needs the loaded result for its texts and id.
                if (testResult == null) break;
                // The first tap builds the popup through PopupHelper anchored to tv01; later taps
                // show the same popup at the bottom.
                if (sharePopup == null) {


                    sharePopup = PopupHelper.showSharePopup(activity, tv01, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Texts and the image are set only for test type "cons"; for other
                            // types they stay empty and imgid stays 0.
                            String content = "";
                            String content2 = "";
                            String title = "";
                            int imgid = 0;
                            if (testResult.getInfo().getTest_type().equals("cons")) {
                                // When is_mine is 0 the text speaks of the user's own report;
                                // otherwise it names test_name.
                                if (testResult.getInfo().getIs_mine() == 0) {
                                    content = "我在[私疗]的体质自测报告，快来瞅一瞅！";
                                    content2 = "我的体质自测报告，快来瞅一瞅！";
                                } else {
                                    content = "我在[私疗]为" + testResult.getInfo().getTest_name() + "做的体质自测报告，快来瞅一瞅！";
                                    content2 = "我为" + testResult.getInfo().getTest_name() + "做的体质自测报告，快来瞅一瞅！";
                                }
                                title = "九型体质自测";
                                imgid = R.mipmap.si_1;
                            }
                            String url = "http://www.app-service.example//home/test/show.html?id=" + testResult.getInfo().getId();
                            // The tapped button's Integer tag picks the target: 1 reposts inside
                            // the app, 2 opens WBShareActivity, 3 and 4 call shareWebpage
                            // differing only in the boolean, 5 shares to QQ and 6 to Qzone.
                            if ((Integer) v.getTag() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("name", content2);
                                // The content line is the result's add_time formatted as a date,
                                // such as 2020-01-31.
                                bundle.putString("content", DateUtils.formatTime(testResult.getMain().getAdd_time(), "yyyy-MM-dd"));
                                bundle.putString("id", testResult.getInfo().getId() + "");
                                bundle.putString("type", "test");
                                bundle.putInt("imgid", imgid);
                                startActivityWithBundle(activity, ZhuanFaDongTaiActivity.class, bundle);
                            } else if ((Integer) v.getTag() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putString("content", content + "");
                                bundle.putString("url", url);
                                startActivityWithBundle(activity, WBShareActivity.class, bundle);
                            } else if ((Integer) v.getTag() == 3) {
                                MainApp.shareWebpage(url, title, content, "", false, activity);
                            } else if ((Integer) v.getTag() == 4) {
                                MainApp.shareWebpage(url, title, content, "", true, activity);
                            } else if ((Integer) v.getTag() == 5) {
                                ShareUtils.shareToQQ(activity, tencentInstance, qqListener, title, content, url, "");
                            } else if ((Integer) v.getTag() == 6) {
                                ShareUtils.shareToQzone(activity, tencentInstance, qqListener, title, content, url, "");
                            }

                            // Dismissed after every tap, whatever the tag.
                            sharePopup.dismiss();
                        }
                    });
                } else {

                    sharePopup.showAtLocation(tv01, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.bt_ceshi:
                if (testResult == null) break;
                Bundle bundle = new Bundle();
                // Organ tests reopen WuzangCeshiActivity for the same category; the break here
                // keeps the other test from also starting.
                if (testResult.getInfo().getTest_type().equals("organ")) {
                    bundle.putString("par_id", testResult.getInfo().getTest_cate() + "");
                    bundle.putString("title", testResult.getInfo().getCate_name() + "脏自测");
                    startActivityWithBundle(activity, WuzangCeshiActivity.class, bundle);
                    break;
                }
                // Other tests reopen JiuxingTiziCeshiActivity with the tested person's sex and
                // name.
                bundle.putString("sex",testResult.getInfo().getSex()+"");
                bundle.putString("name",testResult.getInfo().getTest_name()+"");
                bundle.putString("lable","本人");
                bundle.putString("ismine","0");

                startActivityWithBundle(activity, JiuxingTiziCeshiActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reloads the result with the same "id" extra.
        fetchResult();
    }

    public void fetchResult() {
        // Offline, the overlay is shown in mode 5 and no request is sent.
        if (!((BaseActivity) activity).checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        }

        rl_loading.setVisibility(View.VISIBLE);
        // Mode 1 is shown while the request runs.
        showLoadingView(rl_loading, 1);

        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        // The id comes from the intent's "id" string extra.
        params.addBodyParameter("id", getIntent().getStringExtra("id"));

        HttpHelper.post("https://www.app-service.example/api/testing/show", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                // The overlay is removed only when the loading view is currently shown.
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);

                }

                // Clears the loading mode so later calls start fresh.
                loadingMode = 0;

                //为了方便打印log
                String json = responseData.result;
                LogUtils.error("CompanyDetailActivity", json);

                // Dispatches on the server's error code: 0 renders, 2001 refreshes the token, 1007
                // to 1009 go to handleLoginError, anything else shows an error.
                JsonResult result = JsonResult.getJsonResult(json);
                switch (result.getErrCode()) {
                    case 0:
                        // Replaces testResult and renders it again, appending to tvs2 and the
                        // label views a second time.
                        testResult = JsonUtils.parseObject(result.getData(), JiuxingJieguoModel.class);
                        showResult();
                        break;
                    case 2001:
                        refreshToken();
                        // The listener makes the request run again once the token has been
                        // refreshed.
                        refreshListener = new BaseActivity.TokenRefreshListener() {

                            @Override
                            public void onTokenRefreshed() {
                                fetchResult();
                            }
                        };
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
                    default:
                        // Shows the server's message and leaves the overlay in mode 3.
                        ToastUtils.showToast(activity, result.getMessage());
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                // A transport failure shows the overlay in mode 4.
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 4);

            }

        });

    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo() {
        // Offline, it returns silently and userInfo keeps its value.
        if (!((BaseActivity) activity).checkNetwork()) {
            return;
        }

        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

        HttpHelper.post("https://www.app-service.example/api/member/index", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                JsonResult result = JsonResult.getJsonResult(responseData.result);
                switch (result.getErrCode()) {
                    case 0:
                        userInfo = JsonUtils.parseObject(result.getData(), UserInfoModel.class);
                        // Stores the raw data JSON under the key onCreate reads, so the next
                        // screen can skip the request.
                        appHelper.put("jlcache_userinfo", result.getData());
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new BaseActivity.TokenRefreshListener() {

                            @Override
                            public void onTokenRefreshed() {
                                fetchUserInfo();
                            }
                        };
                        break;
                    case 1007:
                        // Unlike fetchResult, passes null instead of the activity.
                        handleLoginError(null, 1007);
                        break;
                    case 1008:
                        handleLoginError(null, 1008);
                        break;
                    case 1009:
                        handleLoginError(null, 1009);
                        break;
                    default:
                        // On any other code, falls back to the cached profile if there is one.
                        if(appHelper.get("jlcache_userinfo")!=null){
                            userInfo = JsonUtils.parseObject(appHelper.get("jlcache_userinfo"), UserInfoModel.class);
                        }
                        break;
                }
            }

            // Failures are ignored and userInfo is left unchanged.
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first.
        super.onActivityResult(requestCode, resultCode, data);

        // results of the QQ / Qzone share requests
        if (requestCode == 10100) {

            // Only request code 10100 with one of these three result codes is handed to
            // handleResultData, which reports to qqListener; other results get no further handling
            // here.
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, qqListener);
            }
        }
    }
}
