/*
 * Loads one expert by the id taken from the Intent, fills the header views from the reply and
 * tracks the follow state in isCollected. loadData sets the title, reads the extra and starts
 * loadExpertInfo, which onRefresh reruns; a successful load stores the model in expert and seeds
 * isCollected through bindExpert. follow() sends a collect or a cancel request depending on
 * isCollected and flips the flag only when the server answers 0, so the flag and the title-bar
 * label change together.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaZhuYeModel;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.utils.ViewInject;

/**
 * 专家信息: an expert's page for users, opened with the "expert_id" extra from the expert list and
 * from the followed experts. It shows the expert, follows or unfollows them (collect type
 * "expert"), opens their reviews and starts a consult.
 */
public class ZhuanJianXinXiActivity extends BaseActivity {

    @ViewInject(viewId = R.id.ll_back, clickable = true)
    View llBack;
    @ViewInject(viewId = R.id.title_title_txt)
    TextView titleTitleTxt;
    @ViewInject(viewId = R.id.title_you_txt, clickable = true)
    TextView titleYouTxt;
    @ViewInject(viewId = R.id.img)
    ImageView img;
    @ViewInject(viewId = R.id.tv1)
    TextView tv1;
    @ViewInject(viewId = R.id.tv2)
    TextView tv2;
    @ViewInject(viewId = R.id.tv3)
    TextView tv3;
    @ViewInject(viewId = R.id.tv4)
    TextView tv4;
    @ViewInject(viewId = R.id.tv5)
    TextView tv5;
    @ViewInject(viewId = R.id.tv6)
    TextView tv6;
    @ViewInject(viewId = R.id.tv)
    TextView tv;
    @ViewInject(viewId = R.id.zhuanjia_bottom, clickable = true)
    View zhuanjiaBottom;
    @ViewInject(viewId = R.id.btn_zixun, clickable = true)
    View btnZixun;
    @ViewInject(viewId = R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * expertId is read once in loadData and sent as a string in every request. btn_zixun also
     * parses it with Integer.valueOf, so there it must be a decimal integer or a
     * NumberFormatException is thrown.
     */
    String expertId;
    ZhuanJiaZhuYeModel expert;
    /**
     * isCollected is false until bindExpert reads is_collect, and after that only a successful
     * follow() changes it.
     */
    boolean isCollected = false;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zhuanjianxinxi);
    }

    @Override
    protected void loadData() {
        titleTitleTxt.setText("专家信息");
        expertId = getIntent().getStringExtra("expert_id");
        loadExpertInfo();
    }

    @Override
    protected void onRefresh() {
        loadExpertInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                follow();
                break;
            case R.id.zhuanjia_bottom:
                Bundle bundle = new Bundle();
                // num 0 makes ZhuanJia_PingLunActivity query the reviews by expert id.
                bundle.putString("id", expertId);
                bundle.putInt("num", 0);
                bundle.putString("backtitle", "专家信息");
                startActivityWithBundle(activity, ZhuanJia_PingLunActivity.class, bundle);
                break;
            case R.id.btn_zixun:
                // Consulting needs a login; without one, only a toast appears and no screen opens.
                if (!LoginUtils.isLoggedIn()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                } else {
                    Bundle b = new Bundle();
                    // The consult screen gets the id as an int under "id", while the reviews
                    // screen above gets the same id as a String.
                    b.putInt("id", Integer.valueOf(expertId));
                    b.putString("type", "expert");
                    startActivityWithBundle(activity, ZiXunXiangQingActivity.class, b);
                }
                break;
        }
    }

    public void loadExpertInfo() {
        // With no network, the loading layout is switched to state 5 and no request is made;
        // onRefresh can try again.
        if (!checkNetwork()) {
            showLoadingView(rl_loading, 5);
            return;
        }
        rl_loading.setVisibility(View.VISIBLE);
        showLoadingView(rl_loading, 1);
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("expert_id", expertId);
        // user_id is added only for a logged-in user; otherwise only expert_id is set here.
        if (LoginUtils.isLoggedIn()) {
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        }
        HttpHelper.post("https://api.expert-consult.example/api/expert/item", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.error("ZhuanJianXinXiActivity", result);
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                // Only errCode 0 binds the reply. Any other code shows the server message and
                // leaves the loading layout in state 4, without the token or login handling that
                // follow() has.
                if (jsonResult.getErrCode() == 0) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                    expert = JsonUtils.parseObject(jsonResult.getData(), ZhuanJiaZhuYeModel.class);
                    bindExpert(expert);
                } else {
                    ToastUtils.showToast(activity, "" + jsonResult.getMessage());
                    showLoadingView(rl_loading, 4);
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                showLoadingView(rl_loading, 4);
            }
        });
    }

    public void bindExpert(ZhuanJiaZhuYeModel expertInfo) {
        ImageLoader.loadFullImage(activity, expertInfo.getHead_img(), img);
        tv1.setText(expertInfo.getName());
        // Concatenating "" turns the int into text; TextView.setText(int) would treat it as a
        // string resource id instead.
        tv2.setText(expertInfo.getConsult_count() + "");
        // A rate of 98 shows as "98%".
        tv3.setText(expertInfo.getSatisfaction_rate() + "%");
        String department = "";
        // Joins the departments with "/", so ["A", "B", "C"] becomes "A/B/C" and an empty list
        // leaves the field blank; getDepartment must not return null.
        for (int i = 0; i < expertInfo.getDepartment().size(); i++) {
            department += (i == 0 ? "" : "/") + expertInfo.getDepartment().get(i);
        }
        tv4.setText(department);
        tv5.setText(expertInfo.getPositional() + "  " + expertInfo.getInstitution());
        tv6.setText(expertInfo.getSkilful());
        tv.setText("查看评价(" + expertInfo.getComment_num() + ")");
        // Only 1 counts as followed; any other value is treated as not followed.
        isCollected = expertInfo.getIs_collect() == 1;
        // The label names the action the next tap performs: "取消关注" while followed and "关注"
        // otherwise. It becomes visible here, once an expert is bound.
        titleYouTxt.setText(isCollected ? "取消关注" : "关注");
        titleYouTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the expert, or unfollows when already followed.
     */
    public void follow() {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
            return;
        }
        // Without network, it returns quietly before any dialog is shown.
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog(isCollected ? "取消关注中" : "关注中...");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("collect_id", expertId);
        params.addBodyParameter("type", "expert");
        // The URL is chosen from the state before the call. Since isCollected flips only on
        // success, a failed or retried request repeats the same action.
        String url = isCollected ? "https://api.expert-consult.example/api/member/cancel_collect" : "https://api.expert-consult.example/api/member/collect";
        HttpHelper.post(url, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.error("ZhuanJianXinXiActivity", result);
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // Flipping first makes the message and the label reflect the new state:
                        // starting from not followed, a success shows "关注成功" and the label turns
                        // to "取消关注".
                        isCollected = !isCollected;
                        updateDialogWithResult(true, isCollected ? "关注成功" : "已取消关注", 500);
                        titleYouTxt.setText(isCollected ? "取消关注" : "关注");
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        // Codes 1007, 1008 and 1009 go to handleLoginError with the code, and
                        // isCollected stays as it was.
                        handleLoginError(activity, jsonResult.getErrCode());
                        break;
                    case 2001:
                        // 2001 asks for a token refresh and stores a listener whose callback runs
                        // follow() again. Nothing was flipped, so the retry sends the same request
                        // and reads the token from preferences afresh.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                follow();
                            }
                        };
                        break;
                    default:
                        // Any other code reports the server message and leaves the state
                        // unchanged.
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 500);
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // A transport failure reports a generic failure and leaves isCollected as it was.
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }
}
