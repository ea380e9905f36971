/*
 * Shows the help center as a list. onCreate binds the views, turns off both refresh gestures and
 * starts loadHelpList. The request's success callback passes the response payload to showHelpList,
 * which either fills the list or shows an empty view. A network failure shows an error view whose
 * retry reruns the load, and reload does the same. Tapping an item opens WebActivity1 with a fixed
 * title and a URL built from that item's help id.
 */
package com.raltevo.administrator.siliao.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.HelpAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.BangZhuZhongXinModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.si_community.ui.WebActivity1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressLint("Registered")
public class BangZhuZhongXinActivity extends BaseActivity {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @Override
    public void initLayout() {
        // This shared layout must contain both listview and refreshLayout, because the binder
        // requires them.
        setContentView(R.layout.activity_yanzhengxiaoxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("帮助中心");
        setBackButton(0);

        // With refresh and load-more both disabled, the layout only wraps the list, so data loads
        // once per call of loadHelpList.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        loadHelpList();


    }

    /**
     * 重新载入
     */
    @Override
    public void reload() {
        loadHelpList();
    }

    /**
     * 获取帮助中心的列表信息
     */
    public void loadHelpList() {
        // Unlike the other requests in these screens, this one sends no token or user id.
        RequestBuilder requestBuilder = new RequestBuilder(activity).getHelpList();
        HttpUtils.post(requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Responses that arrive while the screen is finishing are ignored.
                if (!activity.isFinishing()) {
                    JsonResult jsonResult = (JsonResult) data;
                    showHelpList((BangZhuZhongXinModel) jsonResult.getData());
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onRequestStart() {

                // No progress indicator is shown here, and onRequestFinish below has nothing to
                // hide.
                showContentView();
            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onNetworkError() {

                showNetworkErrorView();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadHelpList();
                    }
                });
            }

            @Override
            public void onCodeError(String error, int errorCode) {

                handleErrorCode(errorCode, error);
            }
        });
    }

    /**
     * 展示帮助列表
     */
    public void showHelpList(final BangZhuZhongXinModel model) {
        // A null or empty list falls through to the empty view with its text.
        if (model.getLists() != null && model.getLists().size() != 0) {
            HelpAdapter adapter = new HelpAdapter(activity, model.getLists());
            listview.setAdapter(adapter);
//设置条目点击事件
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "帮助详情");
                    // The item is cast to ListsBean, and its help_id is appended as the query
                    // value, e.g. id 7 ends the URL with help_id=7.
                    bundle.putString("url","http://www.helpcenter.example/web/help.html?help_id="+((BangZhuZhongXinModel.ListsBean) model.getLists().get(position)).getHelp_id());
                    openActivity(activity, WebActivity1.class,bundle);

                }
            });
        } else {
            showEmptyView("暂无数据");
        }

    }
}
