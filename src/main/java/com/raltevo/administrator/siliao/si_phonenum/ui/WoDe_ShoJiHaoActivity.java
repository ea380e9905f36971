/*
 * Drives a one-screen SMS-code flow whose mode comes from the "name" intent extra: register,
 * change or forget password, phone login, verify an old number, set a new number, or bind a phone
 * to a WeChat account. onCreate picks actionType and flowName, and onClick validates input and
 * calls one of two send-code requests or, on confirm, login or verifyCode. verifyCode then
 * branches on actionType to open the next screen, replace the number, or register the WeChat user.
 * The counting, codeSent and countdownSeconds fields, shared with countdownTask, gate repeated
 * code requests and the confirm step.
 */
package com.raltevo.administrator.siliao.si_phonenum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_other.ui.WebActivity;
import com.raltevo.administrator.siliao.si_phonenum.model.LoginModel;
import com.raltevo.administrator.siliao.si_phonenum.model.WxUserInfoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WoDe_ShoJiHaoActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.et_wode_shojihao_xinshojihao)
    EditText etWodeShojihaoXinshojihao;
    @Bind(R.id.et_wode_shojihao_yanzhengma)
    EditText etWodeShojihaoYanzhengma;
    @Bind(R.id.et_wode_shojihao_huoqu)
    TextView etWodeShojihaoHuoqu;
    @Bind(R.id.tv_wode_shojihao_tishi)
    TextView tvWodeShojihaoTishi;
    @Bind(R.id.bt_wode_shijihao_queren)
    Button btWodeShijihaoQueren;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.et_mima)
    EditText etMima;
    @Bind(R.id.img_select)
    ImageView img_select;

    /**
     * Seconds left, shown on the get-code label while the countdown runs. Every stop path puts it
     * back to 60 so the next countdown starts full.
     */
    int countdownSeconds = 60;
    /**
     * Created while the activity is constructed on the main thread, so countdownTask runs there
     * and may update views directly.
     */
    Handler handler = new Handler();
    /**
     * True from the moment a code request is dispatched until that request fails or the countdown
     * ends. While true, taps on the get-code label send nothing.
     */
    boolean counting = false;
    /**
     * Becomes true only when a send-code request returns errCode 0 and is never reset, so the
     * confirm button works only after at least one code was sent in this screen's lifetime.
     */
    boolean codeSent = false;
    /**
     * Posted to the server as the "type" parameter and used by onClick and verifyCode to choose
     * which request and which next step apply.
     */
    String actionType = null;
    /**
     * Holds the matched "name" extra, or "旧手机号" when none matched. It sets the title and decides
     * whether the agreement check applies.
     */
    String flowName = null;

    /*checkbox状态 false:未选中*/
    boolean agreementChecked = true;

    /**
     * Shared by both validation paths in onClick; each path replaces it before reading it, so only
     * the latest result matters.
     */
    Matcher matcher;//手机号验证

    /**
     * One tick of the code countdown, first posted one second after a successful send. Ticks
     * decrement 60 down to 0, showing "59S" through "0S". The 61st tick restores the label, resets
     * to 60 and clears counting.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before anything else so the chain keeps going. The stop branch below
            // relies on removeCallbacks to cancel this just-posted copy.
            handler.postDelayed(countdownTask, 1000);

            if (countdownSeconds > 0) {
                countdownSeconds--;
                etWodeShojihaoHuoqu.setText(countdownSeconds + "S");
            } else {
                // Zero reached: removeCallbacks drops the pending repost from the line above,
                // which is what actually ends the chain.
                countdownSeconds = 60;
                etWodeShojihaoHuoqu.setText("获取验证码");
                handler.removeCallbacks(countdownTask);

                counting = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown does not update views after the activity is
        // gone.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public void bindViews() {
        // Hook from BaseActivity that supplies the layout; ButterKnife.bind below needs every
        // required id to be present in it.
        setContentView(R.layout.activity_wode_shojihao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated binder; the view setup below reads those
        // fields, so it must come after this call.
        ButterKnife.bind(this);

        etWodeShojihaoXinshojihao.setEnabled(true);

        ll.setVisibility(View.GONE);
        tvTishi.setVisibility(View.GONE);
        etMima.setVisibility(View.GONE);

        // Each branch re-reads the "name" extra and checks for null. A null or unmatched value
        // falls through to the old-number mode at the end. Only the register and bind modes show
        // ll, and only bind also shows the password input and its hint.
        if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").equals("注册"))) {
            flowName = "注册";/*注册*/
            etWodeShojihaoXinshojihao.setHint("请输入手机号");
            actionType = "reg";/*注册*/

            ll.setVisibility(View.VISIBLE);
        } else if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").equals("修改密码"))) {
            flowName = "修改密码";/*修改密码*/
            etWodeShojihaoXinshojihao.setText(getIntent().getStringExtra("mobile"));
            etWodeShojihaoXinshojihao.setHint("请输入手机号");
            etWodeShojihaoXinshojihao.setEnabled(false);/*不可点击*/
            actionType = "edit";/*修改密码*/
        } else if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").equals("忘记密码"))) {
            flowName = "忘记密码";/*忘记密码*/
            etWodeShojihaoXinshojihao.setHint("请输入手机号");
            actionType = "forget";/*忘记密码*/
        } else if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").equals("手机号登录"))) {
            flowName = "手机号登录";/*手机号登录*/
            etWodeShojihaoXinshojihao.setHint("请输入手机号");
            btWodeShijihaoQueren.setText("登录");
            actionType = "login";/*login*/
        } else if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").equals("新手机号"))) {
            flowName = "新手机号";/*新手机号*/
            etWodeShojihaoXinshojihao.setHint("请输入新手机号");
            btWodeShijihaoQueren.setText("确认修改");
            actionType = "new";/*新手机号*/
        } else if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").equals("绑定手机号码"))) {
            flowName = "绑定手机号码";/*绑定手机号码*/
            actionType = "bind";/*绑定手机号码*/
            etWodeShojihaoXinshojihao.setHint("请输入手机号");
            btWodeShijihaoQueren.setText("确认绑定");

            tvTishi.setVisibility(View.VISIBLE);
            etMima.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        } else {
            // Default mode: verify the current number taken from the "mobile" extra, locked
            // against edits. Its verifyCode success opens this screen again in the new-number
            // mode.
            flowName = "旧手机号";/*旧手机号*/
            actionType = "old";/*旧手机号*/
            etWodeShojihaoXinshojihao.setText(getIntent().getStringExtra("mobile"));
            etWodeShojihaoXinshojihao.setHint("请输入旧手机号");
            etWodeShojihaoXinshojihao.setEnabled(false);/*不可点击*/
        }

        // The phone-login, new-number and bind modes show their own name as the title. All other
        // modes share the "验证手机" title.
        if (!flowName.equals("手机号登录") && !flowName.equals("新手机号") && !flowName.equals("绑定手机号码")) {
            titleTitleTxt.setText("验证手机");
        } else {
            titleTitleTxt.setText(flowName);
        }

        setStatusBarStyle(0);
    }

    @Override
    @OnClick({R.id.ll_back, R.id.et_wode_shojihao_huoqu, R.id.tv_xieyi, R.id.bt_wode_shijihao_queren,
            R.id.img_select})
    public void onClick(View v) {
        Pattern pattern;
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.et_wode_shojihao_huoqu:
                // Accepts exactly 11 digits whose first three match a listed prefix. For example,
                // "13812345678" passes (13 then 8, followed by 8 more digits), while "15412345678"
                // fails because 154 is excluded and "14612345678" fails because 147 is the only
                // allowed 14 prefix.
                pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");
                matcher = pattern.matcher(etWodeShojihaoXinshojihao.getText().toString());
                if (matcher.matches()) {

                    // Binding also needs a password of at least 6 characters before a code is
                    // requested. This break leaves the whole switch, so nothing is sent and
                    // counting stays as it was.
                    if (actionType.equals("bind")) {/*设置密码*/

                        if (etMima.getText().toString().length() < 6) {
                            tvWodeShojihaoTishi.setVisibility(View.VISIBLE);
                            tvWodeShojihaoTishi.setText("请输入6位以上的密码");
                            break;
                        }

                    }


                    // A tap during a pending request or a running countdown only passes validation
                    // and does nothing more.
                    if (!counting) {/*可获取验证码*/
                        // Set before dispatch, not on success. A failed network check and the
                        // failure and default-error paths of each request clear it again.
                        counting = true;
                        // The old- and new-number modes use the member endpoint, which also sends
                        // the stored token and user id. Every other mode uses the plain send-code
                        // endpoint.
                        if (actionType.equals("old") || actionType.equals("new"))/*更改手机号多一个接口*/
                        {
                            requestMemberSmsCode();
                        } else {
                            requestSmsCode();
                        }
                    }
                } else {
                    tvWodeShojihaoTishi.setVisibility(View.VISIBLE);
                    tvWodeShojihaoTishi.setText("请输入正确的手机号");
                }
                break;
            case R.id.bt_wode_shijihao_queren:
                pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$");//手机号验证
                // The agreement toggle is enforced only in the register and bind modes. In those
                // modes, returning here skips every other check.
                if (flowName.equals("注册") || flowName.equals("绑定手机号码")) {
                    if (agreementChecked == false) {
                        ToastUtils.showToast(activity, "请阅读并同意《用户注册协议》");
                        return;
                    }
                }
                matcher = pattern.matcher(etWodeShojihaoXinshojihao.getText().toString());
                // Confirm goes ahead only with exactly 6 characters of code, a number passing the
                // same pattern, and a code already sent. Otherwise the tap does nothing, with no
                // hint shown. This if has no braces, so the whole if/else below is its body.
                if ((etWodeShojihaoYanzhengma.getText().toString().length() == 6) && matcher.matches() && codeSent)
                    if (actionType.equals("login")) {/*手机号登录*/
                        login();
                    } else {
                        // In bind mode a password under 6 characters makes the tap do nothing. The
                        // get-code path shows the hint for that case instead.
                        if ((actionType.equals("bind"))) {/*绑定手机号码*/
                            if (!(etMima.getText().toString().length() < 6)) {
                                verifyCode();
                            }
                        } else {

                            verifyCode();
                        }
                    }
                break;
            case R.id.img_select:
                // Flips the agreement state (starting at true) and swaps the icon: danxuan_lv when
                // agreed, danxuan_hui when not.
                agreementChecked = !agreementChecked;
                img_select.setImageDrawable(getResources().getDrawable(agreementChecked ? R.mipmap.danxuan_lv :
                        R.mipmap.danxuan_hui));
                break;
            case R.id.tv_xieyi:
                // Opens WebActivity with the "用户协议" page and passes the current title as
                // "backtitle".
                Bundle bundle = new Bundle();
                bundle.putString("name","用户协议");
                bundle.putString("backtitle",titleTitleTxt.getText().toString());
                startActivityWithBundle(activity,WebActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void requestSmsCode() {
        // Sends the typed number and actionType to the send-code endpoint. With no network, only
        // counting is cleared, so the user can tap again.
        if (checkNetwork()) {
            showLoadingDialog("正在获取验证码");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("phone", etWodeShojihaoXinshojihao.getText().toString());
            params.addBodyParameter("type", actionType);
            HttpHelper.post("https://api.chatapp.example/api/user/sendcode", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String jsonStr = responseData.result;
                    LogUtils.error("CompanyDetailActivity", jsonStr);
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonStr);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "获取成功", 500);
                            codeSent = true;
                            // The countdown starts only after the server confirms the send, one
                            // second after this response.
                            handler.postDelayed(countdownTask, 1000);
                            tvWodeShojihaoTishi.setVisibility(View.VISIBLE);
                            // Takes characters 7 to 10 of the number. The 11-digit pattern check
                            // before the request makes that range valid, so "13812345678" shows
                            // "5678".
                            tvWodeShojihaoTishi.setText("已像您尾号" + etWodeShojihaoXinshojihao.getText().toString().substring(7, 11) + "的手机发送短信验证码，请输入后完成验证");

                            break;
                        default:
                            // Any nonzero errCode other than those handled above shows the server
                            // message and puts the label and counters back to their idle state.
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            countdownSeconds = 60;
                            etWodeShojihaoHuoqu.setText("获取验证码");
                            handler.removeCallbacks(countdownTask);

                            counting = false;
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "获取验证码失败", 1000);
                    countdownSeconds = 60;
                    etWodeShojihaoHuoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);

                    counting = false;
                }
            });
        } else {
            counting = false;
        }
    }

    /**
     * 发送验证码
     */
    public void requestMemberSmsCode() {
        // Same contract as requestSmsCode, but the number goes under "mobile" and the request
        // carries the token and user id from preferences. This is the endpoint used for the old-
        // and new-number modes.
        if (checkNetwork()) {
            showLoadingDialog("正在获取验证码");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("mobile", etWodeShojihaoXinshojihao.getText().toString());
            params.addBodyParameter("type", actionType);
            HttpHelper.post("https://api.chatapp.example/api/member/send_code", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String jsonStr = responseData.result;
                    LogUtils.error("CompanyDetailActivity", jsonStr);
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonStr);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "获取成功", 500);
                            handler.postDelayed(countdownTask, 1000);
                            tvWodeShojihaoTishi.setVisibility(View.VISIBLE);
                            tvWodeShojihaoTishi.setText("已像您尾号" + etWodeShojihaoXinshojihao.getText().toString().substring(7, 11) + "的手机发送短信验证码，请输入后完成验证");
                            codeSent = true;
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
                        // errCode 2001 starts refreshToken and installs a listener that runs this
                        // request again once onTokenRefreshed fires.
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    requestMemberSmsCode();
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            countdownSeconds = 60;
                            etWodeShojihaoHuoqu.setText("获取验证码");
                            handler.removeCallbacks(countdownTask);

                            counting = false;
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "获取验证码失败", 1000);
                    countdownSeconds = 60;
                    etWodeShojihaoHuoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);

                    counting = false;
                }
            });
        } else {
            counting = false;
        }
    }

    /**
     * 校验验证码
     */
    public void verifyCode() {
        // Posts number, actionType and typed code for checking. On errCode 0 it stops the
        // countdown and then branches on actionType. This method is never reached in login mode,
        // because confirm calls login there.
        if (checkNetwork()) {
            showLoadingDialog("正在验证验证码");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("phone", etWodeShojihaoXinshojihao.getText().toString());
            params.addBodyParameter("type", actionType);
            params.addBodyParameter("code", etWodeShojihaoYanzhengma.getText().toString());
            HttpHelper.post("https://api.chatapp.example/api/user/verf_code", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String jsonStr = responseData.result;
                    LogUtils.error("CompanyDetailActivity", jsonStr);
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonStr);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "验证验证码成功", 0);

                            countdownSeconds = 60;
                            etWodeShojihaoHuoqu.setText("获取验证码");
                            handler.removeCallbacks(countdownTask);

                            counting = false;
                            // "old" opens a fresh copy of this screen in new-number mode, carrying
                            // the verified number as "oldmobile". "new" replaces the number on the
                            // server. "bind" registers the WeChat user from the "wxdata" extra.
                            // Register, change-password and forget modes hand the phone and code
                            // to WoDe_XiuGaiMiMaActivity.
                            if (actionType.equals("old")) {/*旧手机号验证成功*/
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "新手机号");/*新手机号*/
                                bundle.putString("oldmobile", etWodeShojihaoXinshojihao.getText().toString());
                                bundle.putString("backtitle", "验证手机");
                                startActivityWithBundle(activity, WoDe_ShoJiHaoActivity.class, bundle);
                            } else if (actionType.equals("new")) {/*向服务端发送请求*/
                                bindNewPhone();
                            } else if (actionType.equals("bind")) {/*微信绑定手机号码*/
                                registerWeixinUser((WxUserInfoModel) getIntent().getSerializableExtra
                                        ("wxdata"));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", etWodeShojihaoXinshojihao.getText().toString());
                                bundle.putString("code", etWodeShojihaoYanzhengma.getText().toString());
                                bundle.putString("backtitle", "验证手机");
                                bundle.putString("name", flowName);
                                // This screen is closed before the password screen starts, so
                                // going back from there skips this screen.
                                ActivityStack.getInstance().finishLastActivity();
                                startActivityWithBundle(activity, WoDe_XiuGaiMiMaActivity.class, bundle);
                            }
                            break;
                        default:
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "验证验证码失败", 1000);
                }
            });
        }
    }

    /**
     * 微信注册
     */
    public void registerWeixinUser(WxUserInfoModel weixinUserInfoModel) {
        // Posts the WeChat profile from the "wxdata" extra together with the typed phone and
        // password. On errCode 0 it stores the returned login and closes back to the main screen.
        // Codes 1000, 1007, 1008 and 1009 dismiss the dialog and show a toast; any other code
        // shows the server message.
        if (checkNetwork()) {
            showLoadingDialog("正在设置密码");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("openid", weixinUserInfoModel.getOpenid());
            params.addBodyParameter("nickname", weixinUserInfoModel.getNickname());
            // A sex of 0 is sent as "1"; any other value is sent as "2".
            params.addBodyParameter("sex", weixinUserInfoModel.getSex() == 0 ? "1" : "2");
            params.addBodyParameter("headimgurl", weixinUserInfoModel.getHeadimgurl());
            params.addBodyParameter("source", "android_V1.0");
            params.addBodyParameter("client_id", LoginUtils.getClientId(activity));
            params.addBodyParameter("grant_type", "android");

            params.addBodyParameter("phone", etWodeShojihaoXinshojihao.getText().toString());
            params.addBodyParameter("password", etMima.getText().toString());

            HttpHelper.post("https://api.chatapp.example/api/user/weixinRegister", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String jsonStr = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonStr);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "绑定成功", 1000);
                            LoginModel loginModel = JsonUtils.parseObject(jsonResult.getData(),
                                    LoginModel.class);
                            updateDialogWithResult(true, "登录成功", 0);
                            // Marks the user logged in and stores the returned user id and token,
                            // then drops two cached entries before setting up push.
                            PreferenceUtils.putBoolean("is_login", true);
                            PreferenceUtils.putString("user_id", "" + loginModel.getUser_id());
                            PreferenceUtils.putString("token", "" + loginModel.getAccess_token());
                            appHelper.remove("group_id");
                            appHelper.remove("jlcache_userinfo");
                            initJPush(activity);
                            // Closes the top screen, then every other one except MainNewActivity,
                            // leaving the main screen.
                            ActivityStack.getInstance().finishLastActivity();
                            ActivityStack.getInstance().finishActivitiesExcept(MainNewActivity.class);
                            break;
                        case 1000:
                            dismissDialog();
                            ToastUtils.showToast(activity, "该手机以绑定微信号");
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
                            showDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "设置密码失败", 2000);
                }
            });
        }
    }

    /**
     * 绑定新手机
     */
    public void bindNewPhone() {
        // Last step of the change-number flow: sends the stored token and user id with the old and
        // new numbers. errCode 2001 refreshes the token and retries this same call through the
        // listener.
        if (checkNetwork()) {
            showLoadingDialog("正在绑定手机号");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            // Read from the "oldmobile" extra that the old-number screen put in the bundle when it
            // opened this one.
            params.addBodyParameter("oldmobile", getIntent().getStringExtra("oldmobile"));
            params.addBodyParameter("newmobile", etWodeShojihaoXinshojihao.getText().toString());
            HttpHelper.post("https://api.chatapp.example/api/member/replace", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseData) {
                            String jsonStr = responseData.result;
                            JsonResult jsonResult = JsonResult.getJsonResult(jsonStr);
                            LogUtils.error("CompanyDetailActivity", jsonStr);
                            switch (jsonResult.getErrCode()) {
                                case 0:
                                    countdownSeconds = 60;
                                    etWodeShojihaoHuoqu.setText("获取验证码");
                                    handler.removeCallbacks(countdownTask);

                                    counting = false;

                                    updateDialogWithResult(true, "绑定手机号成功", 0);

                                    // Closes every instance of this screen, covering both the
                                    // old-number and new-number steps, and then the activity left
                                    // on top.
                                    ActivityStack.getInstance().finishActivitiesOf(WoDe_ShoJiHaoActivity.class);
                                    ActivityStack.getInstance().finishLastActivity();/*退出页面*/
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
                                case 2001:
                                    refreshToken();
                                    refreshListener = new TokenRefreshListener() {
                                        @Override
                                        public void onTokenRefreshed() {
                                            bindNewPhone();
                                        }
                                    };
                                    break;
                                default:
                                    showDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            updateDialogWithResult(false, "绑定手机号失败", 1000);
                        }
                    });
        }
    }

    /**
     * 手机登录
     */
    public void login() {
        // Logs in with the typed number and code. On errCode 0 it stops the countdown and stores
        // is_login, user_id and token. It then clears two cached entries, returns result code
        // 10086 with the launching intent, sets up push, and closes this screen and any
        // LoginActivity.
        if (checkNetwork()) {
            showLoadingDialog("正在登录");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("phone", etWodeShojihaoXinshojihao.getText().toString());
            params.addBodyParameter("code", etWodeShojihaoYanzhengma.getText().toString());
            params.addBodyParameter("grant_type", "android");
            params.addBodyParameter("client_id", LoginUtils.getClientId(activity));
            HttpHelper.post("https://api.chatapp.example/api/user/login", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String jsonStr = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonStr);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            countdownSeconds = 60;
                            etWodeShojihaoHuoqu.setText("获取验证码");
                            handler.removeCallbacks(countdownTask);

                            counting = false;

                            LoginModel loginModel = JsonUtils.parseObject(jsonResult.getData(),
                                    LoginModel.class);
                            updateDialogWithResult(true, "登录成功", 0);
                            PreferenceUtils.putBoolean("is_login", true);
                            PreferenceUtils.putString("user_id", "" + loginModel.getUser_id());
                            PreferenceUtils.putString("token", "" + loginModel.getAccess_token());
                            appHelper.remove("group_id");/*清除缓存*/
                            appHelper.remove("jlcache_userinfo");/*清除缓存*/
                            Intent intent = getIntent();
                            // The caller receives the same intent that started this screen, with
                            // result code 10086.
                            activity.setResult(10086, intent);
                            initJPush(activity);
                            ActivityStack.getInstance().finishLastActivity();

                            // After this screen closes, any LoginActivity still open is finished
                            // too, so the user does not land back on a login page.
                            ActivityStack.getInstance().finishActivitiesOf(LoginActivity.class);/*退出登录页面*/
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
                            showDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "登录失败", 1000);
                }
            });
        }
    }
}
