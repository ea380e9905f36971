/*
 * Shows the signed-in expert's home page: a header with avatar, name, consult count, satisfaction,
 * departments, review count and unread badge, above a list of consultations whose footer fetches
 * history when tapped. onCreate binds the views, takes an optional serialized ZhuanJiaModel from
 * the "data" extra and adds the footer. Each onResume shows the footer again and calls
 * loadExpertHome. A successful home response is stored in homeInfo and passed to bindExpertInfo
 * and showConsultList, which resets consultList; loadConsultHistory then appends to that same list
 * and hides the footer. Both requests share the same error handling, and code 2001 refreshes the
 * token and retries.
 */
package com.raltevo.administrator.siliao.si_expert.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_expert.adapter.ConsultListAdapter;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaModel;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaZhuYeModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配了加载更多，没有用fragment
 */
public class WoDe_WoShiZhuanJiaActivity2 extends BaseActivity {

    @Bind(R.id.zhuanjia_top_ll)
    LinearLayout zhuanjiaTopLl;
    @Bind(R.id.zhuanjia_list)
    ListView zhuanjiaList;
    /**
     * Footer row of the list; tapping it runs loadConsultHistory, and it is hidden after history
     * arrives or when the home response has no consultations.
     */
    View footerView;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.zhuanjia_bottom)
    RippleViewRelativeLayout zhuanjiaBottom;
    @Bind(R.id.img)
    SelectableRoundedImageView img;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    /**
     * Taken from the launching intent and left null when no "data" extra is present; onClick
     * resets its status before forwarding it.
     */
    ZhuanJiaModel expertModel;
    /**
     * Null until the first successful home request; onClick ignores the title-right and bottom-bar
     * taps until then.
     */
    ZhuanJiaZhuYeModel homeInfo;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place instead of replaced,
     * because the adapter keeps this same reference.
     */
    List<ZhuanJiaZhuYeModel.ConsultListsBean> consultList;
    ConsultListAdapter expertAdapter;

    String logTag = "WoDe_WoShiZhuanJiaActivity2";


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_wode_woshizhuanjia2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the footer is added below, since zhuanjiaList is only set
        // once bind has run.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        // Only assigns when the extra exists, so otherwise expertModel keeps its null default.
        if (getIntent().getSerializableExtra("data") != null) {
            expertModel = (ZhuanJiaModel) getIntent().getSerializableExtra("data");
        }
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_view4, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 加载更多的逻辑
                 */
                loadConsultHistory();

            }
        });
        // The footer is added here, before showConsultList first sets an adapter, because list
        // views on older platform releases reject footers added after setAdapter.
        zhuanjiaList.addFooterView(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on every resume because the reload below refills the list, so history can be
        // fetched again.
        footerView.setVisibility(View.VISIBLE);
        loadExpertHome();

    }

    @Override
    @OnClick({R.id.ll_back, R.id.title_you_txt, R.id.zhuanjia_bottom})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
            case R.id.title_you_txt:
                if (homeInfo == null) break;
                // An is_update of 1 opens the application screen with status 2, 0 opens the info
                // screen, and any other value does nothing.
                if (homeInfo.getIs_update() == 1) {
                    if (expertModel != null) {
                        // Sets status 0 on the shared expertModel itself, so the change stays in
                        // place for later taps in this activity.
                        expertModel.setStatus(0);
                        bundle.putSerializable("data", expertModel);
                    }
                    bundle.putInt("status", 2);
                    startActivityWithBundle(activity, ShengQingZhuanJiaActivity.class, bundle);
                } else if (homeInfo.getIs_update() == 0) {
                    startActivityWithTitle(activity, WoDeZhuanJiaXinXiActivity.class);

                }

                break;
            case R.id.zhuanjia_bottom:
                if (homeInfo == null) break;
                // The numeric expert id is turned into a string by concatenation; num and
                // backtitle go to the review screen with it.
                bundle.putString("id", homeInfo.getExpert_id() + "");
                bundle.putInt("num", 1);
                bundle.putString("backtitle", "专家主页");
                startActivityWithBundle(activity, ZhuanJia_PingLunActivity.class, bundle);
                break;
        }
    }

    /**
     * Posts the stored token and user id, each null if missing from preferences, under a loading
     * dialog that the success, default and failure paths close through updateDialogWithResult.
     */
    protected void loadExpertHome() {
        showLoadingDialog("");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", null));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", null));
        HttpHelper.post("https://api.expert-consult.example/expert/home/item", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(str);
                LogUtils.error(logTag, "" + str);
                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "", 0);
                        // homeInfo is replaced before the two calls below, which both draw on the
                        // same parsed model.
                        homeInfo = JsonUtils.parseObject(jsonResult.getData(), ZhuanJiaZhuYeModel.class);
                        bindExpertInfo(homeInfo);
                        showConsultList(homeInfo);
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
                    // On 2001 a token refresh is requested, and refreshListener is set so that
                    // this same request runs again when the listener is notified.
                    case 2001:
                        // 刷新后重新请求
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadExpertHome();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "", 0);
                        ToastUtils.showToast(activity, "" + jsonResult.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // A transport failure only closes the dialog as failed; no toast is shown and
                // nothing is retried.
                updateDialogWithResult(false, "", 0);
            }
        });
    }

    public void bindExpertInfo(ZhuanJiaZhuYeModel expertInfo) {
        ImageLoader.loadFullImage(activity, expertInfo.getHead_img(), img);
        tv1.setText(expertInfo.getName());
        tv2.setText(expertInfo.getConsult_count() + "");
        tv3.setText(expertInfo.getSatisfaction_rate() + "%");

        String department = "";
        // Joins departments with slashes and none after the last, e.g. [A, B, C] gives "A/B/C"; an
        // empty list leaves the text empty.
        for (int i = 0; i < expertInfo.getDepartment().size(); i++) {
            if (i == expertInfo.getDepartment().size() - 1) {
                department += expertInfo.getDepartment().get(i);
            } else {
                department += expertInfo.getDepartment().get(i) + "/";
            }
        }
        tv4.setText(department);
        // Counts from 1000 up show thousands with one truncated decimal: 1234 gives 1234/1000 = 1
        // and 1234/100%10 = 2, so "(1.2K)"; 1999 gives "(1.9K)", not 2.0K.
        if (expertInfo.getComment_num() >= 1000) {
            tv.setText("查看评价(" + expertInfo.getComment_num() / 1000 + "." + expertInfo.getComment_num() / 100 % 10 + "K)");
        } else {
            tv.setText("查看评价" + "(" + expertInfo.getComment_num() + ")");
        }
        // Made visible first because an earlier bind may have hidden it; then 0 hides the badge, 1
        // to 99 show the number, and 150 shows "99+".
        tv5.setVisibility(View.VISIBLE);
        if (expertInfo.getUnread() == 0) {
            tv5.setVisibility(View.GONE);
        } else if (expertInfo.getUnread() <= 99) {
            tv5.setText(expertInfo.getUnread() + "");
        } else {
            tv5.setText("99+");
        }

    }

    public void showConsultList(ZhuanJiaZhuYeModel expertInfo) {
        if (consultList == null) {
            consultList = new ArrayList<>();
        }
        // Cleared on every home load so that repeated resumes do not stack duplicate rows.
        consultList.clear();

        // When the home page has no consultations, the footer is hidden and history is requested
        // straight away instead of waiting for a tap.
        if (expertInfo.getConsult_lists() == null || expertInfo.getConsult_lists().size() < 1) {
            footerView.setVisibility(View.GONE);
            loadConsultHistory();
        }
        if (expertInfo.getConsult_lists() != null && expertInfo.getConsult_lists().size() > 0) {
            consultList.addAll(expertInfo.getConsult_lists());
        }
        // The adapter is created and attached only once; later calls just notify it, since it
        // already holds consultList.
        if (expertAdapter == null) {
            expertAdapter = new ConsultListAdapter(activity, consultList);
            zhuanjiaList.setAdapter(expertAdapter);
            expertAdapter.setOnConsultClickListener(
                    new ConsultListAdapter.OnConsultClickListener() {
                        @Override
                        public void onConsultClick(int position) {
                            // Opening a consultation requires login; position indexes consultList,
                            // the same list the adapter shows.
                            if (!LoginUtils.isLoggedIn()) {
                                ToastUtils.showToast(activity, "您还未登录，请先登录！");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("zixun_id", consultList.get(position).getConsult_id());
                                startActivityWithBundle(activity, ZhuanjiaZiXunActivity.class, bundle);
                            }
                        }
                    }
            );
        } else {
            expertAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same parameters and error handling as loadExpertHome against the history endpoint,
     * and depends on the consultList and expertAdapter that showConsultList creates.
     */
    protected void loadConsultHistory() {
        showLoadingDialog("");
        com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
        params.addBodyParameter("access_token", PreferenceUtils.getString("token", null));
        params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", null));
        HttpHelper.post("https://api.expert-consult.example/expert/consult/history", params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                JsonResult jsonResult = JsonResult.getJsonResult(str);
                LogUtils.error(logTag, "" + str);

                switch (jsonResult.getErrCode()) {
                    case 0:
                        updateDialogWithResult(true, "", 0);
                        List<ZhuanJiaZhuYeModel.ConsultListsBean> listsBeans =
                                JsonUtils.parseArray(jsonResult.getData(), ZhuanJiaZhuYeModel.ConsultListsBean.class);
                        // History rows are appended after any home rows without clearing, and the
                        // footer is hidden, so history loads once per home reload.
                        consultList.addAll(listsBeans);
                        expertAdapter.notifyDataSetChanged();
                        footerView.setVisibility(View.GONE);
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
                        // 刷新后重新请求
                        refreshToken();
                        refreshListener = new TokenRefreshListener() {
                            @Override
                            public void onTokenRefreshed() {
                                loadConsultHistory();
                            }
                        };
                        break;
                    default:
                        updateDialogWithResult(false, "", 0);
                        ToastUtils.showToast(activity, "" + jsonResult.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                updateDialogWithResult(false, "", 0);
            }
        });
    }

}
