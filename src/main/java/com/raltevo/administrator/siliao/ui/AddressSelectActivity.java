/*
 * Lets the user pick a region in two levels and saves it to the user's profile. Opened without
 * isNext, the screen loads top-level areas under parent id "0". Tapping one of those opens a new
 * instance of the same screen with that area's id as pid, and that instance loads the area's
 * children. Picking a child, or the one top-level entry matched by name, posts the area id as the
 * user's region and then closes the screens through AppManager. Both requests go through
 * HttpUtils.post, whose callbacks drive the base class's progress, error and retry views.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.AddressAdapter2;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.AddressModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.List;

/**
 * 用法:
 * 1.获取省份:可传入city
 * 2.获取子级信息:需要传入 isNext=true,pid="省id"
 */

public class AddressSelectActivity extends BaseActivity {


    @Bind(R.id.list)
    ListView list;

    /**
     * Replaced on each successful load and shared with the adapter, so item positions from clicks
     * index into this same list.
     */
    List<AddressModel> addressList;
    AddressAdapter2 adapter;
    /**
     * "0" marks the top level; onItemClick compares against it to decide between drilling down and
     * saving.
     */
    String parentId = "0";
    /**
     * Passed to the adapter; getStringExtra yields null when the caller sent no "city" extra.
     */
    String city = "";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_address_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before any load starts, so list is set by the time a response arrives.
        ButterKnife.bind(this);
        setBackButton(0);
        setTitleText("地区选择");
        city = getIntent().getStringExtra("city");
        boolean isNext = getIntent().getBooleanExtra("isNext", false);
        if (isNext) {
            // Child level: the caller's pid becomes the parent whose areas are listed.
            parentId = getIntent().getStringExtra("pid");
            loadAddresses();
        } else {
            parentId = "0";
            loadAddresses();
        }

    }

    /**
     * 获取下级地址
     */
    public void loadAddresses() {

        // Token and user id come from stored preferences and default to empty strings when absent.
        RequestBuilder requestBuilder = new RequestBuilder(activity).getAreaList(
                SpUtils.getString("token", ""),
                SpUtils.getString("user_id", ""),
                "" + parentId
        );
        HttpUtils.post(requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {

                // Results that arrive after the screen has started finishing are dropped rather
                // than applied to views that are going away.
                if (!activity.isFinishing()) {
                    JsonResult jsonResult = (JsonResult) data;
                    // Unchecked cast: the payload of this request is taken to be a list of
                    // AddressModel.
                    addressList = (List<AddressModel>) jsonResult.getData();
                    showAddressList();
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onRequestStart() {

                // The content view is restored first so that an earlier error or network view does
                // not stay on top of the progress.
                showContentView();

                showProgress();
            }

            @Override
            public void onRequestFinish() {
                hideProgress();
            }

            @Override
            public void onNetworkError() {

                showNetworkErrorView();
                // Retry reruns the load with whatever parentId is current.
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadAddresses();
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
     * 展示地址列表
     */
    public void showAddressList() {
        // A new adapter is built on every load instead of refreshing the old one.
        adapter = new AddressAdapter2(activity, addressList, city);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (parentId.equals("0")) {
                    // This one top-level entry skips the child level: its name is shown as a toast
                    // and its id is saved directly.
                    if (addressList.get(position).getAreaname().equals("钓鱼岛")) {
                        ToastUtils.show(activity, addressList.get(position).getAreaname());
                        selectRegion(addressList.get(position).getId());
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("pid", addressList.get(position).getId());
                        bundle.putBoolean("isNext", true);
                        bundle.putString("address", addressList.get(position).getAreaname());
                        // The new instance opens on top; this top-level screen stays below it in
                        // the stack.
                        openActivity(activity, AddressSelectActivity.class, bundle);
                    }

                } else {
                    selectRegion(addressList.get(position).getId());
                }


            }
        });

    }

    /**
     * 选择地区
     */
    public void selectRegion(final String region) {

        // The id is concatenated into a one-field JSON object, e.g. id 12 gives {"region":"12"}.
        String param = "{" +
                "\"region\":\"" + region + "\"" +
                "}";

        RequestBuilder requestBuilder = new RequestBuilder(activity).updateUserInfo(
                SpUtils.getString("token", ""),
                SpUtils.getString("user_id", ""),
                param
        );
        HttpUtils.post(requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The current screen closes first, then the by-class call also covers the
                // top-level screen left below it when the save came from the child level.
                AppManager.getInstance().finishCurrentActivity();
                AppManager.getInstance().finishActivity(AddressSelectActivity.class);
            }

            @Override
            public void onError(String error) {

                // Save errors show only a toast, so the list stays visible for another pick.
                ToastUtils.show(activity, error);
                Log.i("xxxx", "onError: " + error);
            }

            @Override
            public void onRequestStart() {
                // A blocking dialog is used here instead of the in-page progress used while
                // loading the list.
                showLoadingDialog();

            }

            @Override
            public void onRequestFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onNetworkError() {
                showNetworkErrorView();
                // The region is captured as final, so a retry posts the same id again.
                setRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        selectRegion(region);
                    }
                });
            }

            @Override
            public void onCodeError(String error, int errorCode) {
                handleErrorCode(errorCode, error);
            }
        });

    }

    @Override
    public void reload() {
        // Repeats the load for the current parentId.
        loadAddresses();
    }
}
