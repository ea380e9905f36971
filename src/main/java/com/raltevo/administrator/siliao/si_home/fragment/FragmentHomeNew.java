/*
 * Drives the home screen. initData sizes the banner pager from the screen width and wires a scroll
 * listener that swaps and tints two title bars. It also sets up pull-to-refresh, adds five child
 * fragments into fixed frames and starts a refresh. Each refresh runs loadHomeData, which posts to
 * the home API when the network is up and otherwise, or on error, falls back to the JSON cached
 * under "home_data"; the inherited loadState field records which refresh indicator to stop.
 * showHomeData fills the child fragments, menu row and banners, while onClick and
 * onActivityResult2 route to list, search and QR-scan screens.
 */
package com.raltevo.administrator.siliao.si_home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.ActivityResultListener;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.BaseFragment;
import com.raltevo.administrator.siliao.si_community.ui.ErweimaActivity;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity;
import com.raltevo.administrator.siliao.si_community.ui.HomeListActivity1;
import com.raltevo.administrator.siliao.si_community.ui.ShoSuoActivity;
import com.raltevo.administrator.siliao.si_community.ui.TextViewActivity;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QinYouXiangQingActivity;
import com.raltevo.administrator.siliao.si_home.adapter.BannerAdapter;
import com.raltevo.administrator.siliao.si_home.model.HomeModel;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyRollPagerView;
import com.raltevo.administrator.siliao.views.ObservableHScrollView;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class FragmentHomeNew extends BaseFragment implements ActivityResultListener {

    @Bind(R.id.roll_view_pager)
    MyRollPagerView rollViewPager;
    @Bind(R.id.osc)
    ObservableHScrollView osc;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.top_rl1)
    RelativeLayout top_rl1;
    @Bind(R.id.top_rl)
    RelativeLayout top_rl;
    @Bind(R.id.ll_shosuo)
    LinearLayout ll_shosuo;
    @Bind(R.id.rl_buttom)
    RelativeLayout rl_buttom;

    /**
     * Set in initData, where a single transaction adds all five child fragments.
     */
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 屏幕高度
     */
    public int screenHeight;
    /**
     * Fragment引用
     */
    FragmentHome1 fragmentHome1;
    /**
     * Created once in initData; showHomeData calls the first three directly, so they must exist
     * before any data is shown.
     */
    FragmentHome2 fragmentHome2;
    FragmentHome3 fragmentHome3;
    FragmentHome4 fragmentHome4;
    FragmentHome5 fragmentHome5;



    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the view is returned unattached and the fragment machinery
        // places it into container.
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // 得到屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the host activity's default display, so width and height are full-screen physical
        // pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight= dm.heightPixels;
        //设置viewpage高度
        ViewGroup.LayoutParams lp =  rollViewPager.getLayoutParams();
        // Keeps the banner at a 2.5:1 ratio to the screen width, e.g. a 1080 px wide screen gives
        // (int)(1080 / 2.5) = 432 px.
        lp.height= (int) (screenWidth/2.5);
        rollViewPager.setLayoutParams(lp);
        // Auto-advances every 3000 ms with a 500 ms slide animation, using yellow and white dots
        // as the page hint.
        rollViewPager.setPlayDelay(3 * 1000);
        rollViewPager.setAnimationDurtion(500);
        rollViewPager.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));
        //底部默认隐藏
        rl_buttom.setVisibility(View.GONE);
        // The scroll offset y drives the title bars: near the top (y < 15) top_rl1 is shown.
        // Further down, top_rl replaces it unless a pull-down refresh is running (loadState 1), in
        // which case both bars keep their current visibility.
        osc.setScrollViewListener(new ObservableHScrollView.HScrollListener() {
            @Override
            public void onScrolled(ObservableHScrollView scrollView, int x, int y, int oldx, int oldy) {
                //当scrollview滑动到顶部时
                if (y < 15) {
                    top_rl1.setVisibility(View.VISIBLE);
                    top_rl.setVisibility(View.GONE);
                } else {
                    if(loadState!=1){
                        top_rl.setVisibility(View.VISIBLE);
                        top_rl1.setVisibility(View.GONE);
                    }
                }
                /**
                 * 设置Title的背景色渐变效果
                 */
                if (y > 0 && y < rollViewPager.getLayoutParams().height - LoginUtils.dip2px(activity, 64.0F)) {
                    // Scrolled partway through the banner, 0 < y < banner height minus 64dp
                    // converted by LoginUtils.dip2px: both bars get the half-transparent colour.
                    // The threshold is recomputed on each scroll from the height set above.
                    top_rl.setBackgroundColor(getResources().getColor(
                            R.color.transparent50));
                    top_rl1.setBackgroundColor(getResources().getColor(
                            R.color.transparent50));
                } else if (y >= rollViewPager.getLayoutParams().height - LoginUtils.dip2px(activity, 64.0F)) {
                    // At or past that threshold both bars switch to the rect_normal drawable.
                    top_rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_normal));
                    top_rl1.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_normal));
                } else {
                    // Only y of 0 or less reaches here, leaving both bars fully transparent.
                    top_rl.setBackgroundColor(getResources().getColor(
                            R.color.transparent));
                    top_rl1.setBackgroundColor(getResources().getColor(
                            R.color.transparent));
                }

            }
        });
        RefreshHeaderView holder = new RefreshHeaderView(activity, false);
        mRefreshLayout.setRefreshViewHolder(holder);
        //是否初始化footview
        mRefreshLayout.setIsShowLoadingMoreView(true);
        //刷新回调
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            // loadState must be set to 1 before loadHomeData so its completion paths know to call
            // endRefreshing.
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                //下拉刷新时候
                loadState = 1;
                loadHomeData();
            }

            // Load-more only records state 2 and returns true so the layout shows its footer; no
            // request is sent here, so the footer is ended only when some later loadHomeData
            // completion still sees state 2.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                //加载更多
                loadState = 2;
                return true;
            }
        });
        // The five children are added through the activity's fragment manager into frame01 to
        // frame05, and showHomeData later reaches those frames through activity.findViewById.
        fragmentHome1 = new FragmentHome1();
        fragmentHome2 = new FragmentHome2();
        fragmentHome3 = new FragmentHome3();
        fragmentHome4 = new FragmentHome4();
        fragmentHome5 = new FragmentHome5();

        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame01, fragmentHome1);
        fragmentTransaction.add(R.id.frame02, fragmentHome2);
        fragmentTransaction.add(R.id.frame03, fragmentHome3);
        fragmentTransaction.add(R.id.frame04, fragmentHome4);
        fragmentTransaction.add(R.id.frame05, fragmentHome5);
        fragmentTransaction.commit();
        // beginRefreshing invokes the delegate's begin-refresh callback, so the first load takes
        // the same path as a manual pull, with loadState 1.
        mRefreshLayout.beginRefreshing();
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        // activity must be a BaseActivity or this cast throws. Offline: the indicator named by
        // loadState is stopped and loadState reset to 0. After 300 ms the cached JSON is shown if
        // present; with no cache the screen stays as it was.
        if (!((BaseActivity) activity).checkNetwork()) {
            if (loadState == 1) {
                mRefreshLayout.endRefreshing();
            }
            if (loadState == 2) {
                mRefreshLayout.endLoadingMore();
            }
            loadState = 0;
            /**
             * 获取缓存文件
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cacheManager.get("home_data") != null) {
                        HomeModel homeModel = JsonUtils.parseObject(cacheManager.get("home_data"), HomeModel.class);
                        showHomeData(homeModel);
                    }
                }
            }, 300);
        } else {
            // POST with no parameters; each callback stops the matching indicator and resets
            // loadState before touching data, so a parse problem later cannot leave the spinner
            // running.
            HttpHelper.post("http://www.clinic-app.example/api/home/index", null, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    if (loadState == 1) {
                        mRefreshLayout.endRefreshing();
                    }
                    if (loadState == 2) {
                        mRefreshLayout.endLoadingMore();
                    }
                    loadState = 0;
                    String result = responseInfo.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    // errCode 0 caches the raw data string before parsing it, so later offline or
                    // failed loads replay it. Any other code shows the existing cache without
                    // overwriting it.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            cacheManager.put("home_data", jsonResult.getData());
                            HomeModel homeModel = JsonUtils.parseObject(jsonResult.getData(), HomeModel.class);
                            showHomeData(homeModel);
                            break;
                        default:
                            if (cacheManager.get("home_data") != null) {
                                HomeModel homeModel2 = JsonUtils.parseObject(cacheManager.get("home_data"), HomeModel.class);
                                showHomeData(homeModel2);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    if (loadState == 1) {
                        mRefreshLayout.endRefreshing();
                    }
                    if (loadState == 2) {
                        mRefreshLayout.endLoadingMore();
                    }
                    loadState = 0;
                    /**
                     * 获取缓存文件
                     */
                    if (cacheManager.get("home_data") != null) {
                        HomeModel homeModel = JsonUtils.parseObject(cacheManager.get("home_data"), HomeModel.class);
                        showHomeData(homeModel);
                    }
                }
            });
        }
    }


    public void showHomeData(HomeModel h) {
        // A null model hides the bottom area and returns early, so the menu and banners keep their
        // previous content.
        if (h != null) {
            //首页数据不为空
            rl_buttom.setVisibility(View.VISIBLE);
            // frame01 is set VISIBLE or GONE by article count; frame02 and frame03 are hidden when
            // their lists are empty and otherwise keep their current visibility.
            if (h.getArticle() != null && h.getArticle().size() > 0) {
                activity.findViewById(R.id.frame01).setVisibility(View.VISIBLE);
                fragmentHome1.showArticles(h.getArticle());
            } else {
                activity.findViewById(R.id.frame01).setVisibility(View.GONE);
            }
            if (h.getVideo() != null && h.getVideo().size() > 0) {
                fragmentHome2.showVideos(h.getVideo());
            } else {
                activity.findViewById(R.id.frame02).setVisibility(View.GONE);
            }
            if (h.getQuestion() != null && h.getQuestion().size() > 0) {
                fragmentHome3.showQuestions(h.getQuestion());
            } else {
                activity.findViewById(R.id.frame03).setVisibility(View.GONE);
            }

            // frame04 and frame05 are hidden whatever the data, so fragmentHome4 and fragmentHome5
            // receive nothing from this method.
            activity.findViewById(R.id.frame05).setVisibility(View.GONE);
            activity.findViewById(R.id.frame04).setVisibility(View.GONE);
        } else {
            //首页数据为空
            rl_buttom.setVisibility(View.GONE);
            return;
        }
        //首页菜单
        LinearLayout ll = (LinearLayout) activity.findViewById(R.id.ll_select);
        // Fills menu slots in order up to the shorter of the menu list and ll_select's children,
        // e.g. 6 entries with 5 slots fill 5, while 3 entries leave slots 4 and 5 unchanged. Each
        // slot is a LinearLayout whose child 0 is the icon and child 1 the label.
        for (int i = 0; h.getMenu() != null && i < h.getMenu().size() && i < ll.getChildCount(); i++) {
            LinearLayout ll1 = (LinearLayout) ll.getChildAt(i);
            TextView textView = (TextView) ll1.getChildAt(1);
            ImageView imageView = (ImageView) ll1.getChildAt(0);
            // Appending "" makes a null name display as the text "null".
            textView.setText(h.getMenu().get(i).getNav_name() + "");
            // Icons are requested at 300 x 300.
            ImageLoader.loadImageSized(activity, h.getMenu().get(i).getNav_icon(), imageView, 300, 300);
        }


        // The banner pager gets a new adapter on every non-null show, replacing the previous
        // banners.
        setBanners(h.getBanner());
    }

    public void setBanners(List<HomeModel.BannerBean> list) {
        // The item count is passed to the pager separately as list.size(), alongside the
        // CENTER_CROP scale type and the value 2 given to BannerAdapter.
        BannerAdapter bannerAdapter = new BannerAdapter(activity, list, ImageView.ScaleType.CENTER_CROP, 2);
        rollViewPager.setBannerAdapter(bannerAdapter, list.size());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by super.onCreateView; initData dereferences the bound
        // fields, so it must only run after this binding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One handler for all nine ids wired by the view binder, and each click builds a fresh Bundle
     * for the screen it opens.
     */
    @OnClick({R.id.ll_shosuo, R.id.home_erweima, R.id.ll1q, R.id.ll2q, R.id.ll3q, R.id.ll4q, R.id.ll5q, R.id.ll_shosuo1, R.id.home_erweima1})
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // ll1q and ll2q open the same list screen and are told apart only by the "name" extra;
            // ll3q opens a second list screen with just the back title.
            case R.id.ll1q:
                bundle.putString("backtitle", "社区");
                bundle.putString("name", "未病养生");
                openActivityWithBundle(activity, HomeListActivity.class, bundle);
                break;
            case R.id.ll2q:
                bundle.putString("backtitle", "社区");
                bundle.putString("name", "养生讲堂");
                openActivityWithBundle(activity, HomeListActivity.class, bundle);
                break;
            case R.id.ll3q:
                bundle.putString("backtitle", "社区");
                openActivityWithBundle(activity, HomeListActivity1.class, bundle);
                break;
            // ll4q and ll5q only show the R.string.tishi toast.
            case R.id.ll4q:
                ToastUtils.showToast(activity, getResources().getString(R.string.tishi));
                break;
            case R.id.ll5q:
                ToastUtils.showToast(activity, getResources().getString(R.string.tishi));
                break;
            case R.id.home_erweima://跳转二维码
            case R.id.home_erweima1:
                // Both QR buttons start an AndPermission request with code 100; the scanner itself
                // launches only from permissionCallback.onSucceed.
                AndPermission.with(FragmentHomeNew.this)
                        .requestCode(100)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        })
                        .permission(new String[0])
                        .callback(permissionCallback)
                        .start();
                break;
            case R.id.ll_shosuo:
            case R.id.ll_shosuo1:
                // Both search entries open the same search screen without extras.
                openActivity(activity, ShoSuoActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Responds only to request code 100, the code used in onClick; results for other codes are
     * ignored.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                ((MainNewActivity) getActivity()).setOnTabActivityResultListener(FragmentHomeNew.this);
                // The preceding line registers this fragment as MainNewActivity's result listener
                // before the scan starts, and that cast requires MainNewActivity as host; the scan
                // then uses ErweimaActivity as capture screen with orientation unlocked.
                new IntentIntegrator(activity).setOrientationLocked(false).setCaptureActivity(ErweimaActivity.class).initiateScan();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // The settings dialog appears only when a denial is permanent; an ordinary denial
                // leads to no further action.
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(activity, 100).show();
                }
            }
        }
    };


    /**
     * The text comes from the "data" extra when resultCode is 10086 and otherwise from the ZXing
     * scan result; a null or empty text leads to no action.
     */
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        String result = "";
        if (resultCode == 10086) {
            result = data.getStringExtra("data");
        } else {
            // parseActivityResult returns null when the request code is not the scanner's, and
            // that case goes to super.onActivityResult. A scan with null contents, such as a
            // cancelled one, leaves result empty.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                if (scanResult.getContents() != null) {
                    result = scanResult.getContents();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (result != null && result.length() > 0) {
            if (result.length() >= "http://www.clinic-app.example/home/qrcode.html".length()) {
                if (result.substring(0, "http://www.clinic-app.example/home/qrcode.html".length()).equals("http://www.clinic-app.example/home/qrcode.html")) {
                    Bundle bundle = new Bundle();
                    // The secret is the text after the first '=' up to any next '=', e.g. prefix +
                    // "?s=ab" gives "ab". A trailing "?s=" gives "" because split with limit -1
                    // keeps the empty tail, and a text with no '=' also gives "".
                    bundle.putString("secret", result.contains("=") ? result.split("=", -1)[1] : "");
                    openActivityWithBundle(activity, WoDe_QinYouXiangQingActivity.class, bundle);
                } else if (result.substring(0, 7).equals("http://")) {
                    //打开URL
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "私疗");
                    bundle.putString("url", result);
                    openActivityWithBundle(activity, WebActivity1.class, bundle);
                } else {
                    //打开扫码文字界面
                    Bundle bundle = new Bundle();
                    // Anything else is shown as plain text.
                    bundle.putString("content", "" + result);
                    openActivityWithBundle(activity, TextViewActivity.class, bundle);
                }
            } else {
                if (result.startsWith("http://")) {
                    //打开URL
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "私疗");
                    bundle.putString("url", result);
                    openActivityWithBundle(activity, WebActivity1.class, bundle);
                } else {
                    //打开扫码文字界面
                    Bundle bundle = new Bundle();
                    bundle.putString("content", "" + result);
                    openActivityWithBundle(activity, TextViewActivity.class, bundle);
                }
            }
        }
    }
}
