/*
 * Binds a list of comment records to list rows, each showing the author's avatar, nickname,
 * relative time and text, plus a nested list of replies built from one small layout per reply.
 * getView rebuilds the reply views on every bind and attaches click handlers. Those handlers
 * report to the ReplyListener given by setReplyListener which row was tapped, a prompt string and
 * the target comment and user ids. Tapping your own comment or reply yields a plain prompt with
 * ids -1, while tapping someone else's yields a prompt naming them. The handlers call the listener
 * directly, so setReplyListener must be called before any row is tapped.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.model.PinglunModel1;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.LoginUtils;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are seen on the next
     * bind.
     */
    List<PinglunModel1.DataBean> comments;

    public CommentAdapter(Context context, List<PinglunModel1.DataBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so ids shift whenever comments are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder caches the row's child views in the row's tag, so recycled rows skip the
        // findViewById lookups.
        CommentHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dongtai_pinglun, null);
            holder = new CommentHolder();
            holder.avatarView = (ImageView) view.findViewById(R.id.img1);
            holder.nicknameText = (TextView) view.findViewById(R.id.tv1);
            holder.timeText = (TextView) view.findViewById(R.id.tv2);
            holder.contentText = (TextView) view.findViewById(R.id.tv3);
            holder.repliesContainer = (LinearLayout) view.findViewById(R.id.ll1);
            view.setTag(holder);
        } else {
            holder = (CommentHolder) view.getTag();
        }

        holder.nicknameText.setText(comments.get(position).getNickname());
        holder.timeText.setText(DateUtils.formatRelativeTime(comments.get(position).getAdd_time()));
        ImageLoader.loadFullImageSized(context, comments.get(position).getHead_img(), holder.avatarView, 200, 200);
        holder.contentText.setText(comments.get(position).getContent());

        // A recycled row still holds the reply views of the comment it showed before, so they are
        // cleared before the current replies are added.
        holder.repliesContainer.removeAllViews();
        if (comments.get(position).getReplys().size() > 0) {
            for (int i = 0; i < comments.get(position).getReplys().size(); i++) {
                final PinglunModel1.ReplysBean reply = comments.get(position).getReplys().get(i);
                // Each reply gets a freshly inflated subview, so replyText starts empty and the
                // appends below build its whole text.
                View subview = LinearLayout.inflate(context, R.layout.item_dongtai_huifu, null);
                final TextView replyText = (TextView) subview.findViewById(R.id.tv);

                // Appended in order, the four pieces read, for nickname A, reply_nickname B and
                // content "hi", as "A 回复 B : hi". Only the two name pieces get click spans.
                String nickname = reply.getNickname() + " ";
                String loginName  = " " + reply.getReply_nickname();
                String title = " : " + reply.getContent();

                SpannableString spannableString = new SpannableString(nickname);
                SpannableString replys = new SpannableString("回复");
                SpannableString loginNames = new SpannableString(loginName);
                SpannableString titles = new SpannableString(title);

                // Author-name span, drawn in the blue colour at 14sp with no bold and no
                // underline. Its click only sets replyText's tag to 1, so the view-level handler
                // below can tell that this tap hit a name.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(LoginUtils.spToPx(context, 14));
                        ds.setFakeBoldText(false);
                        ds.setColor(context.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(View widget) {
                        replyText.setTag(1);
                    }
                }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Target-name span, styled the same but at 15sp, which marks its tap with tag 2.
                loginNames.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(LoginUtils.spToPx(context, 15));
                        ds.setFakeBoldText(false);
                        ds.setColor(context.getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        replyText.setTag(2);
                    }
                }, 0, loginNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                replyText.append(spannableString);
                replyText.append(replys);
                replyText.append(loginNames);
                replyText.append(titles);
                //添加点击事件时，必须要加这句话否则不起作用
                replyText.setMovementMethod(LinkMovementMethod.getInstance());

                // A tap on a name span also reaches this listener. A positive tag marks such a
                // tap, so the tag is reset to 0 and no reply starts. Any other tap opens a reply:
                // a reply whose user_id matches the stored "user_id" preference gets the plain
                // prompt and -1 ids, and any other reply gets a prompt naming its target plus its
                // parent_id and user_id.
                replyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (replyText.getTag() != null && (int) replyText.getTag() > 0) {
                            replyText.setTag(0);
                        } else {
                            if (reply.getUser_id() == Integer.valueOf(PreferenceUtils.getString("user_id", ""))) {
                                replyListener.onReplyClick(position, "写评论: ", -1, -1);
                            } else {
                                // loginName already begins with a space, so this prompt holds two
                                // spaces after "回复".
                                replyListener.onReplyClick(position, "回复 " + loginName + " :", reply.getParent_id(), reply.getUser_id());
                            }
                        }
                    }
                });
                holder.repliesContainer.addView(subview);
            }
        }

        // The row-level click applies the same own-versus-other rule to the top comment, passing
        // the comment's own id as reviewId. The listener is set again on each bind, so the
        // captured position matches the comment currently shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comments.get(position).getUser_id() == Integer.valueOf(PreferenceUtils.getString("user_id", ""))) {
                    replyListener.onReplyClick(position, "写评论: ", -1, -1);
                } else {
                    replyListener.onReplyClick(position, "回复 " + comments.get(position).getNickname() + " :", comments.get(position).getId(), comments.get(position).getUser_id());
                }
            }
        });
        return view;
    }


    /**
     * Receives every reply request; it stays null until setReplyListener is called.
     */
    ReplyListener replyListener;

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface ReplyListener {
        /**
         * reviewId and userId are -1 when the tap targets the logged-in user's own entry; str is
         * the prompt text built by the adapter.
         */
        void onReplyClick(int position, String str, int reviewId, int  userId);
    }

    class CommentHolder {
        ImageView avatarView;
        TextView nicknameText;
        TextView timeText;
        TextView contentText;
        LinearLayout repliesContainer;
    }
}
