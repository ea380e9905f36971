/*
 * Lists pending applications and lets the user accept one into a chosen group or refuse it.
 * Loading happens in two stages. First the group data comes from the "group_id" cache entry or the
 * groupList request, and its first friend ids are copied into friendIds. Then
 * refreshLayout.autoRefresh() fires onRefresh, which calls loadApplyList. setApplyList refills
 * applyList and, on its first call, creates the adapter whose agree and refuse callbacks drive
 * acceptApply and refuseApply; both reload the list on success, and each request installs a retry
 * that repeats the same call after a network error.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ApplyAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QingYouModel;
import com.raltevo.administrator.siliao.entity.YanZhengQingYouModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class YanZhengXiaoXiActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created once, then cleared and refilled in place by setApplyList. The adapter is constructed
     * with this same object and afterwards only notified, and the positions its callbacks report
     * index into this list.
     */
    private List<YanZhengQingYouModel> applyList;
    ApplyAdapter adapter;

    /**
     * Footer text that is shown when a load returns entries and hidden when it returns none.
     */
    TextView noMoreView;

    /**
     * Set only in onCreate from the "group_id" cache entry; loadGroupInfo writes fetched data to
     * the cache, not to this field.
     */
    QingYouModel group;
    /**
     * Ids offered as the group choices in the accept popup and sent as the groupId. They start as
     * 1, 2, 3 and are overwritten by the first friend ids of the group data. Being static, they
     * persist across instances: a group with two entries replaces slots 0 and 1 and leaves slot 2
     * as it was.
     */
    static int[] friendIds = new int[]{1,2,3};

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_yanzhengxiaoxi);
    }

    /**
     * Same group lookup as in onCreate. With a cached group it copies the friend ids and calls
     * refreshLayout.autoRefresh() instead of fetching.
     */
    @Override
    public void initData() {
        if (group == null) {
            loadGroupInfo();
        } else {
            for (int i = 0; i < group.getFrends().size() && i < friendIds.length;i++) {
                friendIds[i] = group.getFrends().get(i).getId();
            }
            refreshLayout.autoRefresh();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any use of listview or refreshLayout below.
        ButterKnife.bind(this);
        setTitleText("验证消息");
        setBackVisibility(0);
        // The footer is added once and never removed; setApplyList only toggles the visibility of
        // its text.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreView = (TextView) footerView.findViewById(R.id.no_more);
        noMoreView.setText("已经是全部消息了~");
        listview.addFooterView(footerView);

        // Pull-to-refresh and every autoRefresh() call end up here, in loadApplyList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadApplyList();
            }
        });
        // loadApplyList takes no page argument, so load-more is switched off.
        refreshLayout.setEnableLoadmore(false);

        // A cached group skips the groupList request. The loop copies at most friendIds.length
        // (three) ids, so five friends fill all three slots and the rest are ignored.
        group = (QingYouModel) cache.getAsObject("group_id");
        if (group == null) {
            loadGroupInfo();
        } else {
            for (int i = 0; i < group.getFrends().size() && i < friendIds.length;i++) {
                friendIds[i] = group.getFrends().get(i).getId();
            }
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Fetches the group data, caches it under "group_id" for the next onCreate, fills friendIds,
     * and only then starts the list refresh, so the accept popup has ids to offer by the time
     * entries appear.
     */
    public void loadGroupInfo() {
        // groupList takes the token first and the user id second, the reverse of applyList,
        // agreeApply and refuseApply.
        HttpUtils.post(new RequestBuilder(activity)
        .groupList(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Once the activity is finishing, the result is dropped, so no cache write or
                // refresh touches a closing screen.
                if (activity.isFinishing()) return;
                QingYouModel group = (QingYouModel) ((JsonResult) result).getData();
                cache.put("group_id", group);
                for (int i = 0; i < group.getFrends().size() && i < friendIds.length;i++) {
                    friendIds[i] = group.getFrends().get(i).getId();
                }
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(String errorEvent) {
                // A server-reported error is only logged, so in this path the apply list is never
                // requested.
                Log.i("xxxx", "onError: "+errorEvent);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {
                // The retry repeats the whole group lookup, which on success continues into the
                // list refresh.
                showNetworkError();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadGroupInfo();
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, int code) {
                handleErrorCode(code, errorEvent);
            }
        });
    }
    /**
     * Holds the most recently opened accept popup; acceptApply dismisses it after a successful
     * accept.
     */
    PopupHelper popupDialog;
    /**
     * Reloads the apply list. refreshLayout.finishRefresh() runs when the request finishes, whatever the
     * outcome.
     */
    public void loadApplyList() {
        HttpUtils.post(new RequestBuilder(activity)
        .applyList(SpUtils.getString("user_id", ""), SpUtils.getString("token", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (activity.isFinishing()) return;
                List<YanZhengQingYouModel> list = (List<YanZhengQingYouModel>) ((JsonResult) result).getData();
                setApplyList(list);
            }

            @Override
            public void onError(String errorEvent) {
                showError(errorEvent);
                Log.i("xxxx", "onError: "+errorEvent);
            }

            @Override
            public void onStart() {
                // Restores the content view at the start of each load, since showError, showEmpty
                // or showNetworkError may have replaced it earlier.
                showContentView();
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onNetworkError() {
                // The retry reloads only the list; the friendIds filled earlier are kept.
                showNetworkError();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadApplyList();
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, int code) {
                handleErrorCode(code, errorEvent);
            }
        });
    }

    /**
     * Refills applyList from the server result. A null or empty result leaves the list empty,
     * hides the footer text and shows the empty state; otherwise the entries are copied in and the
     * footer is shown. The adapter and its listener are built on the first call only, and later
     * calls just notify it. For example, a reload after an accept clears the old entries and
     * notifies the adapter with the new ones.
     */
    public void setApplyList(List<YanZhengQingYouModel> list) {
        if (applyList == null) {
            applyList = new ArrayList<>();
        }
        applyList.clear();
        if (list == null || list.size() < 1) {
            noMoreView.setVisibility(View.GONE);
            showEmpty("暂无数据");
        } else {
            applyList.addAll(list);
            noMoreView.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new ApplyAdapter(activity, applyList);
            listview.setAdapter(adapter);
            adapter.setOnApplyActionListener(new ApplyAdapter.OnApplyActionListener() {
                @Override
                public void onAgree(final int position) {
                    // Each agree builds a new centered, full-width popup and replaces popupDialog;
                    // it is focusable so the name field can take keyboard input.
                    popupDialog = new PopupHelper.PopupBuilder()
                            .setContext(activity)
                            .setContentView(R.layout.popu_tianjiaqinyou)
                            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setAnimationStyle(R.style.popup_center_anim)
                            .build().showAtLocation(R.layout.popu_tianjiaqinyou, Gravity.CENTER, 0, 0);

                    TextView nameTextView = (TextView) popupDialog.getView(R.id.popu_tv);
                    TextView markTextView = (TextView) popupDialog.getView(R.id.popu_tv1);

                    popupDialog.getView(R.id.popu_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });

                    final EditText nameEditText = (EditText) popupDialog.getView(R.id.popu_et1);
                    EditText markEditText = (EditText) popupDialog.getView(R.id.popu_et2);
                    final Button confirmButton = (Button) popupDialog.getView(R.id.popu_bt);
                    final LinearLayout optionLayout = (LinearLayout) popupDialog.getView(R.id.popu_ll);
                    // A one-element array lets the anonymous listeners below both read and change
                    // the selected id. It starts at friendIds[0], so accepting without tapping an
                    // option sends the first id.
                    final String[] groupId = {""+friendIds[0]};

                    // The button tag holds "groupId&name&remark", with "!" standing for an empty field
                    nameEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Rebuilds the tag on each keystroke with the current selection: id 7
                            // and name "Ann" with an empty remark give "7&Ann&!". The "!" keeps
                            // every part present, because split("&") drops trailing empty strings
                            // and "7&&" would yield only one part.
                            confirmButton.setTag(groupId[0] +"&"+(nameEditText.getText().toString().length() != 0 ? nameEditText.getText().toString():"!") +"&"+(markEditText.getText().toString().length() != 0 ? markEditText.getText().toString():"!"));
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    nameTextView.setText(applyList.get(position).getNickname());
                    markTextView.setText("同意");
                    // With the remark field hidden, the user cannot fill it, so the tag's third
                    // part is "!".
                    markEditText.setVisibility(View.GONE);
                    // Sets the tag before any typing, e.g. "1&!&!" with the default first id and
                    // an empty name.
                    confirmButton.setTag(groupId[0] +"&"+(nameEditText.getText().toString().length() != 0 ? nameEditText.getText().toString():"!") +"&"+(markEditText.getText().toString().length() != 0 ? markEditText.getText().toString():"!"));

                    // Options start at child 1. Each is a LinearLayout with an icon at index 0 and
                    // a label at index 1. Option i is tagged with friendIds[i-1], so the layout
                    // can hold at most three options before that index runs past the array.
                    for (int i = 1; i < optionLayout.getChildCount(); i++) {
                        final LinearLayout child = (LinearLayout) optionLayout.getChildAt(i);
                        TextView textView = (TextView) child.getChildAt(1);
                        textView.setTag(""+friendIds[i-1]);
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resets every option to the grey look, then marks only the tapped
                                // one, so the options act as a single choice.
                                for (int l = 1; l < optionLayout.getChildCount(); l++ ) {
                                    LinearLayout lay = (LinearLayout) optionLayout.getChildAt(l);
                                    ImageView icon = (ImageView) lay.getChildAt(0);
                                    icon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                                    TextView textV = (TextView) lay.getChildAt(1);
                                    textV.setTextColor(activity.getResources().getColor(R.color.GRAY_868686));
                                }

                                ImageView icon = (ImageView) child.getChildAt(0);
                                icon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_lv));
                                TextView textView = (TextView) child.getChildAt(1);
                                textView.setTextColor(activity.getResources().getColor(R.color.gray));
                                confirmButton.setTag(textView.getTag() +"&"+(nameEditText.getText().toString().length() != 0 ? nameEditText.getText().toString():"!") +"&"+(markEditText.getText().toString().length() != 0 ? markEditText.getText().toString():"!"));
                                // Keeping groupId[0] in step with the tag means a later name
                                // change rebuilds the tag with this choice rather than the earlier
                                // id.
                                groupId[0] = textView.getTag().toString();
                            }
                        });
                    }

                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Part 0 is the group id; the name is read straight from the name
                            // field. The remark part is not sent.
                            String[] gpIdAndNickname = v.getTag().toString().split("&");
                            String name = nameEditText.getText().toString();
                            acceptApply(""+applyList.get(position).getApply_id(), gpIdAndNickname[0], name);
                        }
                    });
                }

                @Override
                public void onRefuse(int position) {
                    // Refusing sends the request at once, with no confirmation popup.
                    refuseApply(""+applyList.get(position).getApply_id());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the accept with the chosen group id and the entered name. On success it closes the
     * popup held in popupDialog and reloads the list. The loading view covers the request, and a
     * network error offers a retry with the same three arguments.
     */
    public void acceptApply(final String applyId, final String groupId, final String name) {

        HttpUtils.post(new RequestBuilder(activity)
        .agreeApply(SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), applyId, groupId, name), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (activity.isFinishing()) return;
                popupDialog.dismiss();
                loadApplyList();
            }

            @Override
            public void onError(String errorEvent) {
                // The error is toasted and the popup stays open.
                ToastUtils.show(activity, errorEvent);
                Log.i("xxxx", "onError: "+errorEvent);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        acceptApply(applyId, groupId, name);
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, int code) {
                handleErrorCode(code, errorEvent);
            }
        });
    }

    /**
     * Follows the same request pattern as acceptApply but has no popup. Success reloads the list,
     * errors are toasted, and a network error retries with the same apply id.
     */
    public void refuseApply(final String applyId) {
        HttpUtils.post(new RequestBuilder(activity)
        .refuseApply(SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), applyId), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (activity.isFinishing()) return;
                loadApplyList();
            }

            @Override
            public void onError(String errorEvent) {
                ToastUtils.show(activity, errorEvent);
            }
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();

            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        refuseApply(applyId);
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, int code) {
                handleErrorCode(code, errorEvent);
            }
        });
    }
}
