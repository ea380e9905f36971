/*
 * Runs an order checkout screen in one of two modes, picked in onCreate from the "goods_count"
 * extra. With no count or "0" it loads cart rows from the server for the ids in the "ids" extra;
 * otherwise it builds a single row from the goods detail passed as "data". In both modes showGoods
 * draws the rows, accumulates totalPrice, creates priceFormat and may fill addressId from a saved
 * preference, and onActivityResult can later replace that address. btn_next needs a non-empty
 * addressId, then posts to the order endpoint that matches the mode; on success it starts
 * FuKuanActivity with the new order id.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.raltevo.administrator.siliao.si_goods.model.GouWuCheModel;
import com.raltevo.administrator.siliao.si_goods.model.ShangPingXiangQingModel;
import com.raltevo.administrator.siliao.si_goods.model.XiaDanModel;
import com.raltevo.administrator.siliao.si_me.model.AddressListModel;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_DiZhiGuanLiActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TiJiaoDingDanActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.shangping)
    LinearLayout shangping;
    @Bind(R.id.rl2)
    LinearLayout rl2;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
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
    @Bind(R.id.tv_item_name)
    TextView tvItemName;
    @Bind(R.id.tv_item_dianhuahaoma)
    TextView tvItemDianhuahaoma;
    @Bind(R.id.tv_item_dizhi)
    TextView tvItemDizhi;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    List<GouWuCheModel> goodsList;//商品数据集合
    /**
     * showGoods adds price × count for each row it draws, and nothing else assigns this field. It
     * therefore holds the sum of every row shown since the activity was created.
     */
    float totalPrice = 0;//商品总金额
    /**
     * Created only at the end of showGoods, so submitCartOrder treats a null value as totals not
     * yet computed.
     */
    DecimalFormat priceFormat;
    /**
     * Empty until an address comes from the saved preference or from the address screen's result.
     * btn_next refuses to submit while it is empty.
     */
    String addressId = "";//地址id
    /**
     * Cart item ids from the "ids" extra. They are used only in cart mode, where they are
     * serialized into both the load request and the submit request.
     */
    ArrayList<Integer> cartIds;
    /**
     * Copied from the "goods_count" extra. Null or "0" selects cart mode; any other value is
     * parsed as the quantity for a direct purchase.
     */
    String goodsCount = "0";
    /**
     * Set only in direct-buy mode, from the "data" extra. submitBuyOrder reads the goods id from
     * it.
     */
    ShangPingXiangQingModel goodsDetail;
    /**
     * Last address returned by the address screen. Its id, name, mobile and area text fill the
     * address panel.
     */
    AddressListModel.DataBean address;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_tijiaodingdan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("订单结算");
        setStatusBarStyle(0);
        goodsCount = getIntent().getStringExtra("goods_count");
        // The extra is read again for the null test because goodsCount.equals would throw on null.
        // The short-circuit keeps equals from running when the extra is absent.
        if (getIntent().getStringExtra("goods_count") == null || goodsCount.equals("0")) {
            cartIds = getIntent().getIntegerArrayListExtra("ids");
            //加载订单中的商品信息
            loadCartGoods();
        } else {
            // Direct-buy mode builds a one-row list shaped like a cart response, so showGoods
            // renders it the same way. For example, goods_count "3" gives one row with count 3 at
            // the detail's price.
            goodsList = new ArrayList<>();
            goodsDetail = (ShangPingXiangQingModel) getIntent().getSerializableExtra("data");
            GouWuCheModel model = new GouWuCheModel();
            GouWuCheModel.GoodsBean bean = new GouWuCheModel.GoodsBean();
            bean.setGoods_thumb(goodsDetail.getData().getGoods_thumb());
            bean.setGoods_name(goodsDetail.getData().getGoods_name());
            bean.setGoods_price(goodsDetail.getData().getGoods_price());
            // A goods_count that is not an integer throws NumberFormatException here.
            model.setCount(Integer.parseInt(goodsCount));
            model.setGoods(bean);
            goodsList.add(model);
            showGoods(goodsList);
        }
    }

    @Override
    @OnClick({R.id.rl2, R.id.rl3, R.id.btn_next, R.id.ll_back})
    public void onClick(View view) {
        // rl2 and rl3 open the same address screen with different request codes, which
        // onActivityResult uses to tell them apart.
        switch (view.getId()) {
            case R.id.ll_back:
                // Closes whichever activity is last on ActivityStack instead of calling finish
                // directly.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.rl2:
                startActivityForResultWithTitle(new Intent(activity, WoDe_DiZhiGuanLiActivity.class), 10000);
                break;
            case R.id.rl3:
                startActivityForResultWithTitle(new Intent(activity, WoDe_DiZhiGuanLiActivity.class), 10001);
                break;
            case R.id.btn_next:
                // The mode test repeats the one in onCreate, so the submit endpoint matches how
                // the goods were loaded.
                if (!addressId.equals("")) {
                    //如果没有传入数量 说明是购物车页面传来的信息
                    if (getIntent().getStringExtra("goods_count") == null || goodsCount.equals("0")) {
                        submitCartOrder();
                    } else {
                        //直接购买的商品
                        submitBuyOrder();
                    }
                } else {
                    //如果没有地址传入 提醒去添加地址
                    ToastUtils.showToast(activity, "请添加收货地址");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10086 carries an address, read from the "data" extra; any other result
        // leaves the current address untouched. Either request code hides the empty panel rl2 and
        // shows the filled panel rl3.
        if (requestCode == 10000 && resultCode == 10086) {
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
            address = (AddressListModel.DataBean) data.getSerializableExtra("data");
            addressId = address.getId() + "";
            tvItemName.setText("收货人：" + address.getName());
            tvItemDianhuahaoma.setText(address.getMobile() + "");
            tvItemDizhi.setText("收货地址：" + address.getArea_info() + address.getAddress());
        } else if (requestCode == 10001 && resultCode == 10086) {
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
            address = (AddressListModel.DataBean) data.getSerializableExtra("data");
            addressId = address.getId() + "";
            tvItemName.setText("收货人：" + address.getName());
            tvItemDianhuahaoma.setText(address.getMobile() + "");
            tvItemDizhi.setText("收货地址：" + address.getArea_info() + address.getAddress());
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh repeats the cart request, which is built from cartIds.
        super.onRefresh();
        loadCartGoods();
    }


    //获取订单中商品信息
    public void loadCartGoods() {
        // Without a network, the loading panel stays visible in state 5 and no request is sent.
        // State 1 is shown while the request is in flight.
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        }
        rl_loading.setVisibility(View.VISIBLE);
        showLoadingView(rl_loading, 1);

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        // Builds a bracketed id list, e.g. ids 3, 7 and 9 become "[3,7,9]". The closing bracket is
        // added only with the last id, so an empty list leaves just "[".
        String id = "[";
        for (int i = 0; i < cartIds.size(); i++) {
            if (i < cartIds.size() - 1) {
                id = id + cartIds.get(i) + ",";
            } else {
                id = id + cartIds.get(i) + "]";
            }
        }
        params.addBodyParameter("cart_id", id);


        HttpHelper.post("https://www.feedmall.example/api/cart", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
                String responseStr = data.result;
                JsonResult jsonResult = JsonResult.getJsonResult(responseStr);
                LogUtils.error("CompanyDetailActivity", responseStr);
                // errCode 0 hides the loading panel and renders the parsed rows, and 1007 to 1009
                // go to handleLoginError. 2001 asks for a token refresh and installs a listener
                // that repeats this load when the refresh reports back. Any other code hides the
                // panel and shows the server message.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        rl_loading.setVisibility(View.GONE);
                        goodsList = JsonUtils.parseArray(jsonResult.getData(), GouWuCheModel.class);
                        showGoods(goodsList);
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
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadCartGoods();
                            }
                        };
                        break;
                    default:
                        rl_loading.setVisibility(View.GONE);
                        ToastUtils.showToast(activity, "" + jsonResult.getMessage());
                        break;

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure keeps the loading panel visible in state 4 rather than
                // hiding it.
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 4);
            }
        });
    }

    //显示购物车中商品信息
    public void showGoods(List<GouWuCheModel> companyList) {
        // For each row, this adds price × count to totalPrice, inflates an item_shop view with its
        // click area disabled, and fills in the image, name, price and quantity. It hides the
        // divider only on the last row. For example, rows of 12.50 × 2 and 10.50 × 1 add 35.5 to
        // totalPrice and give goodCount 3.
        int goodCount = 0;
        for (int i = 0; i < companyList.size(); i++) {
            // goods_price arrives as a string, and a value Float.parseFloat cannot read throws and
            // stops rendering.
            float fGoosPrice = Float.parseFloat(companyList.get(i).getGoods().getGoods_price());
            totalPrice = totalPrice + fGoosPrice * companyList.get(i).getCount();
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_shop, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView item_tv1 = (TextView) view.findViewById(R.id.item_tv1);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView item_tv3 = (TextView) view.findViewById(R.id.item_tv3);
            View view2 = view.findViewById(R.id.view);
            view.findViewById(R.id.item_rl).setEnabled(false);
            ImageLoader.loadFullImage(activity,ImageLoader.toAbsoluteUrl(companyList.get(i).getGoods().getGoods_thumb()), img);
            item_tv1.setText("" + companyList.get(i).getGoods().getGoods_name());
            money.setText("￥" + companyList.get(i).getGoods().getGoods_price());
            item_tv3.setText("X " + companyList.get(i).getCount());
            //累加商品数量
            goodCount = goodCount + companyList.get(i).getCount();
            //如果是最后一项 把view隐藏
            if (i == companyList.size() - 1) {
                view2.setVisibility(View.GONE);
            } else {
                view2.setVisibility(View.VISIBLE);
            }
            shangping.addView(view);
        }
        //设置金额样式
        priceFormat = new DecimalFormat(".00");
        // The ".00" pattern prints exactly two decimals, so a total of 35.5 shows as ￥35.50 in
        // tv1, and tv4 shows totalPrice + 2 as ￥37.50.
        tv1.setText("￥" + priceFormat.format(totalPrice));
        tv4.setText("￥" + priceFormat.format(totalPrice + 2));
        tv5.setText("" + goodCount);
        //有已保存的地址时用作收货地址
        if (!PreferenceUtils.getString("address", "").equals("")) {
            // A saved address is an "@"-joined string, read in order as name, mobile, full address
            // and id. It needs at least four parts, and it replaces any address chosen earlier,
            // because it overwrites addressId.
            String[] arr = PreferenceUtils.getString("address", "").split("@");
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
            tvItemName.setText("收货人：" + arr[0]);
            tvItemDianhuahaoma.setText(arr[1]);
            tvItemDizhi.setText("收货地址：" + arr[2]);
            addressId = arr[3];
        }
    }

    //提交订单
    public void submitCartOrder() {
        if (!checkNetwork()) {
            return;
        }
        // priceFormat is set only once showGoods has run, so a null value means the goods and
        // totals are not ready yet.
        if (priceFormat == null) {
            ToastUtils.showToast(activity, "商品信息未加载完成");
            return;
        }
        showLoadingDialog("正在下订单");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        // This is the same bracketed id list as loadCartGoods. It is sent as cart_arr together
        // with the chosen address, the remark text and the totals formatted with priceFormat.
        String cart_arr = "[";
        for (int i = 0; i < cartIds.size(); i++) {
            if (i < cartIds.size() - 1) {
                cart_arr = cart_arr + cartIds.get(i) + ",";
            } else {
                cart_arr = cart_arr + cartIds.get(i) + "]";
            }
        }
        params.addBodyParameter("cart_arr", cart_arr);
        params.addBodyParameter("address_id", addressId);
        params.addBodyParameter("remarks", editText.getText().toString());
        // freight and discount go out as fixed strings. totalprice is the amount shown in tv4, and
        // goodsprice is the amount shown in tv1.
        params.addBodyParameter("freight", "10");
        params.addBodyParameter("totalprice", "" + priceFormat.format(totalPrice + 2));
        params.addBodyParameter("discount", "8");
        params.addBodyParameter("goodsprice", "" + priceFormat.format(totalPrice));
        HttpHelper.post("https://www.feedmall.example/api/order/save", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                String responseStr = data.result;
                JsonResult jsonResult = JsonResult.getJsonResult(responseStr);
                LogUtils.error("CompanyDetailActivity", responseStr);
                // On code 0, the order id from the response is passed to FuKuanActivity and the
                // last activity on ActivityStack is finished. 2001 retries this submission after a
                // token refresh, and other codes outside the login range show the server message
                // in the dialog.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "下订单成功", 0);
                        XiaDanModel xiaDanModel = JsonUtils.parseObject(jsonResult.getData(), XiaDanModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", xiaDanModel.getOrder_id());
                        startActivityWithBundle(activity, FuKuanActivity.class, bundle);
                        ActivityStack.getInstance().finishLastActivity();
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
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                submitCartOrder();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                        break;

                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure is only reported in the dialog; nothing is retried.
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }

    /**
     * Used in direct-buy mode, where onCreate has already run showGoods before any click, so
     * priceFormat is set. It sends the single goods id and quantity instead of a cart id list.
     */
    public void submitBuyOrder() {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在下订单");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("goods_id", goodsDetail.getData().getGoods_id() + "");
        params.addBodyParameter("goods_count", goodsCount + "");
        params.addBodyParameter("address_id", addressId);
        params.addBodyParameter("remarks", editText.getText().toString());
        params.addBodyParameter("freight", "10");
        params.addBodyParameter("totalprice", "" + priceFormat.format(totalPrice + 2));
        params.addBodyParameter("discount", "8");
        params.addBodyParameter("goodsprice", "" + priceFormat.format(totalPrice));
        HttpHelper.post("https://www.feedmall.example/api/order/buy", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                String responseStr = data.result;
                JsonResult jsonResult = JsonResult.getJsonResult(responseStr);
                LogUtils.error("CompanyDetailActivity", responseStr);
                // Codes are handled as in submitCartOrder, except that 2001 retries
                // submitBuyOrder.
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "下订单成功", 0);
                        XiaDanModel xiaDanModel = JsonUtils.parseObject(jsonResult.getData(), XiaDanModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", xiaDanModel.getOrder_id());
                        startActivityWithBundle(activity, FuKuanActivity.class, bundle);
                        ActivityStack.getInstance().finishLastActivity();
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
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                submitBuyOrder();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                        break;

                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                // Reports a transport failure the same way as the cart submission.
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }
}
