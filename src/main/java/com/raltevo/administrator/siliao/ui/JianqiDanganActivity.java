/*
 * Loads the user's archive groups from the server and shows them in an expandable list.
 * fetchArchives posts the stored token and user id; on success it keeps the model and calls
 * showGroups, unless the activity is finishing. showGroups merges the four group lists in order,
 * installs the adapter, and re-expands the positions held in expandedGroups. Tapping a group
 * toggles it and records the change there. Tapping a child calls markArchiveRead, which updates
 * read flags in memory on success, and opens the detail screen with that entry.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ArchiveAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.JianQiDangAnModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JianqiDanganActivity extends BaseActivity {
    @Bind(R.id.listview)
    ExpandableListView listview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    JianQiDangAnModel archiveModel;
    List<JianQiDangAnModel.ListBeanX.List1Bean> groups;
    ArchiveAdapter adapter;
    /**
     * Positions of expanded groups, kept across reloads so showGroups can re-expand them; they
     * stay meaningful only while the merged group order is unchanged.
     */
    ArrayList<Integer> expandedGroups = new ArrayList<>();

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_jianqidangan);
    }

    @Override
    public void onRetry() {
        // Re-runs the same request as onCreate, so a retry rebuilds the whole list.
        fetchArchives();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBackVisibility(0);
        setTitleText("健企档案");
        fetchArchives();
        // Both pull gestures are turned off, so the refresh layout itself never starts a reload.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
    }

    public void fetchArchives() {
        final String userId = SpUtils.getString("user_id", "");
        final String token = SpUtils.getString("token", "");
        HttpUtils.post(new RequestBuilder(context).jianQiArchiveList(token, userId), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Skipping a finishing activity avoids touching views that are being torn down.
                if (!context.isFinishing()) {
                    archiveModel = (JianQiDangAnModel) ((JsonResult) data).getData();
                    showGroups();
                }
            }

            @Override
            public void onFailure(String msg) {
                showError(msg);
            }

            @Override
            public void onFinish() {
                dismissProgress();
                hideLoadingView();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onNeedRetry() {
                // Retrying calls fetchArchives again, which reads the token and user id afresh and
                // builds a new request.
                JianqiDanganActivity.this.retryRequest(new RetryCallback() {
                    @Override
                    public void execute() {
                        fetchArchives();
                    }
                });
            }

            @Override
            public void onErrorCode(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    public void showGroups() {
        // A new list each time, so a reload replaces the groups rather than adding to them; for
        // example, lists of sizes 2, 0, 1, 3 give 6 groups, with list_3's group at position 2.
        groups = new ArrayList<>();
        groups.addAll(archiveModel.getList().getList_1());
        groups.addAll(archiveModel.getList().getList_2());
        groups.addAll(archiveModel.getList().getList_3());
        groups.addAll(archiveModel.getList().getList_4());
        // The empty view is shown, but the adapter below is still installed, with zero groups.
        if (groups.size() == 0) {
            showEmpty("你还没有档案");
        }
        adapter = new ArchiveAdapter(context, groups);
        listview.setAdapter(adapter);
        // Passing null removes the list's default expand indicator.
        listview.setGroupIndicator(null);
        // Group taps arrive through the adapter's listener; each toggles expansion by hand and
        // keeps expandedGroups in step.
        adapter.setGroupClickListener(new ArchiveAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(int groupPosition) {
                if (listview.isGroupExpanded(groupPosition)) {
                    listview.collapseGroup(groupPosition);
                    // The == unboxes the stored Integer, so positions are compared by value.
                    for (int j = 0; j < expandedGroups.size(); j++) {
                        if (expandedGroups.get(j) == groupPosition) {
                            expandedGroups.remove(j);
                        }
                    }
                } else {
                    listview.expandGroup(groupPosition);
                    expandedGroups.add(groupPosition);
                }
            }
        });
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // The read request is sent before navigating, so its callback may run while the
                // detail screen is in front; it only changes in-memory flags and refreshes the
                // adapter.
                markArchiveRead(groupPosition, childPosition);
                Bundle bundle = new Bundle();
                // The detail screen reads this extra under "data" and casts it back to the child
                // entry type.
                bundle.putSerializable("data", (Serializable) groups.get(groupPosition).getList().get(childPosition));
                bundle.putInt("type", android.R.attr.type);
                openActivity(context, JianKangDangAnXQActivity.class, bundle);
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        // restore groups that were expanded before reloading
        for (int k = 0; k < expandedGroups.size(); k++) {
            listview.expandGroup(expandedGroups.get(k));
        }
    }

    public void markArchiveRead(final int groupPosition, final int childPosition) {
        final String userId = SpUtils.getString("user_id", "");
        final String token = SpUtils.getString("token", "");
        // Concatenating with an empty string turns the id into a String.
        final String archiveId = "" + groups.get(groupPosition).getList().get(childPosition).getArchives_id();
        HttpUtils.post(new RequestBuilder(context).readArchive(token, userId, archiveId), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Marks the tapped child read, then counts unread siblings; with flags 1, 0, 1
                // after this set, count is 1 and the group stays unread.
                groups.get(groupPosition).getList().get(childPosition).setIs_read(1);
                int count = 0;
                for (int i = 0, size = groups.get(groupPosition).getList().size(); i < size; i++) {
                    if (groups.get(groupPosition).getList().get(i).getIs_read() == 0) {
                        count++;
                    }
                }
                // the whole group is read once no child is unread
                if (count == 0) {
                    groups.get(groupPosition).setIs_read(1);
                }
                // Redraws the list so the changed read flags become visible.
                adapter.refresh();
            }

            @Override
            public void onFailure(String msg) {
                // A failure only shows a toast, and the read flags are left unchanged.
                ToastUtils.show(context, msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNeedRetry() {
                JianqiDanganActivity.this.retryRequest(new RetryCallback() {
                    @Override
                    public void execute() {
                        // The retry re-sends for the same positions, so it assumes groups has not
                        // been rebuilt in the meantime.
                        markArchiveRead(groupPosition, childPosition);
                    }
                });
            }

            @Override
            public void onErrorCode(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }
}
