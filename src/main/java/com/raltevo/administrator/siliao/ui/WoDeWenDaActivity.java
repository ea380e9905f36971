/*
 * Shows the user's questions page by page inside a pull-to-refresh layout. A pull, or autoRefresh
 * at start and in reloadData, resets page to 1, and a load-more gesture increments it; both then
 * call loadQuestions, which posts a list request with the page plus the token and user_id read
 * from SpUtils. The HttpCallback passes the parsed WoDeWenDaModel to showQuestions. That method
 * either replaces the shared questions list (page 1) or appends to it, and toggles load-more and
 * the footer text. Tapping a row opens WenZhangXQActivity for that question's id.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.MyQuestionAdapter;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.WoDeWenDaModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 *
 */

public class WoDeWenDaActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView list;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    MyQuestionAdapter adapter;
    public List<WoDeWenDaModel.DataBean> questions;

    /**
     * Holds the page number of the request in flight or last loaded. It starts at 1, is reset to 1
     * on refresh, is incremented before a load-more request, and is compared with the page the
     * server echoes back.
     */
    int page = 1;
    TextView noMoreText;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_yanzhengxiaoxi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setLeftIcon(0);

        View footer = LayoutInflater.from(context).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footer.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部问答了~");
        // The footer is added in onCreate, before showQuestions first sets the adapter, so it
        // trails the rows from the first page on.
        list.addFooterView(footer);
        setTitleText("我的问答");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadQuestions();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ++page;
                loadQuestions();
            }
        });

        // Fires the refresh listener above, so the first load always takes the page = 1 path.
        refreshLayout.autoRefresh();
    }




    public void loadQuestions() {
        HttpUtils.post(
                new RequestBuilder(context)
                        .list("10",page+"", SpUtils.getString("token", ""),SpUtils.getString("user_id", "")),
                new HttpCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        // Stops here once the activity is closing, so no views are touched after
                        // it is gone.
                        if (context.isFinishing()) {
                            return;
                        }
                        WoDeWenDaModel model = (WoDeWenDaModel) ((JsonResult) data).getData();
                        showQuestions(model);
                    }

                    @Override
                    public void onFailure(String e) {
                        // A failed request turns load-more off, leaving pull-to-refresh as the way
                        // to load again.
                        refreshLayout.setEnableLoadmore(false);
                        showError(e);
                        Log.i("xxxx", "onError: " + e);
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        // Both calls run whichever gesture started the request, so the refresh and
                        // load-more indicators both stop.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNoNetwork() {
                        hideLoading();
                        showRetry(new RetryCallback() {
                            @Override
                            public void retry() {
                                loadQuestions();
                            }
                        });
                    }

                    @Override
                    public void onErrorCode(String error, int code) {
                        handleError(code, error);
                    }
                });
    }

    public void showQuestions(WoDeWenDaModel model) {

        // Fewer than 10 means there is no further page. For example, a displayTotal of 7 disables
        // load-more and shows noMoreText, while 10 re-enables load-more and hides the text.
        if (model.getDisplayTotal() < 10) {
            refreshLayout.setEnableLoadmore(false);
            noMoreText.setVisibility(View.VISIBLE);
        }else{
            refreshLayout.setEnableLoadmore(true);
            noMoreText.setVisibility(View.GONE);
        }

        // A response whose page differs from the requested one is not added to the list; it only
        // turns load-more off and shows noMoreText.
        if(model.getPage() != page){
            refreshLayout.setEnableLoadmore(false);
            noMoreText.setVisibility(View.VISIBLE);
        }else{
            if (questions == null) {
                questions = new ArrayList<>();
            }
            // Page 1 replaces the list instead of appending, so a pull-to-refresh never duplicates
            // rows. An empty first page shows a toast and hides noMoreText.
            if (page == 1) {
                questions.clear();

                if (model.getData() == null || model.getData().size() < 1){
                    showToast("暂无数据");
                    noMoreText.setVisibility(View.GONE);
                }
            }

            if (model.getData() != null && model.getData().size() > 0){
                questions.addAll(model.getData());
            }

            // The adapter is created once and keeps a reference to questions. Later pages only
            // change that list and call notifyDataSetChanged.
            if (adapter == null) {
                adapter = new MyQuestionAdapter(context, questions);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // the footer view sits after the last question
                        if (i >= questions.size()) {
                            return;
                        }
                        // The question id is sent as a string under "id", together with "type" 1.
                        Bundle bundle = new Bundle();
                        bundle.putString("id",""+questions.get(i).getId());
                        bundle.putInt("type",1);
                        openActivityWithBundle(context, WenZhangXQActivity.class, bundle);
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * Reloads from the first page through the same refresh listener set up in onCreate.
     */
    @Override
    public void reloadData() {
        refreshLayout.autoRefresh();
    }
}
