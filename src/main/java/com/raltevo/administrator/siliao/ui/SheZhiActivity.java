/*
 * Settings screen that shows the app version and cache size. For logged-in users it also shows an
 * on/off switch for the "intimate" setting, an hour range for it, and a logout button. userInfo
 * comes from the JSON cached under "jlcache_userinfo" or, when that is absent, from loadUserInfo.
 * The switch and the range picker both send changes through uploadIntimate, whose callbacks revert
 * the switch on failure or refresh the range label on success. The picker's two wheels keep the
 * chosen hours in shared one-element arrays and mirror them into the confirm view's tag, which the
 * confirm click reads back.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.app.CacheUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.UpdataModel;
import com.raltevo.administrator.siliao.entity.UserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.SwitchButton;
import com.raltevo.administrator.siliao.myview.WheelViewAdapters;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.utils.UpdateUtils;
import com.raltevo.administrator.siliao.view.OnWheelChangedListener;
import com.raltevo.administrator.siliao.view.OnWheelScrollListener;
import com.raltevo.administrator.siliao.view.WheelView;

import java.util.ArrayList;

/**
 * Every clickable row goes through the one onClick, told apart by view id; the network methods
 * report back through HttpCallback.
 */
public class SheZhiActivity extends BaseActivity {

    /**
     * Hint row, hidden while the switch is off and shown when it is toggled on.
     */
    @Bind(R.id.tv_tishi)
    LinearLayout tv_tishi;
    @Bind(R.id.tv)
    TextView tv;
    /**
     * Shows the chosen hour range, e.g. "08:00-22:59"; clicking it opens the range picker.
     */
    @Bind(R.id.tv_blue)
    TextView tv_blue;
    @Bind(R.id.swbtn)
    SwitchButton swbtn;
    @Bind(R.id.wode_qingchuhuancun_txt)
    TextView wode_qingchuhuancun_txt;
    /**
     * Logout button, hidden together with ll when nobody is logged in.
     */
    @Bind(R.id.btn_next)
    LinearLayout btn_next;
    @Bind(R.id.ll)
    LinearLayout ll;

    /**
     * Range popup from the most recent tv_blue click; it is null until then, and uploadIntimate
     * dismisses it after a range is saved.
     */
    PopupHelper popup;
    /**
     * Null until filled from the cache or the server; the range picker does nothing while it is
     * null.
     */
    UserInfoModel userInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_shezhi);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are null until bind runs, so every view access below must come after
        // it.
        ButterKnife.bind(this);
        setTitleText("设置");
        tv_blue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initTitleBar(0);

        // Logged-in users get their settings from the cached JSON when present. Otherwise a server
        // request fills the same views when it answers.
        if (LoginUtils.isLogin()) {
            if (cache.get("jlcache_userinfo")!= null) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);

                if (userInfo.getIntimate() == 0) {
                    swbtn.setToggleOn(true);
                    swbtn.setToggleOff(false);
                    tv_tishi.setVisibility(View.GONE);
                } else {
                    swbtn.setToggleOff(false);
                    swbtn.setToggleOn(true);
                }

                // Hours are padded to two digits and the end hour is shown through minute 59, so
                // start 8 and end 22 give "08:00-22:59". A start of 10 or more with an end below
                // 10 matches no branch and leaves the text unchanged.
                if (userInfo.getIntimate_start() < 10 && userInfo.getIntimate_end() < 10) {
                    tv_blue.setText("0" + userInfo.getIntimate_start() + ":00-0" + userInfo.getIntimate_end() + ":59");
                } else if (userInfo.getIntimate_start() < 10 && userInfo.getIntimate_end() >= 10) {
                    tv_blue.setText("0" + userInfo.getIntimate_start() + ":00-" + userInfo.getIntimate_end() + ":59");
                } else if (userInfo.getIntimate_start() >= 10 && userInfo.getIntimate_end() >= 10) {
                    tv_blue.setText(userInfo.getIntimate_start() + ":00-" + userInfo.getIntimate_end() + ":59");
                }

            } else {
                loadUserInfo();
            }
        }

        // Registered after the initial state is applied. Each toggle shows or hides the hint row
        // at once and sends "1" or "0" under the key "intimate".
        swbtn.setOnToggleChanged(new SwitchButton.ToggleListener() {
            @Override
            public void onToggled(boolean on) {
                if (on) {
                    tv_tishi.setVisibility(View.VISIBLE);
                    uploadIntimate(true, "intimate", "1");
                } else {
                    tv_tishi.setVisibility(View.GONE);
                    uploadIntimate(false, "intimate", "0");
                }
            }
        });

        // A failure reading the cache size is only printed, leaving the label with its layout
        // text.
        try {
            wode_qingchuhuancun_txt.setText(CacheUtils.getCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guests see neither ll nor the logout button.
        if (!LoginUtils.isLogin()) {
            ll.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
        }

        tv.setText("当前版本：V" + LoginUtils.getVersionName(activity));
    }

    @OnClick({R.id.wode_shanggehaoping_rl, R.id.tv_blue, R.id.wode_qingchuhuancun_rl, R.id.wode_guanyuwomen_rl, R.id.wode_yonghuxieyi_rl, R.id.rl, R.id.btn_next})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.wode_shanggehaoping_rl:
                // Opens this package's page in an app-store app, with FLAG_ACTIVITY_NEW_TASK
                // starting it in its own task. A device with no app for market: links gets a toast
                // instead of a crash.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(activity,"无法启动应用市场 !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_blue:
                // The picker needs the current range, so it stays closed until userInfo is loaded.
                if (userInfo == null) {
                    break;
                }
                popup = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setContentView(R.layout.popu_shezhi)
                        .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                        .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_buttom_anim)
                        .build()
                        .showAtLocation(R.layout.popu_shezhi, Gravity.BOTTOM, 0,0);
                // popu_tv1 only closes the popup without saving.
                popup.getView(R.id.popu_tv1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                // item is the start hour and size is the end hour's index in list2, since list2
                // begins at the start hour. For example, start 8 and end 22 give list2 "08".."23"
                // and size 14, which is "22".
                int item = userInfo.getIntimate_start();
                int size = userInfo.getIntimate_end() - userInfo.getIntimate_start();
                final TextView tv1 = (TextView) popup.getView(R.id.popu_tv2);
                final WheelView wv1 = (WheelView) popup.getView(R.id.wheelview1);
                final WheelView wv2 = (WheelView) popup.getView(R.id.wheelview2);
                final ArrayList<String> list1 = new ArrayList<>();
                final ArrayList<String> list2;
                // list1 holds "00" to "23", so each hour equals its own index in the first wheel.
                for (int j=0;j<24;j++) {
                    if (j < 10) {
                        list1.add("0" + j);
                    } else {
                        list1.add(j + "");
                    }
                }
                // One-element arrays let the anonymous listeners below change the chosen hours,
                // which plain captured locals could not.
                final int[] start = {item};
                final int[] end = {item + size};
                // the confirm button's tag carries "start@!@end"
                tv1.setTag(start[0] + "@!@" +  end[0]);

                list2 = new ArrayList<>();
                // The end wheel offers only hours from the start hour to 23, so the end cannot
                // precede the start.
                for (int j=0;j<24;j++) {
                    if (item <= j) {
                        if (j < 10) {
                            list2.add("0" + j);
                        } else {
                            list2.add(j + "");
                        }
                    }
                }
                // Wrapped in arrays so the first wheel's listener can swap in a new end-wheel
                // adapter and the second wheel's listeners read whichever adapter is current.
                final WheelViewAdapters.WheelAdapter[] adapter0 = {new WheelViewAdapters.WheelAdapter(activity, list1, item, 24, 14)};
                final WheelViewAdapters.WheelAdapter[] adapter2 = {new WheelViewAdapters.WheelAdapter(activity, list2, size, 24, 14)};

                //第一个滚轮设置
                wv1.setVisibleItems(5);
                wv1.setViewAdapter(adapter0[0]);
                wv1.setCurrentItem(item);
                wv1.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // A new start hour rebuilds the end list from that hour, gives wv2 a fresh
                        // adapter over it and resets it to index 0, so the end snaps to the start.
                        // Choosing "15" leaves list2 as "15".."23" and the tag as "15@!@15".
                        String currentText = (String) adapter0[0].getItemText(wheel.getCurrentItem());
                        highlightWheelItem( currentText, adapter0[0]);

                        start[0] = Integer.parseInt(currentText);

                        list2.clear();
                        for (int j=0;j<24;j++) {
                            if (Integer.parseInt(currentText) <= j) {
                                if (j < 10) {
                                    list2.add("0" + j);
                                } else {
                                    list2.add(j + "");
                                }
                            }
                        }
                        adapter2[0] = new WheelViewAdapters.WheelAdapter(activity, list2, 0, 24, 14);
                        wv2.setVisibleItems(5);
                        wv2.setViewAdapter(adapter2[0]);
                        wv2.setCurrentItem(0);

                        end[0] = Integer.parseInt(list2.get(0));

                        tv1.setTag(start[0] + "@!@" +  end[0]);
                    }
                });

                wv1.addScrollingListener(new OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(WheelView wv1) {

                    }
                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        // When scrolling settles on the first wheel, only the start is updated and
                        // the current end is kept; rebuilding the end list is left to onChanged.
                        String str0 = (String) adapter0[0].getItemText(wheel.getCurrentItem());
                        highlightWheelItem(str0, adapter0[0]);

                        start[0] = Integer.parseInt(str0);
                        tv1.setTag(start[0] + "@!@" +  end[0]);
                    }
                });

                //第二个滚轮设置
                wv2.setVisibleItems(5);
                wv2.setViewAdapter(adapter2[0]);
                // Starts the end wheel on the stored end hour, using the offset computed above.
                wv2.setCurrentItem(size);
                wv2.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        String currentText = (String) adapter2[0].getItemText(wheel.getCurrentItem());
                        highlightWheelItem(currentText, adapter2[0]);

                        // Both end-wheel listeners replace only the end hour and leave the start
                        // as it is.
                        end[0] = Integer.parseInt(currentText);
                        tv1.setTag(start[0] + "@!@" +  end[0]);
                    }
                });
                wv2.addScrollingListener(new OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(WheelView wheel) {

                    }
                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        String currentText = (String) adapter2[0].getItemText(wheel.getCurrentItem());
                        highlightWheelItem(currentText, adapter2[0]);

                        end[0] = Integer.parseInt(currentText);
                        tv1.setTag(start[0] + "@!@" +  end[0]);
                    }
                });

                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds unpadded hours such as "8@!@22", so cc[0] is the start and
                        // cc[1] the end. Because the key is not "intimate", uploadIntimate sends
                        // them as a range.
                        String[] cc = v.getTag().toString().split("@!@");

                        uploadIntimate(true,cc[0],cc[1]);
                    }
                });
                break;
            case R.id.wode_qingchuhuancun_rl:
                // Clearing counts as successful only if the size read back afterwards is exactly
                // "0KB"; any other text reports failure.
                CacheUtils.clearCache(activity);
                try {
                    wode_qingchuhuancun_txt.setText(CacheUtils.getCacheSize(activity));
                    if (CacheUtils.getCacheSize(activity).equals("0KB")) {
                        ToastUtils.show(activity, "清除缓存成功");
                    } else {
                        ToastUtils.show(activity, "清除缓存失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wode_guanyuwomen_rl:
                // Both text pages open WebActivity, which is told which page to show by the "name"
                // extra.
                bundle = new Bundle();
                bundle.putString("name", "关于我们");
                openActivity(activity, WebActivity.class, bundle);
                break;
            case R.id.wode_yonghuxieyi_rl:
                bundle = new Bundle();
                bundle.putString("name", "用户协议");
                openActivity(activity, WebActivity.class, bundle);
                break;
            case R.id.rl:
                checkUpdate();
                break;
            case R.id.btn_next: {
                // Confirming logout only stores is_login as false and closes every activity
                // through AppManager; the second button just dismisses.
                final PopupHelper dialog = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setContentView(R.layout.popu_tishikuang)
                        .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_center_anim)
                        .build()
                        .showAtLocation(R.layout.popu_tishikuang, Gravity.CENTER, 0,0);
                final TextView tv1 = (TextView) dialog.getView(R.id.popu_tv1);
                tv1.setText("确定退出");
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpUtils.put("is_login", false);
                        dialog.dismiss();
                        AppManager.getInstance().finishAllActivity();
                    }
                });
                TextView tv2 = (TextView) dialog.getView(R.id.popu_tv2);
                tv2.setText("算了吧");
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tv3 = (TextView) dialog.getView(R.id.popu_tv3);
                tv3.setText("是否退出登录？");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets size 24 on each item view whose text equals item and size 14 on all others. It works on
     * whatever views the adapter's getItemViews returns at that moment.
     */
    public void highlightWheelItem(String item, WheelViewAdapters.WheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (item.equals(currentText)) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    /**
     * Posts an update request with the code "A_U", and the loading indicator spans onStart to
     * onFinish. The returned UpdataModel goes to UpdateUtils only while the activity is not
     * finishing, and onRetry does nothing here.
     */
    protected void checkUpdate() {
        HttpUtils.post(new RequestBuilder(activity).appUpdate("A_U"), new HttpCallback() {

            @Override
            public void onSuccess(Object result) {
                if (!activity.isFinishing()) {
                    UpdataModel data = (UpdataModel) ((JsonResult) result).getData();
                    UpdateUtils.handleUpdate(activity, data);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: " + message);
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
            public void onRetry() {

            }

            @Override
            public void onStatusError(String action, int msg_status) {
                handleErrorCode(msg_status, action);
            }

        });
    }

    /**
     * key selects the payload: "intimate" sends {"intimate":value}, and any other key is read as
     * the start hour with value as the end. For example, "8" and "22" send
     * {"intimate_start":"8","intimate_end":"22"}. Token and user id come from SpUtils, defaulting
     * to empty strings.
     */
    public void uploadIntimate(final boolean on, final String key , final String value){
        HttpUtils.post(new RequestBuilder(activity).editUserInfo(SpUtils.get("token", ""), SpUtils.get("user_id", ""), key.equals("intimate")?"{\""+key+"\":\""+value+"\"}":"{\"intimate_start\":\""+key+"\",\"intimate_end\":\""+value+"\"}"), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Switch changes need nothing here because the switch already moved. A saved range
                // closes the popup, copies the hours into userInfo and redraws the label with the
                // same padding rules as onCreate.
                if (!key.equals("intimate")) {
                    popup.dismiss();
                    // parseInt succeeds here because key and value came from the wheel tag's
                    // integers.
                    userInfo.setIntimate_start(Integer.parseInt(key));
                    userInfo.setIntimate_end(Integer.parseInt(value));

                    if (userInfo.getIntimate_start() < 10 && userInfo.getIntimate_end() < 10) {
                        tv_blue.setText("0" + userInfo.getIntimate_start() + ":00-0" + userInfo.getIntimate_end() + ":59");
                    } else if (userInfo.getIntimate_start() < 10 && userInfo.getIntimate_end() >= 10) {
                        tv_blue.setText("0" + userInfo.getIntimate_start() + ":00-" + userInfo.getIntimate_end() + ":59");
                    } else if (userInfo.getIntimate_start() >= 10 && userInfo.getIntimate_end() >= 10) {
                        tv_blue.setText(userInfo.getIntimate_start() + ":00-" + userInfo.getIntimate_end() + ":59");
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A failed switch upload moves the switch back: a failed turn-on calls
                // setToggleOff, and a failed turn-off calls setToggleOn.
                if (key.equals("intimate")) {
                    if (on) {
                        swbtn.setToggleOff(false);
                    } else {
                        swbtn.setToggleOn(true);
                    }
                }
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: " +message );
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
            public void onRetry() {
                // Shows the retry view, whose retry repeats this upload with the same on, key and
                // value.
                showRetryView();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        uploadIntimate(on, key, value);
                    }
                });
            }

            @Override
            public void onStatusError(String action, int msg_status) {
                // Status errors revert the switch the same way as onError, then pass to the shared
                // error handling.
                if (key.equals("intimate")) {
                    if (on) {
                        swbtn.setToggleOff(false);
                    } else {
                        swbtn.setToggleOn(true);
                    }
                }
                handleErrorCode(msg_status, action);
            }
        });
    }

    /**
     * Fetches the user's info, keeps it in userInfo, and stores its toString under
     * "jlcache_userinfo" for the next onCreate to parse. It then applies the switch, hint row and
     * range label. No loading indicator is shown for this request.
     */
    public void loadUserInfo(){
        HttpUtils.post(new RequestBuilder(activity).userInfo(SpUtils.get("token", ""), SpUtils.get("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!activity.isFinishing()) {
                    userInfo = (UserInfoModel) ((JsonResult) result).getData();
                    cache.put("jlcache_userinfo", userInfo.toString());

                    if (userInfo.getIntimate() == 0) {
                        swbtn.setToggleOff(false);
                        tv_tishi.setVisibility(View.GONE);
                    } else {
                        swbtn.setToggleOn(true);
                    }

                    if (userInfo.getIntimate_start() < 10 && userInfo.getIntimate_end() < 10) {
                        tv_blue.setText("0" + userInfo.getIntimate_start() + ":00-0" + userInfo.getIntimate_end() + ":59");
                    } else if (userInfo.getIntimate_start() < 10 && userInfo.getIntimate_end() >= 10) {
                        tv_blue.setText("0" + userInfo.getIntimate_start() + ":00-" + userInfo.getIntimate_end() + ":59");
                    } else if (userInfo.getIntimate_start() >= 10 && userInfo.getIntimate_end() >= 10) {
                        tv_blue.setText(userInfo.getIntimate_start() + ":00-" + userInfo.getIntimate_end() + ":59");
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: "+message );
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onRetry() {
                showRetryView();
                setRetryCallback(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadUserInfo();
                    }
                });
            }

            @Override
            public void onStatusError(String action, int msg_status) {
                // On a status error the cached copy, if any, becomes userInfo so the range picker
                // can still open, but the views are not refreshed from it.
                if (cache.get("jlcache_userinfo") != null) {
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
                }
                handleErrorCode(msg_status, action);
            }
        });
    }
}
