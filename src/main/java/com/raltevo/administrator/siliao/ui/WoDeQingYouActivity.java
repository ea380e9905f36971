/*
 * Shows grouped entries loaded from the server as an expandable list, with a title-bar button that
 * opens TianJiaQinYouActivity. Pull-to-refresh or autoRefresh() calls loadFriends(), which posts
 * the stored token and user id. On success the model is kept in friendsData and in the cache, and
 * setupList() builds a new adapter and re-expands the groups listed in expandedGroups. Tapping a
 * child records its group and child position and opens QinYouXiangQingActivity for a result;
 * onActivityResult() then removes or replaces that child in friendsData and refreshes the adapter.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.QingYouAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QingYouModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class WoDeQingYouActivity extends BaseActivity {

    @Bind(R.id.expendlist)
    ExpandableListView expendlist;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QingYouAdapter adapter;
    QingYouModel friendsData;
    /**
     * Group indices the user has expanded, kept so they can be opened again after setupList() or a
     * data change redraws the list.
     */
    ArrayList<Integer> expandedGroups = new ArrayList<>();
    /**
     * Position of the last tapped child; onActivityResult() reads these to find the entry to
     * update.
     */
    int groupPosition = 0;
    int childPosition = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wodeqingyou);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //初始化标题栏
        setBarTitle("我的亲友");
        setBarRightIcon(R.mipmap.add_gray);
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加亲友
                goTo(activity, TianJiaQinYouActivity.class);
            }
        });
        setBarMode(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFriends();
            }
        });
        // Only pull-to-refresh is used, because the whole list arrives in a single request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.autoRefresh();
    }

    @Override
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    public void setupList() {
        // Null removes the list's default expand indicator.
        expendlist.setGroupIndicator(null);

        expendlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Saved in fields because onActivityResult(), which runs after the opened screen
                // returns, needs them.
                WoDeQingYouActivity.this.groupPosition = groupPosition;
                WoDeQingYouActivity.this.childPosition = childPosition;
                Intent intent = new Intent(activity, QinYouXiangQingActivity.class);
                intent.putExtra("groupPositions", WoDeQingYouActivity.this.groupPosition);
                intent.putExtra("childPositions", WoDeQingYouActivity.this.childPosition);
                intent.putExtra("type", 1);
                intent.putExtra("backtitle", "我的亲友");
                startActivityForResult(intent, 10086);
                // Returning false reports the click as not handled.
                return false;
            }
        });

        // A new adapter is made on every successful load, around the freshly received model.
        adapter = new QingYouAdapter(this, friendsData);
        expendlist.setAdapter(adapter);

        adapter.setOnGroupClickListener(new QingYouAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(int groupPositions) {
                // Groups are opened and closed here through the adapter's own click callback, with
                // expandedGroups kept in step.
                if (expendlist.isGroupExpanded(groupPositions)) {
                    expendlist.collapseGroup(groupPositions);

                    for (int i = 0; i < expandedGroups.size(); i++) {
                        // The Integer unboxes, so this compares values; remove(i) takes the int
                        // index overload, not the object one.
                        if (expandedGroups.get(i) == groupPositions) {
                            expandedGroups.remove(i);
                        }
                    }

                } else {
                    expendlist.expandGroup(groupPositions);
                    expandedGroups.add(groupPositions);
                }

            }
        });

        // Reopens the groups that were expanded before the reload.
        for (int i = 0; i < expandedGroups.size(); i++)
            expendlist.expandGroup(expandedGroups.get(i));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used when opening the detail screen; only result code 10010
        // carries a changed entry.
        if (requestCode == 10086 && resultCode == 10010) {
            QingYouModel.FrendsBean.FrendsBean2 bean = (QingYouModel.FrendsBean.FrendsBean2) data.getSerializableExtra("data");
            if (bean != null) {
                // A sex of -1 marks a deleted entry: it is removed and the group's count drops by
                // one, for example from 5 to 4; any other value replaces the entry with the
                // returned bean.
                if (bean.getSex() == -1) {
                    friendsData.getFrends().get(groupPosition).getFrends().remove(childPosition);
                    friendsData.getFrends().get(groupPosition).setFrends_count(friendsData.getFrends().get(groupPosition).getFrends_count() - 1);
                } else {

                    friendsData.getFrends().get(groupPosition).getFrends().set(childPosition, bean);
                }
                adapter.notifyDataChanged();
                // Expanded groups are reopened after the adapter refresh.
                for (int i = 0; i < expandedGroups.size(); i++)
                    expendlist.expandGroup(expandedGroups.get(i));

            }
        }
    }

    public void loadFriends() {
        // Both values come from stored preferences and default to an empty string.
        String token = SpUtils.getString("token", "");
        String userId = SpUtils.getString("user_id", "");

        HttpUtils.post(new RequestBuilder(activity).getQingYou(token, userId), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!activity.isFinishing()) {
                    // finishRefresh(true) is called only here; every failure path calls
                    // finishRefresh(false).
                    refreshLayout.finishRefresh(true);
                    JsonResult json = (JsonResult) result;
                    friendsData = (QingYouModel) json.getData();
                    // The model is also put in the shared cache under the key group_id.
                    cache.put("group_id", friendsData);
                    setupList();
                }
            }

            @Override
            public void onError(String reson) {
                showToast(reson);
                refreshLayout.finishRefresh(false);
                Log.i("xxxx", "onError: "+reson);
            }

            @Override
            public void onRequestStart() {
                showLoading();
            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onNetworkError() {
                refreshLayout.finishRefresh(false);
                showNetError();
                // The retry action reruns the same request.
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadFriends();
                    }
                });
            }

            @Override
            public void onCodeError(String error, int tag) {
                refreshLayout.finishRefresh(false);
                handleErrorCode(tag, error);
            }
        });
    }
}
