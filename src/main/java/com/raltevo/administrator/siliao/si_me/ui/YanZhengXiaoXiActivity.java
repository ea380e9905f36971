/*
 * Lists incoming friend requests and lets the user accept or reject each one. onCreate sets up a
 * pull-to-refresh layout whose refresh and load-more callbacks both call loadApplyList, marking
 * the active indicator in loadingMode. Before the first refresh it needs a QingYouModel, taken
 * from appHelper under "group_id" or fetched by loadFriends, whose first friend ids are copied
 * into friendIds. setApplyList fills applyList and builds the adapter once; accept opens a
 * reusable popup that ends in agreeApply, and reject calls refuseApply. Both reload the list on
 * success, and every request re-runs itself after a token refresh when the server answers 2001.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.si_friend.model.QingYouModel;
import com.raltevo.administrator.siliao.si_me.adapter.VerifyRequestAdapter;
import com.raltevo.administrator.siliao.si_me.model.YanZhengQingYouModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>验证消息<p/>
 */

public class YanZhengXiaoXiActivity extends BaseActivity {
    /**
     * Holds three slots, filled from the first entries of getFrends() and handed to the accept
     * popup. A slot keeps its previous value when fewer than three friends exist. The array is
     * static, so it is shared by every instance of this activity.
     */
    static int[] friendIds = new int[]{1, 2, 3};
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout refreshLayout;
    /**
     * Created once in setApplyList and bound to applyList itself; later loads only call
     * notifyDataSetChanged, so applyList must stay the same instance.
     */
    VerifyRequestAdapter adapter;
    /**
     * This footer label does three jobs: it is the popup's anchor, it stores the tapped row
     * position in its tag, and it is hidden when the list is empty.
     */
    TextView noMoreText;
    QingYouModel groupModel;
    /**
     * Created on the first accept and reused afterwards; agreeApply dismisses it on success.
     */
    PopupWindow popupWindow = null;
    /**
     * Null until the first successful load. Error handlers check it and show the error view only
     * when nothing is listed yet.
     */
    private List<YanZhengQingYouModel> applyList;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_yanzhengxiaoxi);
    }

    @Override
    @OnClick({R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("验证消息");
        setStatusBarStyle(0);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部消息了~");
        // The footer is added here, before setApplyList later calls setAdapter, which keeps the
        // order older ListView versions require.
        listview.addFooterView(footerView);
        rl_loading.setVisibility(View.GONE);
        refreshLayout = (MyBGARefreshLayout) activity.findViewById(R.id.freshLayout);
        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        // a: pull to refresh, b: load more
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Mode 1 makes the request callbacks call endRefreshing, and mode 2 makes them
                // call endLoadingMore. Both modes reload the whole list.
                loadingMode = 1;
                loadApplyList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                loadApplyList();
                // Returning true starts the load-more view, which stays until endLoadingMore is
                // called in loadApplyList.
                return true;
            }
        });
        // A cached model skips the friends request entirely.
        groupModel = (QingYouModel) appHelper.getObject("group_id");
        if (groupModel == null) {
            loadFriends();
        } else {
            // The loop is bounded by both sizes. With five friends, ids 0 to 2 are copied; with
            // one friend, only friendIds[0] changes.
            for (int i = 0; i < groupModel.getFrends().size() && i < friendIds.length; i++) {
                friendIds[i] = groupModel.getFrends().get(i).getId();
            }
            // Triggers the delegate above, so loadApplyList runs with loadingMode 1.
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Fetches the friend model, caches it, fills friendIds and then starts the first refresh. When
     * checkNetwork fails it does nothing, so no refresh starts.
     */
    public void loadFriends() {
        if (((BaseActivity) activity).checkNetwork()) {
            showLoadingDialog("");
            RequestParams params = HttpHelper.createParams();
            // Credentials come from preferences and default to an empty string when unset.
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            HttpHelper.post("https://www.app-host.example/api/frends", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseData) {
                    dismissDialog();
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                    String result = stringResponseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch (jsonResult.getErrCode()) {
                        case 0:

                            QingYouModel model = JsonUtils.parseObject(jsonResult.getData(), QingYouModel.class);
                            // Caching here lets a later onCreate take the cached branch instead of
                            // requesting again.
                            appHelper.putObject("group_id", model);
                            for (int i = 0; i < model.getFrends().size() && i < friendIds.length; i++) {
                                friendIds[i] = model.getFrends().get(i).getId();
                            }
                            // The list loads only after friendIds is filled, so the accept popup
                            // receives the fetched ids.
                            refreshLayout.beginRefreshing();
                            break;
                        case 1007:
                        case 1008:
                        case 1009:
                            // Codes 1007 to 1009 all go to the shared login-error handling.
                            handleLoginError(activity, jsonResult.getErrCode());
                            break;
                        // After the token refresh, the listener repeats this whole request.
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadFriends();
                                }
                            };
                            break;
                        default:
                            // Any other code shows the error state 3 in rl_loading, the same state
                            // used when the request fails.
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 3);
                    dismissDialog();
                }
            });

        }
    }

    /**
     * Loads the request list and always ends whichever refresh indicator loadingMode marks, so the
     * layout does not stay spinning. On success the result goes to setApplyList.
     */
    public void loadApplyList() {
        // When offline, the indicators are ended and any visible loading view is removed, with no
        // request sent.
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {
            RequestParams requestParams = HttpHelper.createParams();
            requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.app-host.example/api/frends/applyList", requestParams, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseData) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Resetting to 0 means reloads started by agreeApply or refuseApply end no
                    // indicator.
                    loadingMode = 0;
                    String result = stringResponseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // The data field is parsed as a JSON array of requests and replaces
                            // the whole list.
                            List<YanZhengQingYouModel> modelList = JsonUtils.parseArray(jsonResult.getData(), YanZhengQingYouModel.class);
                            setApplyList(modelList);
                            break;
                        case 1007:
                        case 1008:
                        case 1009:
                            handleLoginError(activity, jsonResult.getErrCode());
                            break;
                        case 2001:
                            ((BaseActivity) activity).refreshToken();
                            ((BaseActivity) activity).refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // Mode is already 0 here, so the retried load ends no
                                    // indicator.
                                    loadApplyList();
                                }
                            };
                            break;
                        default:
                            // The error view appears only over an empty list, so rows from an
                            // earlier load stay visible after a failed refresh.
                            if (applyList == null || applyList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    if ((applyList == null || applyList.size() < 1)) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * Replaces the shown requests. applyList is cleared and refilled rather than reassigned,
     * because the adapter holds this instance.
     */
    public void setApplyList(List<YanZhengQingYouModel> modelList) {
        if (applyList == null) {
            applyList = new ArrayList<>();
        }
        applyList.clear();
        // An empty or null result leaves the list empty, hides the footer and shows loading state
        // 2.
        if (modelList == null || modelList.size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
            showLoadingView(rl_loading, 2);
        } else {
            applyList.addAll(modelList);
            noMoreText.setVisibility(View.VISIBLE);
        }
        // The adapter and its listener are set up on the first call only; later calls just notify.
        if (adapter == null) {
            adapter = new VerifyRequestAdapter(activity, applyList);
            listview.setAdapter(adapter);
            adapter.setListener(new VerifyRequestAdapter.VerifyActionListener() {
                @Override
                public void onAccept(int position) {
                    // The confirm listener below is created only once, so it reads the row from
                    // this tag at click time rather than capturing position.
                    noMoreText.setTag(position);
                    if (popupWindow == null) {
                        // The popup label joins the row's nickname and a fixed label with "&", and
                        // receives friendIds. The first click listener only closes the popup.
                        popupWindow = PopupHelper2.showAddRelativePopup(activity, noMoreText, applyList.get(((Integer) noMoreText.getTag())).getNickname() + "&同意", friendIds, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // tag format: "<group id>&<remark>", "!" means no remark
                                String[] reuslts = view.getTag().toString().split("&");
                                // The remark is whatever the user typed into the popup's popu_et1
                                // field when confirming.
                                String remark = ((TextView) popupWindow.getContentView().findViewById(R.id.popu_et1)).getText().toString();
                                agreeApply("" + applyList.get((Integer) noMoreText.getTag()).getApply_id(), reuslts[0], remark);
                            }
                        });
                    } else {
                        // The popup is reused: it is refilled with the tapped row's nickname and
                        // shown centred on the anchor. A tap while it is already showing closes it
                        // instead.
                        if (!popupWindow.isShowing()) {
                            PopupHelper2.refillAddRelativePopup(popupWindow, applyList.get(position).getNickname());
                            popupWindow.showAtLocation(noMoreText, Gravity.CENTER, 0, 0);
                        } else {
                            popupWindow.dismiss();
                        }
                    }
                }

                @Override
                public void onReject(int position) {
                    // Reject sends the request at once, with no confirmation popup.
                    refuseApply("" + applyList.get(position).getApply_id());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the accept request for one apply id, with the chosen group id and remark. The
     * parameters are final so the retry listener can resend the same values.
     */
    public void agreeApply(final String applyId, final String group_id, final String remark) {
        if (checkNetwork()) {
            showLoadingDialog("正在同意好友申请");
            RequestParams requestParams = HttpHelper.createParams();
            requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            requestParams.addBodyParameter("apply_id", applyId);
            requestParams.addBodyParameter("group_id", group_id);
            requestParams.addBodyParameter("remark", remark);
            HttpHelper.post("https://www.app-host.example/api/frends/agree", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseData) {
                    String result = stringResponseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // On success the popup closes, the list reloads to drop the handled
                            // request, and the loading dialog is turned into a success result.
                            popupWindow.dismiss();
                            loadApplyList();
                            updateDialogWithResult(true, "已同意", 1000);
                            break;
                        case 1007:
                        case 1008:
                        case 1009:
                            handleLoginError(activity, jsonResult.getErrCode());
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // After a token refresh, the accept is resent with the same
                                    // three values.
                                    agreeApply(applyId, group_id, remark);
                                }
                            };
                            break;
                        default:
                            // The dialog shows the server's message as a failure.
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "请求失败", 1000);
                }
            });
        }
    }

    /**
     * Posts the reject request for one apply id and reloads the list when the server returns 0.
     * Other codes get the same handling as in agreeApply.
     */
    public void refuseApply(final String applyId) {
        if (checkNetwork()) {
            showLoadingDialog("正在拒绝好友申请");
            RequestParams requestParams = HttpHelper.createParams();
            requestParams.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            requestParams.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            requestParams.addBodyParameter("apply_id", applyId);

            HttpHelper.post("https://www.app-host.example/api/frends/refuse", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseData) {
                    String result = stringResponseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    switch (jsonResult.getErrCode()) {
                        case 0:

                            loadApplyList();
                            updateDialogWithResult(true, "已拒绝", 1000);
                            break;
                        case 1007:
                        case 1008:
                        case 1009:
                            handleLoginError(activity, jsonResult.getErrCode());
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    // After a token refresh, the reject is resent for the same
                                    // apply id.
                                    refuseApply(applyId);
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
                    // A transport failure ends the loading dialog with a fixed failure text, and
                    // the list is not reloaded.
                    updateDialogWithResult(false, "请求失败", 1000);
                }
            });
        }
    }
}
