/*
 * Runs the start screen of a constitution test: it loads the user profile from the cache or the
 * server, then starts JiuXingTiZhiCeShiActivity2 with a Bundle holding sex, name, lable and
 * ismine. There are two ways in. btn1 tests the user: checkNameAndStart asks for a name and sex if
 * the profile has no real name, and saveSexAndName sends them to the server before launching. The
 * bar's right icon tests another person through a bottom popup. The popups, userInfo and the
 * isMale flag are fields shared by the click handlers, and the cache key "jlcache_userinfo" links
 * fetchUserInfo to its readers.
 */
package com.raltevo.administrator.siliao.ui;

import android.app.ActionBar;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.UserInfoModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import org.json.JSONObject;

public class CeShiShoYeActivity extends BaseActivity {


    @Bind(R.id.tv)
    TextView tv;
    /**
     * This popup is rebuilt on every checkNameAndStart call that finds no real name, and
     * saveSexAndName dismisses it on success.
     */
    PopupHelper namePopup;
    /**
     * Filled from the cached JSON or by fetchUserInfo. It stays null if nothing is cached and the
     * fetch has not succeeded, and checkNameAndStart checks for that case.
     */
    UserInfoModel userInfo;
    /**
     * The toast, edit and intro popups are each built once and kept, so later opens reuse the same
     * views.
     */
    PopupHelper toastPopup;
    PopupHelper editPopup;
    PopupHelper introPopup;
    /**
     * Set by the two sex rows in the edit popup. It is a field, so a choice made in one opening of
     * the popup carries into the next.
     */
    boolean isMale = true;
    boolean hasRealName = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_ceshishoye);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must happen before tv is used below, otherwise tv is still null when its
        // paint is changed.
        ButterKnife.bind(this);
        setBarTitle("九型体质");
        setBarRightIcon(R.mipmap.icon_qinyouceshi);
        setBarRightVisible(View.VISIBLE);
        // A cached profile is used as is, and the network is only asked when nothing is cached.
        if (cache.get("jlcache_userinfo") != null) {
            userInfo = new Gson().fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
        } else {
            fetchUserInfo();
        }
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The right bar icon starts a test for someone other than the user, through a bottom popup
        // for name, relation and sex.
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds and shows the popup. Later taps only show it again.
                if (editPopup == null)
                    editPopup = new PopupHelper.PopupBuilder()
                            .setContext(context)
                            .setLayout(R.layout.popu_editceshi)
                            .setWidth(ActionBar.LayoutParams.MATCH_PARENT)
                            .setHeight(ActionBar.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setAnimationStyle(R.style.popup_buttom_anim)
                            .build()
                            .show(R.layout.popu_editceshi, Gravity.BOTTOM, 0, 0);
                else
                    editPopup.show(R.layout.popu_editceshi, Gravity.BOTTOM, 0, 0);
                // The views are looked up again after each show, and new listeners replace the old
                // ones on every opening.
                EditText et1 = (EditText) editPopup.findView(R.id.et1);
                EditText et2 = (EditText) editPopup.findView(R.id.et2);
                TextView btn = (TextView) editPopup.findView(R.id.btn);
                LinearLayout llFirst = (LinearLayout) editPopup.findView(R.id.ll1);
                LinearLayout llSecond = (LinearLayout) editPopup.findView(R.id.ll2);
                // The first child of each row is its radio icon. Tapping a row marks its own icon
                // as selected, greys out the other one and records the sex.
                llFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView img1 = (ImageView) llFirst.getChildAt(0);
                        img1.setImageDrawable(context.getResources().getDrawable(R.mipmap.round_lv_select));
                        ImageView img2 = (ImageView) llSecond.getChildAt(0);
                        img2.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_hui));
                        isMale = true;
                    }
                });
                llSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView img1 = (ImageView) llSecond.getChildAt(0);
                        img1.setImageDrawable(context.getResources().getDrawable(R.mipmap.round_lv_select));
                        ImageView img2 = (ImageView) llFirst.getChildAt(0);
                        img2.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_hui));
                        isMale = false;
                    }
                });
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Male gives sex "1" and female "2". An empty name becomes "匿名" and an
                        // empty relation becomes "未知关系". For example, with female chosen, et1
                        // empty and et2 "x", the bundle holds sex "2", name "匿名" and lable "x".
                        Bundle bundle = new Bundle();
                        bundle.putString("sex",isMale ? "1":"2");
                        bundle.putString("name",et1.getText().toString().length() > 0? et1.getText().toString():"匿名");
                        bundle.putString("lable",et2.getText().toString().length() > 0? et2.getText().toString():"未知关系");
                        bundle.putString("ismine","1");  //  被测人是否是本人  0-->是本人    1-->不是本人
                        launch(context, JiuXingTiZhiCeShiActivity2.class,bundle);
                    }
                });
            }
        });

        /*** 第一次测试加一个新手引导 */
        if (!SpUtils.get("ziceyindaoye", false)) {
            // The guide stays pending until the user taps its image. Only that tap writes the
            // "ziceyindaoye" flag, so closing the guide any other way shows it again the next time
            // the screen opens.
            introPopup = new PopupHelper.PopupBuilder().setContext(context)
                    .setLayout(R.layout.popu_ceshi_yindao)
                    .setWidth(ActionBar.LayoutParams.MATCH_PARENT)
                    .setHeight(ActionBar.LayoutParams.MATCH_PARENT)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .build();
            // Showing is posted to run 100 ms later rather than during onCreate, once the activity
            // window is attached and a popup can be anchored to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    introPopup.show(R.layout.popu_ceshi_yindao, Gravity.BOTTOM, 0, 0, 0.4f);
                }
            }, 100);
            // The listener can be set before the delayed show because findView works on the popup
            // once it is built.
            introPopup.findView(R.id.img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.put("ziceyindaoye", true);
                    introPopup.dismiss();
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv, R.id.btn1})
    public void onClick(View view) {
        // tv opens an informational bottom popup, and btn1 starts the test for the user.
        switch (view.getId()) {
            case R.id.tv:
                // The popup is created on the first tap and reused after that.
                if (toastPopup == null) {
                    toastPopup = new PopupHelper.PopupBuilder().
                            setContext(context)
                            .setLayout(R.layout.popu_ceshishoye_toast)
                            .setWidth(ActionBar.LayoutParams.MATCH_PARENT)
                            .setHeight(ActionBar.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setAnimationStyle(R.style.popup_buttom_anim)
                            .build()
                            .show(R.layout.popu_ceshishoye_toast, Gravity.BOTTOM, 0, 0);
                } else
                    toastPopup.show(R.layout.popu_ceshishoye_toast, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn1:
                checkNameAndStart();
                break;

        }
    }


    /*** 检查姓名，根据有无姓名判断是否需要弹框！ */
    public void checkNameAndStart() {
        // The cache is read again here, so a profile saved by fetchUserInfo after onCreate is
        // seen.
        if (cache.get("jlcache_userinfo") != null) {
            userInfo = new Gson().fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
        }
        // A real name counts only when it is not null and not empty. A null userInfo also means no
        // name.
        if (userInfo != null && userInfo.getRealname() != null && userInfo.getRealname().length() > 0){
            hasRealName = true;
        }else {
            hasRealName = false;
        }

        if (!hasRealName) {                                //没有姓名，需要输入姓名和性别
            namePopup = new PopupHelper.PopupBuilder()
                    .setContext(context)
                    .setLayout(R.layout.popu_ceshishoye2)
                    .setWidth(ActionBar.LayoutParams.WRAP_CONTENT)
                    .setHeight(ActionBar.LayoutParams.WRAP_CONTENT)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setAnimationStyle(R.style.popup_center_anim)
                    .build()
                    .show(R.layout.popu_ceshishoye2, Gravity.CENTER, 0, 0);

            final EditText popu_et = (EditText) namePopup.findView(R.id.popu_et);
            final LinearLayout ll2 = (LinearLayout) namePopup.findView(R.id.ll2);
            // popu_bt1 only closes the prompt without saving anything.
            View popu_bt1 = namePopup.findView(R.id.popu_bt1);
            popu_bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    namePopup.dismiss();
                }
            });
            final Button popu_bt2 = (Button) namePopup.findView(R.id.popu_bt2);
            // A one-element array lets the row listeners change the value from inside anonymous
            // classes. It starts at 1, so sex 1 is sent if the user never taps a row.
            final int[] position_linearlayout = {1};
            // The loop starts at index 1, so child 0 of ll2 gets no listener and cannot be
            // selected.
            for (int i = 1; i < ll2.getChildCount(); i++) {
                final int position = i;
                ll2.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row icon is reset to grey before the tapped row is marked, so
                        // exactly one row shows as selected.
                        for (int j = 1; j < ll2.getChildCount(); j++) {
                            ImageView v1 = (ImageView) (((LinearLayout)ll2.getChildAt(j)).getChildAt(0));
                            v1.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_hui));
                        }
                        ImageView v2 = (ImageView) (((LinearLayout)ll2.getChildAt(position)).getChildAt(0));
                        v2.setImageDrawable(context.getResources().getDrawable(R.mipmap.round_lv_select));
                        // The index of the tapped child becomes the sex sent to the server.
                        // Tapping child 2 sends sex 2.
                        position_linearlayout[0] = position;
                        popu_bt2.setTag(popu_et.getText().toString() + "@@!" + position);
                    }
                });
            }
            popu_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The submit listener is attached only while the field has text. Clearing the
                    // field removes it, so tapping popu_bt2 then does nothing.
                    if (popu_et.getText().length() > 0) {
                        popu_bt2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A name is accepted if it is at least two characters long and
                                // contains none of *, &, % or $. For example, "a" and "ab%" both
                                // show the hint toast, while "ab" is saved.
                                if (popu_et.getText().toString().length() >= 2
                                        && popu_et.getText().toString().toString().indexOf("*") < 0
                                        && popu_et.getText().toString().toString().indexOf("&") < 0
                                        && popu_et.getText().toString().toString().indexOf("%") < 0
                                        && popu_et.getText().toString().toString().indexOf("$") < 0)
                                    saveSexAndName(position_linearlayout[0], popu_et.getText().toString());
                                else
                                    ToastUtils.show(context, "请输入正确的姓名。\n提示：姓名长度为2-10个字符，禁止输入\" *\" 、\" &\" 、\" %\" 、\" $\"等特殊字符");
                            }
                        });
                    } else
                        popu_bt2.setOnClickListener(null);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } else {                                             //有姓名，不需要输入
            // With a real name on file, no prompt is shown. The test starts with the stored sex
            // and name, lable "本人" and ismine "0".
            Bundle bundle = new Bundle();
            bundle.putString("sex",""+userInfo.getSex());
            bundle.putString("name",""+userInfo.getRealname());
            bundle.putString("lable","本人");
            bundle.putString("ismine","0");
            launch(context, JiuXingTiZhiCeShiActivity2.class, bundle);
        }
    }


    /****
     * 接口调用
     */

    // 获取用户信息
    public void fetchUserInfo() {
        // The request carries the token and user id stored in SpUtils, and each becomes "" when it
        // is missing.
        HttpUtils.post(new RequestBuilder(context)
                        .withAuth(SpUtils.get("token", ""), SpUtils.get("user_id", ""))
                , new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The result is ignored if the activity is already finishing, so no fields
                        // or stores are written for a closed screen.
                        if (!context.isFinishing()) {
                            JsonResult result = (JsonResult) data;
                            userInfo = (UserInfoModel) result.getData();
                            // This writes the cache key that onCreate and checkNameAndStart read.
                            // It also stores the nickname and sex separately in SpUtils.
                            cache.put("jlcache_userinfo", userInfo.toString());
                            SpUtils.put("user_name", "" + userInfo.getNickname());
                            SpUtils.put("user_sex", userInfo.getSex());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.i("xxxx", "onError: " + error);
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
                    public void onNoNetwork() {
                        // With no network, the loading view is removed and a retry view is offered
                        // that runs the same fetch again.
                        dismissLoading();
                        showRetry(new RetryCallback() {
                            @Override
                            public void onRetry() {
                                fetchUserInfo();
                            }
                        });
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        // On a server error the last cached profile, if there is one, is loaded
                        // back into userInfo before the error is shown.
                        if (cache.get("jlcache_userinfo") != null) {
                            Gson gson = new Gson();
                            userInfo = gson.fromJson(cache.get("jlcache_userinfo"), UserInfoModel.class);
                        }
                        showError(errorCode, msg);
                    }
                });
    }

    /***
     *
      修改姓名和性别
     */
    public void saveSexAndName(final int sex,final String name) {
        // The body is built by hand. JSONObject.quote escapes the name and adds its quotes, and
        // sex goes in as a string. For example, sex 1 and the name ab give
        // {"sex":"1","realname":"ab"}.
        HttpUtils.post(new RequestBuilder(context)
                        .withAuthJson(SpUtils.get("token", ""), SpUtils.get("user_id", "")
                                , "{\"sex\":\"" + sex + "\",\"realname\":" + JSONObject.quote(name) + "}"
                        )
                , new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the prompt closes and a profile refresh starts. The launch
                        // does not wait for that refresh and uses the sex and name just sent.
                        namePopup.dismiss();
                        fetchUserInfo();
                        Bundle bundle = new Bundle();
                        bundle.putString("sex",""+sex);
                        bundle.putString("name",""+name);
                        bundle.putString("lable","本人");
                        bundle.putString("ismine","0");
                        launch(context, JiuXingTiZhiCeShiActivity2.class, bundle);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(context, error);
                        Log.i("xxxx", "onError: " + error);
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
                    public void onNoNetwork() {
                        dismissLoading();
                        showRetry(new RetryCallback() {
                            @Override
                            public void onRetry() {
                                // Retry sends the same sex and name again.
                                saveSexAndName(sex,name);
                            }
                        });
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        // Server errors are only shown, and the prompt stays open so the user can
                        // try again.
                        showError(errorCode, msg);
                    }
                });
    }


}
