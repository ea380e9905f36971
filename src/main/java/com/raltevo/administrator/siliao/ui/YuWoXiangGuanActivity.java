/*
 * Shows a paged list of messages related to the current user, fetched ten per request. onCreate
 * adds a footer that says there is no more data, ties pull-to-refresh and load-more to
 * requestData, and starts an automatic refresh. requestData posts the token, the user id, the page
 * size and the page number. On success, bindData merges the page into the shared messages list,
 * sets load-more and the footer, and builds the adapter once. Clicking an item opens the related
 * article, Q&A, video or parent-comment screen.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.MessageAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.YuWoXiangGuanModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：评论与他相关
 */
public class YuWoXiangGuanActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public List<YuWoXiangGuanModel.DataBean> messages;
    MessageAdapter adapter;
    /**
     * This is the 1-based number of the page requested next. Load-more raises it and refresh
     * resets it to 1, each before calling requestData.
     */
    int page = 1;
    View footerView;
    TextView noMoreView;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_yanzhengxiaoxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBarColor(0);
        setTitleText("我的消息");
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreView = (TextView) footerView.findViewById(R.id.no_more);
        // The footer is added before any adapter is set. On older Android versions, addFooterView
        // after setAdapter throws.
        list.addFooterView(footerView);
        noMoreView.setText("已经是全部信息了~");
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number advances before the request is sent. bindData later compares it
                // with the page the response reports.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        refreshLayout.autoRefresh();
    }

    /* 获取他人相关评论 */
    public void requestData() {
        // token and user_id come from preferences, with an empty string when either is absent. The
        // page size "10" matches the threshold that bindData checks.
        HttpUtils.post(new RequestBuilder(activity).getRelatedMessages(PreferenceUtils.getString("token", ""), PreferenceUtils.getString("user_id", ""), "10", page + ""), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // A response that arrives after the activity has begun finishing is dropped, so
                // views are not touched.
                if (!activity.isFinishing()) {
                    YuWoXiangGuanModel pagerModel = ((JsonResult<YuWoXiangGuanModel>) result).getData();
                    bindData(pagerModel);
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.setEnableLoadmore(false);
                showMessage(message);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                // Both animations are ended because a request may have been started by either
                // refresh or load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                // Retry calls requestData again with the current page value.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        requestData();
                    }
                });
            }

            @Override
            public void onResultCode(String message, int code) {
                handleResultCode(code, message);
            }
        });
    }

    public void bindData(YuWoXiangGuanModel pagerModel) {
        // Fewer than 10 displayed items marks the last page. For example, 7 turns off load-more
        // and shows the footer, while 10 turns load-more on and hides the footer.
        if (pagerModel.getDisplayTotal() < 10) {
            refreshLayout.setEnableLoadmore(false);
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            noMoreView.setVisibility(View.GONE);
        }

        // A response whose page differs from the one requested, such as page 3 when page 4 was
        // asked for, is treated as the end of the data. Load-more is turned off, the footer is
        // shown and nothing is appended.
        if (pagerModel.getPage() != page) {
            refreshLayout.setEnableLoadmore(false);
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            // Page 1 replaces the list contents. An empty first page shows the empty state and
            // hides the footer, overriding the visibility set above.
            if (page == 1) {
                messages.clear();
                if (pagerModel.getData() == null || pagerModel.getData().size() < 1) {
                    showEmpty("暂无数据");
                    noMoreView.setVisibility(View.GONE);
                }
            }
            if (pagerModel.getData() != null && pagerModel.getData().size() > 0) {
                messages.addAll(pagerModel.getData());
            }
            // The adapter is created on the first successful bind. Later pages reuse it and only
            // call notifyDataSetChanged after messages changes.
            if (adapter == null) {
                adapter = new MessageAdapter(activity, messages);
                list.setAdapter(adapter);
                adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click position indexes messages directly. Items whose article_delete
                        // equals 1 ignore clicks.
                        if (messages.get(position).getArticle_delete() != 1) {
                            //跳转到对应评论的文章或者视频
                            if (messages.get(position).getParent_comment() == null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", messages.get(position).getArt_id() + "");
                                // Type 1 opens WenzhangDetailActivity, type 4 WenDaXiangQingActivity.
                                // Type 2 opens ShiPingXiangQingActivity1. Other types do nothing.
                                if (messages.get(position).getType() == 1) {
                                    openActivity(activity, WenzhangDetailActivity.class, bundle);
                                } else if (messages.get(position).getType() == 4) {
                                    openActivity(activity, WenDaXiangQingActivity.class, bundle);
                                } else if (messages.get(position).getType() == 2) {
                                    // Only the video screen also receives thumb, converted with +
                                    // "", so a null thumb becomes "null".
                                    bundle.putString("thumb", messages.get(position).getThumb() + "");
                                    openActivity(activity, ShiPingXiangQingActivity1.class, bundle);
                                }
                            } else {
                                // For a reply, the item's type is copied onto its parent comment,
                                // and that comment is passed as serializable "data", followed by a
                                // fade transition.
                                messages.get(position).getParent_comment().setType(messages.get(position).getType());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", messages.get(position).getParent_comment());
                                openActivity(activity, WenDaXiangQing_PingLunActivity.class, bundle);
                                overridePendingTransition(R.anim.fade_out2, R.anim.fade_out3);
                            }
                        }
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshData() {
        // autoRefresh goes through onRefresh, so page resets to 1 and the list is reloaded from
        // the start.
        refreshLayout.autoRefresh();
    }
}
