/*
 * Lets a logged-in user forward a post or a test result with an added comment. The preview image,
 * name and content come from the starting intent's extras; the ZiceDanganActivity share popup
 * passes type "test" with these extras. The bar's "发表" button checks login and non-empty text,
 * then publishDynamic sends the forward request and closes the screen on success. The rl row opens
 * a friend picker, and the picker's answer is stored in backData so the next opening receives it
 * back.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

public class ZhuanFaDongTaiActivity extends BaseActivity {


    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_xiangqing)
    TextView tv_xiangqing;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zhuanfadongtai);
    }

    /**
     * Starts empty and is replaced only by a result with code 10086 from the picker; it is handed
     * back to the picker on each opening.
     */
    String backData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run after the content view exists, because each required lookup in the
        // binder throws when an id is missing.
        ButterKnife.bind(this);
        setBarTitle("转发动态");
        setBarRightText("发表");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the text, so a user who is not logged in goes to
                // LoginActivity even with text typed.
                if (!LoginUtils.isLogin()) {
                    openActivity(context, LoginActivity.class);
                } else {
                    if (et.getText().toString().length() < 1) {
                        ToastUtils.show(context, "请输入内容！");
                    } else {
                        publishDynamic();
                    }
                }

            }
        });
        // 0 is View.VISIBLE, so the "发表" button is shown.
        setBarRightVisibility(0);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter key events are consumed, so Enter does not add a new line to the
                // comment; a null event from a soft-keyboard action returns false and keeps
                // default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // An image resource id takes priority over an image URL. For example, imgid 0 with img ""
        // or missing shows the app logo, while imgid 0 with a non-empty img loads that URL.
        if (getIntent().getIntExtra("imgid", 0) != 0) {
            img1.setImageDrawable(getResources().getDrawable(getIntent().getIntExtra("imgid", 0)));
        } else {
            if (getIntent().getStringExtra("img") != null && !getIntent().getStringExtra("img").equals("")) {
                ImageLoader.load(context, getIntent().getStringExtra("img"), img1);
            } else {
                if (getIntent().getStringExtra("img") == null || getIntent().getStringExtra("img").equals("")) {
                    img1.setImageDrawable(getResources().getDrawable(R.mipmap.logo));
                }
            }
        }
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_xiangqing.setText(getIntent().getStringExtra("content"));
    }

    @OnClick({R.id.rl})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl:
                Intent intent = new Intent(context, XuanZheHaoYouActivity.class);
                // The last selection goes back to the picker, which can then restore it.
                intent.putExtra("backData", backData);
                // Request code 10000 is not checked in onActivityResult; only the result code
                // decides.
                context.startActivityForResult(intent, 10000);
                break;
        }
    }


    public void publishDynamic() {
        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", "");
        // type and id are the values the share popup put into the bundle ("test" and the log id).
        String type = getIntent().getStringExtra("type");
        String form_id = getIntent().getStringExtra("id");
        String content = et.getText().toString();
        String name = getIntent().getStringExtra("name");
        String img = getIntent().getStringExtra("img");
        // name and img are sent only for type "test"; any other type sends empty strings for both,
        // so the server gets only the id and the comment.
        RequestBuilder build = new RequestBuilder(context).forwardDynamic(token, user_id, type, form_id, content, (type.equals("test") ? name : ""), (type.equals("test") ? img : ""));
        HttpUtils.post(build, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the current activity is closed through AppManager instead of
                // finish().
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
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
            public void onNetworkError() {
                showNetworkError();
                // The retry callback calls publishDynamic again, which reads the text field anew,
                // so edits made while offline are sent.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        publishDynamic();
                    }
                });
            }

            @Override
            public void onErrorCode(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so any child result carrying 10086 replaces backData.
        if (resultCode == 10086) {
            backData = data.getStringExtra("backData");
        }
    }

    @Override
    public void onRetry() {

    }
}
