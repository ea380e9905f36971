/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list and runs per-order actions
 * against a remote order service. onResume starts a refresh; the refresh layout's delegate sets
 * loadingMode and page and calls loadOrders, and a successful response goes to bindOrders, which
 * fills the shared orders list and creates the adapter once. The adapter's three click callbacks
 * pick an action from each order's status code: pay, remind shipping, confirm receipt, cancel,
 * delete, open the review screen, or add the goods to the cart again. Every request sends the
 * stored user id and token, and on error code 2001 refreshes the token and stores a listener that
 * repeats the same call. Successful delete, cancel, remind and confirm calls start a new refresh,
 * so the list reloads from page 1.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_goods.adapter.OrderAdapter;
import com.raltevo.administrator.siliao.si_goods.model.WoDeDingDanModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView title_title_txt;
    @Bind(R.id.title_you_txt)
    TextView title_you_txt;
    @Bind(R.id.list)
    ListView list;
    /**
     * Created on the first bindOrders call with the orders list; later calls only notify it.
     */
    OrderAdapter orderAdapter;
    /**
     * Each of these popups is built on first use and only reshown afterwards.
     */
    PopupWindow filterPopup;
    PopupWindow cancelPopup;
    PopupWindow deletePopup;
    /**
     * The one list the adapter reads. bindOrders clears it for page 1 and appends later pages, and
     * every action handler indexes it by adapter position.
     */
    List<WoDeDingDanModel.DataBean> orders;
    /**
     * Chosen status filter from 0 to 4; when the filter popup closes with a different choice, it
     * is mapped to orderType.
     */
    int filterIndex = 0;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    /**
     * Footer text that becomes visible once the last page has been reached.
     */
    TextView noMoreText;
    /**
     * 1-based page sent to the server. A load-more raises it before the request, and a failed or
     * offline load-more lowers it again, so the next attempt asks for the same page.
     */
    int page = 1;
    /**
     * Reset to 0 before each batch and compared with the order's item count to detect the last
     * cart response.
     */
    int buyAgainDone = 0;//再次购买已完成数
    /**
     * Sent as order_type and starts as "all", which matches filterIndex 0.
     */
    String orderType = "all";


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through OrderActivity$$ViewBinder; every later line uses those
        // fields, so this must come first, and the content view must already contain all seven
        // ids.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        title_you_txt.setText("全部");
        title_title_txt.setText("我的订单");
        title_you_txt.setVisibility(View.VISIBLE);

        // The footer is added once, so it sits below the list for every page; bindOrders only
        // toggles its text's visibility.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部订单了~");
        list.addFooterView(footerView);

        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(activity, true);
        freshLayout.setRefreshViewHolder(refreshHeaderView);
        freshLayout.setIsShowLoadingMoreView(true);
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // A pull-down returns to page 1, and bindOrders then clears the list before adding
                // the new page.
                loadingMode = 1;
                page = 1;
                loadOrders();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // The page is advanced before the request, so the call asks for the next page (2
                // after the first load). Returning true keeps the layout in its loading-more state
                // until endLoadingMore is called.
                loadingMode = 2;
                page++;
                loadOrders();
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, including the first after onCreate, goes through the
        // delegate's refresh path, so the first page is always loaded with loadingMode 1.
        freshLayout.beginRefreshing();
    }

    /**
     * Requests one page of 10 orders of the current orderType. When offline, it closes whichever
     * indicator loadingMode says is open, undoes a load-more's page increment, hides the loading
     * overlay and returns without a request.
     */
    public void loadOrders() {
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                freshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                page--;
                freshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            return;
        }
        RequestParams requestParams = HttpHelper.createParams();
        requestParams.addBodyParameter("order_type", orderType);
        requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        requestParams.addBodyParameter("page", "" + page);
        // Must match the size check in bindOrders, which treats fewer than 10 items as the last
        // page.
        requestParams.addBodyParameter("pagenum", "10");
        HttpHelper.post("https://www.shop.example/api/order/order_lists", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                // The indicators are closed before parsing, so they stop whatever the error code
                // is. loadingMode is then set to 0, so a token-retry call to loadOrders does not
                // close them a second time.
                if (loadingMode == 1) {
                    freshLayout.endRefreshing();
                }
                if (loadingMode == 2) {
                    freshLayout.endLoadingMore();
                }
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                loadingMode = 0;
                String data = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                LogUtils.error("CompanyDetailActivity", data);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // Only code 0 reaches bindOrders; every other code leaves orders and the
                        // adapter untouched.
                        WoDeDingDanModel woDeDingDanModel = JsonUtils.parseObject(jsonResult.getData(), WoDeDingDanModel.class);
                        bindOrders(woDeDingDanModel);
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
                        // The stored listener repeats loadOrders with the page and orderType as
                        // they stand when the token refresh finishes.
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadOrders();
                            }
                        };
                        break;
                    default:
                        // The overlay appears only when nothing is listed yet, so a failed refresh
                        // keeps an existing list on screen.
                        if (orders == null || orders.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // loadingMode is not reset here. Lowering the page lets the next load-more ask for
                // the same page again.
                if (loadingMode == 1) {
                    freshLayout.endRefreshing();
                }
                if (loadingMode == 2) {
                    page--;
                    freshLayout.endLoadingMore();
                }
                if (orders == null || orders.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 3);
                }
            }
        });
    }

    /**
     * Merges one server page into orders. If the page in the response differs from the page
     * requested, load-more is switched off, the footer text is shown and nothing else changes.
     */
    public void bindOrders(WoDeDingDanModel woDeDingDanModel) {
        if (woDeDingDanModel.getPage() != page) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
            return;
        }
        // A full page of 10 keeps load-more enabled; null or fewer items mark the end. For
        // example, with 23 orders pages 1 and 2 bring 10 each and page 3 brings 3, so load-more
        // stops after page 3 and the footer text appears.
        if (woDeDingDanModel.getData() == null || woDeDingDanModel.getData().size() < 10) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
        } else {
            freshLayout.setIsLoadingMore(true);
            noMoreText.setVisibility(View.GONE);
        }
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // Page 1 replaces the list. An empty first page shows the overlay and hides the footer
        // text that the check above had just made visible.
        if (page == 1) {
            orders.clear();
            if (woDeDingDanModel.getData() == null || woDeDingDanModel.getData().size() < 1) {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 2);
                noMoreText.setVisibility(View.GONE);
            }
        }
        if (woDeDingDanModel.getData() != null && woDeDingDanModel.getData().size() > 0) {
            orders.addAll(woDeDingDanModel.getData());
        }
        // The adapter keeps the same orders instance, and later calls only notify it, so orders
        // must stay the same list object once the adapter exists.
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(activity, orders);
            list.setAdapter(orderAdapter);
            orderAdapter.setOnOrderActionListener(new OrderAdapter.OrderActionListener() {
                @Override
                public void onPrimaryClick(final int position) {
                    // The action depends on the order's status code; a code with no branch here,
                    // such as 2, does nothing.
                    if (orders.get(position).getMessage().getStatus_code() == 0) {
                        //去支付
                        Bundle bundle = new Bundle();
                        // The order id goes to the payment screen as a string under the key
                        // "data".
                        bundle.putString("data", "" + orders.get(position).getOrder_id());
                        startActivityWithBundle(activity, FuKuanActivity.class, bundle);
                    } else if (orders.get(position).getMessage().getStatus_code() == 1) {
                        ToastUtils.showToast(activity, "申请退款");
                    } else if (orders.get(position).getMessage().getStatus_code() == 3) {
                        // Only an order whose is_remind is 0 sends the request; any other value
                        // shows a toast instead.
                        if (orders.get(position).getIs_remind() == 0)
                            remindShipping("" + orders.get(position).getOrder_id());
                        else
                            ToastUtils.showToast(activity, "您已经提醒过了");
                    } else if (orders.get(position).getMessage().getStatus_code() == 4) {
                        confirmReceipt("" + orders.get(position).getOrder_id());
                    } else if (orders.get(position).getMessage().getStatus_code() == 5 || orders.get(position).getMessage().getStatus_code() == 9 || orders.get(position).getMessage().getStatus_code() == 7) {
                        // The counter is reset, then one buyAgain request is sent per item. With 3
                        // items, 3 requests go out, and the cart opens when the third success
                        // brings buyAgainDone to 3.
                        buyAgainDone = 0;
                        for (int i = 0; i < orders.get(position).getOrder_detail().size(); i++) {
                            buyAgain(position, i);
                        }
                    } else if (orders.get(position).getMessage().getStatus_code() == 8) {
                        Bundle bundle = new Bundle();
                        // The item list itself is put in the bundle, so the list returned by
                        // getOrder_detail must actually be Serializable, or the cast fails.
                        bundle.putSerializable("data", (Serializable) orders.get(position).getOrder_detail());
                        startActivityWithBundle(activity, FaBiaoPinJiaActivity.class, bundle);
                    } else if (orders.get(position).getMessage().getStatus_code() == 6) {
                        ToastUtils.showToast(activity, "查看退款进度");
                    }
                }

                @Override
                public void onSecondaryClick(final int position) {
                    // Codes 0, 3 and 4, 5, 7 and 9, and 6 and 8 get an action here; codes 1 and 2
                    // do nothing.
                    if (orders.get(position).getMessage().getStatus_code() == 0) {
                        //取消订单
                        showOrderPopup(position);
                    } else if (orders.get(position).getMessage().getStatus_code() == 3 || orders.get(position).getMessage().getStatus_code() == 4) {
                        //申请退款
                        ToastUtils.showToast(activity, "申请退款");
                    } else if (orders.get(position).getMessage().getStatus_code() == 5 || orders.get(position).getMessage().getStatus_code() == 7 || orders.get(position).getMessage().getStatus_code() == 9) {
                        //删除订单
                        showDeleteDialog("" + orders.get(position).getOrder_id());
                    } else if (orders.get(position).getMessage().getStatus_code() == 8 || orders.get(position).getMessage().getStatus_code() == 6) {
                        //再次购买
                        buyAgainDone = 0;
                        // The same batch as in onPrimaryClick, here reached for codes 8 and 6.
                        for (int i = 0; i < orders.get(position).getOrder_detail().size(); i++) {
                            buyAgain(position, i);
                        }
                    }
                }

                @Override
                public void onTertiaryClick(final int position) {
                    //删除订单
                    showDeleteDialog("" + orders.get(position).getOrder_id());
                }
            });
        } else {
            orderAdapter.notifyDataSetChanged();
        }


    }

    public void showOrderPopup(final int position) {
        // The position goes into a view tag rather than the closure because the popup and its
        // listener are built once and reused. The listener reads the tag at click time, so it acts
        // on the order chosen most recently. The cancel reason comes from tv_back's tag, which
        // must be set before the confirm click because toString is called on it.
        title_title_txt.setTag(position);
        if (cancelPopup == null)
            cancelPopup = PopupHelper.showCancelOrderPopup(activity, tv_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder("" + orders.get((Integer) title_title_txt.getTag()).getOrder_id(), tv_back.getTag().toString());
                }
            });
        else {
            // A later call only reshows the existing popup at the bottom, anchored to tv_back.
            cancelPopup.showAtLocation(tv_back, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showDeleteDialog(final String id) {
        // Uses the same tag as showOrderPopup, which stores a position there while this method
        // stores an order id. Each popup reads the tag after its own setter has run, so one reused
        // popup serves every order.
        title_title_txt.setTag(id);
        if (deletePopup == null)
            deletePopup = PopupHelper.showTipPopup("确定删除", "算了吧", "此操作不可恢复，你将无法在查看此订单数据，确认删除？", activity, freshLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrder("" + title_title_txt.getTag());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second button only closes the popup; no request is sent.
                    deletePopup.dismiss();
                }
            });
        else {
            deletePopup.showAtLocation(freshLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sends the delete request behind a progress dialog. On success it reports the result, closes
     * the confirmation popup and refreshes, so the list reloads from page 1 without the deleted
     * order. When offline, it returns without a request.
     */
    public void deleteOrder(final String id) {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在删除");
        RequestParams requestParams = HttpHelper.createParams();
        requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        requestParams.addBodyParameter("order_id", id);
        HttpHelper.post("https://www.shop.example/api/order/del", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String data = responseData.result;
                LogUtils.error("CompanyDetailActivity", data);
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "删除成功", 0);
                        deletePopup.dismiss();
                        freshLayout.beginRefreshing();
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
                                // The retry replays the delete with the same order id once the
                                // token has been refreshed.
                                deleteOrder(id);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "删除失败", 1000);
            }
        });
    }

    /**
     * The order id and reason are sent as order_id and cancel_remark. On success the list
     * refreshes and the cancel popup closes. When offline, it returns without a request.
     */
    public void cancelOrder(final String id, final String reason) {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在取消订单");
        RequestParams requestParams = HttpHelper.createParams();
        requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        requestParams.addBodyParameter("order_id", id);
        requestParams.addBodyParameter("cancel_remark", reason);
        HttpHelper.post("https://www.shop.example/api/order/cancel", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String data = responseData.result;
                LogUtils.error("CompanyDetailActivity", data);
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "取消订单成功", 0);
                        freshLayout.beginRefreshing();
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
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // The retry keeps both the id and the reason, so the same
                                // cancellation is sent again.
                                cancelOrder(id, reason);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "取消订单失败", 1000);
            }
        });
    }

    /**
     * On success, a refresh reloads the list, so the order's is_remind value comes from the server
     * again.
     */
    public void remindShipping(final String id) {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在提醒发货");
        RequestParams requestParams = HttpHelper.createParams();
        requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        requestParams.addBodyParameter("order_id", id);
        HttpHelper.post("https://www.shop.example/api/order/remind", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String data = responseData.result;
                LogUtils.error("CompanyDetailActivity", data);
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "提醒发货成功", 0);
                        freshLayout.beginRefreshing();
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
                                remindShipping(id);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "提醒发货失败", 1000);
            }
        });
    }


    /**
     * Follows the same request, retry and refresh pattern as remindShipping, against the received
     * endpoint.
     */
    public void confirmReceipt(final String id) {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在确认收货");
        RequestParams requestParams = HttpHelper.createParams();
        requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        requestParams.addBodyParameter("order_id", id);
        HttpHelper.post("https://www.shop.example/api/order/received", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String data = responseData.result;
                LogUtils.error("CompanyDetailActivity", data);
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "确认收货成功", 0);
                        freshLayout.beginRefreshing();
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
                                confirmReceipt(id);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "确认收货失败", 1000);
            }
        });
    }

    /**
     * Adds one unit of one item of an order to the cart. It is called once per item in a batch,
     * and only the call for item 0 opens the progress dialog, so the whole batch shares one
     * dialog.
     */
    public void buyAgain(final int orderIndex, final int goodIndex) {
        if (!checkNetwork()) {
            return;
        }
        if (goodIndex == 0)
            showLoadingDialog("正在再次购买");
        RequestParams requestParams = HttpHelper.createParams();
        // The item is looked up in orders when the request is built, so orderIndex and goodIndex
        // must still point into the current list.
        requestParams.addBodyParameter("goods_id", "" + orders.get(orderIndex).getOrder_detail().get(goodIndex).getGoods_id());
        requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        requestParams.addBodyParameter("count", "" + 1);
        requestParams.addBodyParameter("type", "plus");
        HttpHelper.post("https://www.shop.example/api/cart/operation", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String data = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(data);
                LogUtils.error("CompanyDetailActivity", data);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // the last answer of the batch opens the cart
                        buyAgainDone++;
                        // The count is compared with the item count of the order at orderIndex, so
                        // that order must not change during the batch. With 3 items the successes
                        // raise the count to 1, 2 and 3, and only the third passes this check.
                        if (buyAgainDone == orders.get(orderIndex).getOrder_detail().size()) {
                            updateDialogWithResult(true, "再次购买成功", 0);
                            ActivityStack.getInstance().finishActivitiesOf(GouwucheActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("backtitle", "我的");
                            startActivityWithBundle(activity, GouwucheActivity.class, bundle);
                            ActivityStack.getInstance().finishLastActivity();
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
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // The retry repeats only this one item; on success it counts
                                // toward the same batch.
                                buyAgain(orderIndex, goodIndex);
                            }
                        };
                        break;
                    default:
                        // A failed item is not counted, so that batch does not reach the item
                        // count through this path and the cart does not open.
                        updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateDialogWithResult(false, "再次购买失败", 1000);
            }
        });
    }

    @Override
    @OnClick({R.id.ll_back, R.id.title_you_txt})
    public void onClick(View v) {
        // Handles the two views that OrderActivity$$ViewBinder wires to onClick.
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                // The first tap builds the popup through PopupHelper and attaches the dismiss
                // listener; later taps only show the same instance again.
                if (filterPopup == null) {
                    filterPopup = PopupHelper.showOrderStatusPopup(filterIndex, activity, title_you_txt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing an option just closes the popup; the choice is applied in
                            // onDismiss.
                            filterPopup.dismiss();
                        }
                    });
                    filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // the popup leaves the choice as "label&index" in the tag
                            if (title_you_txt.getTag() != null) {
                                String result = title_you_txt.getTag().toString();
                                // A tag such as "X&2" gives the title text "X" and index 2, which
                                // below maps to orderType "unshipped".
                                String[] parts = result.split("&");
                                title_you_txt.setText(parts[0]);
                                int index = Integer.valueOf(parts[1]);
                                // The tag stays set between openings, so closing the popup without
                                // a new choice yields the old index and causes no reload.
                                if (index != filterIndex) {
                                    filterIndex = index;
                                    if (filterIndex == 0)
                                        orderType = "all";
                                    else if (filterIndex == 1)
                                        orderType = "shipped";
                                    else if (filterIndex == 2)
                                        orderType = "unshipped";
                                    else if (filterIndex == 3)
                                        orderType = "unpayed";
                                    else if (filterIndex == 4)
                                        orderType = "uncommented";
                                    freshLayout.beginRefreshing();
                                }
                            }
                        }
                    });
                } else {
                    // Below API 24, the popup opens as a drop-down under the title text. From 24
                    // on, it is placed at the view's bottom edge on screen; for example, a view at
                    // screen y 48 with height 40 puts the popup at y 88, with x fixed at 0.
                    if (Build.VERSION.SDK_INT < 24) {
                        filterPopup.showAsDropDown(title_you_txt);
                    } else {
                        int[] location = new int[2];
                        title_you_txt.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        filterPopup.showAtLocation(title_you_txt, Gravity.NO_GRAVITY, 0, y + title_you_txt.getHeight());
                    }
                }
                break;
        }
    }
}
