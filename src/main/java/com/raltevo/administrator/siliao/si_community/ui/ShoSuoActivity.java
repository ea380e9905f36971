/*
 * Drives a keyword search. Each edit of the search field posts the text, the page number and the
 * page size to a search endpoint, and the results fill a list. search() builds and sends the
 * request. onSuccess, onFailure and the no-network branch each end whichever indicator loadingMode
 * names and swap the placeholder in rl_loading. showResults merges each page into dataList and
 * decides whether more pages may load, and page, loadingMode and dataList are shared by all of
 * these.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.adapter.SearchResultAdapter;
import com.raltevo.administrator.siliao.si_community.model.ShoSuoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewImageView;

import java.util.ArrayList;
import java.util.List;

public class ShoSuoActivity extends BaseActivity {

    @Bind(R.id.img)
    RippleViewImageView img;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;

    SearchResultAdapter adapter;

    TextView allNumText;
    TextView noMoreText;
    View footerView;


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_shosuo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        // The header and footer are inflated without a parent and added here, before showResults
        // first calls setAdapter, which older ListView versions require.
        View headerView =
                LayoutInflater.from(activity).inflate(R.layout.item_view2, null);

        allNumText = (TextView) headerView.findViewById(R.id.all_num);
        listview.addHeaderView(headerView);
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        listview.addFooterView(footerView);
        allNumText.setVisibility(View.GONE);

        rl_loading.setVisibility(View.VISIBLE);
        showLoadingView(rl_loading, 2);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change that leaves non-empty text restarts at page 1 and sends a new
                // request. Clearing the field sends nothing and returns to the initial
                // placeholder. The list itself is not cleared here.
                if (et.getText().toString().length() != 0) {
                    page = 1;
                    search();
                } else {
                    allNumText.setVisibility(View.GONE);
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(activity, true);
        freshLayout.setRefreshViewHolder(refreshHeaderView);
        freshLayout.setIsShowLoadingMoreView(true);
        // Pull-down refresh is disabled and the loading-more view is on, so paging goes through
        // onBGARefreshLayoutBeginLoadingMore.
        freshLayout.setPullDownRefreshEnable(false);
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // loadingMode records which indicator is active (1 for refresh, 2 for load more),
                // so the callbacks in search() end the matching one.
                loadingMode = 1;
                page = 1;
                search();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                // page is advanced before the request goes out, for example from 1 to 2, so both
                // the request and showResults see the new page.
                page++;
                search();
                return true;
            }
        });
    }


    @OnClick({R.id.img})
    public void onClick() {
        ActivityStack.getInstance().finishLastActivity();
    }

    public void search() {
        // Without a network, the pending indicator is ended and the visible placeholder is
        // replaced by the state passed for this case. No request is sent and page keeps its value.
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                freshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                freshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);
            RequestParams params = HttpHelper.createParams();
            // The keyword is captured now so the response can be matched against the field's text
            // when it arrives.
            final String keyword = et.getText().toString();
            params.addBodyParameter("keyword", keyword);
            // user_id is added only for a logged-in user. page and pagenum are both sent as
            // strings, with 10 results per page.
            if (LoginUtils.isLoggedIn()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            params.addBodyParameter("page", page + "");
            params.addBodyParameter("pagenum", 10 + "");
            HttpHelper.post("https://www.community-app.example/api/home/search", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    // A response for an older keyword is dropped. If the field went from "ab" to
                    // "abc" while the "ab" request was in flight, that result is ignored and only
                    // the "abc" response is shown.
                    if (!keyword.equals(et.getText().toString())) {
                        return;
                    }

                    if (loadingMode == 1) {
                        freshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        freshLayout.endLoadingMore();
                    }
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Resetting to 0 stops a later callback from ending an indicator again until a
                    // refresh or load-more sets the mode.
                    loadingMode = 0;
                    String json = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    LogUtils.error("CompanyDetailActivity", json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            ShoSuoModel model = JsonUtils.parseObject(jsonResult.getData(), ShoSuoModel.class);
                            // An empty first page shows the empty-result placeholder and hides the
                            // count before showResults runs.
                            if (model.getData().size() == 0 && page == 1) {
                                allNumText.setVisibility(View.GONE);
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 2);
                            }
                            showResults(model);
                            break;

                        default:
                            // A server error code shows an error placeholder only when nothing has
                            // been loaded yet. Otherwise the current results stay on screen.
                            if ((dataList == null || dataList.size() < 1)) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            return;
                    }

                }

                @Override
                public void onFailure(HttpException httpException, String s) {
                    if (loadingMode == 1) {
                        freshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        freshLayout.endLoadingMore();
                    }
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // On a failed request the error placeholder likewise appears only when no
                    // results are held, so a failed load-more keeps the list.
                    if ((dataList == null || dataList.size() < 1)) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 4);
                    }

                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        search();
    }

    /**
     * The 1-based page number. It is sent with every request and compared in showResults with the
     * page the server reports.
     */
    int page = 1;
    /**
     * All results shown so far. It is created on the first showResults and given to the adapter,
     * cleared when page 1 arrives, and appended to for later pages.
     */
    List<ShoSuoModel.DataBean> dataList;

    public void showResults(ShoSuoModel model) {
        // A reply whose page differs from the one requested, for example page 2 returned for a
        // page 3 request, counts as the end. Load-more is turned off, the end footer is shown and
        // the data is discarded.
        if (model.getPage() != page) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
            return;
        }
        // 全部加载完   否   关闭 刷新视图  加载更多
        if (model.getData().size() < 10) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);

        } else {
            freshLayout.setIsLoadingMore(true);
            noMoreText.setVisibility(View.GONE);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();

        }
        if (page == 1) {
            dataList.clear();
            if (model.getData() == null || model.getData().size() < 1) {
                rl_loading.setVisibility(View.VISIBLE);
                noMoreText.setVisibility(View.GONE);
                allNumText.setVisibility(View.GONE);
                showLoadingView(rl_loading, 2);
            }
        }

        if (model.getData() != null && model.getData().size() > 0) {
            dataList.addAll(model.getData());
            // The count text uses the server's total, not dataList's size. For example, a total of
            // 23 reads 共23条结果 after only the first 10 rows.
            allNumText.setText("共" + model.getAllTotal() + "条结果");
            allNumText.setVisibility(View.VISIBLE);
        }

        // The adapter is created once over dataList. After that it is only told that the data
        // changed.
        if (adapter == null) {
            adapter = new SearchResultAdapter(activity, dataList);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }
}
