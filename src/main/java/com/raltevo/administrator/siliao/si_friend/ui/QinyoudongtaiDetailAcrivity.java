/*
 * Shows one feed post in full and lets the user like it, comment on it, reply to its comments or
 * delete it. The post is fetched by the "id" intent extra and bound into a header view above a
 * ListView of its comments. Pull-to-refresh and load-more both go through loadDetail. The
 * inherited loadingMode tells each callback which refresh indicator to close. Like and comment
 * succeed by starting a new refresh. Delete and back both finish with result code 10010, telling
 * the caller what changed through different extras. Server code 2001 starts refreshToken and
 * stores a TokenRefreshListener that re-runs the same call.
 */
package com.raltevo.administrator.siliao.si_friend.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.api.HttpHelper;
import com.raltevo.administrator.siliao.api.JsonResult;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_friend.adapter.CommentAdapter;
import com.raltevo.administrator.siliao.si_friend.model.DongTaiModel;
import com.raltevo.administrator.siliao.si_other.ui.ImagesActivity2;
import com.raltevo.administrator.siliao.si_testing.ui.JieGuoActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.RefreshHeaderView;

/**
 * Builds on BaseActivity hooks: bindViews sets the layout, and initListeners finds the views,
 * wires the refresh delegate and starts the first load; activity, loadingMode, checkNetwork and
 * refreshListener come from the base class.
 */
public class QinyoudongtaiDetailAcrivity extends BaseActivity {
    BGARefreshLayout refreshLayout;
    ListView listView;
    LinearLayout topLayout;
    PopupWindow commentPopup;
    PopupWindow deletePopup;
    InputMethodManager inputMethodManager;
    /**
     * Null until the first successful load; the header's click handlers are attached in
     * bindDynamicData, so they only exist once this is set.
     */
    DongTaiModel dongTaiModel;
    RelativeLayout contentLayout, articleLayout, extraLayout;
    TextView articleTitle, articleTime, contentText, timeText, itemText, commentText,nameText;
    LinearLayout imagesRowOne, imagesRowTwo;
    ImageView avatarImage, likeImage, commentImage, articleImage, deleteImage, itemImage2;
    ImageView image01, image02, image03, image04, image05, image06;
    /**
     * Reply target for the next comment; -1 means a top-level comment, and postComment turns -1
     * into an empty parameter.
     */
    int parentId = -1;
    int replyUserId = -1;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_qingyoudongtai_detaile);
    }

    /**
     * Holds the post itself; added as a ListView header so it scrolls together with the comments,
     * and added here before bindDynamicData ever sets an adapter.
     */
    View headerView;

    @Override
    protected void initListeners() {
        super.initListeners();

        listView = findViewById(R.id.list);
        // Inflated with no parent because the ListView takes it as a header, not as a child view.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_qinyoudongtaidetail_top, null);
        listView.addHeaderView(headerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        commentText = findViewById(R.id.tv_pinglun);
        contentLayout = headerView.findViewById(R.id.rl1);
        imagesRowOne = headerView.findViewById(R.id.ll2);
        imagesRowTwo = headerView.findViewById(R.id.ll3);
        articleLayout = headerView.findViewById(R.id.rl4);
        extraLayout = headerView.findViewById(R.id.rl5);
        contentText = headerView.findViewById(R.id.tv_content);
        nameText = headerView.findViewById(R.id.tv_name);
        timeText = headerView.findViewById(R.id.tv_time);
        itemText = headerView.findViewById(R.id.item_tv);
        avatarImage = headerView.findViewById(R.id.img_touxiang);
        deleteImage = headerView.findViewById(R.id.img_delete);
        likeImage = headerView.findViewById(R.id.img_zhan);
        commentImage = headerView.findViewById(R.id.img_pinglun);
        itemImage2 = headerView.findViewById(R.id.item_img2);
        image01 = headerView.findViewById(R.id.img01);
        image02 = headerView.findViewById(R.id.img02);
        image03 = headerView.findViewById(R.id.img03);
        image04 = headerView.findViewById(R.id.img04);
        image05 = headerView.findViewById(R.id.img05);
        image06 = headerView.findViewById(R.id.img06);
        ((TextView) findViewById(R.id.title_title_txt)).setText("动态详情");
        // Back returns the latest loaded model under "data" with result code 10010, so the caller
        // can update its copy of the post, then closes through ActivityStack.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = getIntent();
                intent.putExtra("data", dongTaiModel);
                setResult(10010, intent);
                ActivityStack.getInstance().finishLastActivity();
            }
        });
        articleImage = headerView.findViewById(R.id.wenzhang_img);
        articleTime = headerView.findViewById(R.id.wenzhang_time);
        articleTitle = headerView.findViewById(R.id.wenzhang_title);
        topLayout = headerView.findViewById(R.id.ll_tops);
        // Custom header drawn while pulling; load-more is switched on so the bottom indicator also
        // reaches the delegate below.
        RefreshHeaderView netHeaderView = new RefreshHeaderView(activity, false);
        refreshLayout.setRefreshViewHolder(netHeaderView);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Mode 1 marks a pull-to-refresh, so loadDetail's callbacks call endRefreshing
                // rather than endLoadingMore.
                loadingMode = 1;
                loadDetail();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Records mode 2 and reloads the detail, whose callbacks end the load-more state.
                loadingMode = 2;
                loadDetail();
                // Returning true keeps the load-more indicator running until loadDetail's
                // callbacks end it.
                return true;
            }
        });
        // The first load runs through this programmatic refresh, so it goes through the delegate
        // with loadingMode 1 like a user pull.
        refreshLayout.beginRefreshing();
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar always starts a top-level comment, so both reply ids are -1.
                showCommentPopup(v, "写评论", -1, -1);
            }
        });
    }

    /**
     * Stores the reply target in fields, because the popup's send listener reads the fields, not
     * the parameters. A later call therefore overwrites the target even if an earlier popup is
     * still open. The anchor's tag is cast to the EditText that is cleared after a successful post
     * and used for the keyboard. The keyboard is shown through toggleKeyboard's delayed call.
     */
    public void showCommentPopup(final View anchor, String hint, final int parentId, final int replyUserId) {
        this.parentId = parentId;
        this.replyUserId = replyUserId;
        commentPopup = PopupHelper.showCommentPopup(activity, anchor, hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send view's tag carries the typed text, which becomes the comment content.
                postComment(v.getTag().toString(), QinyoudongtaiDetailAcrivity.this.parentId,
                        QinyoudongtaiDetailAcrivity.this.replyUserId, (EditText) anchor.getTag());
                // The popup is dismissed and the keyboard is hidden right after the request
                // starts, without waiting for the server's answer.
                commentPopup.dismiss();
                toggleKeyboard(false, (EditText) anchor.getTag());
            }
        });
        toggleKeyboard(true, (EditText) anchor.getTag());

    }

    /**
     * With no network, only the indicator named by loadingMode is ended and the mode is reset to
     * 0, so a stuck spinner cannot remain. Otherwise the post is fetched with the stored token and
     * user id.
     */
    public void loadDetail() {
        if (!checkNetwork()) {
            if (loadingMode == 1) {
                refreshLayout.endRefreshing();
            }
            if (loadingMode == 2) {
                refreshLayout.endLoadingMore();
            }
            loadingMode = 0;
        } else {
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            // Concatenating with "" turns a missing extra into the text "null" rather than passing
            // a Java null.
            params.addBodyParameter("id", "" + getIntent().getStringExtra("id"));
            HttpHelper.post("https://www.social-app.example/api/dynamic/mood_info", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The indicator is ended before the response is parsed, so it stops whatever
                    // error code comes back.
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }

                    loadingMode = 0;

                    String data = responseInfo.result;
                    final JsonResult result = JsonResult.getJsonResult(data);
                    LogUtils.error("DYNAMIC", data);
                    // Code 0 parses and shows the post; 1007, 1008 and 1009 go to the shared login
                    // error handler. Code 2001 refreshes the token and retries, and any other code
                    // changes nothing on screen.
                    switch (result.getErrCode()) {
                        case 0:
                            dongTaiModel = JsonUtils.parseObject(result.getData(), DongTaiModel.class);
                            bindDynamicData();
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        case 2001:
                            refreshToken();
                            // The listener is assigned right after refreshToken starts. When it
                            // fires, loadDetail runs again with loadingMode already reset to 0, so
                            // the retry touches no indicator.
                            refreshListener = new TokenRefreshListener() {
                                public void onTokenRefreshed() {
                                    loadDetail();
                                }
                            };
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure ends the indicator the same way as a response, leaving
                    // the last shown post in place.
                    if (loadingMode == 1) {
                        refreshLayout.endRefreshing();
                    }
                    if (loadingMode == 2) {
                        refreshLayout.endLoadingMore();
                    }

                    loadingMode = 0;
                }
            });
        }
    }

    /**
     * Rebuilds the whole header from dongTaiModel, starting with the image rows, article card and
     * notice hidden so a type change between loads leaves nothing stale. It then attaches every
     * click handler and replaces the comment adapter.
     */
    public void bindDynamicData() {
        imagesRowOne.setVisibility(View.GONE);
        imagesRowTwo.setVisibility(View.GONE);
        articleLayout.setVisibility(View.GONE);
        itemText.setVisibility(View.GONE);
        ImageLoader.loadFullImageSized(activity, dongTaiModel.getHead_img(), avatarImage, 200, 200);
        nameText.setText(dongTaiModel.getNickname() + "");
        timeText.setText(DateUtils.formatRelativeTime(dongTaiModel.getAdd_time()));
        // An is_like of 0 shows the grey icon; any other value shows the highlighted one.
        if (dongTaiModel.getIs_like() == 0) {
            likeImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_hui));
        } else {
            likeImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhan_cheng));

        }
        // The delete icon appears only when the post's user_id matches the stored "user_id"
        // preference, so only the author sees it.
        if (dongTaiModel.getUser_id() == Integer.valueOf(PreferenceUtils.getString("user_id", ""))) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);

        }
        // A mood post shows its own text and images. The first image row appears with at least one
        // image and the second with more than three: 3 images give one row, 4 give both.
        if (dongTaiModel.getObj_type().equals("mood")) {
            //类型是心情时的设置
            if (dongTaiModel.getInfo().getContent().equals("")) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setText(dongTaiModel.getInfo().getContent());
            }
            if (dongTaiModel.getInfo().getImgs().size() > 0) {
                imagesRowOne.setVisibility(View.VISIBLE);

            }
            if (dongTaiModel.getInfo().getImgs().size() > 3) {
                imagesRowTwo.setVisibility(View.VISIBLE);

            }
        } else {
            // Other types show shown_desc as the text and link to an item. If that item is flagged
            // deleted, a notice chosen by obj_type replaces the card.
            if (dongTaiModel.getShown_desc().equals("")) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setText(dongTaiModel.getShown_desc());

            }
            //不是心情时的设置
            if (dongTaiModel.getInfo().getIs_delete() == 1) {
                itemText.setVisibility(View.VISIBLE);
                if (dongTaiModel.getObj_type().equals("article")) {
                    itemText.setText("改文章已被删除");

                } else if (dongTaiModel.getObj_type().equals("quit")) {
                    itemText.setText("改问答已被删除");

                } else if (dongTaiModel.getObj_type().equals("video")) {
                    itemText.setText("改视频已被删除");

                }

            } else {
                // The linked item's date is shown as year-month-day, e.g. 2019-03-07, and the card
                // becomes visible only on this not-deleted path.
                articleTime.setText(DateUtils.formatTime(dongTaiModel.getInfo().getAdd_time(), "yyyy-MM-dd"));
                articleLayout.setVisibility(View.VISIBLE);

                if (dongTaiModel.getObj_type().equals("test")) {

                    // An is_mine of 0 gives the text for the user's own self-test report;
                    // otherwise test_label is put in brackets as the person tested for. Test cards
                    // always use a fixed local image instead of a thumbnail.
                    String tipString = dongTaiModel.getInfo().getIs_mine() == 0 ? "我的体质自测报告，快来瞅一瞅！" : "我为[" + dongTaiModel.getInfo().getTest_label() + "]测的体质报告，快来瞅一瞅！";
                    articleTitle.setText(tipString);
                    articleImage.setImageDrawable(getResources().getDrawable(R.mipmap.si_1));
                } else {

                    // Non-test items load their thumbnail at 200×200; item_img2 is made visible
                    // only for the video type.
                    ImageLoader.loadFullImageSized(activity, dongTaiModel.getInfo().getThumb(), articleImage, 200, 200);
                    if (dongTaiModel.getObj_type().equals("video")) {
                        itemImage2.setVisibility(View.VISIBLE);
                    }
                    articleTitle.setText(dongTaiModel.getInfo().getTitle() + "");
                }

            }
        }

        //引入图片显示布局
        ImageView[] imageViewList = {image01, image02, image03, image04, image05, image06};
        // All six slots are set INVISIBLE rather than GONE, so the rows keep their layout before
        // the first n slots are shown again.
        for (ImageView imageView : imageViewList) {
            imageView.setVisibility(View.INVISIBLE);
        }
        // Images are skipped when the item is flagged deleted. Otherwise image i fills slot i in
        // order, loaded at 400×400.
        if (dongTaiModel.getInfo().getIs_delete() != 1) {
            if (dongTaiModel.getInfo().getImgs() != null && dongTaiModel.getInfo().getImgs().size() > 0) {
                for (int i = 0; i < dongTaiModel.getInfo().getImgs().size(); i++) {
                    imageViewList[i].setVisibility(View.VISIBLE);
                    ImageLoader.loadFullImageSized(activity, dongTaiModel.getInfo().getImgs().get(i).getImg(), imageViewList[i], 400, 400);
                    // The index is copied to a final local so each slot's listener remembers which
                    // image was tapped.
                    final int position = i;
                    imageViewList[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins every image URL with "&&". For URLs a, b and c this gives
                            // "a&&b&&c", and tapping the second image opens ImagesActivity2 at
                            // page 1.
                            String imgs = "";
                            for (int j = 0; j < dongTaiModel.getInfo().getImgs().size(); j++) {
                                if (imgs.length() < 1) {
                                    imgs += dongTaiModel.getInfo().getImgs().get(j).getImg();

                                } else {
                                    imgs += "&&" + dongTaiModel.getInfo().getImgs().get(j).getImg();

                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("imgs", imgs);
                            bundle.putInt("page", position);
                            startActivityWithBundle(activity, ImagesActivity2.class, bundle);

                        }
                    });

                }
            }
        }

        // Listeners are set again on every bind, replacing the previous ones, so they always act
        // on the current dongTaiModel.
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });
        commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup(v, "写评论", -1, -1);
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // Opens the linked item's detail screen chosen by obj_type, passing obj_id as the "id"
        // string: article, quit, video and test each have their own screen. Mood posts never reach
        // this because their card stays hidden.
        articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String article_type = dongTaiModel.getObj_type();
                final int articleId = dongTaiModel.getObj_id();
                if (article_type.equals("article")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", articleId + "");
                    startActivityWithBundle(activity, WenzhangDetailActivity.class, bundle);
                }
                if (article_type.equals("quit")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", articleId + "");
                    startActivityWithBundle(activity, WenDaXiangQingActivity.class, bundle);
                }
                if (article_type.equals("video")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", articleId + "");
                    startActivityWithBundle(activity, ShiPingXiangQingActivity1.class, bundle);
                }
                if (article_type.equals("test")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", articleId + "");
                    startActivityWithBundle(activity, JieGuoActivity.class, bundle);
                }
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageLoader.loadFullImageSized(activity, dongTaiModel.getHead_img(), avatarImage, 200, 200);
        nameText.setText(dongTaiModel.getNickname() + "");
        timeText.setText(DateUtils.formatRelativeTime(dongTaiModel.getAdd_time()));
        // A new adapter is built from the latest comment list on each load, replacing the old one.
        final CommentAdapter commentAdapter = new CommentAdapter(activity, dongTaiModel.getComments());
        listView.setAdapter(commentAdapter);
        commentAdapter.setReplyListener(new CommentAdapter.ReplyListener() {
            @Override
            public void onReplyClick(int position, String user, int parentId, int replyUserId) {
                // A reply anchors the popup on the bottom comment bar, uses the user name as the
                // hint, and passes that comment's parent and reply-user ids.
                showCommentPopup(commentText, user, parentId, replyUserId);
            }
        });

    }


    /**
     * The first call builds the confirm popup through PopupHelper.showTipPopup. Later calls
     * re-show the same instance centered on contentText instead of creating another. Confirm
     * starts deleteDynamic; cancel only dismisses.
     */
    public void showDeleteDialog() {
        if (deletePopup == null) {
            String message = "此操作不可恢复，你将无法在查看此动态数据，确认删除？";
            deletePopup = PopupHelper.showTipPopup("确定删除", "算了吧", message, activity, contentText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDynamic();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePopup.dismiss();
                }
            });
        } else {
            deletePopup.showAtLocation(contentText, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * On success the like state is not changed locally; beginRefreshing reloads the whole post, so
     * the icon and comments match the server. A 2001 response retries this same toggle after the
     * token refresh.
     */
    public void toggleLike() {
        if (checkNetwork()) {

            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + getIntent().getStringExtra("id"));
            HttpHelper.post("https://www.social-app.example/api/dynamic/likes", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {

                    String data = responseInfo.result;
                    final JsonResult result = JsonResult.getJsonResult(data);
                    LogUtils.error("DYNAMIC", data);
                    switch (result.getErrCode()) {
                        case 0:
                            refreshLayout.beginRefreshing();
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                public void onTokenRefreshed() {
                                    toggleLike();
                                }
                            };
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }

    /**
     * Sends the comment with empty parent_id and reply_user_id for a top-level comment. For a
     * reply to comment 12 by user 7 it sends "12" and "7". On success it clears the input and
     * refreshes the post so the new comment appears. A 2001 response retries with the same
     * arguments.
     */
    public void postComment(final String content, final int parentId, final int replyUserId, final EditText editText) {
        if (checkNetwork()) {
            showLoadingDialog("发表评论中...");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + getIntent().getStringExtra("id"));
            params.addBodyParameter("parent_id", parentId == -1 ? "" : "" + parentId);
            params.addBodyParameter("reply_user_id", replyUserId == -1 ? "" : "" + replyUserId);
            params.addBodyParameter("content", "" + content);
            HttpHelper.post("https://www.social-app.example/api/dynamic/comment", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {

                    String data = responseInfo.result;
                    final JsonResult result = JsonResult.getJsonResult(data);
                    LogUtils.error("DYNAMIC", data);
                    switch (result.getErrCode()) {
                        case 0:
                            // The loading dialog opened above is turned into a success message
                            // shown for 1000 ms.
                            updateDialogWithResult(true, "发布成功", 1000);
                            editText.setText("");
                            refreshLayout.beginRefreshing();
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                public void onTokenRefreshed() {
                                    postComment(content, parentId, replyUserId, editText);
                                }
                            };
                            break;
                        default:
                            showDialogWithResult(false, "评论失败，请重试", 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "评论失败", 2000);
                }
            });
        }
    }

    /**
     * On success the result carries "shang" = 1 with code 10010 and the screen closes. The back
     * button uses the same code but sends "data", so the caller can tell a deletion from an update
     * by the extras.
     */
    public void deleteDynamic() {
        if (checkNetwork()) {
            showLoadingDialog("正在删除...");
            RequestParams params = HttpHelper.createParams();
            params.addBodyParameter("access_token", PreferenceUtils.getString("token", ""));
            params.addBodyParameter("user_id", PreferenceUtils.getString("user_id", ""));
            params.addBodyParameter("id", "" + getIntent().getStringExtra("id"));
            HttpHelper.post("https://www.social-app.example/api/dynamic/destory", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {

                    String data = responseInfo.result;
                    final JsonResult result = JsonResult.getJsonResult(data);
                    LogUtils.error("DYNAMIC", data);
                    switch (result.getErrCode()) {
                        case 0:
                            // A delay of 0 is passed here because the activity is finished right
                            // afterward.
                            updateDialogWithResult(true, "删除成功", 0);
                            Intent intent = getIntent();
                            intent.putExtra("shang", 1);
                            setResult(10010, intent);
                            ActivityStack.getInstance().finishLastActivity();
                            break;
                        case 1009:
                            handleLoginError(activity, 1009);
                            break;
                        case 1008:
                            handleLoginError(activity, 1008);
                            break;
                        case 1007:
                            handleLoginError(activity, 1007);
                            break;
                        case 2001:
                            refreshToken();
                            refreshListener = new TokenRefreshListener() {
                                public void onTokenRefreshed() {
                                    deleteDynamic();
                                }
                            };
                            break;
                        default:
                            showDialogWithResult(false, "删除失败，请重试", 1000);
                            break;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    updateDialogWithResult(false, "删除失败", 2000);
                }
            });
        }
    }

    /**
     * Runs after 100 ms on a Handler bound to the calling thread, here the UI thread, so it acts
     * after the popup has been shown or dismissed. Showing uses toggleSoftInput, which flips the
     * current keyboard state. Hiding uses the EditText's window token. The InputMethodManager is
     * fetched once and then reused.
     */
    private void toggleKeyboard(final boolean show, final EditText editText) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (show) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
