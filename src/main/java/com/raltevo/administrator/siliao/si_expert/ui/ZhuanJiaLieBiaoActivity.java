/*
 * Shows a paged, pull-to-refresh list of experts that can be filtered by department. onCreate
 * starts a department request and triggers the first refresh; the refresh layout's delegate sets
 * loadingMode and pageNum, then calls loadExperts, whose callback ends the spinner and hands the
 * data to showExperts. showExperts appends or replaces the shared experts list that the adapter
 * reads. Choosing a department from the title-right popup stores it in department and starts a
 * fresh page-1 load. pageNum, loadingMode and experts are shared between the request callbacks and
 * the UI, so each load path must undo or keep pageNum consistently.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.si_expert.adapter.ExpertListAdapter;
import com.raltevo.administrator.siliao.si_expert.model.KeShiLieBiaoModel;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaLieBiaoModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RippleViewButton;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ZhuanJiaLieBiaoActivity extends BaseActivity {
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout refreshLayout;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.title_you_txt)
    RippleViewButton titleYouTxt;

    ExpertListAdapter expertAdapter;
    /**
     * Backing list handed to the adapter; it is created lazily and mutated in place so the adapter
     * keeps seeing the same instance.
     */
    public List<ZhuanJiaLieBiaoModel.ResultBean> experts;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    String logTag = "ZhuanJiaLieBiaoActivity";
    /**
     * One-based page requested next; incremented before a load-more request and decremented again
     * when that request fails.
     */
    int pageNum = 1;
    KeShiLieBiaoModel departmentModel;
    PopupWindow departmentPopup;
    /**
     * Current filter; while it equals the initial label, no department parameter is sent.
     */
    String department = "全部科室";
    /**
     * Filled once by loadDepartments, with the initial label at index 0, and read by the popup; it
     * stays empty until that request succeeds.
     */
    final List<String> departmentNames = new ArrayList<>();

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_fujinshangjia);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this);
        titleTitleTxt.setText("专家咨询");
        titleYouTxt.setText("全部科室");
        titleYouTxt.setVisibility(View.VISIBLE);
        setStatusBarStyle(0);
        ll.setVisibility(View.GONE);
        loadDepartments();
        RefreshHeaderView mh = new RefreshHeaderView(activity, true);
        refreshLayout.setRefreshViewHolder(mh);
        refreshLayout.setIsShowLoadingMoreView(true);
        // The two delegate callbacks are the only places that set loadingMode to 1 or 2, which
        // loadExperts' callbacks use to decide which indicator to end.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadingMode = 1;
                pageNum = 1;
                loadExperts();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                // pageNum is advanced before the request, so every failure path in loadExperts has
                // to step it back.
                pageNum++;
                loadExperts();
                return true;
            }
        });
        // Triggers the refresh delegate, which is what issues the first page-1 request.
        refreshLayout.beginRefreshing();
    }

    public void loadExperts() {
        // Without a network, only the spinner for the current mode is stopped; a load-more also
        // rolls pageNum back so the next attempt asks for the same page.
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
                pageNum--;
            }

            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {
            RequestParams params = HttpHelper.createParams();
            // Page size 10 matches the threshold in showExperts that decides whether more pages
            // exist.
            params.addBodyParameter("pagenum", "10");
            params.addBodyParameter("page", pageNum + "");
            if (!department.equals("全部科室")) {
                params.addBodyParameter("department", department);
            }
            HttpHelper.post("http://www.clinic-app.example/api/expert/lists", params, new RequestCallBack<String>() {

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
                    // Resetting to 0 on success means a later callback will not end an indicator
                    // it did not start.
                    loadingMode = 0;

                    String result = responseData.result;
                    LogUtils.error("CompanyDetailActivity", result);
                    JsonResult js = JsonResult.getJsonResult(result);
                    switch (js.getErrCode()) {
                        case 0:
                            ZhuanJiaLieBiaoModel zhuanJiaLieBiaoModel = JsonUtils.parseObject(js.getData(),
                                    ZhuanJiaLieBiaoModel.class);
                            showExperts(zhuanJiaLieBiaoModel);
                            break;
                        default:
                            ToastUtils.showToast(activity, js.getMessage() + "");
                            // A rejected request rolls pageNum back, but never below 1.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            // The placeholder view only appears when there is nothing already
                            // listed; existing rows stay visible otherwise.
                            if (experts == null || experts.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                        // Unlike the success path, this path leaves loadingMode unchanged.
                        pageNum--;
                    }

                    if (experts == null || experts.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    /**
     * Merges one page of results into experts and decides whether the layout may offer loading
     * more.
     */
    public void showExperts(ZhuanJiaLieBiaoModel model) {
        // Fewer than 10 rows means the last page was reached; e.g. 7 rows on page 2 disables
        // load-more.
        if (model.getResult() == null || model.getResult().size() < 10) {
            refreshLayout.setIsLoadingMore(false);
        } else {
            refreshLayout.setIsLoadingMore(true);
        }
        // A response for a page other than pageNum is discarded; e.g. pageNum 1 after a refresh
        // but a late page-3 reply arrives, so nothing is added.
        if (model.getPage() != pageNum) {
            refreshLayout.setIsLoadingMore(false);
        } else {
            if (experts == null) {
                experts = new ArrayList<>();
            }
            // Page 1 replaces the list; an empty page 1 also shows the placeholder.
            if (pageNum == 1) {
                experts.clear();
                if (model.getResult() == null || model.getResult().size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                }
            }
            if (model.getResult() != null && model.getResult().size() > 0) {
                experts.addAll(model.getResult());
            }

            // The adapter is built on the first data and afterwards only notified, since it shares
            // the experts list.
            if (expertAdapter == null) {
                expertAdapter = new ExpertListAdapter(activity, experts);
                list.setAdapter(expertAdapter);
                expertAdapter.setOnExpertClickListener(new ExpertListAdapter.OnExpertClickListener() {
                    @Override
                    public void onExpertClick(int position) {
                        Bundle b = new Bundle();
                        // position indexes experts directly, relying on the adapter showing that
                        // same list.
                        b.putString("expert_id", experts.get(position).getExpert_id() + "");
                        b.putString("backtitle", "专家咨询");
                        startActivityWithBundle(activity, ZhuanJianXinXiActivity.class, b);
                    }
                });
            } else {
                expertAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Failures are ignored here, so departmentNames stays empty and the popup has no entries to
     * offer.
     */
    public void loadDepartments() {
        HttpHelper.post("http://www.clinic-app.example/expert/apply/ready", HttpHelper.createParams(),
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseData) {
                String result = responseData.result;
                JsonResult js = JsonResult.getJsonResult(result);
                LogUtils.error(logTag, result);
                switch (js.getErrCode()) {
                    case 0:
                        departmentModel = JsonUtils.parseObject(js.getData(), KeShiLieBiaoModel.class);
                        // The initial label is inserted first so that selecting index 0 clears the
                        // filter.
                        departmentNames.add("全部科室");
                        for (int x = 0; x < departmentModel.getLists().size(); x++) {
                            departmentNames.add(departmentModel.getLists().get(x).getName());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @OnClick({R.id.ll_back, R.id.title_you_txt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:

                departmentPopup = PopupHelper.showDepartmentPopup(activity, titleYouTxt,
                        (int) getResources().getDimension(R.dimen.y32), departmentNames,
                        new PopupHelper.OnItemSelectListener() {
                            @Override
                            public void onItemSelect(int i) {
                                // Picking index 0 stores the initial label, which loadExperts
                                // treats as no filter.
                                department = departmentNames.get(i);
                                // Refresh resets pageNum to 1 through the delegate, so the
                                // filtered list starts from its first page.
                                refreshLayout.beginRefreshing();
                                titleYouTxt.setText(departmentNames.get(i));
                                departmentPopup.dismiss();
                            }
                        });
                break;
        }
    }
}
