/*
 * Shows every comment on one article in a paged, pull-to-refresh list, and lets a signed-in user
 * post a new comment. onCreate fills a list header from the launching intent's title, author, time
 * and avatar extras and adds a fixed footer. It also hooks the refresh layout so that pull-down
 * resets to page 1 and pull-up asks for the next page. onResume starts a refresh, so the list
 * reloads each time the screen comes back to the front. loadComments posts the article id and page
 * number, and showComments merges the reply into commentList, the list the adapter shares;
 * pageNumber and the inherited loadingMode tie each reply to the request that caused it. Tapping a
 * comment opens its detail screen, and the copy that screen returns replaces the entry at
 * selectedIndex.
 */
package com.raltevo.administrator.siliao.si_community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.adapter.ArticleCommentAdapter;
import com.raltevo.administrator.siliao.si_community.model.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;
import com.raltevo.administrator.siliao.views.MyBGARefreshLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论页
 */

public class PingLunActivity extends BaseActivity {
    @Bind(R.id.jllist)
    ListView jllist;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    // 评论列表
    ArticleCommentAdapter commentAdapter;
    /**
     * These header views are found inside the inflated header rather than bound, because the
     * header is not part of the activity's own layout.
     */
    TextView titleText;
    TextView authorText;
    TextView timeText;
    TextView noMoreText;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    SelectableRoundedImageView authorAvatar;
    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.freshLayout)
    MyBGARefreshLayout freshLayout;
    @Bind(R.id.tv_pinglun)
    TextView tvPinglun;
    // 评论列表页脚
    View footerView;
    /**
     * Rows shown by the adapter. It stays null until the first successful reply, is cleared on
     * page 1 and is appended to for later pages. The adapter holds this same list, so changes show
     * after notifyDataSetChanged.
     */
    public List<WenZhangPingLunModel.DataBean> commentList;
    /**
     * Created on the first tap of the comment button and reused afterwards.
     */
    PopupWindow commentPopup;
    InputMethodManager inputMethodManager;
    /**
     * Page to request, starting at 1. Load-more raises it before the request and lowers it again
     * if the request cannot be sent or fails.
     */
    int pageNumber = 1;
    /**
     * Index into commentList of the comment opened in the detail screen, so its returned copy can
     * replace that entry.
     */
    int selectedIndex = 0;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_pinglun);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 设置状态栏样式
        setStatusBarStyle(0);
        // 构建头部视图
        View headerView = LayoutInflater.from(activity).inflate(R.layout.item_pinlun_top, null);
        // The header is added before the footer and the adapter, which puts it at list position 0;
        // onItemClick relies on this to map positions to comments.
        jllist.addHeaderView(headerView);
        titleText = (TextView) headerView.findViewById(R.id.title2); // 文章标题
        authorText = (TextView) headerView.findViewById(R.id.author);
        authorAvatar = (SelectableRoundedImageView) headerView.findViewById(R.id.author_img);
        timeText = (TextView) headerView.findViewById(R.id.time);


        // 构建页脚视图
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_quanbuneirong, null);
        noMoreText = (TextView) footerView.findViewById(R.id.no_more);
        noMoreText.setText("已经是全部评论了~");
        // 添加页脚
        jllist.addFooterView(footerView);
        // 设置标题
        titleTitleTxt.setText("所有评论");


        // 设置头部数据
        titleText.setText(getIntent().getStringExtra("title"));
        authorText.setText(getIntent().getStringExtra("author"));
        // add_time defaults to 0 when the extra is missing, and DateUtils turns it into a relative
        // display.
        timeText.setText(DateUtils.formatRelativeTime(getIntent().getLongExtra("add_time", 0)));
        // 加载图片
        ImageLoader.loadFullImageSized(activity,
                getIntent().getStringExtra("author_img"), authorAvatar, 100, 100);

        // 评论点击事件
        jllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and size + 1 is the footer; the rest are comments
                // shifted by one. With 3 comments, positions 1 to 3 open indices 0 to 2, while
                // positions 0 and 4 do nothing.
                if (position != 0 && position != commentList.size() + 1) {
                    selectedIndex = position - 1;
                    Intent intent = new Intent(activity, WenDaXiangQing_PingLunActivity.class);
                    intent.putExtra("data", commentList.get(position - 1));
                    intent.putExtra("postion", position);
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("backtitle", "全部评论");
                    // onActivityResult matches request code 10086 together with result code 10010
                    // to accept the edited comment.
                    startActivityForResult(intent, 10086);
                }
            }
        });
        // 设置刷新控件的回调
        RefreshHeaderView refreshViewHolder = new RefreshHeaderView(activity, true);
        freshLayout.setRefreshViewHolder(refreshViewHolder);
        freshLayout.setIsShowLoadingMoreView(true);
        freshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // 下滑刷新
                loadingMode = 1;
                pageNumber = 1;
                // Pull-down always restarts from page 1, and showComments then clears the old
                // rows.
                loadComments();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 上滑加载更多
                loadingMode = 2;
                // The page is raised before the request so that loadComments asks for the next
                // one. Returning true lets the layout treat the load as started.
                pageNumber++;
                loadComments();
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is updated only by the detail screen launched from onItemClick, and only when
        // that screen answers with 10010. The returned comment replaces the one at selectedIndex
        // without a reload.
        if (requestCode == 10086 && resultCode == 10010) {
            WenZhangPingLunModel.DataBean comment = (WenZhangPingLunModel.DataBean) data.getSerializableExtra("data");
            if (comment != null) {
                commentList.set(selectedIndex, comment);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新并加载评论
        freshLayout.beginRefreshing();
    }

    /**
     * 加载评论
     */
    public void loadComments() {
        // Without a network connection no request is sent. The spinner that was running is stopped
        // according to loadingMode. A page raised by load-more is lowered again, so the same page
        // is requested next time.
        if (!((BaseActivity) activity).checkNetwork()) {
            {
                if (loadingMode == 1) {
                    freshLayout.endRefreshing();
                }
                if (loadingMode == 2) {
                    freshLayout.endLoadingMore();
                    pageNumber--;
                }
                loadingMode = 0;
                // Hides the shared loading placeholder only if it is currently on screen.
                if (loadingView != null && loadingView.isShown()) {
                    rl_loading.setVisibility(View.GONE);
                    removeLoadingView(rl_loading);
                }

            }
        } else {
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();

            params.addBodyParameter("id", getIntent().getStringExtra("id"));
            params.addBodyParameter("page", pageNumber + "");
            // The page size is fixed at 10, and showComments uses the same 10 to tell whether more
            // pages exist.
            params.addBodyParameter("pagenum", "10");
            // user_id is sent only for signed-in users.
            if (LoginUtils.isLogin()) {
                params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            }
            HttpHelper.post("https://api.community.example/api/home/comment_lists", params,
                    new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    // Each callback closes only the spinner that matches the mode that started the
                    // request, then resets loadingMode to 0.
                    if (loadingMode == 1) {
                        freshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        freshLayout.endLoadingMore();
                    }
                    if (loadingView != null && loadingView.isShown()) {
                        rl_loading.setVisibility(View.GONE);
                        removeLoadingView(rl_loading);
                    }

                    loadingMode = 0;
                    String result = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity", result);
                    // Code 0 carries the comment page. Codes 1007, 1008 and 1009 are each handed
                    // to handleLoginError with their own code. Any other code shows the
                    // placeholder, passing 3 to showLoadingView, but only when no comments are
                    // shown yet, so existing rows stay visible.
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // 获取评论列表成功
                            WenZhangPingLunModel commentInfoResult = JsonUtils.parseObject(jsonResult.getData(),
                                    WenZhangPingLunModel.class);
                            showComments(commentInfoResult);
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
                        default:
                            if (commentList == null || commentList.size() < 1) {
                                rl_loading.setVisibility(View.VISIBLE);
                                showLoadingView(rl_loading, 3);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    {
                        if (loadingMode == 1) {
                            freshLayout.endRefreshing();
                        }
                        // A failed load-more lowers pageNumber so that the failed page is retried
                        // on the next pull-up. For example, if page 3 fails, pageNumber goes back
                        // to 2 and the next pull-up asks for 3 again.
                        if (loadingMode == 2) {
                            freshLayout.endLoadingMore();
                            pageNumber--;
                        }
                        if (commentList == null || commentList.size() < 1) {
                            rl_loading.setVisibility(View.VISIBLE);
                            showLoadingView(rl_loading, 3);
                        }
                        loadingMode = 0;
                    }
                }
            });
        }
    }

    /**
     * 显示评论
     */
    public void showComments(WenZhangPingLunModel comments) {
        // Fewer than 10 rows, or none, marks the last page: load-more is turned off and the
        // footer's end text is shown. A full page of 10 keeps load-more on.
        if (comments.getData() == null || comments.getData().size() < 10) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
        } else {
            freshLayout.setIsLoadingMore(true);
            noMoreText.setVisibility(View.GONE);
        }
        // A reply for a page other than pageNumber is not merged into the list, and paging is
        // switched off.
        if (comments.getPage() != pageNumber) {
            freshLayout.setIsLoadingMore(false);
            noMoreText.setVisibility(View.VISIBLE);
        } else {
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            // Page 1 replaces the whole list. If page 1 is empty, the placeholder is shown by
            // passing 2 to showLoadingView and the footer text is hidden instead.
            if (pageNumber == 1) {
                commentList.clear();
                if (comments.getData() == null || comments.getData().size() < 1) {
                    rl_loading.setVisibility(View.VISIBLE);
                    showLoadingView(rl_loading, 2);
                    noMoreText.setVisibility(View.GONE);
                }
            }
            if (comments.getData() != null && comments.getData().size() > 0) {
                commentList.addAll(comments.getData());
            }
            // The adapter is created once with the shared list; after that it is only notified of
            // changes.
            if (commentAdapter == null) {
                commentAdapter = new ArticleCommentAdapter(activity, commentList);
                jllist.setAdapter(commentAdapter);
                jllist.setFocusable(false);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @OnClick({R.id.tv_pinglun, R.id.ll_back})
    public void onClick(final View clickedView) {
        switch (clickedView.getId()) {
            case R.id.tv_pinglun:
                if (!LoginUtils.isLogin()) {
                    ToastUtils.showToast(activity, "您还未登录，请先登录！");
                    return;
                }
                // The first tap builds the popup, whose send button posts the text, closes the
                // popup and hides the keyboard. Later taps show the same popup again at the bottom
                // of the screen.
                if (commentPopup == null) {
                    commentPopup = PopupHelper.showCommentPopup(activity, clickedView, "写评论",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The content comes from the send button's tag and the input
                                    // field from the comment button's tag, so this relies on both
                                    // tags being set.
                                    sendComment(v.getTag().toString(), (EditText) clickedView.getTag());
                                    commentPopup.dismiss();
                                    toggleKeyboard(false, (EditText) clickedView.getTag());
                                }
                            });
                } else {
                    commentPopup.showAtLocation(clickedView, Gravity.BOTTOM, 0, 0);
                }
                // Asks for the keyboard for the popup's input field after each show.
                toggleKeyboard(true, (EditText) clickedView.getTag());
                break;
            case R.id.ll_back:
                // Back closes the top activity through the shared activity stack.
                ActivityStack.getInstance().finishLastActivity();
                break;
        }
    }

    /**
     * 发表评论
     */
    public void sendComment(final String content, final EditText editText) {

        // 未登录提示
        if (!LoginUtils.isLogin()) {
            ToastUtils.showToast(activity, "您还未登录，请先登录！");
        } else if (checkNetwork()) {
            // 创建网络请求参数
            showLoadingDialog("发表评论中...");
            // A dialog stays up while the comment is posted; the success and failure paths replace
            // it through updateDialogWithResult.
            com.lidroid.xutils.http.RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("article_id", getIntent().getStringExtra("id"));
            params.addBodyParameter("content", content);
            HttpHelper.post("https://api.community.example/api/article/comment", params,
                    new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
                    String result = response.result;
                    JsonResult jsonResult = JsonResult.getJsonResult(result);
                    LogUtils.error("CompanyDetailActivity", result);
                    switch (jsonResult.getErrCode()) {
                        case 0:
                            // 评论成功
                            updateDialogWithResult(true, "评论成功", 500);
                            // On success the field is emptied and the list reloads from page 1 so
                            // that the new comment appears.
                            editText.setText("");
                            // 刷新列表显示新评论
                            pageNumber = 1;
                            loadComments();
                            break;
                        case 2001:
                            // 更新token
                            refreshToken();
                            // 设置回调为重新评论
                            refreshListener = new TokenRefreshListener() {
                                @Override
                                public void onTokenRefreshed() {
                                    sendComment(content, editText);
                                }
                            };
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
                        default:
                            // 评论失败
                            updateDialogWithResult(false, "评论失败了", 500);
                    }
                }

                @Override
                public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                    // 评论失败
                    updateDialogWithResult(false, "评论失败了", 500);
                }
            });
        }
    }

    private void toggleKeyboard(final boolean show, final EditText editText) {
        // The work runs 100 ms later on this thread's looper, after the current click handling has
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The input method service is fetched once and cached in the field.
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager)
                            editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    // Showing uses toggleSoftInput, which flips the keyboard's state; hiding
                    // closes the keyboard for the field's window.
                    inputMethodManager.toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
