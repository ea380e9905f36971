/*
 * Lists the user's messages below a fixed friend-request header row, inside a pull-to-refresh
 * layout with load-more switched off. Each onResume triggers a refresh that calls loadMessages,
 * which posts messageList with user_id and token and passes the returned list to showMessages.
 * showMessages replaces the shared messages list and, when no adapter exists yet, sets up the
 * adapter, a swipe-left delete menu and row clicks. A delete swipe calls deleteMessage and a row
 * tap calls handleMessageClick; both post the message id in brackets and report errors through the
 * BaseActivity helpers.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.MyMessageAdapter;
import com.raltevo.administrator.siliao.app.DensityUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.WoDeXiaoXiModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */

public class WoDeXiaoXiActivity extends BaseActivity {
    MyMessageAdapter adapter;
    /**
     * The adapter and every callback share this list. It is cleared and refilled in place and is
     * never reassigned once created, so the adapter always sees the current rows.
     */
    public List<WoDeXiaoXiModel> messages;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.listview)
    SwipeMenuListView listview;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wodexiaoxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("我的消息");
        setLeftIcon(0);
        // apply_count is read only once, here. Without the extra it defaults to 0, and the header
        // then shows no marker.
        int count = getIntent().getIntExtra("apply_count",0);
        View header = LayoutInflater.from(context).inflate(R.layout.item_wodexiaoxi01,null);
        LinearLayout topllLy3 = (LinearLayout) header.findViewById(R.id.ll3);
        final View itemView3 = header.findViewById(R.id.item_view3);
        final TextView tv = (TextView) header.findViewById(R.id.tv);
        if(count>0){
            itemView3.setVisibility(View.VISIBLE);
            tv.setText("您有新的好友申请");
        }else{
            itemView3.setVisibility(View.GONE);
            tv.setText("您没有新的好友申请");
        }
        // Tapping the header clears the marker and resets the text locally, then opens
        // YanZhengXiaoXiActivity.
        topllLy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView3.setVisibility(View.GONE);
                tv.setText("您没有新的好友申请");
                openActivity(context,YanZhengXiaoXiActivity.class);
            }
        });
        // The header is added before any adapter is set, so list position 0 is always this header.
        listview.addHeaderView(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMessages();
            }
        });
        // messageList takes no page argument, so each refresh reloads everything and load-more
        // stays off.
        refreshLayout.setEnableLoadmore(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list each time the screen returns to the
        // foreground, including right after onCreate.
        refreshLayout.autoRefresh();
    }

    @Override
    public void reloadData() {

    }

    public void loadMessages() {
        HttpUtils.post(
                new RequestBuilder(context)
                        .messageList(SpUtils.getString("user_id", ""), SpUtils.getString("token", "")),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Skips all view work once the activity is closing.
                        if (context.isFinishing()) {
                            return;
                        }
                        hideLoading();
                        refreshLayout.finishRefresh(true);
                        // The payload is cast directly to a list of WoDeXiaoXiModel; showMessages
                        // handles a null list.
                        List<WoDeXiaoXiModel> model = (List<WoDeXiaoXiModel>) ((JsonResult) data).getData();
                        showMessages(model);
                    }

                    @Override
                    public void onFailure(String e) {
                        ToastUtils.show(context,e);
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        // The failure, no-network and error-code paths each make sure that
                        // messages and an adapter exist, so the list has an adapter attached even
                        // when no data came back.
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        if (adapter == null) {
                            adapter = new MyMessageAdapter(context, messages);
                            listview.setAdapter(adapter);
                        }
                        Log.i("xxxx", "onError: " + e);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNoNetwork() {
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        if (adapter == null) {
                            adapter = new MyMessageAdapter(context, messages);
                            listview.setAdapter(adapter);
                        }
                        // finishRefresh(false) marks the pull as failed before the retry prompt
                        // appears.
                        refreshLayout.finishRefresh(false);
                        hideLoading();
                        showRetry(new RetryCallback() {
                            @Override
                            public void retry() {
                                loadMessages();
                            }
                        });
                    }

                    @Override
                    public void onErrorCode(String error, int code) {
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        if (adapter == null) {
                            adapter = new MyMessageAdapter(context, messages);
                            listview.setAdapter(adapter);
                        }
                        handleError(code, error);
                    }
                });
    }

    /**
     * Replaces the list instead of appending: if 5 messages are shown and a refresh returns 3, 3
     * remain. Null or empty input leaves the list empty.
     */
    public void showMessages(List<WoDeXiaoXiModel> models) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.clear();

        if (models != null && models.size() > 0) {
            messages.addAll(models);

        }

        // Only the call that finds no adapter installs the swipe menu, the swipe direction and
        // both listeners. Later calls just notify the adapter that the list changed.
        if (adapter == null) {
            initSwipeMenu();
            adapter = new MyMessageAdapter(context, messages);
            listview.setAdapter(adapter);

            listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

            listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                    // Index 0 is the single delete item that initSwipeMenu adds to each row.
                    switch (index) {
                        case 0:
                            deleteMessage(position);
                            break;
                    }

                    return true;
                }
            });

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // position 0 is the friend-request header
                    if (i == 0) {
                        return;
                    }
                    // Subtracting 1 maps a list position to a messages index, so tapping list
                    // position 3 handles messages.get(2).
                    handleMessageClick(i - 1);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The creator adds exactly one item per menu, so every row shows the same delete button. Its
     * width and title size are converted from the values 120 and 26 with DensityUtils.dpToPx.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.color_main);// 背景
                deleteItem.setWidth((int) DensityUtils.dpToPx(context, 120));// 宽度
                deleteItem.setTitle("删除");// 标题
                deleteItem.setTitleSize((int) DensityUtils.dpToPx(context, 26));// 文字大小
                deleteItem.setTitleColor(0xffffffff);
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
    }

    public void deleteMessage(final int position) {
        // The message object is captured before the request, so on success that object is removed
        // from messages, whatever its index is by then.
        final WoDeXiaoXiModel item = messages.get(position);
        // The id is sent as a bracketed list string; for example, id 42 becomes "[42]".
        HttpUtils.post(
                new RequestBuilder(context)
                        .delete(SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), "[" + messages.get(position).getId() + "]"),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (context.isFinishing()) {
                            return;
                        }
                        // Removing the object and notifying the adapter updates the rows without
                        // another request.
                        messages.remove(item);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String e) {
                        ToastUtils.show(context,e);
                        Log.i("xxxx", "onError: " + e);
                    }

                    @Override
                    public void onStart() {
                        // onStart and onFinish pair showDialog with dismissDialog around each
                        // delete request.
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }

                    @Override
                    public void onNoNetwork() {
                        hideLoading();
                        showRetry(new RetryCallback() {
                            @Override
                            public void retry() {
                                // The retry sends the delete again for the same message, if it is still listed.
                                int current = messages.indexOf(item);
                                if (current >= 0) {
                                    deleteMessage(current);
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorCode(String error, int code) {
                        handleError(code, error);
                    }
                });
    }

    public void handleMessageClick(final int position) {
        final WoDeXiaoXiModel item = messages.get(position);
        // Marks the tapped message read, using the same bracketed id format as deleteMessage.
        HttpUtils.post(
                new RequestBuilder(context)
                        .markRead(SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), "[" + messages.get(position).getId() + "]"),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if ("order".equals(item.getType())) {

                        } else if ("expert".equals(item.getType())){

                        }else{

                        }

                    }

                    @Override
                    public void onFailure(String e) {
                        ToastUtils.show(context,e);
                        Log.i("xxxx", "onError: " + e);
                    }

                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }

                    @Override
                    public void onNoNetwork() {
                        hideLoading();
                        showRetry(new RetryCallback() {
                            @Override
                            public void retry() {
                                // The retry marks the message at the same messages index again.
                                handleMessageClick(position);
                            }
                        });
                    }

                    @Override
                    public void onErrorCode(String error, int code) {
                        handleError(code, error);
                    }
                });
    }

}
