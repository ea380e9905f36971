/*
 * Shows a product's comments in a paged, pull-to-refresh list with five filter buttons. onCreate
 * reads the product ID and per-category counts from the intent, labels the buttons, and wires the
 * refresh layout so that pull-down restarts at page 1 and pull-up asks for the next page. Both
 * paths call loadComments, which posts goods_id, page, a page size of 10 and the current
 * commentType. On success the data goes to showComments, which replaces or extends the comments
 * list and decides whether more pages may load. loadingMode, page and commentType are shared by
 * the delegate, the request callbacks and the filter buttons.
 */
package com.raltevo.administrator.siliao.si_goods.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_goods.adapter.ProductCommentAdapter;
import com.raltevo.administrator.siliao.si_goods.model.ShangPinPingLunModel;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ShangPin_PingLunActivity extends BaseActivity {
    @Bind(R.id.bt1)
    Button bt1;
    @Bind(R.id.bt2)
    Button bt2;
    @Bind(R.id.bt3)
    Button bt3;
    @Bind(R.id.bt4)
    Button bt4;
    @Bind(R.id.bt5)
    Button bt5;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    @Bind(R.id.ll_back)
    RippleViewLinearLayout llBack;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;

    /**
     * Supplies the layout that holds every bound ID; ButterKnife.bind in onCreate can only find
     * these views once this layout is the content view.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_shangpin_pinglun);
    }

    /**
     * Created on the first successful page and reused for every later page and filter change.
     */
    ProductCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field and attaches the click handlers, so it must come before any
        // field is used below.
        ButterKnife.bind(this);
        setStatusBarStyle(0);
        titleTitleTxt.setText("全部评论");
        // The footer sits at the end of the list, and showComments toggles its visibility to mark
        // that no further pages exist.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreView = (TextView) footerView.findViewById(R.id.no_more);
        noMoreView.setText("已经是全部评论了~");
        listview.addFooterView(footerView);
        // Missing count extras default to 0; the extra keys are read exactly as spelled here.
        goodsId = getIntent().getStringExtra("id");
        goodNum = getIntent().getIntExtra("good_num", 0);//好评数量
        mediumNum = getIntent().getIntExtra("millde_num", 0);//中评数量
        badNum = getIntent().getIntExtra("bad_num", 0);//差评数量
        pictureNum = getIntent().getIntExtra("pictrue_num", 0);//图片
        // Counts of 1000 and up are cut to one decimal in thousands with no rounding: 12345 gives
        // 12345/1000 = 12 and 12345/100%10 = 3, so the label reads 好评12.3K; 999 stays 好评999.
        if (goodNum >= 1000) {
            bt2.setText("好评" + goodNum / 1000 + "." + goodNum / 100 % 10 + "K");
        } else {
            bt2.setText("好评" + goodNum);
        }
        if (mediumNum >= 1000) {
            bt3.setText("中评" + mediumNum / 1000 + "." + mediumNum / 100 % 10 + "K");
        } else {
            bt3.setText("中评" + mediumNum);
        }
        if (badNum >= 1000) {
            bt4.setText("差评" + badNum / 1000 + "." + badNum / 100 % 10 + "K");
        } else {
            bt4.setText("差评" + badNum);
        }
        if (pictureNum >= 1000) {
            bt5.setText("有图" + pictureNum / 1000 + "." + pictureNum / 100 % 10 + "K");
        } else {
            bt5.setText("有图" + pictureNum);
        }
        com.raltevo.administrator.siliao.views.RefreshHeaderView headerView = new com.raltevo.administrator.siliao.views.RefreshHeaderView(activity, true);

        freshLayout.setRefreshViewHolder(headerView);
        freshLayout.setIsShowLoadingMoreView(true);
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Mode 1 tells the request callbacks to end the pull-down indicator; the page
                // resets so showComments clears the list.
                loadingMode = 1;
                page = 1;
                loadComments();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadingMode = 2;
                // The page is advanced before the request; loadComments steps it back when offline
                // or when the request fails.
                page = page + 1;
                loadComments();
                // Returning true keeps the load-more indicator running until endLoadingMore is
                // called from loadComments or its callbacks.
                return true;
            }
        });
        // Starts the first load through the delegate above, so the first request runs with
        // loadingMode 1 and page 1.
        freshLayout.beginRefreshing();
    }

    @Override
    @OnClick({R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.ll_back})
    public void onClick(View view) {
        // Each filter highlights its button, sets the type sent to the server and restarts from
        // page 1. bt1 sends 0, and the labelled buttons send good 3, medium 2, bad 1, and with
        // pictures 4.
        switch (view.getId()) {
            case R.id.bt1:
                highlightTab(bt1);
                commentType = 0;
                freshLayout.beginRefreshing();
                break;
            case R.id.bt2:
                highlightTab(bt2);
                commentType = 3;
                freshLayout.beginRefreshing();
                break;
            case R.id.bt3:
                highlightTab(bt3);
                commentType = 2;
                freshLayout.beginRefreshing();
                break;
            case R.id.bt4:
                highlightTab(bt4);
                commentType = 1;
                freshLayout.beginRefreshing();
                break;
            case R.id.bt5:
                highlightTab(bt5);
                commentType = 4;
                freshLayout.beginRefreshing();
                break;
            case R.id.ll_back:
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    /**
     * Every child of ll is cast to Button, so ll must contain only Buttons. All children are first
     * reset to gray, then the chosen one is coloured, which leaves exactly one highlighted.
     */
    public void highlightTab(Button bt) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            Button b = (Button) ll.getChildAt(i);
            b.setBackgroundDrawable(getResources().getDrawable(R.drawable.round25_gray2));
            b.setTextColor(getResources().getColor(R.color.gray2));
        }
        bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.round25_main32));
        bt.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Created once in showComments and afterwards only cleared or appended, never reassigned, so
     * the list object handed to the adapter stays the same.
     */
    List<ShangPinPingLunModel.DataBean> comments;
    int page = 1;
    int commentType = 0;
    TextView noMoreView;
    String goodsId;
    int goodNum;
    int mediumNum;
    int badNum;
    int pictureNum;

    /**
     * Callers set loadingMode and page first, so the indicator that started the request is the one
     * that gets ended.
     */
    public void loadComments() {
        // When offline, no request is sent. The running indicator and the loading overlay are
        // cleared, and a load-more page advance is undone.
        if (!checkNetwork()) {
            if (loadingMode == 1)
                freshLayout.endRefreshing();
            if (loadingMode == 2) {
                freshLayout.endLoadingMore();
                page = page - 1;
            }
            if (loadingView != null && loadingView.isShown()) {
                rl_loading.setVisibility(View.GONE);
                removeLoadingView(rl_loading);
            }
        } else {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("goods_id", goodsId);
            params.addBodyParameter("page", "" + page);
            // Must match the threshold of 10 in showComments, which treats a shorter page as the
            // last one.
            params.addBodyParameter("pagenum", "10");
            params.addBodyParameter("type", "" + commentType);
            HttpHelper.post("http://www.shop.example/api/goods/goodscomment", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseData) {
                    if (loadingMode == 1)
                        freshLayout.endRefreshing();
                    if (loadingMode == 2)
                        freshLayout.endLoadingMore();
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }

                    // Reset only after both indicator branches have run, so a late callback cannot
                    // end an indicator a second time.
                    loadingMode = 0;
                    String json = responseData.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(json);
                    LogUtils.error("CompanyDetailActivity", json);
                    // Only error code 0 is parsed. Any other code shows the overlay only when
                    // nothing is listed, so an error while paging keeps the rows already shown.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            ShangPinPingLunModel result = JsonUtils.parseObject(jsonResult.getData(), ShangPinPingLunModel.class);
                            showComments(result);
                            break;
                        default:
                            if (comments == null || comments.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException httpException, String s) {
                    if (loadingMode == 1)
                        freshLayout.endRefreshing();
                    // A failed load-more rolls the page back, so the next pull-up asks for the
                    // same page again.
                    if (loadingMode == 2) {
                        freshLayout.endLoadingMore();
                        page = page - 1;
                    }
                    if (comments == null || comments.size() < 1) {
                        rl_loading.setVisibility(View.VISIBLE);
                        showLoadingView(rl_loading, 3);
                    }
                }
            });
        }
    }

    public void showComments(ShangPinPingLunModel models) {
        // A reply for a page other than the one requested counts as the end of the list. Nothing
        // is appended, and page is not rolled back.
        if(models.getPage()!=page){
            freshLayout.setIsLoadingMore(false);
            noMoreView.setVisibility(View.VISIBLE);
            return;
        }
        // With 7 items, load-more turns off and the footer shows; with exactly 10, load-more stays
        // on and the footer is hidden.
        if (models.getData() == null || models.getData().size() < 10) {
            freshLayout.setIsLoadingMore(false);
            noMoreView.setVisibility(View.VISIBLE);
        } else {
            freshLayout.setIsLoadingMore(true);
            noMoreView.setVisibility(View.GONE);
        }
        if (comments == null)
            comments = new ArrayList<ShangPinPingLunModel.DataBean>();
        // Page 1 replaces the list. An empty first page shows the overlay and hides the footer, so
        // "no more" is not shown over an empty list.
        if (page == 1) {
            comments.clear();
            if (models.getData() == null || models.getData().size() < 1) {
                rl_loading.setVisibility(View.VISIBLE);
                showLoadingView(rl_loading, 2);
                noMoreView.setVisibility(View.GONE);
            }
        }
        if (models.getData() != null && models.getData().size() > 0) {
            comments.addAll(models.getData());
        }
        // The filter type is passed to the adapter on every result, because a filter click changes
        // commentType without rebuilding the adapter.
        if (adapter == null) {
            adapter = new ProductCommentAdapter(activity, comments);
            adapter.setType(commentType);
            listview.setAdapter(adapter);
        } else {
            adapter.setType(commentType);
            adapter.notifyDataSetChanged();
        }
    }
}
