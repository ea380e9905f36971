/*
 * Shows the experts the user follows, fetched from the server, with pull-to-refresh and load-more
 * driven by a refresh layout found in the host activity. onActivityCreated installs the layout's
 * delegate and starts a refresh. The delegate sets loadState and calls loadExperts, which posts
 * the request, ends whichever animation loadState names, and on success passes the parsed model to
 * showExperts. showExperts clears and refills the list and builds the adapter once. Delete taps
 * open a confirmation popup before cancelFollow posts the removal and drops the row locally. Error
 * codes 1007 to 1009 go to the activity's login handler, and 2001 refreshes the token and then
 * retries.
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

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanJianXinXiActivity;
import com.raltevo.administrator.siliao.si_me.adapter.ZhuanJiaGuanZhuAdapter;
import com.raltevo.administrator.siliao.si_me.model.ZhuanJiaGuanZhuModel;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class FragmentGuanZhu01 extends BaseFragment {

    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Kept as a field so both the popup's cancel button and a successful cancelFollow can dismiss
     * it.
     */
    PopupWindow confirmPopup;
    /**
     * The adapter is built on this same list object, so showExperts and cancelFollow change it in
     * place and then notify, rather than replacing it.
     */
    public List<ZhuanJiaGuanZhuModel.ListsBean> experts;
    ZhuanJiaGuanZhuAdapter expertAdapter;
    /**
     * Lives in the activity's layout, not in this fragment's view.
     */
    private MyBGARefreshLayout refreshLayout;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu_01,null);
        // Binding here fills the list and rl_loading fields before onActivityCreated uses them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden at first; it is shown later only for the empty or error states.
        rl_loading.setVisibility(View.GONE);

        // Looked up after the activity is created, because the layout belongs to the activity's
        // view.
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.refreshLayout_shocang01);
        RefreshHeaderView refreshHeader = new RefreshHeaderView(activity,false);
        refreshLayout.setRefreshViewHolder(refreshHeader);
        refreshLayout.setIsShowLoadingMoreView(true);

        // loadState: 1 = pull-down refresh, 2 = loading more
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadState = 1;
                loadExperts();
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadState = 2;
                loadExperts();
                return true;
            }
        });
        // Starting the refresh runs the delegate's refresh callback, so the first load takes the
        // loadState 1 path.
        refreshLayout.beginRefreshing();

    }

    /**
     * Fetches the followed-expert list; the caller sets loadState first to 1 for refresh or 2 for
     * load-more, which picks the animation to end. Load-more sends the same parameters as a
     * refresh, and showExperts then replaces the list.
     */
    public void loadExperts(){

        // With no network, no request is sent: the running animation and any visible loading view
        // are cleared, and loadState keeps its value.
        if(!((BaseActivity)activity).checkNetwork()){
            if(loadState == 1){
                refreshLayout.endRefreshing();
            }
            if(loadState == 2){
                refreshLayout.endLoadingMore();
            }

            if(loadingView != null && loadingView.isShown()){
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }

        }else {

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            // The token is always sent, and user_id only when logged in.
            params.addBodyParameter("access_token",PreferenceUtils.getString("token",""));
            params.addBodyParameter("type","expert");
            if(LoginUtils.isLoggedIn()){
                params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));

            }
            HttpHelper.post("https://www.app-server.example/api/member/collect_list",params,new com.lidroid.xutils.http.callback.RequestCallBack<String>(){

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {

                    // The animation is ended before the response is parsed, whatever the error
                    // code.
                    if (loadState == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadState == 2) {
                        refreshLayout.endLoadingMore();
                    }

                    if(loadingView != null && loadingView.isShown()){
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }

                    // Reset here on success only; onFailure leaves loadState as it was.
                    loadState = 0;
                    String result = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);

                    LogUtils.error("CompanyDetailActivity", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // Code 0 parses the data into the model and replaces the list with it.
                            ZhuanJiaGuanZhuModel model = JsonUtils.parseObject(jsonResult.getData(),ZhuanJiaGuanZhuModel.class);
                            showExperts(model);
                            break;
                        // Codes 1007, 1008 and 1009 are each passed unchanged to the activity's
                        // handleLoginError.
                        case 1007:
                            ((BaseActivity)activity).handleLoginError(activity,1007);
                            break;
                        case 1008:
                            ((BaseActivity)activity).handleLoginError(activity,1008);
                            break;
                        case 1009:
                            ((BaseActivity)activity).handleLoginError(activity,1009);
                            break;
                        case 2001:
                            // token needs refreshing; retry once it has been refreshed
                            ((BaseActivity)activity).refreshToken();
                            ((BaseActivity)activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // loadState was set to 0 above, so this retry ends no
                                    // animation unless the delegate has set it again since.
                                    loadExperts();
                                }
                            };
                            break;
                        default:
                            // Other codes show state 3 only when nothing is listed yet, so rows
                            // that are already shown stay visible after a failed reload.
                            if (experts == null || experts.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {

                    if (loadState == 1) {
                        refreshLayout.endRefreshing();
                    }

                    if (loadState == 2) {
                        refreshLayout.endLoadingMore();
                    }

                    // A transport failure is handled the same way: state 3 appears only when the
                    // list is null or empty.
                    if (experts == null || experts.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showState(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * Replaces the list contents with the model's entries. For example, a model with 0 entries
     * leaves the list empty, shows state 2 and leaves the view empty after the notify.
     */
    public void showExperts(ZhuanJiaGuanZhuModel model){
        if(experts == null){
            experts = new ArrayList<>();
        }

        // Clearing first makes each load replace the list rather than append to it.
        experts.clear();

        if (model.getLists() == null || model.getLists().size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            showState(rl_loading, 2);
        }

        if (model.getLists() != null && model.getLists().size() > 0) {
            experts.addAll(model.getLists());
        }
        // The adapter holds the experts list itself, so after the first load only
        // notifyDataSetChanged is needed.
        if (expertAdapter == null) {
            expertAdapter = new ZhuanJiaGuanZhuAdapter(activity, experts);
            list.setAdapter(expertAdapter);
            expertAdapter.setOnActionListener(new ZhuanJiaGuanZhuAdapter.OnActionListener() {
                @Override
                public void onContentClick(int position) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the expert id as a String together with a
                    // backtitle label.
                    bundle.putString("expert_id",experts.get(position).getExpert_id()+"");
                    bundle.putString("backtitle","关注");
                    openActivityWithBundle(activity, ZhuanJianXinXiActivity.class,bundle);
                }

                @Override
                public void onDeleteClick(final int position) {
                        // The popup is anchored to rl_loading. Its confirm button runs
                        // cancelFollow for the same position, and its other button only dismisses
                        // it.
                        confirmPopup = PopupHelper.showTipPopup("确定删除", "算了吧", "确定取消关注【" + experts.get(position).getName() + "】", activity, rl_loading, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelFollow(position);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmPopup.dismiss();
                            }
                        });
                }
            });
        } else {
            expertAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the unfollow request for the expert at this position and, on success, removes that
     * index locally rather than reloading. The position must still point at the same expert when
     * the response arrives, and nothing happens without network.
     */
    public void cancelFollow(final int position){
        if(((BaseActivity)activity).checkNetwork()){

            ((BaseActivity)activity).showLoadingDialog("正在删除中");

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token",PreferenceUtils.getString("token",""));
            params.addBodyParameter("user_id",PreferenceUtils.getString("user_id",""));
            // The expert id is sent as collect_id, with type "expert" matching the list request.
            params.addBodyParameter("collect_id",experts.get(position).getExpert_id()+"");
            params.addBodyParameter("type","expert");
            HttpHelper.post("https://www.app-server.example/api/member/cancel_collect", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                    String result = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);

                    LogUtils.error("CompanyDetailActivity", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            ((BaseActivity)activity).updateDialogWithResult(true, "删除成功", 500);
                            // Removes by index and then notifies, because the adapter reads this
                            // same list.
                            experts.remove(position);
                            expertAdapter.notifyDataSetChanged();

                            // When the last expert has been removed, empty state 2 is shown.
                            if (experts.size() < 1 || experts == null) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showState(rl_loading, 2);
                            }
                            // The popup is dismissed only on success; for the other outcomes it
                            // stays open.
                            confirmPopup.dismiss();
                            break;
                        case 1007:
                            ((BaseActivity)activity).handleLoginError(activity, 1007);
                            break;
                        case 1008:
                            ((BaseActivity)activity).handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            ((BaseActivity)activity).handleLoginError(activity, 1009);
                            break;
                        case 2001:
                            // token needs refreshing; retry once it has been refreshed
                            ((BaseActivity)activity).refreshToken();
                            ((BaseActivity)activity).refreshListener = new BaseActivity.TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // The retry uses the same position captured when the first
                                    // call was made.
                                    cancelFollow(position);
                                }
                            };
                            break;
                        default:
                            ((BaseActivity)activity).updateDialogWithResult(false,""+jsonResult.getMessage(),500);
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    ((BaseActivity)activity).updateDialogWithResult(false, "删除失败"+error.getMessage(), 500);
                }
            });
        }
    }

}
