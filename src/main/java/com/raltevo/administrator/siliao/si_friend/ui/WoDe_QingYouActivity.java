/*
 * Shows the user's friends by group in an expandable list with pull-to-refresh. The refresh
 * delegate sets loadingMode and calls loadFriends, which posts the request and ends whichever
 * indicator is running. On success it parses a QingYouModel into friendData and rebuilds the list
 * in initExpandList. expandedGroups remembers opened groups so they reopen after each rebuild, and
 * a details screen's result updates or removes the tapped friend before the list is refreshed.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raltevo.administrator.siliao.si_friend.adapter.FriendGroupAdapter;
import com.raltevo.administrator.siliao.si_friend.model.QingYouModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.io.Serializable;
import java.util.ArrayList;

public class WoDe_QingYouActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.right_img)
    ImageView right_img;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    /**
     * Looked up in initExpandList rather than bound, so it is null until the first successful
     * load.
     */
    private ExpandableListView expandList;
    private FriendGroupAdapter friendAdapter;
    /**
     * Null until the first successful load; loadFriends checks this to decide whether to show the
     * loading view on error.
     */
    QingYouModel friendData;
    /**
     * Group indexes the user has expanded, kept across adapter rebuilds and detail results so the
     * same groups are reopened.
     */
    ArrayList<Integer> expandedGroups = new ArrayList<>();

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_wodeqingyou);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens here because bindViews only sets the content view.
        ButterKnife.bind(this);
        titleTitleTxt.setText("我的亲友");
        right_img.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);
        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(activity, false);
        freshLayout.setRefreshViewHolder(refreshViewHolder);
        freshLayout.setIsShowLoadingMoreView(true);
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                loadFriends();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                loadFriends();
                return true;
            }
        });
        // Starts the first load through the delegate above, with loadingMode 1.
        freshLayout.beginRefreshing();

    }

    /**
     * Position of the friend last tapped, so the details result can be applied to the same entry
     * in friendData.
     */
    int groupPosition = 0;
    int childPosition = 0;

    /**
     * Called after each successful load. It makes a new adapter over the current friendData, sets
     * the listeners again and reopens every group in expandedGroups.
     */
    public void initExpandList() {
        expandList = (ExpandableListView) findViewById(R.id.expendlist);
        // 去掉默认带的箭头
        expandList.setGroupIndicator(null);
        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                WoDe_QingYouActivity.this.groupPosition = groupPosition;
                WoDe_QingYouActivity.this.childPosition = childPosition;
                Intent intent =new Intent(activity, WoDe_QinYouXiangQingActivity.class);
                // The tapped friend entry is sent as a Serializable with type 1; changes come back
                // through onActivityResult under request 10086.
                intent.putExtra("data",(Serializable) friendData.getFrends().get(groupPosition).getFrends().get(childPosition));
                intent.putExtra("type",1);
                intent.putExtra("backtitle","我的亲友");
                startActivityForResult(intent,10086);
                return false;
            }
        });
        friendAdapter = new FriendGroupAdapter(this, friendData);
        expandList.setAdapter(friendAdapter);
        friendAdapter.setListener(new FriendGroupAdapter.GroupClickListener() {
            @Override
            public void onGroupClick(int groupPosition) {
                // Group taps come from the adapter's listener. Opening adds the index and closing
                // removes matching entries, so expandedGroups mirrors what is open.
                if (expandList.isGroupExpanded(groupPosition)) {
                    expandList.collapseGroup(groupPosition);
                    for (int i = 0; i < expandedGroups.size(); i++) {

                        if (expandedGroups.get(i) == groupPosition) {
                            expandedGroups.remove(i);
                        }

                    }

                } else {
                    expandList.expandGroup(groupPosition);
                    expandedGroups.add(groupPosition);
                }
            }
        });
        // Reopens the groups remembered from before the rebuild.
        for (int i = 0; i < expandedGroups.size(); i++) {
            expandList.expandGroup(expandedGroups.get(i));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10010 from the details screen changes the list. A sex of -1 in the
        // returned friend means it was removed, so the entry is dropped and the group's
        // frends_count is lowered by one. Any other value replaces the entry at the saved
        // groupPosition and childPosition.
        if (requestCode == 10086 && resultCode ==10010 ) {
            QingYouModel.FrendsBean.FrendsBean2 serializableExtra = (QingYouModel.FrendsBean.FrendsBean2) data.getSerializableExtra("data");
            if (serializableExtra != null) {
                if (serializableExtra.getSex() != -1) {//更新
                    friendData.getFrends().get(groupPosition).getFrends().set(childPosition, serializableExtra);
                } else {//删除
                    friendData.getFrends().get(groupPosition).getFrends().remove(childPosition);
                    friendData.getFrends().get(groupPosition).setFrends_count(friendData.getFrends().get(groupPosition).getFrends_count() - 1);
                }
                // After refresh the remembered groups are expanded again, so the view stays as the
                // user left it.
                friendAdapter.refresh();
                for (int i = 0; i < expandedGroups.size(); i++) {
                    expandList.expandGroup(expandedGroups.get(i));
                }
            }
        }

    }

    @Override
    @OnClick({R.id.ll_back, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.right_img:
                startActivityWithTitle(activity, TianJiaQinYouActivity.class);
                break;

        }
    }

    /**
     * Every path ends the indicator that loadingMode names (1 refresh, 2 load more) and resets
     * loadingMode to 0, whether the network check fails, the request succeeds or it fails.
     */
    public void loadFriends() {
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                freshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                freshLayout.endLoadingMore();
            }
            loadingMode = 0;
            // The loading view in rl_loading is hidden only when it is showing, so a screen that
            // had shown it clears it here.
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("user_id",       PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token",  PreferenceUtils.getString("token", ""));
            HttpHelper.post("https://www.chatapp.example/api/frends", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> data) {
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
                    loadingMode = 0;
                    String result = data.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    // Code 0 stores the parsed model, puts it in appHelper under group_id and
                    // rebuilds the list. 2001 refreshes the token and sets a listener that calls
                    // loadFriends again, and 1007, 1008 and 1009 go to handleLoginError. Other
                    // codes show the loading view with type 3 only when nothing has loaded yet, so
                    // an existing list stays visible.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            friendData = JsonUtils.parseObject(jsonResult.getData(), QingYouModel.class);
                            appHelper.put("group_id", friendData);
                            initExpandList();
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadFriends();
                                }
                            };
                            break;

                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        default:
                            if (friendData == null) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (loadingMode == 1) {
                        freshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        freshLayout.endLoadingMore();
                    }
                    // As with an error code, the loading view is shown only when no data has
                    // loaded; after that, a failed refresh leaves the old list in place.
                    if (friendData == null){
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                    loadingMode = 0;
                }
            });
        }
    }
}
