/*
 * Lists shops near the device page by page, with a category filter and a distance-order filter.
 * onCreate starts a one-shot location request and loads the category names. When a location result
 * arrives, the callback stores the coordinates in PreferenceUtils and starts a pull-to-refresh;
 * the refresh delegate sets loadingMode and page and calls loadShops. loadShops posts the page,
 * coordinates, an optional cate_id and the order; on success showShops merges the result into
 * shopModels for the adapter. The filter popups change cateId or order and start the same refresh,
 * sharing page, loadingMode, cateId and order with these paths.
 */
package com.raltevo.administrator.siliao.si_shop.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_shop.adapter.NearbyShopAdapter;
import com.raltevo.administrator.siliao.si_shop.model.FuJinModel;
import com.raltevo.administrator.siliao.si_shop.model.FuJinShangJiaModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家
 */

public class FuJinShangJiaActivity extends BaseActivity {


    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout refreshLayout;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    /**
     * Categories from the server; entry i here matches cateNames entry i+1, because cateNames
     * starts with an extra all-types item.
     */
    List<FuJinModel> cateModels;
    //附近商家列表数据源
    public List<FuJinShangJiaModel.ResultBean> shopModels;
    /**
     * Created on the first showShops with shopModels and reused afterwards; later changes to
     * shopModels are announced with notifyDataSetChanged.
     */
    NearbyShopAdapter shopAdapter;
    //筛选的popupWindow
    PopupWindow popupWindow;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored entirely, so the dialog is not dismissed and no refresh
            // starts.
            if (aMapLocation != null) {
                // Error code 0 means a successful fix; any other code is logged below.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLatitude();//获取纬度
                    aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAddress();//地址
                    // Coordinates and address are stored as strings; loadShops reads Latitude and
                    // Longitude back from preferences rather than from this object.
                    PreferenceUtils.putString("Latitude", aMapLocation.getLatitude() + "");
                    PreferenceUtils.putString("Longitude", aMapLocation.getLongitude() + "");
                    PreferenceUtils.putString("dingwei_Address", aMapLocation.getAddress() + "");
                    locationClient.stopLocation();

                    dismissDialog();
                    refreshLayout.beginRefreshing();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // A failed fix still refreshes the list, so loadShops sends whatever
                    // coordinates an earlier run stored, or the default empty string if none
                    // exist.
                    dismissDialog();
                    refreshLayout.beginRefreshing();
                }
            }
        }
    };
    //声明mLocationOption对象
    public AMapLocationClientOption locationOption = null;
    /**
     * One-based page number: a refresh resets it to 1, load-more increments it before the request,
     * and a failed load-more decrements it back.
     */
    int page = 1;
    /**
     * -1 means no category filter, in which case cate_id is left out of the request.
     */
    int cateId = -1;
    /**
     * "asc" pairs with the nearest-first popup choice and "desc" with farthest-first; it is sent
     * together with sort=juli.
     */
    String order = "asc";
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_fujinshangjia);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location request still running when the screen closes.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("附近商家");
        setStatusBarStyle(0);

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置是否使用传感器
        locationOption.setSensorEnable(false);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

        // Stays up until the location callback dismisses it, and that same callback starts the
        // first list load.
        showLoadingDialog("");
        // Runs alongside the location request; the category filter cannot open until it succeeds.
        loadCategories();
        //刷新样式
        RefreshHeaderView headerView = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(headerView);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //刷新
                loadingMode = 1;
                // loadingMode 1 marks a refresh, so the callbacks end the refresh indicator; page
                // returns to 1 so showShops replaces the list.
                page = 1;
                loadShops();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

                //加载更多
                loadingMode = 2;
                // Advancing page first makes the request ask for the next page; on failure it is
                // rolled back so a retry asks again. Example: page 2 shown, load-more sets 3, a
                // failure restores 2.
                page++;
                loadShops();
                // Returning true tells the layout a load is under way; it stays in that state
                // until endLoadingMore.
                return true;
            }
        });
        img1.setTag(0);
        img2.setTag(0);
    }

    //获取附近商家列表
    public void loadShops() {
        // Offline: end whichever indicator the current mode started, undo the load-more page step
        // and hide the loading overlay, sending no request.
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                page--;
                refreshLayout.endLoadingMore();
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {
            RequestParams params = HttpHelper.createParams();
            // Ten shops per page; showShops treats a page with fewer than ten as the last one.
            params.addBodyParameter("pagenum", "" + 10);
            params.addBodyParameter("page", "" + page);
            params.addBodyParameter("lat", PreferenceUtils.getString("Latitude", ""));
            params.addBodyParameter("lng", PreferenceUtils.getString("Longitude", ""));
            params.addBodyParameter("round", "100000");
            if (cateId != -1) {
                params.addBodyParameter("cate_id", "" + cateId);
            }

            params.addBodyParameter("order", order);
            params.addBodyParameter("sort", "juli");
            HttpHelper.post("https://www.shop-service.example/api/merchant/lists", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }
                    // Cleared after success, once the indicators have been ended.
                    loadingMode = 0;

                    String json = responseData.result;
                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    // Error code 0 is success; any other code falls to the message handling below.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            //解析
                            FuJinShangJiaModel shop = JsonUtils.parseObject(jsonResult.getData(), FuJinShangJiaModel.class);
                            showShops(shop);
                            break;
                        default:
                            // The message "参数错误" is not toasted; any other message is.
                            if (!jsonResult.getMessage().equals("参数错误")) {
                                ToastUtils.showToast(activity, "" + jsonResult.getMessage());
                            }
                            // The style 3 overlay appears only when no shops are shown yet; an
                            // existing list stays visible.
                            if (shopModels == null || shopModels.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        page--;
                        refreshLayout.endLoadingMore();
                    }
                    // Same rule as for an error response: a failed request shows the style 3
                    // overlay only over an empty list.
                    if (shopModels == null || shopModels.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    //显示商家列表
    public void showShops(FuJinShangJiaModel shop) {
        // A full page of 10 keeps load-more on; fewer results, or none, mean the end was reached.
        // Example: 7 results on page 2 turn further loading off.
        if (shop.getResult() == null || shop.getResult().size() < 10) {
            //没有更多了
            refreshLayout.setIsLoadingMore(false);
        } else {
            //还有更多
            refreshLayout.setIsLoadingMore(true);
        }

        // A response whose page differs from the current page is dropped. Example: a refresh
        // resets page to 1 while page 3 is in flight, so the page 3 reply is skipped and load-more
        // is turned off.
        if (shop.getPage() != page) {
            refreshLayout.setIsLoadingMore(false);
        } else {
            if (shopModels == null) {
                shopModels = new ArrayList<>();
            }
            // Page 1 replaces the list; an empty first page shows the style 2 overlay instead.
            if (page == 1) {
                shopModels.clear();
                if (shop.getResult() == null || shop.getResult().size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                }
            }
            if (shop.getResult() != null && shop.getResult().size() > 0) {
                shopModels.addAll(shop.getResult());
            }
            if (shopAdapter == null) {
                shopAdapter = new NearbyShopAdapter(activity, shopModels);
                list.setAdapter(shopAdapter);
                // The listener reads shopModels at click time, so positions follow later refreshes
                // and appends.
                shopAdapter.setListener(new NearbyShopAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The shop id is passed as a string to ShangJiaActivity, together with
                        // this screen's title as the back title.
                        bundle.putString("shop_id", shopModels.get(position).getShop_id() + "");
                        bundle.putString("backtitle", "附近商家");
                        startActivityWithBundle(activity, ShangJiaActivity.class, bundle);
                    }
                });
            } else {
                shopAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @OnClick({R.id.ll_back, R.id.ll1, R.id.ll2})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击筛选按钮1
            case R.id.ll1:
                // cateNames stays empty until loadCategories succeeds, so the popup cannot open
                // before then.
                if (cateNames == null || cateNames.size() < 1) {
                    ToastUtils.showToast(activity, "正在加载数据中请稍等...");
                } else {
                    // Both filter popups keep the returned PopupWindow so the item callback can
                    // dismiss it.
                    popupWindow = PopupHelper.showSingleChoicePopup(activity,
                            img1,
                            (int) (getResources().getDimension(R.dimen.y32)) / 2,
                            (int) (getResources().getDimension(R.dimen.x14)),
                            cateNames,
                            new PopupHelper.OnPositionClickListener() {
                                @Override
                                public void onPositionClick(int position) {
                                    //修改文字

                                    tv1.setText(cateNames.get(position));
                                    // Position 0 is the all-types entry; other positions shift
                                    // down by one into cateModels. Example: position 2 selects
                                    // cateModels.get(1).
                                    if(position==0){
                                        cateId = -1;
                                    }else{
                                        //修改参数
                                        cateId = cateModels.get(position-1).getId();
                                    }

                                    // The tag records the selected index; onCreate starts both
                                    // tags at 0.
                                    img1.setTag(position);

                                    popupWindow.dismiss();
                                    //刷新
                                    refreshLayout.beginRefreshing();

                                }
                            });

                }
                break;
            //点击筛选按钮2
            case R.id.ll2:
                // Rebuilt on every open, so the list always holds exactly these two entries.
                distanceNames.clear();
                distanceNames.add("距离最近");
                distanceNames.add("距离最远");
                popupWindow = PopupHelper.showSingleChoicePopup(activity,
                        img2,
                        (int) (getResources().getDimension(R.dimen.y32)) / 2,
                        (int) (getResources().getDimension(R.dimen.x14)),
                        distanceNames,
                        new PopupHelper.OnPositionClickListener() {
                            @Override
                            public void onPositionClick(int position) {
                                tv2.setText(distanceNames.get(position));
                                // Position 0 sorts nearest first (asc) and position 1 farthest
                                // first (desc); both choices then refresh from page 1.
                                if (position == 0) {

                                    order = "asc";
                                    //刷新
                                    refreshLayout.beginRefreshing();

                                } else {

                                    order = "desc";
                                    //刷新
                                    refreshLayout.beginRefreshing();
                                }

                                img2.setTag(position);
                                popupWindow.dismiss();

                            }
                        });
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    //筛选数据源1
    final List<String> cateNames = new ArrayList<>();
    /**
     * Labels for the distance popup, filled each time it opens.
     */
    final List<String> distanceNames = new ArrayList<>();

    /**
     * Fetches the categories once, and only when online; an offline start or a failed request
     * leaves cateNames empty, so the category filter keeps showing its wait message.
     */
    public void loadCategories() {

        if (checkNetwork()) {
            RequestParams params = HttpHelper.createParams();


            HttpHelper.post("http://www.shop-service.example/api/merchant/cate", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    String json = responseData.result;

                    LogUtils.error("CompanyDetailActivity", json);
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // On success the names list is rebuilt with "全部类型" first, then each
                            // category name in server order.
                            cateModels = JsonUtils.parseArray(jsonResult.getData(), FuJinModel.class);
                            cateNames.clear();
                            cateNames.add("全部类型");
                            for (int i = 0; i < cateModels.size(); i++) {
                                cateNames.add(cateModels.get(i).getCate_name());
                            }


                            break;
                        default:
                            ToastUtils.showToast(activity, "" + jsonResult.getMessage());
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
