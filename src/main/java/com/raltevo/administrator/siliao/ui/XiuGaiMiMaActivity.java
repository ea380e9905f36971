/*
 * Screen where the user types a password twice and submits it with one of four server requests.
 * onCreate picks the request from the intent's "name" extra, stores it in mode, adjusts the title,
 * hint and button text to match, and makes the activity the text watcher of both inputs. Every
 * edit runs onTextChanged, which revalidates the pair, writes the reason for refusal into tv_tishi
 * and sets canSubmit. onClick sends the request only while canSubmit is true. Each request shows
 * loading around the call, toasts errors and closes the screen on success.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class XiuGaiMiMaActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.et_2)
    EditText et_2;
    @Bind(R.id.et_3)
    EditText et_3;
    @Bind(R.id.btn_tijiao)
    Button btn_tijiao;
    @Bind(R.id.tv_tishi)
    TextView tv_tishi;

    /**
     * Kept current by onTextChanged and true only while both inputs pass every check. It starts
     * false so that an untouched form cannot submit.
     */
    boolean canSubmit = false;

    int mode = 0;//1.注册 2.修改密码 3.忘记密码 4.绑定手机号码
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_xiugaimima);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the branches below, which write to et_2 and btn_tijiao through the bound
        // fields.
        ButterKnife.bind(this);
        // When the extra is missing or matches none of the four values, no branch runs and mode
        // stays 0, so onClick never calls a submit method.
        if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("注册")) {
            setTitleText("设置密码");
            et_2.setHint("密码");
            mode = 1;
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("修改密码")) {
            setTitleText("修改密码");
            et_2.setHint("新密码");
            mode = 2;
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("忘记密码")) {
            setTitleText("忘记密码");
            et_2.setHint("新密码");
            btn_tijiao.setText("确认重置");
            mode = 3;
        } else if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("绑定手机号码")) {
            setTitleText("设置密码");
            et_2.setHint("密码");
            mode = 4;
        }
        setBackIcon(0);
        // Both inputs share this watcher, so editing either one rechecks the pair; otherwise
        // changing only the confirmation would leave canSubmit stale.
        et_2.addTextChangedListener(this);
        et_3.addTextChangedListener(this);
    }


    @OnClick({
            R.id.btn_tijiao,

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // While canSubmit is false the tap does nothing; tv_tishi already shows the
                // reason.
                if (canSubmit) {
                    if (mode == 1) {
                        submitSetPassword();
                    } else if (mode == 2) {
                        submitUpdatePassword();
                    } else if (mode == 3) {
                        submitForgetPassword();

                    } else if (mode == 4) {
                        // The bind request needs the profile object passed in as the serializable
                        // "wxdata" extra.
                        submitWxBind((WxUserInfoModel) getIntent().getSerializableExtra("wxdata"));
                    }
                }
                break;
            default:
                break;
        }
    }


    public void submitSetPassword() {
        // Sends the phone extra, both typed passwords and a fixed client version string.
        HttpUtils.post(new RequestBuilder(activity).setPassword(getIntent().getStringExtra("phone"), et_2.getText().toString(), et_3.getText().toString(), "android_V1.0"), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {

                AppManager.getInstance().finishCurrentActivity();

            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            // Left empty, so in this mode a retry signal shows no error view, unlike the update
            // and bind requests.
            @Override
            public void onRetry() {

            }

            @Override
            public void onFailure(String msg, final int code) {
                handleFailure(code, msg);
            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reset first so that any failing branch below leaves submission blocked; only the last
        // branch turns it back on.
        canSubmit = false;
        // With matches() the whole text must be digits or letters only. For
        // example, "123a" matches and "12-a" does not.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z]*");
        // The charSequence argument is ignored and both fields are read directly, because the
        // event may come from either input.
        Matcher m = pattern.matcher(et_2.getText().toString());
        Matcher n = pattern.matcher(et_3.getText().toString());
        // Checks run in order and the first failure wins: empty password, empty confirmation,
        // characters or length, then mismatch. Length is tested on et_2 only, but the mismatch
        // check forces et_3 to the same text. For example, "abc12" in both stops at the length
        // rule (5 < 6). "abc123" with "abc124" stops at the mismatch. "abc123" twice clears the
        // hint and enables submit.
        if (TextUtils.isEmpty(et_2.getText())) {
            tv_tishi.setText("新密码不能为空");
        } else if (TextUtils.isEmpty(et_3.getText())) {
            tv_tishi.setText("确认密码不能为空");
        } else if (!m.matches() || !n.matches() || et_2.getText().length() < 6 || et_2.getText().length() > 12) {
            tv_tishi.setText("密码只能为6-12位数字或字母");
        } else if (!et_3.getText().toString().equals(et_2.getText().toString())) {
            tv_tishi.setText("新密码两次输入不一致");
        } else {
            tv_tishi.setText("");
            canSubmit = true;
        }
    }


    public void submitUpdatePassword() {
        // Authenticates with the token and user id saved in SpUtils, which fall back to empty
        // strings. It also sends the phone and code extras of the starting intent.
        HttpUtils.post(new RequestBuilder(activity).updatePassword(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), et_2.getText().toString(), getIntent().getStringExtra("phone"), getIntent().getStringExtra("code")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // After a successful change the saved login flag is cleared and the login screen
                // opens, so the user must sign in again.
                openActivity(activity, LoginActivity.class);
                AppManager.getInstance().finishCurrentActivity();
                SpUtils.putBoolean("is_login", false);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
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
            public void onRetry() {
                // Shows the error view and registers a retry that calls this method again,
                // rereading the inputs and stored credentials at that moment.
                showErrorView();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        submitUpdatePassword();
                    }
                });
            }

            @Override
            public void onFailure(String msg, final int code) {
                handleFailure(code, msg);
            }
        });

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void submitForgetPassword() {
        // Sends only the new password with the phone and code extras; no stored token or user id
        // is used.
        HttpUtils.post(new RequestBuilder(activity).resetPassword(et_2.getText().toString(), getIntent().getStringExtra("phone"), getIntent().getStringExtra("code")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                AppManager.getInstance().finishCurrentActivity();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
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
            public void onRetry() {

            }

            @Override
            public void onFailure(String msg, final int code) {
                handleFailure(code, msg);
            }
        });

    }

    public void submitWxBind(final WxUserInfoModel wxUserInfo) {
        String openid = wxUserInfo.getOpenid();
        String unionid = wxUserInfo.getUnionid();
        String nickname = wxUserInfo.getNickname();
        // Maps the profile's sex value to the string the request uses: 0 becomes "1", and any
        // other value, such as 1 or 2, becomes "2".
        String sex = wxUserInfo.getSex() == 0 ? "1" : "2";
        String headimgurl = wxUserInfo.getHeadimgurl();
        String dev_id = LoginUtils.getDeviceId(activity);
        String phone = getIntent().getStringExtra("phone");
        String pwd = et_2.getText().toString();
        // Besides the profile fields, the request carries the device id, the phone extra and the
        // typed password, plus fixed client version and platform strings.
        HttpUtils.post(new RequestBuilder(activity).wxBindPhone(openid, unionid, nickname, sex, headimgurl, "android_V1.0", dev_id, "android", phone, pwd), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback can arrive after the user has left. If the activity is finishing,
                // nothing is saved and no screen is closed.
                if (activity.isFinishing()) {
                    return;
                }
                // Assumes the result is a JsonResult whose data is a LoginModel. Concatenating
                // with "" turns the id and token into the strings saved below.
                JsonResult json = (JsonResult) result;
                LoginModel loginModel = (LoginModel) json.getData();
                SpUtils.putBoolean("is_login", true);
                SpUtils.putString("user_id", loginModel.getUser_id() + "");
                SpUtils.putString("token", loginModel.getAccess_token() + "");
                // Closes MainActivity through AppManager as well as this screen.
                AppManager.getInstance().finishActivity(MainActivity.class);
                AppManager.getInstance().finishCurrentActivity();


            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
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
            public void onRetry() {
                // Retry reuses the same profile object but rereads the phone extra and the typed
                // password.
                showErrorView();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        submitWxBind(wxUserInfo);
                    }
                });
            }

            @Override
            public void onFailure(String msg, final int code) {
                handleFailure(code, msg);
            }
        });
    }

}
