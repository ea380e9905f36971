/*
 * Shows items fetched for the stored user as a searchable, paged list and opens the matching
 * detail screen for a tapped row. The refresh layout sets page to 1 on refresh and increments it
 * on load-more, and loadData() then posts the stored user id and token with the keyword, the page
 * and a page size of 10. showData() replaces or extends initData, turns load-more on or off, and
 * builds or notifies the adapter. Typing in the search box replaces keyword and restarts from page
 * 1; a network error offers a retry that repeats the same request.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.WoDeShoCangAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.WoDeShoCangModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class WoDeShoCangActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.et)
    EditText et;

    WoDeShoCangAdapter adapter;
    /**
     * One-based page number, checked against the page echoed in each response.
     */
    int page = 1;
    /**
     * Search text sent with each request; empty until the user types.
     */
    String keyword = "";
    /**
     * Rows of all loaded pages, shared with the adapter and the click listener, so it is only
     * cleared and refilled, never replaced.
     */
    List<WoDeShoCangModel.ListsBean> initData;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wodeshocang);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarTitle("我的收藏");
        setBarMode(0);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so loadData() fetches the next page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        // Fires onRefresh above, which loads page 1 when the screen opens.
        refreshLayout.autoRefresh();

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int newText) {
                // Every keystroke stores the whole text and calls autoRefresh() again, the same as on
                // start.
                keyword = et.getText().toString();
                refreshLayout.autoRefresh();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    public void loadData() {
        // User id and token are read from preferences on every request and default to an empty
        // string.
        String userId = SpUtils.getString("user_id", "");
        String token = SpUtils.getString("token", "");
        HttpUtils.post(new RequestBuilder(activity).getWoDeShoCang(userId, token, keyword, page + "", "10"), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Responses are dropped only when the screen is finishing.
                if (!activity.isFinishing()) {
                    JsonResult json = (JsonResult) result;
                    WoDeShoCangModel data = (WoDeShoCangModel) json.getData();
                    showData(data);
                }
            }

            @Override
            public void onError(String reson) {
                showToast(reson);
                // After an error, load-more is switched off, so no further page is requested until
                // a response enables it again.
                refreshLayout.setEnableLoadmore(false);
            }

            @Override
            public void onRequestStart() {
                showLoading();
            }

            @Override
            public void onRequestFinish() {
                // Both indicators are stopped because the same callback ends refresh and load-more
                // requests.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onNetworkError() {
                showNetError();//请求 失败重来
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadData();//重新请求数据
                    }
                });
            }

            @Override
            public void onCodeError(String error, int tag) {
                handleErrorCode(tag, error);
            }
        });
    }

    public void showData(WoDeShoCangModel data) {
        // With 10 rows requested, a reply of 4 rows marks the last page and disables load-more,
        // while 10 rows leave it on.
        if (data.getLists() == null || data.getLists().size() < 10)
            //点击更多,没有新数据则为false 其他情况均为true
            refreshLayout.setEnableLoadmore(false);
        else
            refreshLayout.setEnableLoadmore(true);

        // A reply for a page other than the current one, such as an old load-more reply that
        // arrives after a refresh, is ignored and load-more is turned off.
        if (data.getPage() != page) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            if (initData == null)
                initData = new ArrayList<>();
            // Page 1 clears the list first, so a refresh or a new keyword replaces the rows.
            if (page == 1) {
                initData.clear();
                if (data.getLists() == null || data.getLists().size() < 1)
                    showEmptyTip("暂无数据");
            }

            if (data.getLists() != null && data.getLists().size() > 0)
                initData.addAll(data.getLists());
            // Built once around initData; later pages only notify the adapter.
            if (adapter == null) {
                adapter = new WoDeShoCangAdapter(activity, initData);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Rows with is_delete equal to 1 ignore taps.
                        if (initData.get(position).getIs_delete() == 1) {
                            return;
                        }
                        // Types 1 and 4 open WenZhangXQActivity, with type 4 also passing type 1;
                        // type 2 opens VideoDetailActivity with the id and thumb; other types do
                        // nothing.
                        if (initData.get(position).getType() == 1||initData.get(position).getType() == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", initData.get(position).getId() + "");
                            if(initData.get(position).getType() == 4)
                            {
                                bundle.putInt("type", 1);
                            }
                            goToWithBundle(activity, WenZhangXQActivity.class, bundle);
                        } else if (initData.get(position).getType() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", initData.get(position).getId() + "");
                            bundle.putString("thumb", initData.get(position).getThumb() + "");

                            goToWithBundle(activity, VideoDetailActivity.class, bundle);
                        }
                    }
                });
            } else
                adapter.notifyDataSetChanged();
        }
    }
}
