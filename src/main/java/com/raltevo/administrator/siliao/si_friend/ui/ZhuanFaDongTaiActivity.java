/*
 * Lets the user forward a post with a short text and optionally limit which friends see it.
 * onCreate fills the title bar and a preview of the forwarded item from the intent extras imgid,
 * img, name and content. Tapping rl opens XuanZheHaoYouActivity with the current backData, and
 * onActivityResult stores the string it returns. The publish button needs non-empty text, then
 * publishDynamic posts the item's type and id, the text, and visibility values derived from
 * backData.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

/**
 * 转发
 */
public class ZhuanFaDongTaiActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.rl)
    RippleViewRelativeLayout rl;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_xiangqing)
    TextView tv_xiangqing;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_zhuanfadongtai);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        titleTitleTxt.setText("转发动态");
        titleYouTxt.setText("发表");
        titleYouTxt.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);

        // The listener returns true only for Enter key events, marking them handled. Editor
        // actions that arrive with a null event return false and keep their default handling.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        // A nonzero drawable id in imgid is used first, then a non-empty img string loaded through
        // ImageLoader, else the app logo. The third test is the exact complement of the second, so
        // one of the three branches always runs.
        if (getIntent().getIntExtra("imgid", 0) != 0) {
            img1.setImageDrawable(getResources().getDrawable(getIntent().getIntExtra("imgid", 0)));
        } else if (getIntent().getStringExtra("img") != null && !getIntent().getStringExtra("img").equals("")) {
            ImageLoader.loadImage(activity, getIntent().getStringExtra("img"), img1);
        } else if (getIntent().getStringExtra("img") == null || getIntent().getStringExtra("img").equals("")) {
            img1.setImageDrawable(getResources().getDrawable(R.mipmap.logo));
        }

        tv_name.setText(getIntent().getStringExtra("name"));
        tv_xiangqing.setText(getIntent().getStringExtra("content"));


    }

    @Override
    @OnClick({R.id.rl, R.id.title_you_txt, R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl:
                // Passes the current selection so the picker can pre-check those friends.
                // onActivityResult ignores request code 10000 and looks only at the result code.
                Intent intent = new Intent(activity, XuanZheHaoYouActivity.class);
                intent.putExtra("backData", backData);
                startActivityForResultWithTitle(intent, 10000);
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                //发布
                if(et.getText().toString().length()<1){
                    ToastUtils.showToast(activity,"请输入内容！");
                }else{
                    publishDynamic();
                }
                break;
        }
    }

    /**
     * Holds the "[id,...]" string returned by XuanZheHaoYouActivity, the friends who may see the
     * forward. "" means no selection has been made yet, and every friend sees it.
     */
    String backData = "";

    /**
     * 转发动态
     */
    public void publishDynamic() {
        if (checkNetwork()) {
            showLoadingDialog("正在发布");

            RequestParams params = HttpHelper.createParams();
            // Token and user id are read from preferences each time, so the retry after a token
            // refresh picks up the new token.
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

            // The type and id extras identify the item being forwarded and are sent unchanged.
            params.addBodyParameter("obj_type", getIntent().getStringExtra("type"));
            params.addBodyParameter("obj_id", getIntent().getStringExtra("id"));
            params.addBodyParameter("shown_desc", et.getText().toString());
            // power becomes "1" once backData holds at least one id: "[5]" has length 3 and gives
            // "1", while "" or "[]" gives "0". frends carries the raw string either way.
            params.addBodyParameter("power", backData.length() > 2 ? "1" : "0");
            params.addBodyParameter("frends", backData);

            HttpHelper.post("https://www.chatapp.example/api/dynamic/share", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String result = response.result;
                    LogUtils.error("DYNAMIC", result);

                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // The dialog is updated before finishLastActivity closes this screen.
                            updateDialogWithResult(true, "发布成功", 0);

                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        case 2001:
                            refreshToken();
                            // The listener re-runs publishDynamic, which rebuilds the whole
                            // request after the token refresh.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    publishDynamic();
                                }
                            };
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
                        default:
                            // Other codes show a failure result, and onFailure updates the open
                            // dialog the same way, both with 1000.
                            showDialogWithResult(false, "加载失败，再试一次", 1000);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false, "发布失败", 1000);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirm path in XuanZheHaoYouActivity sets 10086. Leaving that screen through
        // its back button sets no result, so the earlier selection stays in backData.
        if (resultCode == 10086) {
            backData = data.getStringExtra("backData");
        }

    }
}
