/*
 * Shows a searchable, paged list of question items and opens a detail screen when a row is tapped.
 * The refresh layout drives loading: pull-to-refresh or autoRefresh() sets page to 1 and load-more
 * increments it, and both then call loadData(), which posts the keyword, the page and a page size
 * of 10. A successful response for the keyword still current goes to showData(), which replaces or
 * extends dataList, turns load-more on or off, and creates or notifies the adapter. Typing in the
 * search box replaces keyword and restarts from page 1.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.WenDaoZhanQuAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.entity.WenDaZhuanQuModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class WenDaoZhanQuActivity extends BaseActivity {

    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Search text sent with every request; empty until the user types.
     */
    String keyword = "";
    /**
     * One-based page number; showData() compares the page the server echoes back against it.
     */
    int page = 1;

    WenDaoZhanQuAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wodeshocang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarTitle("在线问答");
        setBarMode(0);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so loadData() asks for the next page.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        // Triggers the onRefresh callback above, so the first page loads as soon as the screen
        // opens.
        refreshLayout.autoRefresh();

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int newText) {
                // Runs on every keystroke: keyword is replaced with the full current text and
                // autoRefresh() is called again, as in onCreate and refresh().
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
        // Snapshot of the keyword this request was sent with; onSuccess compares it with the
        // field, which typing may have changed in the meantime.
        final String requestKeyword = keyword;
        HttpUtils.post(new RequestBuilder(activity).getWenDaZhuanQu(keyword, page + "", "10"), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Responses that arrive once the screen is finishing, or for a keyword that is no
                // longer current, are dropped, so no views are touched.
                if (!activity.isFinishing() && requestKeyword.equals(keyword)) {
                    JsonResult json = (JsonResult) result;
                    WenDaZhuanQuModel data = (WenDaZhuanQuModel) json.getData();
                    showData(data);
                }
            }

            @Override
            public void onError(String reson) {
                showToast(reson);
                // Turning off load-more stops further paging after a failed request until a later
                // response enables it again.
                refreshLayout.setEnableLoadmore(false);
            }

            @Override
            public void onRequestStart() {
                showLoading();
            }

            @Override
            public void onRequestFinish() {
                // Both are called because the same callback serves refresh and load-more requests.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onCodeError(String error, int tag) {
                handleErrorCode(tag, error);
            }
        });
    }

    /**
     * Rows from all loaded pages; the adapter and the item click listener hold on to this same
     * list, so it is cleared and refilled in place rather than replaced.
     */
    List<WenDaZhuanQuModel.ListsBean> dataList;

    public void showData(WenDaZhuanQuModel data) {
        // With a page size of 10, a page of 7 rows disables load-more and a full page of 10 rows
        // enables it.
        if (data.getLists() == null || data.getLists().size() < 10)
            //点击更多,没有新数据则为false 其他情况均为true
            refreshLayout.setEnableLoadmore(false);
        else
            refreshLayout.setEnableLoadmore(true);

        // If the server's page differs from the current page, for example a page 3 reply arriving
        // after a refresh set page back to 1, the rows are dropped and load-more is turned off.
        if (data.getPage() != page) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            if (dataList == null)
                dataList = new ArrayList<>();
            if (page == 1) {
                dataList.clear();
                if (data.getLists() == null || data.getLists().size() == 0)
                    showEmptyTip("暂无数据");
            }
            if (data.getLists() != null && data.getLists().size() > 0)
                dataList.addAll(data.getLists());
            // The adapter is built once around dataList; later responses only notify it.
            if (adapter == null) {
                adapter = new WenDaoZhanQuAdapter(activity, dataList);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // The row's id goes as a string, together with type 1, to
                        // WenZhangXQActivity.
                        bundle.putString("id", dataList.get(position).getId() + "");
                        bundle.putInt("type", 1);
                        goToWithBundle(activity, WenZhangXQActivity.class, bundle);
                    }
                });
            } else
                adapter.notifyDataSetChanged();
        }
    }
}
