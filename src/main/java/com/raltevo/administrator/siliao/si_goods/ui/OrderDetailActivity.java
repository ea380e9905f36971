/*
 * Shows one order fetched from the server and offers the actions its status code allows.
 * loadOrderDetail posts the order id taken from the launching intent, keeps the parsed model in
 * orderDetail and passes it to showOrderDetail, which rebuilds the goods list, picks texts,
 * buttons and visible rows by status, and may start a one-second countdown for payment or for
 * automatic receipt. Click handling reads orderDetail to pick an action; the action requests share
 * one error-code pattern, and on success they reload the order or leave the screen. Both
 * countdowns are stopped before each redraw and in onDestroy.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.raltevo.administrator.siliao.si_goods.model.DingDanXiangQingModel;
import com.raltevo.administrator.siliao.si_goods.model.WoDeDingDanModel;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.io.Serializable;

/**
 * The status code from the server drives both what showOrderDetail displays and what onClick does
 * for btn_02 and btn_03, so the two status chains have to be changed together.
 */
public class OrderDetailActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.btn_03)
    Button btn_03;
    @Bind(R.id.btn_02)
    Button btn_02;
    @Bind(R.id.rl_chakanwuliu)
    RelativeLayout rlChakanwuliu;
    @Bind(R.id.ll_shops)
    LinearLayout ll_shops;//商品的线性布局
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_address)
    TextView tvAddress;//收货地址
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv2_2)
    TextView tv2_2;
    @Bind(R.id.tv2_3)
    TextView tv2_3;
    @Bind(R.id.btn_01)
    Button btn01;
    /**
     * Each rlN row keeps its value TextView at child index 1, which showOrderDetail writes through
     * getChildAt(1): rl1 the order number, rl2 the shipping code, rl3 the payment name, rl4 the
     * express name, rl5 the order time and rl6 the time of the second logistics entry.
     */
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.rl5)
    RelativeLayout rl5;
    @Bind(R.id.rl6)
    RelativeLayout rl6;
    @Bind(R.id.tv7)
    TextView tv7;//商品总额
    @Bind(R.id.tv8)
    TextView tv8;

    /**
     * Overlay that covers the screen while loading, when offline and after a failed load;
     * loadOrderDetail hides it only on a successful response.
     */
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Null until the first successful load and replaced only by later successful loads; most click
     * cases return early while it is null, and every action reads the order id and goods from it.
     */
    DingDanXiangQingModel orderDetail;

    /**
     * Drives payCountdownTask; each tick reposts itself on this handler, so removing the callbacks
     * here is how the loop is stopped.
     */
    Handler payCountdownHandler = new Handler();//时间
    Handler receiveCountdownHandler = new Handler();//时间
    /**
     * Seconds left to pay, set from the auto-cancel time in status 0 and lowered by one on each
     * tick.
     */
    int payRemainSeconds = 0;//剩余时间
    /**
     * Seconds left before receipt is confirmed automatically, set from the auto-complete time in
     * status 4.
     */
    int receiveRemainSeconds = 0;//剩余时间//自动确定收货
    /**
     * Number of successful cart responses in the current buy-again round; it is reset to 0 before
     * each round and compared with the number of order lines.
     */
    int buyAgainDone = 0;//再次购买已完成数

    /**
     * Both popups are built on first use and kept, so later calls only show them again.
     */
    PopupWindow cancelPopup;
    PopupWindow deletePopup;

    @Override
    public void bindViews(){
        // The layout set here must contain every id the generated binder looks up, or binding
        // throws.
        setContentView(R.layout.order_detail_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Binding searches the activity's content, so it must follow the layout being set; the
        // title text and load below need the bound fields.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("订单详情");
        // Starts the first fetch; until it succeeds orderDetail stays null and the guarded click
        // cases do nothing.
        loadOrderDetail();
    }

    @Override
    protected void onDestroy(){
        // Without removing these, a pending tick would keep reposting itself and updating views or
        // reloading after the activity is gone.
        payCountdownHandler.removeCallbacks(payCountdownTask);
        receiveCountdownHandler.removeCallbacks(receiveCountdownTask);
        super.onDestroy();
    }

    @OnClick({R.id.ll_back, R.id.btn_01, R.id.btn_02, R.id.btn_03,R.id.ll_lianxikefu,R.id.rl_chakanwuliu})
    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.ll_back:
                // Leaves the screen through ActivityStack instead of finish(), so the shared stack
                // stays in step.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn_01:
                // btn_01 only deletes; every status branch of showOrderDetail except 6 hides it.
                if (orderDetail == null) break;
                showDeleteConfirm(orderDetail.getData().getOrder_id() + "");
                break;
            case R.id.btn_02:
                if (orderDetail == null) break;
                // btn_02 by status: 0 opens the cancel popup, 3 or 4 opens the refund screen, 5, 7
                // or 9 asks to delete, 6 or 8 buys again; status 1 has no case here because
                // showOrderDetail hides btn_02 for it.
                if(orderDetail.getData().getMessage().getStatus_code() == 0){
                    //取消订单
                    showCancelPopup();
                }else if(orderDetail.getData().getMessage().getStatus_code() == 3 || orderDetail.getData().getMessage().getStatus_code() == 4){
                    //申请退款
                    startActivityWithTitle(activity, TuihuoActivity.class);
                }else if(orderDetail.getData().getMessage().getStatus_code() == 5 ||
                        orderDetail.getData().getMessage().getStatus_code() == 7 || orderDetail.getData().getMessage().getStatus_code() == 9){
                    //删除订单
                    showDeleteConfirm(orderDetail.getData().getOrder_id() + "");
                }else if(orderDetail.getData().getMessage().getStatus_code() == 8 || orderDetail.getData().getMessage().getStatus_code() == 6){
                    //再次购买
                    buyAgainDone = 0;
                    // Sends one cart request per order line at once; buyAgain counts the replies,
                    // so the reset just above must come before the loop.
                    for(int i = 0; i < orderDetail.getData().getOrder_detail().size(); i++){
                        buyAgain(i);
                    }
                }
                break;
            case R.id.btn_03:
                if (orderDetail == null) break;
                // btn_03 by status: 0 opens payment with the order id, 1 and 6 only show a toast,
                // 3 reminds the seller, 4 confirms receipt, 5, 7 or 9 buys again, 8 opens the
                // review screen.
                if(orderDetail.getData().getMessage().getStatus_code() == 0){
                    //去付款
                    Bundle bundle = new Bundle();
                    bundle.putString("data", orderDetail.getData().getOrder_id() + "");
                    startActivityWithBundle(activity, FuKuanActivity.class, bundle);
                }else if(orderDetail.getData().getMessage().getStatus_code() == 1){
                    //申请退款
                    ToastUtils.showToast(activity, "申请退款");
                }else if(orderDetail.getData().getMessage().getStatus_code() == 3){
                    // A reminder is sent only while is_remind is 0; once set, the button is drawn
                    // gray by showOrderDetail and clicks do nothing.
                    if(orderDetail.getData().getIs_remind() == 0){//可以提醒发货
                        remindShipment(orderDetail.getData().getOrder_id() + "");
                    }
                }else if(orderDetail.getData().getMessage().getStatus_code() == 4){
                    //确认收货
                    confirmReceipt(orderDetail.getData().getOrder_id() + "");
                }else if(orderDetail.getData().getMessage().getStatus_code() == 5 ||
                        orderDetail.getData().getMessage().getStatus_code() == 7 ||
                        orderDetail.getData().getMessage().getStatus_code() == 9){
                    //再次购买
                    buyAgainDone = 0;
                    for(int i = 0; i < orderDetail.getData().getOrder_detail().size(); i++){
                        buyAgain(i);
                    }
                }else if(orderDetail.getData().getMessage().getStatus_code() == 6){
                    //查看退款进度
                    ToastUtils.showToast(activity, "查看退款进度");
                }else if(orderDetail.getData().getMessage().getStatus_code() == 8){
                    //去评价
                    Bundle bundle = new Bundle();
                    // putSerializable needs a Serializable, so the goods list is cast; at run time
                    // the list object itself must implement Serializable or the cast throws.
                    bundle.putSerializable("data", (Serializable) orderDetail.getData().getOrder_detail());
                    startActivityWithBundle(activity, FaBiaoPinJiaActivity.class, bundle);
                }
                break;
            case R.id.rl_chakanwuliu://查看物流
                if (orderDetail == null) break;
                Bundle bundle = new Bundle();
                // Passes the whole order data object to the logistics screen, which needs more
                // than the id.
                bundle.putSerializable("data", orderDetail.getData());
                startActivityWithBundle(activity, ChaKanWuLiuActivity.class, bundle);
                break;
            case R.id.ll_lianxikefu://联系客服
                // Contacting customer service needs no order data, so this case has no null check.
                startActivityWithTitle(activity, KeFuActivity.class);
                break;
        }
    }
    @Override
    protected void onRefresh(){
        super.onRefresh();
        // A pull or retry refresh simply runs the same load again, which also restarts any
        // countdown through showOrderDetail.
        loadOrderDetail();
    }

    // 时间
    Runnable payCountdownTask = new Runnable(){

        @Override
        public void run(){
            // The next tick is posted before the check; in the else branch removeCallbacks cancels
            // that post, which is what ends the loop, and the reload then fetches the new status.
            payCountdownHandler.postDelayed(payCountdownTask, 1000);
            if(payRemainSeconds > 0){
                payRemainSeconds--;
                // Each part is written as two digits by taking /10 and %10 separately: 3726 drops
                // to 3725, giving 1 hour, 2 minutes, 5 seconds and the text 01小时02分钟05; over 99
                // hours the hour part prints more digits.
                tv2.setText("需付款：￥" + orderDetail.getData().getOrder_amount() +
                        "，剩余："
                        + payRemainSeconds / 60 / 60 / 10 + payRemainSeconds / 60 / 60 % 10 + "小时"
                        + payRemainSeconds / 60 % 60 / 10 + payRemainSeconds / 60 % 60 % 10 + "分钟"
                        + payRemainSeconds % 60 / 10 + payRemainSeconds % 60 % 10 + "");
            }else{
                payCountdownHandler.removeCallbacks(payCountdownTask);
                loadOrderDetail();
            }
        }
    };
    /**
     * Counts down to automatic receipt, showing only the largest whole unit, rounded down.
     */
    Runnable receiveCountdownTask = new Runnable(){

        @Override
        public void run(){
            // Posted before the checks for the same reason as the pay countdown: the final branch
            // cancels this post to stop ticking.
            receiveCountdownHandler.postDelayed(receiveCountdownTask, 1000);
            if(receiveRemainSeconds >= 24 * 3600){
                receiveRemainSeconds--;
                // For example 90001 drops to 90000, and 90000 / 86400 = 1 shows 1天; the value is
                // lowered before it is displayed.
                tv2_2.setText(receiveRemainSeconds / (24 * 3600) + "天");
            }else if(receiveRemainSeconds < 24 * 3600 && receiveRemainSeconds >= 3600){
                receiveRemainSeconds--;
                // For example 7200 drops to 7199, and 7199 / 3600 = 1 shows 1小时.
                tv2_2.setText(receiveRemainSeconds / (3600) + "小时");
            }else if(receiveRemainSeconds < 3600 && receiveRemainSeconds >= 60){
                receiveRemainSeconds--;
                tv2_2.setText(receiveRemainSeconds / (60) + "分钟");
            }else if(receiveRemainSeconds < 60 && receiveRemainSeconds > 0){
                receiveRemainSeconds--;
                tv2_2.setText(receiveRemainSeconds + "秒");
            }else{
                // At zero or below the loop stops and the order is fetched again, since its status
                // has likely moved on.
                receiveCountdownHandler.removeCallbacks(receiveCountdownTask);
                loadOrderDetail();
            }
        }
    };
    /**
     * 查询数据
     */
    public void loadOrderDetail(){
        // Offline, the overlay is shown in the state this branch uses and no request is made;
        // onRefresh is the way to try again.
        if(!checkNetwork()){
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        }
        rl_loading.setVisibility(View.VISIBLE);//加载页面
        showLoadingView(rl_loading, 1);
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        // The order id comes from the int extra "args"; without it the request is sent with 0.
        params.addBodyParameter("order_id", getIntent().getIntExtra("args", 0) + "");
        HttpHelper.post("https://www.shop.example/api/order/orderinfo", params, new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> response){
                String result = response.result;//返回json
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                // The same code switch is used by every request in this class: 0 is success, 1007
                // to 1009 go to handleLoginError, 2001 refreshes the token and retries, anything
                // else shows the server message.
                switch(jsonResult.getErrCode()){
                    case 0:
                        rl_loading.setVisibility(View.GONE);//加载页面
                        // orderDetail is only replaced here, so on any other outcome the
                        // previously shown order stays in place.
                        orderDetail = JsonUtils.parseObject(jsonResult.getData(), DingDanXiangQingModel.class);
                        showOrderDetail(orderDetail);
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
                        // refreshToken is called and a listener is stored that reruns this same
                        // load once the refresh reports completion.
                        refreshToken();
                        refreshListener = new TokenRefreshListener(){
                            @Override
                            public void onTokenRefreshed(){
                                loadOrderDetail();
                            }
                        };
                        break;
                    default:
                        // Leaves the overlay visible in its error state and shows the server's
                        // message, with "" appended so a null message still prints.
                        showLoadingView(rl_loading, 4);
                        ToastUtils.showToast(activity, jsonResult.getMessage() + "");
                        break;
                }
            }
            @Override
            public void onFailure(HttpException error, String msg){
                // Transport failures keep the overlay up in the same state as an unexpected error
                // code.
                rl_loading.setVisibility(View.VISIBLE);//加载页面
                showLoadingView(rl_loading, 4);
            }
        });
    }

    /**
     * 显示订单详情
     */
    public void showOrderDetail(final DingDanXiangQingModel model){
        // Stops both loops before redrawing; otherwise each reload would start another loop and
        // the same counter would drop twice or more per second.
        payCountdownHandler.removeCallbacks(payCountdownTask);
        receiveCountdownHandler.removeCallbacks(receiveCountdownTask);
        // Clears the rows from any earlier load so a reload does not add the goods a second time.
        ll_shops.removeAllViews();
        int nums = 0;
        // One row per order line: its click opens the goods page by goods_id, and nums adds up the
        // counts for the total item number.
        for(int i = 0; i < model.getData().getOrder_detail().size(); i++){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_shop, null);
            ImageView item_img = (ImageView) view.findViewById(R.id.img);
            TextView ite_tv1 = (TextView) view.findViewById(R.id.item_tv1);
            TextView ite_tv2 = (TextView) view.findViewById(R.id.money);
            TextView ite_tv3 = (TextView) view.findViewById(R.id.item_tv3);
            View view1 = view.findViewById(R.id.view);
            // A final copy of i is needed because the anonymous listener captures it.
            final int position = i;
            View item_rl = view.findViewById(R.id.item_rl);
            item_rl.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    //商品详情
                    Bundle bundle = new Bundle();
                    bundle.putString("id", model.getData().getOrder_detail().get(position).getGoods_id() + "");
                    startActivityWithBundle(activity, ShangPinXiangQingActivity.class, bundle);
                }
            });
            ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(model.getData().getOrder_detail().get(i).getGoods_thumb()), item_img);
            ite_tv1.setText(model.getData().getOrder_detail().get(i).getGoods_name() + "");
            ite_tv2.setText("￥" + model.getData().getOrder_detail().get(i).getGoods_price());
            ite_tv3.setText("X " + model.getData().getOrder_detail().get(i).getGoods_count());
            nums += model.getData().getOrder_detail().get(i).getGoods_count();
            // The divider is hidden only under the last row; every other row shows it.
            if(i == model.getData().getOrder_detail().size() - 1){
                view1.setVisibility(View.GONE);
            }else{
                view1.setVisibility(View.VISIBLE);
            }
            ll_shops.addView(view);
        }
        // Status codes are handled as 0, then 1 or 3, 4, 5, 6 or 7, 8, and 9; each branch sets the
        // header texts, image, buttons and the rows that apply.
        if(model.getData().getMessage().getStatus_code() == 0){
            rlChakanwuliu.setVisibility(View.GONE);
            tv1.setText("等待买家付款");
            // The auto-cancel time is treated as seconds: the countdown lowers it by one each
            // second and formats it as hours, minutes and seconds.
            payRemainSeconds = model.getData().getAuto_cancel_time();
            tv2.setText("需付款：￥" + model.getData().getOrder_amount() +
                    "，剩余："
                    + payRemainSeconds / 60 / 60 / 10 + payRemainSeconds / 60 / 60 % 10 + "小时"
                    + payRemainSeconds / 60 % 60 / 10 + payRemainSeconds / 60 % 60 % 10 + "分钟"
                    + payRemainSeconds % 60 / 10 + payRemainSeconds % 60 % 10 + "");
            // The first tick runs one second after the initial text is drawn.
            payCountdownHandler.postDelayed(payCountdownTask, 1000);//时间
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_3));
            btn01.setVisibility(View.GONE);
            btn_02.setText("取消订单");
            btn_03.setText("去付款");
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.GONE);
            rl4.setVisibility(View.GONE);
            rl6.setVisibility(View.GONE);
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        }else if(model.getData().getMessage().getStatus_code() == 1 ||
                                   model.getData().getMessage().getStatus_code() == 3){
            rlChakanwuliu.setVisibility(View.GONE);
            // Status 1 hides btn_02 and grays btn_03; status 3 offers a refund and a shipping
            // reminder.
            if(model.getData().getMessage().getStatus_code() == 1){
                tv1.setText("支付成功");
                tv2.setText("等待平台确定");
                btn_02.setVisibility(View.GONE);
                btn_03.setText("申请退款");
                btn_03.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray2));
                btn_03.setTextColor(getResources().getColor(R.color.gray));
            }else{
                tv1.setText("平台已确认您的订单");
                tv2.setText("正在备货，准备出库");
                btn_02.setText("申请退款");
                btn_03.setText("提醒发货");
                // The style mirrors the check in onClick: only is_remind 0 gets the active look
                // and actually sends a reminder.
                if(model.getData().getIs_remind() == 0){
                    btn_03.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_maincolor));
                    btn_03.setTextColor(getResources().getColor(R.color.main_color2));
                }else{
                    btn_03.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray2));
                    btn_03.setTextColor(getResources().getColor(R.color.gray));
                }
            }
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_2));
            btn01.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            rl4.setVisibility(View.GONE);
            rl6.setVisibility(View.GONE);
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            ((TextView) rl3.getChildAt(1)).setText(model.getData().getPayment_name() + "");
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        }else if(model.getData().getMessage().getStatus_code() == 4){
            // Drawn once here without lowering the value; if it is 0 or less tv2_2 keeps its old
            // text and the first tick reloads the order.
            receiveRemainSeconds = model.getData().getAuto_complete_time();
            tv1.setText("您的订单已发货完成");
            tv2.setText("还剩");
            if(receiveRemainSeconds >= 24 * 3600){
                tv2_2.setText(receiveRemainSeconds / (24 * 3600) + "天");
            }else if(receiveRemainSeconds < 24 * 3600 && receiveRemainSeconds >= 3600){
                tv2_2.setText(receiveRemainSeconds / (3600) + "小时");
            }else if(receiveRemainSeconds < 3600 && receiveRemainSeconds >= 60){
                tv2_2.setText(receiveRemainSeconds / (60) + "分钟");
            }else if(receiveRemainSeconds < 60 && receiveRemainSeconds > 0){
                tv2_2.setText(receiveRemainSeconds + "秒");
            }
            tv2_3.setText("自动确定收货");
            receiveCountdownHandler.postDelayed(receiveCountdownTask, 1000);//时间
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_1));
            btn01.setVisibility(View.GONE);
            btn_02.setText("申请退款");
            btn_03.setText("确认收货");
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            ((TextView) rl3.getChildAt(1)).setText(model.getData().getPayment_name() + "");
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) rl2.getChildAt(1)).setText(model.getData().getShipping_code() + "");
            // When express is null the rl4 row keeps whatever text it already had.
            if(model.getData().getExpress() != null){
                ((TextView) rl4.getChildAt(1)).setText(model.getData().getExpress().getExpress_name() + "");
            }
            // The logistics time row is filled by the same helper in every branch that shows
            // shipping data.
            showLogisticsTime(model);
        }else if(model.getData().getMessage().getStatus_code() == 5){
            tv1.setText("申请退款中");
            tv2.setText("您的申请已提交，请等待平台确认");
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_5));
            btn01.setVisibility(View.GONE);
            btn_02.setVisibility(View.GONE);
            btn_03.setText("再次购买");
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            ((TextView) rl3.getChildAt(1)).setText(model.getData().getPayment_name() + "");
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) rl2.getChildAt(1)).setText(model.getData().getShipping_code() + "");
            if(model.getData().getExpress() != null){
                ((TextView) rl4.getChildAt(1)).setText(model.getData().getExpress().getExpress_name() + "");
            }
            showLogisticsTime(model);
        }else if(model.getData().getMessage().getStatus_code() == 6 ||
                                   model.getData().getMessage().getStatus_code() == 7){
            tv1.setText("您的订单已取消");
            tv2.setText("取消原因：" + model.getData().getCancel_remark());
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_7));
            // Status 6 keeps btn01 for deleting and offers buy again and refund progress; status 7
            // offers delete and buy again and hides the logistics rows.
            if(model.getData().getMessage().getStatus_code() == 6){
                btn01.setText("删除订单");
                btn_02.setText("再次购买");
                btn_02.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_maincolor));
                btn_02.setTextColor(getResources().getColor(R.color.main_color2));
                btn_03.setText("查看退款进度");
            }else{
                rlChakanwuliu.setVisibility(View.GONE);
                btn01.setVisibility(View.GONE);
                btn_02.setText("删除订单");
                btn_03.setText("再次购买");
                rl6.setVisibility(View.GONE);
            }
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            // An empty payment name hides its row instead of showing a blank value; the shipping
            // code and express rows below follow the same rule.
            if(!model.getData().getPayment_name().equals("")){
                ((TextView) rl3.getChildAt(1)).setText(model.getData().getPayment_name() + "");
            }else{
                rl3.setVisibility(View.GONE);
            }
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            if(!model.getData().getShipping_code().equals("")){
                ((TextView) rl2.getChildAt(1)).setText(model.getData().getShipping_code() + "");
            }else{
                rl2.setVisibility(View.GONE);
            }
            if(model.getData().getExpress() != null){
                ((TextView) rl4.getChildAt(1)).setText(model.getData().getExpress().getExpress_name() + "");
            }else{
                rl4.setVisibility(View.GONE);
            }
            showLogisticsTime(model);
        }else if(model.getData().getMessage().getStatus_code() == 8){
            tv1.setText("您的订单已完成-未评价");
            tv2.setText("感谢您在食疗商城购物，\n期待您的下次光临！");
            // Status 8 shows no countdown, so both countdown labels are hidden.
            tv2_2.setVisibility(View.GONE);
            tv2_3.setVisibility(View.GONE);
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_6));
            btn01.setVisibility(View.GONE);
            btn_02.setText("再次购买");
            btn_02.setTextColor(getResources().getColor(R.color.main_color2));
            btn_02.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_maincolor));
            btn_03.setText("前往评价");
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            ((TextView) rl3.getChildAt(1)).setText(model.getData().getPayment_name() + "");
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) rl2.getChildAt(1)).setText(model.getData().getShipping_code() + "");
            if(model.getData().getExpress() != null){
                ((TextView) rl4.getChildAt(1)).setText(model.getData().getExpress().getExpress_name() + "");
            }
            showLogisticsTime(model);
        }else if(model.getData().getMessage().getStatus_code() == 9){
            tv1.setText("您的订单已完成-已评价");
            tv2.setText("感谢您在食疗商城购物，\n期待您的下次光临！");
            img.setImageDrawable(getResources().getDrawable(R.mipmap.wuliu_imgs_8));
            btn01.setVisibility(View.GONE);
            btn_02.setText("删除订单");
            btn_03.setText("再次购买");
            ((TextView) rl1.getChildAt(1)).setText(model.getData().getOrder_sn() + "");
            ((TextView) rl3.getChildAt(1)).setText(model.getData().getPayment_name() + "");
            ((TextView) rl5.getChildAt(1)).setText(DateUtils.formatTime(model.getData().getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            ((TextView) rl2.getChildAt(1)).setText(model.getData().getShipping_code() + "");
            if(model.getData().getExpress() != null){
                ((TextView) rl4.getChildAt(1)).setText(model.getData().getExpress().getExpress_name() + "");
            }
            showLogisticsTime(model);
        }
        // The logistics row shows the message of the last entry in the list; with no list the row
        // is hidden.
        if(model.getData().getLogistics() != null){
            ((TextView) rlChakanwuliu.getChildAt(1)).setText(model.getData().getLogistics().get(model.getData().getLogistics().size() - 1).getMessage());
        }else{
            rlChakanwuliu.setVisibility(View.GONE);
        }
        // These fields apply to every status and are written after the status branches.
        tvName.setText("收货人：" + model.getData().getConsignee_name());
        tvMobile.setText(model.getData().getConsignee_mobile() + "");
        tvAddress.setText("收货地址：" + model.getData().getConsignee_address());
        // nums is the sum of goods counts, so lines with counts 2 and 3 show 5.
        tv4.setText(nums + "");//商品件数
        tv5.setText("￥ " + model.getData().getOrder_amount());
        tv6.setText("￥ " + model.getData().getFreight());//运费
        tv7.setText("￥ " + model.getData().getGoods_amount());//商品总额
        tv8.setText("￥ " + model.getData().getDiscount());//折扣
    }

    private void showLogisticsTime(DingDanXiangQingModel model){
        // Needs at least two entries because it reads the one at index 1.
        if(model.getData().getLogistics() != null && model.getData().getLogistics().size() > 1){
            ((TextView) rl6.getChildAt(1)).setText(model.getData().getLogistics().get(1).getTime());
        }
    }

    /**
     * 显示对话框
     */
    public void showCancelPopup(){
        // The first call builds the popup through PopupHelper and keeps it; later calls show the
        // same popup again at the bottom, anchored to tv1.
        if(cancelPopup == null){
            cancelPopup = PopupHelper.showCancelOrderPopup(activity, tv1, new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The cancel reason is read from tv1's tag at the moment of the click, not
                    // when the popup is built.
                    cancelOrder(orderDetail.getData().getOrder_id() + "", tv1.getTag().toString());
                }
            });
        }else{
            cancelPopup.showAtLocation(tv1, Gravity.BOTTOM, 0, 0);
        }
    }
    public void showDeleteConfirm(final String orderId){
        // The listeners are built only once, so deleteOrder always gets the orderId from the first
        // call; on this screen every caller passes the current order's id.
        if(deletePopup == null){
            deletePopup = PopupHelper.showTipPopup("确定删除", "算了吧", "此操作不可恢复，你将无法在查看此订单数据，确认删除？", activity, tv2, new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    deleteOrder(orderId);//删除订单
                }
            }, new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Declining only dismisses; no request is sent.
                    deletePopup.dismiss();
                }
            });
        }else{
            deletePopup.showAtLocation(tv2, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final String orderId, final String cancelRemark){
        // Offline, nothing is sent and this method shows no message.
        if(checkNetwork()){
            showLoadingDialog("正在取消订单");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("order_id", orderId);
            params.addBodyParameter("cancel_remark", cancelRemark);
            HttpHelper.post("https://www.shop.example/api/order/cancel", params, new RequestCallBack<String>(){
                @Override
                public void onSuccess(ResponseInfo<String> response){
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch(jsonResult.getErrCode()){
                        case 0:
                            // On success the order is reloaded to show its new status, and the
                            // cancel popup is closed.
                            updateDialogWithResult(true, "取消订单成功", 0);
                            loadOrderDetail();//刷新
                            cancelPopup.dismiss();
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
                            refreshListener = new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed(){
                                    // The retry reuses the same order id and reason after the
                                    // token is refreshed.
                                    cancelOrder(orderId, cancelRemark);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);//原因
                            break;
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg){
                    updateDialogWithResult(false, "取消订单失败", 1000);
                }
            });
        }
    }

    /**
     * 删除订单
     */
    public void deleteOrder(final String orderId){
        if(checkNetwork()){
            showLoadingDialog("正在删除");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("order_id", orderId);
            HttpHelper.post("https://www.shop.example/api/order/del", params, new RequestCallBack<String>(){
                @Override
                public void onSuccess(ResponseInfo<String> response){
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch(jsonResult.getErrCode()){
                        case 0:
                            updateDialogWithResult(true, "删除成功", 0);
                            // After a successful delete the popup is closed and the screen is
                            // left, since the order no longer exists.
                            deletePopup.dismiss();
                            ActivityStack.getInstance().finishLastActivity();//退出当前页面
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
                            refreshListener = new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed(){
                                    deleteOrder(orderId);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);//原因
                            break;
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg){
                    updateDialogWithResult(false, "删除失败", 1000);
                }
            });
        }
    }

    /**
     * 提醒发货
     */
    public void remindShipment(final String orderId){
        // Offline, nothing is sent and this method shows no message.
        if(checkNetwork()){
            showLoadingDialog("正在提醒发货");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("order_id", orderId);
            HttpHelper.post("https://www.shop.example/api/order/remind", params, new RequestCallBack<String>(){
                @Override
                public void onSuccess(ResponseInfo<String> response){
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch(jsonResult.getErrCode()){
                        case 0:
                            updateDialogWithResult(true, "提醒发货成功", 0);
                            // Reloading fetches the new is_remind value, which grays btn_03 so the
                            // reminder cannot be sent twice from this screen.
                            loadOrderDetail();//刷新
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
                            refreshListener = new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed(){
                                    // The retry reuses the same order id after the token is
                                    // refreshed.
                                    remindShipment(orderId);//提醒发货
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);//原因
                            break;
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg){
                    updateDialogWithResult(false, "提醒发货失败", 1000);
                }
            });
        }
    }

    /**
     * 确定收货
     */
    public void confirmReceipt(final String orderId){
        // Offline, nothing is sent and this method shows no message.
        if(checkNetwork()){
            showLoadingDialog("正在确认收货");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("order_id", orderId);
            HttpHelper.post("https://www.shop.example/api/order/received", params, new RequestCallBack<String>(){
                @Override
                public void onSuccess(ResponseInfo<String> response){
                    String result = response.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch(jsonResult.getErrCode()){
                        case 0:
                            updateDialogWithResult(true, "确认收货成功", 0);
                            // Reloading shows the order in its next status and stops the receipt
                            // countdown through showOrderDetail.
                            loadOrderDetail();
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
                            refreshListener = new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed(){
                                    // The retry reuses the same order id after the token is
                                    // refreshed.
                                    confirmReceipt(orderId);//确定收货
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);//原因
                            break;
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg){
                    updateDialogWithResult(false, "确认收货失败", 1000);
                }
            });
        }
    }

    /**
     * 再次购买
     */
    public void buyAgain(final int index){
        // Called once per order line; offline, that line is skipped and never counted, so the
        // round cannot complete.
        if(checkNetwork()){
            // Only the call for the first line opens the loading dialog, so a round shows a single
            // dialog.
            if(index == 0){
                showLoadingDialog("正在再次购买");
            }
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("goods_id", orderDetail.getData().getOrder_detail().get(index).getGoods_id() + "");
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            // Each line adds one unit to the cart, whatever quantity the original order had.
            params.addBodyParameter("count", "1");
            params.addBodyParameter("type", "plus");
            HttpHelper.post("https://www.shop.example/api/cart/operation", params, new RequestCallBack<String>(){
                @Override
                public void onSuccess(ResponseInfo<String> response){
                    String result = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity", result);
                    switch(jsonResult.getErrCode()){//返回错误码
                        case 0:
                            // The move to the cart happens only when every line has succeeded;
                            // with three lines it waits for the third success, and any failed line
                            // keeps this screen open.
                            buyAgainDone++;
                            if(buyAgainDone == orderDetail.getData().getOrder_detail().size()){
                                updateDialogWithResult(true, "再次购买成功", 0);
                                // Earlier cart and order-list screens are closed before opening a
                                // fresh cart, and then this screen is finished.
                                ActivityStack.getInstance().finishActivitiesOf(GouwucheActivity.class);
                                ActivityStack.getInstance().finishActivitiesOf(OrderActivity.class);
                                //进入购物车
                                Bundle bundle = new Bundle();
                                bundle.putString("backtitle", "我的");
                                startActivityWithBundle(activity, GouwucheActivity.class, bundle);
                                ActivityStack.getInstance().finishLastActivity();//退出当前页面
                            }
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
                            refreshListener = new TokenRefreshListener(){
                                @Override
                                public void onTokenRefreshed(){
                                    // The retry resends only this line; a success there still adds
                                    // to buyAgainDone toward the same total.
                                    buyAgain(index);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                            break;
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg){
                    updateDialogWithResult(false, "再次购买失败", 1000);
                }
            });
        }
    }
}
