/*
 * Login screen offering phone-and-password login, WeChat OAuth login, and links to
 * WoDe_ShoJiHaoActivity for registration, password recovery and code login. The WeChat path spans
 * the lifecycle: loginWithWeChat only sends an authorization request, and a later onResume with a
 * code in wxCode runs fetchWxAccessToken, which chains to fetchWxUserInfo and then
 * loginWithWxUserInfo. Both login paths, on errCode 0, store is_login, user_id and token in
 * preferences, remove two cached entries, set result 10086 and close the login activities. View
 * fields are filled by ButterKnife.bind in onCreate and are null before it.
 */
package com.raltevo.administrator.siliao.si_phonenum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_phonenum.model.LoginModel;
import com.raltevo.administrator.siliao.si_phonenum.model.WxOpenIdModel;
import com.raltevo.administrator.siliao.si_phonenum.model.WxUserInfoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginActivity extends BaseActivity {
    /**
     * Static, so a value placed here from outside this activity is picked up by the next onResume;
     * fetchWxAccessToken clears it so a later resume does not repeat the exchange.
     */
    public static String wxCode = "";//微信登录的code
    @Bind(R.id.btn_denglu)
    Button btnDenglu;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    /**
     * Holds the parsed response of the last successful login from either path.
     */
    LoginModel loginModel;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires more than one character, so an empty or single-character code is ignored; runs
        // on every resume while a code is waiting.
        if (wxCode.length() > 1) {
            fetchWxAccessToken(wxCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is read, since btnDenglu, et1 and et2 are assigned here.
        ButterKnife.bind(this);
        PreferenceUtils.putString("address", "");
        // initJPush runs here and again after each successful login, once user_id and token are
        // stored.
        initJPush(activity);

    }

    @Override
    @OnClick({R.id.tv1, R.id.tv3, R.id.tv2, R.id.btn_denglu, R.id.login_wx, R.id.login_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_denglu:
                // Example: an 11-character phone with a 6-character password passes; a
                // 10-character phone shows the phone message even if the password is also short,
                // since the phone check comes first. Only lengths are checked, not digits.
                if (et1.getText().toString().length() == 11 && et2.getText().toString().length() > 5) {//登录前先判断内容是否合法
                    loginWithPhone();
                } else {
                    if (et1.getText().toString().length() != 11) {
                        ToastUtils.showToast(activity, "请输入正确的手机号码");
                    } else {
                        ToastUtils.showToast(activity, "密码最低为6位数");
                    }
                }

                break;
            case R.id.tv1://返回
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.tv2://注册
                // Register, forgot password and code login all open WoDe_ShoJiHaoActivity with
                // backtitle 登录; only the name value differs between them.
                Bundle bundle = new Bundle();
                bundle.putString("name", "注册");
                bundle.putString("backtitle", "登录");
                startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle);
                break;
            case R.id.tv3://忘记密码
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", "忘记密码");
                bundle1.putString("backtitle", "登录");
                startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle1);
                break;
            case R.id.login_wx://微信登录
                ToastUtils.showToast(activity, "调起微信中，请稍等~");
                loginWithWeChat();
                break;
            case R.id.login_code://验证码登录
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", "手机号登录");
                bundle2.putString("backtitle", "登录");
                startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle2);
                break;
        }
    }

    public void loginWithPhone() {
        // When checkNetwork returns false nothing is sent and no dialog appears.
        if (checkNetwork()) {
            showLoadingDialog("正在登录");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("phone", et1.getText().toString());
            params.addBodyParameter("password", et2.getText().toString());
            params.addBodyParameter("grant_type", "android");
            // grant_type and client_id match the values sent by the WeChat login below.
            params.addBodyParameter("client_id", LoginUtils.getClientId(activity));
            HttpHelper.post("https://www.chat-app.example/api/user/login", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String data = arg0.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(data);
                    LogUtils.error("CompanyDetailActivity", "" + jsonResult.getErrCode());
                    // errCode 0 is success; 1007, 1008 and 1009 each dismiss the dialog and show a
                    // fixed toast; any other code shows the server's own message in a result
                    // dialog for 1000.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            loginModel = JsonUtils.parseObject(jsonResult.getData(), LoginModel.class);
                            updateDialogWithResult(true, "登录成功", 0);
                            PreferenceUtils.putBoolean("is_login", true);
                            PreferenceUtils.putString("user_id", loginModel.getUser_id() + "");
                            PreferenceUtils.putString("token", loginModel.getAccess_token() + "");
                            // These removals follow storing the new user_id and token, so both
                            // cached entries are dropped for the account that just logged in.
                            appHelper.remove("group_id");
                            appHelper.remove("jlcache_userinfo");
                            Intent returnData = getIntent();
                            // Returns the starting intent with code 10086 to an activity that
                            // launched this one for a result.
                            activity.setResult(10086, returnData);
                            initJPush(activity);
                            // Closes the top activity, then any LoginActivity still on the stack.
                            ActivityStack.getInstance().finishLastActivity();
                            ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
                            break;
                        case 1007:
                            dismissDialog();
                            ToastUtils.showToast(activity, "您的账号已在其他设备登录，请重新登录！");
                            break;
                        case 1008:
                            dismissDialog();
                            ToastUtils.showToast(activity, "您的账号登录已过期，请重新登录！");
                            break;
                        case 1009:
                            dismissDialog();
                            ToastUtils.showToast(activity, "您的账号已被封停，如有疑问请咨询客服！");
                            break;

                        default:
                            showDialogWithResult(false, jsonResult.getMessage() + "", 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Network or HTTP failure; shown for 2000 here, 1000 on the WeChat path.
                    updateDialogWithResult(false, "登录失败", 2000);
                }
            });
        }
    }

    //调起微信登录
    public void loginWithWeChat() {
        // Returns before registering or sending when WeChat is missing; the toast from onClick has
        // already appeared.
        if (!MainApp.wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(activity, "您没有安装微信");
            return;
        }
        MainApp.wxApi.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        // sendReq only hands the request to WeChat; nothing here receives the code, which this
        // class later reads from wxCode in onResume.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        MainApp.wxApi.sendReq(req);
    }

    /**
     * 获取微信的 access token model
     */
    public void fetchWxAccessToken(String code) {
        // This dialog stays up across the three chained requests and is replaced by the result of
        // whichever step fails or of the final login.
        showLoadingDialog("正在登录...");
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        url += "?appid=YOUR_WX_APP_ID";
        // The code is appended as-is, without URL encoding.
        url += "&code=" + code;
        url += "&secret=YOUR_WX_APP_SECRET";
        url += "&grant_type=authorization_code";

        HttpHelper.get(url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The token and openid parsed here become the query parameters of fetchWxUserInfo.
                WxOpenIdModel openIdModel = JsonUtils.parseObject(result, WxOpenIdModel.class);
                fetchWxUserInfo(openIdModel);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateDialogWithResult(false, "获取openid失败", 1000);
            }
        });
        // Cleared as soon as HttpHelper.get returns, whatever the response, so each code is tried
        // once.
        wxCode = "";
    }

    /**
     * 微信获取用户的信息
     */
    public void fetchWxUserInfo(WxOpenIdModel openIdModel) {
        String url = "https://api.weixin.qq.com/sns/userinfo";
        // access_token and openid both come from the token response.
        url += "?access_token=" + openIdModel.getAccess_token();
        url += "&openid=" + openIdModel.getOpenid();

        HttpHelper.get(url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.info("wx_userinfo", result);
                WxUserInfoModel userInfo = JsonUtils.parseObject(result, WxUserInfoModel.class);
                loginWithWxUserInfo(userInfo);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "获取用户信息失败", 1000);
            }
        });
    }

    /**
     * 微信登录
     */
    public void loginWithWxUserInfo(final WxUserInfoModel userInfo) {
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("openid", userInfo.getOpenid());
        params.addBodyParameter("nickname", userInfo.getNickname());
        // Sex 0 is sent as 1 and any other value as 2; for example 2 becomes 2, 1 becomes 2.
        params.addBodyParameter("sex", "" + (userInfo.getSex() == 0 ? 1 : 2));
        params.addBodyParameter("headimgurl", userInfo.getHeadimgurl());
        params.addBodyParameter("source", "android_V1.0");
        params.addBodyParameter("client_id", LoginUtils.getClientId(activity));
        params.addBodyParameter("grant_type", "android");


        // Request URL of the app server, shared host with the phone login.
        HttpHelper.post("https://www.chat-app.example/api/user/weixinLogin", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                updateDialogWithResult(true, "登录成功", 0);
                String data = arg0.result;
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                LogUtils.error("CompanyDetailActivity", "" + jsonResult.getErrCode());
                // Same codes as the phone login, plus 1005: no bound phone, so the WeChat profile
                // goes as wxdata to the phone-number screen for binding. Unknown codes show a
                // fixed message instead of the server's.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        loginModel = JsonUtils.parseObject(jsonResult.getData(), LoginModel.class);
                        updateDialogWithResult(true, "登录成功", 0);
                        PreferenceUtils.putBoolean("is_login", true);
                        PreferenceUtils.putString("user_id", loginModel.getUser_id() + "");
                        PreferenceUtils.putString("token", loginModel.getAccess_token() + "");
                        appHelper.remove("group_id");
                        appHelper.remove("jlcache_userinfo");
                        Intent returnData = getIntent();
                        activity.setResult(10086, returnData);
                        initJPush(activity);
                        ActivityStack.getInstance().finishLastActivity();
                        ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);
                        break;
                    case 1005:
                        ToastUtils.showToast(activity, "未绑定手机号，前往绑定");
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "绑定手机号码");
                        bundle.putString("backtitle", "登录");
                        // WxUserInfoModel must stay Serializable for this put to compile.
                        bundle.putSerializable("wxdata", userInfo);

                        startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle);
                        break;
                    case 1007:
                        ToastUtils.showToast(activity, "您的账号已在其他设备登录，请重新登录！");
                        break;
                    case 1008:
                        ToastUtils.showToast(activity, "您的账号登录已过期，请重新登录！");
                        break;
                    case 1009:
                        ToastUtils.showToast(activity, "您的账号已被封停，如有疑问请咨询客服！");
                        break;

                    default:
                        showDialogWithResult(false, "登录失败，请重试", 1000);
                        break;
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Network or HTTP failure of the final login step after both WeChat requests
                // succeeded.
                updateDialogWithResult(false, "登录失败", 1000);
            }
        });
    }


}
