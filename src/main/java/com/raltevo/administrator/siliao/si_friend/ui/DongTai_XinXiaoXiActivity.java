/*
 * Shows a list of friend-feed messages fetched from a server in pages, with pull-to-refresh,
 * load-more and swipe-to-delete. Every load goes through loadData3, which posts the stored user id
 * and token together with maxId and pageSize, and passes a successful page to showData. The shared
 * fields loadingMode, maxId, pageSize and pageIndex decide which indicator is stopped, how many
 * items are asked for, and whether showData replaces dataList or appends to it. A pull-down
 * refresh or a tap on the history footer resets maxId to 0. Loading more sends the maxid of the
 * last response. Deleting posts the row's id and removes the row only after the server reports
 * success. An expired token triggers a token refresh followed by a retry of the same call.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_friend.adapter.DynamicMessageAdapter;
import com.raltevo.administrator.siliao.si_friend.model.DongTai_XinXiaoXiModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DongTai_XinXiaoXiActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.list)
    SwipeMenuListView list;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;
    DynamicMessageAdapter adapter;
    List<DongTai_XinXiaoXiModel.DataBean> dataList;
    DongTai_XinXiaoXiModel model;
    /**
     * Zero makes showData clear dataList before adding the result; loading more replaces it with
     * the maxid of the last response, which makes showData append instead.
     */
    int maxId = 0;
    /**
     * Sent as pagenum. It starts from the intent's message_count extra, default 10, and both
     * load-more and the history footer set it to 10.
     */
    int pageSize = 0;
    TextView noMoreText;
    /**
     * Counts taps on the history footer; once it is non-zero, showData keeps the footer hidden,
     * since nothing here sets it back to 0.
     */
    int pageIndex=0;
    View footerView;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_xinxiaoxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("亲友动态");
        setStatusBarStyle(0);
        // The footer is inflated from a separate layout; its no_more text starts the history load,
        // and its views child is shown and hidden together with that text.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText=(TextView)view.findViewById(R.id.no_more);
        footerView=view.findViewById(R.id.views);
        noMoreText.setText("查看历史消息");
        noMoreText.setBackgroundColor(getResources().getColor(R.color.white));
        noMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History asks for 10 items from the top with maxId 0, so showData replaces the
                // current rows; loadingMode is not set here, so which indicator gets stopped
                // depends on its current value.
                pageSize = 10;
                pageIndex++;
                maxId = 0;
                loadData3();
            }
        });
        list.addFooterView(view);
        // Read after the footer is added and before the first refresh starts below, so the first
        // request sends this value as pagenum.
        pageSize = getIntent().getIntExtra("message_count", 10);
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(refreshHeaderView);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Mode 1 tells the callbacks of loadData3 to end the pull-down refresh; maxId 0
                // makes showData clear the old rows.
                loadingMode = 1;
                maxId = 0;
                loadData3();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Before the first page arrives there is no maxid to continue from, so returning
                // false declines the load-more.
                if (model == null) {
                    return false;
                }
                loadingMode = 2;
                pageSize = 10;
                maxId = model.getMaxid();//maxid第一次从model里取
                loadData3();
                return true;
            }
        });
        // Starts the first load through the refresh delegate above, which sets mode 1 and calls
        // loadData3.
        refreshLayout.beginRefreshing();
    }

    /**
     * Gives each row one left-swipe menu item, the delete entry, which the menu click handler in
     * showData sees as index 0.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //生成一个实体菜单  参数:Content 给予菜单的内容控制器
                SwipeMenuItem deleteMenu = new SwipeMenuItem(
                        getApplicationContext());
                //设置背景颜色
                deleteMenu.setBackground(R.color.color_main);
                //设置大小
                deleteMenu.setWidth(getResources().getDimensionPixelSize(
                        R.dimen.x60));
                // set item title
                //设置标题
                deleteMenu.setTitle("删除");
                //设置文字大小
                deleteMenu.setTitleSize(getResources().getDimensionPixelSize(R.dimen.x13) / 2);
                //设置文字颜色
                deleteMenu.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteMenu);
            }
        };
        list.setMenuCreator(creator);
    }

    @OnClick(R.id.ll_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            default:
                break;
        }
    }

    public void loadData3() {
        // When offline, no request is sent; the indicator for the current mode is stopped and the
        // loading overlay is removed so the screen does not stay busy, but loadingMode keeps its
        // value.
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
        } else {

            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();

            // The body carries the stored credentials plus maxId and pageSize as strings; e.g. a
            // load-more after a response with maxid 57 sends maxid "57" and pagenum "10".
            String user_id = PreferenceUtils.getString("user_id", "");
            params.addBodyParameter("user_id", user_id);
            String token = PreferenceUtils.getString("token", "");
            params.addBodyParameter("access_token", token);
            params.addBodyParameter("maxid", "" + maxId);
            params.addBodyParameter("pagenum", "" + pageSize);
            HttpHelper.post("https://www.friendapp.example/api/dynamic/feedme", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    // Indicators are stopped before the body is parsed, so they end whatever error
                    // code comes back. loadingMode is then reset to 0, so a later load that sets
                    // no mode stops no indicator.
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
                    loadingMode = 0;
                    String json = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    LogUtils.error("CompanyDetailActivity", json);
                    // Code 0 carries the page. Codes 1007, 1008 and 1009 go to the shared
                    // login-error handler. Code 2001 refreshes the token and then repeats
                    // loadData3 with the same maxId and pageSize. Any other code leaves the
                    // current rows in place.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // The parsed page is kept in model because load-more reads its maxid
                            // for the next request.
                            model = JsonUtils.parseObject(jsonResult.getData(), DongTai_XinXiaoXiModel.class);

                            showData(model);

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
                        case 2001://token超时
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadData3();
                                }
                            };
                            break;
                        default:
                            // Loading view state 3 is shown only over an empty list; rows that are
                            // already shown stay visible after an error.
                            if (dataList == null || dataList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    loadingMode = 0;
                    // The same rule applies when the request itself fails: state 3 appears only
                    // when nothing is listed yet.
                    if (dataList == null || dataList.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    public void showData(DongTai_XinXiaoXiModel model) {
        // The footer is visible only until the first history tap, because pageIndex never returns
        // to 0.
        if (pageIndex==0){
            noMoreText.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }else {
            noMoreText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
        // A page of fewer than 10 items passes false to setIsLoadingMore, and 10 or more passes
        // true. For example, a first load with message_count 4 that returns 4 items passes false.
        if (model.getData() == null || model.getData().size()<10){
            refreshLayout.setIsLoadingMore(false);
        }else {
            refreshLayout.setIsLoadingMore(true);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // maxId 0 marks a refresh or history load, so old rows are dropped; if that fresh page is
        // empty, loading view state 2 is shown.
        if (maxId == 0) {
            dataList.clear();
            if (model.getData() == null || model.getData().size() < 1) {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 2);
            }
        }
        if (model.getData() != null && model.getData().size() > 0) {
            dataList.addAll(model.getData());
        }
        // The swipe menu, adapter and click listeners are set up once, on the first page; later
        // pages only call notifyDataSetChanged.
        if (adapter == null) {
            // step 1. create a MenuCreator
            initSwipeMenu();

            adapter = new DynamicMessageAdapter(activity, dataList);
            list.setAdapter(adapter);
            list.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Index 0 is the only menu item, the delete entry from initSwipeMenu; every
                    // index returns true.
                    switch (index) {
                        case 0:
                            deleteItem(position);
                            break;
                        default:
                            break;
                    }
                    return true;
                }

            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the dynamic_info id of the tapped row as a
                    // string, not the row's own id that deleteItem sends.
                    bundle.putString("id", dataList.get(postion).getDynamic_info().getId() + "");
                    startActivityWithBundle(activity, QinyoudongtaiDetailAcrivity.class, bundle);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Offline, this returns at once without showing the dialog or sending anything.
     */
    public void deleteItem(final int position) {
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在删除");
        String user_id = PreferenceUtils.getString("user_id", "");
        String token = PreferenceUtils.getString("token", "");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("access_token", token);
        // The server removes the entry by the row's own id, read from dataList when the request is
        // built.
        params.addBodyParameter("id", dataList.get(position).getId() + "");
        HttpHelper.post("https://www.friendapp.example/api/dynamic/feedme_delete", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                String json = response.result;
                LogUtils.error("CompanyDetailActivity", json);
                JsonResult jsonResult = JsonResult.getJsonResult(json);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        // The row is removed locally only after the server confirms, at the
                        // position captured when the swipe menu was tapped.
                        dataList.remove(position);
                        adapter.notifyDataSetChanged();
                        updateDialogWithResult(true, "删除成功", 500);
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
                    // After the token refresh, deleteItem runs again with the same position, which
                    // shows the deleting dialog again and rebuilds the request.
                    case 2001://token超时
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                deleteItem(position);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // The failure text is the delete-failed message followed by the exception's
                // message.
                updateDialogWithResult(false, "删除失败" + error.getMessage(), 500);
            }
        });
    }
}
