/*
 * Runs a phone SMS verification screen whose flow is picked by the "name" intent extra: register,
 * change or forget password, phone login, old or new number, or binding a WeChat account. onCreate
 * maps that extra to name, the shown label, and function1, the action code sent with requests, and
 * shows or hides the inputs for that flow. onClick checks the number against a mobile pattern,
 * then either requests a code through sendSmsCode or sendChangeSmsCode, or, once a code has been
 * sent and six characters are typed, calls loginByPhone or verifySmsCode. verifySmsCode branches
 * on function1 to open the next screen, submitNewMobile or bindWxAccount. A self-rescheduling
 * countdownTask on handler drives the 60-second resend countdown, gated by ishuoqujiahigith and
 * reset by most outcomes.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.LoginModel;
import com.raltevo.administrator.siliao.entity.WxUserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShoJiYanZhengActivity extends BaseActivity {

    //2接收数字的文本框
    @Bind(R.id.et_shojihao)
    EditText et_shojihao;
    @Bind(R.id.et_yanzhengma)
    EditText et_yanzhengma;
    @Bind(R.id.et_huoqu)
    TextView et_huoqu;
    @Bind(R.id.tv_tishi2)
    TextView tv_tishi2;
    @Bind(R.id.bt_queren)
    Button bt_queren;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.et_mima)
    EditText etMima;

    //4处理标记
    boolean isfasong = false;
    boolean isqueding = false;
    /**
     * Action code passed to the request builders and used for branching; one of reg, edit, forget,
     * login, new, bind or old.
     */
    String function1 = null;
    /**
     * Also forwarded as "name" to XiuGaiMiMaActivity after a successful verification.
     */
    String name = null;
    @Bind(R.id.img_select)
    ImageView img_select;

    /**
     * Gate on requesting a code: cleared as soon as a request is posted and set back when the
     * countdown ends, a send fails or a later request succeeds.
     */
    boolean ishuoqujiahigith=true;

    @Override
    public void g() {
        setContentView(R.layout.activity_shojiyanzheng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder; every view access below depends
        // on this call.
        ButterKnife.bind(this);
        et_shojihao.setEnabled(true);
        // ll, tvTishi and etMima start hidden; the register flow shows only ll, and the bind flow
        // shows all three.
        ll.setVisibility(View.GONE);
        tvTishi.setVisibility(View.GONE);
        etMima.setVisibility(View.GONE);

        // Each branch compares the extra to a fixed label; any other value, including a missing
        // extra, falls through to the old-number branch at the end.
        if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("注册")) {
            name = "注册";
            et_shojihao.setHint("请输入手机号");
            function1 = "reg";
            ll.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("修改密码")) {
            name = "修改密码";
            // In the change-password flow the number comes from the "mobile" extra and the field
            // is locked, so the code can only go to that number.
            et_shojihao.setText(getIntent().getStringExtra("mobile"));
            et_shojihao.setHint("请输入手机号");
            et_shojihao.setEnabled(false);
            function1 = "edit";
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("忘记密码")) {
            name = "忘记密码";
            et_shojihao.setHint("请输入手机号");
            function1 = "forget";
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("手机号登录")) {
            name = "手机号登录";
            et_shojihao.setHint("请输入手机号");
            bt_queren.setText("登录");
            function1 = "login";
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("新手机号")) {
            name = "新手机号";
            et_shojihao.setHint("请输入新手机号");
            bt_queren.setText("确认修改");
            function1 = "new";
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("绑定手机号码")) {
            name = "绑定手机号码";
            function1 = "bind";
            et_shojihao.setHint("请输入手机号");
            bt_queren.setText("确认绑定");
            tvTishi.setVisibility(View.VISIBLE);
            etMima.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        } else {
            // Default branch: like change-password, the old number is prefilled from "mobile" and
            // cannot be edited.
            name = "旧手机号";
            function1 = "old";
            et_shojihao.setText(getIntent().getStringExtra("mobile"));
            et_shojihao.setHint("请输入旧手机号");
            et_shojihao.setEnabled(false);
        }
        // Register, change-password, forgot-password and old-number flows pass the fixed text 验证手机
        // to a(); login, new-number and bind flows pass their own label.
        if (!name.equals("手机号登录") && !name.equals("新手机号") && !name.equals("绑定手机号码")) {
            a("验证手机");
        } else {
            a(name);
        }
        b(0);
    }

    /**
     * One handler serves all four clickable views and dispatches on the view id.
     */
    @OnClick({R.id.bt_queren, R.id.et_huoqu, R.id.tv_xieyi, R.id.img_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_queren://3添加确定按钮的单击事件
                // Accepts 11 digits, a listed three-digit prefix followed by 8 digits: 13812345678
                // matches through 13[0-9], while 14612345678 fails because the 14 prefix only
                // allows 5 or 7.
                Pattern p = Pattern
                        .compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$");
                // Only the register and bind flows require the agreement checkbox;
                // isSelectProtocol starts true, so this only blocks after the user unticks it.
                if (name.equals("注册") || name.equals("绑定手机号码")) {
                    if (!isSelectProtocol) {
                        ToastUtils.a(a_4, "请阅读并同意《用户注册协议》");
                        break;

                    }
                }

                phoneMatcher = p.matcher(et_shojihao.getText().toString());
                //验证6位数验证码
                if (et_yanzhengma.getText().toString().length() == 6 && phoneMatcher.matches() && isfasong) {//判断验证码是否为6位数并且手机号是否合法
                    if (function1.equals("login")) {
                        //登录接口
                        loginByPhone();
                    } else if (function1.equals("bind")) {//绑定微信账号
                        // A bind password under 6 characters stops here silently; the visible hint
                        // for it is only shown when requesting a code.
                        if (etMima.getText().toString().length() < 6) {
                            break;
                        }
                        verifySmsCode();//验证验证码是否正确
                    } else {
                        verifySmsCode();//验证验证码是否正确
                    }
                } else {
                    break;
                }
                break;
            case R.id.et_huoqu://发送验证码
                Pattern p1 = Pattern
                        .compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$");
                phoneMatcher = p1.matcher(et_shojihao.getText().toString());
                if (phoneMatcher.matches()) {
                    // For binding, the password is checked before any code is requested, so the
                    // user sees the length hint before waiting for an SMS.
                    if(function1.equals("bind"))
                    {
                        if(etMima.getText().toString().length()<6)
                        {
                            tv_tishi2.setVisibility(View.VISIBLE);
                            tv_tishi2.setText("请输入6位以上的密码");
                            break;
                        }
                    }
                    // Blocks repeated requests: the gate is closed right after posting, before any
                    // response arrives.
                    if (ishuoqujiahigith) {
                        // Old and new number flows use the change-code request that carries the
                        // stored token and user_id; all other flows use the plain send.
                        if(function1.equals("old")||function1.equals("new")){
                            sendChangeSmsCode();
                        }else {
                            sendSmsCode();
                        }
                        ishuoqujiahigith = false;

                    }

                } else {

                    tv_tishi2.setVisibility(View.VISIBLE);
                    tv_tishi2.setText("请输入正确的手机号");
                }
                break;
            case R.id.img_select:
                // Flips the agreement state and swaps the image between the green and grey radio
                // drawables to match.
                isSelectProtocol = !isSelectProtocol;
                img_select.setImageDrawable(getResources().getDrawable(isSelectProtocol ? R.mipmap.danxuan_lv : R.mipmap.danxuan_hui));
                break;
            case R.id.tv_xieyi:
                Bundle bundle = new Bundle();
                bundle.putString("name", "用户协议");
                a(a_4, WebActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    /**
     * Seconds left before another code may be requested; reset to 60 whenever the countdown stops.
     */
    int countdownSeconds = 60;
    /**
     * Created with the activity on the main thread, so countdownTask runs on the UI thread and may
     * update et_huoqu directly.
     */
    Handler handler = new Handler();
    Matcher phoneMatcher;
    boolean isSelectProtocol = true;

    /**
     * Each run reschedules itself first, then ticks. The first tick, 1 s after a successful send,
     * shows "59S", and the sixtieth shows "0S". The next run resets the count and text and reopens
     * the gate, about 61 s after the send.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(countdownTask, 1000);
            if (countdownSeconds > 0) {
                countdownSeconds--;
                et_huoqu.setText(countdownSeconds + "S");
            } else {
                countdownSeconds = 60;
                et_huoqu.setText("获取验证码");
                // Removes the repost made at the top of this run; without it the task would keep
                // firing every second after resetting.
                handler.removeCallbacks(countdownTask);
                ishuoqujiahigith = true;
            }
        }
    };

    //发送验证码
    public void sendSmsCode() {
        // Sends the number with function1; only a success response starts the countdown and allows
        // confirming.
        HttpUtils.post(new RequestBuilder(a_4).a(et_shojihao.getText().toString(), function1), new HttpCallback() {
            @Override
            public void a(Object data) {
                isfasong = true;
                handler.postDelayed(countdownTask, 1000);
                tv_tishi2.setVisibility(View.VISIBLE);
                // substring(7, 11) takes the last four digits of an 11-digit number, so
                // 13812345678 shows 5678.
                tv_tishi2.setText("已像您尾号" + et_shojihao.getText().toString().substring(7, 11) + "的手机发送短信验证码，请输入后完成验证");
            }

            @Override
            public void a(String msg) {
                ToastUtils.a(a_4, msg);
                countdownSeconds = 60;
                et_huoqu.setText("获取验证码");
                handler.removeCallbacks(countdownTask);
                ishuoqujiahigith = true;
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void a() {
                ShoJiYanZhengActivity.this.b();
            }

            @Override
            public void b() {
                ShoJiYanZhengActivity.this.c();
            }

            @Override
            public void c() {/*不处理*/ }


            @Override
            public void a(String msg, int i) {
                ShoJiYanZhengActivity.this.a(i, msg);
                countdownSeconds = 60;
                et_huoqu.setText("获取验证码");
                handler.removeCallbacks(countdownTask);
                ishuoqujiahigith = true;
            }
        });

    }

    //发送验证码
        public void sendChangeSmsCode() {
            // Same as sendSmsCode but includes the stored token and user_id, which default to
            // empty strings when nothing is saved.
            HttpUtils.post(new RequestBuilder(a_4).c(SpUtils.b("token", ""), SpUtils.b("user_id", ""), et_shojihao.getText().toString(),function1), new HttpCallback() {
                @Override
                public void a(Object data) {
                    // If the activity is already finishing, the response is ignored and isfasong
                    // stays false.
                    if (!a_4.isFinishing()) {
                        handler.postDelayed(countdownTask, 1000);
                        tv_tishi2.setVisibility(View.VISIBLE);
                        tv_tishi2.setText("已像您尾号" + et_shojihao.getText().toString().substring(7, 11) + "的手机发送短信验证码，请输入后完成验证");
                        isfasong = true;
                    }

                }

                @Override
                public void a(String msg) {
                    ToastUtils.a(a_4, msg);
                    countdownSeconds = 60;
                    et_huoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);
                    ishuoqujiahigith = true;
                    Log.i("xxxx", "onError: " + msg);
                }

                @Override
                public void a() {
                    ShoJiYanZhengActivity.this.b();
                }

                @Override
                public void b() {
                    ShoJiYanZhengActivity.this.c();
                }

                @Override
                public void c() {/*不处理*/ }


                @Override
                public void a(String msg, int i) {
                    ShoJiYanZhengActivity.this.a(i, msg);
                    countdownSeconds = 60;
                    et_huoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);
                    ishuoqujiahigith = true;
                }
            });

    }
//验证验证码是否正确
    public void verifySmsCode() {
        // Sends number, function1 and the typed code. On success it stops the countdown and routes
        // by function1.
        HttpUtils.post(new RequestBuilder(a_4).a(et_shojihao.getText().toString(), function1, et_yanzhengma.getText().toString()), new HttpCallback() {
            @Override
            public void a(Object data) {
                if (!a_4.isFinishing()) {
                    countdownSeconds = 60;
                    et_huoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);
                    ishuoqujiahigith = true;
                    // The old-number flow reopens this activity in the new-number flow and hands
                    // it "oldmobile", which submitNewMobile later reads from that instance's
                    // intent.
                    if (function1.equals("old")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "新手机号");
                        bundle.putString("oldmobile", et_shojihao.getText().toString());
                        ShoJiYanZhengActivity.this.a(a_4, ShoJiYanZhengActivity.class, bundle);
                    } else if (function1.equals("new")) {
                        submitNewMobile();
                    } else if(function1.equals("bind"))
                    {
                        // The bind flow expects the WeChat profile in the serializable "wxdata"
                        // extra of this activity's intent.
                        bindWxAccount((WxUserInfoModel) getIntent().getSerializableExtra("wxdata"));
                    }else{
                        // Register, change-password and forgot-password flows continue to
                        // XiuGaiMiMaActivity with the verified phone and code.
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", et_shojihao.getText().toString());
                        bundle.putString("code", et_yanzhengma.getText().toString());
                        bundle.putString("name", name);
                        AppManager.a().b();
                        ShoJiYanZhengActivity.this.a(a_4, XiuGaiMiMaActivity.class, bundle);
                    }
                }
            }

            // A wrong code only shows the message; the countdown keeps running, so the user can
            // correct the code and confirm again.
            @Override
            public void a(String msg) {
                ToastUtils.a(a_4, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void a() {
                ShoJiYanZhengActivity.this.b();
            }

            @Override
            public void b() {
                ShoJiYanZhengActivity.this.c();
            }

            @Override
            public void c() {/*不处理*/ }


            @Override
            public void a(String msg, int i) {
                ShoJiYanZhengActivity.this.a(i, msg);
            }
        });

    }


    @Override
    public void h() {
    }

    @Override
    protected void onDestroy() {
        // Stops the pending tick so countdownTask does not keep posting itself and touching views
        // after the screen is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    /**
     * Registers or binds an account from the WeChat profile plus the typed number and password,
     * then stores the returned login state.
     */
    public void bindWxAccount(final WxUserInfoModel userInfo) {
        String openid = userInfo.getOpenid();
        // unionid is always sent as an empty string.
        String unionid = "";
        String nickname = userInfo.getNickname();
        // A profile sex of 0 is sent as "1" and any other value as "2", so both 1 and 2 become
        // "2".
        String sex = userInfo.getSex() == 0 ? "1" : "2";
        String avatar = userInfo.getHeadimgurl();
        String device = "android_V1.0";
        String device_id = LoginUtils.a(a_4);
        String platform = "android";
        String mobile = et_shojihao.getText().toString();
        String pwd = etMima.getText().toString();
        HttpUtils.post(new RequestBuilder(a_4).a(openid, unionid, nickname, sex, avatar,
                device, device_id, platform, mobile, pwd)
                , new HttpCallback() {
                    @Override
                    public void a(Object data) {
                        if (!a_4.isFinishing()) {
                            // The success payload is cast to JsonResult and its data to
                            // LoginModel; is_login, user_id and token are saved through SpUtils
                            // for later requests.
                            LoginModel loginModel = (LoginModel) ((JsonResult) data).getData();
                            //记录登陆状态
                            SpUtils.a("is_login", true);
                            SpUtils.a("user_id", "" + loginModel.getUser_id());
                            SpUtils.a("token", "" + loginModel.getAccess_token());
                            b.d("group_id");
                            b.d("jlcache_userinfo");
                            AppManager.a().c(MainActivity.class);
                            AppManager.a().b();
                        }
                    }

                    @Override
                    public void a(String msg) {
                        ToastUtils.a(a_4, msg);
                        Log.i("xxxx", "onError: " + msg);
                    }

                    @Override
                    public void a() {
                        ShoJiYanZhengActivity.this.b();
                    }

                    @Override
                    public void b() {
                        ShoJiYanZhengActivity.this.c();
                    }

                    // Only this request retries through c(): it calls f() and hands a
                    // RetryCallback that repeats bindWxAccount with the same profile.
                    @Override
                    public void c() {
                        f();
                        ShoJiYanZhengActivity.this.a(new RetryCallback() {
                            @Override
                            public void a() {
                                bindWxAccount(userInfo);
                            }
                        });
                    }

                    @Override
                    public void a(String msg, int i) {
                        ShoJiYanZhengActivity.this.a(i, msg);
                    }
                });
    }

    /**
     * Sends the stored token and user_id, the old number from the "oldmobile" extra set by the
     * old-number flow, and the new number from the field.
     */
    public void submitNewMobile() {

        HttpUtils.post(new RequestBuilder(a_4).d(SpUtils.b("token", ""), SpUtils.b("user_id", ""), getIntent().getStringExtra("oldmobile"), et_shojihao.getText().toString()), new HttpCallback() {
            @Override
            public void a(Object data) {
                if (!a_4.isFinishing()) {
                    countdownSeconds = 60;
                    et_huoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);
                    ishuoqujiahigith = true;
                    AppManager.a().b(ShoJiYanZhengActivity.class);
                    AppManager.a().b();
                }
            }

            @Override
            public void a(String msg) {
                ToastUtils.a(a_4, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void a() {
                ShoJiYanZhengActivity.this.b();
            }

            @Override
            public void b() {
                ShoJiYanZhengActivity.this.c();
            }

            @Override
            public void c() {
            }

            @Override
            public void a(String msg, int i) {
                ShoJiYanZhengActivity.this.a(i, msg);
            }
        });
    }

    /**
     * Logs in with number, code, platform "android" and the device id from LoginUtils, without a
     * separate verifySmsCode step.
     */
    public void loginByPhone() {

        HttpUtils.post(new RequestBuilder(a_4).b(et_shojihao.getText().toString(), et_yanzhengma.getText().toString(), "android", LoginUtils.a(a_4)), new HttpCallback() {
            @Override
            public void a(Object data) {
                if (!a_4.isFinishing()) {
                    countdownSeconds = 60;
                    et_huoqu.setText("获取验证码");
                    handler.removeCallbacks(countdownTask);
                    ishuoqujiahigith = true;
                    // The success payload is cast to JsonResult and its data to LoginModel;
                    // is_login, user_id and token are then saved through SpUtils.
                    LoginModel loginModel = (LoginModel) ((JsonResult) data).getData();
                    //记录登陆状态
                    SpUtils.a("is_login", true);
                    SpUtils.a("user_id", "" + loginModel.getUser_id());
                    SpUtils.a("token", "" + loginModel.getAccess_token());
                    b.d("group_id");
                    b.d("jlcache_userinfo");
                    Intent intent = getIntent();
                    // Sets result code 10086 with the launching intent before leaving, so the
                    // activity that started this one can tell that the login succeeded.
                    a_4.setResult(10086, intent);
                    AppManager.a().b();
                    AppManager.a().b(LoginActivity.class);
                }
            }

            @Override
            public void a(String msg) {
                ToastUtils.a(a_4, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void a() {
                ShoJiYanZhengActivity.this.b();
            }

            @Override
            public void b() {
                ShoJiYanZhengActivity.this.c();
            }

            @Override
            public void c() {

            }

            @Override
            public void a(String msg, int i) {
                ShoJiYanZhengActivity.this.a(i, msg);
            }
        });
    }
}
