/*
 * Shows one goods item's detail screen. onCreate binds the views, installs a scroll listener that
 * restyles the header, reads the goods id from the intent and calls loadGoodsDetail. On success,
 * that request parses the reply into goodsModel and hands it to bindGoodsData, which fills the
 * banner, price, cart badge, latest comment and web description. goodsModel and collected are
 * shared state read later by onClick, collectGoods, uncollectGoods and the two count popups, so
 * branches that need item data return early until a load has succeeded. The collect, uncollect and
 * add-to-cart posts re-run themselves after a token refresh when the server answers 2001.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.raltevo.administrator.siliao.si_goods.model.ShangPingXiangQingModel;
import com.raltevo.administrator.siliao.si_other.adapter.BannerAdapter;
import com.raltevo.administrator.siliao.si_other.model.BannerModel;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_other.ui.KeFuActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.JLWebView;
import com.raltevo.administrator.siliao.views.MyRollPagerView;
import com.raltevo.administrator.siliao.views.ObservableHScrollView;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on members inherited from BaseActivity: activity, checkNetwork, showLoadingView,
 * showLoadingDialog, updateDialogWithResult, handleLoginError, refreshToken, refreshListener and
 * the startActivity helpers.
 */
public class ShangPinXiangQingActivity extends BaseActivity {

    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.ll_fanhui)
    ImageView llFanhui;
    @Bind(R.id.ll_shocang)
    ImageView llShocang;
    @Bind(R.id.shangping_pinglun_top)
    RelativeLayout shangpingPinglunTop;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.jlwebview)
    JLWebView jlwebview;
    @Bind(R.id.bt)
    Button bt;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.roll_view_pager)
    MyRollPagerView rollViewPager;
    @Bind(R.id.tv5)
    TextView tv5;

    /**
     * Null until loadGoodsDetail receives errCode 0, and replaced on each later success. The bt,
     * textView4 and textView5 branches check it before use. ll_shocang, whose click reaches
     * collectGoods and uncollectGoods, is hidden during each load and shown again only on success.
     */
    ShangPingXiangQingModel goodsModel;

    /**
     * Overwritten in onCreate by the intent's id extra. It is sent as goods_id by both the detail
     * and the cart requests, while the collect requests use the id taken from goodsModel.
     */
    String goodsId = "";
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.scrollView)
    ObservableHScrollView scrollView;
    @Bind(R.id.rl_top)
    RelativeLayout rl_loading;
    @Bind(R.id.item_img)
    SelectableRoundedImageView itemImg;

    @Bind(R.id.item_tv)
    TextView itemTv;
    @Bind(R.id.item_tv2)
    TextView itemTv2;
    @Bind(R.id.item_tv3)
    TextView itemTv3;
    @Bind(R.id.item_ll2)
    LinearLayout itemLl2;
    @Bind(R.id.item_ll1)
    LinearLayout itemLl1;

    /**
     * Each popup is built on its first use and then kept for re-showing; both are anchored on tv4.
     */
    PopupWindow cartPopup;
    PopupWindow buyPopup;
    @Bind(R.id.rl_gowuche)
    RippleViewLinearLayout rlGowuche;
    /**
     * Mirrors is_collect after each bind and flips only when a collect or cancel request returns
     * errCode 0; the ll_shocang click chooses which request to send from it.
     */
    boolean collected;

    ArrayList<Integer> selectedIds=new ArrayList<>();

    /**
     * Supplies the layout whose ids the view binder looks up; ButterKnife.bind in onCreate needs
     * those views to be present.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_shangpinxiangqing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound here, before the scroll listener below touches scrollView and the
        // header views.
        ButterKnife.bind(this);
        setStatusBarStyle(0);

        scrollView.setScrollViewListener(new ObservableHScrollView.HScrollListener() {
            @Override
            public void onScrolled(ObservableHScrollView scrollView,
                                   int l, int t, int oldl, int oldt) {

                // t is the vertical scroll offset, giving three bands. When t is 0 or less, the
                // header is transparent. For 0 < t < 200, e.g. t = 150, the header is
                // transparent50 with round gray button backgrounds and the bai_zuo back icon. For
                // t >= 200, including exactly 200, it switches to the rect_normal header with
                // white button backgrounds and the hei_zuo icon. The first two bands differ only
                // in the header color.
                if (t > 0 && t < 200) {
                    shangpingPinglunTop.setBackgroundColor(getResources().getColor(
                                    R.color.transparent50)
                    );
                    llShocang
                            .setBackground(getResources().getDrawable(
                                    R.drawable.round15_bg_gray));
                    llFanhui
                            .setBackground(getResources().getDrawable(
                                    R.drawable.round15_bg_gray));
                    llFanhui.setImageDrawable(getResources().getDrawable(R.mipmap.bai_zuo));
                } else if (t >= 200) {
                    shangpingPinglunTop.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.rect_normal));
                    llShocang.setBackgroundColor(getResources().getColor(R.color.white));
                    llFanhui.setBackgroundColor(getResources().getColor(R.color.white));
                    llFanhui.setImageDrawable(getResources().getDrawable(R.mipmap.hei_zuo));
                } else {
                    shangpingPinglunTop.setBackgroundColor(getResources().getColor(
                            R.color.transparent
                    ));
                    llShocang
                            .setBackground(getResources().getDrawable(
                                    R.drawable.round15_bg_gray));
                    llFanhui
                            .setBackground(getResources().getDrawable(
                                    R.drawable.round15_bg_gray));
                    llFanhui.setImageDrawable(getResources().getDrawable(R.mipmap.bai_zuo));
                }
            }
        });

        // Becomes null when the intent carries no id extra, replacing the empty default.
        goodsId = getIntent().getStringExtra("id");

        loadGoodsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the top every time the activity resumes, including right after it is
        // first created.
        scrollView.smoothScrollTo(0,0);
    }

    @Override
    @OnClick({R.id.ll_fanhui, R.id.ll_shocang, R.id.bt, R.id.textView4,
            R.id.textView5, R.id.rl_gowuche, R.id.lls})
    public void onClick(View view) {
        // One handler serves all seven click ids wired by the binder. Branches that need a user
        // show a login toast and return; branches that need item data return silently while
        // goodsModel is still null.
        switch (view.getId()) {
            // Opens the review list, passing the item id and its good, middle, bad and picture
            // review counts from the loaded model.
            case R.id.bt:
                if (!LoginUtils.isLogin()){
                    ToastUtils.showToast(activity,"您还未登录，请先登录！");
                    return;
                }
                if (goodsModel == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", goodsModel.getData().getGoods_id() + "");
                bundle.putInt("good_num", goodsModel.getData().getGood_num());
                bundle.putInt("millde_num", goodsModel.getData().getMillde_num());
                bundle.putInt("bad_num", goodsModel.getData().getBad_num());
                bundle.putInt("pictrue_num", goodsModel.getData().getPictrue_num());
                bundle.putString("backtitle", "商品详情");
                startActivityWithBundle(activity, ShangPin_PingLunActivity.class, bundle);
                break;
            case R.id.ll_fanhui:
                // Back goes through ActivityStack's finishLastActivity instead of calling finish
                // on this instance.
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.ll_shocang:
                // collected changes only when the server answers errCode 0, so after any failure
                // the icon and flag stay as they were.
                if (collected) {
                    uncollectGoods();
                } else {
                    collectGoods();
                }
                break;
            case R.id.lls:
                // The customer service page opens without a login check, unlike the cart, review
                // and buy branches.
                startActivityWithTitle(activity, KeFuActivity.class);
                break;
            case R.id.rl_gowuche:
                if (!LoginUtils.isLogin()){
                    ToastUtils.showToast(activity,"您还未登录，请先登录！");
                    return;
                }
                startActivityWithTitle(activity, GouwucheActivity.class);
                break;
            case R.id.textView4:
                if (!LoginUtils.isLogin()){
                    ToastUtils.showToast(activity,"您还未登录，请先登录！");
                    return;
                }
                if (goodsModel == null) return;
                // is_show must equal exactly 1; any other value is treated as an item taken off
                // sale, and a toast says so.
                if (goodsModel.getData().getIs_show()!=1){
                    ToastUtils.showToast(activity,"该商品已下架！");
                    return;
                }else {
                    // The first tap builds the count popup through PopupHelper with a confirm
                    // listener that posts tv4's tag text as the cart count. Later taps show the
                    // same instance again at the bottom of the window.
                    if (cartPopup==null){
                        cartPopup = PopupHelper.showGoodsCountPopup(activity, tv4, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addToCart(tv4.getTag()+"");
                            }
                        });
                    }else {
                        cartPopup.showAtLocation(tv4, Gravity.BOTTOM, 0, 0);
                    }

                }
                break;
            case R.id.textView5:
                if (!LoginUtils.isLogin()){
                    ToastUtils.showToast(activity,"您还未登录，请先登录！");
                    return;
                }
                if (goodsModel == null) return;
                if (goodsModel.getData().getIs_show()!=1){
                    ToastUtils.showToast(activity,"该商品已下架！");
                    return;
                }else {
                    if (buyPopup==null){
                        // Built the same way as the cart popup, but its confirm passes the whole
                        // goodsModel and tv4's tag text as goods_count to the order page, then
                        // dismisses. The listener reads goodsModel at click time, so it sees the
                        // model from the latest successful load.
                        buyPopup = PopupHelper.showGoodsCountPopup(activity, tv4, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",goodsModel);
                                bundle.putString("goods_count",tv4.getTag().toString());
                                bundle.putString("backtitle","商品详情");
                                startActivityWithBundle(activity,TiJiaoDingDanActivity.class,bundle);
                                buyPopup.dismiss();
                            }
                        });
                    }else {
                        buyPopup.showAtLocation(tv4, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * 获取商品详情和评价列表
     */
    public void loadGoodsDetail() {
        // Does nothing without a network, leaving the screen as it was. Otherwise it hides the
        // favorite button and shows the overlay in state 1 until the reply decides between bound
        // data on errCode 0 and the state 3 overlay.
        if (checkNetwork()) {
            llShocang.setVisibility(View.GONE);
            rl_loading.setVisibility(View.VISIBLE);
            // loading state
            showLoadingView(rl_loading, 1);
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("goods_id", goodsId);
            // user_id is sent only for a logged-in user, so a guest request carries goods_id
            // alone.
            if (LoginUtils.isLogin()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://www.mall.example/api/goods/item", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String body = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(body);
                    LogUtils.error("CompanyDetailActivity", body);

                    // Codes 1007, 1008 and 1009 go to handleLoginError with the same code and
                    // leave the overlay in its loading state. Every other non-zero code shows the
                    // failure state, and so does a transport failure in onFailure.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            rl_loading.setVisibility(View.GONE);
                            llShocang.setVisibility(View.VISIBLE);
                            // goodsModel is replaced before binding, so onClick sees the new data
                            // as soon as this branch has run.
                            goodsModel = JsonUtils.parseObject(jsonResult.getData(), ShangPingXiangQingModel.class);
                            bindGoodsData(goodsModel);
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
                            rl_loading.setVisibility(View.VISIBLE);
                            llShocang.setVisibility(View.GONE);
                            // failure state
                            showLoadingView(rl_loading, 3);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    rl_loading.setVisibility(View.VISIBLE);
                    llShocang.setVisibility(View.GONE);
                    showLoadingView(rl_loading, 3);
                }
            });
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh reruns the whole detail load, including the overlay states and a fresh bind.
        loadGoodsDetail();
    }

    /**
     * Fills every section from model.getData(). It requires goods_imgs to be a non-null list and,
     * when a comment is present, its imgs list to be non-null too. Banner entries keep the order
     * of goods_imgs, and the pager is told the count separately.
     */
    public void bindGoodsData(ShangPingXiangQingModel model) {
        List<BannerModel> imgs = new ArrayList<>();
        for (int i = 0; i < model.getData().getGoods_imgs().size(); i++) {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setImg(model.getData().getGoods_imgs().get(i).getImg());
            imgs.add(bannerModel);
        }
        rollViewPager.setAdapter(new BannerAdapter(activity, imgs, ImageView.ScaleType.CENTER_CROP, 1), imgs.size());
        tv1.setText(model.getData().getGoods_name() + "");
        // The price line is the currency sign, the price, a slash and the unit; for example, price
        // 12.5 with unit kg gives ￥12.5/kg.
        tv2.setText("￥" + model.getData().getGoods_price() + "/" + model.getData().getUnit());
        tv4.setText("已售：" + model.getData().getSeller_num());

        // is_collect 0 means not collected; any other value counts as collected and shows the
        // xinxin_cheng icon.
        if (model.getData().getIs_collect() == 0) {
            llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_hui));
            collected = false;
        } else {
            llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_cheng));
            collected = true;
        }
        // Cart badge: a count of 0 hides tv6, counts up to 99 are shown as they are (e.g. 37 shows
        // 37), and anything above (e.g. 120) shows 99+.
        if (model.getData().getCart_count() == 0) {
            tv6.setVisibility(View.GONE);
        } else if (model.getData().getCart_count() <= 99) {
            tv6.setVisibility(View.VISIBLE);
            tv6.setText(model.getData().getCart_count() + "");
        } else {
            tv6.setVisibility(View.VISIBLE);
            tv6.setText("99+");
        }

        // Only a single comment is shown here; when there is none, the whole ll section is hidden
        // instead.
        if (model.getData().getComment() != null) {
            // Star values 1, 2 and 3 map to bad, middle and good labels with matching icons. Any
            // other star value leaves img2 and tv5 as the layout or a previous bind set them.
            if (model.getData().getComment().getStar() == 1) {
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.ku_cheng));
                tv5.setText("差评");
            } else if (model.getData().getComment().getStar() == 2) {
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.xiao_cheng));
                tv5.setText("中评");
            } else if (model.getData().getComment().getStar() == 3) {
                img2.setImageDrawable(getResources().getDrawable(R.mipmap.kaixin_cheng));
                tv5.setText("好评");
            }
            // The reviewer avatar path, and each review image path below, is passed through
            // ImageLoader.toAbsoluteUrl before loading.
            ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(model.getData().getComment().getHead_img()), itemImg);
            itemTv.setText(model.getData().getComment().getNickname() + "");
            // add_time is rendered by DateUtils with the yyyy/MM/dd pattern.
            itemTv2.setText(DateUtils.formatTime(model.getData().getComment().getAdd_time()
                    , "yyyy/MM/dd"));
            itemTv3.setText(model.getData().getComment().getContent() + "");
            itemLl2.setVisibility(View.GONE);
            // Thumbnails reuse the existing children of itemLl2, which must all be ImageViews. All
            // children are hidden first, then the first n are shown and loaded for n comment
            // images, so the layout must hold at least n children.
            if (model.getData().getComment().getImgs().size() == 0) {
                itemLl2.setVisibility(View.GONE);
            } else {
                itemLl2.setVisibility(View.VISIBLE);
                for (int i = 0; i < itemLl2.getChildCount(); i++) {
                    ((ImageView) itemLl2.getChildAt(i)).setVisibility(View.GONE);
                }
                // The image paths are joined with && between them, e.g. paths a, b and c give
                // a&&b&&c, so the viewer receives the full set in one string.
                String joinedImgs = "";
                for (int i = 0; i < model.getData().getComment().getImgs().size(); i++) {
                    ((ImageView) itemLl2.getChildAt(i)).setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImage(activity, ImageLoader.toAbsoluteUrl(model.getData().getComment().getImgs().get(i).getImg()), ((ImageView) (itemLl2.getChildAt(i))));
                    joinedImgs += model.getData().getComment().getImgs().get(i).getImg();
                    if (i < model.getData().getComment().getImgs().size() - 1) {
                        joinedImgs += "&&";
                    }
                }
                // Each thumbnail opens ImagesActivity2 with the joined string and its own index as
                // page; for example, tapping the second image sends page 1. The loop copies i and
                // the string into locals so the listener can capture them.
                for (int i = 0; i < model.getData().getComment().getImgs().size(); i++) {
                    int position = i;
                    String imgUrls = joinedImgs;
                    ((ImageView) itemLl2.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("imgs", imgUrls);
                            bundle.putInt("page", position);
                            startActivityWithBundle(activity, ImagesActivity2.class, bundle);
                        }
                    });
                }
            }
        } else {
            ll.setVisibility(View.GONE);
        }
        // The item description page is loaded into the JLWebView using the goods id.
        jlwebview.setLoadUrl("http://www.mall.example//home/article/goods?id=" + model.getData().getGoods_id());
        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        jlwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

    }

    /**
     * Requires login and an item still on sale (is_show equal to 1), then posts the token, user id
     * and goods id with type goods. The login-error and 2001 branches do not call
     * updateDialogWithResult for the dialog opened here.
     */
    public void collectGoods() {
        if (!LoginUtils.isLogin()){
            ToastUtils.showToast(activity,"您还未登录，请先登录！");
            return;
        }
        if (goodsModel.getData().getIs_show()!=1){
            ToastUtils.showToast(activity,"该商品已下架！");
            return;
        }
        if (checkNetwork()) {
            showLoadingDialog("收藏中...");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("collect_id", goodsModel.getData().getGoods_id() + "");
            params.addBodyParameter("type", "goods");
            HttpHelper.post("https://www.mall.example/api/member/collect", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String body = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(body);
                    LogUtils.error("CompanyDetailActivity", body);

                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "收藏成功", 500);
                            llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_cheng));
                            collected = true;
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
                            // refreshListener is a single shared slot, so whichever request here
                            // last got 2001 sets the retry that runs when onTokenRefreshed fires.
                            // That retry calls collectGoods again, which repeats the login and
                            // is_show checks.
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    collectGoods();
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false, "收藏失败", 500);
                }
            });
        }
    }

    /**
     * Mirrors collectGoods but calls the cancel endpoint and has no is_show check, so an item
     * taken off sale can still be removed from favorites. Success sets the xinxin_hui icon and
     * clears collected, and a 2001 reply stores a retry of this method.
     */
    public void uncollectGoods() {
        if (!LoginUtils.isLogin()){
            ToastUtils.showToast(activity,"您还未登录，请先登录！");
            return;
        }
        if (checkNetwork()) {
            showLoadingDialog("取消收藏中");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("collect_id", goodsModel.getData().getGoods_id() + "");
            params.addBodyParameter("type", "goods");
            HttpHelper.post("https://www.mall.example/api/member/cancel_collect", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String body = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(body);
                    LogUtils.error("CompanyDetailActivity", body);

                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "取消收藏成功", 500);
                            llShocang.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_hui));
                            collected = false;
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
                                    uncollectGoods();
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false, "取消收藏失败", 500);
                }
            });
        }
    }

    /**
     * 添加到购物车
     */
    public void addToCart(String count) {
        // count is the popup's text, passed through unchanged; the request always uses type plus
        // and goodsId from the intent rather than from the model. Success dismisses cartPopup, so
        // this needs that popup to have been built, and a 2001 retry reuses the same count.
        if (checkNetwork()) {
            showLoadingDialog("正在添加购物车...");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("goods_id", goodsId);
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("count", count);
            params.addBodyParameter("type", "plus");
            HttpHelper.post("https://www.mall.example/api/cart/operation", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String body = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(body);
                    LogUtils.error("CompanyDetailActivity", body);

                    switch (jsonResult.getErrCode()) {
                        case 0:
                            updateDialogWithResult(true, "添加购物车成功", 500);
                            cartPopup.dismiss();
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
                                    addToCart(count);
                                }
                            };
                            break;
                        default:
                            updateDialogWithResult(false, jsonResult.getMessage() + "", 500);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    updateDialogWithResult(false, "添加购物车失败", 500);
                }
            });
        }
    }
}
