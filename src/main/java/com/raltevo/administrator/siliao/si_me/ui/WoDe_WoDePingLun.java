/*
 * Shows the user's own comments in a ListView, loaded ten at a time from the my_comment endpoint,
 * with pull-to-refresh and load-more. initListeners adds a total-count header and a "no more"
 * footer. It installs a delegate that sets loadingMode and page before calling loadComments, then
 * starts a refresh that triggers the first load. loadComments posts the page with the stored token
 * and user id. Its callback closes the active spinner, branches on the error code and, on success,
 * hands the parsed model to showComments, which merges the rows into dataList, the list the
 * adapter reads.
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
import com.raltevo.administrator.siliao.si_me.adapter.CommentListAdapter;
import com.raltevo.administrator.siliao.si_me.model.WodePingLunModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WoDe_WoDePingLun extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    /**
     * These header and footer views are not bound; initListeners inflates them.
     */
    TextView headerCountText;
    View footerView;
    TextView noMoreText;
    /**
     * Null until the first successful page. showComments creates it once and hands it to
     * CommentListAdapter, and afterwards changes only this list before calling
     * notifyDataSetChanged.
     */
    public List<WodePingLunModel.DataBean> dataList;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    CommentListAdapter adapter;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wodepinlun);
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
        titleTitleTxt.setText("我的评论");
        // Header and footer are added here, before showComments first calls setAdapter; older
        // ListView versions reject addHeaderView once an adapter is set.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_view2, null);
        headerCountText = (TextView) v.findViewById(R.id.all_num);
        list.addHeaderView(v);
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        list.addFooterView(footerView);
        noMoreText.setText("已经是全部评论了~");
        RefreshHeaderView rv;
        rv = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(rv);
        refreshLayout.setIsShowLoadingMoreView(true);
        // Each callback sets loadingMode, which the request callback reads to pick the spinner to
        // close. Mode 1 resets to page 1 for a pull-down, and mode 2 advances page before loading
        // more. Returning true lets the layout keep its load-more view until endLoadingMore.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // 在这里执行下拉刷新的任务
                loadingMode = 1;
                page = 1;
                loadComments();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 在这里执行上拉加载更多的任务
                loadingMode = 2;
                page++;
                loadComments();
                return true;
            }
        });
        // 进入页面时触发首次加载
        refreshLayout.beginRefreshing();


    }

    /**
     * 1-based page sent to the server. showComments compares it with the page echoed in the
     * response and treats page 1 as a full replace.
     */
    int page = 1;

    public void loadComments() {
        // Offline: close whichever spinner loadingMode names, drop the loading overlay and undo
        // the page step, then send nothing.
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
            // Keeps page at 1 or more: a load-more that moved page from 2 to 3 goes back to 2,
            // while a refresh at page 1 stays at 1.
            if (page > 1) {
                page--;
            }
            return;
        }

        RequestParams params = HttpHelper.createParams();
        // Page size 10; showComments treats a displayed total below 10 as the last page.
        params.addBodyParameter("pagenum", "10");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));


        HttpHelper.post("https://www.community.example/api/member/my_comment", params, new RequestCallBack<String>() {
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
                // Cleared only after the spinner is closed, so a rerun after a token refresh ends
                // no spinner a second time.
                loadingMode = 0;
                String response = data.result;

                LogUtils.error("CompanyDetailActivity", response);
                JsonResult jr = JsonResult.getJsonResult(response);
                // 0 is success; 2001 asks for a token refresh; 1007, 1008 and 1009 go to
                // handleLoginError; any other code counts as a failed page.
                switch (jr.getErrCode()) {
                    case 0:
                        WodePingLunModel model = JsonUtils.parseObject(jr.getData(), WodePingLunModel.class);
                        showComments(model);


                        break;
                    case 2001:
                        refreshToken();
                        // Reruns loadComments with the same page once the token has been
                        // refreshed.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadComments();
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
                        // Undo the page step so the next load-more requests the same page again.
                        if (page > 1) {
                            page--;
                        }
                        // The error overlay (mode 3) appears only when nothing is listed yet, so
                        // rows already shown stay visible.
                        if ((dataList == null || dataList.size() < 1)) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        break;
                }


            }

            @Override
            public void onFailure(HttpException e, String error) {
                // Same rollback and empty-list error overlay as the error-code branch; a refresh
                // at page 1 keeps page at 1.
                if (page > 1) {
                    page--;
                }
                if (loadingMode == 1) {
                    refreshLayout.endRefreshing();
                }
                if (loadingMode == 2) {

                    refreshLayout.endLoadingMore();
                }

                if ((dataList == null || dataList.size() < 1)) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 3);
                }
            }
        });
    }

    /**
     * Applies one parsed page: sets the total in the header and decides whether load-more stays
     * enabled. It then replaces the rows for page 1 or appends them for later pages, and refreshes
     * the adapter.
     */
    public void showComments(WodePingLunModel model) {
        headerCountText.setText("共" + model.getAllTotal() + "条评论");

        // With a displayed total of 7, load-more is switched off and the footer note shown; with
        // 10, load-more stays on.
        if (model.getDisplayTotal() < 10) {
            refreshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);

        } else {
            refreshLayout.setIsLoadingMore(true);
            noMoreText.setVisibility(View.GONE);
        }
        // A response for a page other than the one requested is not merged and ends paging: asking
        // for page 4 and getting page 3 turns load-more off.
        if (model.getPage() != page) {
            refreshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
            return;
        }

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces the list. An empty first page shows the empty overlay (mode 2) and hides
        // both header and footer.
        if (page == 1) {
            dataList.clear();
            if (model.getData() != null && model.getData().size() >= 1) {
                headerCountText.setVisibility(View.VISIBLE);
            } else {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 2);
                noMoreText.setVisibility(View.GONE);
                headerCountText.setVisibility(View.GONE);
            }


        }
        if (model.getData() != null && model.getData().size() > 0) {
            dataList.addAll(model.getData());
        }

        // Built on the first successful page and reused for later ones.
        if (adapter == null) {
            adapter = new CommentListAdapter(activity, dataList);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }


    }

}
