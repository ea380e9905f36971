/*
 * Shows the user's shopping cart: fetches the items on every resume or refresh, lists them through
 * CartAdapter, and lets the user check rows, select all, change quantities, delete items, check
 * out or open the order list. Three lists with matching indexes hold the state: cartItems,
 * checkedStates and goodsCounts. showCartItems rebuilds them together, and a delete shrinks them
 * together. Row events change these lists or call sendCartOperation, and showCheckedTotal derives
 * the total and the checkout button from them. Server codes 1007 to 1009 lead to login, and 2001
 * refreshes the token and repeats the request.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.raltevo.administrator.siliao.si_goods.adapter.CartAdapter;
import com.raltevo.administrator.siliao.si_goods.model.GouWuCheModel;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GouwucheActivity extends BaseActivity {
    // 返回键
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Not bound by Butter Knife: it is found by id in onCreate and gets its adapter in
     * showCartItems.
     */
    ListView listView;
    // 全选按钮背景
    @Bind(R.id.img_btn)
    ImageView img_btn;

    // 我的订单
    @Bind(R.id.title_you_txt)
    TextView title_you_txt;
    /**
     * Null until the first showCartItems creates it and reused after that. refreshCheckState uses
     * it, so that method must not run before the first load; the select-all guard in onClick
     * ensures this.
     */
    CartAdapter cartAdapter;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;//加载状态页面
    @Bind(R.id.no_more)
    TextView no_more;
    // 结算按钮
    @Bind(R.id.btn_jiesuan)
    Button btnJiesuan;
    // 合计价钱
    @Bind(R.id.tv1)
    TextView tv1;
    //全选字样
    @Bind(R.id.tv_all)
    TextView tvAll;
    // 每种商品购买的数量
    private List<Integer> goodsCounts;
    //确定删除的弹窗
    PopupWindow popupWindow;
    /**
     * Null until the first successful load. After that the same list object is cleared and
     * refilled, and index i here matches index i in checkedStates and goodsCounts.
     */
    List<GouWuCheModel> cartItems;
    /**
     * One check flag per row. The adapter draws from it, and checkout reads it to collect the ids
     * of checked items.
     */
    private List<Boolean> checkedStates;
    //选中的商品
    private List<Integer> selectedIds;
    // 是否是全选状态
    boolean allChecked = false;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_gouwuche);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binding needs the activity_gouwuche views in place; setContentView is done in bindViews,
        // not here.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        title_you_txt.setText("我的订单");
        TextView txt_title = (TextView) findViewById(R.id.title_title_txt);
        txt_title.setText("购物车");
        title_you_txt.setVisibility(View.VISIBLE);
        // The lists are created before onResume's first load, because showCartItems clears and
        // refills them rather than creating them.
        checkedStates = new ArrayList<>();
        goodsCounts = new ArrayList<>();

        selectedIds = new ArrayList<>();
        // listView must be set before showCartItems, which attaches the adapter to it.
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example after checkout. Because flags are
        // rebuilt on each load, earlier row selections do not survive the reload.
        loadCartData();
    }

    /**
     * 刷新全选
     */
    public void refreshCheckState() {
        //如果全选状态
        if (allChecked) {
            // Only the select-all icon changes here; the color of tvAll is set in onItemClick and
            // showCartItems.
            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
            //如果非全选状态
        } else {
            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
        }
        // The flags must be copied before showCheckedTotal, which totals the checked rows, and
        // before notifyDataSetChanged so the rows redraw with the new select-all state.
        for (int i = 0; i < checkedStates.size(); i++)
            checkedStates.set(i, allChecked);
        showCheckedTotal();
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the total and the checkout button for the checked items.
     */
    private void showCheckedTotal() {
        // Total of the checked items: counts 2 and 3 at prices 1.5 and 4 give "￥15.00". A
        // price that is not numeric makes Float.parseFloat throw NumberFormatException.
        float total = 0.0f;
        // Counts checked rows, not units: counts 2 and 3 on two checked rows give "结算(2)".
        int selectNums = 0;
        for (int p = 0; p < cartItems.size(); p++) {
            if (checkedStates.get(p)) {
                String goods_price = cartItems.get(p).getGoods().getGoods_price();
                float price = Float.parseFloat(goods_price);
                int count = goodsCounts.get(p);
                float calc = count * price;
                selectNums += 1;
                total += calc;
            }
        }
        DecimalFormat format = new DecimalFormat("0.00");
        tv1.setText("￥" + format.format(total));
        // With nothing selected the zero text is set explicitly and the button is
        // greyed.
        if (selectNums == 0) {
            tv1.setText("￥0.00");
            btnJiesuan.setBackgroundColor(getResources().getColor(R.color.gray1));
            btnJiesuan.setTextColor(getResources().getColor(R.color.gray2));
        } else {
            btnJiesuan.setBackground(getResources().getDrawable(R.drawable.btn_gowuche_quanxuan_true));
            btnJiesuan.setTextColor(getResources().getColor(R.color.white));
        }
        // The label always shows the number of checked rows, including "结算(0)" when nothing is
        // checked.
        btnJiesuan.setText("结算(" + selectNums + ")");
    }

    @Override
    @OnClick({R.id.ll_back, R.id.ll_all, R.id.title_you_txt, R.id.btn_jiesuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Closes the top activity on ActivityStack, which is this screen when the back row
                // is tapped.
                ActivityStack.getInstance().finishLastActivity();
                break;
            //全选
            case R.id.ll_all:
                // With an empty cart, or before the first load when cartItems is null, select-all
                // does nothing. This keeps refreshCheckState away from an adapter that may not
                // exist yet.
                if (cartItems != null && cartItems.size() > 0) {
                    allChecked = allChecked ? false : true;
                    refreshCheckState();
                }
                break;
            //结算
            case R.id.btn_jiesuan:
                // Cleared first so ids from an earlier checkout attempt are not sent again.
                selectedIds.clear();
                // Walks checkedStates and takes the id from cartItems at the same index, which
                // relies on the two lists staying aligned.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i)) {
                        selectedIds.add(cartItems.get(i).getId());
                    }
                }
                // With no row checked the button has no effect, even though it is still shown.
                if (selectedIds.size() != 0) {
                    Bundle bd = new Bundle();
                    // The cast holds because selectedIds was created as an ArrayList in onCreate.
                    bd.putIntegerArrayList("ids", (ArrayList<Integer>) selectedIds);
                    startActivityWithBundle(activity, TiJiaoDingDanActivity.class, bd);
                }
                break;
            case R.id.title_you_txt:
                startActivityWithTitle(activity, OrderActivity.class);
                break;
        }
    }

    /*获取购物车数据*/
    public void loadCartData() {
        // With no network the loading area shows state 5 and no request is sent, so any items
        // already listed stay on screen.
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            return;
        }
        // The loading view is shown only when nothing is listed yet, so a reload keeps the old
        // list visible while it waits.
        if (cartItems == null || cartItems.size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);
        }
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("cart_id", "");
        HttpHelper.post("https://www.shop.example/api/cart", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // loadingView comes from the base class; the loading area is removed only if it is
                // currently shown.
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                String result = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0: {
                        // This local cartItems hides the field, so the parsed list goes to
                        // showCartItems, which copies it into the field's list.
                        List<GouWuCheModel> cartItems = JsonUtils.parseArray(jsonResult.getData(), GouWuCheModel.class);
                        showCartItems(cartItems);
                        break;
                    }
                    // 1007, 1008 and 1009 are each passed to handleLoginError; the toasts in
                    // sendCartOperation describe them as another device's login, an expired login
                    // and a suspended account.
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
                        // Starts a token refresh and stores a listener whose onTokenRefreshed
                        // repeats loadCartData with the new token.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadCartData();
                            }
                        };
                        break;
                    default:
                        // Other error codes replace the screen with error state 3 only when
                        // nothing is listed; otherwise the old list stays.
                        if (cartItems == null || cartItems.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request shows state 4 only for an empty cart, so a failed refresh keeps
                // the current items.
                if (cartItems == null || cartItems.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 4);
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A user-triggered refresh takes the same path as onResume.
        loadCartData();

    }

    /***展示购物车数据*/
    public void showCartItems(List<GouWuCheModel> cartItems) {

        // The field list is created once and then cleared and refilled in place. The adapter
        // receives this same list object on its first creation, so it is never replaced.
        if (this.cartItems == null) {
            this.cartItems = new ArrayList<>();
        }

        this.cartItems.clear();
        // An empty or null result resets the whole footer: zero total, grey checkout button, and
        // select-all turned off.
        if (cartItems == null || cartItems.size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            no_more.setVisibility(View.GONE);
            showLoadingView(rl_loading, 2);
            tv1.setText("￥0.00");
            btnJiesuan.setText("结算(0)");
            btnJiesuan.setBackgroundColor(this.getResources().getColor(R.color.gray1));
            btnJiesuan.setTextColor(this.getResources().getColor(R.color.gray2));
            allChecked = false;
            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
            tvAll.setTextColor(this.getResources().getColor(R.color.gray2));
        } else if (cartItems != null && cartItems.size() >= 1) {
            this.cartItems.addAll(cartItems);
            no_more.setVisibility(View.VISIBLE);
        }

        // Flags and counts are rebuilt on every load, so they stay aligned with the reloaded
        // items. New items start unchecked.
        checkedStates.clear();
        goodsCounts.clear();
        // One flag and one count per item, both taken from the item's own getCount, so the three
        // lists have equal length.
        for (int i = 0; i < this.cartItems.size(); i++) {
            checkedStates.add(false);
            goodsCounts.add(this.cartItems.get(i).getCount());
        }
        // The adapter and its listener are set up only once. Later loads reuse them, and
        // refreshCheckState calls notifyDataSetChanged.
        if (cartAdapter == null) {
            cartAdapter = new CartAdapter(activity, checkedStates, this.cartItems);
            cartAdapter.setQuantities(goodsCounts);
            listView.setAdapter(cartAdapter);
            cartAdapter.setOnItemClickListener(new CartAdapter.CartItemListener() {
                @Override
                public void onItemClick(int index) {
                    // Toggles the tapped row, then counts checked rows to decide whether
                    // select-all should now be on. For example, 3 checked out of 3 sets
                    // allChecked.
                    checkedStates.set(index, !checkedStates.get(index));
                    cartAdapter.notifyDataSetChanged();
                    int i = 0;
                    for (int j = 0; j < checkedStates.size(); j++) {
                        if (checkedStates.get(j)) {
                            i++;
                        }
                    }
                    // In an empty cart 0 equals 0, so this branch would also turn select-all on.
                    if (i == checkedStates.size()) {
                        allChecked = true;
                        if (allChecked) {
                            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
                            tvAll.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                            tvAll.setTextColor(getResources().getColor(R.color.gray2));
                        }
                    } else {
                        allChecked = false;
                        if (allChecked) {
                            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
                            tvAll.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            img_btn.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                            tvAll.setTextColor(getResources().getColor(R.color.gray2));
                        }
                    }
                    showCheckedTotal();
                }

                @Override
                public void onIncrease(int index) {
                    sendCartOperation("plus", index);
                }

                @Override
                public void onDecrease(int index) {
                    // Decreasing stops at a count of 1, so this path never sends a reduce that
                    // would drop a count below 1.
                    if (goodsCounts.get(index) > 1) {
                        sendCartOperation("reduce", index);
                    }
                }

                @Override
                public void onDelete(int index) {
                    // The popup and its confirm listener are created only once, so the row index
                    // travels in no_more's tag. Each delete tap overwrites it before the popup is
                    // shown.
                    no_more.setTag(index);
                    if (popupWindow == null) {
                        popupWindow = PopupHelper.showTipPopup("确定删除", "算了吧", "此操作不可恢复，你将删除本件商品，确认删除？", activity, no_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the tag at confirm time, so the index sent is the one from
                                // the latest delete tap.
                                sendCartOperation("change", (Integer) no_more.getTag());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                    } else
                        popupWindow.showAtLocation(no_more, Gravity.CENTER, 0, 0);
                }
            });
            // Either way refreshCheckState ends the load, which copies allChecked into every new
            // flag. If select-all was on before a reload with items, all reloaded rows come back
            // checked.
            refreshCheckState();
        } else
            refreshCheckState();


    }

    /*购物车商品操作：plus 加一，reduce 减一，change 删除*/
    public void sendCartOperation(final String type, final int position) {
        // Without a network the operation is dropped silently; the list and counts stay as they
        // were.
        if (!checkNetwork()) {
            return;
        }
        RequestParams params = HttpHelper.createParams();
        // The server is told which goods to change, not the cart row id; position only locates
        // that item locally.
        params.addBodyParameter("goods_id", "" + cartItems.get(position).getGoods_id());
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));

        // A delete sends a count of 0, and plus and reduce send 1. The type field tells the server
        // which operation is meant.
        if (type.equals("change")) {
            params.addBodyParameter("count", "0");
        } else
            params.addBodyParameter("count", "1");
        params.addBodyParameter("type", type);
        HttpHelper.post("https://www.shop.example/api/cart/operation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("CompanyDetailActivity", result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // The same position is removed from all three lists, so their indexes stay
                        // aligned. position is the index captured when the request was made.
                        if (type.equals("change")) {
                            // The popup exists here, because change is sent only from its confirm
                            // button.
                            popupWindow.dismiss();
                            goodsCounts.remove(position);
                            checkedStates.remove(position);
                            cartItems.remove(position);
                        } else if (type.equals("plus")) {
                            // Local counts change only after the server accepts: a count of 2
                            // becomes 3 on plus, or 1 on reduce.
                            goodsCounts.set(position, goodsCounts.get(position) + 1);
                        } else {
                            goodsCounts.set(position, goodsCounts.get(position) - 1);
                        }
                        cartAdapter.notifyDataSetChanged();

                        // The empty view appears once the last item is deleted. The size check
                        // comes first and relies on cartItems being non-null, which it is after a
                        // load.
                        if (cartItems.size() < 1 || cartItems == null) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 2);
                        }

                        // Recomputed because a count change or a removed checked row alters the
                        // total and the checkout label.
                        showCheckedTotal();
                        break;
                    case 1007:
                        ToastUtils.showToast(activity, "您的账户已在其它手机登录，请重新登录");
                        // Marks the user as logged out before opening LoginActivity. The two stack
                        // calls then close MainNewActivity instances and the last activity.
                        PreferenceUtils.putBoolean("is_login", false);
                        startActivityWithTitle(activity, LoginActivity.class);
                        ActivityStack.getInstance().finishActivitiesOf(MainNewActivity.class);
                        ActivityStack.getInstance().finishLastActivity();
                        break;
                    case 1008:
                        ToastUtils.showToast(activity, "您的账户登录已过期，请重新登录");
                        PreferenceUtils.putBoolean("is_login", false);
                        startActivityWithTitle(activity, LoginActivity.class);
                        ActivityStack.getInstance().finishActivitiesOf(MainNewActivity.class);
                        ActivityStack.getInstance().finishLastActivity();
                        break;
                    case 1009:
                        ToastUtils.showToast(activity, "您的账户已被封停");
                        PreferenceUtils.putBoolean("is_login", false);
                        startActivityWithTitle(activity, LoginActivity.class);
                        ActivityStack.getInstance().finishActivitiesOf(MainNewActivity.class);
                        ActivityStack.getInstance().finishLastActivity();
                        break;
                    case 2001:
                        // As in loadCartData, the stored listener repeats this same operation and
                        // position after the token is refreshed.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                sendCartOperation(type, position);
                            }
                        };
                        break;
                    default:
                        // Any other code shows the server's message through
                        // updateDialogWithResult; the local lists stay unchanged.
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only shows a toast; counts and rows stay as they were before
                // the tap.
                ToastUtils.showToast(activity, "操作失败，请重试");
            }
        });

    }
}
