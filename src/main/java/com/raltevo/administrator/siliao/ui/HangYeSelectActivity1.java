/*
 * Second level of the industry picker. It shows the child industries that HangYeSelectActivity
 * passed under "data", using ChildAdapter. Tapping a row sends that child's id to the server
 * through updateIndustry, with token and user_id read from SpUtils. On success both picker screens
 * close. On failure the user sees a toast, an error, or a retry prompt that sends the same id
 * again.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ChildAdapter;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.HangyeModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.List;

public class HangYeSelectActivity1 extends BaseActivity {

    @Bind(R.id.list)
    ListView list;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_address_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleStyle(0);
        setTitle("行业选择");
        // getSerializableExtra returns null when "data" is absent. The cast expects the list that
        // the first level put in the Bundle.
        children = (List<HangyeModel.ChildBean>) getIntent().getSerializableExtra("data");
        setupList();
    }

    /**
     * Indexed by the adapter's click position, so it must stay in the same order as the rows
     * shown.
     */
    List<HangyeModel.ChildBean> children;


    ChildAdapter adapter;

    public void setupList() {
        adapter = new ChildAdapter(activity, children);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChildAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // String concatenation turns the numeric id into text; for example, id 12 becomes
                // "12".
                saveIndustry("" + children.get(position).getId());
            }
        });
    }

    /**
     * Sends the id inside a hand-built JSON body, so "12" becomes {"industry":"12"}. Loading is
     * shown from start to finish.
     */
    public void saveIndustry(final String industryId) {
        HttpUtils.post(new RequestBuilder(activity).updateIndustry(
                SpUtils.get("token", ""),
                SpUtils.get("user_id", ""), "{\"industry\":\"" + industryId + "\"}"), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {

                // After a successful save this closes this screen, then
                // finishes HangYeSelectActivity by class, leaving both picker levels.
                HangYeSelectActivity1.this.finish();
                AppManager.getInstance().finishActivity(HangYeSelectActivity.class);

            }

            @Override
            public void onError(String errorMsg) {

                // Plain errors only show a toast and log the message, and the screen stays open.
                ToastUtils.show(activity, errorMsg);
                Log.i("xxxx", "onError: " + errorMsg);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            // Hides progress and offers a retry that resends the same industryId captured by this
            // call.
            @Override
            public void onRetry() {
                hideProgress();
                showRetry(new RetryCallback() {
                    @Override
                    public void retry() {
                        saveIndustry(industryId);
                    }
                });
            }

            @Override
            public void onError(String errorMsg, int code) {
                showError(code, errorMsg);
            }
        });
    }

    @Override
    public void onRetry() {

    }


}
