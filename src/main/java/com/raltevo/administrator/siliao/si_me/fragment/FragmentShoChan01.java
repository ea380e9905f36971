/*
 * Shows the user's collected goods in a pull-to-refresh list and lets each row be deleted after a
 * confirm popup. onActivityCreated adds the header and footer, wires the refresh delegate and
 * starts the first refresh. The delegate sets loadState and calls loadData, whose callback stops
 * the matching spinner and hands parsed data to showData. showData refills the shared dataList and
 * creates the adapter once. The adapter's delete callback opens the popup, and its confirm button
 * calls deleteCollect, which drops the row once the server accepts. A 2001 response refreshes the
 * token and repeats the same request.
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
import com.raltevo.administrator.siliao.si_me.adapter.ShoChangShangPinAdapter;
import com.raltevo.administrator.siliao.si_me.model.ShoChang_ShangPingModel;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class FragmentShoChan01 extends BaseFragment {
    @Bind(R.id.list)   ListView list;
    @Bind(R.id.rl_loading)  RelativeLayout rl_loading;
    private MyBGARefreshLayout refreshLayout;
    TextView noMoreText;//列表底部的全部收藏提示文本
    PopupWindow  deleteDialog;//删除列表弹框
    ShoChangShangPinAdapter adapter;//适配器
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never reassigned.
     */
    private List<ShoChang_ShangPingModel.ListsBean> dataList;//数据循环列表

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shochan01, null);
        // Fills list and rl_loading; every later method depends on this having run.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header and footer are added here, before showData first calls setAdapter.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view,null);
        list.addHeaderView(view);
        View  view2 = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong,null);
        noMoreText = (TextView) view2.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部收藏了~");
        list.addFooterView(view2);
        rl_loading.setVisibility(View.GONE);
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.refreshLayout_shocang01);
        RefreshHeaderView refreshHeader = new RefreshHeaderView(activity,false);
        refreshLayout.setRefreshViewHolder(refreshHeader);
        this.refreshLayout.setIsShowLoadingMoreView(true);
        this.refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                loadState = 1;//刷新状态
                loadData();
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                loadState = 2;//在多一点状态
                loadData();
                // Returning true lets the layout show its loading-more view until endLoadingMore
                // is called.
                return true;
            }
        });
        // Fires the delegate's refresh callback, so the first load runs with loadState 1.
        refreshLayout.beginRefreshing();
    }

    public void loadData(){
        // When offline, no request is made; the spinner matching loadState is stopped and any
        // loading view is removed so the screen is not left waiting.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadState == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadState == 2){
                refreshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        }else {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("type", "goods");//收藏列表类型
            // user_id is sent only when logged in; the token is always sent, possibly as an empty
            // string.
            if (LoginUtils.isLogin()){
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://www.shop-api.example/api/member/collect_list",params,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    // Spinners stop before the body is parsed, so they end whatever errCode turns
                    // out to be.
                    if (loadState == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadState == 2){
                        refreshLayout.endLoadingMore();
                    }
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Back to idle, so a later retry through the token listener ends neither
                    // spinner.
                    loadState = 0;
                    String jsonresult = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonresult);
                    LogUtils.error("CompanyDetailActivity",jsonresult);
                    int errCode = jsonResult.getErrCode();
                    switch (errCode){
                        case 0 ://等于0调用成功
                            ShoChang_ShangPingModel model = JsonUtils.parseObject(jsonResult.getData(), ShoChang_ShangPingModel.class);
                            showData(model);
                            break;
                        // Codes 1007, 1008 and 1009 all go to the activity's login-error handler
                        // with the code itself.
                        case 1007:
                            ((BaseActivity) activity).handleLoginError(activity, errCode);
                            break;
                        case 1008:
                            ((BaseActivity) activity).handleLoginError(activity, errCode);
                            break;
                        case 1009:
                            ((BaseActivity) activity).handleLoginError(activity, errCode);
                            break;
                        // The retry is stored as the activity's refreshListener, so loadData runs
                        // again when onTokenRefreshed fires.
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
                            // The failure state replaces the list only when nothing is shown yet;
                            // rows already loaded stay visible.
                            if (dataList == null || dataList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 3);//失败状态
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Same spinner handling as onSuccess, but loadState keeps its value here.
                    if (loadState == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadState == 2){
                        refreshLayout.endLoadingMore();
                    }
                    if (dataList == null || dataList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showState(rl_loading, 3);//失败状态
                    }
                }
            });
        }
    }

    /**
     * Each response replaces the whole list rather than appending to it, so a load-more call
     * redraws the full result again.
     */
    public void showData(ShoChang_ShangPingModel model){
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        // A non-empty result shows the footer text; an empty or missing list hides it and shows
        // state 2 in rl_loading.
        if (model.getLists() != null && model.getLists().size() >= 1) {
            noMoreText.setVisibility(View.VISIBLE);
            dataList.addAll(model.getLists());
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
            showState(rl_loading, 2);//空数据状态
        }
        // The adapter is built only once and keeps the dataList reference; later calls just notify
        // it of the refilled contents.
        if (adapter == null){
            adapter = new ShoChangShangPinAdapter(activity,dataList);
            list.setAdapter(adapter);
            adapter.setOnDeleteListener(new ShoChangShangPinAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // The popup and its click listeners are created once, so the tapped row's
                    // position is kept in the anchor view's tag and read back on confirm; e.g.
                    // tapping row 0 and then row 3 deletes index 3.
                    noMoreText.setTag(position);
                    if (deleteDialog == null){
                        // The first tap builds the popup through PopupHelper; later taps only show
                        // the stored one again in the center.
                        deleteDialog = PopupHelper.showTipPopup("确定删除", "算了吧", "此操作不可恢复，你将删除本条收藏的商品，确认删除？", activity, noMoreText,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag was set from an int, so parsing its string form
                                        // returns the same position.
                                        deleteCollect(Integer.parseInt(noMoreText.getTag().toString()));
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteDialog.dismiss();
                                    }
                                });
                    }else {
                        deleteDialog.showAtLocation(noMoreText, Gravity.CENTER,0,0);
                    }
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * position indexes dataList and must still be valid when the request is built and when the
     * success response removes it.
     */
    public void deleteCollect(final int position){
        // Offline calls do nothing: no loading dialog and no request.
        if (((BaseActivity) activity).checkNetwork()){
            ((BaseActivity) activity).showLoadingDialog("正在删除中");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token",PreferenceUtils.getString("token",""));
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
            // The goods id of the row is sent as collect_id.
            params.addBodyParameter("collect_id",""+dataList.get(position).getGoods_id());
            params.addBodyParameter("type","goods");
            HttpHelper.post("https://www.shop-api.example/api/member/cancel_collect",params,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String jsonresult = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(jsonresult);
                    LogUtils.error("CompanyDetailActivity",jsonresult);
                    int errCode = jsonResult.getErrCode();
                    switch (errCode){
                        case 0 ://等于0调用成功
                            ((BaseActivity) activity).updateDialogWithResult(true, "删除成功", 500);
                            // Removing the row from the shared list and notifying the adapter
                            // updates the view without a reload.
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            if (dataList.size()  < 1 || dataList == null){
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 2);//空数据状态
                            }
                            // The popup closes only on success; on an error it stays open so the
                            // user can try again.
                            deleteDialog.dismiss();
                            break;
                        case 1007:
                            ((BaseActivity) activity).handleLoginError(activity, errCode);
                            break;
                        case 1008:
                            ((BaseActivity) activity).handleLoginError(activity, errCode);
                            break;
                        case 1009:
                            ((BaseActivity) activity).handleLoginError(activity, errCode);
                            break;
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // Retries with the same position once the token is refreshed.
                                    deleteCollect(position);
                                }
                            };
                            break;
                        default:
                            ((BaseActivity) activity).updateDialogWithResult(false, "" + jsonResult.getMessage(), 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ((BaseActivity) activity).updateDialogWithResult(false, "删除失败"+ e.getMessage(), 500);
                }
            });
        }
    }

}
