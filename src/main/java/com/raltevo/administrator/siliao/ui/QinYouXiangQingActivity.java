/*
 * Shows one contact's profile and lets the user edit its remark and label, flip two switches, call
 * its number, and add or delete the contact. The intent extra "type" picks where the contact comes
 * from. Type 1 takes it from the friend list by group and child position, type 2 searches that
 * list for a user id, and any other type loads a single profile by "secret" each time the screen
 * resumes. Every edit goes through updateFriendInfo, which posts to the server and then writes the
 * values into friend and redraws through showFriend. Results go back to the caller with code 10010
 * from the Back key, the img4 button or a completed delete. friendIds holds the group ids offered
 * by the add popup; they come from the cached "group_id" list or from loadFriendList.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QingYouModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.SwitchButton;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

public class QinYouXiangQingActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img;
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
    @Bind(R.id.tv7)
    TextView tv7;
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
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.bt)
    Button bt;
    /**
     * Popups are kept in fields so that the network callbacks of deleteFriend and applyFriend can
     * dismiss them after a success.
     */
    PopupHelper addFriendPopup, deleteFriendPopup;
    /**
     * Source selector read from the intent in onCreate; it is 1, 2 or any other value (default 0),
     * and later methods branch on the same three cases.
     */
    int type;
    QingYouModel group;
    /**
     * The contact being shown. It is null until loadFriendDetail or loadFriendList sets it, and
     * onEditorAction, updateFriendInfo and the button handlers read it without a null check.
     */
    QingYouModel.FrendsBean.FrendsBean2 friend;
    /**
     * editCount grows on each applied update, and showFriend writes the switch states only while
     * it is still 0. friendUserId is the user id that type 2 searches for.
     */
    int editCount = 0, friendUserId = 0;
    /**
     * Group ids by index: index i receives the id of group i. The add popup maps its row i (from
     * 1) to friendIds[i - 1], and defaults to friendIds[0].
     */
    int[] friendIds = {1, 2, 3};
    /**
     * Key passed to getFriendDetail for types other than 1 and 2.
     */
    String secret = "";
    int childPosition = 0;
    int groupPosition = 0;
    /**
     * Shield state handed back for type 2 under "nums". It is 0 when the last update sent shield
     * "0", and 1 otherwise.
     */
    int resultNums = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_qingyouxiangxiziliao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initStateView(0);
        // A list cached by an earlier loadFriendList is reused here, so the group ids are
        // available without a request.
        group = (QingYouModel) cache.get("group_id");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            childPosition = getIntent().getIntExtra("childPositions", 0);
            groupPosition = getIntent().getIntExtra("groupPositions", 0);
            loadFriendList();
        } else if (type == 2) {
            // Type 2 looks the contact up in the list by the frend_id that equals this user_id.
            friendUserId = getIntent().getIntExtra("user_id", 0);
            loadFriendList();
        } else {
            secret = getIntent().getStringExtra("secret");
        }
        // Without a cached list, the list is fetched so that friendIds gets filled from it. With a
        // cached list, each group's id is copied by index.
        if (group == null) {
            loadFriendList();
        } else {
            for (int i = 0; i < group.getFrends().size(); i++) {
                friendIds[i] = group.getFrends().get(i).getId();
            }
        }
        et1.setOnEditorActionListener(this);
        et2.setOnEditorActionListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (type != 1 && type != 2) {
            loadFriendDetail();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!(et1.getText().toString()).equals(friend.getRemark()) || !et2.getText().toString().equals(friend.getLabel())) {
            updateFriendInfo(friend.getFrend_id() + "", et1.getText().toString() + "", et2.getText().toString() + "", friend.getShield() + "", friend.getHide() + "");
        }
        return false;
    }

    public void showFriend(final QingYouModel.FrendsBean.FrendsBean2 friendInfo) {
        // For profiles loaded by secret, the button and the sections ll, ll2 and tv7 are set from
        // friend's frend_status. Status 0 offers adding (or hides bt on one's own profile), status
        // 1 shows the pending text in gray, and status 2 shows everything with the delete text in
        // red. The texts set here are what onClick later compares against.
        if (type != 1 && type != 2) {
            // The detail response carries the contact's id in user_id. Copying it into frend_id
            // lets the update, delete and apply calls all read frend_id. For example, user_id 42
            // becomes frend_id 42.
            friend.setFrend_id(friend.getUser_id());
            if (friend.getFrend_status() == 0) {
                // The stored user id is compared as a string with frend_id, e.g. "42" against 42 +
                // "" gives "42". A match while logged in means the profile is the user's own.
                if (SpUtils.getString("user_id", "").equals(friend.getFrend_id() + "") && LoginUtils.isLogin()) {
                    bt.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                    tv7.setVisibility(View.GONE);
                    bt.setText("添加亲友");
                    bt.setTextColor(getResources().getColor(R.color.color_main));
                }
            } else if (friend.getFrend_status() == 1) {
                ll.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
                bt.setText("申请中");
                bt.setTextColor(getResources().getColor(R.color.gray));
            } else if (friend.getFrend_status() == 2) {
                ll.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                tv7.setVisibility(View.VISIBLE);
                bt.setText("删除亲友");
                bt.setTextColor(getResources().getColor(R.color.GULES_FF0000));
            }
        }
        if (friendInfo != null) {
            ImageLoader.load(activity, friendInfo.getHead_img(), img, R.mipmap.moren_img);
            tv1.setText(friendInfo.getNickname() + "");
            // An empty birthday, region or industry leaves the text unset and shows a dash hint
            // instead.
            if (friendInfo.getBirthday().equals("")) {
                tv2.setHint("—");
            } else {
                tv2.setText(friendInfo.getBirthday() + "");
            }
            if (friendInfo.getRegion_name().equals("")) {
                tv3.setHint("—");
            } else {
                tv3.setText(friendInfo.getRegion_name() + "");
            }
            if (friendInfo.getIndustry_name().equals("")) {
                tv4.setHint("—");
            } else {
                tv4.setText(friendInfo.getIndustry_name() + "");
            }
            // A sex value of 1 picks the nan icon and the first tv6 text. Any other value,
            // including -1, picks the nv icon and the second text.
            if (friendInfo.getSex() == 1) {
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.nan));
                tv6.setText("屏蔽他的亲友吧");
            } else {
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.nv));
                tv6.setText("屏蔽她的亲友吧");
            }
            // tv7 is drawn underlined with the mobile number, and tapping it opens the call
            // confirmation in onClick.
            tv7.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv7.setText(friendInfo.getMobile() + "");
            if (friendInfo.getHide() == 1) {
                // The switches are written from loaded data only while editCount is 0. After the
                // first applied update, later redraws leave the switch positions as the user left
                // them.
                if (editCount == 0) {
                    swbtn2.setToggleOn(true);
                }
            } else {
                if (editCount == 0) {
                    swbtn2.setToggleOn(true);
                    swbtn2.setToggleOff(false);
                }
            }
            if (friendInfo.getShield() == 1) {
                if (editCount == 0) {
                    swbtn1.setToggleOn(true);
                }
            } else {
                if (editCount == 0) {
                    swbtn1.setToggleOn(true);
                    swbtn1.setToggleOff(false);
                }
            }
            et1.setText(friendInfo.getRemark() + "");
            et2.setText(friendInfo.getLabel() + "");
            // Listeners are replaced on every redraw. Each sends the full record, taking remark,
            // label and the other flag from friendInfo, with shield (swbtn1) or hide (swbtn2) set
            // to "1" when on and "0" when off.
            swbtn1.setOnToggleChanged(new SwitchButton.ToggleListener() {
                @Override
                public void onToggled(boolean on) {
                    if (!on) {
                        updateFriendInfo(friendInfo.getFrend_id() + "", friendInfo.getRemark() + "", friendInfo.getLabel() + "", "0", friendInfo.getHide() + "");
                    }
                    if (on) {
                        updateFriendInfo(friendInfo.getFrend_id() + "", friendInfo.getRemark() + "", friendInfo.getLabel() + "", "1", friendInfo.getHide() + "");
                    }
                }
            });
            swbtn2.setOnToggleChanged(new SwitchButton.ToggleListener() {
                @Override
                public void onToggled(boolean on) {
                    if (!on) {
                        updateFriendInfo(friendInfo.getFrend_id() + "", friendInfo.getRemark() + "", friendInfo.getLabel() + "", friendInfo.getShield() + "", "0");
                    }
                    if (on) {
                        updateFriendInfo(friendInfo.getFrend_id() + "", friendInfo.getRemark() + "", friendInfo.getLabel() + "", friendInfo.getShield() + "", "1");
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key returns a result and closes the screen. type 1 returns the friend under
        // "data" (only when loaded), type 2 the shield state under "nums", both with code 10010;
        // other types return no result.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (type == 1) {
            if (friend != null) {
                Intent intent = getIntent();
                intent.putExtra("data", friend);
                setResult(10010, intent);
            }
        } else if (type == 2) {
            Intent intent = getIntent();
            intent.putExtra("nums", resultNums);
            setResult(10010, intent);
        }
        // Returning true consumes the key, so the default Back handling does not run after the
        // result is set.
        AppManager.getInstance().finishActivity();
        return true;
    }

    @OnClick({R.id.img4, R.id.bt, R.id.tv7})
    public void onClick(View view) {
        // The three clickable views are img4, bt and tv7. img4 returns the same results as the
        // Back key in onKeyDown.
        switch (view.getId()) {
            case R.id.img4:
                if (type == 1) {
                    Intent intent = getIntent();
                    intent.putExtra("data", friend);
                    setResult(10010, intent);
                } else if (type == 2) {
                    Intent intent = getIntent();
                    intent.putExtra("nums", resultNums);
                    setResult(10010, intent);
                }
                AppManager.getInstance().finishActivity();
                break;
            case R.id.bt:
                // bt's current text is the state: showFriend and applyFriend set it. Only the
                // delete and add texts lead anywhere; the pending text does nothing.
                if (bt.getText().toString().equals("删除亲友")) {
                    // The confirm entry calls deleteFriend, which dismisses this popup on success.
                    // The other entry only dismisses it.
                    deleteFriendPopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_tishikuang)
                            .setWidth(-2).setHeight(-2).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_center_anim).build()
                            .showAtLocation(R.layout.popu_tishikuang, Gravity.CENTER, 0, 0);
                    TextView popu_tv1 = (TextView) deleteFriendPopup.getView(R.id.popu_tv1);
                    popu_tv1.setText("确定删除");
                    popu_tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteFriend();
                        }
                    });
                    TextView popu_tv2 = (TextView) deleteFriendPopup.getView(R.id.popu_tv2);
                    popu_tv2.setText("再等等");
                    popu_tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteFriendPopup.dismiss();
                        }
                    });
                    TextView popu_tv3 = (TextView) deleteFriendPopup.getView(R.id.popu_tv3);
                    popu_tv3.setText("确定删除该好友？");
                } else if (bt.getText().toString().equals("添加亲友")) {
                    // Adding needs a login. Otherwise LoginActivity opens, and onResume reloads
                    // the profile on return for types other than 1 and 2.
                    if (!LoginUtils.isLogin()) {
                        openActivity(activity, LoginActivity.class);
                    } else {
                        addFriendPopup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_tianjiaqinyou)
                                .setWidth(-1).setHeight(-2).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_center_anim).build()
                                .showAtLocation(R.layout.popu_tianjiaqinyou, Gravity.CENTER, 0, 0);
                        final TextView popu_tv = (TextView) addFriendPopup.getView(R.id.popu_tv);
                        final TextView popu_tv1 = (TextView) addFriendPopup.getView(R.id.popu_tv1);
                        View popup_img = addFriendPopup.getView(R.id.popu_img);
                        popup_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addFriendPopup.dismiss();
                            }
                        });
                        final EditText popup_et1 = (EditText) addFriendPopup.getView(R.id.popu_et1);
                        final EditText popup_et2 = (EditText) addFriendPopup.getView(R.id.popu_et2);
                        final Button popup_bt = (Button) addFriendPopup.getView(R.id.popu_bt);
                        final LinearLayout popup_ll = (LinearLayout) addFriendPopup.getView(R.id.popu_ll);
                        // A one-element array, so the anonymous listeners below can change the
                        // selected group id. It starts at friendIds[0].
                        final String[] ids = {friendIds[0] + ""};
                        popup_et1.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The button's tag is kept as "groupId&remark&label", with "!"
                                // standing in for an empty field so that split("&") still yields
                                // three parts. For example, group 7, remark "Ann" and empty label
                                // give "7&Ann&!".
                                popup_bt.setTag(ids[0] + "&" + (popup_et1.getText().toString().length() != 0 ? popup_et1.getText().toString() : "!") + "&" +
                                        (popup_et2.getText().toString().length() != 0 ? popup_et2.getText().toString() : "!"));
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        popup_et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // swallow the Enter key; IME actions arrive without a key event
                                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                            }
                        });
                        popup_et2.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                popup_bt.setTag(ids[0] + "&" + (popup_et1.getText().toString().length() != 0 ? popup_et1.getText().toString() : "!") + "&" +
                                        (popup_et2.getText().toString().length() != 0 ? popup_et2.getText().toString() : "!"));
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        popu_tv.setText(friend.getNickname());
                        popu_tv1.setText("添加");
                        // The tag is set once before any typing, so it is valid even if the user
                        // confirms straight away.
                        popup_bt.setTag(ids[0] + "&" + (popup_et1.getText().toString().length() != 0 ? popup_et1.getText().toString() : "!")
                                + "&" + (popup_et2.getText().toString().length() != 0 ? popup_et2.getText().toString() : "!"));
                        // Child 0 of popup_ll is skipped, and child i carries friendIds[i - 1] as
                        // the tag of its text view. Tapping child 2, for example, selects
                        // friendIds[1].
                        for (int i = 1; i < popup_ll.getChildCount(); i++) {
                            final LinearLayout ll = (LinearLayout) popup_ll.getChildAt(i);
                            TextView tv = (TextView) ll.getChildAt(1);
                            tv.setTag(friendIds[i - 1] + "");
                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Every row is reset to the gray marker and color first, and
                                    // then only the tapped row is highlighted, so one row at a
                                    // time looks selected.
                                    for (int i = 1; i < popup_ll.getChildCount(); i++) {
                                        LinearLayout ll = (LinearLayout) popup_ll.getChildAt(i);
                                        ImageView img1 = (ImageView) ll.getChildAt(0);
                                        img1.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_hui));
                                        TextView tv = (TextView) ll.getChildAt(1);
                                        tv.setTextColor(activity.getResources().getColor(R.color.GRAY_868686));
                                    }
                                    ImageView img2 = (ImageView) ll.getChildAt(0);
                                    img2.setImageDrawable(activity.getResources().getDrawable(R.mipmap.danxuan_lv));
                                    TextView tv1 = (TextView) ll.getChildAt(1);
                                    tv1.setTextColor(activity.getResources().getColor(R.color.gray));
                                    popup_bt.setTag(tv1.getTag() + "&" + (popup_et1.getText().toString().length() != 0 ? popup_et1.getText().toString() : "!") + "&" +
                                            (popup_et2.getText().toString().length() != 0 ? popup_et2.getText().toString() : "!"));
                                    ids[0] = tv1.getTag().toString();
                                }
                            });
                        }
                        popup_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the group id is taken from the tag. Remark and label are
                                // read fresh from the inputs, so the "!" placeholders are never
                                // sent.
                                String[] temp = view.getTag().toString().split("&");
                                String remark = popup_et1.getText().toString();
                                String label = popup_et2.getText().toString();
                                applyFriend(friend.getFrend_id() + "", temp[0] + "", remark, label);
                            }
                        });
                    }
                }
                break;
            case R.id.tv7:
                // A confirmation showing the number. Confirming dials through LoginUtils.callPhone
                // with friend's mobile, and either entry dismisses the popup.
                final PopupHelper popup = new PopupHelper.PopupBuilder().setContext(activity).setContentView(R.layout.popu_tishikuang)
                        .setWidth(-2).setHeight(-2).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popup_center_anim).build()
                        .showAtLocation(R.layout.popu_tishikuang, Gravity.CENTER, 0, 0);
                TextView popu_tv1 = (TextView) popup.getView(R.id.popu_tv1);
                popu_tv1.setText("确定拨打");
                popu_tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginUtils.callPhone(activity, friend.getMobile());
                        popup.dismiss();
                    }
                });
                TextView popu_tv2 = (TextView) popup.getView(R.id.popu_tv2);
                popu_tv2.setText("再等等");
                popu_tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                TextView popu_tv3 = (TextView) popup.getView(R.id.popu_tv3);
                popu_tv3.setText("确认拨打" + friend.getMobile() + "该手机号？");
                break;
        }
    }

    //加载个人资料
    public void loadFriendDetail() {
        // Sends secret plus the user id when logged in, or an empty id otherwise. Success is
        // ignored once the activity is finishing, so no views are touched after close. Otherwise
        // the response becomes friend and is drawn.
        HttpUtils.post(new RequestBuilder(activity).getFriendDetail(secret, LoginUtils.isLogin() ? SpUtils.getString("user_id", "") : ""), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (activity.isFinishing()) return;
                JsonResult jsonResult = (JsonResult) data;
                friend = (QingYouModel.FrendsBean.FrendsBean2) jsonResult.getData();
                showFriend(friend);
            }

            @Override
            public void onError(String failMsg) {
                showError(failMsg);
                Log.i("xxxx", "onError: " + failMsg);
            }

            @Override
            public void onStart() {
                // Any earlier error or no-network state is cleared before the loading view shows.
                // onFinish then switches to content.
                resetState();
                showLoading();
            }

            @Override
            public void onFinish() {
                showContent();
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                // The retry action repeats the same request, so a later retry reloads the profile.
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadFriendDetail();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int failCode) {
                handleErrorCode(failCode, msg);
            }
        });
    }

    //更新好友信息
    public void updateFriendInfo(final String friendId, final String remark, final String label, final String shield, final String hide) {
        // Posts the full five-value record for the contact with the stored user id and token.
        // shield and hide must be numeric text, because Integer.parseInt reads them in every
        // callback.
        HttpUtils.post(new RequestBuilder(activity).updateFriend(SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), friendId, remark, label, shield, hide), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (activity.isFinishing()) return;
                // After a success the sent values become friend's state. editCount is raised so
                // that showFriend stops writing the switches, and resultNums follows shield, e.g.
                // "1" gives 1.
                friend.setFrend_id(Integer.parseInt(friendId));
                friend.setRemark(remark);
                friend.setLabel(label);
                friend.setShield(Integer.parseInt(shield));
                friend.setHide(Integer.parseInt(hide));
                editCount++;
                if (shield.equals("0")) {
                    resultNums = 0;
                } else {
                    resultNums = 1;
                }
                showFriend(friend);
            }

            @Override
            public void onError(String failMsg) {
                showFriend(friend);
                // After a rejected update, friend still holds the old values. Any switch whose
                // requested value differs from the stored one is flipped back: a requested "0"
                // turns it on again, and a requested "1" turns it off.
                if (friend.getShield() != Integer.parseInt(shield)) {
                    if (shield.equals("0")) {
                        swbtn1.setToggleOn(true);
                    } else {
                        swbtn1.setToggleOff(false);
                    }
                }
                if (friend.getHide() != Integer.parseInt(hide)) {
                    if (hide.equals("0")) {
                        swbtn2.setToggleOn(true);
                    } else {
                        swbtn2.setToggleOff(false);
                    }
                }
                ToastUtils.show(activity, failMsg);
                Log.i("xxxx", "onError: " + failMsg);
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
            public void onNoNetwork() {
                // Without a network, the values are applied locally as on success, and the retry
                // action resends the same five values.
                friend.setFrend_id(Integer.parseInt(friendId));
                friend.setRemark(remark);
                friend.setLabel(label);
                friend.setShield(Integer.parseInt(shield));
                friend.setHide(Integer.parseInt(hide));
                editCount++;
                if (shield.equals("0")) {
                    resultNums = 0;
                } else {
                    resultNums = 1;
                }
                showFriend(friend);
                showNoNetwork();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        updateFriendInfo(friendId, remark, label, shield, hide);
                    }
                });
            }

            @Override
            public void onFailure(String msg, int failCode) {
                showFriend(friend);
                if (friend.getShield() != Integer.parseInt(shield)) {
                    if (shield.equals("0")) {
                        swbtn1.setToggleOn(true);
                    } else {
                        swbtn1.setToggleOff(false);
                    }
                }
                if (friend.getHide() != Integer.parseInt(hide)) {
                    if (hide.equals("0")) {
                        swbtn2.setToggleOn(true);
                    } else {
                        swbtn2.setToggleOff(false);
                    }
                }
                handleErrorCode(failCode, msg);
            }
        });
    }

    //删除好友
    public void deleteFriend() {
        HttpUtils.post(new RequestBuilder(activity).deleteFriend(SpUtils.getString("user_id", ""), SpUtils.getString("token", ""), friend.getFrend_id() + ""), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // After a delete, friend is returned under "data" with sex set to -1 and code
                // 10010, and the screen closes.
                deleteFriendPopup.dismiss();
                friend.setSex(-1);
                Intent intent = getIntent();
                intent.putExtra("data", friend);
                setResult(10010, intent);
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onError(String failMsg) {
                ToastUtils.show(activity, failMsg);
                Log.i("xxxx", "onError: " + failMsg);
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
            public void onNoNetwork() {
                showNoNetwork();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        deleteFriend();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int failCode) {
                handleErrorCode(failCode, msg);
            }
        });
    }

    //申请好友
    public void applyFriend(final String frendId, final String groupId, final String remark, final String label) {
        // Sends the contact id, the chosen group id, remark, label and a fixed source text along
        // with the stored token and user id.
        HttpUtils.post(new RequestBuilder(activity).applyFriend(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""),
                frendId, groupId, remark, label, "二维码查找"), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the popup closes and bt switches to the pending text, so a further
                // tap on bt does nothing.
                addFriendPopup.dismiss();
                bt.setText("申请中");
                bt.setTextColor(getResources().getColor(R.color.GRAY_4d4d4d));
            }

            @Override
            public void onError(String failMsg) {
                ToastUtils.show(activity, failMsg);
                Log.i("xxxx", "onError: " + failMsg);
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
            public void onNoNetwork() {
                showNoNetwork();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        applyFriend(frendId, groupId, remark, label);
                    }
                });
            }

            @Override
            public void onFailure(String msg, int failCode) {
                handleErrorCode(failCode, msg);
            }
        });
    }

    //加载好友列表
    public void loadFriendList() {
        // Fetches the full grouped list with the stored token and user id. Success is ignored once
        // the activity is finishing.
        HttpUtils.post(new RequestBuilder(activity).getFriendList(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (activity.isFinishing()) return;
                JsonResult jsonResult = (JsonResult) data;
                QingYouModel group = (QingYouModel) jsonResult.getData();
                // The list is cached under "group_id" so that onCreate can reuse it next time, and
                // each group's id is copied into friendIds by index.
                cache.put("group_id", group);
                for (int i = 0; i < group.getFrends().size(); i++) {
                    friendIds[i] = group.getFrends().get(i).getId();
                }
                if (type == 2) {
                    // Every member of every group is scanned for frend_id equal to friendUserId.
                    // The last match wins, and with no match friend keeps its earlier value.
                    for (int i = 0; i < group.getFrends().size(); i++) {
                        for (int j = 0; j < group.getFrends().get(i).getFrends().size(); j++) {
                            if (friendUserId == group.getFrends().get(i).getFrends().get(j).getFrend_id()) {
                                friend = group.getFrends().get(i).getFrends().get(j);
                            }
                        }
                    }
                } else if (type == 1) {
                    // type 1 picks the contact by the intent positions, which default to 0.
                    friend = group.getFrends().get(groupPosition).getFrends().get(childPosition);
                }
                // Only types 1 and 2 draw from the list; other types draw from loadFriendDetail.
                if (type == 1 || type == 2) {
                    showFriend(friend);
                }
            }

            @Override
            public void onError(String failMsg) {
                showError(failMsg);
                Log.i("xxxx", "onError: " + failMsg);
            }

            @Override
            public void onStart() {
                resetState();
                showLoading();
            }

            @Override
            public void onFinish() {
                showContent();
            }

            @Override
            public void onNoNetwork() {
                showNoNetwork();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadFriendList();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int failCode) {
                handleErrorCode(failCode, msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // A refresh reloads the profile for types other than 1 and 2, and reloads the list for
        // every type.
        if (type != 1 && type != 2) {
            loadFriendDetail();
        }
        loadFriendList();
    }
}
