/*
 * Lists self-test results fetched from the server for the stored user, with pull-to-refresh,
 * load-more and a footer that switches the request to past results, and lets each result be shared
 * or forwarded through a popup. onActivityCreated wires the footer and the refresh delegate, then
 * starts a refresh. The delegate records in loadState which indicator is running and calls
 * loadData, whose callbacks stop that indicator and pass parsed results to setZiceList.
 * setZiceList refills one list instance shared with the adapter, and its first call creates the
 * adapter and the share handler.
 */
package com.raltevo.administrator.siliao.si_me.fragment;

import android.content.Intent;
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
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_me.adapter.TestResultAdapter;
import com.raltevo.administrator.siliao.si_me.model.ZiceListModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class FragmentZiCe01 extends BaseFragment {
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout_shocang01)
    MyBGARefreshLayout refreshLayout;

    TestResultAdapter adapter;
    /**
     * Null until the first setZiceList call; after that the same instance is cleared and refilled,
     * and onFailure uses its size to decide whether to show the error overlay.
     */
    List<ZiceListModel> ziceList;
    /**
     * Footer row under the list, hidden after a history load succeeds or when a load returns no
     * items.
     */
    View historyFooter;

    PopupWindow popupWindow;
    // item whose report the share popup currently refers to
    int sharePosition;
    /**
     * Sent as is_new, starting at 1 and set to 0 by the footer; nothing here sets it back to 1, so
     * later refreshes and load-mores keep sending 0.
     */
    int newFlag = 1;

    /**
     * Created in onActivityCreated and passed to both QQ share calls and to
     * Tencent.handleResultData in onActivityResult.
     */
    ShareListener qqListener;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_zice01, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        qqListener = new ShareListener(activity);

        // The footer is added here, before setZiceList sets the adapter, because older ListView
        // versions reject addFooterView once an adapter is set.
        historyFooter = LayoutInflater.from(activity).inflate(R.layout.item_view4, null);
        ((TextView) historyFooter.findViewById(R.id.tv)).setText("查看历史自测");
        historyFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch to history goes through beginRefreshing, so the delegate sets
                // loadState to 1 and calls loadData with newFlag 0.
                newFlag = 0;
                refreshLayout.beginRefreshing();
            }
        });
        list.addFooterView(historyFooter);

        RefreshHeaderView headerView = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(headerView);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // loadState tells the callbacks which indicator to end: 1 for refresh, 2 for
                // load-more.
                loadState = 1;
                loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more sends the same request as a refresh, with no paging parameter, and
                // setZiceList replaces the list rather than appending to it.
                loadState = 2;
                loadData();
                // Returning true keeps the load-more view shown until loadData's callbacks call
                // endLoadingMore.
                return true;
            }
        });

        // Starts the first load through the delegate, so it runs with loadState 1.
        refreshLayout.beginRefreshing();
    }

    public void loadData() {
        // Without a network no request is sent: the running indicator and any loading view are
        // closed, and the list keeps what it already showed.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadState == 1) {
                refreshLayout.endRefreshing();
            } else if (loadState == 2) {
                refreshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            return;
        }

        // The body carries the stored user id and token, which are empty strings when none is
        // saved, plus the fixed filters and newFlag.
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("test_cate", "0");
        params.addBodyParameter("is_new", newFlag+"");  // 0: 历史自测  1: 最新自测
        params.addBodyParameter("is_mine", "0");
        HttpHelper.post("https://www.health-app.example/api/testing/lists", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                // The indicators are stopped before the error code is read, so any response, error
                // codes included, ends the refresh.
                if (loadState == 1) {
                    refreshLayout.endRefreshing();
                } else if (loadState == 2) {
                    refreshLayout.endLoadingMore();
                }
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }
                // loadState returns to 0 once a response has been handled.
                loadState = 0;

                String result = responseData.result;
                LogUtils.error("CompanyDetailActivity", result);
                // The error code picks the branch: 0 parses the data into ZiceListModel items;
                // 1007, 1008 and 1009 go to handleLoginError with that code; 2001 starts a token
                // refresh; any other code shows the overlay in state 3.
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // 成功
                        List<ZiceListModel> ziceList = JsonUtils.parseArray(jsonResult.getData(), ZiceListModel.class);
                        // The parsed list is a local that shadows the field, and setZiceList
                        // copies its items into the field's list.
                        setZiceList(ziceList);
                        // Only a successful history load hides the footer, since the history is
                        // then already on screen.
                        if (newFlag == 0)
                            historyFooter.setVisibility(View.GONE);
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
                    // The listener runs loadData again once the token refresh reports back, and
                    // loadData reads the token from preferences afresh.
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
                        rl_loading.setVisibility(View.VISIBLE);
                        showState(rl_loading, 3);
                        break;

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (loadState == 1) {
                    refreshLayout.endRefreshing();
                } else if (loadState == 2) {
                    refreshLayout.endLoadingMore();
                }
                // A failure shows the state 3 overlay only when nothing has been loaded yet; a
                // list already on screen is left as it is.
                if (ziceList == null || (ziceList.size() < 1)) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading, 3);
                }
            }
        });
    }

    public void setZiceList(List<ZiceListModel> loaded) {
        // Created lazily, so the adapter built below and all later calls work on this same
        // instance.
        if (this.ziceList == null) {
            this.ziceList = new ArrayList<>();
        }
        this.ziceList.clear();
        // A null or empty result leaves the list cleared, shows the overlay in state 2 and hides
        // the footer.
        if (loaded == null || loaded.size() < 1) {
            rl_loading.setVisibility(View.VISIBLE);
            showState(rl_loading, 2);
            historyFooter.setVisibility(View.GONE);
        } else {
            this.ziceList.addAll(loaded);
        }

        // The adapter and its report listener are set up only on the first call; later calls just
        // notify the adapter about the refilled list.
        if (adapter == null) {
            adapter = new TestResultAdapter(activity, this.ziceList);
            list.setAdapter(adapter);
            adapter.setListener(new TestResultAdapter.ResultActionListener() {
                @Override
                public void onReportClick(final int position) {
                    // Stored in a field because the popup and its click listener are created once
                    // and read sharePosition at click time, so each share uses the item tapped
                    // last.
                    sharePosition = position;
                    // The first report tap builds the popup through PopupHelper; later taps reuse
                    // it and show it at the bottom of the list.
                    if (popupWindow == null) {
                        popupWindow = PopupHelper.showSharePopup(activity, list, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = null, title = null, content = null, forwardText = null;
                                int imgid = 0;

                                // For "cons" tests the text depends on is_mine: 0 uses a fixed
                                // text, while any other value puts getTest_name into it, and the
                                // link carries the item's id.
                                if (ziceList.get(sharePosition).getTest_type().equals("cons")) {
                                    // 体质测试
                                    if (ziceList.get(sharePosition).getIs_mine() == 0) {
                                        // 测自己
                                        content = "\u6211\u5728[\u79c1\u7597]\u7684\u4f53\u8d28\u81ea\u6d4b\u62a5\u544a\uff0c\u5feb\u6765\u7785\u4e00\u7785\uff01";
                                        forwardText = "\u6211\u7684\u4f53\u8d28\u81ea\u6d4b\u62a5\u544a\uff0c\u5feb\u6765\u7785\u4e00\u7785\uff01";
                                        imgid = R.mipmap.si_1;
                                    } else {
                                        // 测别人
                                        content = "\u6211\u5728[\u79c1\u7597]\u4e3a" + ziceList.get(sharePosition).getTest_name() + "\u505a\u7684\u4f53\u8d28\u81ea\u6d4b\u62a5\u544a\uff0c\u5feb\u6765\u7785\u4e00\u7785\uff01";
                                        forwardText = "\u6211\u4e3a" + ziceList.get(sharePosition).getTest_name() + "\u505a\u7684\u4f53\u8d28\u81ea\u6d4b\u62a5\u544a\uff0c\u5feb\u6765\u7785\u4e00\u7785\uff01";
                                        imgid = R.mipmap.si_1;
                                    }
                                    url = "http://www.health-app.example//home/test/show.html?id=" + ziceList.get(sharePosition).getId();
                                    title = "九型体质自测";
                                }
                                // The clicked view's Integer tag picks the target: 1 opens the
                                // forward screen with the add time formatted as yyyy-MM-dd, 2
                                // opens WBShareActivity, 3 and 4 call shareWebpage and differ only
                                // in the boolean argument, 5 goes to QQ and 6 to Qzone.
                                if ((Integer) v.getTag() == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", forwardText);
                                    bundle.putString("content", DateUtils.formatTime(ziceList.get(sharePosition).getAdd_time(), "yyyy-MM-dd"));
                                    bundle.putString("id", ziceList.get(sharePosition).getId() + "");
                                    bundle.putString("type", "test");
                                    bundle.putInt("imgid", imgid);
                                    openActivityWithBundle(activity, ZhuanFaDongTaiActivity.class, bundle);
                                } else if ((Integer) v.getTag() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", "" + content);
                                    bundle.putString("url", url);
                                    openActivityWithBundle(activity, WBShareActivity.class, bundle);
                                } else if ((Integer) v.getTag() == 3) {
                                    MainApp.shareWebpage(url, title, content, "", false, activity);
                                } else if ((Integer) v.getTag() == 4) {
                                    MainApp.shareWebpage(url, title, content, "", true, activity);
                                } else if ((Integer) v.getTag() == 5) {
                                    ShareUtils.shareToQQ(activity, BaseActivity.tencentInstance, qqListener, title, content, url, "");
                                } else if ((Integer) v.getTag() == 6) {
                                    ShareUtils.shareToQzone(activity, BaseActivity.tencentInstance, qqListener, title, content, url, "");
                                }
                                // The popup is dismissed after any tag, including one that matches
                                // no branch.
                                popupWindow.dismiss();
                            }
                        });
                    } else {
                        popupWindow.showAtLocation(list, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the listed request and result codes the data goes to Tencent.handleResultData, which
        // reports the QQ share outcome to qqListener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, qqListener);
            }
        }
    }
}
