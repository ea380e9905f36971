/*
 * Shows the stored user's messages in a pull-to-refresh swipe list, below a fixed header row whose
 * dot and tip reflect the apply_count extra. A message can be deleted by swiping left or opened by
 * tapping it. onResume starts a refresh, the refresh layout's delegate calls loadMessages, and a
 * successful response goes to updateList, which fills the messages field and, on first use, builds
 * the adapter, swipe menu and item listeners. deleteMessage and openMessage post one message's id,
 * then either remove the row or navigate according to the message type. Every request sends the
 * stored user id and token; codes 1007 to 1009 go to handleLoginError, and 2001 calls refreshToken
 * and stores a listener that repeats the same call.
 */
package com.raltevo.administrator.siliao.si_me.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.ui.WoDe_WoShiZhuanJiaActivity2;
import com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity;
import com.raltevo.administrator.siliao.si_me.adapter.MessageListAdapter;
import com.raltevo.administrator.siliao.si_me.model.WoDe_XiaoXiModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WoDe_XiaoXi extends BaseActivity {

    @Bind(R.id.listview)
    SwipeMenuListView listview;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.refreshLayout)
    MyBGARefreshLayout refreshLayout;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Created by updateList, or by the empty-list fallback in loadMessages when no data has
     * arrived yet; whether it is null decides if updateList wires the list or only notifies.
     */
    MessageListAdapter adapter;
    /**
     * Rows in display order below the header, so messages index i is list row i + 1. Null until
     * the first load or fallback creates it.
     */
    public List<WoDe_XiaoXiModel> messages;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_xiaoxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("我的消息");
        setStatusBarStyle(0);


        // Defaults to 0 when the launching intent carries no apply_count, which takes the
        // no-new-requests branch below.
        final int applyCount = getIntent().getIntExtra("apply_count", 0);

        // Inflated with a null parent because it is handed to the list as a header view rather
        // than attached to a layout here.
        View header = LayoutInflater.from(activity).inflate(R.layout.item_wode_xiaoxi01, null);
        LinearLayout layout = (LinearLayout) header.findViewById(R.id.ll3);
        final View dot = header.findViewById(R.id.item_view3);
        final TextView tip = (TextView) header.findViewById(R.id.tv);
        if (applyCount>0) {
            dot.setVisibility(View.VISIBLE);
            tip.setText("您有新的好友申请");
        } else {
            dot.setVisibility(View.GONE);
            tip.setText("您没有新的好友申请");
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot and tip are reset before leaving, so the header already reads as cleared
                // when this screen resumes.
                dot.setVisibility(View.GONE);
                tip.setText("您没有新的好友申请");
                //认证消息
                startActivityWithTitle(activity, YanZhengXiaoXiActivity.class);
            }
        });
        // The header takes list position 0, which is why the item click handler subtracts one
        // before indexing messages.
        listview.addHeaderView(header);

        RefreshHeaderView headerView = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(headerView);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // loadingMode records which indicator is running, 1 for pull-down refresh and 2
                // for load-more, so the response handlers know whether to call endRefreshing or
                // endLoadingMore.
                loadingMode = 1;
                loadMessages();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                loadMessages();
                // Returning true tells the layout that a load-more has started, so it keeps its
                // load-more state until endLoadingMore is called.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting a refresh runs the delegate's refresh callback with loadingMode 1, so the list
        // is reloaded on the first showing and every time the screen returns to the foreground.
        refreshLayout.beginRefreshing();
    }

    @Override
    @OnClick({R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    /**
     * 加载消息
     */
    public void loadMessages() {
        // Without a network the indicator started by the delegate would keep spinning, so the one
        // matching loadingMode is ended before returning.
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
            }
            return;
        }

        final RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

        // No paging values are sent, so a load-more fetches the same full list, and updateList
        // replaces the rows instead of appending them.
        HttpHelper.post("https://www.appserver.example/api/member/message", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (loadingMode == 1) {
                    refreshLayout.endRefreshing();
                }
                if (loadingMode == 2) {
                    refreshLayout.endLoadingMore();
                }

                // Reset only after the matching indicator has been ended, so this response cannot
                // end an indicator a second time.
                loadingMode = 0;

                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);

                String result = responseInfo.result;
                LogUtils.error("CompanyDetailActivity", result);
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                switch (jsonResult.getErrCode()) {
                    case 0: {//成功
                        // This local list shadows the field; updateList copies its contents into
                        // the field rather than keeping this object.
                        List<WoDe_XiaoXiModel> messages = JsonUtils.parseArray(jsonResult.getData(), WoDe_XiaoXiModel.class);
                        updateList(messages);
                        break;
                    }
                    case 1007:
                        handleLoginError(activity, 1007);
                        break;
                    case 1008:
                        handleLoginError(activity, 1008);
                        break;
                    case 1009:
                        handleLoginError(activity, 1009);
                        break;
                    case 2001://token过期
                        refreshToken();
                        // The listener reruns the whole load once onTokenRefreshed is called, and
                        // it keeps the current loadingMode.
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadMessages();
                            }
                        };
                        break;
                    default:
                        // Here messages is the field, not the local from case 0. If nothing is
                        // shown yet, the overlay is shown in state 3 and an adapter over an empty
                        // list is attached; rows that are already shown stay as they are.
                        if (messages == null || messages.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                            if (messages == null) {
                                messages = new ArrayList<>();
                            }
                            if (adapter == null) {
                                adapter = new MessageListAdapter(activity, messages);
                                listview.setAdapter(adapter);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (loadingMode == 1) {
                    refreshLayout.endRefreshing();
                }
                if (loadingMode == 2) {
                    refreshLayout.endLoadingMore();
                }

                // Same fallback as the unknown-code branch: existing rows stay visible after a
                // failed reload, and only an empty screen gets the state-3 overlay.
                if (messages == null || messages.size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 3);
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    if (adapter == null) {
                        adapter = new MessageListAdapter(activity, messages);
                        listview.setAdapter(adapter);
                    }
                }
            }
        });
    }

    /**
     * 更新消息列表
     */
    public void updateList(final List<WoDe_XiaoXiModel> messages) {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        // The field is cleared and refilled in place, so the list object given to the adapter is
        // the one that changes; a null or empty argument leaves it empty.
        this.messages.clear();
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        // Only a call that finds no adapter wires the swipe menu, left swipe direction and click
        // listeners; every later call only notifies the adapter.
        if (adapter == null) {
            initSwipeMenu();
            adapter = new MessageListAdapter(activity, this.messages);
            listview.setAdapter(adapter);
            listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    switch (index) {
                        // Index 0 is the only menu item, the delete button built in initSwipeMenu.
                        case 0:
                            deleteMessage(position);
                            break;
                    }
                    return true;
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the header view
                    if (position != 0) {
                        // Converts a list row to a messages index; for example, tapping row 3
                        // opens messages.get(2).
                        openMessage(position - 1);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化滑动菜单
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 删除
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.color_main);
                // set item width
                deleteItem.setWidth(
                        getResources().getDimensionPixelSize(R.dimen.x60));
                deleteItem.setTitle("删除");
                // Half of the x13 dimension's pixel value, using integer division; for example, 27
                // px gives 13.
                deleteItem.setTitleSize(getResources().getDimensionPixelSize(R.dimen.x13) / 2);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu

                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
    }

    /**
     * 删除消息
     *
     * @param position 消息在列表中的position，requirements:position>=0
     */
    public void deleteMessage(final int position) {
        // Returns without showing any dialog when there is no network.
        if (!checkNetwork()) {
            return;
        }
        showLoadingDialog("正在删除");

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        // position indexes messages directly, so callers pass a 0-based message index, not a list
        // row. The id is sent wrapped in brackets, so id 42 becomes [42].
        WoDe_XiaoXiModel temp = messages.get(position);
        params.addBodyParameter("id", "[" + temp.getId() + "]");

        HttpHelper.post("https://www.appserver.example/api/member/message_del", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.error("CompanyDetailActivity", result);
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                switch (jsonResult.getErrCode()) {
                    case 0://成功
                        // Removes the row at the index captured when the request started, and only
                        // after the server reports success.
                        messages.remove(position);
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
                    case 2001://token过期
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // Repeats the delete with the same position after the token
                                // refresh.
                                deleteMessage(position);
                            }
                        };
                        break;
                    default:
                        // Shows the server's message; concatenating with an empty string turns a
                        // null message into the text null instead of throwing.
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }

    /**
     * 根据所选消息执行相应的操作
     *
     * @param position 消息在列表中的position，requirements:position>=0
     */
    public void openMessage(final int position) {
        if (!checkNetwork()) {
            return;
        }
        // Shown with empty text; the success branch dismisses it before navigating, and the error
        // branches replace it with a result message.
        showLoadingDialog("");

        RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
        WoDe_XiaoXiModel temp = messages.get(position);
        params.addBodyParameter("id", "[" + temp.getId() + "]");

        HttpHelper.post("https://www.appserver.example/api/member/message_read", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.error("CompanyDetailActivity", result);
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                switch (jsonResult.getErrCode()) {
                    case 0://成功
                        dismissDialog();
                        WoDe_XiaoXiModel temp = messages.get(position);
                        // Only the types order and expert open a screen. An order passes its
                        // type_id as args along with a back title, an expert opens its screen with
                        // no extras, and any other type only closes the dialog.
                        if (temp.getType().equals("order")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("args", messages.get(position).getType_id());
                            bundle.putString("backtitle", "我的消息");
                            startActivityWithBundle(activity, OrderDetailActivity.class, bundle);
                        } else if (temp.getType().equals("expert")) {
                            startActivityWithTitle(activity, WoDe_WoShiZhuanJiaActivity2.class);
                        }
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
                    case 2001://token过期
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                // Repeats the open with the same position after the token refresh.
                                openMessage(position);
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "" + jsonResult.getMessage(), 1000);
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows a fixed failure text, and the dialog closes without
                // navigating.
                updateDialogWithResult(false, "请求失败", 500);
            }
        });
    }

}
