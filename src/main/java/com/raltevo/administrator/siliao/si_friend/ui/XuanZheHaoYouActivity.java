/*
 * Shows the user's friends as a checkable list and returns the chosen ones to the caller as a
 * "[id,id,...]" string. onCreate sets up the title bar and calls loadFriends, which posts the
 * stored token and user id to the visible-friends endpoint. On success, showFriends parses the
 * list and builds checkedList, one flag per friend at the same index, either from the incoming
 * backData extra or all true. Row taps, the rl select-all toggle and the confirm button all read
 * and write those same flags. Confirm sends the string back with result code 10086 and closes the
 * screen.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_friend.adapter.SelectFriendAdapter;
import com.raltevo.administrator.siliao.si_friend.model.XuanzheHaoyouSeeModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友
 */
public class XuanZheHaoYouActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.rl)
    RippleViewLinearLayout rl;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    /**
     * Selection flags indexed like friendList; they are handed to the adapter, and each change
     * here is followed by notifyDataSetChanged.
     */
    private List<Boolean> checkedList;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_xuanzhehaoyou);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; the title text calls below need them set.
        ButterKnife.bind(this);

        titleTitleTxt.setText("选择可见好友");
        titleYouTxt.setText("确定");
        titleYouTxt.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);

        // Starts empty and gets entries only in showFriends, so a confirm tap before loading
        // finishes builds "[]" and shows the toast.
        checkedList = new ArrayList<>();

        loadFriends();
    }

    @Override
    @OnClick({R.id.rl, R.id.title_you_txt, R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl:
                // The flag is flipped first and toggleAllChecked then applies the new value:
                // starting from true, the first tap on rl clears every row.
                allChecked = !allChecked;
                toggleAllChecked();
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                // Builds the id list by hand. Only "[" has length 1, so that test decides whether
                // a comma goes first. With flags [true,false,true] and user ids 5, 7, 9 the result
                // is "[5,9]".
                String s = "[";

                for (int i = 0; i < checkedList.size(); i++) {
                    if (checkedList.get(i)) {
                        if (s.length() == 1) {
                            s = s + friendList.get(i).getUser_id();
                        } else {
                            s = s + "," + friendList.get(i).getUser_id();
                        }
                    }
                }
                s = s + "]";
                //组装数据
                if (s.length() < 3) {
                    ToastUtils.showToast(activity, "您一个好友都没有选呢！");
                } else {
                    LogUtils.error("DYNAMIC", s);
                    // Reuses the launching intent, so putExtra replaces the backData it arrived
                    // with; 10086 is the result code ZhuanFaDongTaiActivity's onActivityResult
                    // looks for.
                    Intent intent = getIntent();
                    intent.putExtra("backData", s);
                    activity.setResult(10086, intent);
                    ActivityStack.getInstance().finishLastActivity();
                }
                break;
        }
    }

    /**
     * Starts true and changes only through a tap on rl or a row toggle in onCheck; the
     * preselection in showFriends leaves it as it is.
     */
    boolean allChecked = true;

    /**
     * 切换全选状态
     */
    public void toggleAllChecked() {
        // The icon and text color follow allChecked, then every flag is set to it. adapter stays
        // null until showFriends succeeds, so a tap on rl before then only changes the icon.
        if (allChecked) {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
            tv.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
            tv.setTextColor(getResources().getColor(R.color.gray2));
        }

        for (int i = 0; i < checkedList.size(); i++) {
            checkedList.set(i, allChecked);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Null until a response with errCode 0 arrives, then whatever JsonUtils.parseArray returned
     * for the data field.
     */
    List<XuanzheHaoyouSeeModel> friendList;

    /**
     * 获取好友
     */
    public void loadFriends() {
        // When checkNetwork returns false the request is skipped and the loading view is not
        // touched.
        if (checkNetwork()) {
            showLoadingView(rl_loading, 1);

            RequestParams params = HttpHelper.createParams();
            // Token and user id come from stored preferences and default to "" when absent.
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));

            HttpHelper.post("https://www.chatapp.example/api/dynamic/visible", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String result = response.result;
                    LogUtils.error("DYNAMIC", result);

                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    // Code 0 hides the loading view and shows the list. 2001 refreshes the token.
                    // 1007, 1008 and 1009 go to handleLoginError. Any other code, like an
                    // onFailure, puts rl_loading into state 3.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            dismissDialog();
                            rl_loading.setVisibility(View.GONE);
                            friendList = JsonUtils.parseArray(jsonResult.getData(), XuanzheHaoyouSeeModel.class);
                            showFriends();
                            break;
                        case 2001:
                            refreshToken();
                            // The listener calls loadFriends again, so the params are rebuilt and
                            // the token is read from preferences afresh.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadFriends();
                                }
                            };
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
                        default:
                            showLoadingView(rl_loading, 3);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showLoadingView(rl_loading, 3);
                }
            });
        }
    }

    /**
     * Built only by showFriends; until then toggleAllChecked skips the refresh.
     */
    SelectFriendAdapter adapter;

    public void showFriends() {
        // A null or empty list puts rl_loading into state 2 and keeps it visible; checkedList
        // stays empty, so confirm can only give "[]".
        if (friendList == null||friendList.size()<1) {
            showLoadingView(rl_loading, 2);
            rl_loading.setVisibility(View.VISIBLE);
            return;
        }

        // A backData longer than two characters holds at least one id, such as "[5]"; a missing
        // extra or "[]" falls to the all-checked branch.
        if (getIntent().getStringExtra("backData") != null && getIntent().getStringExtra("backData").length() > 2) {
            //选过了
            List<Integer> list = JsonUtils.parseArray(getIntent().getStringExtra("backData"), Integer.class);
            // Each friend is checked by a linear scan of the returned ids; ids not in friendList
            // are ignored. Flags are appended in friend order, keeping checkedList the same length
            // and order as friendList.
            for (int j = 0; j < friendList.size(); j++) {
                boolean isSelected = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == friendList.get(j).getUser_id()) {
                        isSelected = true;
                    }
                }
                checkedList.add(isSelected);
            }
        } else {
            //没选过
            for (int i = 0; i < friendList.size(); i++) {
                checkedList.add(true);
            }
        }

        adapter = new SelectFriendAdapter(activity, checkedList, friendList);
        listview.setAdapter(adapter);
        // Flips the tapped row, then recounts. With four friends and one unchecked, selectCount is
        // 3, not 4, so allChecked becomes false and the grey icon shows. Rechecking that row gives
        // 4 and restores the selected icon.
        adapter.setListener(new SelectFriendAdapter.OnCheckListener() {
            @Override
            public void onCheck(int position) {
                checkedList.set(position, !checkedList.get(position));

                adapter.notifyDataSetChanged();
                int selectCount = 0;
                for (int i = 0; i < checkedList.size(); i++) {
                    if (checkedList.get(i)) {
                        selectCount++;
                    }
                }

                if (selectCount == checkedList.size()) {
                    allChecked = true;
                    if (allChecked) {
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
                        tv.setTextColor(getResources().getColor(R.color.color_main));
                    } else {
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                        tv.setTextColor(getResources().getColor(R.color.gray2));
                    }
                } else {
                    allChecked = false;
                    if (allChecked) {
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.round_lv_select));
                        tv.setTextColor(getResources().getColor(R.color.color_main));
                    } else {
                        img.setImageDrawable(getResources().getDrawable(R.mipmap.danxuan_hui));
                        tv.setTextColor(getResources().getColor(R.color.gray2));
                    }

                }
            }
        });

    }


}
