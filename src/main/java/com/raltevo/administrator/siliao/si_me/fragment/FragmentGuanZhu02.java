/*
 * Loads a list of shops from the server into a ListView, driven by a pull-to-refresh layout that
 * lives in the host activity. Each row can open a shop screen, or open a confirmation popup that
 * sends a cancel request for that shop. onActivityCreated wires the refresh delegate and starts
 * the first refresh. Both pull-down and load-more set loadState and call loadShops, whose callback
 * ends the matching animation and passes parsed data to setShopData. Error codes 1007 to 1009 go
 * to the activity's login handler, and 2001 refreshes the token and retries the same call.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_me.adapter.ShangJiaGuanZhuAdapter;
import com.raltevo.administrator.siliao.si_me.model.ShangJiaGuanZhuModel;
import com.raltevo.administrator.siliao.si_shop.ui.ShangJiaActivity;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * activity, loadState, loadingView, showState and removeLoadingView come from BaseFragment. Here
 * showState gets 2 when the list is empty and 3 when a load fails with nothing listed.
 */
public class FragmentGuanZhu02 extends BaseFragment {
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    ShangJiaGuanZhuAdapter adapter;
    /**
     * Found in the host activity's view tree, not in this fragment's layout. The activity must
     * contain refreshLayout_shocang02, or setup in onActivityCreated fails on a null layout.
     */
    private MyBGARefreshLayout refreshLayout;
    /**
     * Created once, then cleared and refilled but never replaced, because the adapter holds this
     * same instance. Row positions reported by the adapter index straight into it.
     */
    public List<ShangJiaGuanZhuModel.ListsBean> shopList;
    /**
     * Kept so that both the popup's own cancel button and a successful cancel request can dismiss
     * the same popup.
     */
    PopupWindow confirmPopup;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup p, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu_02, null);
        // Fills list and rl_loading through the generated binder, which must happen before
        // onActivityCreated touches either view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl_loading.setVisibility(View.GONE);
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.refreshLayout_shocang02);
        RefreshHeaderView headerView = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(headerView);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // 1 marks a pull-down, so the response ends refreshing rather than loading more.
                loadState = 1;
                loadShops();

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Load-more fetches the same full list as a refresh. Returning true keeps the
                // load-more view shown until endLoadingMore runs in the callback.
                loadState = 2;
                loadShops();
                return true;
            }
        });
        // Fires the delegate's refresh method, so the first load goes through the same path as a
        // manual pull-down.
        refreshLayout.beginRefreshing();
    }

    /**
     * 加载关注的商家列表
     */
    public void loadShops() {
        // With no network nothing is sent. Only the animation matching loadState is stopped, and
        // the loading view is removed.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadState == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadState == 2) {
                refreshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {

            RequestParams params = HttpHelper.createParams();
            // Sends an empty token when none has been saved.
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("type", "shop");
            // user_id is added only for a logged-in user; otherwise the request carries just the
            // token and type.
            if (LoginUtils.isLoggedIn()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://www.feedshop.example/api/member/collect_list", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseString) {
                    if (
                            loadState == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (
                            loadState == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    if (
                            loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Reset after the animations are ended, so a later callback does not end an
                    // animation that is no longer running.
                    loadState = 0;
                    String sFailRet = responseString.result;
                    JsonResult result = JsonResult.getJsonResult(sFailRet);
                    LogUtils.error("CompanyDetailActivity", sFailRet);
                    switch (result.getErrCode()) {
                        case 0:
                            // Only code 0 carries list data; the parsed model replaces the shown
                            // list.
                            final ShangJiaGuanZhuModel shopModel = JsonUtils.parseObject(result.getData(), ShangJiaGuanZhuModel.class);
                            setShopData(shopModel);
                            break;
                        case 1007:
                            ((BaseActivity) activity).handleLoginError(activity, 1007);

                            break;
                        case 1008:
                            ((BaseActivity) activity).handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            ((BaseActivity) activity).handleLoginError(activity, 1009);
                            break;
                        // Requests a new token and registers a listener that reruns loadShops once
                        // the activity reports success. The assignment replaces any listener set
                        // earlier on the activity.
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {

                                @Override
                                public void onTokenRefreshed() {
                                    loadShops();
                                }
                            };
                            break;
                        default:

                            // Any other code shows the error state only when nothing is listed
                            // yet. A failed refresh over existing rows leaves those rows visible.
                            if (shopList == null || shopList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 3);

                            }

                            break;

                    }
                }

                @Override
                public void onFailure(HttpException e, String d) {
                    if (
                            loadState == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (
                            loadState == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    // As in the default error case, the error state covers the list only if it
                    // holds no rows.
                    if (
                            shopList == null || shopList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showState(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * Clears shopList and refills it from the model. A null or empty model list shows the empty
     * state over the list. For example, a response with 3 shops after one with 5 leaves exactly 3
     * rows.
     */
    public void setShopData(ShangJiaGuanZhuModel shopModel) {
        if (
                shopList == null) {
            shopList = new ArrayList<ShangJiaGuanZhuModel.ListsBean>();
        }
        shopList.clear();
        if (shopModel.getLists() == null
                || shopModel.getLists().size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            showState(rl_loading, 2);
        }
        if (shopModel.getLists() != null && shopModel.getLists().size() > 0) {
            shopList.addAll(shopModel.getLists());
        }
        // The first call creates the adapter on shopList and attaches the row listeners. Later
        // calls only notify, because the adapter already reads the same list.
        if (adapter == null) {
            adapter = new ShangJiaGuanZhuAdapter(activity, shopList);
            list.setAdapter(adapter);
            adapter.setOnActionListener(new ShangJiaGuanZhuAdapter.OnActionListener() {
                @Override
                public void onContentClick(int position) {
                    Bundle bundle = new Bundle();
                    // The shop id is turned into a string by concatenation and passed to the shop
                    // screen along with a back title.
                    bundle.putString("shop_id", shopList.get(position).getShop_id() + "");
                    bundle.putString("backtitle", "关注");
                    openActivityWithBundle(activity, ShangJiaActivity.class, bundle);
                }

                @Override
                public void onDeleteClick(final int position) {
                    // Anchored at rl_loading. The confirm button calls cancelFollow with the
                    // position captured here, and the other button just dismisses the popup.
                    confirmPopup = PopupHelper.showTipPopup("确定删除", "算了吧", "确定取消关注【" + shopList.get(position).getShop_name() + "】", activity, rl_loading, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelFollow(position);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmPopup.dismiss();
                        }
                    });

                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sends the row's shop id as collect_id with type shop. When checkNetwork fails, nothing is
     * sent and no dialog is shown. position must still be a valid index into shopList.
     */
    public void cancelFollow(final int position) {
        if (((BaseActivity) activity).checkNetwork()) {
            ((BaseActivity) activity).showLoadingDialog("正在删除中");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("collect_id", shopList.get(position).getShop_id() + "");
            params.addBodyParameter("type", "shop");
            HttpHelper.post("https://www.feedshop.example/api/member/cancel_collect", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseString) {
                    String sFailRet = responseString.result;
                    JsonResult result = JsonResult.getJsonResult(sFailRet);
                    LogUtils.error("CompanyDetailActivity", sFailRet);
                    switch (result.getErrCode()) {
                        case 0:
                            ((BaseActivity) activity).updateDialogWithResult(true, "删除成功", 500);
                            // The row is removed only after the server confirms, then the adapter
                            // is notified. Removing the last row brings back the empty state.
                            shopList.remove(position);
                            adapter.notifyDataSetChanged();
                            if (shopList.size() < 1 || shopList == null) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 2);
                            }
                            // Only success dismisses the popup; for error codes it stays open
                            // behind the result dialog.
                            confirmPopup.dismiss();
                            break;
                        case 1007:
                            ((BaseActivity) activity).handleLoginError(activity, 1007);

                            break;
                        case 1008:
                            ((BaseActivity) activity).handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            ((BaseActivity) activity).handleLoginError(activity, 1009);
                            break;
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {

                                @Override
                                public void onTokenRefreshed() {
                                    // The retry reuses the same position, so it cancels the same
                                    // row as long as the list has not changed meanwhile.
                                    cancelFollow(position);
                                }
                            };
                            break;
                        default:

                            ((BaseActivity) activity).updateDialogWithResult(false, result.getMessage() + "", 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String d) {
                    ((BaseActivity) activity).updateDialogWithResult(false, "删除失败" + e.getMessage(), 500);
                }
            });
        }
    }
}
