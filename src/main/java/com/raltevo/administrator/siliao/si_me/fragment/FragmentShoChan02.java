/*
 * Shows the user's saved articles in a pull-to-refresh list and lets each one be removed.
 * onActivityCreated adds a header and a footer to the list, hooks the refresh layout's delegate to
 * loadData and then starts a refresh. loadData posts the collect list request, and on success
 * showArticles replaces dataList and creates or refreshes the adapter. Deleting goes from the
 * adapter callback to a confirmation popup and then to deleteCollect, which removes the row
 * locally once the server accepts. loadState is shared by the delegate and the callbacks and tells
 * each response whether to end the refresh or the load-more animation.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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

import java.util.ArrayList;
import java.util.List;

/**
 *文章收藏
 */
public class FragmentShoChan02 extends BaseFragment {
    @Bind(R.id.list)
    ListView list;
    /**
     * Rows currently shown: null until the first successful load, then cleared and refilled by
     * showArticles and shrunk by deleteCollect.
     */
    private List<HomeListsModel.DataBean> dataList;
    /**
     * Confirmation popup, built on the first delete request and reused for later ones.
     */
    PopupWindow deleteWindow;
    /**
     * Created once by showArticles; later loads only notify it.
     */
    ShoChangWenZhangAdapter adapter;
    private MyBGARefreshLayout refreshLayout;
    /**
     * Footer text saying all saved items are shown; it also anchors the delete popup and carries
     * the pending delete position in its tag.
     */
    TextView noMoreView;

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind fills the @Bind fields from this layout, so list and rl_loading must exist in
        // fragment_shochan02.
        View view = inflater.inflate(R.layout.fragment_shochan02, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty and error branches below make this overlay visible again.
        rl_loading.setVisibility(View.GONE);
        //header
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
        list.addHeaderView(view);

        //footer
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreView = (TextView) footerView.findViewById(R.id.no_more);
        noMoreView.setText("已经是全部收藏了~");

        list.addFooterView(footerView);
        // Looked up through the activity rather than this fragment's view, so the id must be
        // reachable in the activity's view hierarchy.
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.refreshLayout_shocang02);
        //设置刷新字样
        RefreshHeaderView refreshHeader = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(refreshHeader);
        refreshLayout.setIsShowLoadingMoreView(true);
        // Both callbacks set loadState before calling loadData, so the response handlers know
        // which animation to stop: 1 ends the refresh and 2 ends load-more.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadState = 1;

                loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadState = 2;
                // No page parameter is sent, so load-more requests the same list and showArticles
                // replaces the rows; returning true keeps the load-more view up until
                // endLoadingMore is called.
                loadData();
                return true;
            }

        });
        // Starts the first load through the delegate's refresh callback.
        refreshLayout.beginRefreshing();
    }

    public void loadData() {
        // Without a network it only stops whichever animation loadState names and removes a
        // visible loading view, then returns without touching the list.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadState == 1) refreshLayout.endRefreshing();
            if (loadState == 2) refreshLayout.endLoadingMore();
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            return;
        }
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("type", "article");
        // user_id is sent only for a logged-in user; access_token falls back to an empty string
        // when none is stored.
        if (LoginUtils.isLoggedIn()) {
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        }
        HttpHelper.post("https://www.server.example/api/member/collect_list", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseData) {
                        // The animation is stopped and the loading view is removed before the body
                        // is checked, so every result code leaves the list idle; loadState then
                        // goes back to 0.
                        if (loadState == 1) refreshLayout.endRefreshing();
                        if (loadState == 2) refreshLayout.endLoadingMore();
                        if (loadingView != null && loadingView.isShown()) {
                            rl_loading.setVisibility(View.GONE);
                            removeLoadingView(rl_loading);
                        }
                        loadState = 0;
                        String jsonString = responseData.result;
                        JsonResult result = JsonResult.getJsonResult(jsonString);
                        LogUtils.error("CompanyDetailActivity", jsonString);
                        // Code 0 parses the data into the model and shows it, 1007 to 1009 go to
                        // handleLoginError with the same code, 2001 refreshes the token and
                        // retries, and any other code shows an error state.
                        switch (result.getErrCode()) {
                            //返回正常
                            case 0:
                                ShoChang_WenZhangModel dataBeanList = JsonUtils.parseObject(result.getData(), ShoChang_WenZhangModel.class);
                                showArticles(dataBeanList);
                                break;
                            case 1009:
                                ((BaseActivity) activity).handleLoginError(activity, 1009);
                                break;
                            case 1008:
                                ((BaseActivity) activity).handleLoginError(activity, 1008);
                                break;
                            case 1007:
                                ((BaseActivity) activity).handleLoginError(activity, 1007);
                                break;
                            case 2001:
                                ((BaseActivity) activity).refreshToken();
                                ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        loadData();
                                    }
                                };
                                break;
                            default:
                                // A list already on screen stays; the error view with state 3
                                // appears only when dataList is null or empty.
                                if (dataList == null || dataList.size() < 1) {
                                    rl_loading.setVisibility(View.VISIBLE);
                                    showState(rl_loading, 3);
                                }
                                break;
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (loadState == 1) refreshLayout.endRefreshing();
                        if (loadState == 2) refreshLayout.endLoadingMore();
                        // Network failures follow the same rule as unknown codes: the animation
                        // stops, and state 3 is shown only when no rows exist.
                        if (dataList == null || dataList.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showState(rl_loading, 3);
                        }
                    }
                }
        );
    }

    /**
     * Replaces rather than appends, because dataList is cleared first: 5 rows followed by a
     * response of 3 items leaves 3 rows.
     */
    public void showArticles(final ShoChang_WenZhangModel dataBeanList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        // A null or empty result shows rl_loading with state 2 and hides the footer; otherwise the
        // footer appears below the rows.
        if(dataBeanList.getLists()!=null&&dataBeanList.getLists().size()>=1){
            dataList.addAll(dataBeanList.getLists());
            noMoreView.setVisibility(View.VISIBLE);
        }else {
            rl_loading.setVisibility(View.VISIBLE);
            noMoreView.setVisibility(View.GONE);
            showState(rl_loading, 2);
        }


        // The adapter and its delete listener are set up only once; later calls reuse them and
        // just notify the adapter.
        if (adapter == null) {
            adapter = new ShoChangWenZhangAdapter(activity, dataList, 1);
            list.setAdapter(adapter);
            adapter.setOnDeleteListener(new ShoChangWenZhangAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // The popup's confirm listener is created only with the first popup, so it
                    // cannot capture this position; storing the position in the footer's tag lets
                    // every confirm read the latest one.
                    noMoreView.setTag(position);
                    if (deleteWindow == null) {
                        deleteWindow = PopupHelper.showTipPopup(
                                "确定删除", "算了吧", "此操作不可恢复，你将删除本条收藏的文章，确认删除？", activity,noMoreView,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the position saved by onDelete, so a tag of 3
                                        // deletes dataList.get(3).
                                        deleteCollect(Integer.parseInt(noMoreView.getTag().toString()));
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteWindow.dismiss();
                                    }
                                });
                    } else {
                        // Later deletes show the same popup again, centred in the window that
                        // holds noMoreView.
                        deleteWindow.showAtLocation(noMoreView, Gravity.CENTER, 0, 0);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消收藏
     */
    public void deleteCollect(final int position) {
        // Without a network it returns at once, and the popup stays open.
        if (!((BaseActivity) activity).checkNetwork()) {
            return;
        }
        ((BaseActivity) activity).showLoadingDialog("正在删除中");
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

        // position indexes dataList, so it must still point at the row the user chose; that item's
        // id is sent as collect_id.
        params.addBodyParameter("collect_id", dataList.get(position).getId() + "");
        params.addBodyParameter("type", "article");
        HttpHelper.post("https://www.server.example/api/member/cancel_collect", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseData) {
                        String jsonString = responseData.result;
                        JsonResult result = JsonResult.getJsonResult(jsonString);
                        LogUtils.error("CompanyDetailActivity", jsonString);
                        switch (result.getErrCode()) {
                            //返回正常
                            case 0:
                                ((BaseActivity) activity).updateDialogWithResult(true, "删除成功", 500);
                                // The row is removed locally only after the server confirms, then
                                // the adapter is notified; if the list ends up empty, state 2 is
                                // shown as for an empty load.
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                                if (dataList.size()<1||dataList ==null){
                                    rl_loading.setVisibility(View.VISIBLE);
                                    showState(rl_loading,2);
                                }
                                // The popup is dismissed only here; other codes and failures leave
                                // it showing.
                                deleteWindow.dismiss();
                                break;
                            case 1009:
                                ((BaseActivity) activity).handleLoginError(activity, 1009);
                                break;
                            case 1008:
                                ((BaseActivity) activity).handleLoginError(activity, 1008);
                                break;
                            case 1007:
                                ((BaseActivity) activity).handleLoginError(activity, 1007);
                                break;
                            case 2001:
                                ((BaseActivity) activity).refreshToken();
                                ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        // After a token refresh the delete is retried with the
                                        // same position.
                                        deleteCollect(position);
                                    }
                                };
                                break;
                            default:
                                ((BaseActivity) activity).updateDialogWithResult(false, result.getMessage() + "", 500);
                                break;
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ((BaseActivity) activity).updateDialogWithResult(false, "删除失败" + error.getMessage(), 500);

                    }
                }
        );
    }

}
