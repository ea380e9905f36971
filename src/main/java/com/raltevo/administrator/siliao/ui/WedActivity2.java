/*
 * Previews an article before it is published. onCreate shows the title extra, loads the data extra
 * as HTML into the web view, and wires the bar's right button to submitArticle. submitArticle
 * posts the title and the bodyData extra with the user_id and token from PreferenceUtils, and on
 * success closes the screen.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

public class WedActivity2 extends BaseActivity {

    @Bind(R.id.web)
    JLWebView web;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBar(0);
        setBarTitle("预览");
        tv_title.setText(""+getIntent().getStringExtra("title"));
        // The charset is given in the MIME type. With a null encoding argument the data is not
        // treated as base64.
        web.loadData(getIntent().getStringExtra("data"), "text/html; charset=UTF-8", null);
        setBarRightText("提交");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitArticle();
            }
        });
    }


    public void submitArticle(){
        String user_id = PreferenceUtils.getString("user_id", "");
        String token = PreferenceUtils.getString("token", "");
        String title = getIntent().getStringExtra("title");
        // The body that is posted comes from the bodyData extra, a different extra from the data
        // shown in the preview.
        String content = getIntent().getStringExtra("bodyData");
        String type = "";
        // The type is 3 when isWenda is true and an empty string otherwise.
        if(getIntent().getBooleanExtra("isWenda", false)){
            type = "3";
        }
        HttpUtils.post(new RequestBuilder(activity)
                .publishArticle(token, user_id, title, content, type), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // On success the "jlcache_fabuwenzhang" cache entry is removed before the activity
                // is finished through ActivityStack.
                cache.remove("jlcache_fabuwenzhang");
                ToastUtils.showToast(activity, "发布成功，等待审核");
                ActivityStack.getInstance().finishLastActivity();
            }

            @Override
            public void onError(String s) {
                // The user sees a fixed message, while the server's text goes only to the log.
                ToastUtils.showToast(activity, "提交失败了，请稍后再试！");
                Log.i("ssssss", "onError: " + s);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String msg, int code) {
                // Passes the failure code and message to the base class's handler.
                handleErrorCode(code, msg);
            }
        });
    }

}
