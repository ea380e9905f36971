/*
 * Shows one merchant, identified by the "shop_id" intent extra. onCreate binds the views and posts
 * a merchant request; the reply fills a banner, a logo, name, phone and address texts, and a
 * collect (heart) icon, and it hands data to three tab fragments once the info block has been
 * measured. A scroll listener switches the title bar between a transparent and an opaque style and
 * reveals a sticky tab row. Both tab rows route through onClick, which highlights the tab, swaps
 * the fragment and slides an indicator, while tabPosition records the current tab. Collect and
 * uncollect post to the server, recover from an expired token by retrying, and keep isCollected
 * and the heart icon in step.
 */
package com.raltevo.administrator.siliao.si_shop.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.si_other.adapter.BannerAdapter;
import com.raltevo.administrator.siliao.si_other.model.BannerModel;
import com.raltevo.administrator.siliao.si_shop.fragment.Fragment_ShangJia01;
import com.raltevo.administrator.siliao.si_shop.fragment.Fragment_ShangJia02;
import com.raltevo.administrator.siliao.si_shop.fragment.Fragment_ShangJia03;
import com.raltevo.administrator.siliao.si_shop.model.ShangJiaModel;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyRollPagerView;
import com.raltevo.administrator.siliao.myview.ObservableScrollView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 */

public class ShangJiaActivity extends BaseActivity {

    @Bind(R.id.roll_view_pager)
    MyRollPagerView rollViewPager;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.framelayout)
    FrameLayout framelayout;

    @Bind(R.id.ll_fanhui)
    ImageView llFanhui;
    @Bind(R.id.ll_shocang)
    ImageView llShocang;
    @Bind(R.id.tv_shangjiagaikuang)
    TextView tvShangjiagaikuang;
    @Bind(R.id.tv_fuwu)
    TextView tvFuwu;
    @Bind(R.id.tv_shangpin)
    TextView tvShangpin;
    @Bind(R.id.tv_shangjiagaikuang1)
    TextView tvShangjiagaikuang1;
    @Bind(R.id.tv_fuwu1)
    TextView tvFuwu1;
    @Bind(R.id.tv_shangpin1)
    TextView tvShangpin1;
    @Bind(R.id.view)
    LinearLayout view1;
    @Bind(R.id.view1)
    LinearLayout view2;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.ll_info)
    LinearLayout ll_info;
    @Bind(R.id.rl_address)
    RelativeLayout rl_address;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.img_zixun)
    Button img_zixun;

    /**
     * Null until the merchant request succeeds with errCode 0. The address, phone and consult
     * branches read it to decide what to do.
     */
    ShangJiaModel shopModel;
    String shopId;
    /**
     * fragmentTransaction is shared state: switchFragment opens it, showFragment adds show/hide
     * operations to it, and switchFragment then commits it.
     */
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private List<Fragment> fragments = null;
    /**
     * Height in pixels handed to the service and goods fragments, computed in bindShop after
     * layout.
     */
    int contentHeight;
    /**
     * Full display width in pixels; onClick divides it by three to get one tab's slide distance.
     */
    int screenWidth = 0;
    /**
     * Index of the tab currently shown (0, 1 or 2). switchFragment reads it as the old tab, so
     * onClick must update it only after switchFragment has run.
     */
    int tabPosition = 0;
    /**
     * Mirrors the server's collect state. The scroll listener leaves the red heart alone while
     * this is true, and the heart click chooses between collect and cancel on it.
     */
    boolean isCollected = false;
    /**
     * 0 while the title bar is transparent over the banner, 1 once it is opaque. cancelCollect
     * uses it to pick the uncollected heart that matches the current bar style.
     */
    int titleMode = 0;
    /**
     * Scroll offset captured on every click, so a fragment swap can scroll back to where the user
     * was.
     */
    int savedScrollY = 0;
    /**
     * Built on the first phone tap and reused afterwards, so its dismiss callbacks always refer to
     * this one instance.
     */
    PopupWindow popupWindow;


    /**
     * The three tab fragments are created once with the activity. initFragments lists them in this
     * order, which fixes tab indexes 0, 1 and 2.
     */
    Fragment_ShangJia01 introFragment = new Fragment_ShangJia01();
    Fragment_ShangJia02 serviceFragment = new Fragment_ShangJia02();
    Fragment_ShangJia03 goodsFragment = new Fragment_ShangJia03();

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_shangjia);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede loadShopInfo, which already reads rl_loading and llShocang, and every other
        // use of the @Bind fields.
        ButterKnife.bind(this);
        // May be null if the extra is missing. It is sent as the request's shop_id and parsed as
        // an int when starting a consultation.
        shopId = getIntent().getStringExtra("shop_id");
        loadShopInfo();
        setStatusBarStyle(0);
        scrollView.smoothScrollTo(0, 0);
        // 滚动超过轮播图后标题栏切换为不透明样式
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The bar turns opaque once the scrolled distance reaches the banner height minus
                // the bar's own height. For example, with a 600 px banner and a 150 px bar, y =
                // 449 keeps mode 0 and y = 450 switches to mode 1.
                if (y < rollViewPager.getMeasuredHeight() - rlTop.getMeasuredHeight()) {
                    titleMode = 0;
                    rlTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                    llFanhui.setBackgroundDrawable(getResources().getDrawable(R.drawable.round15_bg_gray));
                    llShocang.setBackgroundDrawable(getResources().getDrawable(R.drawable.round15_bg_gray));
                    findViewById(R.id.tv_back).setVisibility(View.GONE);
                    findViewById(R.id.title_title_txt).setVisibility(View.GONE);
                    llFanhui.setImageDrawable(getResources().getDrawable(R.mipmap.bai_zuo));
                    // A collected shop keeps its red heart in both bar styles; only the
                    // uncollected heart switches between white and grey.
                    if (!isCollected)
                        llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_bai));
                } else {
                    titleMode = 1;
                    rlTop.setBackground(getResources().getDrawable(R.drawable.rect_normal));
                    llFanhui.setBackgroundColor(getResources().getColor(R.color.transparent));
                    llShocang.setBackgroundColor(getResources().getColor(R.color.transparent));
                    findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.title_title_txt).setVisibility(View.VISIBLE);
                    llFanhui.setImageDrawable(getResources().getDrawable(R.mipmap.hei_zuo));
                    if (!isCollected)
                        llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_hui));
                }
                // Shows ll_top once the scroll passes the banner plus the info block, less 108 dp.
                // With a 600 px banner, a 500 px info block and 108 dp at 3x density (324 px),
                // this happens at y ≥ 776.
                if (y >= rollViewPager.getMeasuredHeight() + findViewById(R.id.ll_info).getMeasuredHeight() - LoginUtils.dpToPx(activity, 108.0F)) {
                    ll_top.setVisibility(View.VISIBLE);
                } else {
                    ll_top.setVisibility(View.GONE);
                }
            }
        });
        // The banner advances every 2000 ms with a 500 ms transition, and the point indicator uses
        // yellow and white.
        rollViewPager.setPlayDelay(2000);
        rollViewPager.setAnimationDurtion(500);
        rollViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));

        // screenWidth is read only in onClick, so measuring it after the request has started is
        // early enough.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        initFragments();

    }


    /**
     * Handles every bound clickable id; both tab rows (tv_… and tv_…1) share branches so they
     * behave identically. Branches that leave animation null skip the indicator slide at the end.
     */
    @Override
    @OnClick({R.id.ll2, R.id.rl_address, R.id.tv_shangjiagaikuang, R.id.tv_fuwu, R.id.tv_shangpin, R.id.tv_shangjiagaikuang1, R.id.tv_fuwu1, R.id.tv_shangpin1, R.id.img_zixun, R.id.ll_shocang,R.id.tv2})
    public void onClick(View v) {
        // One tab's width in pixels, for example 1080 / 3.0 giving 360.
        int width = (int) (screenWidth / 3.0);
        // Read before the branch runs, so switchFragment can restore this offset after the
        // fragment swap.
        savedScrollY = scrollView.getScrollY();
        Animation animation = null;
        switch (v.getId()) {
            // Passes MainNewActivity to ActivityStack.finishActivitiesExcept.
            case R.id.ll2:
                ActivityStack.getInstance().finishActivitiesExcept(MainNewActivity.class);
                break;
            case R.id.rl_address:
                // Ignores the tap until the merchant has loaded, because the map screen needs the
                // shop's lat, lng and address.
                if (shopModel == null) break;
                Bundle b = new Bundle();
                b.putDouble("lat", shopModel.getLat());
                b.putDouble("lng", shopModel.getLng());
                b.putString("address", shopModel.getShop_address());
                b.putString("backtitle", "商家信息");
                startActivityWithBundle(activity, DiTuActivity.class, b);
                break;
            case R.id.tv_shangjiagaikuang:
            case R.id.tv_shangjiagaikuang1:
                updateTabColors(0);
                switchFragment(0);
                // Slides from the old tab's offset to this tab's offset. Tapping the tab already
                // shown leaves animation null, so nothing moves.
                if (tabPosition == 1) {
                    animation = new TranslateAnimation(width, 0, 0, 0);
                } else if (tabPosition == 2) {
                    animation = new TranslateAnimation(2 * width, 0, 0, 0);
                }
                tabPosition = 0;
                break;
            case R.id.tv_fuwu:
            case R.id.tv_fuwu1:
                updateTabColors(1);
                switchFragment(1);
                if (tabPosition == 0) {
                    animation = new TranslateAnimation(0, width, 0, 0);
                } else if (tabPosition == 2) {
                    animation = new TranslateAnimation(2 * width, width, 0, 0);
                }
                tabPosition = 1;
                break;
            case R.id.tv_shangpin:
            case R.id.tv_shangpin1:
                updateTabColors(2);
                switchFragment(2);
                if (tabPosition == 0) {
                    // Moving from tab 0 to tab 2 with width 360 slides the indicator from 0 to 720
                    // px.
                    animation = new TranslateAnimation(0, 2 * width, 0, 0);
                } else if (tabPosition == 1) {
                    animation = new TranslateAnimation(width, 2 * width, 0, 0);
                }
                tabPosition = 2;
                break;
            case R.id.img_zixun:
                // This return also skips the animation block; animation is still null on this path
                // anyway.
                if (!LoginUtils.isLoggedIn()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                    return;
                } else {
                    // is_mine == 1 blocks a consultation with the user's own shop. If shopModel is
                    // still null, the check passes and the consultation opens.
                    if (shopModel != null && shopModel.getIs_mine() == 1) {
                        ToastUtils.showToast(activity, "不能向自己所在的商家发起咨询~");
                        break;
                    }
                    Bundle bundle = new Bundle();
                    // Integer.valueOf parses the intent's shop id string to put it in the bundle
                    // as an int.
                    bundle.putInt("id", Integer.valueOf(shopId));
                    bundle.putString("type", "shop");
                    startActivityWithBundle(activity, ZiXunXiangQingActivity.class, bundle);
                }
                break;
            case R.id.ll_shocang:
                if (isCollected) {
                    cancelCollect();
                } else {
                    collectShop();
                }
                break;
            case R.id.tv2:
                if (shopModel == null) break;
                // The first tap builds the popup through PopupHelper.showTipPopup. Later taps
                // reshow the kept instance centred on tv2, and its confirm handler calls the
                // shop's phone via LoginUtils.callPhone before dismissing.
                if (popupWindow == null) {
                    popupWindow = PopupHelper.showTipPopup("确认拨打", "再等等", "是否拨打商家电话" + shopModel.getPhone() + "？", activity, tv2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginUtils.callPhone(activity, shopModel.getPhone());
                            popupWindow.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    popupWindow.showAtLocation(tv2, Gravity.CENTER, 0, 0);
                }
                break;

            default:
                break;
        }

        // fillAfter keeps view1 and view2 at the end offset after the 300 ms slide. Both views run
        // the same animation instance so they move together.
        if(animation != null)   {
            animation.setFillAfter(true);
            animation.setDuration(300);
            view1.startAnimation(animation);
            view2.startAnimation(animation);
        }
    }

    /**
     * Resets all six tab labels to gray2, then colours both labels of the chosen tab with
     * color_main. Any index other than 0 or 1 highlights the third pair.
     */
    public void updateTabColors(int index) {
        tvShangjiagaikuang.setTextColor(getResources().getColor(R.color.gray2));
        tvFuwu.setTextColor(getResources().getColor(R.color.gray2));
        tvShangpin.setTextColor(getResources().getColor(R.color.gray2));

        tvShangjiagaikuang1.setTextColor(getResources().getColor(R.color.gray2));
        tvFuwu1.setTextColor(getResources().getColor(R.color.gray2));
        tvShangpin1.setTextColor(getResources().getColor(R.color.gray2));

        if (index == 0) {
            tvShangjiagaikuang.setTextColor(getResources().getColor(R.color.color_main));
            tvShangjiagaikuang1.setTextColor(getResources().getColor(R.color.color_main));
        } else if (index == 1) {
            tvFuwu.setTextColor(getResources().getColor(R.color.color_main));
            tvFuwu1.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            tvShangpin.setTextColor(getResources().getColor(R.color.color_main));
            tvShangpin1.setTextColor(getResources().getColor(R.color.color_main));
        }
    }

    /**
     * Only the first fragment is added here. switchFragment adds the others the first time their
     * tab is chosen.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        fragments.add(introFragment);
        fragments.add(serviceFragment);
        fragments.add(goodsFragment);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.framelayout, fragments.get(0));
        fragmentTransaction.commit();
    }

    /**
     * Must run before onClick updates tabPosition, so fragments.get(tabPosition) still returns the
     * tab being left.
     */
    private void switchFragment(int index) {
        // Swapping fragments can change the content height, so the scroll offset saved in onClick
        // is restored here.
        scrollView.smoothScrollTo(0, savedScrollY);

        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment newFragment = fragments.get(index);
        Fragment oldFragment = fragments.get(tabPosition);
        // The old fragment's onPause is called directly, and an already added new fragment gets
        // onResume directly. Choosing the current tab runs both on the same fragment.
        oldFragment.onPause();

        if (newFragment.isAdded()) {
            newFragment.onResume();
        } else {
            // Added to the same transaction that shows it, so a tab's fragment is created lazily
            // on its first visit.
            fragmentTransaction.add(R.id.framelayout, newFragment);
        }
        //显示选中的，隐藏其余
        showFragment(index);
        fragmentTransaction.commit();
    }

    /**
     * Hides every listed fragment except index in the open fragmentTransaction. It relies on
     * switchFragment having opened that transaction and committing it afterwards.
     */
    private void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment showFragment = fragments.get(i);

            if (index == i) {
                fragmentTransaction.show(showFragment);
            } else {
                fragmentTransaction.hide(showFragment);
            }
        }
    }


    /**
     * Keeps the collect heart hidden until a successful reply, so no collect request can run
     * before the merchant is known. The loading overlay uses state 5 when offline, 1 while waiting
     * and 4 after a failed reply.
     */
    public void loadShopInfo()    {
        if (!checkNetwork()) {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 5);
            llShocang.setVisibility(View.GONE);
        } else {
            rl_loading.setVisibility(View.VISIBLE);
            showLoadingView(rl_loading, 1);
            llShocang.setVisibility(View.GONE);
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("shop_id", shopId);
            // user_id is sent only for a logged-in user, and the reply's is_collect is then read
            // in bindShop.
            if (LoginUtils.isLoggedIn()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://www.app-host.example/api/merchant", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    // Tears down the overlay only if the inherited loadingView is still showing.
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    String result = responseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult json = JsonResult.getJsonResult(result);

                    // errCode 0 parses data into shopModel and binds it. Any other code shows the
                    // failure overlay and hides the heart.
                    switch (json.getErrCode()) {
                        case 0:
                            llShocang.setVisibility(View.VISIBLE);
                            shopModel = JsonUtils.parseObject(json.getData(), ShangJiaModel.class);
                            bindShop(shopModel);
                            break;
                        default:
                            // One specific server message is kept silent; every other failure
                            // message is toasted.
                            if(!json.getMessage().equals("参数错误"))   {
                                ToastUtils.showToast(activity, "" + json.getMessage());
                            }
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 4);
                            llShocang.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 4);
                    llShocang.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A refresh from the base activity repeats the full load, including the overlay and the heart
     * hiding.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadShopInfo();
    }

    /**
     * Copies only each banner image into BannerModel objects and loads the logo at 600×600. It
     * sets the heart and isCollected from is_collect, where only a value of 1 counts as collected.
     */
    public void bindShop(ShangJiaModel shop) {
        List<BannerModel> models = new ArrayList<>();
        for (int i = 0; i < shop.getBanner().size(); i++) {
            BannerModel bm = new BannerModel();
            bm.setImg(shop.getBanner().get(i).getImg());
            models.add(bm);
        }
        BannerAdapter mBannerAdapter = new BannerAdapter(activity, models, ImageView.ScaleType.CENTER_CROP, 1);
        rollViewPager.setBannerAdapter(mBannerAdapter, models.size());

        ImageLoader.loadFullImageSized(activity, shop.getShop_logo(), img, 600, 600);
        tv1.setText(shop.getShop_name());
        tv2.setText("" + shop.getPhone());
        tv3.setText(shop.getShop_address());

        if (shop.getIs_collect() == 1) {
            llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_hong));
            isCollected = true;
        } else {
            llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_bai));
            isCollected = false;
        }

        // Fragment data waits for a layout pass so that ll_info and rollViewPager report real
        // heights; earlier they could be 0.
        ll_info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the height calculation and the setData calls
                // run once per bindShop call.
                ll_info.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;

                // Screen height minus 20 dp, the info block, the banner and the x20 dimension. For
                // example, 1920 − 60 − 300 − 600 − 40 gives 920 px.
                contentHeight = (int) (height - LoginUtils.dpToPx(activity, 20.0F)
                        - ll_info.getHeight() - rollViewPager.getHeight() - getResources().getDimension(R.dimen.x20));
                introFragment.setData(shop.getStyles(), shop.getDescrition());
                serviceFragment.setData(shop.getServer(), contentHeight);
                goodsFragment.setData(shop.getGoods(), contentHeight);
            }
        });
    }


    /**
     * Does nothing for a logged-in user who has no network. Sends the token, user id, shop id and
     * type "shop"; on success it turns the heart red and sets isCollected.
     */
    public void collectShop() {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("关注中...");
                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("collect_id", shopId);
                params.addBodyParameter("type", "shop");
                HttpHelper.post("https://www.app-host.example/api/member/collect", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseData) {
                        String result = responseData.result;
                        JsonResult json = JsonResult.getJsonResult(result);
                        LogUtils.error("CompanyDetailActivity", result);
                        // Codes 1007, 1008 and 1009 are passed unchanged to handleLoginError.
                        switch (json.getErrCode()) {
                            case 0:
                                updateDialogWithResult(true, "关注成功", 500);
                                llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_hong));
                                isCollected = true;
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
                            // 2001 starts refreshToken and registers refreshListener so that
                            // onTokenRefreshed repeats collectShop with the new token.
                            case 2001:
                                refreshToken();
                                refreshListener = new TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        collectShop();
                                    }
                                };
                                break;
                            default:
                                updateDialogWithResult(false, "" + json.getMessage(), 500);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        updateDialogWithResult(false, "请求失败", 500);
                    }
                });
            }
        }
    }

    /**
     * Mirrors collectShop against the cancel endpoint with the same parameters and error codes; a
     * 2001 retry repeats cancelCollect.
     */
    public void cancelCollect() {
        if (!LoginUtils.isLoggedIn()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else {
            if (checkNetwork()) {
                showLoadingDialog("取消关注中");
                RequestParams params = HttpHelper.createParams();
                params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
                params.addBodyParameter("collect_id", shopId);
                params.addBodyParameter("type", "shop");
                HttpHelper.post("https://www.app-host.example/api/member/cancel_collect", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseData) {
                        String result = responseData.result;
                        JsonResult json = JsonResult.getJsonResult(result);
                        LogUtils.error("CompanyDetailActivity", result);
                        switch (json.getErrCode()) {
                            case 0:
                                updateDialogWithResult(true, "取消关注成功", 500);
                                // Uses titleMode so the uncollected heart matches the current bar
                                // style: white over the banner, grey on the opaque bar.
                                if (titleMode == 0) {
                                    llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_bai));
                                } else {
                                    llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.love_hui));
                                }
                                isCollected = false;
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
                            case 2001:
                                refreshToken();
                                refreshListener = new TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefreshed() {
                                        cancelCollect();
                                    }
                                };
                                break;
                            default:
                                updateDialogWithResult(false, "" + json.getMessage(), 500);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        updateDialogWithResult(false, "请求失败", 500);
                    }
                });
            }
        }
    }
}
