/*
 * Shows one article or user answer: its body in a web view loaded by id, its header and like,
 * report and collect states from a detail request, related items, and a paged comment list.
 * onCreate reads the id and type from the intent, sets up the web view and asks for the first
 * comment page, while onResume fetches the article each time, so article stays null until that
 * response arrives and onClick ignores every action but back until then. Comment pages build up in
 * comments and renderComments redraws them all from scratch; replyIndex ties a comment opened in
 * PingLunActivity to its returned copy in onActivityResult. Like, collect, comment and
 * comment-like requests change article or comments and patch only the affected views on success.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.HomeListsModel;
import com.raltevo.administrator.siliao.entity.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.myview.JLWebView;
import com.raltevo.administrator.siliao.myview.NineImageView.ImageInfo;
import com.raltevo.administrator.siliao.myview.WarpLinearLayout;
import com.raltevo.administrator.siliao.other.WBShareActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.QQShareListener;
import com.raltevo.administrator.siliao.utils.ShareUtils;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 帖子详情页面
 */
public class WenZhangXQActivity extends BaseActivity {
    /**
     * Read from the intent extra "id"; it is appended to the web page address and sent with every
     * request.
     */
    String articleId;
    /**
     * Null until loadArticle succeeds, and replaced by each later response; showArticle and most
     * click handlers dereference it.
     */
    HomeListsModel.DataBean article;
    /**
     * Holds the latest comment page response; onCommentsLoaded reads it right after it is
     * assigned.
     */
    WenZhangPingLunModel commentResponse;
    /**
     * Set by showCommentInput each time the input popup is built; the send handler dismisses it.
     */
    PopupHelper commentPopup;
    @Bind(R.id.webview)
    JLWebView webview;
    /**
     * Rebuilt on every tap of the share button, and each of its item handlers dismisses it.
     */
    PopupHelper sharePopup;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.ll1)
    WarpLinearLayout ll1;

    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.img_shocang)
    ImageView imgShocang;
    @Bind(R.id.lls)
    LinearLayout lls;
    @Bind(R.id.scrollView)
    NestedScrollView scrollview;
    @Bind(R.id.no_more)
    TextView no_more;
    @Bind(R.id.ll5)
    LinearLayout ll5;
    @Bind(R.id.ll_guanggao)
    LinearLayout ll_guanggao;

    @Bind(R.id.img_zhan)
    ImageView img_zhan;
    @Bind(R.id.img_jubao)
    ImageView img_jubao;
    @Bind(R.id.tv_jubao)
    TextView tv_jubao;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built at field initialisation from the base class's activity and handed both to
     * ShareUtils.share and to Tencent.handleResultData.
     */
    QQShareListener shareListener = new QQShareListener(activity);
    /**
     * All comments of the pages loaded so far, in page order; null until the first
     * onCommentsLoaded.
     */
    List<WenZhangPingLunModel.DataBean> comments;
    /**
     * Position of the comment last opened in PingLunActivity; onActivityResult replaces the entry
     * at this index.
     */
    int replyIndex;
    /**
     * One-based page of the current comment request; load-more adds one and a posted comment
     * resets it to 1.
     */
    int page = 1;
    /**
     * Created lazily by toggleKeyboard the first time the keyboard is shown or hidden.
     */
    InputMethodManager inputMethodManager;
    /**
     * Every img source the page script reports, duplicates included; uniqueImageUrls removes
     * repeats before the image viewer opens.
     */
    ArrayList<String> imageUrls;
    /**
     * Type 1 changes the section label, the input hint, the share address, the report type and the
     * type set on comments opened for replies.
     */
    int articleType; //0文章1用户回答
    /**
     * Set to 1 when a comment request reports an error.
     */
    int errorState = 0;   //  0-默认    1-加载失败

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_wenzhangxiangqing);
    }

    /**
     * Sets up the screen in a fixed order: bind views, read the extras, configure and load the web
     * view, then request the first comment page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All bound fields used below are null until this runs.
        ButterKnife.bind(this);
        initStatusBar(0);
        // Created before the page loads, so readImageUrl from the page script always has a list to
        // add to.
        imageUrls = new ArrayList<>();
        articleId = getIntent().getStringExtra("id");
        // A missing "type" extra falls back to 0, the article case.
        articleType = getIntent().getIntExtra("type", 0);
        // For answers the section title and the comment button are relabelled; this relies on the
        // first child of lls being a TextView.
        if (articleType == 1) {
            ((TextView) lls.getChildAt(0)).setText("用户回答");
            ((TextView) activity.findViewById(R.id.tv_pinglun)).setText("我来回答");
        }
        // The id is concatenated into the query as received, so the body shown always belongs to
        // articleId.
        webview.loadUrl("https://www.portal.example//web/content?id=" + articleId);
        WebSettings webSettings = webview.getSettings();
        // Narrow columns plus wide viewport and overview mode make the page lay out at its own
        // width and then fit the screen.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // JavaScript is required for the injected image script and the bridge calls below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // The page cannot read local files.
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets some http content
        // load inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page reaches the bridge as window.imagelistner; the injected script uses that exact
        // name, so the two must stay in step.
        webview.addJavascriptInterface(new JsImageBridge(this),
                "imagelistner");

        webview.setWebViewClient(new WebViewClient() {

            // Returning true for every address stops the WebView from following any link, so the
            // view stays on the article body.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected only after the page finishes, when all img elements exist; each
                // finished load injects again and reports the images again.
                injectImageClickScript();
            }
        });

        // The first request uses page 1 from the field initialiser.
        loadComments();
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request so loadComments asks for the next page and
                // onCommentsLoaded can compare the response's page with it.
                WenZhangXQActivity.this.page++;
                loadComments();
            }
        });
        // Only pull-up load-more is used; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Requires article to be non-null, as it is when called from loadArticle's success; it redraws
     * labels, related items and the header each time.
     */
    public void showArticle() {
        renderLabels();
        renderRelated();
        ImageLoader.loadWithPlaceholder(activity, article.getAuthor_head(), img, R.mipmap.moren_img);
        tvName.setText(article.getAuthor());
        tvTitle.setText(article.getTitle());
        tv2.setText("阅读" + article.getHot_num());
        tv3.setText(article.getLikes_num() + "");
        // 0 shows the grey, not-liked state; any other value shows the orange, liked state.
        if (article.getIs_likes() == 0) {
            tv3.setTextColor(getResources().getColor(R.color.GRAY_868686));
            img_zhan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzzhan_hui));
        } else {
            tv3.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
            img_zhan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzzhan_cheng));
        }
        tv4.setText(article.getComment_num() + "");
        // Only 1 switches to the reported look; other values leave the views as they already are,
        // so nothing here turns the reported look off again.
        if (article.getIs_report() == 1) {
            tv_jubao.setTextColor(getResources().getColor(R.color.GULES_C93B1F));
            tv_jubao.setText("已举报");
            img_jubao.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzjubao_cheng));
        }
        // 0 picks the grey heart, any other value the orange one.
        imgShocang.setImageDrawable(getResources().getDrawable(article.getIs_collect() == 0 ? R.mipmap.xinxin_hui : R.mipmap.xinxin_cheng));
    }


    /**
     * Rebuilds the tag row: the container is hidden when labels are null, empty or begin with "",
     * and each label is shown wrapped in # signs, e.g. "a" becomes "#a#".
     */
    public void renderLabels() {
        ll1.removeAllViews();
        // With labels ["", "b"] the row is hidden even though the loop below still adds two views.
        ll1.setVisibility(article.getLabels() == null || article.getLabels().size() == 0 || article.getLabels().get(0).equals("") ? View.GONE : View.VISIBLE);
        int count = article.getLabels() == null ? 0 : article.getLabels().size();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_view3, null);
            tv.setText("#" + article.getLabels().get(i) + "#");
            ll1.addView(tv);
        }
    }

    /**
     * Builds up to two sections, one for each non-empty list among relevant and recommend. With
     * relevant holding 3 items and recommend empty, size is 1 and section 0 lists 3 rows. With
     * relevant empty and recommend non-empty, size is also 1, and section 0 takes the recommend
     * branch. With both non-empty, size is 2: section 0 is relevant and section 1 is recommend. A
     * recommend section inflates one item_wzxq3 view and fills nothing from the recommend data.
     */
    public void renderRelated() {
        ll2.removeAllViews();
        int size = ((article.getRelevant() != null && article.getRelevant().size() > 0) ? 1 : 0)
                + ((article.getRecommend() != null && article.getRecommend().size() > 0) ? 1 : 0);
        for (int i = 0; i < size; i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_wzxq1, null);
            TextView tv = (TextView) v.findViewById(R.id.item_tv);
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.item_ll);
            ll.removeAllViews();
            if (i == 0) {
                if (article.getRelevant() != null && article.getRelevant().size() > 0) {
                    tv.setText("相关阅读");
                    int count = article.getRelevant().size();
                    for (int j = 0; j < count; j++) {

                        View view = LayoutInflater.from(activity).inflate(R.layout.item_wzxq2, null);
                        TextView tv1 = (TextView) view.findViewById(R.id.item_tv1);
                        TextView tv2 = (TextView) view.findViewById(R.id.item_tv2);
                        View view1 = view.findViewById(R.id.item_view);
                        ImageView img = (ImageView) view.findViewById(R.id.item_img);
                        ImageLoader.load(activity, article.getRelevant().get(j).getThumb(), img);
                        tv1.setText(article.getRelevant().get(j).getTitle());
                        tv2.setText(article.getRelevant().get(j).getAuthor());
                        // The divider under the last row is removed.
                        if (j == count - 1) {
                            view1.setVisibility(View.GONE);
                        }
                        // The loop index is copied into a final local so each row's listener keeps
                        // its own position.
                        final int index = j;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                // The id goes as a string, and type 1 is passed on so a related
                                // answer opens in answer mode.
                                bundle.putString("id", article.getRelevant().get(index).getId() + "");
                                if (articleType == 1) {
                                    bundle.putInt("type", 1);
                                }
                                // Opens a new instance of this same activity for the related item.
                                openActivityWithExtras(activity, WenZhangXQActivity.class, bundle);
                            }
                        });
                        ll.addView(view);
                    }
                } else {
                    tv.setText("为您推荐");
                    int count = 1;
                    for (int j = 0; j < count; j++) {
                        View view = LayoutInflater.from(activity).inflate(R.layout.item_wzxq3, null);
                        LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item_ll);
                        ll.addView(view);
                    }
                }
            } else {
                tv.setText("为您推荐");
                int count = 1;
                for (int j = 0; j < count; j++) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_wzxq3, null);
                    LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item_ll);
                    ll.addView(view);
                }
            }
            ll2.addView(v);
        }
    }

    /**
     * Merges the latest response into comments. A page with fewer than 10 items ends paging; a
     * response whose page differs from the requested one also ends paging and is dropped; page 1
     * replaces the list. For example, page 2 with 4 items disables load-more, shows no_more,
     * appends the 4 items and redraws.
     */
    public void onCommentsLoaded() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // 10 matches the page size loadComments sends, so a full page means more may follow.
        if (commentResponse.getData() == null || commentResponse.getData().size() < 10) {
            refreshLayout.setEnableLoadmore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            no_more.setVisibility(View.GONE);
        }
        // A mismatched page number adds nothing and skips the redraw.
        if (commentResponse.getPage() != page) {
            refreshLayout.setEnableLoadmore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            // Page 1 replaces the list, as after a new comment is posted; an empty first page
            // shows the ll5 block and hides no_more, since there is nothing to end.
            if (page == 1) {
                comments.clear();
                if (commentResponse.getData() == null || commentResponse.getData().size() < 1) {
                    ll5.setVisibility(View.VISIBLE);
                    no_more.setVisibility(View.GONE);
                } else {
                    ll5.setVisibility(View.GONE);
                }
            }
            if (commentResponse.getData() != null && commentResponse.getData().size() > 0) {
                comments.addAll(commentResponse.getData());
            }
            // Every row is rebuilt from comments, not just the new page.
            renderComments();
        }
    }

    /**
     * Clears the comment container and inflates one row for every entry in comments, so each call
     * costs work in proportion to the whole list.
     */
    public void renderComments() {
        ll3.removeAllViews();
        int size = comments.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_wzxq4, null);
            TextView tv1 = (TextView) view.findViewById(R.id.item_tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.item_tv2);
            TextView tv3 = (TextView) view.findViewById(R.id.item_tv3);
            TextView tv4 = (TextView) view.findViewById(R.id.item_tv4);
            TextView tv6 = (TextView) view.findViewById(R.id.item_tv6);
            TextView tv7 = (TextView) view.findViewById(R.id.item_tv7);
            // This local ll3 shadows the field; the container at the end of the loop is this.ll3.
            LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.item_ll1);
            LinearLayout ll4 = (LinearLayout) view.findViewById(R.id.item_ll2);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_ll);
            ImageView img = (ImageView) view.findViewById(R.id.item_img);
            View view1 = view.findViewById(R.id.item_view);
            // An avatar is loaded only when the address is non-null; otherwise the layout's
            // default image stays.
            if (comments.get(i).getHead_img() != null) {
                ImageLoader.loadWithPlaceholder(activity, comments.get(i).getHead_img(), img, R.mipmap.moren_img);
            }
            tv1.setText(comments.get(i).getNickname());
            tv6.setText(comments.get(i).getContent());
            // add_time is handed to DateUtils.format with minute precision.
            tv2.setText(DateUtils.format(comments.get(i).getAdd_time(), "yyyy-MM-dd HH:mm"));

            // The reply-count row appears only when there is at least one reply.
            ll4.setVisibility(comments.get(i).getReply_num() == 0 ? View.GONE : View.VISIBLE);
            tv7.setText("查看共" + comments.get(i).getReply_num() + "条回复");
            tv3.setText(comments.get(i).getIs_likes() == 0 ? "赞" : "已赞");
            tv4.setText(comments.get(i).getLikes_num() + "");
            tv3.setTextColor(getResources().getColor(comments.get(i).getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
            tv4.setTextColor(getResources().getColor(comments.get(i).getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
            // The row's position is captured for both listeners; it stays correct while the list
            // is only appended to or rebuilt.
            final int position = i;
            ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A comment already liked ignores further taps on its like area.
                    if (comments.get(position).getIs_likes() == 0) {
                        // This row's own text views are passed in so a successful like can update
                        // the row without a full redraw.
                        likeComment(articleId, comments.get(position).getId(), position, tv3, tv4);
                    }
                }
            });
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered so the result from PingLunActivity replaces the same entry.
                    replyIndex = position;
                    // The comment carries type 1 for an article and 4 for an answer before it is
                    // sent.
                    comments.get(position).setType(articleType == 0 ? 1 : 4);
                    Intent intent = new Intent(activity, PingLunActivity.class);
                    // The comment travels under the key "data", and onActivityResult reads the
                    // updated copy back from the same key.
                    intent.putExtra("data", comments.get(position));
                    // Request code 1000 is matched with result code 1001 in onActivityResult.
                    startActivityForResult(intent, 1000);
                    overridePendingTransition(R.anim.fade_out2, R.anim.fade_out3);
                }
            });
            // The last row's divider becomes invisible but still takes its space.
            if (i == comments.size() - 1) {
                view1.setVisibility(View.INVISIBLE);
            }
            // Adds to the field container, not to the local ll3 declared in the loop.
            this.ll3.addView(view);
        }
    }

    /**
     * Each time the page comes to the foreground, including first start and return from the login
     * or report screens, the article is fetched again and showArticle redraws it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadArticle();
    }

    /**
     * Every bound clickable view comes here; until the article has loaded, every tap except back
     * is ignored.
     */
    @OnClick({R.id.ll_shocang, R.id.ll_zan, R.id.tv_pinglun, R.id.ll_pinglun, R.id.ll_back, R.id.ll_jubao, R.id.ll_feixiang, R.id.tv1, R.id.tv5})
    public void onClick(View view) {
        if (article == null && view.getId() != R.id.ll_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                AppManager.getInstance().finishActivity();
                break;
            case R.id.ll_pinglun:
                // Scrolls so the comment section header lls sits at the top.
                scrollview.smoothScrollTo(0, lls.getTop());
                break;
            case R.id.tv_pinglun:
                // A comment needs a logged-in user; otherwise the login screen opens instead.
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // The hint depends on the type: comment for an article, answer for a user
                    // answer.
                    showCommentInput(articleType == 0 ? "评论" : "我来回答", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button's tag holds the input field set by showCommentInput;
                            // empty ids for the related comment and reply user make this a
                            // top-level comment. The popup closes at once, before the request
                            // ends, and the field is cleared only on success.
                            postComment(((EditText) v.getTag()).getText().toString(), ((EditText) v.getTag()), "", "", articleId);
                            commentPopup.dismiss();
                            toggleKeyboard(false, ((EditText) v.getTag()));
                        }
                    });
                }
                break;

            case R.id.ll_zan:
                // Only an article not yet liked is sent; likeArticle does its own login check.
                if (article.getIs_likes() == 0) {
                    likeArticle();
                } else {
                    ToastUtils.show(activity, "您已经点过赞了！");
                }
                break;
            case R.id.ll_shocang:
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // The current collect state decides whether to add or remove it.
                    if (article.getIs_collect() == 0) {
                        collectArticle();
                    } else {
                        cancelCollect();
                    }
                }
                break;
            case R.id.ll_feixiang:
                // A new share popup is built on each tap, and its six items get their handlers
                // below.
                sharePopup = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setContentView(R.layout.popu_fenxiang)
                        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_buttom_anim)
                        .build()
                        .showAtLocation(R.layout.popu_fenxiang, Gravity.BOTTOM, 0, 0);
                // These values are read once when the popup opens and captured by the item
                // handlers.
                String content = article.getDescrition();
                String title = article.getTitle();
                // The first of imgs is used if there is one, otherwise the thumbnail.
                String img = (article.getImgs() != null && article.getImgs().size() > 0) ? article.getImgs().get(0) : article.getThumb();  //分享给微信等第三方
                // Answers share one fixed address; articles share an address built from their id.
                String shareUrl = articleType == 1 ? "http://www.portal.example//home/qrcode" : "http://www.portal.example/home/article/item?id=" + article.getId();
                String iurl = img;  //分享给微信等第三方
                // ll1 here is looked up inside the share popup, not the activity's field; it needs
                // a login and opens ZhuanFaDongTaiActivity.
                sharePopup.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LoginUtils.isLogin()) {
                            openActivity(activity, LoginActivity.class);
                        } else {  //type   article    quit
                            Bundle bundle = new Bundle();
                            bundle.putString("name", title + "");
                            // The "content" extra carries the article's date formatted as
                            // year-month-day, not its text.
                            bundle.putString("content", DateUtils.format(article.getAdd_time(), "yyyy-MM-dd"));
                            bundle.putString("id", article.getId() + "");
                            bundle.putString("img", iurl);
                            // "quit" marks an answer and "article" an article, the same values the
                            // report screen receives.
                            bundle.putString("type", articleType == 1 ? "quit" : "article");
                            openActivityWithExtras(activity, ZhuanFaDongTaiActivity.class, bundle);
                            sharePopup.dismiss();
                        }
                    }
                });
                // This item needs no login and passes the description and share address to
                // WBShareActivity.
                sharePopup.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", content + "");
                        bundle.putString("url", shareUrl);
                        openActivityWithExtras(activity, WBShareActivity.class, bundle);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The four ShareUtils items differ only in the last argument: 3, 4, 1 and
                        // 2 for ll3 to ll6.
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, content, shareUrl, iurl, 3);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, content, shareUrl, iurl, 4);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, content, shareUrl, iurl, 1);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, content, shareUrl, iurl, 2);
                        sharePopup.dismiss();
                    }
                });
                break;
            case R.id.ll_jubao:
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // Only an article not yet reported opens JuBaoActivity, and here the id goes
                    // as an int, unlike the string ids elsewhere.
                    if (article.getIs_report() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", articleType == 1 ? "quit" : "article");
                        bundle.putInt("id", article.getId());
                        openActivityWithExtras(activity, JuBaoActivity.class, bundle);
                    } else {
                        ToastUtils.show(activity, "您已经举报过该" + (articleType == 1 ? "问答" : "文章") + "了！");
                        // return has the same effect as the break that follows the if.
                        return;
                    }
                }
                break;
            default:
        }
    }

    /**
     * Handles two results: share callbacks for the Tencent SDK, and the updated comment coming
     * back from PingLunActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with these codes are passed to Tencent.handleResultData so shareListener gets
        // the share outcome.
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, shareListener);
        }
        // The returned comment replaces the stored one, and the article's comment count moves by
        // the change in its reply count. For example, with 2 replies before, 5 returned and 10
        // comments, the count becomes 13.
        if (resultCode == 1001 && requestCode == 1000) {

            // The old reply count is read before the entry is replaced, since the difference needs
            // both values.
            int old = comments.get(replyIndex).getReply_num();
            comments.set(replyIndex, (WenZhangPingLunModel.DataBean) data.getSerializableExtra("data"));
            article.setComment_num(article.getComment_num() + comments.get(replyIndex).getReply_num() - old);
            tv4.setText(article.getComment_num() + "");
            renderComments();
        }
    }

    /**
     * For each img in the page, reports its source through readImageUrl and sets a click handler
     * that calls openImage with that source.
     */
    private void injectImageClickScript() {
        webview.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {window.imagelistner.readImageUrl(objs[i].src);   objs[i].onclick=function()   {   window.imagelistner.openImage(this.src);    }  }})()");
    }

    /**
     * Requests the current page of comments again; page is not reset.
     */
    @Override
    public void reloadData() {
        loadComments();
    }

    /**
     * Page scripts call into the activity through this object. Only methods marked
     * JavascriptInterface are visible to the page, and the WebView calls them on its own
     * background thread, not the main thread.
     */
    public class JsImageBridge {
        private Context context;

        public JsImageBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void readImageUrl(String src) {
            // Adds without checking for repeats; every finished page load adds the same sources
            // again.
            imageUrls.add(src);
        }

        @JavascriptInterface
        public void openImage(String img) {
            // Repeats are removed first, so the index below points into the distinct list.
            ArrayList<String> list = uniqueImageUrls();
            int index = 0;
            List<ImageInfo> infos = new ArrayList<>();
            String imgUrls = "";
            for (int i = 0; i < list.size(); i++) {
                // The index is the position of the tapped source, and stays 0 if none matches. For
                // example, sources [a, b, a] become [a, b], and tapping b gives index 1.
                if (list.get(i).equals(img)) {
                    index = list.indexOf(img);
                }
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = list.get(i);
                // Every entry starts at the screen centre with a size of 1 by 1, so the viewer
                // opens from a single point.
                imageInfo.left = LoginUtils.getScreenCenter(activity);
                imageInfo.top = LoginUtils.getScreenCenter(activity);
                imageInfo.width = 1;
                imageInfo.height = 1;
                infos.add(imageInfo);
                imgUrls = imgUrls.length() < 1 ? imgUrls + list.get(i) : imgUrls + "&&" + list.get(i);
            }
            // ImagesActivity receives every distinct image plus the tapped position.
            Intent intent = new Intent(context, ImagesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("image_attr", (Serializable) infos);
            bundle.putInt("cur_position", index);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // A transition of 0, 0 opens the viewer with no window animation.
            activity.overridePendingTransition(0, 0);
        }
    }


    /**
     * 删除list多余字符串
     *
     * @return 不同的urlList
     */
    private ArrayList<String> uniqueImageUrls() {
        // Set.add returns false for a source already seen, so each source is kept once in the
        // order it first appeared; for example [a, b, a, c] gives [a, b, c].
        ArrayList<String> newUrls = new ArrayList<String>();
        Set<String> set = new HashSet<String>();
        for (String url : imageUrls) {
            if (set.add(url))
                newUrls.add(url);
        }
        return newUrls;
    }


    /**
     * Fetches the article detail, sending the stored user id when logged in and an empty string
     * otherwise; on success article is replaced and showArticle redraws the page.
     */
    public void loadArticle() {
        RequestBuilder b = new RequestBuilder(activity).getArticleDetail(LoginUtils.isLogin() ? SpUtils.getString("user_id", "") : "", articleId);
        HttpUtils.post(b, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response is ignored once the activity is finishing, so no finished views are
                // updated.
                if (!activity.isFinishing()) {
                    JsonResult result = (JsonResult) data;
                    article = (HomeListsModel.DataBean) result.getData();
                    showArticle();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {
                // After a network error, the retry action runs loadArticle again.
                showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadArticle();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }


    /**
     * Requests the current page, 10 items per page, the same size onCommentsLoaded tests against;
     * a logged-in user's id goes with it.
     */
    public void loadComments() {
        RequestBuilder b = new RequestBuilder(activity)
                .getCommentList(articleId, page + "", 10 + "", LoginUtils.isLogin() ? SpUtils.getString("user_id", "") : "");
        HttpUtils.post(b, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!activity.isFinishing()) {
                    JsonResult result = (JsonResult) data;
                    commentResponse = (WenZhangPingLunModel) result.getData();
                    onCommentsLoaded();
                }
            }

            @Override
            public void onError(String msg) {
                // An error turns load-more off and shows the error message.
                errorState = 1;
                refreshLayout.setEnableLoadmore(false);
                showError(msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                // The page-loading display appears at the start of every request, load-more
                // included.
                showPageLoading();
            }

            @Override
            public void onFinish() {
                // Ends the load-more indicator when the request finishes.
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        loadComments();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }

    /**
     * Sends a like for the article after a login check; on success the count is raised locally
     * instead of fetched again, e.g. 7 becomes 8.
     */
    public void likeArticle() {
        if (!LoginUtils.isLogin()) {
            openActivity(activity, LoginActivity.class);
        } else {
            RequestBuilder b = new RequestBuilder(activity).addLike(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), articleId);
            HttpUtils.post(b, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (!activity.isFinishing()) {
                        // The flag is set first so a later tap on the like button only shows the
                        // already-liked message.
                        article.setIs_likes(1);
                        article.setLikes_num(article.getLikes_num() + 1);
                        tv3.setText(article.getLikes_num() + "");
                        tv3.setTextColor(getResources().getColor(R.color.orange));
                        img_zhan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzzhan_cheng));
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(activity, msg);
                    Log.i("xxxx", "onError: " + msg);
                }

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onNetworkError() {
                    showNetworkError();
                    setOnRetryListener(new RetryCallback() {
                        @Override
                        public void onRetry() {
                            likeArticle();
                        }
                    });
                }

                @Override
                public void onFailure(String msg, int code) {
                    handleErrorCode(code, msg);
                }
            });
        }
    }


    /**
     * Adds the article to the collection with type "article"; on success only the flag and the
     * heart icon change.
     */
    public void collectArticle() {
        RequestBuilder b = new RequestBuilder(activity).addCollect(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), articleId, "article");
        HttpUtils.post(b, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!activity.isFinishing()) {
                    article.setIs_collect(1);
                    imgShocang.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_cheng));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        collectArticle();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }


    /**
     * Removes the article from the collection; on success the flag returns to 0 and the grey heart
     * is shown.
     */
    public void cancelCollect() {
        RequestBuilder b = new RequestBuilder(activity).removeCollect(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), articleId, "article");
        HttpUtils.post(b, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!activity.isFinishing()) {
                    article.setIs_collect(0);
                    imgShocang.setImageDrawable(getResources().getDrawable(R.mipmap.xinxin_hui));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        cancelCollect();
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }


    /**
     * Posts a comment with the stored token and user id; empty relatedCommentId and replyUserId
     * mean a top-level comment.
     */
    public void postComment(final String content, final EditText edit, final String relatedCommentId, final String replyUserId, final String articleId) {
        RequestBuilder b = new RequestBuilder(activity).addComment(SpUtils.getString("token", ""),
                SpUtils.getString("user_id", ""),
                articleId,
                content,
                relatedCommentId,
                replyUserId);
        HttpUtils.post(b, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!activity.isFinishing()) {
                    // On success: scroll to the comments, clear the input, raise the comment count
                    // and reload from page 1.
                    scrollview.smoothScrollTo(0, lls.getTop());
                    edit.setText("");
                    article.setComment_num(article.getComment_num() + 1);
                    tv4.setText(article.getComment_num() + "");
                    // Resetting page makes onCommentsLoaded clear the list and rebuild it from the
                    // first page, where the new comment appears.
                    page = 1;
                    loadComments();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
                Log.i("xxxx", "onError: " + msg);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
                setOnRetryListener(new RetryCallback() {
                    @Override
                    public void onRetry() {
                        // The retry repeats the post with the same content, input field and ids.
                        postComment(content, edit, relatedCommentId, replyUserId, articleId);
                    }
                });
            }

            @Override
            public void onFailure(String msg, int code) {
                handleErrorCode(code, msg);
            }
        });
    }


    /**
     * Sends a like for one comment after a login check; on success the entry at index is marked
     * liked and the row's two text views are updated directly.
     */
    public void likeComment(final String articleId, final int commentId, int index, TextView likeText, TextView countText) {
        if (!LoginUtils.isLogin()) {
            openActivity(activity, LoginActivity.class);
        } else {
            // The arguments are copied into final locals so the callback and the retry can use
            // them.
            final int position = index;
            final TextView tvLike = likeText;
            final TextView tv4 = countText;
            RequestBuilder b = new RequestBuilder(activity).addCommentLike(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), articleId + "", commentId + "");
            HttpUtils.post(b, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (!activity.isFinishing()) {
                        // The model changes together with the views, so a later renderComments
                        // shows the same liked state.
                        comments.get(position).setIs_likes(1);
                        comments.get(position).setLikes_num(comments.get(position).getLikes_num() + 1);
                        tvLike.setText("已赞");
                        tv4.setText(comments.get(position).getLikes_num() + "");
                        tvLike.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
                        tv4.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(activity, msg);
                    Log.i("xxxx", "onError: " + msg);
                }

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onNetworkError() {
                    showNetworkError();
                    setOnRetryListener(new RetryCallback() {
                        @Override
                        public void onRetry() {
                            likeComment(articleId, commentId, position, tvLike, tv4);
                        }
                    });
                }

                @Override
                public void onFailure(String msg, int code) {
                    handleErrorCode(code, msg);
                }
            });
        }
    }


    /**
     * Builds the bottom input popup: the send button stays off until there is text, the button's
     * tag carries the input field for listener3, and the keyboard is brought up.
     */
    public void showCommentInput(final String hint, View.OnClickListener listener3) {
        commentPopup = new PopupHelper.PopupBuilder()
                .setContext(activity)
                .setContentView(R.layout.popu_pinglun)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_buttom_anim)
                .build()
                .showAtLocation(R.layout.popu_pinglun, Gravity.BOTTOM, 0, 0);
        final EditText edit = ((EditText) commentPopup.getView(R.id.edit));
        final Button btn = ((Button) commentPopup.getView(R.id.btn_fabu));
        ((RelativeLayout) commentPopup.getView(R.id.popu_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPopup.dismiss();
            }
        });
        // The button starts disabled because the field starts empty.
        btn.setEnabled(false);
        // The limit appears only as text in the hint.
        edit.setHint(hint + "（最多输入200个字符）");
        // Returning true consumes only a hardware Enter key, so it does not act on the field; an
        // IME action returns false and keeps its default handling.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // IME action buttons deliver no key event
                return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text at all, spaces included, enables the button and gives it the main
                // colour; an empty field disables it and turns it grey.
                if (edit.getText().length() > 0) {
                    btn.setEnabled(true);
                    btn.setBackgroundColor(getResources().getColor(R.color.color_main));
                } else {
                    btn.setEnabled(false);
                    btn.setBackgroundColor(getResources().getColor(R.color.GRAY_D7D7D7));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // listener3 gets the field back through v.getTag(), as the comment handler in onClick
        // does.
        btn.setTag(edit);
        btn.setOnClickListener(listener3);
        toggleKeyboard(true, edit);
    }


    /**
     * Shows or hides the soft keyboard after a 10 ms delay, caching the input method manager on
     * first use; showing goes through toggleSoftInput, which flips the current keyboard state
     * rather than forcing it open.
     */
    private void toggleKeyboard(final boolean show, final EditText input) {
        // The Handler posts to the looper of the calling thread, which is the main thread for
        // these callers.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Hiding uses the field's window token, so the field must still be attached
                    // when the delay ends.
                    inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
            }
        }, 10);
    }
}
