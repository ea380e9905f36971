/*
 * Shows an order before payment. onCreate reads the order id from the intent and calls loadOrder,
 * which posts it with the stored user id and token. On success, showOrder fills one row per order
 * line, the totals and the remarks, then starts a once-a-second countdown. The countdown shares
 * the handler, runnable and time fields. When time reaches zero it closes the screen, and
 * onDestroy cancels any pending tick. Server error codes choose between retrying after a token
 * refresh, the base class's login handling, and an error view.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raltevo.administrator.siliao.si_goods.model.FuKuanModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

/**
 * 付款界面
 */

public class FuKuanActivity extends  BaseActivity{
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.shangping)
    LinearLayout shangping;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.tv8)
    TextView tv8;
    @Bind(R.id.tv9)
    TextView tv9;
    @Bind(R.id.tv10)
    TextView tv10;
    @Bind(R.id.tv11)
    TextView tv11;
    @Bind(R.id.tv12)
    TextView tv12;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.ll)
    LinearLayout ll;

    /**
     * Holds the last successfully parsed response. It stays null until a load succeeds.
     */
    FuKuanModel orderData;
    String orderId;

    Handler handler = new Handler();
    /**
     * Remaining seconds before auto-cancel. showOrder sets it from the server, and each tick of
     * runnable lowers it by one.
     */
    int time = 0;
    // 自动取消倒计时，每秒刷新，到时关闭界面
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The next tick is posted before the check, so the countdown keeps going until the
            // else branch removes it. The digits split time into hh:mm:ss. For example, 3725
            // seconds gives hours 1 (tv11 "0", tv12 "1"), minutes 62 % 60 = 2 (tv1 "0", tv2 "2")
            // and seconds 5 (tv3 "0", tv4 "5").
            handler.postDelayed(runnable, 1000);
            if (time > 0) {
                time--;
                tv11.setText((time / 60 / 60 / 10) + "");
                tv12.setText((time / 60 / 60 % 10) + "");
                tv1.setText((time / 60 % 60 / 10) + "");
                tv2.setText((time / 60 % 60 % 10) + "");
                tv4.setText((time % 60 % 10) + "");
                tv3.setText((time % 60 / 10) + "");
            } else {
                // This removes the tick that was just posted above, so nothing runs again after
                // the screen is finished.
                handler.removeCallbacks(runnable);
                ActivityStack.getInstance().finishLastActivity();
            }
        }
    };

    @Override
    public void bindViews() {
        // ButterKnife.bind in onCreate looks views up in this content view, so the layout has to
        // be set before that call.
        setContentView(R.layout.activity_fukuan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("付款");
        setStatusBarStyle(0);
        // The order id comes from the "data" extra and is sent unchanged as order_id. It is null
        // when the extra is missing.
        orderId = getIntent().getStringExtra("data");
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        // This cancels the pending countdown tick so that no tick touches views or finishes a
        // screen after this one is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Only the back row is bound to this overload. The pay button goes to the no-argument onClick
     * below.
     */
    @OnClick(R.id.ll_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadOrder();
    }


    /**
     * With no network, the loading area shows state 5 and no request is made. Otherwise it shows
     * state 1 while the request is in flight.
     */
    public void loadOrder(){
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        }

        rl_loading.setVisibility(View.VISIBLE);
        showLoadingView(rl_loading, 1);
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("order_id", orderId);
        HttpHelper.post("https://www.shop-api.example/api/order/go_payed", params, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String jsonString = responseData.result;
                LogUtils.error("CompanyDetailActivity", jsonString);
                JsonResult result = JsonResult.getJsonResult(jsonString);
                // A result of 0 hides the loader and renders the order. Other codes keep the
                // loader area for their own state.
                switch (result.getErrCode()) {
                    case 0:
                        rl_loading.setVisibility(View.GONE);
                        orderData = JsonUtils.parseObject(result.getData(), FuKuanModel.class);
                        showOrder(orderData);
                        break;
                    case 2001:
                        // The listener is set so that loadOrder runs again once the token refresh
                        // reports back.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadOrder();
                            }
                        };
                        break;
                    case 1007:
                        // Codes 1007, 1008 and 1009 are each passed to the base class's login
                        // error handling with their own code.
                        handleLoginError(activity,1007);
                        break;
                    case 1008:
                        handleLoginError(activity,1008);
                        break;
                    case 1009:
                        handleLoginError(activity,1009);
                        break;

                    default:
                        // For any other code, the loader area shows state 4 and a dialog shows the
                        // server's message for 1000.
                        showLoadingView(rl_loading, 4);
                        updateDialogWithResult(false, result.getMessage() + "", 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure also shows state 4, but unlike the default case it shows no
                // message dialog.
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 4);
            }
        });
    }

    public void showOrder(FuKuanModel orderData){
        // Sums goods_count over all order lines for the item total in tv5. For example, lines with
        // counts 2 and 3 give 5.
        int amount = 0;
            for (int a = 0; a < orderData.getData().getOrder_detail().size(); a++) {
                // Each line is inflated without a parent and then appended to shangping, so the
                // rows appear in response order.
                View item = LayoutInflater.from(activity).inflate(R.layout.item_shop, null);
                ImageView img = (ImageView) item.findViewById(R.id.img);
                TextView item_tv1 = (TextView) item.findViewById(R.id.item_tv1);
                TextView item_tv2 = (TextView) item.findViewById(R.id.money);
                TextView item_tv3 = (TextView) item.findViewById(R.id.item_tv3);
                View view = item.findViewById(R.id.view);
                View item_rl = item.findViewById(R.id.item_rl);
                // The row is disabled so that it does not react to touches on this screen.
                item_rl.setEnabled(false);
                ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(orderData.getData().getOrder_detail().get(a).getGoods_thumb()), img);
                item_tv1.setText("" + orderData.getData().getOrder_detail().get(a).getGoods_name());
                item_tv2.setText("￥" + orderData.getData().getOrder_detail().get(a).getGoods_price());
                item_tv3.setText("X " + orderData.getData().getOrder_detail().get(a).getGoods_count());
                amount = amount + orderData.getData().getOrder_detail().get(a).getGoods_count();
                // The divider is hidden only on the last row, so no separator trails the list.
                if (a == orderData.getData().getOrder_detail().size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                shangping.addView(item);
            }
            // auto_cancel_time is read as seconds, because the runnable lowers it once per second.
            // It is shown here with the same digit split so the first second is not blank.
            time = orderData.getData().getAuto_cancel_time();
            tv11.setText((time / 60 / 60 / 10) + "");
            tv12.setText((time / 60 / 60 % 10) + "");
            tv1.setText((time / 60 % 60 / 10) + "");
            tv2.setText((time / 60 % 60 % 10) + "");
            tv4.setText((time % 60 % 10) + "");
            tv3.setText((time % 60 / 10) + "");
            tv5.setText(amount + "");
            tv6.setText("￥ " + orderData.getData().getGoods_amount());
            tv7.setText("￥" + orderData.getData().getFreight());
            tv8.setText("￥" + orderData.getData().getDiscount());
            tv9.setText("￥" + orderData.getData().getOrder_amount());
            // The first tick runs one second after the order is shown.
            handler.postDelayed(runnable, 1000);
        // An empty remarks string hides the remarks row. Any other value is shown in tv10.
        if (orderData.getData().getRemarks().equals("")){
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tv10.setText(orderData.getData().getRemarks()+"");
        }

    }

    /**
     * The pay button does not start a payment. It only shows a toast saying the feature is not yet
     * available.
     */
    @OnClick(R.id.pay_zfb)
    public void onClick() {
        ToastUtils.showToast(activity,"暂未开通，敬请期待");
    }
}
