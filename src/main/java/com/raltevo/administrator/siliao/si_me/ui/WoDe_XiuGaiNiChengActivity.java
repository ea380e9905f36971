/*
 * Lets the user change either the real name or the nickname on one screen. onCreate picks the mode
 * from the "name" extra, records it in isRealName and fieldLabel, and fills the title, prefill,
 * hint and tip from it. Tapping submit runs a character check in onClick, then submitProfileChange
 * posts a one-key JSON object to the member operation endpoint. The response callback calls
 * finishLastActivity on code 0, refreshes the token and retries the same call on code 2001, and
 * otherwise shows the server message.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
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
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import org.json.JSONObject;

public class WoDe_XiuGaiNiChengActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.et_wode_xiugainicheng)
    EditText etWodeXiugainicheng;
    @Bind(R.id.bt_wode_xiugainicheng)
    Button   btWodeXiugainicheng;
    @Bind(R.id.tv_wode_xiugainicheng)
    TextView tvWodeXiugainicheng;
    /**
     * Chooses the server key: true sends realname, false sends nickname.
     */
    boolean isRealName;
    /**
     * Label used in the tip, toasts and dialog messages; it is set only in onCreate.
     */
    String  fieldLabel;

    /**
     * Supplies the layout whose ids the ViewBinder looks up.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_xiugainicheng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the setText calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);

        // Only an exact "修改姓名" value selects real-name mode, prefilled from "uname". Any other
        // value, including a missing extra, selects nickname mode and prefills the field with that
        // "name" value itself.
        if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").equals("修改姓名")) {
            titleTitleTxt.setText("修改姓名");
            fieldLabel = "姓名";
            etWodeXiugainicheng.setText(getIntent().getStringExtra("uname"));
            etWodeXiugainicheng.setHint("请输入新的姓名");
            isRealName = true;
        } else {
            titleTitleTxt.setText("修改昵称");
            fieldLabel = "昵称";
            etWodeXiugainicheng.setText(getIntent().getStringExtra("name"));
            etWodeXiugainicheng.setHint("请输入新的昵称");
            isRealName = false;
        }
        tvWodeXiugainicheng.setText("提示：" + fieldLabel + "长度为2-10个字符，禁止输入\" *\" 、\" &\" 、\" %\" 、\" $\"等特殊字符");

        setStatusBarStyle(0);
    }

    @Override
    @OnClick({R.id.ll_back, R.id.bt_wode_xiugainicheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            // The text passes when it has at least two characters and contains none of *, & , %
            // and $. For example "ab" is submitted, while "a" or "a$b" only shows the toast.
            case R.id.bt_wode_xiugainicheng:
                // 至少2个字符，且不含 * & % $
                if (etWodeXiugainicheng.getText().length() >= 2
                        && etWodeXiugainicheng.getText().toString().indexOf("*") < 0
                        && etWodeXiugainicheng.getText().toString().indexOf("&") < 0
                        && etWodeXiugainicheng.getText().toString().indexOf("%") < 0
                        && etWodeXiugainicheng.getText().toString().indexOf("$") < 0) {

                    if (isRealName) {
                        submitProfileChange("realname", etWodeXiugainicheng.getText().toString());
                    } else {
                        submitProfileChange("nickname", etWodeXiugainicheng.getText().toString());
                    }
                } else {
                    ToastUtils.showToast(activity, fieldLabel + "必须为2-10个字符");
                }
                break;
        }
    }

    /**
     * key and value are final because both the response callback and the retry listener capture
     * them.
     */
    public void submitProfileChange(final String key, final String value) {
        // Returns with no dialog or toast when checkNetwork reports false.
        if (!checkNetwork()) {
            return;
        }

        showLoadingDialog("正在修改" + fieldLabel);
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        // JSONObject.quote adds quotes and escapes, so the value Tom under key nickname becomes
        // {"nickname":"Tom"}, and an embedded quote cannot break the JSON.
        params.addBodyParameter("param", "{" + JSONObject.quote(key) + ":" + JSONObject.quote(value) + "}");

        HttpHelper.post("https://www.chat-app.example/api/member/operation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                JsonResult jsonResult = JsonResult.getJsonResult(data.result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // Success is reported through the loading dialog before
                        // ActivityStack.finishLastActivity is called.
                        updateDialogWithResult(true, "修改" + fieldLabel + "成功", 0);
                        ActivityStack.getInstance().finishLastActivity();
                        break;
                    case 2001:
                        refreshToken();
                        // The listener keeps the captured key and value, so when onTokenRefreshed
                        // is called after refreshToken the identical request is sent again.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                submitProfileChange(key, value);
                            }
                        };
                        break;
                    default:
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null.
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport or HTTP errors get a generic failure text, not a server message.
                updateDialogWithResult(false, "修改" + fieldLabel + "失败", 1000);
            }
        });
    }
}
