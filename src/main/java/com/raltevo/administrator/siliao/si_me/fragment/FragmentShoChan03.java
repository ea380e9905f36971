/*
 * Shows the user's collected videos in a ListView inside a pull-to-refresh layout, and lets an
 * entry be deleted after a confirmation popup. onActivityCreated wires the refresh delegate and
 * calls beginRefreshing, which runs loadCollectList. A successful reply is parsed and handed to
 * showCollectList, which refills dataList and creates the adapter on first use. The adapter's
 * delete callback opens the popup, whose confirm button calls deleteCollect; that call removes the
 * entry from dataList on success. loadState, set by the refresh delegate, tells the request
 * callbacks which refresh indicator to close.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.si_me.adapter.ShoChangWenZhangAdapter;
import com.raltevo.administrator.siliao.si_me.model.ShoChang_WenZhangModel;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的视频列表
 */
public class FragmentShoChan03 extends BaseFragment {
    /**
     * Footer text view. It also anchors the delete popup and carries the pending delete position
     * in its tag.
     */
    TextView noMoreText;
    @Bind(R.id.list)
    ListView list;
    /**
     * Looked up through the activity rather than bound by ButterKnife, so its id must be unique in
     * the activity's whole view hierarchy.
     */
    private MyBGARefreshLayout refreshLayout;
    /**
     * Stays null until the first successful load. The same list instance is handed to the adapter,
     * and later changes mutate it before notifyDataSetChanged is called.
     */
    private List<HomeListsModel.DataBean> dataList;
    ShoChangWenZhangAdapter adapter;
    /**
     * Built on the first delete request and reused afterwards, so its button listeners are created
     * only once.
     */
    PopupWindow popupWindow;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shochan03, null);
        // Fills list and rl_loading, which onActivityCreated uses right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl_loading.setVisibility(View.GONE);
        View view1 = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
        // The header is added before any adapter is set on the list.
        list.addHeaderView(view1);

        View view2 = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) view2.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部收藏了~");
        list.addFooterView(view2);
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.refreshLayout_shocang03);
        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Returning true from the load-more callback keeps this loading view shown until
        // endLoadingMore is called.
        refreshLayout.setIsShowLoadingMoreView(true);
        // loadState: 1 下拉刷新, 2 加载更多
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // Both branches send the identical request with no paging parameter. Loading more
                // therefore refetches the whole list, and showCollectList replaces the old
                // contents rather than appending.
                loadState = 1;
                loadCollectList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                loadState = 2;
                loadCollectList();
                return true;
            }
        });
        // Triggers onBGARefreshLayoutBeginRefreshing, so the first load runs with loadState 1.
        refreshLayout.beginRefreshing();
    }

    /**
     * 获取收藏列表
     */
    public void loadCollectList() {
        // Without a network no request is sent. Only the indicator matching loadState is closed,
        // and the loading overlay is removed if it is showing.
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
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("type", "video");
            // The token is always sent, while user_id is added only for a logged-in user.
            if (LoginUtils.isLogin()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://www.videoapp.example/api/member/collect_list", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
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
                    // Reset after the indicators are closed, so a later callback won't close them
                    // again until the delegate sets a new state.
                    loadState = 0;
                    String json = responseData.result;
                    final JsonResult jsonResult = JsonResult.getJsonResult(json);
                    LogUtils.error("CompanyDetailActivity", json);
                    // Code 0 parses and shows the list. 1007, 1008 and 1009 are passed unchanged
                    // to handleLoginError. 2001 refreshes the token and retries. Any other code
                    // shows state 3, but only when nothing is listed yet.
                    switch (jsonResult.getErrCode()) {
                        case 0: {
                            ShoChang_WenZhangModel shoChang_wenZhangModel = JsonUtils.
                                    parseObject(jsonResult.getData(), ShoChang_WenZhangModel.class);
                            showCollectList(shoChang_wenZhangModel);
                        }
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
                        case 2001: {
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadCollectList();
                                }
                            };
                        }
                        break;
                        default:
                            // An already shown list is left in place, and the state view appears
                            // only when nothing is listed.
                            if (dataList == null || dataList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadState == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadState == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    // Unlike onSuccess, loadState is not reset here.
                    if (dataList == null || dataList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showState(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * 显示收藏列表
     */
    public void showCollectList(final ShoChang_WenZhangModel shoChang_wenZhangModel) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Clearing the existing list keeps the adapter's data object the same while its contents
        // are replaced.
        dataList.clear();
        // An empty or null result shows state 2 and hides the footer text. A non-empty one fills
        // dataList and shows the footer again.
        if (shoChang_wenZhangModel.getLists() == null || shoChang_wenZhangModel.getLists().size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
            showState(rl_loading, 2);
        } else {
            dataList.addAll(shoChang_wenZhangModel.getLists());
            noMoreText.setVisibility(View.VISIBLE);
        }
        // The adapter and its delete listener are set up only once; later loads just notify it of
        // the changed data.
        if (adapter == null) {
            adapter = new ShoChangWenZhangAdapter(activity, dataList, 2);
            list.setAdapter(adapter);
            adapter.setOnDeleteListener(new ShoChangWenZhangAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // 用 tag 保存待删除的位置
                    noMoreText.setTag(position);
                    if (popupWindow == null) {
                        popupWindow = PopupHelper.showTipPopup("确定删除", "算了吧",
                                "此操作不可恢复，你将删除本条收藏的视频，确认删除？",
                                activity,
                                noMoreText, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag holds a boxed Integer, so toString followed by
                                        // parseInt recovers the int position.
                                        deleteCollect(Integer.parseInt(noMoreText.getTag().toString()));
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();
                                    }
                                });
                    } else {
                        // Later requests reuse the existing popup and show it centred over the
                        // anchor view.
                        popupWindow.showAtLocation(noMoreText,
                                Gravity.CENTER,
                                0, 0);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除收藏的视频
     */
    public void deleteCollect(final int position) {
        // Without a network the method does nothing, so no dialog appears and the popup stays
        // open.
        if (((BaseActivity) activity).checkNetwork()) {
            ((BaseActivity) activity).showLoadingDialog("正在删除中");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            // The position indexes dataList directly, so it must still match the list the adapter
            // is showing.
            params.addBodyParameter("collect_id", dataList.get(position).getId() + "");
            params.addBodyParameter("type", "video");
            HttpHelper.post("https://www.videoapp.example/api/member/cancel_collect", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;

                    final JsonResult jsonResult = JsonResult.getJsonResult(json);
                    LogUtils.error("CompanyDetailActivity", json);
                    switch (jsonResult.getErrCode()) {
                        case 0: {
                            ((BaseActivity) activity).updateDialogWithResult(true, "删除成功", 500);
                            // remove(int) deletes by index, not by value. notifyDataSetChanged
                            // then redraws the list from the shared data.
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            if (dataList.size() < 1 || dataList == null) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 2);
                            }
                            // The popup is dismissed only after a successful delete; on other
                            // codes or on failure it stays open.
                            popupWindow.dismiss();
                        }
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
                        case 2001: {
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // Retries with the same position once the token has been
                                    // refreshed.
                                    deleteCollect(position);
                                }
                            };
                        }
                        break;
                        default:
                            ((BaseActivity) activity).updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ((BaseActivity) activity).updateDialogWithResult(false, "删除失败" + e.getMessage(), 500);

                }
            });
        }

    }
}
