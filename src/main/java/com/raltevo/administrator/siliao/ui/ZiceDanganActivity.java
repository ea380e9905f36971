/*
 * Shows the user's self-test archive as an expandable list, with one group per test kind and one
 * child per log. A pull-to-refresh, which also runs once on open, calls loadArchives. On success,
 * groupLogs drops empty groups and sorts organ-group logs into five shared per-organ lists with
 * counts and times. populateList then builds a fresh adapter and wires group toggling, navigation,
 * per-organ filtering and a share popup. The per-organ lists and allLogs are shared between
 * groupLogs and the filter handler, and expandedGroup survives reloads so the open group reopens.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ZiceExpandableAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.ZiceListModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.QQShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZiceDanganActivity extends BaseActivity {

    @Bind(R.id.list)
    ExpandableListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv)
    TextView tv;
    /**
     * A new adapter is made on every populateList call, so its listeners are reattached each time.
     */
    ZiceExpandableAdapter adapter;
    /**
     * The per-organ lists are filled by groupLogs and handed by reference to a group when a filter
     * is checked. They are cleared once per pass, not once per group, so they gather logs from
     * every organ group in list order.
     */
    List<ZiceListModel.LogsBean> heartLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> liverLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> spleenLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> lungLogs = new ArrayList<>();
    List<ZiceListModel.LogsBean> kidneyLogs = new ArrayList<>();
    /**
     * Holds every log from the organ groups and is restored into a group when its filter is
     * unchecked.
     */
    List<ZiceListModel.LogsBean> allLogs = new ArrayList<>();
    /**
     * archiveList stays null until the first successful load; onFailure uses that to choose
     * between the full error view and a toast. nonEmptyGroups is created once and refilled on each
     * load.
     */
    List<ZiceListModel> archiveList, nonEmptyGroups;
    /**
     * Index of the open group, or -1 when all groups are collapsed; starting at 0 makes the first
     * group open after the first load.
     */
    int expandedGroup = 0;
    /**
     * Receives QQ share results, both from ShareUtils and from the forwarded activity results in
     * onActivityResult.
     */
    QQShareListener tencentListener = new QQShareListener(context);
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_zicedangan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setBarTitle("自测档案");
        setBarRightText("亲友档案");
        setBarRightVisibility(0);
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(context, QinYouDangAnActivity.class);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both pull-down and autoRefresh come through here, so every load of the list
                // follows one path.
                loadArchives();
            }
        });
        // Only pull-down refresh is used; the list is never loaded in pages.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.autoRefresh();
    }


    @OnClick({R.id.tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                openActivity(context, DangAnDuibiActivity.class);
                break;
        }
    }

    public void loadArchives() {
        String user_id = SpUtils.getString("user_id", "");
        String token = SpUtils.getString("token", "");
        RequestBuilder build = new RequestBuilder(context).selfTestLogs(token, user_id);
        HttpUtils.post(build, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Results that arrive after the screen has started closing are dropped, so no
                // views are touched.
                if (!context.isFinishing()) {
                    archiveList = (List<ZiceListModel>) ((JsonResult) data).getData();
                    groupLogs();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Without earlier data the full-screen error replaces the list; after a successful
                // load the old list stays and only a toast appears.
                if (archiveList == null) {
                    showError(msg);
                } else {
                    ToastUtils.show(context, msg);
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
                // The refresh header is closed here, not in onSuccess, so it also closes when the
                // request fails.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onNetworkError() {
                // Only a retry is registered here; onRetry below starts the reload through
                // autoRefresh, so the refresh header shows while it runs.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadArchives();
                    }
                });
            }

            @Override
            public void onErrorCode(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    public void groupLogs() {
        if (nonEmptyGroups == null) {
            nonEmptyGroups = new ArrayList<>();
        }
        // Clearing before refilling keeps groups from an earlier load out of the new list.
        nonEmptyGroups.clear();
        if (archiveList != null && archiveList.size() >= 1) {
            int size = archiveList.size();
            for (int i = 0; i < size; i++) {
                // For example, groups [cons with 2 logs, organ with 0, organ with 3] give
                // nonEmptyGroups [cons, organ with 3].
                if (archiveList.get(i).getLogs().size() > 0) {
                    nonEmptyGroups.add(archiveList.get(i));
                }
            }

            // The empty message is shown, but the method still continues and fills the list with
            // the empty result.
            if (nonEmptyGroups == null || nonEmptyGroups.size() < 1) {
                showEmpty("一份档案都没有呢");
            }
        } else {
            showEmpty("一份档案都没有呢");
        }

        heartLogs.clear();
        liverLogs.clear();
        spleenLogs.clear();
        lungLogs.clear();
        kidneyLogs.clear();
        allLogs.clear();

        int size = nonEmptyGroups.size();
        for (int i = 0; i < size; i++) {
            // Only "organ" groups are split by organ; "cons" groups pass through unchanged.
            if (nonEmptyGroups.get(i).getType().equals("organ")) {
                int size1 = nonEmptyGroups.get(i).getLogs().size();
                for (int j = 0; j < size1; j++) {
                    allLogs.add(nonEmptyGroups.get(i).getLogs().get(j));
                    // A log whose category is not one of 心, 肝, 脾, 肺, 肾 goes into allLogs only.
                    if (nonEmptyGroups.get(i).getLogs().get(j).getCate_name().equals("心")) {
                        heartLogs.add(nonEmptyGroups.get(i).getLogs().get(j));
                    } else if (nonEmptyGroups.get(i).getLogs().get(j).getCate_name().equals("肝")) {
                        liverLogs.add(nonEmptyGroups.get(i).getLogs().get(j));
                    } else if (nonEmptyGroups.get(i).getLogs().get(j).getCate_name().equals("脾")) {
                        spleenLogs.add(nonEmptyGroups.get(i).getLogs().get(j));
                    } else if (nonEmptyGroups.get(i).getLogs().get(j).getCate_name().equals("肺")) {
                        lungLogs.add(nonEmptyGroups.get(i).getLogs().get(j));
                    } else if (nonEmptyGroups.get(i).getLogs().get(j).getCate_name().equals("肾")) {
                        kidneyLogs.add(nonEmptyGroups.get(i).getLogs().get(j));
                    }
                }
                // Each time comes from the first log placed in that bucket, in server order, and 0
                // means no log. For example, logs 心, 心, 肝 give xin_num 2, gan_num 1, the time of
                // the first 心 log, and 0 for the three organs with no logs.
                nonEmptyGroups.get(i).setXin_time(heartLogs.size() == 0 ? 0 : heartLogs.get(0).getAdd_time());
                nonEmptyGroups.get(i).setGan_time(liverLogs.size() == 0 ? 0 : liverLogs.get(0).getAdd_time());
                nonEmptyGroups.get(i).setPi_time(spleenLogs.size() == 0 ? 0 : spleenLogs.get(0).getAdd_time());
                nonEmptyGroups.get(i).setFei_time(lungLogs.size() == 0 ? 0 : lungLogs.get(0).getAdd_time());
                nonEmptyGroups.get(i).setShen_time(kidneyLogs.size() == 0 ? 0 : kidneyLogs.get(0).getAdd_time());
                nonEmptyGroups.get(i).setXin_num(heartLogs.size());
                nonEmptyGroups.get(i).setGan_num(liverLogs.size());
                nonEmptyGroups.get(i).setPi_num(spleenLogs.size());
                nonEmptyGroups.get(i).setFei_num(lungLogs.size());
                nonEmptyGroups.get(i).setShen_num(kidneyLogs.size());
            }
        }
        populateList(nonEmptyGroups);
    }

    public void populateList(final List<ZiceListModel> groups) {
        // Passing null removes the built-in expand arrow from each group row.
        list.setGroupIndicator(null);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to default handling; the adapter's
                // ChildClickListener below handles item taps.
                return false;
            }
        });
        adapter = new ZiceExpandableAdapter(context, groups, 0);
        list.setAdapter(adapter);
        adapter.setGroupClickListener(new ZiceExpandableAdapter.GroupClickListener() {
            @Override
            public void onToggle(int groupId) {
                // Works as an accordion: opening one group first collapses every group, and
                // collapsing the open one sets expandedGroup to -1 so a reload opens nothing.
                if (list.isGroupExpanded(groupId)) {
                    list.collapseGroup(groupId);
                    expandedGroup = -1;
                } else {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        list.collapseGroup(i);
                    }
                    list.expandGroup(groupId);
                    expandedGroup = groupId;
                }
            }

            @Override
            public void onGroupClick(int groupId) {
                // "cons" groups open the test home page, and "organ" groups open the organ page
                // with this activity's own "data" extra and a back title. Other types do nothing.
                if (groups.get(groupId).getType().equals("cons")) {
                    openActivity(context, CeShiShoYeActivity.class);
                } else if (groups.get(groupId).getType().equals("organ")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", getIntent().getStringExtra("data"));
                    bundle.putString("backtitle", "自测档案");
                    openActivity(context, WuZangShoYeActivity.class, bundle);
                }
            }
        });

        adapter.setOnClickListener(new ZiceExpandableAdapter.ChildClickListener() {
            @Override
            public void onShare(final int groupId, int childId) {
                final PopupHelper popup = new PopupHelper.PopupBuilder()
                        .setContext(context)
                        .setContentView(R.layout.popu_fenxiang)
                        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_buttom_anim)
                        .build()
                        .showAtLocation(R.layout.popu_fenxiang, Gravity.BOTTOM, 0, 0);
                // The text starts with "我的体质是" for "cons" groups and "我是" otherwise, then adds the
                // log's conclusion and its share text.
                final String shareText = (groups.get(groupId).getType().equals("cons") ? "我的体质是" : "我是") + groups.get(groupId).getLogs().get(childId).getConclusion() + "，" + groups.get(groupId).getLogs().get(childId).getShare().getShare();
                // Only "cons" logs use their own share URL, made absolute; every other type shares
                // one fixed address.
                final String shareUrl = groups.get(groupId).getType().equals("cons") ? ImageLoader.getFullUrl(groups.get(groupId).getLogs().get(childId).getShare().getUrl()) : "http://www.app.example//home/qrcode";
                final String imageUrl = groups.get(groupId).getLogs().get(childId).getShare().getImg();
                popup.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The in-app forward needs login; without it the login page opens and the
                        // popup stays up.
                        if (!LoginUtils.isLogin()) {
                            openActivity(context, LoginActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            // These keys are the extras ZhuanFaDongTaiActivity reads: name and img
                            // for the preview, content as the log date, and id and type "test" for
                            // the forward request.
                            bundle.putString("name", shareText);
                            bundle.putString("content", DateUtils.format(groups.get(groupId).getLogs().get(childId).getAdd_time(), "yyyy-MM-dd"));
                            bundle.putString("id", groups.get(groupId).getLogs().get(childId).getId() + "");
                            bundle.putString("type", "test");
                            bundle.putString("img", imageUrl);
                            openActivity(context, ZhuanFaDongTaiActivity.class, bundle);
                            popup.dismiss();
                        }
                    }
                });
                popup.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", shareText + "");
                        bundle.putString("url", shareUrl);
                        // Only the Weibo path expands the image URL to a full address; the
                        // ShareUtils calls below get imageUrl as stored.
                        bundle.putString("imgurl", ImageLoader.getFullUrl(imageUrl));
                        openActivity(context, WBShareActivity.class, bundle);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final integer picks the ShareUtils share target; each of the four
                        // buttons passes a different one.
                        ShareUtils.share(context, tencent, tencentListener, "私疗", shareText, shareUrl, imageUrl, 3);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(context, tencent, tencentListener, "私疗", shareText, shareUrl, imageUrl, 4);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(context, tencent, tencentListener, "私疗", shareText, shareUrl, imageUrl, 1);
                        popup.dismiss();
                    }
                });
                popup.getView(R.id.ll6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(context, tencent, tencentListener, "私疗", shareText, shareUrl, imageUrl, 2);
                        popup.dismiss();
                    }
                });
            }

            @Override
            public void onItemClick(int groupId, int childId) {
                Bundle bundle = new Bundle();
                // The result page gets only the log id and loads the details itself.
                bundle.putString("id", groups.get(groupId).getLogs().get(childId).getId() + "");
                openActivity(context, CeshiJieGuoActivity.class, bundle);
            }

            @Override
            public void onFilter(int groupId, String cateName, boolean checked) {
                if (checked) {
                    // Checking a category stores it with setSs and swaps the group's logs for that
                    // organ's shared bucket. A name outside the five stores ss but leaves the logs
                    // unchanged.
                    groups.get(groupId).setSs(cateName);
                    if (cateName.equals("心")) {
                        groups.get(groupId).setLogs(heartLogs);
                    } else if (cateName.equals("肝")) {
                        groups.get(groupId).setLogs(liverLogs);
                    } else if (cateName.equals("脾")) {
                        groups.get(groupId).setLogs(spleenLogs);
                    } else if (cateName.equals("肺")) {
                        groups.get(groupId).setLogs(lungLogs);
                    } else if (cateName.equals("肾")) {
                        groups.get(groupId).setLogs(kidneyLogs);
                    }
                    adapter.refresh();
                } else {
                    // Unchecking clears the stored category and puts allLogs back, which holds the
                    // logs of every organ group.
                    groups.get(groupId).setSs("");
                    groups.get(groupId).setLogs(allLogs);
                    adapter.refresh();
                }
            }
        });
        // Reopens the remembered group on the new adapter. For example, if group 1 was open before
        // a pull-to-refresh, the rebuilt list opens group 1 again.
        if (expandedGroup != -1)
            list.expandGroup(expandedGroup);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //腾讯分享回调
        if (requestCode == 10100) {
            // Only these three result codes are passed to the Tencent SDK; any other result for
            // this request is ignored.
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, tencentListener);
            }
        }
    }

    @Override
    public void onRetry() {
        // Retrying goes through autoRefresh so the refresh header shows while loadArchives runs
        // again.
        refreshLayout.autoRefresh();
    }
}
