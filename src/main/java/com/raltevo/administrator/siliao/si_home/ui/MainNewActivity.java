/*
 * Runs the main screen: a bottom tab bar that swaps three fragments in one container, and a
 * sliding drawer showing the server's current hour-based notice. onCreate wires the drawer and the
 * ask button and schedules a version check. onResume refreshes the badge for logged-in users and
 * always calls loadSiData, whose Si_TopModel fills the drawer through fill_TopView and is also
 * handed to the Fragment_Si at index 2. switchTab and showFragment share the fragmentTransaction
 * field, so showFragment may only run between beginTransaction and commit.
 */
package com.raltevo.administrator.siliao.si_home.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.service.UpdateService;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.ActivityResultListener;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.si_community.ui.FaBuWenDaActivity;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHome;
import com.raltevo.administrator.siliao.si_home.fragment.FragmentHomeNew;
import com.raltevo.administrator.siliao.si_home.fragment.Fragment_Si;
import com.raltevo.administrator.siliao.si_home.model.Si_TopModel;
import com.raltevo.administrator.siliao.si_home.model.UpdataModel;
import com.raltevo.administrator.siliao.si_home.model.YuanDianModel;
import com.raltevo.administrator.siliao.tab.MainTabViewControl;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.StoragePaths;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MultiDirectionSlidingDrawer;
import com.raltevo.administrator.siliao.views.MyViewLeft;
import com.raltevo.administrator.siliao.views.MyViewRight;
import com.raltevo.administrator.siliao.views.RoundBgView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainNewActivity extends BaseActivity {
    /**
     * Twelve hour names. An entry's index is the index used into the three parallel arrays below
     * and into the dial views; indices 0 to 5 go to the left panel and 6 to 11 to the right.
     */
    String[] hours_string = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
    /**
     * Row labels in the same order as the sort and old arrays built in fill_TopView, so limit[k]
     * always labels old[k].
     */
    String[] limit = {"饮食：", "运动：", "作息：", "调养："};
    /**
     * Color resource per hour index, read only by the hour-name span; the hex strings below are
     * what the RoundBgView backgrounds receive for the same index.
     */
    int[] icon_colors = {R.color.icon_shu, R.color.icon_nu, R.color.icon_hu, R.color.icon_tu, R.color.icon_long, R.color.icon_she, R.color.icon_ma, R.color.icon_yang, R.color.icon_ho, R.color.icon_ji, R.color.icon_go, R.color.icon_zhu};
    String[] icon_colors_string = {"#913129", "#009944", "#ffda00", "#00a1e9", "#f08200", "#728dc7", "#506390", "#438a7b", "#f0845d", "#e60012", "#1d2088", "#af4284"};

    int[] icon_image = {R.mipmap.icon_shu, R.mipmap.icon_nu, R.mipmap.icon_hu, R.mipmap.icon_tu, R.mipmap.icon_long, R.mipmap.icon_she, R.mipmap.icon_ma, R.mipmap.icon_yang, R.mipmap.icon_ho, R.mipmap.icon_ji, R.mipmap.icon_go, R.mipmap.icon_zhu};

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.myviewleft)
    MyViewLeft myviewleft;//左边放12地支
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.roundbgview1)
    RoundBgView roundbgview1;
    @Bind(R.id.tvs1)
    TextView tvs1;//时辰的名，和对应的对应的描述
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.roundbgview2)
    RoundBgView roundbgview2;
    @Bind(R.id.tvs2)
    TextView tvs2;
    @Bind(R.id.tvs21)
    TextView tvs21;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.myviewright)
    MyViewRight myviewright;
    @Bind(R.id.tv8)
    TextView tv8;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv9)
    TextView tv9;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.tv10)
    TextView tv10;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.sliding)
    MultiDirectionSlidingDrawer sliding;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.tvs3)
    TextView tvs3;
    @Bind(R.id.tvs4)
    TextView tvs4;
    @Bind(R.id.tvs5)
    TextView tvs5;
    @Bind(R.id.rls1)
    RelativeLayout rls1;
    @Bind(R.id.rls2)
    RelativeLayout rls2;
    @Bind(R.id.rls3)
    RelativeLayout rls3;
    @Bind(R.id.include)
    RelativeLayout include;
    @Bind(R.id.roundbgview3)
    RoundBgView roundbgview3;
    @Bind(R.id.roundbgview4)
    RoundBgView roundbgview4;
    @Bind(R.id.roundbgview5)
    RoundBgView roundbgview5;

    /**
     * Index into hours_string of the last matched notice hour. It stays 0 until a match and keeps
     * its old value when a later notice's hour matches nothing.
     */
    int selectedTopView = 0;
    /**
     * Holds the update popup so its own button handlers can dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Badge view toggled by loadCircleDot and onResume, and used as the anchor passed to the
     * update popups.
     */
    View views;
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private List<Fragment> fragments = null;
    /**
     * Index of the visible fragment; it starts at 0 because initFragments adds only fragment 0.
     */
    private int currentTab = 0;
    private MainTabViewControl bottomTabControl;
    ImageView imgWenda;
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only request 100 is handled, and only when a denial is permanent, so a plain denial
            // shows nothing. The settings dialog receives 100 as well, and its negative button
            // exits the whole app.
            if (requestCode == 100) {
                if (AndPermission.hasAlwaysDeniedPermission(MainNewActivity.this.activity, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(MainNewActivity.this.activity, 100)
                            .setTitle("权限申请失败")
                            .setMessage("您拒绝了我们必要的一些权限，可能会导致应用某些功能无法使用，请您在设置对我们进行授权！谢谢！")
                            .setPositiveButton("好，去设置")
                            .setNegativeButton("退出程序", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityStack.getInstance().exitApp(activity);
                                }
                            })
                            .show();
                }
            }
        }
    };
    /**
     * Created with the activity so loadSiData can pass it a model before its tab is ever shown;
     * the same instance sits at index 2 of fragments.
     */
    Fragment_Si siFragment = new Fragment_Si();
    /**
     * Set on the first back press and cleared 2000 ms later; a second press while it is set exits.
     */
    private boolean exitPending = false;//是否退出程序计时中

    /**
     * Empty and without a super call, so neither the activity nor its fragments write any state to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_main_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields are used right after this call, so the base class must have set the
        // layout and bound the views inside super.onCreate.
        super.onCreate(savedInstanceState);
        setStatusBarStyle(R.color.gray);
        Animation middle = AnimationUtils.loadAnimation(activity, R.anim.right_left_anime);
        middle.reset();
        // Keeps rls1 at the animation's end state instead of snapping back when it finishes.
        middle.setFillAfter(true);
        rls1.startAnimation(middle);
        imgWenda = (ImageView) findViewById(R.id.img_wenda);
        imgWenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting a question needs a logged-in user; otherwise only a toast is shown.
                if (LoginUtils.isLoggedIn()) {
                    startActivityWithBackTitle(activity, FaBuWenDaActivity.class, "社区");
                } else {
                    ToastUtils.showToast(activity, "您还没有登录哦！");
                }
            }
        });
        views = findViewById(R.id.views);
        // The version check waits 200 ms on a handler created on the main thread, so it starts
        // after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVersion();
            }
        }, 200);
        // An empty listener still makes ll clickable, so taps on it are consumed instead of
        // reaching views behind it.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The two drawer listeners keep rls1 and rls2 mutually exclusive: rls2 shows while the
        // drawer is open and rls1 while it is closed.
        sliding.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                rls2.setVisibility(View.GONE);
                rls1.setVisibility(View.VISIBLE);
            }
        });
        sliding.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                rls2.setVisibility(View.VISIBLE);
                rls1.setVisibility(View.GONE);
            }
        });
        rls3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliding.animateToggle();
            }
        });
    }

    /**
     * 0 until the first fill_TopView and 1 afterwards, so the drawer animates open by itself only
     * once per activity instance.
     */
    int topLoaded = 0;

    /**
     * Fills the drawer from the first notify entry only, so callers must ensure that list is not
     * empty, as loadSiData does. The drawer is made visible on every call.
     */
    public void fill_TopView(Si_TopModel top) {
        sliding.setVisibility(View.VISIBLE);
        if (topLoaded == 0) {
            sliding.animateOpen();
        }
        topLoaded = 1;
        tv1.setText(top.getNotify().get(0).getCons().getCons());
        // sort holds a rank from 1 to 4 for each of the four texts in old, index-aligned with
        // limit; the rank decides which row each text lands in.
        int[] sort = {top.getNotify().get(0).getDiet_sort(), top.getNotify().get(0).getMotion_sort(), top.getNotify().get(0).getRest_sort(), top.getNotify().get(0).getHealth_sort()};
        String[] old = {top.getNotify().get(0).getDiet(), top.getNotify().get(0).getMotion(), top.getNotify().get(0).getRest(), top.getNotify().get(0).getHealth()};
        for (int i = 0; i < hours_string.length; i++) {
            // The hour is matched by appending the suffix to the notify hour. With no match the
            // whole panel update is skipped, but the hour-name text below still runs, using the
            // previous selectedTopView.
            if (hours_string[i].equals(top.getNotify().get(0).getHour() + "时")) {
                selectedTopView = i;
                // Indices 0 to 5 use the left dial, rl1, img1, imageView1 and roundbgview1, while
                // 6 to 11 use the right-hand set; each branch hides the other side's views.
                if (i < 6) {
                    myviewleft.setVisibility(View.VISIBLE);
                    myviewright.setVisibility(View.GONE);
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.GONE);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    myviewleft.setSelectView(i);
                    imageView1.setImageDrawable(getResources().getDrawable(icon_image[i]));
                    {
                        roundbgview1.setColor("" + icon_colors_string[i]);

                    }
                } else {

                    myviewleft.setVisibility(View.GONE);
                    myviewright.setVisibility(View.VISIBLE);
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img1.setVisibility(View.GONE);
                    imageView2.setImageDrawable(getResources().getDrawable(icon_image[i]));
                    {
                        roundbgview2.setColor("" + icon_colors_string[i]);
                        myviewright.setSelectView(i);
                    }

                }
                roundbgview3.setColor("" + icon_colors_string[i]);

                roundbgview4.setColor("" + icon_colors_string[i]);

                roundbgview5.setColor("" + icon_colors_string[i]);

                // For each rank j from 1 to 4, every k with sort[k] == j is placed. Rank 1 fills
                // the main text with no label: tv2 on the left, tv5 on the right. Ranks 2, 3 and 4
                // fill ll1, ll2 and ll3 with label limit[k], and an empty text hides that row. For
                // example, sort {3,1,4,2} puts old[1] in the main text, old[3] in ll1, old[0] in
                // ll2 and old[2] in ll3. A rank that no k holds leaves its row unchanged, and when
                // two k share a rank the larger k wins.
                for (int j = 1; j < 5; j++) {
                    for (int k = 0; k < 4; k++) {
                        if (sort[k] == j) {
                            if (j == 1) {
                                if (i < 6) {
                                    tv2.setText(old[k]);
                                } else {
                                    tv5.setText(old[k]);
                                }
                            } else if (j == 2) {
                                if (old[k].equals("")) {
                                    ll1.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    tv8.setText(old[k]);
                                    tvs3.setText(limit[k]);
                                }
                            } else if (j == 3) {
                                if (old[k].equals("")) {
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll2.setVisibility(View.VISIBLE);
                                    tv9.setText(old[k]);
                                    tvs4.setText(limit[k]);
                                }

                            } else if (j == 4) {
                                if (old[k].equals("")) {
                                    ll3.setVisibility(View.GONE);
                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                    tv10.setText(old[k]);
                                    tvs5.setText(limit[k]);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The hour name is its own span so it takes the color icon_colors[selectedTopView] at draw
        // time, bold and without underline; clicking it does nothing.
        SpannableString name = new SpannableString(top.getHour().getHour() + "时");
        name.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(icon_colors[selectedTopView]));
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (selectedTopView < 6) {
            tvs1.setText("");
            tvs1.append(name);
            // LinkMovementMethod lets the clickable span on this view receive touches.
            tvs1.setMovementMethod(LinkMovementMethod.getInstance());
            tvs1.append("：" + top.getHour().getDescrition());
            // tvs1.length() counts the hour name, the colon and the description together, and
            // above 35 the smaller x11 size is used. For example, a three-character name, the
            // colon and a 32-character description make 36 and get x11; one character fewer gives
            // 35 and x12.
            if (tvs1.length() > 35) {
                tvs1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x11));
            } else {
                tvs1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));

            }
        } else {
            tvs2.setText("");
            tvs2.append(name);
            tvs2.setMovementMethod(LinkMovementMethod.getInstance());
            String oldText = "：" + top.getHour().getDescrition();
            // Splits the description where findLineBreak says its fourth measured line starts,
            // moved back two characters, with x120 px as the width and x13 px as the font size.
            // Only the description is measured, not the name in front of it.
            int breakIndex = findLineBreak(getResources().getDimensionPixelOffset(R.dimen.x120), oldText, getResources().getDimensionPixelOffset(R.dimen.x13)) - 2;
            // findLineBreak returns 0 when the text wraps fewer than three times, which gives -2
            // here, so the text stays whole in tvs2 and tvs21 is cleared. A raw result of 1 or 2
            // lands here too.
            if (breakIndex > 0) {
                tvs2.append(oldText.substring(0, breakIndex));
                tvs21.setText("" + oldText.substring(breakIndex));
            } else {
                tvs2.append(oldText);
                tvs21.setText("");
            }
        }
    }

    // 返回文字换到第三行时的字符位置，不足三行时返回0
    public int findLineBreak(int visibleWidth, String text, int fontsize) {
        // Measures each character with a new TextPaint at fontsize px and adds it to the running
        // width. When the width reaches visibleWidth (>=, so an exact fit wraps), that character
        // starts a new line and the width resets to its own width. On the third wrap it returns
        // that character's index, the start of the fourth line; with fewer wraps, or empty text,
        // it returns 0. For example, width 100 with 10 px characters wraps at 9, 18 and 27, so it
        // returns 27.
        int lineBreakIndex = 0;
        int charIndex = 0;
        int lineCount = 0;
        float currentLineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            charIndex++;
            TextPaint paint = new TextPaint();
            paint.setTextSize(fontsize);
            float charWidth = paint.measureText(text.substring(i, i + 1));
            currentLineWidth += charWidth;
            if (currentLineWidth >= visibleWidth) {
                currentLineWidth = charWidth;
                lineCount++;
            }
            if (lineCount == 3) {
                lineBreakIndex = charIndex - 1;
                break;
            }
        }
        return lineBreakIndex;
    }

    /**
     * Sends user_id only when logged in. On success the model always goes to siFragment, and the
     * drawer is filled only when notify has entries.
     */
    public void loadSiData() {
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        if (LoginUtils.isLoggedIn()) {
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        }
        HttpHelper.post("https://www.health-app.example/api/home/si", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("私接口",result);
                // Code 2001 calls refreshToken and sets refreshListener to run loadSiData again.
                // Codes 1007 to 1009 go to handleLoginError, and any other code toasts the server
                // message.
                switch (jsonResult.getErrCode()) {
                    case 0://获取成功
                        Si_TopModel topModel = JsonUtils.parseObject(jsonResult.getData(), Si_TopModel.class);
                        if(topModel.getNotify().size()>0){
                            fill_TopView(topModel);
                        }
                        siFragment.setTopModel(topModel);
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadSiData();
                            }
                        };
                        break;
                    case 1007:
                        handleLoginError(null, 1007);
                        break;
                    case 1008:
                        handleLoginError(null, 1008);
                        break;
                    case 1009:
                        handleLoginError(null, 1009);
                        break;
                    default:
                        ToastUtils.showToast(activity, jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                // A network failure only toasts; the drawer keeps whatever it last showed.
                ToastUtils.showToast(activity, "网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * Shows an update popup only when the server's version code is higher than the installed one;
     * other error codes and network failures pass silently.
     */
    protected void checkVersion() {
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("grantType", "A_U");
        HttpHelper.post("http://www.health-app.example/api/home/version", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                dismissDialog();
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("123", result);
                int versionCode = 0;
                int currentVersionCode = 0;
                switch (jsonResult.getErrCode()) {
                    case 0:
                        final UpdataModel updataModel = JsonUtils.parseObject(jsonResult.getData(), UpdataModel.class);
                        if (updataModel != null) {
                            versionCode = Integer.valueOf(updataModel.getVersionCode()).intValue();
                            currentVersionCode = LoginUtils.getVersionCode(activity);
                            if (versionCode > currentVersionCode) {//判断服务器的版本号是否大于当前版本号
                                List<String> updatas = new ArrayList<>();
                                updatas.add("" + updataModel.getVersionName());
                                // Size is shown as size/1024 truncated to one decimal:
                                // size*10/1024 uses integer division, then /10.0. For example,
                                // 5000 gives 50000/1024 = 48, then 4.8.
                                updatas.add("" + (Integer.valueOf(updataModel.getSize() * 10 / 1024).intValue() / 10.0));
                                updatas.add("" + updataModel.getContent());
                                // forced_update equal to 1 opens showOptionalUpdatePopup and any
                                // other value opens showUpdatePopup; the two button handlers are
                                // identical.
                                if (updataModel.getForced_update() == 1)//强制升级
                                {
                                    popupWindow = PopupHelper.showOptionalUpdatePopup(updatas, activity, views, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An APK already at the path built from the version
                                            // name is opened with a package-archive VIEW intent;
                                            // otherwise UpdateService is started. The popup is
                                            // dismissed in both cases.
                                            if (me.iwf.photopicker.utils.FileUtils.fileIsExists(StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updataModel.getVersionName() + ".apk")) {
                                                Intent intent1 = new Intent();
                                                intent1.setAction(Intent.ACTION_VIEW);
                                                Uri uri = Uri.fromFile(new File(StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updataModel.getVersionName() + ".apk"));
                                                intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                                                startActivity(intent1);
                                            } else {
                                                startUpdateService(updataModel.getDowloadUrl(), updataModel.getVersionName(), updataModel.getSize());
                                            }
                                            popupWindow.dismiss();
                                        }
                                    });
                                } else {//可选升级
                                    popupWindow = PopupHelper.showUpdatePopup(updatas, activity, views, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (me.iwf.photopicker.utils.FileUtils.fileIsExists(StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updataModel.getVersionName() + ".apk")) {
                                                Intent intent1 = new Intent();
                                                intent1.setAction(Intent.ACTION_VIEW);
                                                Uri uri = Uri.fromFile(new File(StoragePaths.externalStorageDir + "/siliao/apk/私疗用户版" + updataModel.getVersionName() + ".apk"));

                                                intent1.setDataAndType(uri, "application/vnd.android.package-archive");
                                                startActivity(intent1);
                                            } else {
                                                startUpdateService(updataModel.getDowloadUrl(), updataModel.getVersionName(), updataModel.getSize());
                                            }
                                            popupWindow.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                        break;

                    default:
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
            }
        });
    }

    /**
     * The apkname extra uses the same prefix and version name as the file path checkVersion looks
     * for.
     */
    public void startUpdateService(String downloadUrl, String versionName, int size) {
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("apkname", "私疗用户版" + versionName);
        intent.putExtra("downurl", downloadUrl);
        intent.putExtra("appsize", size);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged-out users get neither drawer nor badge. loadSiData still runs for everyone and
        // may show the drawer again through fill_TopView.
        if (LoginUtils.isLoggedIn()) {
            loadCircleDot();
        } else {
            sliding.setVisibility(View.GONE);
            views.setVisibility(View.GONE);
        }
        loadSiData();
    }

    /**
     * Shows the badge when any of the four counts is positive or dynamic_head_img is non-empty,
     * and hides it otherwise. Token and login codes are handled as in loadSiData, but unknown
     * codes and failures are silent.
     */
    public void loadCircleDot() {
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        String token = PreferenceUtils.getString("token", "");
        params.addBodyParameter("access_token", token);
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
        HttpHelper.post("https://www.health-app.example/api/circles", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult jsonResult = JsonResult.getJsonResult(result);
                LogUtils.error("板块圆点接口",result);
                switch (jsonResult.getErrCode()) {
                    case 0://板块圆点
                        YuanDianModel yuanDianModel = JsonUtils.parseObject(jsonResult.getData(), YuanDianModel.class);
                        if (yuanDianModel.getMessage_count() > 0 || yuanDianModel.getFeedme_count() > 0 || yuanDianModel.getConsult_count() > 0 || yuanDianModel.getExpert_count() > 0 || !yuanDianModel.getDynamic_head_img().equals("")) {
                            views.setVisibility(View.VISIBLE);
                        } else {
                            views.setVisibility(View.GONE);
                        }
                        break;
                    case 2001:
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadCircleDot();
                            }
                        };
                        break;
                    case 1007:
                        handleLoginError(null, 1007);
                        break;
                    case 1008:
                        handleLoginError(null, 1008);
                        break;
                    case 1009:
                        handleLoginError(null, 1009);
                        break;
                    default:
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {

            }
        });
    }

    @Override
    public void initWidgets() {
        // initTabs runs before initFragments, but its handlers touch fragmentManager and fragments
        // only on a click, and by then both are set.
        initTabs();
        initFragments();
        // Requests phone state, storage and camera permissions under code 100, the code
        // permissionListener checks for; a rationale dialog is shown when the library asks for
        // one.
        AndPermission.with(this)
                .requestCode(100)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale deniedPermissions) {
                        AndPermission.rationaleDialog(MainNewActivity.this.activity, deniedPermissions).show();
                    }
                })
                .permission(Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA)
                .callback(permissionListener)
                .start();
    }

    private void initTabs() {
        bottomTabControl = (MainTabViewControl) findViewById(R.id.bottom_layout);
        // The home image always opens fragment 2, the only route to it since switchTab skips 2. It
        // calls onPause on the current fragment directly, then either calls onResume on fragment 2
        // if it is already added or adds it, then shows it and checks tab 2.
        findViewById(R.id.home_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = fragments.get(2);
                fragments.get(currentTab).onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    fragmentTransaction.add(R.id.fragment_content, fragment);
                }
                showFragment(2);
                fragmentTransaction.commit();
                bottomTabControl.setDefaultButtonChecked(2);
            }
        });
        if (bottomTabControl != null) {
            bottomTabControl.updateTabs();
            bottomTabControl.selectCommunityTab();
            bottomTabControl.setBottomTabViewCallback(new MainTabViewControl.BottomTabViewCallback() {
                @Override
                public void onTabSelected(int index) {
                    switchTab(index);
                }
            });
        }
    }

    /**
     * List order fixes the tab indexes: 0 is FragmentHomeNew, 1 is FragmentHome and 2 is
     * siFragment. Only fragment 0 is added up front; the others are added on first selection.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new FragmentHomeNew());
        fragments.add(new FragmentHome());
        fragments.add(siFragment);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_content, fragments.get(0));
        fragmentTransaction.commit();
    }

    /**
     * Index 2 is ignored here and left to the home image. The new transaction must be stored in
     * the field before showFragment writes show and hide into it, and commit comes last.
     */
    private void switchTab(int position) {
        if (position != 2) {
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(position);
            fragments.get(currentTab).onPause();
            if (fragment.isAdded()) {
                fragment.onResume();
            } else {
                fragmentTransaction.add(R.id.fragment_content, fragment);
            }
            showFragment(position);
            fragmentTransaction.commit();
        }
    }

    private void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (position == i) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // The ask button is hidden on tab 1 only. currentTab is updated last, after callers have
        // paused the old fragment through it.
        if (position == 1) {
            imgWenda.setVisibility(View.GONE);
        } else {
            imgWenda.setVisibility(View.VISIBLE);
        }
        currentTab = position;
    }

    private ActivityResultListener tabResultListener;

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnTabActivityResultListener(ActivityResultListener listener) {
        this.tabResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tab listener sees each result before super handles it.
        if (tabResultListener != null) {
            tabResultListener.onActivityResult2(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press shows the hint and sets exitPending for 2000
        // ms, and a second press within that time exits through ActivityStack. Other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                ToastUtils.showExitHint(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            } else {
                ActivityStack.getInstance().exitApp(activity);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
