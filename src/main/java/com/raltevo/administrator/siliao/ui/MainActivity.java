/*
 * Main screen with two tab fragments sharing one container, a centre button that opens and closes
 * a publish menu overlay, a one-time location fix, and a press-back-twice exit. onCreate binds
 * views, registers or restores the two fragments, then either asks for permissions or starts
 * location directly. Tab taps set currentTab and call switchFragment, which opens a transaction
 * that showTab then fills with show and hide operations before it is committed. The fabuExpanded
 * flag is shared by onClick, updateTabIcons and toggleFabuMenu and decides whether the rotate and
 * slide animations run in the opening or closing direction.
 */
package com.raltevo.administrator.siliao.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.FragmentResultListener;
import com.raltevo.administrator.siliao.ui.fragments.MainFragment1;
import com.raltevo.administrator.siliao.ui.fragments.MainFragment2;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are injected by field annotations, so fields marked with them must not be private.
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    @Bind(R.id.btn2)
    CardView btn2;
    @Bind(R.id.btn1)
    LinearLayout btn1;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.rl_fabu)
    RelativeLayout rl_fabu;
    /**
     * True while the publish overlay is shown; btn2 flips it, while a tap on rl_fabu or a later
     * tab switch clears it.
     */
    boolean fabuExpanded = false;
    @Bind(R.id.btn3)
    LinearLayout btn3;

    /**
     * Index into fragments: 0 selects homeFragment, 1 selects meFragment. It is not saved, so
     * after recreation it starts at 0 again.
     */
    int currentTab = 0;

    private FragmentManager fragmentManager = null;
    /**
     * Kept as a field so showTab can add its show and hide steps to whichever transaction the
     * caller has just begun.
     */
    private FragmentTransaction fragmentTransaction = null;

    /**
     * Order matters: position 0 is homeFragment and 1 is meFragment, matching currentTab and the
     * icon indexes in updateTabIcons.
     */
    private List<Fragment> fragments = null;

    // 页面返回的时候需要用到
    private FragmentResultListener activityResultListener ;
    //设置页面返回监听
    public void setOnTabActivityResultListener(FragmentResultListener mFragmentResultListener){

        // Only one listener is held; a second registration replaces the first.
        this.activityResultListener = mFragmentResultListener;
    }

    /**
     * Dialog texts passed with the permission request below.
     */
    PermissionsUtil.TipInfo permissionRationale = new PermissionsUtil.TipInfo(
            "权限申请失败",
            "您拒绝了我们必要的一些权限，可能会导致应用某些功能无法使用，" +
                    "请您在设置对我们进行授权！谢谢！",
            "退出程序",
            "好，去设置");



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Fragments are set up before any permission check so the tab content exists whether or
        // not permissions are granted.
        initFragments();
        // 检测到还没有定位权限，则申请一下
        if(!PermissionsUtil.hasPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION})){
            requestPermission();
        }else{
            initLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApp.onMainActivityResume();
    }

    @Override
    protected void onDestroy() {
        // locationClient stays null when initLocation never ran, for example while the permission
        // request is still pending.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        super.onDestroy();
    }

    // 直接申请权限
    private void requestPermission() {
        // A grant starts location; a denial ends the whole app through AppManager instead of
        // continuing without location.
        PermissionsUtil.requestPermission(this,
                new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // 动态申请权限成功之后走这儿，然后在初始化定位
                        initLocation();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        AppManager.getAppManager().appExit(activity);
                    }
                },
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                true, permissionRationale
        );
    }


    public  AMapLocationClient locationClient = null;
    public  AMapLocationClientOption locationOption = null;
    /**
     * Handles each fix from the client. On error code 0 it saves latitude, longitude and address
     * to preferences and stops the client; any other code is only logged.
     */
    public AMapLocationListener locationListener = new AMapLocationListener(){

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    location.getLatitude();
                    location.getLongitude();
                    location.getAddress();

                    // Values are stored as strings by concatenation, e.g. latitude 31.2 becomes
                    // "31.2"; a null address would be stored as the text "null".
                    SpUtils.putString("Latitude",location.getLatitude()+"");
                    SpUtils.putString("Longitude",location.getLongitude()+"");

                    SpUtils.putString("dingwei_Address",location.getAddress()+"");



                    // Stopping here ends updates after the first good fix; the client itself stays
                    // in locationClient, so onDestroy can still call stopLocation on it.
                    locationClient.stopLocation();
                    locationListener = null;
                    locationOption = null;

                } else {
                    //定位失败
                    Log.e("AmapError",
                            "location Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * 初始化定位
     */
    public void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 初始化定位参数设置
        locationOption = new AMapLocationClientOption();
        // Address lookup must be on, otherwise getAddress in the listener has nothing to return.
        locationOption.setNeedAddress(true);
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix is requested instead of continuous updates; mock locations and sensor data are
        // turned off.
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setSensorEnable(false);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Every bound button shares this handler and is told apart by id. btn1 and btn3 change tab,
     * btn2 opens or closes the publish menu, rl_fabu closes it, and the three publish entries open
     * an editor only for a logged-in user.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.rl_fabu,R.id.fabu_wenda,R.id.fabu_wenzhang,R.id.fabu_siliaoquan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                currentTab = 0;
                switchFragment();
                break;
            case R.id.btn2:
                // The flag flips before the helpers run because both read it: updateTabIcons(-1)
                // greys both tab icons and skips its own collapse branch since pos is negative,
                // then toggleFabuMenu animates in the new direction.
                fabuExpanded = !fabuExpanded;
                updateTabIcons(-1);
                toggleFabuMenu();
                break;
            case R.id.btn3:
                currentTab = 1;
                switchFragment();
                break;
            case R.id.rl_fabu:
                // A tap on the overlay area acts only while the menu is open; the collapse path in
                // toggleFabuMenu calls switchFragment, which re-highlights the current tab.
                if (fabuExpanded) {
                    fabuExpanded = false;
                    updateTabIcons(-1);
                    toggleFabuMenu();
                }
                break;
            case R.id.fabu_wenda:
                if(LoginUtils.isLogin()){
                    Bundle bundle = new Bundle();
                    // Same editor as the article entry, but opened with isWenda set to true; the
                    // article entry passes no bundle.
                    bundle.putBoolean("isWenda",true);
                    openActivity(activity, FabuWenzhangActivity.class,bundle);
                }else{
                    ToastUtils.showToast(activity, "请先登录");
                    openActivity(activity, LoginActivity.class);
                }
                break;

            case R.id.fabu_wenzhang:
                if(LoginUtils.isLogin()){
                    openActivity(activity, FabuWenzhangActivity.class);
                }else{
                    ToastUtils.showToast(activity, "请先登录");
                    openActivity(activity, LoginActivity.class);
                }
                break;

            case R.id.fabu_siliaoquan:
                if(LoginUtils.isLogin()){
                    openActivity(activity, QinYouFaDongTaiActivity.class);
                }else{
                    ToastUtils.showToast(activity, "请先登录");
                    openActivity(activity, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onLoadData() {

    }
    /**
     * After recreation the fragment manager already holds restored fragments, so those instances
     * replace the fresh ones created at construction and nothing is added twice. On a fresh start
     * only homeFragment is added here; meFragment is added the first time tab 1 is chosen in
     * switchFragment.
     */
    private void initFragments(){
        fragmentManager = getSupportFragmentManager();
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof MainFragment1) {
                    homeFragment = (MainFragment1) f;
                } else if (f instanceof MainFragment2) {
                    meFragment = (MainFragment2) f;
                }
            }
        }
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(meFragment);

        fragmentTransaction = fragmentManager.beginTransaction();
        if (!homeFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_content, fragments.get(0));
        }
        // A restored meFragment means both fragments sit in the container, so showTab is needed to
        // hide the one that is not current.
        if (meFragment.isAdded()) {
            showTab(currentTab);
        }
        fragmentTransaction.commit();
    }

    /**
     * Hide and show do not change a fragment's lifecycle state, so onPause and onResume are called
     * by hand on the outgoing and incoming tab. Example: currentTab 1 on a fresh start: from is
     * homeFragment, visible, so it gets onPause; meFragment is not added yet, so it is added;
     * showTab(1) shows it and hides homeFragment; then commit.
     */
    private void switchFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragments.get(currentTab);
        // The other tab is found by flipping 0 and 1, which holds only while fragments has exactly
        // two entries.
        Fragment from = fragments.get(currentTab == 0 ? 1 : 0);
        if (from.isAdded() && !from.isHidden()) {
            from.onPause();
        }
        if (targetFragment.isAdded()) {
            if (targetFragment.isHidden()) {
                targetFragment.onResume();
            }
        } else {
            fragmentTransaction.add(R.id.fragment_content, targetFragment);
        }
        showTab(currentTab);
        fragmentTransaction.commit();
    }

    /**
     * Must be called between beginTransaction and commit, as it only queues show and hide steps on
     * fragmentTransaction. It then updates the tab icons for pos.
     */
    private void showTab(int pos) {
        for (int idx = 0; idx < fragments.size(); idx++) {
            Fragment fragment = fragments.get(idx);
            if (pos == idx) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        updateTabIcons(pos);
    }

    /**
     * pos 0 highlights home, 1 highlights me, and -1 greys both. If the menu is still open when a
     * real tab is shown, it also turns the centre icon back, closes the overlay and clears
     * fabuExpanded.
     */
    private void updateTabIcons(final int pos) {
        if (pos == 0) {
            img1.setImageDrawable(getResources().getDrawable(R.mipmap.home_lv));
            tv1.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            img1.setImageDrawable(getResources().getDrawable(R.mipmap.home_hui));
            tv1.setTextColor(getResources().getColor(R.color.GRAY_7f7f7f));
        }
        if (pos == 1) {
            img2.setImageDrawable(getResources().getDrawable(R.mipmap.me_lv));
            tv2.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            img2.setImageDrawable(getResources().getDrawable(R.mipmap.me_hui));
            tv2.setTextColor(getResources().getColor(R.color.GRAY_7f7f7f));
        }
        if (fabuExpanded && pos >= 0) {
            tv.setTextColor(getResources().getColor(R.color.GRAY_7f7f7f));
            // Turning from 45 back to 0 degrees about the icon's centre undoes the opening turn;
            // setFillAfter keeps the final angle after the 100 ms run ends.
            final Animation an = new RotateAnimation(45f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            an.setFillAfter(true);
            an.setDuration(100);
            an.setRepeatCount(0);
            an.setInterpolator(new LinearInterpolator());
            img.startAnimation(an);
            fabuExpanded = false;
            animateFabuMenu(fabuExpanded);
        }

    }

    /**
     * Reads fabuExpanded after the caller has already flipped it. Opening turns the icon to 45
     * degrees, highlights its label and slides the overlay in. Closing turns it back, greys the
     * label and calls switchFragment to restore the current tab's highlight, which
     * updateTabIcons(-1) had cleared.
     */
    private void toggleFabuMenu() {
        if (fabuExpanded) {
            final Animation an = new RotateAnimation(0f, 45f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            an.setFillAfter(true);
            an.setDuration(100);
            an.setRepeatCount(0);
            an.setInterpolator(new LinearInterpolator());
            img.startAnimation(an);
            tv.setTextColor(getResources().getColor(R.color.color_main));
            animateFabuMenu(fabuExpanded);
        } else {
            final Animation an = new RotateAnimation(45f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            an.setFillAfter(true);
            an.setDuration(100);
            an.setRepeatCount(0);
            an.setInterpolator(new LinearInterpolator());
            img.startAnimation(an);
            tv.setTextColor(getResources().getColor(R.color.GRAY_7f7f7f));
            // fabuExpanded is already false here, so the updateTabIcons call made through
            // switchFragment does not run its collapse branch a second time.
            switchFragment();
            animateFabuMenu(fabuExpanded);
        }

    }

    /**
     * Offsets are relative to rl_fabu's own size, so 0.5 is half its height. Opening makes it
     * visible and slides it up from half its height below into place over 300 ms; closing sets it
     * to GONE and runs the reverse slide.
     */
    public void animateFabuMenu(boolean expand) {
        if (expand) {
            rl_fabu.setVisibility(View.VISIBLE);
            Animation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF,0f,
                    Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0f);
            an.setDuration(300);
            rl_fabu.startAnimation(an);
        } else {
            rl_fabu.setVisibility(View.GONE);
            Animation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF,0f,
                    Animation.RELATIVE_TO_SELF,0f, Animation.RELATIVE_TO_SELF,0.5f);
            an.setDuration(300);
            rl_fabu.startAnimation(an);
        }
    }

    // 定义一个变量，来标识是否退出
    private boolean exitPending = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms of the first exits the app; otherwise a tip is shown
        // and the window starts. Returning true consumes the key, so back never finishes this
        // activity through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                ToastUtils.showExitTip(activity);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            } else {
                AppManager.getAppManager().appExit(activity);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //添加对Activity返回监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener!=null){

            activityResultListener.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Created at construction, before onCreate, so initFragments always has instances; restored
     * fragments replace them there when present.
     */
    MainFragment1 homeFragment = new MainFragment1();
    MainFragment2 meFragment = new MainFragment2();

}
