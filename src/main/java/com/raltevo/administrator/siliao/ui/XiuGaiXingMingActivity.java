/*
 * Screen for changing one profile text value, either the real name or the nickname, chosen in
 * onCreate from the intent's "name" extra. onCreate prefills the input, sets the title, hint and
 * rule text, and records the choice in isRealName and fieldLabel. onClick validates the text and
 * passes the matching server key to updateField. updateField posts the change with the stored
 * token and user id, shows loading around the call and closes the screen on success.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import org.json.JSONObject;

public class XiuGaiXingMingActivity extends BaseActivity {
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_tishi)
    TextView tv_tishi;

    String fieldLabel;

    boolean isRealName;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_xiugaixingming);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Only this one exact value selects the real-name case, which prefills from "uname". Any
        // other or missing value selects the nickname case and prefills the input with the "name"
        // extra itself.
        if(getIntent().getStringExtra("name")!=null&&getIntent().getStringExtra("name").equals("修改姓名")){
            setTitleText("修改姓名");
            fieldLabel="姓名";
            et_name.setText(getIntent().getStringExtra("uname"));
            et_name.setHint("请输入新的姓名");
            isRealName= true;
        }else{
            setTitleText("修改昵称");
            fieldLabel="昵称";
            et_name.setText(getIntent().getStringExtra("name"));
            et_name.setHint("请输入新的昵称");
            isRealName= false;
        }
        tv_tishi.setText("提示："+fieldLabel+"长度为2-10个字符，禁止输入\" *\" 、\" &\" 、\" %\" 、\" $\"等特殊字符");
        setBackIcon(0);

    }






    @OnClick({
            R.id.bt_baocun,

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_baocun:
                // Rejects text shorter than 2 characters or containing any of *, &, % or $. For
                // example, "a" and "ab$" are refused with a toast, while "ab" passes.
                if(et_name.getText().length()<2||et_name.getText().toString().indexOf("*")>=0||et_name.getText().toString().indexOf("&")>=0||et_name.getText().toString().indexOf("%")>=0||et_name.getText().toString().indexOf("$")>=0){
                    ToastUtils.show(activity,fieldLabel+"必须为2-10个字符");
                    return;
                }
                if(isRealName){
                    updateField("realname",et_name.getText().toString());
                }else{
                    updateField("nickname",et_name.getText().toString());
                }

        }
    }

    public void updateField(final String field,final String value) {
        // The payload is a one-key JSON object built by hand. JSONObject.quote escapes and quotes
        // the value, so field nickname with value Tom gives {"nickname":"Tom"}, and an embedded
        // quote becomes \".
        HttpUtils.post(new RequestBuilder(activity).updateUserInfo(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""),"{\""+field+"\":"+JSONObject.quote(value)+"}"), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                AppManager.getInstance().finishCurrentActivity();
            }
            @Override
            public void onError(String msg) {
                ToastUtils.show(activity,msg);
                Log.i("xxxx","onError: "+msg);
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
                showErrorView();
                // Retry resends the same field and value captured in this call, not the current
                // input text.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        updateField(field,value);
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
