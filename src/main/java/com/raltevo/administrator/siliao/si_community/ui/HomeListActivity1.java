/*
 * Shows a paged question list from the quit_lists endpoint, filtered by a row of category tabs.
 * initListeners sets the footer and title, calls loadCategories, which builds the tabs from the
 * cached category list and then the server's, installs the pull-to-refresh delegate and starts a
 * refresh. Tapping a tab sets cid and starts a new refresh. loadList remembers the cid it asked
 * for and discards a reply for a category the user has since left. page, cid, loadingMode
 * (inherited from BaseActivity), dataList, categories and tabViews are shared between these steps.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.raltevo.administrator.siliao.si_community.adapter.QuestionListAdapter;
import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;
import com.raltevo.administrator.siliao.si_community.model.LadleWenDaModel;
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

public class HomeListActivity1 extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.top)
    HorizontalScrollView top;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;
    @Bind(R.id.ll_views)
    LinearLayout ll_views;


    QuestionListAdapter adapter;
    View footerView;
    TextView noMoreView;

    /**
     * cid starts at 3, the same id initTabs gives the prepended "all" tab and the pid sent by
     * loadCategories. The first list request therefore asks for that category even before any tabs
     * exist.
     */
    int page = 1, cid = 3;

    public List<HomeLists2Model.DataBean> dataList;
    /**
     * Replaced on each parse of cached or server data. initTabs inserts the "all" entry into
     * whichever list is current at that moment.
     */
    List<LadleWenDaModel> categories;
    /**
     * Null until the first initTabs call, and non-null afterwards marks the tabs as built. A later
     * server reply after cached tabs were built therefore only replaces categories and does not
     * redraw the tabs.
     */
    List<TextView> tabViews;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_home_list2);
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

        footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreView = (TextView) footerView.findViewById(R.id.no_more);
        list.addFooterView(footerView);

        titleTitleTxt.setText("问答专区");

        // Categories are requested before the delegate is set. The cached tabs, when present, are
        // built synchronously here, before the first list refresh begins.
        loadCategories();
        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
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
                return true;
            }
        });

        refreshLayout.beginRefreshing();
    }

    // builds the category tabs once, with an "all" tab in front
    public void initTabs() {
        // The guard means tabs are built once. Calls from the cache path and then the network path
        // do not add a second row of tabs.
        if(tabViews == null) {
            LadleWenDaModel model = new LadleWenDaModel();
            model.setId(3);
            model.setCate_name("全部");
            // Puts "all" with id 3 at index 0, so the loop below highlights it first and sets cid
            // to 3.
            categories.add(0, model);

            tabViews = new ArrayList<>();
            for(int i = 0; i< categories.size(); i++) {

                // The tag on the inflated root holds the category id. The click handler casts that
                // root to LinearLayout and reads child 0 as the label, so text_view_item's root
                // must be a LinearLayout with the TextView first.
                View view = LayoutInflater.from(activity).inflate(R.layout.text_view_item, null);
                final TextView tabView = (TextView) view.findViewById(R.id.tv);
                tabView.setText(categories.get(i).getCate_name());
                view.setTag(categories.get(i).getId());
                if(i == 0) {
                    tabView.setTextColor(getResources().getColor(R.color.main_color2));
                    tabView.setTextSize(16);
                    cid = categories.get(i).getId();
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every tab is reset to gray at size 14, and then only the tapped one is
                        // coloured and enlarged to 16.
                        for(int j = 0; j< tabViews.size(); j++) {
                            tabViews.get(j).setTextColor(getResources().getColor(R.color.gray2));
                            tabViews.get(j).setTextSize(14);
                        }
                        ((TextView)((LinearLayout)view).getChildAt(0)).setTextColor(getResources().getColor(R.color.main_color2));
                        ((TextView)((LinearLayout)view).getChildAt(0)).setTextSize(16);
                        // Changing cid before beginRefreshing makes the refresh callback reset
                        // page to 1 and load the new category.
                        cid = (Integer) view.getTag();
                        refreshLayout.beginRefreshing();
                        // Scrolls the strip so the tapped tab sits an x120 dimension's width from
                        // the left edge. For example, a tab at 500 px with x120 of 120 px gives a
                        // scroll of 380. HorizontalScrollView clamps negative values to 0.
                        top.scrollTo((int)(view.getX() - getResources().getDimension(R.dimen.x120)), 0);
                    }
                });
                tabViews.add(tabView);
                ll_views.addView(view);
            }
        }
    }

    // shows cached categories first, then refreshes them from the server
    public void loadCategories() {
        // Cached categories, when present, let the tabs appear at once, without waiting for the
        // network.
        if(appHelper.getAsString("jlcache_ladlewenda") != null) {
            categories = JsonUtils.parseArray(appHelper.getAsString("jlcache_ladlewenda"), LadleWenDaModel.class);
            initTabs();
        }

        // Offline, only the cached tabs (if any) are used, and no error is shown.
        if(checkNetwork()) {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("pid", "3");
            HttpHelper.post("http://www.community.example/api/home/catelist", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    JsonResult res = JsonResult.getJsonResult(responseData.result);
                    LogUtils.error("CompanyDetailActivity", res.getData());
                    switch (res.getErrCode()) {
                        case 0: {
                            categories = JsonUtils.parseArray(res.getData(), LadleWenDaModel.class);
                            // A successful reply overwrites the cache so later launches start from
                            // these categories.
                            appHelper.put("jlcache_ladlewenda", res.getData());
                            initTabs();
                        }
                        break;
                        default: {
                            // On a server error code the cached list is parsed again. initTabs
                            // does nothing if tabs were already built from it above.
                            if (appHelper.getAsString("jlcache_ladlewenda") != null) {
                                categories = JsonUtils.parseArray(appHelper.getAsString("jlcache_ladlewenda"), LadleWenDaModel.class);
                                initTabs();
                            }
                        }
                        break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure only shows a short failure dialog, and the tabs stay as
                    // built from cache or stay empty.
                    showDialogWithResult(false, "请求失败", 1000);
                }
            });
        }
    }

    public void loadList() {
        // Offline: this branch stops the running indicator and undoes a load-more increment so the
        // same page is retried. No request is sent.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
                page--;
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {

            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("pagenum", "10");
            params.addBodyParameter("page", "" + page);
            params.addBodyParameter("cid", "" + cid);
            // Records the category this request is for. Example: a request for cid 5 is sent, then
            // the user taps the tab with id 8. The reply finds reqCid 5 different from cid 8, so
            // the result is dropped and a page-1 refresh for 8 is started.
            final int reqCid = cid;
            if (LoginUtils.isLogin())
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

            HttpHelper.post("https://www.community.example/api/home/quit_lists", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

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
                    switch (res.getErrCode()) {
                        case 0: {
                            HomeLists2Model model = JsonUtils.parseObject(res.getData(), HomeLists2Model.class);
                            if (reqCid == cid)
                                showList(model);
                            else
                                refreshLayout.beginRefreshing();
                        }
                        break;
                        default: {
                            // A server error undoes a page increment (only above page 1). The
                            // error state 3 is shown only when no rows are displayed.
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
                    // For network failures, page is decremented only after a load-more, because a
                    // refresh is already at page 1.
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                        page--;
                    }
                    if(dataList == null || dataList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * displayTotal below 10 ends paging. A model whose page differs from the requested page
     * disables load-more and is discarded. Otherwise page 1 clears dataList, an empty first page
     * shows loading state 2, and the rows are appended.
     */
    public void showList(HomeLists2Model model) {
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

            // The adapter is built once with dataList. Later pages and tab switches change
            // dataList and then call notifyDataSetChanged.
            if (adapter == null) {
                adapter = new QuestionListAdapter(activity, dataList);
                list.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
