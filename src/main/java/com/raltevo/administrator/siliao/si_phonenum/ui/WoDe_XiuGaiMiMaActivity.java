/*
 * Screen where the user types a password twice and submits it for one of four flows, chosen by the
 * "name" intent extra: registration, password change, reset after a forgotten password, or
 * registration with Weixin user data and a phone number. onCreate sets mode and the labels, then
 * makes the activity the text watcher for both fields. onTextChanged re-validates after every edit
 * and keeps passwordValid and the hint text current. onClick submits only while passwordValid
 * holds and routes by mode to one of four POST methods. Each method reads phone, and code where
 * used, from the intent and reacts to the errCode of the JSON reply.
 */
package com.raltevo.administrator.siliao.si_phonenum.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.raltevo.administrator.siliao.si_me.ui.WodezhanghuActivity;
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

/**
 *  修改密码
 */

public class WoDe_XiuGaiMiMaActivity extends BaseActivity  implements TextWatcher{

    // 返回
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    // 标题
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    // 第一个EditText
    @Bind(R.id.et_2)
    EditText et_2;
    // 第二个EditText
    @Bind(R.id.et_3)
    EditText et_3;
    // 提交按钮
    @Bind(R.id.btn_tijiao)
    Button btn_tijiao;
    // 提示文字
    @Bind(R.id.tv_wode_xiugaimima)
    TextView tvWodeXiugaimima;

    /**
     * Written only by onTextChanged, and true only while both fields are non-empty, fit the
     * pattern and are equal. It starts false, so submit does nothing before the first edit.
     */
    boolean passwordValid=false;
    // 1 为注册  2 为修改密码   3 为忘记密码重置  4 为绑定手机号码
    int mode=0;

    @Override
    public void bindViews() {
        // The @Bind fields are resolved against this layout, so its ids must match the ones bound
        // below.
        setContentView(R.layout.activity_wode_xiugaimima);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields. titleTitleTxt, et_2 and btn_tijiao are used in the branches
        // below, so this call must come first.
        ButterKnife.bind(this);

        // 判读走那个界面
        if (getIntent().getStringExtra("name")!=null && getIntent().getStringExtra("name").equals("注册")){
            // Each branch re-reads the "name" extra and null-checks it before equals. Modes 1 and
            // 4 show the same title and hint and differ only in the request sent on submit.
            titleTitleTxt.setText("设置密码");
            et_2.setHint("密码");
            mode=1;
        }else if (getIntent().getStringExtra("name")!=null && getIntent().getStringExtra("name").equals("修改密码")){
            titleTitleTxt.setText("修改密码");
            et_2.setHint("新密码");
            mode=2;
        }else if (getIntent().getStringExtra("name")!=null && getIntent().getStringExtra("name").equals("忘记密码")){
            titleTitleTxt.setText("忘记密码");
            et_2.setHint("新密码");
            // Only the forgotten-password flow relabels the submit button.
            btn_tijiao.setText("确认重置");
            mode=3;
        }else if (getIntent().getStringExtra("name")!=null && getIntent().getStringExtra("name").equals("绑定手机号码")){
            titleTitleTxt.setText("设置密码");
            et_2.setHint("密码");
            mode=4;
        }
        // mode stays 0 when the extra is absent or matches none of the four labels; onClick then
        // ignores submit.
        setStatusBarStyle(0);
        // 添加TextWatcher监听
        et_2.addTextChangedListener(this);
        et_3.addTextChangedListener(this);
    }

    @Override
    @OnClick({ R.id.ll_back, R.id.btn_tijiao  })
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ll_back:
                // Back closes the top activity on ActivityStack, not necessarily by calling finish
                // on this instance.
                ActivityStack.getInstance().finishLastActivity();
                break;
            // 提交
            case R.id.btn_tijiao:
                // Nothing is sent while validation fails or mode is 0; the reason is already shown
                // in tvWodeXiugaimima by onTextChanged.
                if (passwordValid){
                    if (mode==1){
                        submitRegister();
                    }else if (mode==2){
                        submitChangePassword();
                    }else if (mode==3){
                        submitResetPassword();
                    }else if (mode==4){
                        // The Serializable "wxdata" extra must be present for mode 4, since
                        // registerWithWeixin reads its fields directly.
                        registerWithWeixin((WxUserInfoModel)getIntent().getSerializableExtra("wxdata"));
                    }
                }
                break;
            default:
                break;
        }
    }

    // 注册
    public void submitRegister() {
        // When checkNetwork reports no connection, no dialog is shown and no request is made.
        if (checkNetwork()) {
            showLoadingDialog("正在注册");
                               //新建参数对象存放要传递的参数
                               RequestParams params = HttpHelper.createParams();
                               // This flow sends both fields, as password and repassword; the
                               // others send only et_2.
                               params.addBodyParameter("phone", getIntent().getStringExtra("phone"));
                               params.addBodyParameter("password", et_2.getText().toString());
                               params.addBodyParameter("repassword", et_3.getText().toString());
                               params.addBodyParameter("source",  "android_V1.0");
                               //调用post方法传递参数
                               HttpHelper.post("https://www.chatapp.example/api/user/register", params, new RequestCallBack<String>() {
                                   //请求成功时回调
                                   @Override
                                   public void onSuccess(ResponseInfo<String> responseData) {
                                       String result = responseData.result;
                                       LogUtils.error("CompanyDetailActivity", result);

                                       // errCode 0 marks the dialog as success and closes the top
                                       // activity. Any other code shows the failure dialog and the
                                       // server message in a toast.
                                       JsonResult jsonResult = JsonResult.getJsonResult(result);
                                       switch (jsonResult.getErrCode()){
                                           case 0:     //注册成功
                                               updateDialogWithResult(true, "注册成功",
                                                       0);
                                               ActivityStack.getInstance().finishLastActivity();
                                               break;
                                           default:
                                               updateDialogWithResult(false, "注册失败",
                                                       2000);
                                               ToastUtils.showToast(activity,""+jsonResult.getMessage());
                                               break;
                                       }

                                   }
                                   //请求失败时回调
                                   @Override
                                   public void onFailure(HttpException error, String msg) {
                                       // A transport failure only updates the dialog; no toast is
                                       // shown here.
                                       updateDialogWithResult(false, "注册失败",
                                               2000);
                                   }
                               });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reset first, so every branch below that finds a problem leaves submit disabled.
        passwordValid=false;

        // 首先判断输入的是否是数字或者字母
        Pattern pattern = Pattern.compile("[0-9a-zA-Z]{6,12}");

        // matches() needs the whole text to fit [0-9a-zA-Z]{6,12}. For example "abc123" passes,
        // while "abc12" (five characters), "abc_123" and any 13-character string fail.
        Matcher m = pattern.matcher(et_2.getText().toString());
        Matcher m_2 = pattern.matcher(et_3.getText().toString());

        // Checks run in order, and only the first failing one is shown: empty first field, empty
        // second field, pattern, then equality. For example, et_2 "abc123" with et_3 "abc12" shows
        // the pattern message, not the mismatch one.
        if (TextUtils.isEmpty(et_2.getText())){
            tvWodeXiugaimima.setText("新密码不能为空");
        }else  if (TextUtils.isEmpty(et_3.getText())){
            tvWodeXiugaimima.setText("确认密码不能为空");
        }else if ((m.matches()&&m_2.matches())==false){
            tvWodeXiugaimima.setText("密码只能为6-12位数字或字母");
        }else if (!et_3.getText().toString().equals(et_2.getText().toString())){
            tvWodeXiugaimima.setText("新密码两次输入不一致");
        }else {
            // All checks passed, so the hint is cleared and submit is enabled.
            tvWodeXiugaimima.setText("");
            passwordValid=true;
        }
    }

    /**
     * 修改密码
     */
    public void submitChangePassword() {
        // Without a connection it returns without showing a dialog or sending anything.
        if (((BaseActivity) activity).checkNetwork()) {
            showLoadingDialog("正在修改密码");
                    //新建参数对象存放要传递的参数
                   RequestParams params = HttpHelper.createParams();
                   // token and user_id fall back to an empty string when nothing is stored under
                   // those keys.
                   params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                   params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                   // Only et_2 is sent; et_3 serves just the local equality check.
                   params.addBodyParameter("newpassword", et_2.getText().toString());
                   params.addBodyParameter("phone",getIntent().getStringExtra("phone"));
                   // phone and code come from the intent that started this screen.
                   params.addBodyParameter("code",getIntent().getStringExtra("code"));

                   //调用post方法传递参数
                   HttpHelper.post("https://www.chatapp.example/api/member/edit_pw", params, new RequestCallBack<String>() {
                       //请求成功时回调
                       @Override
                       public void onSuccess(ResponseInfo<String> responseData) {
                           String result = responseData.result;
                           LogUtils.error("CompanyDetailActivity", result);

                           JsonResult jsonResult = JsonResult.getJsonResult(result);
                           switch (jsonResult.getErrCode()){
                               case 0:     //修改成功
                                   updateDialogWithResult(true, "修改密码成功",
                                           0);
                                   // 跳转登录界面
                                   startActivityWithTitle(activity,LoginActivity.class);
                                   // After opening LoginActivity, this closes the top activity and
                                   // every WodezhanghuActivity instance, then stores is_login as
                                   // false.
                                   ActivityStack.getInstance().finishLastActivity();
                                   ActivityStack.getInstance().finishActivitiesOf(WodezhanghuActivity.class);
                                   PreferenceUtils.putBoolean("is_login", false);
                                   break;

                               case 1007:
                                   // Codes 1007, 1008 and 1009 each pass their own code to
                                   // handleLoginError; this method does not update the dialog for
                                   // them.
                                   handleLoginError(activity,1007);
                                   break;

                               case 1008:
                                   handleLoginError(activity,1008);
                                   break;

                               case 1009:
                                   handleLoginError(activity,1009);
                                   break;

                               // 刷新token后重新提交
                               case 2001:
                                   // Calls refreshToken and installs refreshListener, whose
                                   // callback runs submitChangePassword again. The retry re-reads
                                   // the token from preferences and shows a new loading dialog.
                                   refreshToken();
                                   refreshListener = new TokenRefreshListener() {
                                       @Override
                                       public void onTokenRefreshed() {
                                           submitChangePassword();
                                       }
                                   };
                                   break;

                               default:
                                   updateDialogWithResult(false, "修改密码失败",
                                           2000);
                                   // Any other errCode shows the failure dialog and the server's
                                   // message.
                                   ToastUtils.showToast(activity,""+jsonResult.getMessage());
                                   break;
                           }

                       }
                       //请求失败时回调
                       @Override
                       public void onFailure(HttpException error, String msg) {
                           updateDialogWithResult(false, "修改密码失败",
                                   2000);
                       }
                   });
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 忘记密码 修改密码
     */
    public void submitResetPassword() {
        // Like the other submit methods, this does nothing when checkNetwork fails.
        if (((BaseActivity) activity).checkNetwork()) {
            showLoadingDialog("正在设置密码");
            //新建参数对象存放要传递的参数
            RequestParams params = HttpHelper.createParams();
            // Sends et_2 as password together with the intent's phone and code; no token or
            // user_id is sent in this flow.
            params.addBodyParameter("password", et_2.getText().toString());
            params.addBodyParameter("phone",getIntent().getStringExtra("phone"));
            params.addBodyParameter("code",getIntent().getStringExtra("code"));
            //调用post方法传递参数
            HttpHelper.post("https://www.chatapp.example/api/user/forget", params, new RequestCallBack<String>() {
                //请求成功时回调
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String result = responseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch (jsonResult.getErrCode()){
                        case 0:     //重置成功
                            updateDialogWithResult(true, "设置密码成功",
                                    0);
                            // On success it closes the top activity. A non-zero errCode shows the
                            // server message before the failure dialog.
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        default:
                            ToastUtils.showToast(activity,""+jsonResult.getMessage());
                            updateDialogWithResult(false, "设置密码失败",
                                    2000);
                            break;
                    }
                }
                //请求失败时回调
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Unlike the registration and change flows, a transport failure here also
                    // shows a toast.
                    ToastUtils.showToast(activity,"操作失败");
                    updateDialogWithResult(false, "设置密码失败",
                            2000);
                }
            });
        }
    }

    /**
     * Registers using wxData plus the intent's phone and the entered password. On success it
     * stores the login state and closes the screens above MainNewActivity.
     */
    public void registerWithWeixin(WxUserInfoModel wxData) {

        if (((BaseActivity) activity).checkNetwork()) {

            showLoadingDialog("正在设置密码");
                   //新建参数对象存放要传递的参数
                   RequestParams params = HttpHelper.createParams();
                   params.addBodyParameter("openid", wxData.getOpenid());
                   params.addBodyParameter("nickname", wxData.getNickname());
                   // sex 0 is sent as "1"; every other value, for example 1 or 2, is sent as "2".
                   params.addBodyParameter("sex",  wxData.getSex()==0? "1" : "2");
                   params.addBodyParameter("headimgurl", wxData.getHeadimgurl());
                   params.addBodyParameter("source","android_V1.0");
                   // client_id is taken from LoginUtils for this activity; grant_type is always
                   // "android" here.
                   params.addBodyParameter("client_id", LoginUtils.getClientId(activity));
                   params.addBodyParameter("grant_type", "android");
                   params.addBodyParameter("phone", getIntent().getStringExtra("phone"));
                   params.addBodyParameter("password", et_2.getText().toString());
                   //调用post方法传递参数
                   HttpHelper.post("https://www.chatapp.example/api/user/weixinRegister", params, new RequestCallBack<String>() {
                       //请求成功时回调
                       @Override
                       public void onSuccess(ResponseInfo<String> responseData) {
                           // Unlike the other flows, the raw reply is not logged here.
                           String result = responseData.result;

                           JsonResult jsonResult = JsonResult.getJsonResult(result);
                           switch (jsonResult.getErrCode()) {
                               case 0:
                                   updateDialogWithResult(true, "绑定成功",
                                           1000);

                                   LoginModel model = JsonUtils.parseObject(jsonResult.getData(), LoginModel.class);
                                   // The success dialog is updated twice: first with "绑定成功" and
                                   // 1000, then with "登录成功" and 0.
                                   updateDialogWithResult(true, "登录成功",
                                           0);

                                   // is_login, user_id and token are written here, and
                                   // submitChangePassword later reads user_id and token for its
                                   // request.
                                   PreferenceUtils.putBoolean("is_login", true);
                                   PreferenceUtils.putString("user_id", model.getUser_id() + "");
                                   PreferenceUtils.putString("token", model.getAccess_token() + "");

                                   // Closes every activity except MainNewActivity instances, then
                                   // closes the top one.
                                   ActivityStack.getInstance().finishActivitiesExcept(MainNewActivity.class);
                                   ActivityStack.getInstance().finishLastActivity();
                                   break;

                               case 1007:
                                   handleLoginError(activity,1007);
                                   break;

                               case 1008:
                                   handleLoginError(activity,1008);
                                   break;

                               case 1009:
                                   handleLoginError(activity,1009);
                                   break;

                               // errCode 1000 gets its own fixed toast instead of the server
                               // message.
                               case 1000:
                                   updateDialogWithResult(false, "设置密码失败",
                                           2000);
                                   ToastUtils.showToast(activity,"该手机以绑定微信号");
                                   break;

                               default:
                                   updateDialogWithResult(false, "设置密码失败",
                                           2000);
                                   ToastUtils.showToast(activity,""+jsonResult.getMessage());
                                   break;

                           }
                       }

                       //请求失败时回调
                       @Override
                       public void onFailure(HttpException error, String msg) {
                           // A transport failure only updates the dialog, as in the registration
                           // flow.
                           updateDialogWithResult(false, "设置密码失败",
                                   2000);
                       }
                   });
        }
    }
}
