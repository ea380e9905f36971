/*
 * Shows a grid of content items for one category, loaded page by page over HTTP with
 * pull-to-refresh and load-more, above a horizontal strip of top-level categories whose taps open
 * a drop-down of child categories. onCreate binds the views and starts an automatic refresh. The
 * first refresh goes to loadFirstPage, which fetches the category tree together with the first
 * page and sets categoryId and pageIndex. Later refreshes and load-mores go through loadNextPage.
 * Both paths end in showLists, which fills the shared lists field behind the grid adapter. Picking
 * a child category rewrites categoryId and triggers a refresh, so categoryId and pageIndex are the
 * state that requests and callbacks share.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.ContentGridAdapter;
import com.raltevo.administrator.siliao.app.DensityUtils;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.entity.XueXiYangShengModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.WarpLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习养生
 */

public class XueXiYangShengActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. ll receives the category tabs built in
     * showCategories.
     */
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.hscorllview)
    HorizontalScrollView hscorllview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * popu_ll holds the child-category entries, and popu_content is shown and hidden together with
     * it to form the drop-down.
     */
    @Bind(R.id.popu_ll)
    WarpLinearLayout popu_ll;
    @Bind(R.id.popu_content)
    LinearLayout popu_content;
    /**
     * Created on the first showLists call and only notified on later calls.
     */
    ContentGridAdapter adapter;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_xuexiyangsheng);
    }

    /**
     * Starts the same flow as a manual pull, through the listener set in onCreate.
     */
    @Override
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before refreshLayout or any other bound field is used below.
        ButterKnife.bind(this);
        setTitleText(getIntent().getStringExtra("name"));
        initTitleBar(0);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the request so it asks for the next page.
                // loadNextPage's failure callbacks step it back.
                pageIndex++;
                loadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // While pageIndex is -1 the categories were never loaded, so the first refresh
                // loads them. Any later refresh restarts the current categoryId at page 1.
                if (pageIndex==-1){
                    loadFirstPage();
                }else{
                    pageIndex=1;
                    loadNextPage();
                }
            }
        });
        // pageIndex is still -1 here, so this refresh reaches loadFirstPage.
        refreshLayout.autoRefresh();
    }
    // -1 until the first request has loaded the categories
    int pageIndex=-1;
    /**
     * Starts empty and is sent as is by the first request. It is then set from the response's cid,
     * or by a child-category tap.
     */
    String categoryId="";
    public void loadFirstPage(){
        // The page size "30" matches the threshold showLists uses to decide whether more pages
        // exist.
        HttpUtils.post(new RequestBuilder(context).yangShengList(categoryId,"30"), new HttpCallback(){

            @Override
            public void onSuccess(Object model) {
                // Skips all view updates once the activity is closing.
                if (context.isFinishing())return;
                XueXiYangShengModel xueXiYangShengModel=(XueXiYangShengModel) ((JsonResult)model).getData();
                showCategories(xueXiYangShengModel.getCate());
                // Runs while pageIndex is still -1, so showLists skips its page-number check and
                // clears the list. pageIndex becomes 1 only afterwards.
                showLists(xueXiYangShengModel);
                categoryId=xueXiYangShengModel.getCid()+"";
                pageIndex=1;
            }

            @Override
            public void onFailure(String err) {
                // A failed first load also turns off load-more.
                refreshLayout.setEnableLoadmore(false);
                showError(err);
            }

            @Override
            public void onNetError() {
                showNetError();
            }

            @Override
            public void onFinish() {
                // Only the refresh animation is ended, because this path is started only from
                // onRefresh.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCode(String err, int status) {
                handleCode(status,err);
            }
        });
    }
    /**
     * Rebuilds the tab strip from scratch. The first tab starts highlighted with its indicator
     * shown. cateTextViews and cateIndicatorViews are filled in step with list, so index i in each
     * refers to the same category.
     */
    public void showCategories(List<XueXiYangShengModel.CateBean> list){
        cateTextViews=new ArrayList<>();
        cateIndicatorViews=new ArrayList<>();
        ll.removeAllViews();
        int size=list.size();
        for(int i=0;i<size;i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_xuexiyangsheng01, null);
            TextView textView = (TextView) view.findViewById(R.id.item_tv);
            View itemView=view.findViewById(R.id.item_view);
            itemView.setVisibility(i==0?View.VISIBLE:View.GONE);
            textView.setTextColor(getResources().getColor(i==0?R.color.color_main:R.color.GRAY_7f7f7f));
            textView.setText(list.get(i).getCate_name());
            cateTextViews.add(textView);
            cateIndicatorViews.add(itemView);
            // A copy of i for use inside the click listener.
            int ii=i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View categoryView) {
                    // A tap toggles the drop-down. If it is open, it is hidden with the out
                    // animation. Otherwise it is shown and refilled with the tapped category's
                    // children.
                    if (popu_content.getVisibility()==View.VISIBLE){
                        popu_ll.setVisibility(View.GONE);
                        popu_content.setVisibility(View.GONE);
                        Animation in = AnimationUtils.loadAnimation(context, R.anim.top_middle_out);
                        popu_ll.startAnimation(in);
                    }else{
                        popu_content.setVisibility(View.VISIBLE);
                        popu_ll.setVisibility(View.VISIBLE);
                        Animation in = AnimationUtils.loadAnimation(context, R.anim.top_middle_in);
                        popu_ll.startAnimation(in);
                        // findViewById matches a view's own id, so this returns popu_ll itself.
                        // Its old entries are removed before the new children are added.
                        WarpLinearLayout popu_ll_content= (WarpLinearLayout) popu_ll.findViewById(R.id.popu_ll);
                        popu_ll_content.removeAllViews();
                        int size=list.get(ii).getChild().size();
                        for(int j=0;j<size;j++){
                            View childview = LayoutInflater.from(context).inflate(R.layout.item_xuexiyangsheng02, null);
                            TextView childview_textView = (TextView) childview.findViewById(R.id.item_tv);
                            childview_textView.setTextColor(getResources().getColor(R.color.GRAY_7f7f7f));
                            // The child whose id equals the current categoryId is drawn in the
                            // main color.
                            if (categoryId.equals(list.get(ii).getChild().get(j).getId()+"")) {
                                childview_textView.setTextColor(getResources().getColor(R.color.color_main));
                            }
                            childview_textView.setText(list.get(ii).getChild().get(j).getCate_name());

                            int jj=j;
                            childview_textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears the highlight on every tab, then marks tab ii, the
                                    // parent of the chosen child.
                                    int size0=cateTextViews.size();
                                    for(int k=0;k<size0;k++) {
                                        cateIndicatorViews.get(k).setVisibility(View.GONE);
                                        cateTextViews.get(k).setTextColor(getResources().getColor(R.color.GRAY_7f7f7f));
                                    }
                                    cateIndicatorViews.get(ii).setVisibility(View.VISIBLE);
                                    cateTextViews.get(ii).setTextColor(getResources().getColor(R.color.color_main));
                                    // Scrolls so the tapped tab lands about 280dp from the strip's
                                    // left edge. For example, a tab at x=1000px with 280dp = 840px
                                    // scrolls to 160.
                                    hscorllview.smoothScrollTo((int)(categoryView.getX()- DensityUtils.dp2px(context,280)),0);
                                    // categoryId changes before refreshLayout.autoRefresh() is called, so
                                    // the callbacks above, which read it, request the new child's
                                    // items.
                                    categoryId=list.get(ii).getChild().get(jj).getId()+"";
                                    // pageIndex is not -1 here, so onRefresh resets it to 1 and
                                    // calls loadNextPage instead of reloading categories.
                                    refreshLayout.autoRefresh();
                                    popu_ll.setVisibility(View.GONE);
                                    popu_content.setVisibility(View.GONE);
                                    Animation in = AnimationUtils.loadAnimation(context, R.anim.top_middle_out);
                                    popu_ll.startAnimation(in);
                                }
                            });
                            popu_ll_content.addView(childview);

                        }
                    }
                }
            });
            ll.addView(view);
        }
    }
    public void loadNextPage(){
        // Captures the category and page at send time so the callbacks can detect that a newer
        // request has changed them.
        final String requestCategoryId=categoryId;
        final int requestPageIndex=pageIndex;
        HttpUtils.post(new RequestBuilder(context).yangShengPage(categoryId,pageIndex+"","30"), new HttpCallback(){

            @Override
            public void onSuccess(Object model) {
                // A late reply for a category the user has already left is dropped, so its items
                // never mix into the new category's list.
                if (context.isFinishing()||!requestCategoryId.equals(categoryId))return;
                XueXiYangShengModel xueXiYangShengModel=(XueXiYangShengModel) ((JsonResult)model).getData();
                showLists(xueXiYangShengModel);
            }

            @Override
            public void onFailure(String err) {
                // The counter is rolled back only if no other request has moved it and it is above
                // 1. For example, if a load-more of page 3 fails, it goes back to 2, so the next
                // load-more asks for 3 again.
                if (pageIndex==requestPageIndex&&pageIndex>1)pageIndex--;
                refreshLayout.setEnableLoadmore(false);
                showError(err);
            }

            @Override
            public void onNetError() {
                if (pageIndex==requestPageIndex&&pageIndex>1)pageIndex--;
                showNetError();
            }

            @Override
            public void onFinish() {
                // Both animations are ended because this method serves both refresh and load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCode(String err, int status) {
                handleCode(status,err);
            }
        });
    }
    public void showLists(XueXiYangShengModel xueXiYangShengModel){
        // Fewer than 30 items, the page size, means this is the last page. For example, 30 items
        // keep load-more on, while 12 turn it off.
        if (xueXiYangShengModel.getLists()==null||xueXiYangShengModel.getLists().size()<30){
            refreshLayout.setEnableLoadmore(false);
        }else{
            refreshLayout.setEnableLoadmore(true);
        }
        // The returned page must equal pageIndex, except during the first load at -1. On a
        // mismatch the data is discarded and load-more stops.
        if (xueXiYangShengModel.getPage()!=pageIndex&&pageIndex!=-1){
            refreshLayout.setEnableLoadmore(false);
            return;
        }
        if (lists==null)lists=new ArrayList<>();
        // The first page replaces the list instead of appending, and an empty first page shows a
        // toast.
        if (pageIndex==1||pageIndex==-1){
            lists.clear();
            if (xueXiYangShengModel.getLists()==null||xueXiYangShengModel.getLists().size()<1){
                showToast("暂无数据");
            }
        }
        if (xueXiYangShengModel.getLists()!=null&&xueXiYangShengModel.getLists().size()>0)
        lists.addAll(xueXiYangShengModel.getLists());
        // Later calls only notify the adapter, because lists is changed in place rather than
        // replaced.
        if (adapter==null){
            adapter=new ContentGridAdapter(context,lists);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Types 1 and 4 open the article detail, with 4 adding the extra "type"=1.
                    // Type 2 opens the video detail with its thumbnail. Any other type does
                    // nothing.
                    if (lists.get(position).getType()==1||lists.get(position).getType()==4){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",lists.get(position).getId()+"");
                        if (lists.get(position).getType()==4)bundle.putInt("type",1);
                        openActivity(context, WenZhangXQActivity.class,bundle);
                    }else if (lists.get(position).getType()==2){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",lists.get(position).getId()+"");
                        bundle.putString("thumb",lists.get(position).getThumb()+"");
                        openActivity(context, VideoDetailActivity.class,bundle);
                    }
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Created on the first showLists call and handed to the adapter there. Clicks read items by
     * grid position from this list.
     */
    List<XueXiYangShengModel.ListsBean> lists;
    /**
     * Parallel to the categories passed to showCategories, and rebuilt on each call.
     */
    List<TextView> cateTextViews;
    List<View> cateIndicatorViews;
}
