/*
 * Shows a pull-to-refresh list of test records fetched from the server and lets each record be
 * shared. onActivityCreated configures the refresh layout and starts a refresh. The layout's
 * delegate records in loadState whether a refresh or a load-more is running, then calls loadData,
 * whose callbacks end the matching animation. A successful response is parsed and passed to
 * showList, which refills testList and creates or notifies the adapter; some error codes are sent
 * to the activity's login and token handling. The adapter's report click opens a share popup whose
 * buttons act on the record at sharePosition.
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

public class FragmentZiCe02 extends BaseFragment {

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout_shocang01)
    MyBGARefreshLayout refreshLayout;

    /**
     * Created on the first showList call and refilled in place afterwards; it stays null until a
     * successful response arrives, which onFailure checks.
     */
    List<ZiceListModel> testList;
    /**
     * Created once, on the first showList call, which also attaches the report-click listener.
     */
    TestResultAdapter adapter;
    /**
     * Built on the first report click and reused on later clicks, so its click listener must not
     * capture a position.
     */
    PopupWindow popupWindow;
    /**
     * Index into testList of the record whose report was clicked last; the shared popup listener
     * reads it when a button is pressed.
     */
    int sharePosition;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zice02, null);
        // Fills the @Bind fields through the generated ViewBinder; rl_loading, list and
        // refreshLayout stay null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(refreshHeaderView);
        // Enables the load-more footer so scrolling to the end triggers the delegate's load-more
        // callback.
        refreshLayout.setIsShowLoadingMoreView(true);

        // Both callbacks set loadState before calling loadData, so its callbacks know whether to
        // end the refresh header or the load-more footer.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadState = 1;
                loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadState = 2;
                loadData();
                // Returning true keeps the load-more view shown until loadData's callbacks call
                // endLoadingMore.
                return true;
            }
        });
        // The delegate is set first, so this first refresh reaches
        // onBGARefreshLayoutBeginRefreshing and runs the initial loadData with loadState 1.
        refreshLayout.beginRefreshing();

    }

    public void loadData() {
        // Without a network no request is sent: the running animation is stopped, the loading view
        // is removed if shown, and the method returns.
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
            return;
        }
        // The user id and token come from preferences and default to empty strings; the other
        // three body parameters are fixed values.
        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("test_cate", "0");
        params.addBodyParameter("is_new", "0");
        params.addBodyParameter("is_mine", "1");
        HttpHelper.post("https://www.app.example/api/testing/lists", params, new RequestCallBack<String>() {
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
                // Resetting to 0 here means neither end call runs again until the delegate starts
                // another refresh or load-more.
                loadState = 0;

                String json = responseData.result;
                LogUtils.error("CompanyDetailActivity", json);
                JsonResult result = JsonResult.getJsonResult(json);
                // Code 0 carries the list data; 1007 to 1009 each pass their own code to
                // handleLoginError; 2001 starts a token refresh; any other code shows state 3 in
                // rl_loading.
                switch (result.getErrCode()) {
                    case 0:
                        List<ZiceListModel> data = JsonUtils.parseArray(result.getData(), ZiceListModel.class);
                        showList(data);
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
                }
                if (loadState == 2) {
                    refreshLayout.endLoadingMore();
                }
                // The error state is shown only when nothing has been loaded yet; a failed reload
                // leaves existing rows visible.
                if (testList == null || testList.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showState(rl_loading, 3);
                }
            }
        });
    }

    public void showList(List<ZiceListModel> data) {
        if (testList == null) {
            testList = new ArrayList<>();
        }
        // Each successful response replaces the whole list, for a load-more as well as a refresh.
        // For example, 10 rows followed by a response of 5 leave 5 rows.
        testList.clear();
        if (data != null && data.size() >= 1) {
            testList.addAll(data);
        } else {
            // A null or empty response leaves testList empty and shows state 2 in rl_loading.
            rl_loading.setVisibility(View.VISIBLE);
            showState(rl_loading, 2);
        }
        if (adapter == null) {
            adapter = new TestResultAdapter(activity, testList);
            list.setAdapter(adapter);
            adapter.setListener(new TestResultAdapter.ResultActionListener() {
                @Override
                public void onReportClick(final int position) {
                    sharePosition = position;
                    if (popupWindow == null) {

                        // On this first click the popup is created by PopupHelper.showSharePopup;
                        // later clicks reach the else branch and show the same popup again.
                        popupWindow = PopupHelper.showSharePopup(activity, list, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = null;
                                String imgUrl = "";

                                String shareTitle = null;
                                String shareContent = null;
                                String shortContent = null;
                                int iconId = 0;

                                // The title, texts, url and icon are set only when the record's
                                // test type is "cons"; otherwise they keep their initial values,
                                // null and 0.
                                if (testList.get(sharePosition).getTest_type().equals("cons")) {
                                    // When is_mine is 0, the text has no name; for any other value
                                    // it includes the record's test_name.
                                    if (testList.get(sharePosition).getIs_mine() == 0) {
                                        shortContent = "我的体质自测报告，快来瞅一瞅！";
                                        shareContent = "我在[私疗]的体质自测报告，快来瞅一瞅！";
                                    } else {
                                        shortContent = "我为" + testList.get(sharePosition).getTest_name() + "做的体质自测报告，快来瞅一瞅！";
                                        shareContent = "我在[私疗]为" + testList.get(sharePosition).getTest_name() + "做的体质自测报告，快来瞅一瞅！";
                                    }

                                    url = "http://www.app.example//home/test/show.html?id=" + testList.get(sharePosition).getId();
                                    shareTitle = "九型体质自测";
                                    iconId = R.mipmap.si_1;
                                }
                                // Each popup button is told apart by its tag, which must be an
                                // Integer; any other tag makes the cast or unboxing throw. Tags 1
                                // to 6 each pick one share target, and the popup is dismissed
                                // whichever tag was pressed.
                                if ((Integer) v.getTag() == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", shortContent);
                                    // The record's add_time is formatted as a yyyy-MM-dd date
                                    // string and passed as the content.
                                    bundle.putString("content", DateUtils.formatTime(testList.get(sharePosition).getAdd_time(), "yyyy-MM-dd"));
                                    bundle.putString("id", testList.get(sharePosition).getId() + "");
                                    bundle.putString("type", "test");
                                    bundle.putInt("imgid", iconId);
                                    openActivityWithBundle(activity, ZhuanFaDongTaiActivity.class, bundle);
                                } else if ((Integer) v.getTag() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", shareContent + "");
                                    bundle.putString("url", url);
                                    openActivityWithBundle(activity, WBShareActivity.class, bundle);
                                } else if ((Integer) v.getTag() == 3) {
                                    // Tags 3 and 4 make the same shareWebpage call and differ only
                                    // in the boolean argument: false for 3, true for 4.
                                    MainApp.shareWebpage(url, shareTitle, shareContent, imgUrl, false, activity);
                                } else if ((Integer) v.getTag() == 4) {
                                    MainApp.shareWebpage(url, shareTitle, shareContent, imgUrl, true, activity);
                                } else if ((Integer) v.getTag() == 5) {
                                    // Tags 5 and 6 pass qqShareHelper as the listener, the same
                                    // one onActivityResult hands to handleResultData.
                                    ShareUtils.shareToQQ(activity, BaseActivity.tencentInstance, qqShareHelper, shareTitle, shareContent, url, imgUrl);
                                } else if ((Integer) v.getTag() == 6) {
                                    ShareUtils.shareToQzone(activity, BaseActivity.tencentInstance, qqShareHelper, shareTitle, shareContent, url, imgUrl);
                                }
                                popupWindow.dismiss();
                            }
                        });
                    } else {
                        // Reopens the existing popup at the bottom of the list; its listener reads
                        // the sharePosition just updated above.
                        popupWindow.showAtLocation(list, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        } else {
            // Later calls only refresh the existing adapter, because testList was refilled in
            // place rather than replaced.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Initialized when the fragment is constructed, so it receives the value activity holds at
     * that moment.
     */
    ShareListener qqShareHelper = new ShareListener(activity);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10100 with result code 10103, 10104 or 11103 is passed, together with
        // qqShareHelper, to Tencent.handleResultData.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, qqShareHelper);
            }
        }
    }
}
