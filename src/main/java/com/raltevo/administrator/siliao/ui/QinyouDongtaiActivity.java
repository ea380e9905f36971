/*
 * Shows a paged feed of posts in a pull-to-refresh list, under a header with an avatar, a name and
 * an unread-message badge. A refresh resets maxId to 0 and reloads from the start, while load-more
 * passes the maxid returned with the last page so the server continues after it. showDynamics then
 * clears or appends to the shared dynamics list that backs the adapter. Adapter item callbacks
 * drive liking, commenting, deleting and navigation. The comment and detail flows store the tapped
 * row in position, which refreshDynamic and onActivityResult later use to replace or remove that
 * row.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.DongtaiAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QingyouDongtaiModel1;
import com.raltevo.administrator.siliao.entity.QinyouDongTaiModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited BaseActivity members such as activity, the bar setters, the loading and
 * no-network views, setOnRetryListener and handleError.
 */
public class QinyouDongtaiActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    DongtaiAdapter adapter;
    /**
     * Latest page response: its maxid feeds the next load-more, and its message_count feeds the
     * badge and the new-message screen.
     */
    QingyouDongtaiModel1 dynamicModel;
    /**
     * Backing list handed to the adapter once and then changed in place, so notifyDataSetChanged
     * reflects every add, set and remove.
     */
    List<QinyouDongTaiModel> dynamics;
    /**
     * Zero marks a first-page load, and only then does showDynamics clear the list before adding
     * the page.
     */
    int maxId = 0;
    PopupHelper commentPopup;
    PopupHelper deletePopup;
    /**
     * Fetched lazily on the first keyboard toggle and reused afterwards.
     */
    InputMethodManager inputMethodManager;
    /**
     * Header badge views, assigned in onCreate before the first load's success handler touches
     * them.
     */
    CardView newMessageLayout;
    TextView newMessageText;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_qingyoudongtai);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before listview and refreshLayout are used below.
        ButterKnife.bind(this);
        setBarLeftVisibility(0);
        setBarRightVisibility(0);
        setBarTitle("亲友吧");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10000 pairs with result code 10001 in onActivityResult, which
                // refreshes the feed after a post.
                Intent intent = new Intent(activity, QinYouFaDongTaiActivity.class);
                QinyouDongtaiActivity.this.activity.startActivityForResult(intent, 10000);
            }
        });
        View view = LayoutInflater.from(activity).inflate(R.layout.qinyoudongtai_top, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_touxiang);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        newMessageLayout = (CardView) view.findViewById(R.id.new_message);
        newMessageText = (TextView) view.findViewById(R.id.tv_xin);
        newMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the unread count from the latest page to the message screen, then hides
                // the badge locally without reloading.
                bundle.putInt("message_count", dynamicModel.getMessage_count());
                openActivity(activity, DongTai_XinXiaoXiActivity.class, bundle);
                newMessageLayout.setVisibility(View.GONE);
            }
        });
        // Name and avatar come from intent extras; without a "name" extra the header keeps its
        // layout defaults and no image is loaded.
        if (getIntent().getStringExtra("name") != null) {
            textView.setText(getIntent().getStringExtra("name"));
            ImageLoader.loadImage(activity, getIntent().getStringExtra("img"), img, R.mipmap.moren_img);
        }
        // The header is added here, before showDynamics first sets the adapter.
        listview.addHeaderView(view);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down starts over from the first page.
                maxId = 0;
                loadDynamics();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more only runs once a page has arrived, continuing after the maxid from the
                // server's last response.
                if(dynamicModel!=null){
                    maxId = dynamicModel.getMaxid();
                    loadDynamics();
                }
            }
        });
        // Triggers the refresh listener above, which makes the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * 拉取亲友动态的接口
     */
    public void loadDynamics() {
        String user_id = SpUtils.getString("user_id", "");
        String token = SpUtils.getString("token", "");
        String page = "10";
        String maxid = maxId + "";
        // Results flow to showDynamics. The "10" page value matches its size check, where a page
        // of fewer than 10 items turns load-more off.
        HttpUtils.post(new RequestBuilder(activity).getDynamicList(token, user_id, page, maxid), new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                // Drops the response if the screen is closing, so no views are touched after
                // finish.
                if (activity.isFinishing()) {
                    return;
                }

                dynamicModel = (QingyouDongtaiModel1) ((JsonResult) data).getData();
                // The badge shows the exact count below 100, for example "新消息5" for 5; a count of
                // 100 or more shows "新消息99+", and zero hides it.
                if (dynamicModel.getMessage_count() > 0) {
                    newMessageLayout.setVisibility(View.VISIBLE);
                    if (dynamicModel.getMessage_count() < 100) {
                        newMessageText.setText("新消息" + dynamicModel.getMessage_count());
                    } else {
                        newMessageText.setText("新消息99+");
                    }
                } else {
                    newMessageLayout.setVisibility(View.GONE);
                }
                showDynamics(dynamicModel);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                // Both calls run whichever gesture started the request, so the spinner stops in
                // either case.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onNoNetwork() {
                showNoNetworkView();
                // A retry reruns the load with the current maxId, so a failed load-more retries
                // the same page.
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadDynamics();
                    }
                });
            }


            @Override
            public void onFailure(String message, int code) {
                handleError(code, message);
            }

        });
    }

    /**
     * Applies one page to the list and decides whether more pages may be loaded.
     */
    public void showDynamics(QingyouDongtaiModel1 data) {
        // A null or short page, for example 7 items, means no more data, so load-more is disabled.
        // A full page of 10 or more keeps it enabled.
        if (data.getData() == null || data.getData().size() < 10) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        if (dynamics == null) {
            dynamics = new ArrayList<>();
        }
        // On a first-page load the old items are dropped first; later pages append after the
        // existing ones.
        if (maxId == 0) {
            dynamics.clear();
            if (data.getData() != null && data.getData().size() < 1) {
            }
        }
        if (data.getData() != null && data.getData().size() > 0) {
            dynamics.addAll(data.getData());
        }
        // The adapter is created once over the same list instance and gets the item listener;
        // later calls only notify it.
        if (adapter == null) {
            adapter = new DongtaiAdapter(activity, dynamics);
            listview.setAdapter(adapter);
            adapter.setItemListener(itemListener);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives row actions from the adapter; the row index it passes is used to index dynamics
     * directly.
     */
    DongtaiAdapter.DongtaiItemListener itemListener = new DongtaiAdapter.DongtaiItemListener() {

        @Override
        public void onReply(int id, int is_parent, int replyToId, String replyName, int position) {
            // Stores the reply context that sendComment reads when the send button is tapped.
            targetId = id;
            parentId = is_parent;
            QinyouDongtaiActivity.this.replyName = replyName;
            QinyouDongtaiActivity.this.replyToId = replyToId;
            QinyouDongtaiActivity.this.position = position;
            // The popup hint names the row's remark, or its nickname when the remark is an empty
            // string.
            showCommentPopup("回复 " + (dynamics.get(position).getRemark().equals("") ? dynamics.get(position).getNickname() : dynamics.get(position).getRemark()), headerListener);
        }

        @Override
        public void onLike(int id, int position) {
            toggleLike(id, position);
        }

        @Override
        public void onUserClick(int userId) {
            Intent intent = new Intent(activity, QinYouXiangQingActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("user_id", userId);
            // Shares request code 10086 with the detail screen, so the same result branch in
            // onActivityResult handles both.
            startActivityForResult(intent, 10086);
        }

        @Override
        public void onDelete(final int id, final int position) {
            // Opens a centered confirmation popup. Its confirm text sends the delete request,
            // whose success dismisses the popup, and the cancel text just dismisses it.
            deletePopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_tishikuang).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_center_anim).build().showAtLocation(R.layout.popu_tishikuang, Gravity.CENTER, 0, 0);
            TextView tv1 = (TextView) deletePopup.findViewById(R.id.popu_tv1);
            tv1.setText("确定删除");
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDynamic(id, position);
                }
            });
            TextView tv2 = (TextView) deletePopup.findViewById(R.id.popu_tv2);
            tv2.setText("算了吧");
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePopup.dismiss();
                }
            });
            TextView tv3 = (TextView) deletePopup.findViewById(R.id.popu_tv3);
            tv3.setText("此操作不可恢复，你将无法在查看此动态数据，确认删除？");
        }

        @Override
        public void onInfoClick(int infoId, String type, int position) {
            // The type string picks the target screen; "quit" opens the article screen with type
            // 1, and an unmatched type does nothing.
            if (type.equals("article")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", infoId + "");
                openActivity(activity, WenZhangXQActivity.class, bundle);
            }
            if (type.equals("quit")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", infoId + "");
                bundle.putInt("type", 1);
                openActivity(activity, WenZhangXQActivity.class, bundle);
            }
            if (type.equals("video")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", infoId + "");
                // The video screen also gets the thumbnail taken from the row's info.
                bundle.putString("thumb", dynamics.get(position).getInfo().getThumb());
                openActivity(activity, VideoDetailActivity.class, bundle);
            }
            if (type.equals("test")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", infoId + "");
                openActivity(activity, CeshiJieGuoActivity.class, bundle);
            }
        }

        @Override
        public void onDetailClick(int id, int position) {
            // Remembers the row so that onActivityResult can replace or remove it when the detail
            // screen returns.
            QinyouDongtaiActivity.this.position = position;
            Intent intent = new Intent(activity, QinyoudongtaiDetailAcrivity.class);
            intent.putExtra("id", id + "");
            startActivityForResult(intent, 10086);
        }

    };

    /**
     * Reply context set by onReply and cleared after a sent comment. A value of -1 means unset:
     * targetId -1 blocks sending, while parentId or replyToId of -1 are sent as empty strings.
     */
    int targetId = -1;
    int parentId = -1;
    int replyToId = -1;
    String replyName = "";
    /**
     * Row index shared by the reply, detail, refreshDynamic and onActivityResult paths; each new
     * reply or detail tap overwrites it.
     */
    int position = 0;

    /**
     * Shows a bottom comment popup whose send button carries the EditText as its tag, so the given
     * click listener can read the typed text.
     */
    public void showCommentPopup(String remark, View.OnClickListener clickListener) {

        commentPopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_pinglun).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_buttom_anim).build().showAtLocation(R.layout.popu_pinglun, Gravity.BOTTOM, 0, 0);
        final EditText editText = (EditText) commentPopup.findViewById(R.id.edit);
        final Button btn_fabu = (Button) commentPopup.findViewById(R.id.btn_fabu);
        // Send stays disabled until the text watcher sees at least one character.
        btn_fabu.setEnabled(false);
        editText.setHint(remark + "（最多输入200个字符）");

        //只监听enter事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for an Enter key event, marking it handled; any other editor action
                // is left to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send with the main color when text is present; clearing the field
                // disables it and turns it gray.
                if (editText.getText().length() > 0) {
                    btn_fabu.setEnabled(true);
                    btn_fabu.setBackgroundColor(getResources().getColor(R.color.color_main));
                } else {
                    btn_fabu.setEnabled(false);
                    btn_fabu.setBackgroundColor(getResources().getColor(R.color.GRAY_D7D7D7));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_fabu.setTag(editText);
        btn_fabu.setOnClickListener(clickListener);
        // Opens the soft keyboard for the new input field.
        toggleKeyboard(true, editText);

    }

    /**
     * Runs after a 100 ms delay on the calling thread's looper. Showing uses toggleSoftInput, and
     * hiding uses the edit text's window token.
     */
    private void toggleKeyboard(final boolean show, final EditText editText) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                if (show)
                    inputMethodManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                else
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }, 100);
    }

    /**
     * Sends the like request, and on success flips is_like locally rather than reloading the row.
     */
    public void toggleLike(final int id, final int index) {

        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", "");
        String info_id = id + "";

        HttpUtils.post(new RequestBuilder(activity).likeDynamic(token, user_id, info_id), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }
                // A value of 0 becomes 1 with a "liked" toast; any other value becomes 0 with an
                // "unliked" toast.
                if (dynamics.get(index).getIs_like() == 0) {
                    dynamics.get(index).setIs_like(1);
                    ToastUtils.show(activity, "点赞成功！");
                } else {
                    dynamics.get(index).setIs_like(0);
                    ToastUtils.show(activity, "取消点赞成功！");
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {
                showNoNetworkView();
                // A retry repeats the request with the same id and row index.
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        toggleLike(id, index);
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                handleError(code, message);
            }
        });


    }

    /**
     * Click handler for the send button: it reads the EditText from the view tag, sends the
     * comment and hides the keyboard without waiting for the response.
     */
    View.OnClickListener headerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendComment((EditText) v.getTag());
            toggleKeyboard(false, (EditText) v.getTag());
        }
    };

    public void sendComment(final EditText editText) {
        // Without a target from onReply nothing is sent and a toast is shown.
        if (targetId == -1) {
            ToastUtils.show(activity, "没有获取到id");
            return;
        }
        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", "");
        String target_id = targetId + "";
        // For example, parentId 3 is sent as "3", while -1 is sent as "".
        String is_parent = parentId == -1 ? "" : parentId + "";
        String reply_to_id = replyToId == -1 ? "" : replyToId + "";
        String content = editText.getText().toString();

        HttpUtils.post(new RequestBuilder(activity).addComment(token, user_id, target_id, is_parent, reply_to_id, content), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // Clears the reply context and the field before closing the popup; replyName is
                // left as it was.
                targetId = -1;
                parentId = -1;
                replyToId = -1;
                editText.setText("");
                commentPopup.dismiss();

                // Reloads only the commented row, located through position.
                refreshDynamic();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {
                showNoNetworkView();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        sendComment(editText);
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                handleError(code, message);
            }
        });
    }

    /**
     * Fetches one post by the id of the row at position and replaces that row in place.
     */
    public void refreshDynamic() {
        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", "");
        String id = dynamics.get(position).getId() + "";
        HttpUtils.post(new RequestBuilder(activity).getDynamicDetail(token, user_id, id), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }

                QinyouDongTaiModel mm = (QinyouDongTaiModel) ((JsonResult) o).getData();
                // A null result leaves the row unchanged.
                if (mm != null) {
                    dynamics.set(position, mm);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {
                showNoNetworkView();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        refreshDynamic();
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                handleError(code, message);
            }
        });
    }

    /**
     * Removes the row by the index captured when the confirmation popup was opened.
     */
    public void deleteDynamic(final int id, final int position) {
        String token = SpUtils.getString("token", "");
        String user_id = SpUtils.getString("user_id", "");
        String infoId = id + "";
        HttpUtils.post(new RequestBuilder(activity).deleteDynamic(token, user_id, infoId), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (activity.isFinishing()) {
                    return;
                }
                // The popup stays open while the request runs and is dismissed only on success.
                deletePopup.dismiss();
                dynamics.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNoNetwork() {
                showNoNetworkView();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        deleteDynamic(id, position);
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                handleError(code, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The post screen returning 10001 triggers a full refresh.
        if (resultCode == 10001 && requestCode == 10000) {
            refreshLayout.autoRefresh();
        }
        // The detail screen returns 10010. A "shang" value of 1 removes the row at position, a
        // "nums" value of 1 triggers a full refresh, and a serialized "data" model replaces the
        // row at position, in that order.
        if (requestCode == 10086 && resultCode == 10010) {
            QinyouDongTaiModel qin = (QinyouDongTaiModel) data.getSerializableExtra("data");
            int sh = data.getIntExtra("shang", 0);
            if (sh == 1) {
                dynamics.remove(position);
                adapter.notifyDataSetChanged();
            }
            int num = data.getIntExtra("nums", 0);
            if (num == 1) {
                refreshLayout.autoRefresh();
            }
            if (qin != null) {
                dynamics.set(position, qin);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
