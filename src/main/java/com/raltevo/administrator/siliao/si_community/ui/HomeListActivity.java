/*
 * Shows a paged list from the home lists endpoint for one of two categories, chosen by the "name"
 * extra in the starting intent. initListeners adds the footer, sets cid and the title, and
 * installs the pull-to-refresh delegate, then starts a refresh. The delegate's callbacks set
 * loadingMode and page and call loadList. loadList posts the request, closes whichever indicator
 * is running, and hands a parsed model to showList. page, cid, loadingMode (inherited from
 * BaseActivity) and dataList are shared across these callbacks, and the page value is rolled back
 * whenever a load-more attempt does not succeed.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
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
import com.raltevo.administrator.siliao.si_community.adapter.ArticleListAdapter;
import com.raltevo.administrator.siliao.si_community.adapter.VideoListAdapter;
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeListActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;


    /**
     * Which adapter is built depends on the "name" extra. Each is created once with dataList, and
     * later pages only call notifyDataSetChanged after dataList has been changed.
     */
    ArticleListAdapter homeAdapter;
    VideoListAdapter gridAdapter;
    View footerView;
    /**
     * The footer's "no more" text. showList shows it when there are no further pages and hides it
     * otherwise.
     */
    TextView noMoreView;
    /**
     * Pixel width of the display, passed to VideoListAdapter when the video adapter is built.
     */
    int screenWidth;

    /**
     * page is the 1-based page number sent to the server. cid is the category id, which
     * initListeners sets from the title before the first request is made.
     */
    int page = 1, cid = 0;

    /**
     * Holds every item loaded so far. It stays null until the first page is shown, and the error
     * paths treat null and empty alike as "nothing on screen".
     */
    public List<HomeListsModel.DataBean> dataList;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_home_list1);
    }


    @OnClick(R.id.ll_back)
    public void onClick() {
        ActivityStack.getInstance().finishLastActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarStyle(0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The footer is added before any adapter is set on the list. Older ListView versions
        // reject addFooterView once an adapter is attached.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreView = (TextView) footerView.findViewById(R.id.no_more);
        list.addFooterView(footerView);

        // the category id depends on the title passed in by the caller
        String title = getIntent().getStringExtra("name");
        // The caller must pass the "name" extra: a missing extra leaves title null and this call
        // throws. The literal title here selects cid 7 and the video adapter; any other title
        // selects cid 1 and the article adapter.
        if (title.equals("养生讲堂")) {
            cid = 7;
        } else {
            cid = 1;
        }

        titleTitleTxt.setText(title);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        // Refresh resets page to 1 with loadingMode 1. Load-more increments page before the
        // request with loadingMode 2, so the request asks for the next page (for example 2 becomes
        // 3), and the failure paths undo that increment.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                page = 1;
                loadList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                page++;
                loadList();
                // Returning true keeps the layout in its loading-more state until endLoadingMore
                // is called in loadList's callbacks.
                return true;
            }
        });

        // Starting the refresh runs onBGARefreshLayoutBeginRefreshing, which fetches page 1 for
        // the first time.
        refreshLayout.beginRefreshing();
    }

    public void loadList() {
        // Offline: this branch stops the active indicator and undoes the load-more increment (page
        // 3 goes back to 2), so the next pull retries the same page. No request is sent.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
                page--;
            }
            loadingMode = 0;
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {

            RequestParams params = HttpHelper.createParams();
            // "pagenum" is 10, which matches the threshold showList uses to decide whether another
            // page can follow.
            params.addBodyParameter("pagenum", "10");
            params.addBodyParameter("page", "" + page);
            params.addBodyParameter("cid", "" + cid);
            // user_id is only sent when a user is logged in, taken from the stored preferences.
            if (LoginUtils.isLogin())
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

            HttpHelper.post("https://www.community.example/api/home/lists", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // The indicator is closed before the error code is checked, so it stops even
                    // when the server reports an error.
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
                    loadingMode = 0;

                    String result = responseInfo.result;
                    LogUtils.error("CompanyDetailActivity", result);

                    JsonResult res = JsonResult.getJsonResult(result);
                    // Error code 0 parses and shows the page. Any other code undoes a page
                    // increment (only above page 1) and shows loading state 3, but only when
                    // nothing is displayed yet, so existing rows stay visible.
                    switch (res.getErrCode()) {
                        case 0: {
                            HomeListsModel model = JsonUtils.parseObject(res.getData(), HomeListsModel.class);
                            showList(model);
                        }
                        break;
                        default: {
                            if (page > 1)
                                page--;
                            if(dataList == null || dataList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                        }
                        break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failure: unlike the error-code path, page is only decremented for
                    // load-more, because a refresh already sits at page 1.
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                        page--;
                    }
                    loadingMode = 0;
                    if(dataList == null || dataList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * First decides from displayTotal whether another page may exist. Then the model's page must
     * equal the page requested: a mismatch disables load-more and drops the data, and a match
     * merges the data into dataList and updates the adapter.
     */
    public void showList(HomeListsModel model) {
        // displayTotal below the page size of 10 means this is the last page. For example, 7 turns
        // load-more off and shows the "no more" footer, while 10 keeps load-more on.
        if (model.getDisplayTotal() < 10) {
            refreshLayout.setIsLoadingMore(false);
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setIsLoadingMore(true);
            noMoreView.setVisibility(View.GONE);
        }

        if (model.getPage() != page) {
            refreshLayout.setIsLoadingMore(false);
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            if (dataList == null)
                dataList = new ArrayList<>();
            // A page-1 response replaces the list. An empty first page shows loading state 2 in
            // place of the list and hides the footer so the two do not appear together.
            if (page == 1) {
                dataList.clear();
                if (model.getData() == null || model.getData().size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                    noMoreView.setVisibility(View.GONE);
                }
            }

            if (model.getData() != null && model.getData().size() > 0)
                dataList.addAll(model.getData());

            // The same title test as in initListeners picks the adapter, so the adapter always
            // matches the cid that was requested.
            if(getIntent().getStringExtra("name").equals("养生讲堂")) {
                if (gridAdapter == null) {
                    gridAdapter = new VideoListAdapter(activity, screenWidth, dataList);
                    list.setAdapter(gridAdapter);
                } else {
                    gridAdapter.notifyDataSetChanged();
                }
            } else {
                if(homeAdapter == null) {
                    homeAdapter = new ArticleListAdapter(activity, dataList);
                    list.setAdapter(homeAdapter);
                } else {
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
