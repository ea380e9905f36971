/*
 * First level of a two-level industry picker. On creation it stores the current industry from the
 * "hangye" extra and loads the industry list from the server. When the load succeeds it fills the
 * ListView through HangyeAdapter. Tapping a row opens HangYeSelectActivity1 with that industry's
 * child list. That second screen saves the choice and then finishes this activity by class, so no
 * result flows back here.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.HangyeAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.HangyeModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;

import java.io.Serializable;
import java.util.List;

public class HangYeSelectActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated ViewBinder, so it is usable
     * only after that call.
     */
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
        // getStringExtra returns null when "hangye" is missing, which replaces the "" default
        // before the adapter receives it.
        selectedIndustry=getIntent().getStringExtra("hangye");
        loadIndustries();
    }


    /**
     * Shows progress and resets state when the request starts, and dismisses the dialog when it
     * finishes. When a retry is needed, it hides progress and offers a retry that calls this
     * method again.
     */
    public void loadIndustries() {
        HttpUtils.post(new RequestBuilder(activity).getIndustries(), new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Responses that arrive while the activity is finishing are ignored, so no adapter
                // is built.
                if (!activity.isFinishing()) {
                    JsonResult jsonResult = (JsonResult) data;
                    // This unchecked cast relies on the getIndustries response data being a
                    // List<HangyeModel>.
                    industries = (List<HangyeModel>) jsonResult.getData();
                    setupList();

                }
            }

            @Override
            public void onError(String errorMsg) {

                showMessage(errorMsg);
                Log.i("xxxx", "onError: "+errorMsg);
            }

            @Override
            public void onStart() {
                showProgress();
                resetState();
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }

            @Override
            public void onRetry() {
                hideProgress();
                showRetry(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadIndustries();
                    }
                });
            }

            @Override
            public void onError(String errorMsg, int code) {
                showError(code, errorMsg);
            }
        });
    }

    /**
     * Set only by a successful load. setupList and the click handler index into it by adapter
     * position.
     */
    List<HangyeModel> industries;
    String selectedIndustry="";
    HangyeAdapter adapter;
    /**
     * Builds a new adapter on every call, so a reload replaces the old rows instead of adding to
     * them.
     */
    public void setupList(){
        adapter=new HangyeAdapter(activity,industries,selectedIndustry);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new HangyeAdapter.OnHangyeItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle=new Bundle();
                // The child list is cast to Serializable for the Bundle, so its runtime list type
                // must be serializable. HangYeSelectActivity1 reads it back under "data".
                bundle.putSerializable("data", (Serializable) industries.get(position).getChild());
                jumpTo(activity,HangYeSelectActivity1.class,bundle);
            }
        });
    }

    @Override
    public void onRetry() {
        // The base class retry hook runs the same load again.
        loadIndustries();
    }
}
