/*
 * Settings screen that shows and edits one server-side profile flag through a switch, reports and
 * clears the cache size, and offers logout, a store rating link, two web pages and a version
 * check. onCreate binds the views, then sets the switch from the profile cached under
 * "jlcache_userinfo", or fetches it with loadUserInfo when there is no cache, which also refreshes
 * that cache. Toggling the switch posts the new value through updateIntimate and reverts the
 * switch if the server rejects it. A 2001 reply to either request refreshes the token and repeats
 * the same call through refreshListener. checkUpdate compares the server's version code with the
 * installed one, then either opens an already downloaded APK or hands the download to
 * UpdateService.
 */
package com.raltevo.administrator.siliao.si_other.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.service.UpdateService;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.app.CacheUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_home.model.UpdataModel;
import com.raltevo.administrator.siliao.si_me.model.UserInfoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.StoragePaths;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.myview.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WoDe_SheZhiActivity extends BaseActivity {

    @Bind(R.id.swbtn)
    SwitchButton swbtn;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.title_title_txt)
    TextView     titleTitleTxt;
    @Bind(R.id.wode_qingchuhuancun_txt)
    TextView     wode_qingchuhuancun_txt;
    @Bind(R.id.btn_next)
    LinearLayout btn_next;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Visible only while the switch is on, and also used as the anchor view for the update popups.
     */
    @Bind(R.id.tv_tishi)
    LinearLayout tv_tishi;
    @Bind(R.id.tv_blue)
    TextView     tv_blue;
    @Bind(R.id.tv)
    TextView     tv;

    @Override
    public void bindViews() {
        // Every id the view binder requires must exist in this layout, or binding throws.
        setContentView(R.layout.activity_wode_shezhi);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any field access below, because the fields stay null until it
        // runs.
        ButterKnife.bind(this);
        titleTitleTxt.setText("设置");
        tv_blue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setStatusBarStyle(0);

        // A cached profile avoids a request. intimate 0 means the switch is off and the hint row
        // is hidden; any other value means on. Without a cache, the switch keeps its layout
        // default until loadUserInfo's reply arrives.
        if (appHelper.get("jlcache_userinfo") != null) {
            userInfo = JsonUtils.parseObject(appHelper.get("jlcache_userinfo"),
                    UserInfoModel.class);
            if (userInfo.getIntimate() == 0) {
                swbtn.setToggleOff(false);
                tv_tishi.setVisibility(View.GONE);
            } else {
                swbtn.setToggleOn(true);
            }
        } else {
            loadUserInfo();
        }

        // Each toggle shows or hides the hint row at once and sends 1 for on, 0 for off. The
        // switch shows the new state before the server answers, and updateIntimate puts it back if
        // the change is rejected.
        swbtn.setOnToggleChanged(new SwitchButton.ToggleListener() {
            @Override
            public void onToggled(boolean on) {
                if (on) {
                    tv_tishi.setVisibility(View.VISIBLE);
                    updateIntimate(true, 1);
                } else {
                    tv_tishi.setVisibility(View.GONE);
                    updateIntimate(false, 0);
                }
            }
        });

        try {
            // Any exception while reading the cache size is caught, which leaves the label's text
            // unchanged.
            wode_qingchuhuancun_txt.setText(CacheUtils.getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A logged-out user sees neither the logout button nor the ll section, while the rest of
        // the screen stays usable.
        if (!LoginUtils.isLoggedIn()) {
            ll.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
        }
        tv.setText("当前版本：V" + LoginUtils.getVersionName(activity));
    }

    @Override
    @OnClick({ R.id.ll_back, R.id.wode_shanggehaoping_rl,
               R.id.wode_qingchuhuancun_rl, R.id.wode_guanyuwomen_rl, R.id.wode_yonghuxieyi_rl,
               R.id.btn_next, R.id.rl })
    public void onClick(View view) {
        // One handler serves every clickable view the binder wires up, and tells them apart by
        // view id.
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.btn_next:
                // logoutPopup keeps the returned popup so both button listeners, which are created
                // before it exists, can dismiss it. The first button only closes the popup.
                logoutPopup = PopupHelper.showTipPopup("算了吧", "确定退出",
                        "此操作不可恢复，你将退出本账号，确认退出？", activity, titleTitleTxt, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logoutPopup.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Logging out clears the is_login preference, calls initJPush,
                                // closes the popup and finishes this screen. The token and user_id
                                // preferences are not changed here.
                                PreferenceUtils.putBoolean("is_login", false);
                                initJPush(activity);
                                logoutPopup.dismiss();
                                ActivityStack.getInstance().finishLastActivity();
                            }
                        });
                break;
            case R.id.wode_shanggehaoping_rl:
                // The market: scheme opens this package's store page. When no installed app
                // handles it, startActivity throws ActivityNotFoundException, which is turned into
                // a toast.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "无法启动应用市场 !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wode_qingchuhuancun_rl:
                // Success is judged only by the recomputed size string being exactly "0KB". Any
                // other text, even a small nonzero size, shows the failure dialog.
                CacheUtils.clearCache(activity);
                try {
                    wode_qingchuhuancun_txt.setText(CacheUtils.getTotalCacheSize(activity));
                    if (CacheUtils.getTotalCacheSize(activity).equals("0KB")) {
                        showDialogWithResult(true, "清除缓存成功", 1000);
                    } else {
                        showDialogWithResult(false, "清除缓存失败", 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wode_guanyuwomen_rl:
                // WebActivity receives the page name and the title for its back button in the
                // bundle.
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", "关于我们");
                bundle2.putString("backtitle", "设置");
                startActivityWithBundle(activity, WebActivity.class, bundle2);
                break;
            case R.id.wode_yonghuxieyi_rl:
                Bundle bundle3 = new Bundle();
                bundle3.putString("name", "用户协议");
                bundle3.putString("backtitle", "设置");
                startActivityWithBundle(activity, WebActivity.class, bundle3);
                break;
            case R.id.rl:
                checkUpdate();
                break;
        }
    }

    PopupWindow logoutPopup;
    UserInfoModel userInfo;

    /**
     * Shows a loading dialog that both callbacks dismiss. Only errCode 0 is acted on; any other
     * code ends with no message.
     */
    protected void checkUpdate() {
        showLoadingDialog("");
        RequestParams params = HttpHelper.createParams();

        params.addBodyParameter("grantType", "A_U");
        HttpHelper.post("http://www.service.example/api/home/version", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                dismissDialog();
                String json = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(json);
                LogUtils.error("123", json);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        final UpdataModel updata = JsonUtils.parseObject(jsonResult.getData(),
                                UpdataModel.class);
                        // An update is offered only when the parsed server version code is greater
                        // than the installed one. For 12 against 11 the popup opens; for 11
                        // against 11 the toast reports the app is current. A code that is not an
                        // integer string makes Integer.valueOf throw.
                        if (updata != null && Integer.valueOf(updata.getVersionCode())
                                > LoginUtils.getVersionCode(activity)) {
                            // The popup receives three strings in this order: version name, size
                            // and change notes.
                            List<String> strings = new ArrayList<String>();
                            strings.add("" + updata.getVersionName());
                            // The size is divided by 1024 and kept to one decimal, truncated by
                            // integer division. 1536 gives 15360/1024 = 15, shown as 1.5; 1500
                            // gives 14, shown as 1.4.
                            strings.add("" + Integer
                                    .valueOf(updata.getSize() * 10 / 1024) / 10.0);
                            strings.add("" + updata.getContent());

                            // forced_update equal to 1 selects showOptionalUpdatePopup and any
                            // other value selects showUpdatePopup. Both button handlers run the
                            // same install-or-download step.
                            if (updata.getForced_update() == 1) {
                                updatePopup = PopupHelper.showOptionalUpdatePopup(strings, activity, tv_tishi, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Install the already downloaded APK, otherwise download it first
                                        if (me.iwf.photopicker.utils.FileUtils
                                                .fileIsExists(StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updata
                                                        .getVersionName() + ".apk")) {
                                            // Opens the existing file with the package-archive
                                            // MIME type so that the system's installer handles it.
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(new File(
                                                    StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updata
                                                            .getVersionName()
                                                            + ".apk")), "application/vnd.android.package-archive");
                                            startActivity(intent);
                                        } else {
                                            // The download URL, version name and raw size go to
                                            // UpdateService through startDownloadService.
                                            startDownloadService(updata.getDowloadUrl(), updata.getVersionName(), updata.getSize());
                                        }
                                        updatePopup.dismiss();
                                    }
                                });
                            } else {
                                updatePopup = PopupHelper.showUpdatePopup(strings, activity, tv_tishi, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (me.iwf.photopicker.utils.FileUtils
                                                .fileIsExists(StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updata
                                                        .getVersionName() + ".apk")) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(new File(
                                                    StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updata
                                                            .getVersionName()
                                                            + ".apk")), "application/vnd.android.package-archive");
                                            startActivity(intent);
                                        } else {
                                            startDownloadService(updata.getDowloadUrl(), updata.getVersionName(), updata.getSize());
                                        }
                                        updatePopup.dismiss();
                                    }
                                });
                            }

                        } else {
                            ToastUtils.showToast(activity, "已经是最新版本了");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissDialog();
            }
        });

    }


    PopupWindow updatePopup;

    /**
     * The apkname extra is built from the same prefix and version as the file name that the update
     * popups check for before installing, minus ".apk". The URL and size are passed alongside it.
     */
    public void startDownloadService(String url, String versionName, int size) {
        Intent updateService = new Intent(activity, UpdateService.class);

        updateService.putExtra("apkname", "私疗用户版" + versionName);
        updateService.putExtra("downurl", url);
        updateService.putExtra("appsize", size);
        startService(updateService);
    }


    /**
     * intimate is the new switch state and s is the value sent, 1 or 0. Both are kept so a retry
     * after a token refresh repeats the call with the same arguments. When checkNetwork reports no
     * connection nothing is sent, and the switch stays in its new position.
     */
    public void updateIntimate(final boolean intimate, final int s) {
        if (checkNetwork()) {
            showLoadingDialog("正在修改");
            RequestParams params = HttpHelper.createParams();
            // The param body is a JSON string with the value quoted: s = 1 gives {"intimate":"1"}.
            params.addBodyParameter("param", "{\"intimate\":\"" + s + "\"}");
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.service.example/api/member/operation", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    LogUtils.error("CompanyDetailActivity", json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // After success the profile is fetched again so the cache under
                            // jlcache_userinfo matches the new value.
                            dismissDialog();
                            loadUserInfo();
                            break;
                        // Codes 1007, 1008 and 1009 are passed to the base class's login error
                        // handling.
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 2001:
                            // Token expired: refresh it, then retry the change
                            refreshToken();
                            // The listener captures intimate and s, so the retry sends the same
                            // value. It replaces any listener set earlier.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    updateIntimate(intimate, s);
                                }
                            };
                            break;
                        default:
                            // On rejection the switch is put back: a failed turn-on sets it off
                            // and a failed turn-off sets it on, followed by a failure dialog and
                            // the server's message.
                            if (intimate) {
                                swbtn.setToggleOff(false);
                            } else {
                                swbtn.setToggleOn(true);
                            }
                            updateDialogWithResult(false, "修改失败", 2000);
                            ToastUtils.showToast(activity, "" + jsonResult.getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    // A network failure reverts the switch the same way as a rejected change.
                    if (intimate) {
                        swbtn.setToggleOff(false);
                    } else {
                        swbtn.setToggleOn(true);
                    }
                    updateDialogWithResult(false, "修改失败", 2000);
                }
            });
        }
    }

    /**
     * Fetches the profile with the stored token and user id, caches its raw data under
     * jlcache_userinfo, and sets the switch from intimate the same way onCreate does from the
     * cache.
     */
    public void loadUserInfo() {
        if (((BaseActivity) activity).checkNetwork()) {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            HttpHelper.post("https://www.service.example/api/member/index", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // userInfo and the cache are both updated before the switch, so later
                            // reads of jlcache_userinfo see this reply.
                            userInfo = JsonUtils.parseObject(jsonResult.getData(),
                                    UserInfoModel.class);
                            appHelper.put("jlcache_userinfo", jsonResult.getData());
                            if (userInfo.getIntimate() == 0) {
                                swbtn.setToggleOff(false);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
                                swbtn.setToggleOn(true);
                            }
                            break;
                        case 1007:
                            ((BaseActivity) activity).handleLoginError(null,
                                    1007);
                            break;
                        case 1008:
                            ((BaseActivity) activity).handleLoginError(null,
                                    1008);
                            break;
                        case 1009:
                            ((BaseActivity) activity).handleLoginError(null,
                                    1009);
                            break;
                        case 2001:
                            // Token expired: refresh it, then load again
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    loadUserInfo();
                                }
                            };
                            break;
                        default:
                            // Any other error code falls back to the cached profile for userInfo
                            // and leaves the switch unchanged.
                            if (appHelper.get("jlcache_userinfo") != null) {
                                userInfo = JsonUtils.parseObject(
                                        appHelper.get("jlcache_userinfo"),
                                        UserInfoModel.class);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                }
            });
        }
    }
}
