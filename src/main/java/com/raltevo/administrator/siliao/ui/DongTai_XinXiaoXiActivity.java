/*
 * Shows a pull-to-refresh, page-by-page list of messages from the server; a row can be swiped left
 * to delete it or tapped to open a detail screen. Refresh, load-more and the footer "history" text
 * each change lastId or pageSize and then call loadMessages, which posts them with the stored
 * token and user id. On success, showMessages replaces dataList when lastId is 0 and appends to it
 * otherwise. The adapter, swipe menu and click listeners are built on the first successful load
 * only; later loads just notify the adapter. deleteMessage removes a row locally once the server
 * reports success.
 */
package com.raltevo.administrator.siliao.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.MessageAdapter2;
import com.raltevo.administrator.siliao.app.DensityUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.DongTai_XinXiaoXiModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:  消息通知
 */

public class DongTai_XinXiaoXiActivity extends BaseActivity {

    @Bind(R.id.listview)
    SwipeMenuListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Footer text that stays visible only until the footer has been tapped once.
     */
    TextView historyText;
    View historyDivider;
    MessageAdapter2 adapter;
    /**
     * Passed to the adapter once and afterwards only changed in place, never reassigned, with
     * notifyDataSetChanged after each change.
     */
    List<DongTai_XinXiaoXiModel.DataBean> dataList;

    /**
     * Cursor sent to the server. A value of 0 means a fresh load, which makes showMessages clear
     * the list instead of appending. Load-more sets it from the last response's maxid.
     */
    int lastId = 0;
    /**
     * Number of items requested. The first load uses the intent extra; load-more and the history
     * footer set it to 10, and refresh keeps whatever value it already has.
     */
    int pageSize = 0;

    /**
     * Counts taps on the footer. Once it is above 0, the next showMessages hides the footer.
     */
    int historyStep = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wodexiaoxi);
    }

    /**
     * Last successful response. It stays null before the first success, so load-more then falls
     * back to lastId 0.
     */
    DongTai_XinXiaoXiModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTitleText("亲友动态");
        initTitleBar(0);

        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);//底部布局
        historyText = (TextView) footerView.findViewById(R.id.no_more);
        historyDivider = footerView.findViewById(R.id.views);
        historyText.setText("查看历史消息");
        historyText.setBackgroundColor(getResources().getColor(R.color.white));
        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageSize = 10;
                historyStep++;
                loadMessages();
            }
        });
        // The footer is added here, before showMessages sets the adapter, because older ListView
        // versions reject footers added after an adapter.
        list.addFooterView(footerView);

        // Defaults to 10 when the extra is absent. With an extra of 3, the first refresh requests
        // 3 items, and showMessages then turns load-more off because fewer than 10 came back.
        int message_count = getIntent().getIntExtra("message_count", 10);
        pageSize = message_count;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the cursor makes the response replace the list instead of being
                // appended to it.
                lastId = 0;
                loadMessages();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageSize = 10;
                // If no response has arrived yet, this becomes 0, and the result is treated as a
                // fresh load that replaces the list.
                lastId = model == null ? 0 : model.getMaxid();
                loadMessages();
            }
        });

        // Runs the refresh listener above, which performs the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * Each row gets one 120dp delete item. Its index 0 is what the menu click listener maps to
     * deleteMessage.
     */
    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.color_main);

                int width = (int) DensityUtils.dpToPx(activity, 120);
                deleteItem.setWidth(width);
                deleteItem.setTitle("删除");

                int height = (int) DensityUtils.dpToPx(activity, 26);
                deleteItem.setTitleSize(height);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        list.setMenuCreator(creator);
    }

    /**
     * lastId and pageSize are sent as strings, with token and user_id read from preferences (empty
     * strings when unset). Whichever gesture started the request, onFinish stops both spinners.
     */
    public void loadMessages() {
        HttpUtils.post(new RequestBuilder(activity).messageList(
                SpUtils.getString("token", ""),
                SpUtils.getString("user_id", ""),
                "" + lastId,
                "" + pageSize
        ), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {

                // The response is dropped if the screen is already closing, so views that are
                // going away are not touched.
                if (activity.isFinishing()) return;

                model = (DongTai_XinXiaoXiModel) ((JsonResult) result).getData();
                showMessages(model);
            }

            @Override
            public void onFail(String message) {
                showError(message);
                // A later successful load turns load-more back on only if it returns a full page.
                refreshLayout.setEnableLoadmore(false);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                // Retry repeats the load with the current lastId and pageSize.
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadMessages();
                    }
                });
            }

            @Override
            public void onError(String message, int status) {
                handleErrorCode(status, message);
            }
        });
    }

    /**
     * Handles a successful page: it sets footer visibility, turns load-more on or off, merges the
     * items into dataList, and builds or refreshes the adapter.
     */
    public void showMessages(DongTai_XinXiaoXiModel model) {

        if (historyStep == 0) {
            historyText.setVisibility(View.VISIBLE);
            historyDivider.setVisibility(View.VISIBLE);
        } else {
            historyText.setVisibility(View.GONE);
            historyDivider.setVisibility(View.GONE);
        }

        // The threshold is fixed at 10, not pageSize. A page of 3 turns load-more off; a page of
        // 10 or more turns it on.
        if (model.getData() == null || model.getData().size() < 10) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }

        if (dataList == null) dataList = new ArrayList<>();

        if (lastId == 0) dataList.clear();

        // The empty view appears only for a fresh load. An empty load-more page just leaves
        // load-more disabled.
        if (lastId == 0) {
            if (model.getData() == null || model.getData().size() < 1) {
                showEmpty("暂无数据");
            }
        }

        if (model.getData() != null && model.getData().size() > 0) {
            dataList.addAll(model.getData());
        }

        // The first success wires the adapter and listeners; every later page only calls
        // notifyDataSetChanged.
        if (adapter == null) {
            setupSwipeMenu();

            adapter = new MessageAdapter2(activity, dataList);
            list.setAdapter(adapter);

            list.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

            list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // Index 0 is the only menu item the creator adds.
                    switch (index) {
                        case 0:
                            deleteMessage(position);
                            break;
                    }

                    return true;
                }

            });

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The detail screen is given the dynamic_info id, while deleteMessage sends
                    // the message's own id.
                    bundle.putString("id", "" + dataList.get(position).getDynamic_info().getId());
                    openActivity(activity, QinyoudongtaiDetailAcrivity.class, bundle);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the id of the row at position. On success, that same index is removed from dataList
     * and the list is redrawn.
     */
    public void deleteMessage(final int position) {
        HttpUtils.post(new RequestBuilder(activity).deleteMessage(
                SpUtils.getString("token", ""),
                SpUtils.getString("user_id", ""),
                "" + dataList.get(position).getId()
        ), new HttpCallback() {

            @Override
            public void onSuccess(Object result) {

                if (activity.isFinishing()) return;

                // remove(int) removes by index, so position must still refer to the swiped row
                // when the response arrives.
                dataList.remove(position);
                adapter.notifyDataSetChanged();
                ToastUtils.show(activity, "删除成功");
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(activity, message);
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        // Retry reloads the list; it does not repeat the delete.
                        loadMessages();
                    }
                });
            }

            @Override
            public void onError(String message, int status) {
                handleErrorCode(status, message);
            }
        });
    }

    @Override
    public void reload() {
        refreshLayout.autoRefresh();
    }

}
