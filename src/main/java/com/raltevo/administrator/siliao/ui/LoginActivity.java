/*
 * Login screen offering phone-and-password login, a WeChat login chain, a guest exit, and links to
 * ShoJiYanZhengActivity for registration, password reset, phone-code login and phone binding.
 * Opening it clears the stored login state. Both login paths end in the same success handling:
 * they store is_login, user_id and token in SpUtils, remove two cache entries, set result 10086
 * and call AppManager. The WeChat path is a chain. loginByWeChat asks the WeChat app for
 * authorization, then onResume picks the code up from the static wxCode. fetchWxAccessToken
 * exchanges it, fetchWxUserInfo reads the profile, and loginWithWxUserInfo submits it to the app's
 * server.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.entity.LoginModel;
import com.raltevo.administrator.siliao.entity.WxOpenIdModel;
import com.raltevo.administrator.siliao.entity.WxUserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginActivity extends BaseActivity {

    /**
     * The view binder assigns these fields directly, so they can't be private; they are null again
     * after unbind.
     */
    @Bind(R.id.btn_denglu)
    Button btnDenglu;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;

    /**
     * Holds the latest login response from either path; it is set and read only inside the success
     * callbacks.
     */
    LoginModel loginModel;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wxCode is static, so whatever it holds when this screen returns to the foreground is
        // seen here. A value of two or more characters starts the token exchange, and
        // fetchWxAccessToken clears it so each code is sent once.
        if (wxCode.length() > 1) {
            fetchWxAccessToken(wxCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Opening the login screen logs the user out locally: the saved address and login flag are
        // reset and MainApp's user info is cleared. A guest exit through tv1 therefore leaves
        // is_login false.
        SpUtils.put("address", "");
        SpUtils.put("is_login", false);
        MainApp.clearUserInfo();
    }


    /**
     * One handler serves six views; the view binder routes each of their clicks here and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.btn_denglu, R.id.tv2, R.id.tv3, R.id.tv1, R.id.login_wx, R.id.login_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                //游客登陆
                AppManager.getInstance().finishActivity();
                break;
            case R.id.tv2:
                //注册
                Intent i = new Intent(activity, ShoJiYanZhengActivity.class);
                // ShoJiYanZhengActivity is opened from four places in this class, and the only
                // difference between them is the name extra (plus backtitle for phone-code login).
                i.putExtra("name", "注册");
                startActivity(i);
                break;
            // Same target as tv2, but passed through the inherited openActivity with a Bundle
            // instead of a bare Intent.
            case R.id.tv3:
                Bundle b = new Bundle();
                b.putString("name", "忘记密码");
                openActivity(activity, ShoJiYanZhengActivity.class, b);
                break;
            case R.id.login_wx:
                // The toast appears before the install check, so it shows even when loginByWeChat
                // then reports that WeChat is missing.
                ToastUtils.show(activity, "调起微信中，请稍等~");
                //微信登陆
                loginByWeChat();
                break;
            case R.id.login_code:
                Bundle b2 = new Bundle();
                b2.putString("name", "手机号登录");
                b2.putString("backtitle", "登录");
                openActivity(activity, ShoJiYanZhengActivity.class, b2);
                break;
            case R.id.btn_denglu:
                // The phone must be exactly 11 characters and the password at least 6. A 10-digit
                // number stops at the first toast; with 11 digits, a 5-character password is
                // rejected and a 6-character one goes on to loginByPhone. Only lengths are
                // checked, not the characters.
                if (et1.getText().toString().length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else if (et2.getText().toString().length() <= 5) {
                    ToastUtils.show(activity, "密码最低为6位数");
                } else {
                    loginByPhone();
                }
                break;
        }
    }

    //手机号登陆
    public void loginByPhone() {
        // Sends phone, password, the platform string android and the device id. The success
        // response is a JsonResult whose data is a LoginModel.
        HttpUtils.post(new RequestBuilder(activity).login(et1.getText().toString(), et2.getText().toString(), "android", LoginUtils.getDeviceId(activity)),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The reply can arrive after the user has left; if the activity is
                        // finishing, nothing is stored and the result is dropped.
                        if (!activity.isFinishing()) {
                            JsonResult jsonResult = (JsonResult) response;
                            loginModel = (LoginModel) jsonResult.getData();
                            SpUtils.put("is_login", true);
                            // Concatenating with an empty string turns the id and token into
                            // strings for SpUtils.
                            SpUtils.put("user_id", loginModel.getUser_id() + "");
                            SpUtils.put("token", loginModel.getAccess_token() + "");
                            // Removes the cached group_id and user info entries, so later reads
                            // don't return values stored before this login.
                            cache.remove("group_id");
                            cache.remove("jlcache_userinfo");
                            Intent order = getIntent();
                            // setResult has to come before the screen is finished for the caller
                            // to receive it; the launching intent itself is returned with code
                            // 10086.
                            activity.setResult(10086, order);
                            AppManager.getInstance().finishActivity();
                            AppManager.getInstance().finishActivity(LoginActivity.class);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(activity, message);
                        Log.i("xxxx", "onError: " + message);
                    }

                    @Override
                    public void onStart() {
                        // onStart and onFinish bracket each request with the inherited loading
                        // indicator.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failures that carry a code go to the inherited EndMsg, unlike onError,
                        // which only toasts and logs.
                        EndMsg(code, message);
                    }
                });
    }

    ////////微信登陆////////////////////////
    public static String wxCode = "";

    //微信登陆
    public void loginByWeChat() {
        //判断是否安装了微信客户端
        if (!MainApp.wxApi.isWXAppInstalled()) {
            ToastUtils.show(activity, "您没有安装微信");
            return;
        }
        // send oauth request
        MainApp.wxApi.registerApp(MainApp.wxAppId);
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets fetchWxUserInfo read the profile later. state is
        // a fixed string that nothing in this class checks.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq hands off to the WeChat app and returns no code. The flow resumes in onResume
        // once wxCode holds a value.
        MainApp.wxApi.sendReq(req);
    }

    //第一步获取code后再获取touken
    public void fetchWxAccessToken(String code) {
        // Exchanges the code for an access token and openid, using the app id, the secret string
        // and the authorization_code grant type. With this builder variant the response is the
        // parsed model itself rather than a JsonResult wrapper.
        HttpUtils.post(new RequestBuilder(activity, 2).getWxAccessToken(MainApp.wxAppId, code, "YOUR_WX_APP_SECRET", "authorization_code"),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (!activity.isFinishing()) {
                            WxOpenIdModel wx = (WxOpenIdModel) response;
                            //获取用户的信息
                            fetchWxUserInfo(wx);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(activity, message);
                        Log.i("xxxx", "onError: " + message);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EndMsg(code, message);
                    }
                });
        // Cleared as soon as the request is queued, without waiting for the reply, so the next
        // onResume won't send the same code again even if this request fails.
        wxCode = "";
    }

    //获取用户的信息
    public void fetchWxUserInfo(WxOpenIdModel wx) {
        // Uses the access token and openid from the previous step; the response is cast straight
        // to WxUserInfoModel.
        HttpUtils.post(new RequestBuilder(activity, 2).getWxUserInfo(wx.getAccess_token(), wx.getOpenid()),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (!activity.isFinishing()) {
                            WxUserInfoModel syf = (WxUserInfoModel) response;
                            //去服务器验证登陆
                            loginWithWxUserInfo(syf);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(activity, message);
                        Log.i("xxxx", "onError: " + message);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EndMsg(code, message);
                    }
                });
    }

    //去服务器验证登陆
    public void loginWithWxUserInfo(final WxUserInfoModel wxdata) {
        // Collects the WeChat profile fields for the server.
        String openid = wxdata.getOpenid();
        String unionid = wxdata.getUnionid();
        String name = wxdata.getNickname();
        String sex = "";
        // Sex 0 is sent as 1 and any other value as 2; for example, both 1 and 2 send 2.
        if (wxdata.getSex() == 0) {
            sex = "1";
        } else {
            sex = "2";
        }
        String headimage = wxdata.getHeadimgurl();
        String device_id = LoginUtils.getDeviceId(activity);

        // The version string android_V1.0 and platform android are fixed. Success is handled the
        // same way as phone login.
        HttpUtils.post(new RequestBuilder(activity).wxLogin(openid, unionid, name, sex, headimage, "android_V1.0", device_id, "android"),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (!activity.isFinishing()) {
                            JsonResult jsonResult = (JsonResult) response;
                            loginModel = (LoginModel) jsonResult.getData();
                            SpUtils.put("is_login", true);
                            SpUtils.put("user_id", loginModel.getUser_id() + "");
                            SpUtils.put("token", loginModel.getAccess_token() + "");
                            cache.remove("group_id");
                            cache.remove("jlcache_userinfo");
                            Intent order = getIntent();
                            activity.setResult(10086, order);
                            AppManager.getInstance().finishActivity();
                            AppManager.getInstance().finishActivity(LoginActivity.class);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(activity, message);
                        Log.i("xxxx", "onError: " + message);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failure code 1005 skips EndMsg. It shows a toast and opens
                        // ShoJiYanZhengActivity with the WeChat profile attached, which compiles
                        // only because putSerializable requires WxUserInfoModel to be
                        // Serializable.
                        if (code == 1005) {
                            ToastUtils.show(activity, "未绑定手机号，前往绑定");
                            Bundle b = new Bundle();
                            b.putString("name", "绑定手机号码");
                            b.putSerializable("wxdata", wxdata);
                            openActivity(activity, ShoJiYanZhengActivity.class, b);
                        } else {
                            EndMsg(code, message);
                        }
                    }
                }
        );
    }

    /**
     * Overrides the base hook with nothing; this screen loads no data up front.
     */
    @Override
    public void initData() {

    }

}
