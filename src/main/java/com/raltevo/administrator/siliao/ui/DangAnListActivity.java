/*
 * Shows the user's uploaded archive records in a pull-to-refresh list. onCreate wires pull-down to
 * loadList and calls autoRefresh, so the first load runs the same path as a manual pull. loadList
 * posts the user_id and token from preferences and hands the returned model to showList. showList
 * refills the items list in place and creates the adapter and row click listener only on the first
 * response. Tapping a row remembers its index and opens DangAnXQActivity for result, and a delete
 * there removes that row here without reloading.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.DangAnListAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.DangAnListModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DangAnListActivity extends BaseActivity {

    int selectedPosition;  //选中的是哪一项（查看详情后会回到列表页面，如果删除了则要删除列表的这一项）
    @Bind(R.id.listview)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //已经加载的所有条目
    public List<DangAnListModel.ListBean> items;

    /**
     * The adapter is created on items, which showList clears and refills in place, so
     * notifyDataSetChanged picks up each new response.
     */
    DangAnListAdapter adapter;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_danganlist);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarType(0);
        setBarTitle("已上传档案");


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadList();
            }
        });
        // The request carries no paging, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadmore(false);
        // Starts the refresh header and fires onRefresh, which calls loadList for the first load.
        refreshLayout.autoRefresh();
    }


    /**
     * 加载列表
     */
    public void loadList() {
        HttpUtils.post(new RequestBuilder(activity).getArchiveList(PreferenceUtils.getString("user_id",""),PreferenceUtils.getString("token","")), new HttpCallback() {
            @Override
            public void onSuccess(Object mJsonResult) {
                // The response can arrive after the user has left; a finishing activity skips
                // showList and its view updates.
                if (!activity.isFinishing()) {
                    final DangAnListModel dangAnListModel = (DangAnListModel) ((JsonResult) mJsonResult).getData();
                    showList(dangAnListModel);
                }
            }

            @Override
            public void onError(String message) {
                showError(message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                hideStatusView();
            }

            @Override
            public void onFinish() {
                // Ends the refresh header that autoRefresh or a pull started.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onNetworkError() {
                showNoNetwork();
                // The retry listener re-runs the same request.
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadList();
                    }
                });
            }

            @Override
            public void onErrorCode(String strErrorCode, int code) {
                handleErrorCode(code, strErrorCode);
            }
        });
    }

    /**
     * 展示列表
     */
    public void showList(DangAnListModel dangAnListModel) {

        //数据列表为空，就新建一个
        if (items == null) {
            items = new ArrayList<DangAnListModel.ListBean>();
        }
        // Each response replaces the rows rather than appending to them.
        items.clear();

        // A null or empty list shows the empty view; the code below still runs, leaving the list
        // with zero rows.
        if (dangAnListModel.getList() == null || dangAnListModel.getList().size() < 1) {
            showEmpty("暂无数据");
        }
        if (dangAnListModel.getList() != null && dangAnListModel.getList().size() > 0) {
            items.addAll(dangAnListModel.getList());
        }
        //适配器为空时，为 list设置适配器，并且为条目设置事件监听
        if (adapter == null) {
            adapter = new DangAnListAdapter(activity, items);
            list.setAdapter(adapter);
            adapter.setOnItemClickListener(new DangAnListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectedPosition =position;
                    Intent intent = new Intent(activity, DangAnXQActivity.class);
                    // The row's ListBean travels as the "data" extra, which DangAnXQActivity reads
                    // with getSerializableExtra; 10010 is the request code onActivityResult
                    // matches.
                    intent.putExtra("data",items.get(position));
                    activity.startActivityForResult(intent,10010);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 档案详情会回传数据到这里
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10086 is set by DangAnXQActivity only after its delete request succeeds.
        if(requestCode ==10010&&resultCode==10086){
            // A recreated list is still loading from the server, which no longer has the record.
            if (items == null || adapter == null) {
                return;
            }
            // remove(int) drops the row by the index saved at tap time; deleting row 2 of 5 leaves
            // 4 rows, and the old rows 3 and 4 become 2 and 3.
            items.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if(items.size()==0){
                showEmpty("暂无数据");
            }
        }
    }

    @Override
    public void onRetry() {
        // Goes through autoRefresh so the header shows and loadList runs, as on the first load.
        refreshLayout.autoRefresh();
    }
}
