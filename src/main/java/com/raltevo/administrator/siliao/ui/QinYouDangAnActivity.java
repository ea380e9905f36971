/*
 * Shows the user's relatives' records in a pull-to-refresh list and lets each record be shared.
 * onCreate binds the views, sets the refresh listener and calls autoRefresh, which runs
 * loadRecords. A successful response fills records, and showRecords either builds the adapter the
 * first time or notifies it on later loads. Tapping a row opens a bottom popup of share entries;
 * each entry uses a title, link and image built from that row. QQ share results return through
 * onActivityResult to the shared shareListener.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.RecordListAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.QinYouDanganModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.si_friend.ui.ZhuanFaDongTaiActivity;
import com.raltevo.administrator.siliao.si_phonenum.ui.LoginActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.ShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class QinYouDangAnActivity extends BaseActivity {
    /**
     * ButterKnife.bind fills these fields in onCreate through the generated ViewBinder, which is
     * why they are package-visible rather than private.
     */
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created once, on the first call to showRecords. Later calls only notify it of changes.
     */
    RecordListAdapter adapter;

    /**
     * Stays null until the first successful response. After that, the same list object is refilled
     * on each load.
     */
    List<QinYouDanganModel> records;//亲友档案列表数据

    //用于返回分享结果的Listener
    ShareListener shareListener = new ShareListener(this);

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_qinyoudangan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before refreshLayout is used below, because the field is null until the
        // views are bound.
        ButterKnife.bind(this);
        setBarTitle("亲友档案");
        setBarMode(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecords();
            }
        });
        // Load-more is turned off, so only pull-to-refresh triggers a request.
        refreshLayout.setEnableLoadmore(false);
        // autoRefresh triggers onRefresh and so loadRecords. The first load therefore takes the
        // same path as a manual pull.
        refreshLayout.autoRefresh();
    }
    //请求亲友档案列表
    public void loadRecords(){
        // Both values are read again on every call and default to "" when not stored.
        String user_id = PreferenceUtils.getString("user_id", "");
        String token = PreferenceUtils.getString("token", "");
        HttpUtils.post(new RequestBuilder(activity).getRelativeArchives(token, user_id), new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                // Once the activity is finishing, the response is ignored so that no views are
                // updated.
                if(!activity.isFinishing()) {
                    // This unchecked cast assumes the response data is a list of
                    // QinYouDanganModel; nothing checks the type at runtime.
                    List<QinYouDanganModel> data = (List<QinYouDanganModel>) ((JsonResult) object).getData();
                    // The adapter keeps the list it was built with, so later loads refill that same list.
                    if (records == null) {
                        // On the first load, records takes the response list itself, which may be
                        // null.
                        records = data;
                    } else {
                        records.clear();
                        if (data != null) {
                            records.addAll(data);
                        }
                    }
                    showRecords();
                }
            }

            @Override
            public void onFail(String message) {
                showErrorMessage(message);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                hideLoadingView();
                // Because this runs in onFinish, the refresh header closes after both success and
                // failure.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onNetworkError() {
                // Retry calls loadRecords again, which re-reads user_id and token.
                showNetworkError(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadRecords();
                    }
                });
            }

            @Override
            public void onCodeError(String message, int code) {
                handleErrorCode(code, message);
            }
        });
    }
    //展示亲友档案列表
    public void showRecords(){

        // The empty view is shown, but the method goes on, so an empty list still gets an adapter
        // or a change notification.
        if(records==null||records.size()<1){
            showEmptyView("没有亲友档案哟");
        }

        if(adapter==null) {
            adapter = new RecordListAdapter(activity, records);
            list.setAdapter(adapter);
            // The listener is set only once. It reads records at click time, so clicks on rows
            // from later loads use the refilled list.
            adapter.setOnItemClickListener(new RecordListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    //弹出popupWindow
                    final PopupHelper popup = new PopupHelper.PopupBuilder()
                            .setContext(activity)
                            .setContentView(R.layout.popu_fenxiang)
                            .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setAnimationStyle(R.style.popup_buttom_anim)
                            .build()
                            .showAtLocation(R.layout.popu_fenxiang, Gravity.BOTTOM, 0, 0);

                    // Only rows whose type is "cons" fill these values; other rows share empty
                    // strings. For example, test_name "X", conclusion "Y" and share text "Z" give
                    // the title "X是Y，Z".
                    String shareTitle = "";
                    String shareType = "";
                    String shareUrl = "";
                    String shareImg = "";
                    if (records.get(position).getType().equals("cons")) {
                        shareTitle = records.get(position).getTest_name() + "是" + records.get(position).getConclusion() + "，" + records.get(position).getShare().getShare();
                        shareType = "私疗";
                        // The link goes through ImageLoader.toAbsoluteUrl here. shareImg is kept raw and
                        // is converted only for the Weibo share below.
                        shareUrl = ImageLoader.toAbsoluteUrl(records.get(position).getShare().getUrl());
                        shareImg = records.get(position).getShare().getImg();
                    }
                    // These final copies let the anonymous click listeners below read values taken
                    // when the popup was opened.
                    final String shareTitle2 = shareTitle;
                    final String shareImg2 = shareImg;

                    popup.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a login, the login screen opens and the popup stays shown;
                            // after login the post screen opens and the popup closes.
                            if (!LoginUtils.isLogin()) {
                                openActivity(activity, LoginActivity.class);
                            } else {
                                Bundle data = new Bundle();
                                data.putString("name", shareTitle2);
                                // The post screen receives the record's add time formatted as
                                // yyyy-MM-dd, its id as a String, and the fixed type "test".
                                data.putString("content", DateUtils.formatTime(records.get(position).getAdd_time(), "yyyy-MM-dd"));
                                data.putString("id", records.get(position).getId() + "");
                                data.putString("type", "test");
                                data.putString("img", shareImg2);
                                openActivity(activity, ZhuanFaDongTaiActivity.class, data);
                                popup.dismiss();
                            }
                        }
                    });

                    final String url2 = shareUrl;
                    popup.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle data = new Bundle();
                            data.putString("content", shareTitle2 + "");
                            data.putString("url", url2);
                            // The raw image path becomes an absolute URL only here; the other
                            // entries pass shareImg2 unchanged.
                            data.putString("imgurl", ImageLoader.toAbsoluteUrl(shareImg2));
                            openActivity(activity, WBShareActivity.class, data);
                            popup.dismiss();
                        }
                    });

                    final String shareType2 = shareType;
                    popup.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ll3 and ll4 share to WeChat friends and moments, ll5 to QQ and
                            // ll6 to Qzone.
                            MainApp.shareWebpage(url2, shareType2, shareTitle2, shareImg2, false, activity);
                            popup.dismiss();
                        }
                    });

                    popup.getView(R.id.ll4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the same call as ll3 except that the boolean argument is
                            // true.
                            MainApp.shareWebpage(url2, shareType2, shareTitle2, shareImg2, true, activity);
                            popup.dismiss();
                        }
                    });

                    popup.getView(R.id.ll5).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The QQ and Qzone entries pass shareListener, which is the listener
                            // onActivityResult later hands the result to.
                            ShareUtils.shareToQQ(activity, BaseActivity.tencentInstance, shareListener, shareType2, shareTitle2, url2, shareImg2);
                            popup.dismiss();
                        }
                    });

                    popup.getView(R.id.ll6).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtils.shareToQzone(activity, BaseActivity.tencentInstance, shareListener, shareType2, shareTitle2, url2, shareImg2);
                            popup.dismiss();
                        }
                    });

                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将QQ分享结果交给shareListener处理
        if (requestCode == 10100 && (resultCode == 10103 ||
                resultCode == 10104 ||
                resultCode == 11103)) {
            com.tencent.tauth.Tencent.handleResultData(data, shareListener);
        }
    }

    @Override
    public void onRefreshFinish() {
        // Repeats the autoRefresh() call made at the end of onCreate.
        refreshLayout.autoRefresh();
    }
}
