/*
 * Shows one test result fetched from the server. onCreate binds the views and calls loadData4,
 * which posts the stored credentials and the Intent's "id" extra. On success it parses the
 * response data into mainBean, and fillViews copies its texts into the bound TextViews. The
 * rl_loading panel is shown in different modes while loading, when there is no network, on a
 * server error and on a request failure. onRefresh and a completed token refresh both call
 * loadData4 again.
 */
package com.raltevo.administrator.siliao.si_testing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.raltevo.administrator.siliao.si_testing.model.JiuxingJieguoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

/**
 * 九型人格测试的结果
 */
public class JieGuoActivity2 extends BaseActivity {

    /**
     * Result of the last successful request. It stays null until a response with code 0 has been
     * parsed, so fillViews must not run before that.
     */
    JiuxingJieguoModel.MainBean mainBean;

    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.tvs3)
    TextView tvs3;
    @Bind(R.id.tv1)
    TextView tv01;
    @Bind(R.id.tv2)
    TextView tv02;
    @Bind(R.id.tv3)
    TextView tv03;
    @Bind(R.id.tv4)
    TextView tv04;
    @Bind(R.id.tv5)
    TextView tv05;

    @Bind(R.id.rl_loading) RelativeLayout rl_loading;

    @Override
    public void bindViews() {

        setContentView(R.layout.activity_jieguo2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binding needs activity_jieguo2 to be the content view already, since every field is
        // looked up as a required view.
        ButterKnife.bind(this);

        setStatusBarStyle(0);
        loadData4();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh repeats the whole request.
        loadData4();
    }

    @OnClick(R.id.ll_back)
    public void onClick() {

        ActivityStack.getInstance().finishLastActivity();

    }
    public void fillViews(){


        // The name goes both to the title bar and to tvs3.
        titleTitleTxt.setText(mainBean.getCons_name());
        tvs3.setText(mainBean.getCons_name());
        tv01.setText(mainBean.getAnalysis());
        tv02.setText(mainBean.getClinical());
        tv03.setText(mainBean.getGoods_text());
        tv04.setText(mainBean.getArticle_text());
        tv05.setText(mainBean.getShop_text());


    }
    /*
            * 联网获取数据
            * */
    public void loadData4() {

         // Without a network no request is sent, and the panel stays in mode 5 until loadData4
         // runs again.
         if (!(((BaseActivity) activity).checkNetwork())) {

            rl_loading.setVisibility(View.VISIBLE);

            showLoadingView(rl_loading, 5);
            return;
        }

        rl_loading.setVisibility(View.VISIBLE);

        showLoadingView(rl_loading, 1);

        RequestParams params = HttpHelper.createParams();

        // Credentials come from preferences and fall back to empty strings when none are stored.
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));

        params.addBodyParameter("id", getIntent().getStringExtra("id"));


        HttpHelper.post("https://www.app-backend.example/api/testing/cons_message", params,new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> responseData) {

                // The panel is removed only when a loading view is currently shown, but
                // loadingMode is reset to 0 in every case.
                if (loadingView != null && loadingView.isShown()) {

                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }

                loadingMode = 0;

                String result = responseData.result;
                LogUtils.error("CompanyDetailActivity", result);

                JsonResult jsonResult = JsonResult.getJsonResult(result);
                // Code 0 fills the screen and codes 1007 to 1009 go to handleLoginError. Code 2001
                // triggers a token refresh, and any other code shows the server message and
                // switches the panel to mode 3.
                switch (jsonResult.getErrCode()) {

                    case 0:

                        mainBean = JsonUtils.parseObject(jsonResult.getData(), JiuxingJieguoModel.MainBean.class);
                        fillViews();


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
                        // Once the token is refreshed, the listener reruns loadData4, which
                        // rereads the token from preferences and sends the request again.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {

                                loadData4();
                            }
                        };
                        break;

                    default:

                        ToastUtils.showToast(activity, jsonResult.getMessage());

                        rl_loading.setVisibility(View.VISIBLE);

                        showLoadingView(rl_loading, 3);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                rl_loading.setVisibility(View.VISIBLE);
                // Network or HTTP failures leave the panel visible in mode 4.
                showLoadingView(rl_loading, 4);
            }
        });
    }
}
