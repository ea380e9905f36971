/*
 * Shows one relative's detail page and lets the user edit, add or delete that relative. With extra
 * type 1 the record arrives in the intent and is shown at once; otherwise the intent carries a
 * secret that loadDetail posts on every resume to fetch the record. Remark and label edits and the
 * two switches all go through updateFriendSettings, which sends all five settings together, writes
 * them into friendInfo on success and refills the views through fillFriendInfo in either case. The
 * bottom button's text decides whether a tap opens the delete or the add popup, both held in one
 * dialog field, and the add popup takes group ids from a cached or freshly loaded friend list.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.raltevo.administrator.siliao.si_friend.model.QingYouModel;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PopupHelper2;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;
import com.raltevo.administrator.siliao.myview.SwitchButton;

/* 二维码界面点击出现详情 */
public class WoDe_QinYouXiangQingActivity extends BaseActivity implements TextView.OnEditorActionListener{
    /**
     * Shared by the delete popup and the add popup. It holds whichever was built last and is
     * re-shown while that is the popup needed; otherwise the needed one is built.
     */
    PopupWindow dialog;
    /**
     * True while dialog holds the delete popup and false while it holds the add popup; onClick
     * checks it to decide whether the existing popup can be shown again.
     */
    private boolean dialogIsDelete;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    SelectableRoundedImageView img;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.img3)
    ImageView img2;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.swbtn1)
    SwitchButton swbtn1;
    @Bind(R.id.swbtn2)
    SwitchButton swbtn2;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    /**
     * The record on screen, and the same object every caller passes to fillFriendInfo, so settings
     * written into it after an update show up in the switch listeners. On the secret path it stays
     * null until loadDetail succeeds.
     */
    QingYouModel.FrendsBean.FrendsBean2 friendInfo;
    @Bind(R.id.bt)
    Button bt;
    /**
     * Counts successful setting updates. While it is zero, fillFriendInfo turns the switches on
     * from the record; afterwards the switches are left to the user and to the explicit resets
     * after a failed update.
     */
    int updateCount = 0;
    String secret;
    /**
     * Read from the "type" extra, defaulting to 0; only 1 means the record came in the intent, and
     * every other value takes the secret path.
     */
    int entryType;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_qingyouxiangxiziliao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @Bind fields, so it has to come before fillFriendInfo and the listener
        // setup below, which all use those views.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        // Type 1 shows the passed record right away; the secret path shows nothing here and relies
        // on onResume calling loadDetail.
        entryType = getIntent().getIntExtra("type",0);
        if(entryType == 1) {
            friendInfo = (QingYouModel.FrendsBean.FrendsBean2) getIntent().getSerializableExtra("data");
            fillFriendInfo(friendInfo);
        }else{
            secret = getIntent().getStringExtra("secret");
        }
        // The friend list cached under "group_id" is shared with loadFriendList, which stores it
        // there. Up to the first three group ids are copied over the defaults, so with two groups
        // whose ids are 7 and 9, friendIds becomes {7, 9, 3}.
        friendList = (QingYouModel) appHelper.get("group_id");
        if (friendList == null) {
            loadFriendList();
        } else {
            for (int i = 0; i < friendList.getFrends().size() && i < friendIds.length; i++) {
                friendIds[i] = friendList.getFrends().get(i).getId();
            }
        }
        // The editor action on either field saves both fields at once through onEditorAction.
        et1.setOnEditorActionListener(this);
        et2.setOnEditorActionListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refetches the record on the secret
        // path; type 1 never fetches here.
        if(entryType != 1){
            loadDetail();
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Sends the current text of both fields with the stored shield and hide flags, so only
        // remark and label change. Returning false leaves the action unconsumed.
        updateFriendSettings("" + friendInfo.getFrend_id(), "" + et1.getText().toString(),
                "" + et2.getText().toString(), "" + friendInfo.getShield(), "" + friendInfo.getHide());
        return false;
    }

    QingYouModel friendList;
    /**
     * Group ids offered by the add popup. Its length of three caps how many ids are copied from
     * the friend list, and the initial values stay wherever the list is shorter.
     */
    int[] friendIds = new int[]{1,2,3};

    /**
     * Refills every view from info. The button block runs only on the secret path: it copies
     * user_id into frend_id so later requests can read the id through getFrend_id, then picks the
     * button by frend_status. Status 0 shows the add label with both sections hidden, unless a
     * logged-in user is viewing their own record, in which case the button is hidden. Status 1
     * shows the pending label in gray, and status 2 shows both sections and the red delete label.
     * Any other status leaves the button and sections as they were.
     */
    public void fillFriendInfo(final QingYouModel.FrendsBean.FrendsBean2 info ){
        if(entryType != 1) {
            friendInfo.setFrend_id(friendInfo.getUser_id());
            if (friendInfo.getFrend_status() == 0) {
                if (!PreferenceUtils.getString("user_id", "").equals(friendInfo.getFrend_id() + "") || !LoginUtils.isLoggedIn()) {
                    ll.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                    bt.setText("添加亲友");
                    bt.setTextColor(getResources().getColor(R.color.color_main));
                } else {
                    bt.setVisibility(View.GONE);
                }
            } else if (friendInfo.getFrend_status() == 1) {
                ll.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                bt.setText("申请中");
                bt.setTextColor(getResources().getColor(R.color.gray));
            } else if (friendInfo.getFrend_status() == 2) {
                ll.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                bt.setText("删除亲友");
                bt.setTextColor(getResources().getColor(R.color.gules));
            }
        }
        // Birthday, region and industry must be non-null, since equals is called on each; an empty
        // value becomes a dash hint instead of text.
        ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(info.getHead_img()), img);
        tv1.setText(info.getNickname() + "");
        if(info.getBirthday().equals("")){
            tv2.setHint("—");
        }else{
            tv2.setText("" + info.getBirthday());
        }
        if(info.getRegion_name().equals("")){
            tv3.setHint("—");
        }else{
            tv3.setText("" + info.getRegion_name());
        }
        if(info.getIndustry_name().equals("")){
            tv4.setHint("—");
        }else{
            tv4.setText("" + info.getIndustry_name());
        }
        // Sex 1 selects the male icon and text; every other value selects the other icon and
        // pronoun.
        if(info.getSex() == 1){
            img2.setImageDrawable(getResources().getDrawable(R.mipmap.nan));
            tv6.setText("屏蔽他的亲友吧");
        }else{
            img2.setImageDrawable(getResources().getDrawable(R.mipmap.nv));
            tv6.setText("屏蔽她的亲友吧");
        }
        // Switches are only ever turned on here, and only before the first successful update; a 0
        // flag never turns a switch off, so the failure paths in updateFriendSettings reset both
        // switches themselves.
        if(info.getHide() == 1 && updateCount == 0){
            swbtn2.setToggleOn(true);
        }
        if(info.getShield() == 1 && updateCount == 0){
            swbtn1.setToggleOn(true);
        }
        et1.setText("" + info.getRemark());
        et2.setText("" + info.getLabel());
        // The listeners are replaced on each fill. A toggle sends the stored remark and label, not
        // the current field text, with its own new flag and the other switch's stored flag. For
        // example, turning swbtn1 on while hide is 0 sends shield "1" and hide "0".
        swbtn1.setOnToggleChanged(new SwitchButton.ToggleListener() {
            @Override
            public void onToggled(boolean on) {
                if (!on) {
                    updateFriendSettings("" + info.getFrend_id(), "" + info.getRemark(), "" + info.getLabel(), "0", "" + info.getHide());
                }
                if (on) {
                    updateFriendSettings("" + info.getFrend_id(), "" + info.getRemark(), "" + info.getLabel(), "1", "" + info.getHide());
                }
            }
        });
        swbtn2.setOnToggleChanged(new SwitchButton.ToggleListener() {
            @Override
            public void onToggled(boolean on) {
                if (!on) {
                    updateFriendSettings("" + info.getFrend_id(), "" + info.getRemark(), "" + info.getLabel(), "" + info.getShield(), "0");
                }
                if (on) {
                    updateFriendSettings("" + info.getFrend_id(), "" + info.getRemark(), "" + info.getLabel(), "" + info.getShield(), "1");
                }
            }
        });
    }
    @Override
    @OnClick({R.id.img4, R.id.bt, R.id.rl_loading})
    public void onClick(View view) {
        switch (view.getId()) {
            // For type 1 the possibly updated record goes back to the caller under "data" with
            // result code 10010 before the activity is finished through ActivityStack.
            case R.id.img4:
                if(entryType == 1){
                    Intent i = getIntent();
                    i.putExtra("data",friendInfo);
                    setResult(10010,i);
                }
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.rl_loading:
                break;
            case R.id.bt:
                // The mode comes from the button's current label, which fillFriendInfo and
                // sendFriendRequest set; the pending label matches neither branch, so a tap then
                // does nothing. The delete popup is rebuilt when there is no popup or the last one
                // built was the add popup; otherwise the existing one is shown again, centered on
                // tv5.
                if (bt.getText().toString().equals("删除亲友")) {
                    if (dialog == null || !dialogIsDelete) {
                        dialogIsDelete = true;
                        dialog = PopupHelper.showTipPopup("确定删除", "再等等", null, activity, tv5, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteFriend();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        dialog.showAtLocation(tv5, Gravity.CENTER, 0, 0);
                    }
                } else if (bt.getText().toString().equals("添加亲友")) {
                    // A logged-out user is sent to the login screen and no popup is built.
                    if(!LoginUtils.isLoggedIn()){
                        startActivityWithTitle(activity,LoginActivity.class);
                        return;
                    }
                    if (dialog == null || dialogIsDelete) {
                        dialogIsDelete = false;
                        // The add popup gets the nickname joined with "&添加" and the group ids, and
                        // it is rebuilt unless the last popup built was already the add popup. Its
                        // first listener only closes it.
                        dialog = PopupHelper2.showAddRelativePopup(activity, tv1, friendInfo.getNickname() + "&添加", friendIds, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup reports its choice as a tag of the form
                                // group&remark&message; the remark and message are read from the
                                // fields, since either may hold "&".
                                String[] temps = v.getTag().toString().split("&");
                                String remark = ((TextView) dialog.getContentView().findViewById(R.id.popu_et1)).getText().toString();
                                String message = ((TextView) dialog.getContentView().findViewById(R.id.popu_et2)).getText().toString();
                                // Only the group, temps[0], is taken from the tag.
                                sendFriendRequest("" + friendInfo.getFrend_id(), "" + temps[0], remark, message);
                            }
                        });
                    } else {
                        dialog.showAtLocation(tv1, Gravity.CENTER, 0, 0);
                    }
                }
                break;
        }
    }
    /**
     * The loading overlay is shown in mode 5 with no network and in mode 1 while the request runs.
     * user_id is added only when logged in, so a logged-out viewer fetches by the secret alone.
     */
    public void loadDetail() {
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);
            RequestParams paramters = HttpHelper.createParams();
            paramters.addBodyParameter("secret", secret);
            if(LoginUtils.isLoggedIn()){
                paramters.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://www.chat-app.example/api/qr", paramters, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    LogUtils.error("二维码", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    // The overlay is hidden only when loadingView is non-null and shown, so a
                    // response arriving after it was removed changes nothing here.
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Error code 0 parses the data into friendInfo and fills the views; any other
                    // code keeps the overlay up in mode 3 and shows the server message.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            friendInfo = JsonUtils.parseObject(jsonResult.getData(), QingYouModel.FrendsBean.FrendsBean2.class);
                            fillFriendInfo(friendInfo);
                            break;
                        default:
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                            ToastUtils.showToast(activity, jsonResult.getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 4);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadDetail();
    }

    /**
     * Sends all five settings in one request. friendId, shield and hide must be integer strings,
     * because the success branch parses them back with Integer.parseInt. When checkNetwork fails,
     * nothing is sent and no view is reset.
     */
    public void updateFriendSettings(final String friendId, final String remark, final String label, final String shield, final String hide) {
        if (checkNetwork()) {
            showLoadingDialog("修改中...");
            RequestParams parameters = HttpHelper.createParams();
            parameters.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            parameters.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            parameters.addBodyParameter("frend_id", friendId);
            parameters.addBodyParameter("remark", remark);
            parameters.addBodyParameter("label", label);
            parameters.addBodyParameter("shield", shield);
            parameters.addBodyParameter("hide", hide);
            HttpHelper.post("https://www.chat-app.example/api/frends/opreation", parameters, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // On success the sent values become the stored record and updateCount
                            // rises above zero, so the refill below updates the texts but no
                            // longer forces the switches on.
                            updateDialogWithResult(true, "修改成功", 500);
                            friendInfo.setFrend_id(Integer.parseInt(friendId));
                            friendInfo.setRemark(remark);
                            friendInfo.setLabel(label);
                            friendInfo.setShield(Integer.parseInt(shield));
                            friendInfo.setHide(Integer.parseInt(hide));
                            updateCount++;
                            fillFriendInfo(friendInfo);
                            break;
                        case 2001:
                            // Code 2001 asks for a new token and registers a listener that repeats
                            // this exact call, with the same arguments, once the token is
                            // refreshed.
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    updateFriendSettings(friendId, remark, label, shield, hide);
                                }
                            };
                            break;
                        // Codes 1007 to 1009 are passed on to handleLoginError unchanged;
                        // friendInfo and the switches are not touched.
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
                            // friendInfo is unchanged here, so the refill restores the text and
                            // each toggle is set back to its stored value.
                            fillFriendInfo(friendInfo);
                            // The refill alone cannot restore the switches, because fillFriendInfo
                            // never turns one off and stops setting them after the first success;
                            // each switch is forced here instead.
                            if (friendInfo.getShield() == 0) {
                                swbtn1.setToggleOff(false);
                            } else {
                                swbtn1.setToggleOn(false);
                            }
                            if (friendInfo.getHide() == 0) {
                                swbtn2.setToggleOff(false);
                            } else {
                                swbtn2.setToggleOn(false);
                            }
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure restores the views exactly as an error code does, so a
                    // toggle the server never saw flips back.
                    fillFriendInfo(friendInfo);
                    if (friendInfo.getShield() == 0) {
                        swbtn1.setToggleOff(false);
                    } else {
                        swbtn1.setToggleOn(false);
                    }
                    if (friendInfo.getHide() == 0) {
                        swbtn2.setToggleOff(false);
                    } else {
                        swbtn2.setToggleOn(false);
                    }
                    updateDialogWithResult(false, "修改失败", 500);
                }
            });
        }
    }

    /**
     * Posts the record's frend_id as black_id. On success the shared popup is dismissed, which is
     * the delete popup since only it calls this method, and sex is set to -1 in the record. The
     * record then goes back under "data" with result code 10010 before the activity finishes.
     * Other codes keep the page open.
     */
    public void deleteFriend() {
        if (checkNetwork()) {
            showLoadingDialog("正在删除中...");
            RequestParams parameters = HttpHelper.createParams();
            parameters.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            parameters.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            parameters.addBodyParameter("black_id", friendInfo.getFrend_id() + "");
            HttpHelper.post("https://www.chat-app.example/api/frends/pullBlack", parameters, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "删除成功", 0);
                            dialog.dismiss();
                            friendInfo.setSex(-1);
                            Intent i = getIntent();
                            i.putExtra("data",friendInfo);
                            setResult(10010,i);
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        // As in updateFriendSettings, code 2001 refreshes the token and then
                        // repeats the delete.
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    deleteFriend();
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
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "删除失败", 500);
                }
            });
        }
    }

    /**
     * Posts the request with a fixed source value. On success the add popup is closed and the
     * button switches to the gray pending label, which onClick ignores, so further taps do nothing
     * until a refill sets the label again.
     */
    public void sendFriendRequest(final String friendId, final String groupId, final String remark, final String message) {
        if (checkNetwork()) {
            showLoadingDialog("正在发起好友申请");
            RequestParams parameters = HttpHelper.createParams();
            parameters.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            parameters.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            parameters.addBodyParameter("frend_id", friendId);
            parameters.addBodyParameter("group_id", groupId);
            parameters.addBodyParameter("remark", remark);
            parameters.addBodyParameter("message", message);
            parameters.addBodyParameter("source", "二维码查找");
            HttpHelper.post("https://www.chat-app.example/api/frends/add", parameters, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            dialog.dismiss();
                            updateDialogWithResult(true, "发起请求成功", 1000);
                            bt.setText("申请中");
                            bt.setTextColor(getResources().getColor(R.color.gray));
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    sendFriendRequest(friendId, groupId, remark, message);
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
                            updateDialogWithResult(false, "" + jsonResult.getMessage(), 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "发起请求失败", 500);
                }
            });
        }
    }

    /**
     * Fetches the friend list, caches it under "group_id" for later openings of this page, and
     * copies up to three group ids into friendIds. Only codes 0 and 2001 are handled; any other
     * code, and any failure, leaves friendIds at its current values, which the add popup then
     * offers.
     */
    public void loadFriendList() {
        if (checkNetwork()) {
            RequestParams paramters = HttpHelper.createParams();
            paramters.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            paramters.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            HttpHelper.post("https://www.chat-app.example/api/frends", paramters, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            QingYouModel model = JsonUtils.parseObject(jsonResult.getData(), QingYouModel.class);
                            appHelper.put("group_id", model);
                            for (int i = 0; i < model.getFrends().size() && i < friendIds.length; i++) {
                                friendIds[i] = model.getFrends().get(i).getId();
                            }
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadFriendList();
                                }
                            };
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }
}
