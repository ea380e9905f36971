/*
 * Shows the user's own questions in a ListView, ten per request from the my_quit endpoint, with
 * pull-to-refresh and load-more. onCreate adds a "no more" footer. initListeners hides the
 * layout's top view, installs a delegate that sets loadingMode and page before calling
 * loadQuestions, then starts a refresh that runs the first load. The request callback closes the
 * active spinner and branches on the error code. On success it passes the model to showQuestions,
 * which merges the rows into dataList, the list given to the adapter.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.os.Bundle;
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
import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;
import com.raltevo.administrator.siliao.si_me.adapter.QuestionSimpleAdapter;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WoDe_WoDeWenDaActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    TextView noMoreText;
    /**
     * Null until the first successful page. showQuestions creates it once and gives it to
     * QuestionSimpleAdapter, then changes only this list before calling notifyDataSetChanged.
     */
    public List<HomeLists2Model.DataBean> dataList;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;
    QuestionSimpleAdapter adapter;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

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
        // list must already be bound here, so this stays after super.onCreate. The footer is added
        // before showQuestions first calls setAdapter.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部问答了~");
        list.addFooterView(footerView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        titleTitleTxt.setText("我的问答");
        // The layout's top view is not used on this screen and is hidden.
        findViewById(R.id.top).setVisibility(View.GONE);
        RefreshHeaderView rv;

        rv = new RefreshHeaderView(activity, true);

        refreshLayout.setRefreshViewHolder(rv);
        refreshLayout.setIsShowLoadingMoreView(true);

        // loadingMode tells the request callback which spinner to close: 1 for a pull-down that
        // restarts at page 1, 2 for a load-more that steps page forward first. Returning true
        // keeps the load-more view until endLoadingMore.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // 在这里执行下拉刷新的任务
                loadingMode = 1;
                page = 1;
                loadQuestions();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 在这里执行上拉加载更多的任务
                loadingMode = 2;
                page++;
                loadQuestions();
                return true;
            }
        });
        // 进入页面时触发首次加载
        refreshLayout.beginRefreshing();

    }

    /**
     * 1-based page sent to the server and checked against the page echoed in each response.
     */
    int page = 1;

    public void loadQuestions() {
        // Offline: only a load-more steps page back (3 to 2). loadingMode is then cleared, the
        // overlay removed and no request sent.
        if (!checkNetwork()) {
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
            return;
        }

        RequestParams params = HttpHelper.createParams();
        // Page size 10, matching the below-10 last-page test in showQuestions.
        params.addBodyParameter("pagenum", "10");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));


        HttpHelper.post("https://www.community.example/api/member/my_quit", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> data) {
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
                // Cleared after the spinner is closed, so a rerun after a token refresh does not
                // end a spinner again.
                loadingMode = 0;
                String response = data.result;

                LogUtils.error("CompanyDetailActivity", response);
                JsonResult jr = JsonResult.getJsonResult(response);
                // 0 is success; 2001 triggers a token refresh and retry; 1007, 1008 and 1009 go to
                // handleLoginError; anything else counts as a failed page.
                switch (jr.getErrCode()) {
                    case 0:
                        HomeLists2Model simpleQuestionsModel = JsonUtils.parseObject(jr.getData(), HomeLists2Model.class);
                        showQuestions(simpleQuestionsModel);

                        break;
                    case 2001:
                        refreshToken();
                        // Reruns loadQuestions with the current page once the token has been
                        // refreshed.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadQuestions();
                            }
                        };
                        break;
                    case 1007:
                        handleLoginError(activity, 1007);

                        break;
                    case 1008:
                        handleLoginError(activity, 1008);
                        break;
                    case 1009:
                        handleLoginError(activity, 1009);

                        break;
                    default:
                        // Other codes leave page as it is and show the error overlay (mode 3) only
                        // when nothing is listed yet.
                        if ((dataList == null || dataList.size() < 1)) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }


            }

            @Override
            public void onFailure(HttpException e, String error) {
                // A failed load-more steps page back so the next attempt asks for the same page; a
                // failed refresh leaves page at 1.
                if (loadingMode == 1) {
                    refreshLayout.endRefreshing();
                }
                if (loadingMode == 2) {

                    refreshLayout.endLoadingMore();
                    page--;
                }

                if ((dataList == null || dataList.size() < 1)) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 3);
                }
            }
        });
    }

    /**
     * Applies one parsed page: decides whether load-more stays enabled, replaces the rows for page
     * 1 or appends them for later pages, and refreshes the adapter.
     */
    public void showQuestions(HomeLists2Model model) {
        // With a displayed total of 6, load-more is disabled and the footer note shown; with 10,
        // load-more remains available.
        if (model.getDisplayTotal() < 10) {
            refreshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);

        } else {
            refreshLayout.setIsLoadingMore(true);
            noMoreText.setVisibility(View.GONE);
        }
        // A response echoing a different page is not merged and ends paging: requesting page 5 and
        // receiving page 4 turns load-more off.
        if (model.getPage() != page) {
            refreshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
            return;
        }

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces the list. If it is empty, the empty overlay (mode 2) is shown and the
        // footer hidden.
        if (page == 1) {
            dataList.clear();

            if (model.getData() == null || model.getData().size() < 1) {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 2);
                noMoreText.setVisibility(View.GONE);
            }
        }
        if (model.getData() != null && model.getData().size() > 0) {
            dataList.addAll(model.getData());

        }
        // Created on the first successful page and reused afterwards.
        if (adapter == null) {
            adapter = new QuestionSimpleAdapter(activity, dataList);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }


    }
}
