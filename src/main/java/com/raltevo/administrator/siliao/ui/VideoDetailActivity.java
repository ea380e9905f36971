/*
 * Runs the detail screen for one video: a player, author and title, play, like and comment counts,
 * labels, related and recommended sections, and a paged comment list. onCreate reads the "id"
 * extra and starts page 1 of comments and the video file request. onResume reloads the detail each
 * time the screen shows, and bindDetail repaints everything from the shared detail field. Comments
 * accumulate in the comments list across pages counted by pageIndex, and renderComments rebuilds
 * the whole list view from it. Like, collect, comment and reply callbacks change detail or a
 * comment entry in place and repaint only the affected views.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppManager;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.HomeListsModel;
import com.raltevo.administrator.siliao.entity.VideoModel;
import com.raltevo.administrator.siliao.entity.WenZhangPingLunModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    /**
     * Set once from the "id" extra in onCreate. It is sent with the detail, comment-list, like,
     * collect and comment requests.
     */
    String videoId;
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
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.tv4)
    TextView tv4;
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
    @Bind(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;

    @Override
    public void setupLayout() {
        setContentView(R.layout.activity_videodetail);
    }

    /**
     * Stays null until loadDetail first succeeds. onClick returns early while it is null, so every
     * action button does nothing before the detail arrives.
     */
    HomeListsModel.DataBean detail;
    /**
     * Holds the most recent comment-list response. handleCommentPage reads its page number and
     * data.
     */
    WenZhangPingLunModel commentPage;
    /**
     * Created lazily on the first comment response and grown page by page. Row listeners,
     * onActivityResult and likeComment all index into it by row position, so positions must match
     * the last render.
     */
    List<WenZhangPingLunModel.DataBean> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches a bound field. The load-more listener just below uses
        // refreshLayout.
        ButterKnife.bind(this);
        videoId = getIntent().getStringExtra("id");
        // pageIndex starts at 1, so this fetches the first page. The detail itself is not
        // requested here because onResume, which always follows onCreate, calls loadDetail.
        loadComments();
        loadVideo();
        // Increments the page before the request. For example, after a full page 1 of 10 comments,
        // a pull loads page 2, and handleCommentPage appends it.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadComments();
            }
        });
        // Only the load-more direction of the refresh layout is used; pull-to-refresh stays off.
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Runs on every successful loadDetail, including each onResume. fillLabels and fillRelated
     * empty their containers first, so repeated calls replace content instead of stacking it.
     */
    public void bindDetail() {
        fillLabels();
        fillRelated();
        ImageLoader.loadWithPlaceholder(activity, detail.getAuthor_head(), img, R.mipmap.moren_img);
        tvName.setText(detail.getAuthor());
        tvTitle.setText(detail.getTitle());
        tv2.setText("播放" + detail.getHot_num());
        tv3.setText(detail.getLikes_num() + "");
        // is_likes of 0 means the current user has not liked the video, giving a gray count and
        // icon. Any other value gives orange.
        if (detail.getIs_likes() == 0) {
            tv3.setTextColor(getResources().getColor(R.color.GRAY_868686));
            img_zhan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzzhan_hui));
        } else {
            tv3.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
            img_zhan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzzhan_cheng));
        }
        tv4.setText(detail.getComment_num() + "");
        // Only the reported state is painted here. When is_report is 0, the text, color and icon
        // are left as they already are.
        if (detail.getIs_report() == 1) {
            tv_jubao.setTextColor(getResources().getColor(R.color.GULES_C93B1F));
            tv_jubao.setText("已举报");
            img_jubao.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wzjubao_cheng));
        }
        imgShocang.setImageDrawable(getResources().getDrawable(detail.getIs_collect() == 0 ? R.mipmap.xinxin_hui : R.mipmap.xinxin_cheng));
    }

    /**
     * Hides the label row when labels is null, empty, or its first entry is an empty string. Each
     * label is wrapped in hashes, so ["a","b"] gives "#a#" and "#b#".
     */
    public void fillLabels() {
        ll1.removeAllViews();
        ll1.setVisibility(detail.getLabels() == null || detail.getLabels().size() == 0
                || detail.getLabels().get(0).equals("") ? View.GONE : View.VISIBLE);
        // When labels is null, len is 0 and no item is inflated. If only the first label is empty,
        // items are still added to the hidden row.
        int len = detail.getLabels() == null ? 0 : detail.getLabels().size();
        for (int i = 0; i < len; i++) {
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_view3, null);
            tv.setText("#" + detail.getLabels().get(i) + "#");
            ll1.addView(tv);
        }
    }

    /**
     * sessionCount counts the non-empty lists among relevant and recommend, so it is 0, 1 or 2.
     * Section 0 shows the relevant videos if there are any, otherwise the recommend block. Section
     * 1 is always the recommend block. For example, with relevant empty and recommend non-empty,
     * the count is 1 and i == 0 takes the recommend branch.
     */
    public void fillRelated() {
        ll2.removeAllViews();
        int sessionCount = 0;
        if (detail.getRelevant() != null && detail.getRelevant().size() > 0) {
            sessionCount++;
        }
        if (detail.getRecommend() != null && detail.getRecommend().size() > 0) {
            sessionCount++;
        }
        for (int i = 0; i < sessionCount; i++) {
            View v1 = LayoutInflater.from(activity).inflate(R.layout.item_wzxq1, null);
            TextView tvTitle = (TextView) v1.findViewById(R.id.item_tv);
            LinearLayout subLl = (LinearLayout) v1.findViewById(R.id.item_ll);
            subLl.removeAllViews();
            if (i == 0) {
                if (detail.getRelevant() != null && detail.getRelevant().size() > 0) {
                    tvTitle.setText("相关视频");
                    int subLen = detail.getRelevant().size();
                    for (int j = 0; j < subLen; j++) {
                        View v2 = LayoutInflater.from(activity).inflate(R.layout.item_wzxq2, null);
                        TextView tv1 = (TextView) v2.findViewById(R.id.item_tv1);
                        TextView tv2 = (TextView) v2.findViewById(R.id.item_tv2);
                        View v = v2.findViewById(R.id.item_view);
                        ImageView img = (ImageView) v2.findViewById(R.id.item_img);
                        ImageLoader.load(activity, detail.getRelevant().get(j).getThumb(), img);
                        tv1.setText(detail.getRelevant().get(j).getTitle());
                        tv2.setText(detail.getRelevant().get(j).getAuthor());
                        // The last row hides its divider so the list does not end with a
                        // separator.
                        if (j == subLen - 1) {
                            v.setVisibility(View.GONE);
                        }
                        // A final copy of the loop index for the click listener, which runs after
                        // the loop has finished.
                        final int index = j;
                        // Opens another instance of this screen with the related video's id and
                        // thumb. loadVideo of that instance reads "thumb" to paint the player
                        // poster.
                        v2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle b = new Bundle();
                                b.putString("id", detail.getRelevant().get(index).getId() + "");
                                b.putString("thumb", detail.getRelevant().get(index).getThumb());
                                openActivity(activity, VideoDetailActivity.class, b);
                            }
                        });

                        subLl.addView(v2);
                    }
                } else {
                    tvTitle.setText("为您推荐");
                    // This loop runs exactly once, adding one item_wzxq3 view whose contents are
                    // not filled here.
                    for (int k = 0; k < 1; k++) {
                        View v2 = LayoutInflater.from(activity).inflate(R.layout.item_wzxq3, null);
                        LinearLayout ll = (LinearLayout) v2.findViewById(R.id.item_ll);
                        subLl.addView(v2);
                    }
                }
            } else {
                tvTitle.setText("为您推荐");
                for (int k = 0; k < 1; k++) {
                    View v2 = LayoutInflater.from(activity).inflate(R.layout.item_wzxq3, null);
                    LinearLayout ll = (LinearLayout) v2.findViewById(R.id.item_ll);
                    subLl.addView(v2);
                }
            }
            ll2.addView(v1);
        }
    }

    /**
     * Applies commentPage to the list. The size check matches the page size "10" sent by
     * loadComments. A page whose number differs from pageIndex stops paging and is dropped. Page 1
     * clears the list first, which is how a reload after posting replaces older rows. The
     * empty-state view ll5 is toggled only on page 1.
     */
    public void handleCommentPage() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // For example, 7 items means this was the last page, so load-more turns off and no_more
        // shows. Exactly 10 items leaves load-more on, even though the next page may come back
        // empty.
        if (commentPage.getData().size() < 10) {
            refreshLayout.setEnableLoadmore(false);
            no_more.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            no_more.setVisibility(View.GONE);
        }
        // Runs after the size check, so it overrides that check's visibility choices. The response
        // is then discarded without touching comments.
        if (commentPage.getPage() != pageIndex) {
            refreshLayout.setEnableLoadmore(false);
            no_more.setVisibility(View.VISIBLE);
            return;
        }
        if (pageIndex == 1) {
            comments.clear();
            // With no comments on page 1, the empty view is shown and no_more is hidden, so only
            // one of the two messages appears.
            if (commentPage.getData() != null && commentPage.getData().size() >= 1) {
                ll5.setVisibility(View.GONE);
            } else {
                ll5.setVisibility(View.VISIBLE);
                no_more.setVisibility(View.GONE);
            }
        }
        if (commentPage.getData() != null || commentPage.getData().size() > 0) {
            comments.addAll(commentPage.getData());
        }
        // Every page triggers a full rebuild of all rows, not just the new ones.
        renderComments();
    }

    /**
     * Rebuilds ll3 from scratch, one inflated row per comment. Each row's listeners capture its
     * position, which stays valid only until comments is changed and the rows are rebuilt.
     */
    public void renderComments() {
        ll3.removeAllViews();
        int len = comments.size();
        for (int i = 0; i < len; i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_wzxq4, null);
            TextView tv1 = (TextView) v.findViewById(R.id.item_tv1);
            TextView tv2 = (TextView) v.findViewById(R.id.item_tv2);
            TextView tv3 = (TextView) v.findViewById(R.id.item_tv3);
            TextView tv4 = (TextView) v.findViewById(R.id.item_tv4);
            TextView tv6 = (TextView) v.findViewById(R.id.item_tv6);
            TextView tv7 = (TextView) v.findViewById(R.id.item_tv7);
            LinearLayout ll1 = (LinearLayout) v.findViewById(R.id.item_ll1);
            LinearLayout ll2 = (LinearLayout) v.findViewById(R.id.item_ll2);
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.item_ll);
            ImageView img = (ImageView) v.findViewById(R.id.item_img);
            View _v = v.findViewById(R.id.item_view);
            // With a null avatar URL, the row keeps whatever image the item layout defines.
            if (comments.get(i).getHead_img() != null) {
                ImageLoader.loadWithPlaceholder(activity, comments.get(i).getHead_img(), img, R.mipmap.moren_img);
            }
            tv1.setText(comments.get(i).getNickname());
            tv6.setText(comments.get(i).getContent());
            tv2.setText(DateUtils.format(comments.get(i).getAdd_time(), "yyyy-MM-dd HH:mm"));
            // The replies row is hidden when reply_num is 0. Its text is still set, so it is ready
            // if the row is shown later.
            ll2.setVisibility(comments.get(i).getReply_num() == 0 ? View.GONE : View.VISIBLE);
            tv7.setText("查看共" + comments.get(i).getReply_num() + "条回复");

            tv3.setText(comments.get(i).getIs_likes() == 0 ? "赞" : "已赞");
            tv4.setText(comments.get(i).getLikes_num() + "");
            tv3.setTextColor(getResources().getColor(
                    comments.get(i).getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));
            tv4.setTextColor(getResources().getColor(
                    comments.get(i).getIs_likes() == 0 ? R.color.GRAY_868686 : R.color.ORANGE_FFAE00));

            final int position = i;

            // The like tap only fires a request for unliked comments. This row's tv3 and tv4 are
            // passed along, so success recolors just this row without a rebuild.
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comments.get(position).getIs_likes() == 0) {
                        likeComment(videoId, comments.get(position).getId(), position, tv3, tv4);
                    }
                }
            });

            // Marks the comment with type 2 before it is serialized into the intent. It also
            // remembers replyIndex, so onActivityResult can replace this exact entry when request
            // 1000 returns.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyIndex = position;
                    comments.get(position).setType(2);
                    Intent intent = new Intent(activity, PingLunActivity.class);
                    intent.putExtra("data", comments.get(position));
                    startActivityForResult(intent, 1000);
                    overridePendingTransition(R.anim.fade_out2, R.anim.fade_out3);
                }
            });
            // INVISIBLE rather than GONE hides the last divider but keeps its space in the row.
            if (i == comments.size() - 1) {
                _v.setVisibility(View.INVISIBLE);
            }
            ll3.addView(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in the report or login screens, such as
        // is_report or the per-user flags, are shown on return.
        loadDetail();
    }

    /**
     * Set when a comment row opens the reply screen. onActivityResult reads it to know which entry
     * to replace.
     */
    int replyIndex;

    /**
     * One handler serves every id bound through the generated binder and branches on v.getId().
     * Nothing happens until detail has loaded.
     */
    @OnClick({R.id.ll_back, R.id.ll_zan, R.id.ll_jubao, R.id.tv_pinglun, R.id.ll_pinglun, R.id.ll_shocang, R.id.ll_feixiang, R.id.tv1, R.id.tv5})
    public void onClick(View v) {
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.ll_zan:
                // A video already liked only shows a toast, so likeVideo is never sent twice from
                // this button.
                if (detail.getIs_likes() == 0) {
                    likeVideo();
                } else {
                    ToastUtils.show(activity, "您已经点过赞了！");
                }
                break;
            case R.id.ll_jubao:
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // Reporting passes type "video" and the numeric id. The already-reported toast
                    // depends on is_report, which is refreshed by onResume after returning.
                    if (detail.getIs_report() == 0) {
                        Bundle b = new Bundle();
                        b.putString("type", "video");
                        b.putInt("id", detail.getId());
                        openActivity(activity, JuBaoActivity.class, b);
                    } else {
                        ToastUtils.show(activity, "您已经举报过该视频了！");
                    }
                }
                break;
            case R.id.ll_shocang:
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // Chooses collect or uncollect from the current is_collect. Each request's
                    // success flips the flag, so the next tap does the opposite.
                    if (detail.getIs_collect() == 0) {
                        collectVideo();
                    } else {
                        uncollectVideo();
                    }
                }
                break;
            case R.id.tv_pinglun:
                if (!LoginUtils.isLogin()) {
                    openActivity(activity, LoginActivity.class);
                } else {
                    // The submit button carries the popup's EditText as its tag, set in
                    // showCommentPopup. The two empty strings are the parent and reply-to ids, so
                    // this posts a top-level comment on this video.
                    showCommentPopup("评论", new View.OnClickListener() {
                        @Override
                        public void onClick(View vv) {
                            postComment(((EditText) vv.getTag()).getText().toString(), (EditText) vv.getTag(), "", "", videoId);
                            commentPopup.dismiss();
                            toggleKeyboard(false, (EditText) vv.getTag());
                        }
                    });
                }
                break;
            case R.id.ll_pinglun:
                // Scrolls so the comment block lls starts at the top of the scroll view.
                scrollview.smoothScrollTo(0, lls.getTop());
                break;
            case R.id.ll_feixiang:
                // The share popup is rebuilt on each tap. Title, description and thumbnail are
                // captured now, so every share button uses the values current when it was opened.
                sharePopup = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setContentView(R.layout.popu_fenxiang)
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_buttom_anim)
                        .build()
                        .show(R.layout.popu_fenxiang, Gravity.BOTTOM, 0, 0);
                final String description = detail.getDescrition();
                final String title = detail.getTitle();
                final String imgUrl = detail.getThumb();
                sharePopup.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginUtils.isLogin()) {
                            openActivity(activity, LoginActivity.class);
                        } else {
                            Bundle b = new Bundle();
                            b.putString("name", title + "");
                            // The forward screen receives the video's add time, formatted as a
                            // date, as its "content" value.
                            b.putString("content", DateUtils.format(detail.getAdd_time(), "yyyy-MM-dd"));
                            b.putString("id", detail.getId() + "");
                            b.putString("img", imgUrl);
                            b.putString("type", "video");
                            openActivity(activity, ZhuanFaDongTaiActivity.class, b);
                            sharePopup.dismiss();
                        }
                    }
                });
                sharePopup.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("content", description + "");
                        b.putString("url", "http://www.app.example//home/qrcode");
                        openActivity(activity, WBShareActivity.class, b);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four share buttons pass the same title, description, link, image and
                        // listener. They differ only in the last integer given to
                        // ShareUtils.share.
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, description, "http://www.app.example//home/qrcode", imgUrl, 3);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, description, "http://www.app.example//home/qrcode", imgUrl, 4);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, description, "http://www.app.example//home/qrcode", imgUrl, 1);
                        sharePopup.dismiss();
                    }
                });
                sharePopup.getView(R.id.ll6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(activity, BaseActivity.tencent, shareListener, title, description, "http://www.app.example//home/qrcode", imgUrl, 2);
                        sharePopup.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Both popups are kept in fields so their inner click handlers can dismiss them after acting.
     */
    PopupHelper sharePopup;
    PopupHelper commentPopup;

    /**
     * Handles both QQ share results and the reply screen's result. For a reply result, the old
     * entry is replaced by the returned comment and the video's comment count is adjusted by the
     * change in reply_num. For example, with a count of 20, old reply_num 2 and new reply_num 5,
     * the count becomes 23.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hand QQ share results to the Tencent SDK
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, shareListener);
        }
        // a reply page came back with the updated comment
        if (resultCode == 1001 && requestCode == 1000) {
            int oldCount = comments.get(replyIndex).getReply_num();
            comments.set(replyIndex, (WenZhangPingLunModel.DataBean) data.getSerializableExtra("data"));
            // Reads the reply count from the replacement entry set just above, so the difference
            // is new minus old.
            detail.setComment_num(detail.getComment_num() + comments.get(replyIndex).getReply_num() - oldCount);
            tv4.setText(detail.getComment_num() + "");
            renderComments();
        }
    }

    /**
     * Created on the first keyboard toggle and reused afterward.
     */
    InputMethodManager inputMethodManager;

    /**
     * The base activity's retry hook reloads only the comment list, not the detail or the video.
     */
    @Override
    public void onRetry() {
        loadComments();
    }

    /**
     * Sends the stored user_id only when logged in and an empty string otherwise. On success,
     * detail is replaced and the whole header is repainted. The isFinishing check skips the
     * repaint if the activity is closing.
     */
    public void loadDetail() {
        HttpUtils.post(new RequestBuilder(activity)
                .videoDetail(LoginUtils.isLogin() ? SpUtils.getString("user_id", "") : "", videoId), new HttpCallback() {
            @Override
            public void onSuccess(Object datas) {
                if (!activity.isFinishing()) {
                    JsonResult result = (JsonResult) datas;
                    detail = (HomeListsModel.DataBean) result.getData();
                    bindDetail();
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

            // A network failure replaces the loading page with a retry view whose callback repeats
            // this same request.
            @Override
            public void onNetworkError() {
                hideLoadingPage();
                showRetry(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadDetail();
                    }
                });
            }

            @Override
            public void onStatus(String msg, int status) {
                handleStatus(status, msg);
            }
        });
    }

    /**
     * The current comment page, starting at 1. Load-more increments it, and a successful
     * postComment resets it to 1.
     */
    int pageIndex = 1;

    /**
     * Requests pageIndex with a page size of "10" and includes the user id only when logged in.
     * onStart shows the full loading page. onFinish ends the load-more animation so the refresh
     * layout does not stay stuck loading.
     */
    public void loadComments() {
        HttpUtils.post(new RequestBuilder(activity).commentList(videoId, pageIndex + "", "10", LoginUtils.isLogin() ? SpUtils.getString("user_id", "") : ""),
                new HttpCallback() {
                    @Override
                    public void onSuccess(Object datas) {
                        if (!activity.isFinishing()) {
                            JsonResult result = (JsonResult) datas;
                            commentPage = (WenZhangPingLunModel) result.getData();
                            handleCommentPage();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.cancel();
                        // After a server error, load-more is turned off, so further pages can only
                        // come from a retry or a new post.
                        refreshLayout.setEnableLoadmore(false);
                        showError(msg);
                        Log.i("xxxx", "onError: " + msg);
                    }

                    @Override
                    public void onStart() {
                        showLoadingPage();
                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onNetworkError() {
                        hideLoadingPage();
                        showRetry(new RetryCallback() {
                            @Override
                            public void retry() {
                                loadComments();
                            }
                        });
                    }

                    @Override
                    public void onStatus(String msg, int status) {
                        handleStatus(status, msg);
                    }
                });
    }

    /**
     * The same listener is given to ShareUtils and to Tencent.handleResultData in
     * onActivityResult, so QQ share outcomes reach one place.
     */
    QQShareListener shareListener = new QQShareListener(activity);

    /**
     * Requires login and sends the token, user_id and videoId. Success updates detail locally
     * instead of reloading it. For example, a count of 12 becomes 13 with the liked flag set to 1,
     * which blocks a second like through onClick.
     */
    public void likeVideo() {
        if (!LoginUtils.isLogin()) {
            openActivity(activity, LoginActivity.class);
        } else {
            HttpUtils.post(new RequestBuilder(activity).likeVideo(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), videoId), new HttpCallback() {
                @Override
                public void onSuccess(Object datas) {
                    if (!activity.isFinishing()) {
                        detail.setIs_likes(1);
                        detail.setLikes_num(detail.getLikes_num() + 1);
                        tv3.setText(detail.getLikes_num() + "");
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
                    hideLoadingPage();
                    showRetry(new RetryCallback() {
                        @Override
                        public void retry() {
                            likeVideo();
                        }
                    });
                }

                @Override
                public void onStatus(String msg, int status) {
                    handleStatus(status, msg);
                }
            });
        }
    }

    /**
     * Sends the collect request with the type string "article". Success sets is_collect to 1 and
     * shows the filled icon, so the next tap routes to uncollectVideo.
     */
    public void collectVideo() {
        HttpUtils.post(new RequestBuilder(activity).collect(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), videoId, "article"), new HttpCallback() {
            @Override
            public void onSuccess(Object datas) {
                if (!activity.isFinishing()) {
                    detail.setIs_collect(1);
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
                hideLoadingPage();
                showRetry(new RetryCallback() {
                    @Override
                    public void retry() {
                        collectVideo();
                    }
                });
            }

            @Override
            public void onStatus(String msg, int status) {
                handleStatus(status, msg);
            }
        });
    }

    /**
     * Mirrors collectVideo with the cancel request and the same "article" type string. Success
     * resets is_collect to 0 and the icon to its outline.
     */
    public void uncollectVideo() {
        HttpUtils.post(new RequestBuilder(activity).cancelCollect(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), videoId, "article"), new HttpCallback() {
            @Override
            public void onSuccess(Object datas) {
                if (!activity.isFinishing()) {
                    detail.setIs_collect(0);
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
                hideLoadingPage();
                showRetry(new RetryCallback() {
                    @Override
                    public void retry() {
                        uncollectVideo();
                    }
                });
            }

            @Override
            public void onStatus(String msg, int status) {
                handleStatus(status, msg);
            }
        });
    }

    /**
     * Empty parentId and replyToId produce a top-level comment. Success scrolls to the comments,
     * clears the input and adds one to the count. It then reloads page 1, which makes
     * handleCommentPage clear and refill the list so the new comment appears. A network retry
     * resubmits the same arguments and EditText.
     */
    public void postComment(final String content, final EditText et, final String parentId, final String replyToId, final String videoId) {
        HttpUtils.post(new RequestBuilder(activity).addComment(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), videoId, content, parentId, replyToId), new HttpCallback() {
            @Override
            public void onSuccess(Object datas) {
                if (!activity.isFinishing()) {
                    scrollview.smoothScrollTo(0, lls.getTop());
                    et.setText("");
                    detail.setComment_num(detail.getComment_num() + 1);
                    tv4.setText(detail.getComment_num() + "");
                    pageIndex = 1;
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
                hideLoadingPage();
                showRetry(new RetryCallback() {
                    @Override
                    public void retry() {
                        postComment(content, et, parentId, replyToId, videoId);
                    }
                });
            }

            @Override
            public void onStatus(String msg, int status) {
                handleStatus(status, msg);
            }
        });
    }

    /**
     * The videoId parameter shadows the field. Success updates the entry at position and the row's
     * own tv3 and tv4 directly, so the row shows "已赞" and the new count without rebuilding the
     * list.
     */
    public void likeComment(final String videoId, final int commentId, final int position, final TextView tv3, final TextView tv4) {
        if (!LoginUtils.isLogin()) {
            openActivity(activity, LoginActivity.class);
        } else {
            HttpUtils.post(new RequestBuilder(activity).likeComment(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), videoId + "", commentId+""), new HttpCallback() {
                @Override
                public void onSuccess(Object datas) {
                    if (!activity.isFinishing()) {
                        comments.get(position).setIs_likes(1);
                        comments.get(position).setLikes_num(comments.get(position).getLikes_num() + 1);
                        tv3.setText("已赞");
                        tv4.setText(comments.get(position).getLikes_num() + "");
                        tv3.setTextColor(getResources().getColor(R.color.ORANGE_FFAE00));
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
                    hideLoadingPage();
                    showRetry(new RetryCallback() {
                        @Override
                        public void retry() {
                            likeComment(videoId, commentId, position, tv3, tv4);
                        }
                    });
                }

                @Override
                public void onStatus(String msg, int status) {
                    handleStatus(status, msg);
                }
            });
        }
    }


    /**
     * Builds and shows the bottom comment popup. The submit button stays disabled until the text
     * is non-empty. The Enter key is swallowed, and the EditText is stored as the button's tag so
     * the caller's listener can read it. The keyboard is then opened.
     */
    public void showCommentPopup(final String hint, View.OnClickListener l) {
        commentPopup = new PopupHelper.PopupBuilder()
                .setContext(activity)
                .setContentView(R.layout.popu_pinglun)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_buttom_anim)
                .build()
                .show(R.layout.popu_pinglun, Gravity.BOTTOM, 0, 0);

        final EditText et = (EditText) commentPopup.getView(R.id.edit);
        final Button btn = (Button) commentPopup.getView(R.id.btn_fabu);
        RelativeLayout rl = (RelativeLayout) commentPopup.getView(R.id.popu_rl);
        // Tapping the popup's surrounding area closes the popup. The keyboard is left as it is.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPopup.dismiss();
            }
        });
        btn.setEnabled(false);
        et.setHint(hint + "（最多输入200个字符）");
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for Enter key events consumes them, so Enter neither adds a
                // line break nor triggers an action. Other editor actions pass through.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked after each change, so clearing the text disables and grays the button
                // again.
                if (et.getText().length() > 0) {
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
        // The tag must be set before the listener is attached, because the tv_pinglun handler
        // casts it back to an EditText on click.
        btn.setTag(et);
        btn.setOnClickListener(l);
        toggleKeyboard(true, et);
    }

    /**
     * Posted 10 ms later so the popup's EditText is attached to its window before the IME call.
     * toggleSoftInput flips the current keyboard state rather than forcing it open. Hiding uses
     * the EditText's window token.
     */
    private void toggleKeyboard(final boolean shouldShow, EditText editText) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) editText.getContext().getSystemService
                            (INPUT_METHOD_SERVICE);
                }
                if (shouldShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, 10L);
    }

    /**
     * Reads the id again from the intent and fetches the playable file, then sets up the player
     * with its URL. The poster comes from the "thumb" extra, which related-item clicks supply.
     * Loading, finish, network and status callbacks are empty, so this request shows no indicator
     * and no retry.
     */
    public void loadVideo() {
        final String videoId = getIntent().getStringExtra("id");
        HttpUtils.post(new RequestBuilder(activity).videoInfo(videoId), new HttpCallback() {
            @Override
            public void onSuccess(Object datas) {
                if (!activity.isFinishing()) {
                    VideoModel data = (VideoModel) ((JsonResult) datas).getData();
                    videoplayer.setUp(data.getFile().getUrl(), 0, "");
                    ImageView imageView = videoplayer.thumbImageView;
                    String url = getIntent().getStringExtra("thumb");
                    ImageLoader.load(activity, url, imageView);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, "ssssssss");
                Log.i("sssss", "onError: " + msg);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onStatus(String msg, int status) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress returns true when the player used the press itself, such as
        // leaving full screen. In that case the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released whenever the screen pauses, including when another activity
        // opens on top of it.
        JZVideoPlayer.releaseAllVideos();
    }
}
