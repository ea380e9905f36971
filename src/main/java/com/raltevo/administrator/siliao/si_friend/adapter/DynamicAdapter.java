/*
 * Renders a feed of friends' posts. Each row shows author, time, like and delete icons, then
 * either a mood post with up to six photos or a card for a linked article, video, Q&A or
 * self-test, followed by a capped run of comment and reply rows. getView rebuilds the whole row
 * from one DongTaiModel on every call, first hiding optional sections and clearing the comment
 * container so recycled rows carry nothing over. Every tap goes to OnDynamicActionListener with
 * the post id and/or the row position, so setListener must be called before the list is used.
 * Ownership checks compare ids against the "user_id" string in PreferenceUtils.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.model.PinglunModel1;
import com.raltevo.administrator.siliao.si_friend.model.DongTaiModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.List;

/**
 * 青友动态的适配器
 */

public class DynamicAdapter extends BaseAdapter {
    Context context;
    List<DongTaiModel> dynamics;
    boolean liked = false;
    /**
     * Receives every tap from the rows; setListener must supply it before users interact with the
     * list.
     */
    OnDynamicActionListener listener;

    public DynamicAdapter(Context context, List<DongTaiModel> dynamics) {
        this.context = context;
        this.dynamics = dynamics;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int i) {
        return dynamics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates the layout and looks up all child views once, storing the holder in
        // its tag; a recycled row fetches the holder back.
        if (view == null) {
            holder = new ViewHolder();
            view = LinearLayout.inflate(context, R.layout.item_qingyoudongtai, null);
            holder.topRow = view.findViewById(R.id.rl1);
            holder.imageRow1 = view.findViewById(R.id.ll2);
            holder.imageRow2 = view.findViewById(R.id.ll3);
            holder.contentArea = view.findViewById(R.id.rl4);
            holder.actionRow = view.findViewById(R.id.rl5);
            holder.commentList = view.findViewById(R.id.rl6);
            holder.commentContainer = view.findViewById(R.id.ll_pinglun);
            holder.viewAllComments = view.findViewById(R.id.all_pinglun);
            holder.itemContainer = view.findViewById(R.id.item_ll);

            holder.contentText = view.findViewById(R.id.tv_content);
            holder.nameText = view.findViewById(R.id.tv_name);
            holder.timeText = view.findViewById(R.id.tv_time);
            holder.deletedText = view.findViewById(R.id.item_tv);

            holder.avatarImage = view.findViewById(R.id.img_touxiang);
            holder.deleteImage = view.findViewById(R.id.img_delete);
            holder.likeImage = view.findViewById(R.id.img_zhan);
            holder.commentImage = view.findViewById(R.id.img_pinglun);
            holder.photo1 = view.findViewById(R.id.img01);
            holder.photo2 = view.findViewById(R.id.img02);
            holder.photo3 = view.findViewById(R.id.img03);
            holder.photo4 = view.findViewById(R.id.img04);
            holder.photo5 = view.findViewById(R.id.img05);
            holder.photo6 = view.findViewById(R.id.img06);

            holder.articleImage = view.findViewById(R.id.wenzhang_img);
            holder.videoIcon = view.findViewById(R.id.item_img2);
            holder.articleTime = view.findViewById(R.id.wenzhang_time);
            holder.articleTitle = view.findViewById(R.id.wenzhang_title);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // 先隐藏所有可选的部分
        holder.imageRow1.setVisibility(View.GONE);
        // Needed because a recycled row may still show photo rows, an article card, the video icon
        // or a deleted notice from another post.
        holder.imageRow2.setVisibility(View.GONE);
        holder.contentArea.setVisibility(View.GONE);
        holder.commentList.setVisibility(View.GONE);
        holder.videoIcon.setVisibility(View.GONE);
        holder.deletedText.setVisibility(View.GONE);

        // 设置头像
        ImageLoader.loadFullImageSized(context, dynamics.get(position).getHead_img(), holder.avatarImage, 200, 200);
        // 设置昵称和发布时间
        holder.nameText.setText("" + dynamics.get(position).getNickname());
        holder.timeText.setText(DateUtils.formatRelativeTime(dynamics.get(position).getAdd_time()));
        // 设置赞后的图标
        if (dynamics.get(position).getIs_like() == 0){
            // is_like 0 shows the not-liked icon; any other value shows the liked one.
            holder.likeImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_zhan_hui));
            liked = false;
        }else{
            holder.likeImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_zhan_cheng));
            liked = true;
        }
        // 设置是否可以删除
        if (dynamics.get(position).getUser_id() == Integer.valueOf(PreferenceUtils.getString("user_id", ""))){
            // The delete icon appears only on posts whose user id equals the logged-in id, which
            // is stored as a string under "user_id" and parsed on every bind.
            holder.deleteImage.setVisibility(View.VISIBLE);
        }else {
            holder.deleteImage.setVisibility(View.GONE);
        }
        // 判断动态类型
        if (dynamics.get(position).getObj_type().equals("mood")){
            // 说说
            // 设置文字内容
            holder.contentText.setText(dynamics.get(position).getInfo().getContent());
            // 设置图片
            if (dynamics.get(position).getInfo().getImgs().size() > 0){
                // The first photo row appears for one or more images and the second for more than
                // three, e.g. 2 images show only the first row and 5 show both.
                holder.imageRow1.setVisibility(View.VISIBLE);
            }
            if (dynamics.get(position).getInfo().getImgs().size() > 3){
                holder.imageRow2.setVisibility(View.VISIBLE);
            }
        }else{
            // Non-mood posts use shown_desc as the text, and below it either a deleted notice or a
            // card for the linked object.
            holder.contentText.setText(dynamics.get(position).getShown_desc());
            // 判断内容是否被删除
            if (dynamics.get(position).getInfo().getIs_delete() == 1){
                // The notice is cleared first so a type other than article, quit or video shows an
                // empty notice rather than text left from a recycled row.
                holder.deletedText.setVisibility(View.VISIBLE);
                holder.deletedText.setText("");
                // 根据类型设置删除提示
                if (dynamics.get(position).getObj_type().equals("article")){
                    holder.deletedText.setText("该文章已被删除");
                }else if (dynamics.get(position).getObj_type().equals("quit")){
                    holder.deletedText.setText("该问答已被删除");
                }else if (dynamics.get(position).getObj_type().equals("video")){
                    holder.deletedText.setText("该视频已被删除");
                }
            }else{
                // 设置文章部分的内容
                holder.articleTime.setText(DateUtils.formatTime(dynamics.get(position).getInfo().getAdd_time(), "yyyy-MM-dd"));
                // The card is shown for every linked object that is not deleted; its date is the
                // object's own add time in year-month-day form, not the post time.
                holder.contentArea.setVisibility(View.VISIBLE);
                // test posts get a fixed local image and a generated title: is_mine 0 yields the
                // first-person title, any other value a title naming test_label in brackets.
                if (dynamics.get(position).getObj_type().equals("test")){
                    // 体质自测的文章类型
                    String artilceTitle = "";
                    if (dynamics.get(position).getInfo().getIs_mine() == 0){
                        artilceTitle = "我的体质自测报告，快来瞅一瞅！";
                    }else{
                        artilceTitle = "我为[" + dynamics.get(position).getInfo().getTest_label() + "]测的体质报告，快来瞅一瞅！";
                    }
                    holder.articleTitle.setText(artilceTitle);
                    holder.articleImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.si_1));
                }else{
                    // Other types load the object's thumbnail at 200 by 200, and only video also
                    // shows the video icon.
                    ImageLoader.loadFullImageSized(context, dynamics.get(position).getInfo().getThumb(), holder.articleImage, 200, 200);
                    if (dynamics.get(position).getObj_type().equals("video"))
                        holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.articleTitle.setText("" + dynamics.get(position).getInfo().getTitle());
                }
            }
        }
        // 隐藏所有图片
        ImageView[] imageViews = new ImageView[]{holder.photo1, holder.photo2, holder.photo3, holder.photo4, holder.photo5, holder.photo6};
        // All six slots are made INVISIBLE rather than GONE, so they keep their space in the rows;
        // then only slots that receive an image are shown.
        for (ImageView iv : imageViews) {
            iv.setVisibility(View.INVISIBLE);
        }
        // 设置图片
        if (dynamics.get(position).getInfo().getIs_delete() != 1 && dynamics.get(position).getInfo().getImgs() != null && dynamics.get(position).getInfo().getImgs().size() > 0){
            // Images fill the slots in order, e.g. 5 images fill photo1 to photo5 and leave photo6
            // invisible; photos of a deleted object are never loaded.
            for (int i = 0; i < dynamics.get(position).getInfo().getImgs().size(); i++) {
                imageViews[i].setVisibility(View.VISIBLE);
                ImageLoader.loadFullImageSized(context, dynamics.get(position).getInfo().getImgs().get(i).getImg(), imageViews[i], 400, 400);
                // A final copy of the loop index is needed for the anonymous listener, which
                // reports the row position and the image's index within the post.
                final int index = i;
                imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onImageClick(position, index);
                    }
                });
            }
        }
        /// 各个动作的点击监听
        holder.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks read the post from the list at click time, using the position captured
                // when the row was bound.
                listener.onLikeClick(dynamics.get(position).getId(), position);
            }
        });
        holder.commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing -1 for comment id and user id, with the hint for commenting on the post,
                // marks a top-level comment rather than a reply.
                listener.onCommentClick(dynamics.get(position).getId(), -1, -1, "评论动态", position);
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick(dynamics.get(position).getId(), position);
            }
        });
        // 点击相关对象
        holder.contentArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card passes the linked object's id and type, not the post id.
                listener.onObjectClick(dynamics.get(position).getObj_id(), dynamics.get(position).getObj_type());
            }
        });
        // 点击头像
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAvatarClick(dynamics.get(position).getUser_id());
            }
        });
        // 评论列表
        if (dynamics.get(position).getComments().size() > 0){
            holder.commentList.setVisibility(View.VISIBLE);
        }else{
            holder.commentList.setVisibility(View.GONE);
        }

        // The view-all row appears only when the total comment count exceeds 4; its second child
        // must be a TextView, and its label embeds the count, e.g. 7.
        if (dynamics.get(position).getComment_num() > 4){
            holder.viewAllComments.setVisibility(View.VISIBLE);
            TextView textView = (TextView) holder.viewAllComments.getChildAt(1);
            textView.setText("查看全部" + dynamics.get(position).getComment_num() +"条数据");
        }else{
            holder.viewAllComments.setVisibility(View.GONE);
        }
        // Comment rows are rebuilt on each bind; without clearing, a recycled row would keep the
        // previous post's rows and add more.
        holder.commentContainer.removeAllViews();
        // Counts comment and reply rows together; the loops stop once it reaches 5, checked after
        // each reply and after each comment's block. For example, one comment with six replies
        // shows its own row and four replies.
        int rowCount = 0;
        for (int i = 0; i < dynamics.get(position).getComments().size(); i++) {
            final PinglunModel1.DataBean comment = dynamics.get(position).getComments().get(i);
            View headerRow = LinearLayout.inflate(context, R.layout.item_dongtai_huifu, null);
            final TextView commentText = (TextView) headerRow.findViewById(R.id.tv);
            // Concatenating with an empty string turns a null nickname into the text null rather
            // than failing.
            String name = dynamics.get(position).getComments().get(i).getNickname() + "";
            String content = " : " + dynamics.get(position).getComments().get(i).getContent();
            SpannableString commentString = new SpannableString(name);
            SpannableString commentString2 = new SpannableString(content);
            // The name span is drawn at 15dp in blue with no underline or bold; tapping it only
            // sets the row's tag to 1, so the row's click handler can tell that a name was hit.
            commentString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTextSize(LoginUtils.dpToPx(context, 15.0F));
                    ds.setFakeBoldText(false);
                    ds.setColor(context.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    commentText.setTag(1);
                }
            }, 0, commentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentText.append(commentString);
            commentText.append(commentString2);

            //开启响应链接响应事件
            commentText.setMovementMethod(LinkMovementMethod.getInstance());
            // A null or 0 tag means a plain tap. Tapping your own comment falls back to commenting
            // on the post; otherwise the reply targets this comment's id and author. A positive
            // tag means a name span was tapped, so the tap is consumed and the tag reset to 0.
            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentText.getTag() == null || (int)commentText.getTag() <= 0){
                        if (comment.getUser_id() == Integer.valueOf(PreferenceUtils.getString("user_id", ""))){
                            // 点击自己的评论时评论动态
                            listener.onCommentClick(dynamics.get(position).getId(), -1, -1, "评论动态", position);
                        }else{
                            // 回复评论
                            listener.onCommentClick(dynamics.get(position).getId(), comment.getId(), comment.getUser_id(), "回复" + comment.getNickname(), position);
                        }
                    }else{
                        commentText.setTag(0);
                    }
                }
            });
            // The comment's own row is counted before its replies, so it always takes one of the
            // five slots.
            rowCount++;
            holder.commentContainer.addView(headerRow);
            // 循环回复
            if (comment.getReplys().size() > 0){
                // Each reply becomes its own row below its comment: replier name, the reply word,
                // replied-to name, then the content.
                for (int j = 0; j < comment.getReplys().size(); j++) {
                    final PinglunModel1.ReplysBean reply = comment.getReplys().get(j);
                    headerRow = LinearLayout.inflate(context, R.layout.item_dongtai_huifu, null);
                    final TextView subCommentText = (TextView) headerRow.findViewById(R.id.tv);
                    // The padding spaces keep the reply word apart from both names; only the two
                    // names carry clickable spans.
                    String nName = reply.getNickname() + " ";
                    String rName = " " + reply.getReply_nickname();
                    String cc = " : " + reply.getContent();
                    SpannableString sp1 = new SpannableString(nName);
                    SpannableString sp2 = new SpannableString("回复");
                    SpannableString sp3 = new SpannableString(rName);
                    SpannableString sp4 = new SpannableString(cc);
                    sp1.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(LoginUtils.dpToPx(context, 15.0F));
                            ds.setFakeBoldText(false);
                            ds.setColor(context.getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            subCommentText.setTag(1);
                        }
                    }, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The replied-to name sets tag 2 and the replier name tag 1; the row handler
                    // treats any positive value alike.
                    sp3.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(LoginUtils.dpToPx(context, 15.0F));
                            ds.setFakeBoldText(false);
                            ds.setColor(context.getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            subCommentText.setTag(2);
                        }
                    }, 0, sp3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subCommentText.append(sp1);
                    subCommentText.append(sp2);
                    subCommentText.append(sp3);
                    subCommentText.append(sp4);
                    //开启响应链接响应事件
                    subCommentText.setMovementMethod(LinkMovementMethod.getInstance());
                    // Same rule as for comments, but a reply to someone else passes the reply's
                    // parent_id, so the new reply attaches to the top-level comment rather than to
                    // this reply.
                    subCommentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (subCommentText.getTag() == null || (int)subCommentText.getTag() <= 0){
                                if (reply.getUser_id() == Integer.valueOf(PreferenceUtils.getString("user_id", ""))){
                                    // 点击自己的回复时评论动态
                                    listener.onCommentClick(dynamics.get(position).getId(), -1, -1, "评论动态", position);
                                }else{
                                    // 回复评论
                                    listener.onCommentClick(dynamics.get(position).getId(), reply.getParent_id(), reply.getUser_id(), "回复" + reply.getNickname(), position);
                                }
                            }else{
                                subCommentText.setTag(0);
                            }
                        }
                    });
                    rowCount++;
                    holder.commentContainer.addView(headerRow);
                    // Stops adding replies once 5 rows exist; the outer check then stops further
                    // comments.
                    if (rowCount >= 5)
                        break;
                }
            }
            if (rowCount >= 5)
                break;
        }
        // Tapping the rest of the item reports the post id and position through onContentClick.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContentClick(dynamics.get(position).getId(), position);
            }
        });

        // Runs last because the text is set in either the mood branch or the other one; an empty
        // text hides the view instead of leaving a blank line.
        if (holder.contentText.getText().toString().length() > 0){
            holder.contentText.setVisibility(View.VISIBLE);
        }else{
            holder.contentText.setVisibility(View.GONE);
        }
        return view;
    }

    public void setListener(OnDynamicActionListener listener) {
        this.listener = listener;
    }

    /**
     * 动态页面各种操作的监听
     */
    public interface OnDynamicActionListener{
        // 点击相关对象
        void onObjectClick(int objectId, String type);
        // 点赞
        void onLikeClick(int dynamicId, int pos);
        // 评论
        void onCommentClick(int dynamicId, int commentId, int userId, String hint, int pos);
        // 删除
        void onDeleteClick(int dynamicId, int pos);
        // 点击头像
        void onAvatarClick(int userId);
        /**
         * Receives the row position, not the post id, plus the image's slot index from 0 to 5.
         */
        void onImageClick(int dynamicIndex, int index);
        void onContentClick(int dynamicId, int pos);
    }

    /**
     * Holds every child view of a post row; photo1 to photo6 are the fixed image slots that
     * getView fills by index.
     */
    public class ViewHolder{
        RelativeLayout topRow;
        LinearLayout imageRow1;
        LinearLayout imageRow2;
        RelativeLayout contentArea;
        RelativeLayout actionRow;
        LinearLayout commentList;
        LinearLayout commentContainer;
        LinearLayout viewAllComments;
        RippleViewLinearLayout itemContainer;

        TextView contentText;
        TextView nameText;
        TextView timeText;
        TextView deletedText;

        ImageView avatarImage;
        ImageView deleteImage;
        ImageView likeImage;
        ImageView commentImage;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        ImageView photo4;
        ImageView photo5;
        ImageView photo6;

        ImageView articleImage;
        ImageView videoIcon;
        TextView articleTime;
        TextView articleTitle;
    }
}
