/*
 * Lets the user pick which friends may see something, starting from a friend list fetched by a
 * POST that carries the stored token and user id. loadFriends sends the request and passes the
 * result to showFriends, which builds a flag per friend and attaches the adapter. Each flag starts
 * checked, unless a JSON id array passed in under backData preselects the list. The adapter, the
 * select-all row and the title-bar button all read and write that same flag list by position.
 * Confirming writes the chosen ids and names into the launching intent, sets result code 10086 and
 * finishes the screen.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.FriendSelectAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.XuanzheHaoyouSeeModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择可见好友
 */

public class XuanZheHaoYouActivity extends BaseActivity {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * One flag per friend, at the same index; the adapter holds this same list, so a change
     * followed by notifyDataSetChanged redraws the rows.
     */
    private List<Boolean> checked;
    List<XuanzheHaoyouSeeModel> friends;
    FriendSelectAdapter adapter;
    /**
     * Starts true to match the default of every friend checked; the rl click flips it before
     * applying it.
     */
    boolean allSelected = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_xuanzhehaoyou);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("选择可见好友");
        setRightText("确定");
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backData becomes an id array such as "[3,7]" for selected ids 3 and 7; a length
                // of 1, still just "[", marks the first selected entry, which gets no leading
                // comma.
                String backData = "[";
                String backName = "[";
                // Before the list loads, checked is empty, so nothing is collected; afterwards it
                // has one entry per friend.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.get(i)) {
                        if (backData.length() == 1) {
                            backData += friends.get(i).getUser_id();
                            // A remark is appended in parentheses only when it is non-null and
                            // non-empty, e.g. "Ann(work)"; otherwise the nickname stands alone.
                            if (friends.get(i).getRemark() != null && !friends.get(i).getRemark().equals("")) {
                                backName = friends.get(i).getNickname() + "(" + friends.get(i).getRemark() + ")";
                            } else {
                                backName = "" + friends.get(i).getNickname();
                            }
                        } else {
                            backData += "," + friends.get(i).getUser_id();
                            if (friends.get(i).getRemark() != null && !friends.get(i).getRemark().equals("")) {
                                backName += "," + friends.get(i).getNickname() + "(" + friends.get(i).getRemark() + ")";
                            } else {
                                backName += "," + friends.get(i).getNickname();
                            }
                        }
                    }
                }
                backData += "]";
                backName += "]";

                // With nothing selected backData is "[]", length 2, so the screen stays open with
                // a toast.
                if (backData.length() < 3) {
                    ToastUtils.show(activity, "您一个好友都没有选呢！");
                } else {
                    Log.i("DYNAMIC", backData);
                    // Reuses the starting intent, so the new backData overwrites the incoming
                    // value under the same key.
                    Intent intent = getIntent();
                    intent.putExtra("backData", backData);
                    intent.putExtra("name", backName);
                    activity.setResult(10086, intent);
                    AppManager.getInstance().finishActivity();
                }
            }
        });
        setRightVisibility(View.VISIBLE);

        checked = new ArrayList<>();
        loadFriends();
    }

    @OnClick({R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // Each click inverts the state and pushes it to every row, so a second click
                // unchecks everyone.
                allSelected = !allSelected;
                refreshSelectAll();
                break;
        }
    }

    /**
     * 全选处理
     */
    public void refreshSelectAll() {
        if (allSelected) {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
            tv.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
            tv.setTextColor(getResources().getColor(R.color.GRAY_868686));
        }
        // Overwrites every per-row flag with the select-all state; with no friends loaded this
        // does nothing and only the indicator changes.
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, allSelected);
        }
        // the adapter only exists once a non-empty list has been loaded
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadFriends() {
        // The token and user id come from SpUtils and default to an empty string.
        HttpUtils.post(new RequestBuilder(activity)
                        .params(SpUtils.get("token", ""), SpUtils.get("user_id", ""))
                ,
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // Ignores a response that arrives while the screen is closing, since
                        // showFriends touches views and the intent.
                        if (!activity.isFinishing()) {
                            JsonResult result = (JsonResult) response;
                            // The cast is unchecked, so a payload of another element type only
                            // fails later when an element is read.
                            friends = (List<XuanzheHaoyouSeeModel>) result.getData();
                            showFriends();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showError(message);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        stopRefresh();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onRelogin() {
                        hideErrorView();

                        // The retry repeats the whole load, the same as the activity's own
                        // onRetry.
                        setRetryCallback(new RetryCallback() {
                            @Override
                            public void onRetry() {
                                loadFriends();
                            }
                        });
                    }

                    @Override
                    public void onError(String message, int id) {
                        handleError(id, message);
                    }
                });
    }

    /**
     * 显示列表
     */
    public void showFriends() {
        // Null or empty data shows a toast and creates no adapter, which is why refreshSelectAll
        // checks for one.
        if (friends != null && friends.size() >= 1) {
            // More than 2 characters means the array holds at least one id rather than "[]".
            if (getIntent().getStringExtra("backData") != null && getIntent().getStringExtra("backData").length() > 2) {
                //根据传值选中未选中状态
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Integer>>() {
                }.getType();
                // "[3,7]" parses to [3, 7]; a friend is checked when its user id equals any entry,
                // and ids with no matching friend are ignored.
                List<Integer> list = gson.fromJson(getIntent().getStringExtra("backData"), type);
                for (int i = 0; i < friends.size(); i++) {
                    boolean get = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).intValue() == friends.get(i).getUser_id()) {
                            get = true;
                        }
                    }
                    checked.add(get);
                }
            } else {
                for (int i = 0; i < friends.size(); i++) {
                    checked.add(true);
                }
            }
            // The adapter gets the checked list itself, not a copy, so later changes to it show on
            // the next refresh.
            adapter = new FriendSelectAdapter(activity, checked, friends);
            listview.setAdapter(adapter);

            adapter.setOnItemCheckListener(new FriendSelectAdapter.OnItemCheckListener() {
                @Override
                public void onItemCheck(int position) {
                    // Toggles the row's flag in place and redraws from the shared list.
                    checked.set(position, !checked.get(position));
                    adapter.notifyDataSetChanged();

                    // The select-all indicator turns on only when every flag is set, e.g. 4 of 4,
                    // and off otherwise, e.g. 3 of 4, without touching the row flags.
                    int i = 0;
                    for (int j = 0; j < checked.size(); j++) {
                        if (checked.get(j) == true) {
                            i++;
                        }
                    }
                    if (i == checked.size()) {
                        allSelected = true;
                        if (allSelected) {
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
                            tv.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                            tv.setTextColor(getResources().getColor(R.color.GRAY_868686));
                        }
                    } else {
                        allSelected = false;
                        if (allSelected) {
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
                            tv.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                            tv.setTextColor(getResources().getColor(R.color.GRAY_868686));
                        }
                    }
                }
            });
        } else {
            showToast("暂无数据");
        }
    }

    @Override
    public void onRetry() {
        loadFriends();
    }
}
