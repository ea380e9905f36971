/*
 * Binds the user's own comments to item_wodepinglun rows. Each row shows the comment text,
 * prefixed with the replied-to nickname when there is a parent comment, plus the target's
 * thumbnail, title, labels and time. getView reuses rows through a ViewHolder kept in the row tag
 * and attaches two click listeners: the inner item_ll layout opens the commented item's detail
 * screen chosen by type, and the rest of the row opens the comment thread screen. Both listeners
 * cast the context to WoDe_WoDePingLun, so the adapter has to be built with that activity as its
 * context.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQing_PingLunActivity;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_me.model.WodePingLunModel;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_WoDePingLun;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.utils.LoginUtils;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, reading resources and, cast to WoDe_WoDePingLun, starting the next
     * screens.
     */
    Context context;
    /**
     * Held by reference, not copied, so the caller's later edits show after notifyDataSetChanged;
     * getCount calls size() with no null check, so this must not be null.
     */
    List<WodePingLunModel.DataBean> comments;

    public CommentListAdapter(Context context, List<WodePingLunModel.DataBean> comments) {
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
        // The row id is just the position, so ids do not follow an entry when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is given; otherwise the
        // cached holder is reused, so every view below is reset for each position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wodepinglun, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.subText = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_tv3);
            holder.labelsText = (TextView) convertView.findViewById(R.id.item_tv4);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_tv5);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.item_img1);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_img2);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a reply with parent nickname Amy and content hi, the text becomes the reply prefix,
        // then Amy, then " : hi", with only the prefix part styled by the span.
        if (comments.get(position).getParent_comment() != null) {
            // Clearing first matters because the next lines append, and a recycled row would
            // otherwise keep its old text in front.
            holder.contentText.setText("");
            String str = "回复 " + comments.get(position).getParent_comment().getNickname() + "" +
                    " : ";
            SpannableString ss = new SpannableString(str);
            // Only restyles the prefix as 15sp, non-bold, black and not underlined; onClick is
            // empty, so the span carries no action.
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTextSize(LoginUtils.spToPx(context, 15));
                    ds.setFakeBoldText(false);   // 设置字体不粗
                    ds.setColor(context.getResources().getColor(R.color.black));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            };
            // Covers the whole prefix, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended content
            // from taking on its style.
            ss.setSpan(cs, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentText.append(ss);
            holder.contentText.append(comments.get(position).getContent());
        } else {
            holder.contentText.setText(comments.get(position).getContent());
        }
        // The thumbnail is requested at 200 by 200.
        ImageLoader.loadFullImageSized(context, comments.get(position).getThumb(), holder
                .thumbImage, 200, 200);
        // Type 2 shows the type icon, the same value the item click treats as a video; all other
        // types hide it so recycled rows do not keep it.
        if (comments.get(position).getType() == 2)
            holder.typeIcon.setVisibility(View.VISIBLE);
        else
            holder.typeIcon.setVisibility(View.GONE);
        holder.titleText.setText(comments.get(position).getTitle());

        String labels = "";
        // getLabels must not be null. Each label is followed by two spaces, so ["a","b"] gives "a
        // b  ", and an empty list gives an empty string.
        if (comments.get(position).getLabels().size() > 0) {
            for (String str : comments.get(position).getLabels()) {
                labels += str + "  ";
            }
        }
        holder.labelsText.setText(labels);

        // add_time is handed to DateUtils.formatTime with a year/month/day hour:minute pattern.
        holder.timeText.setText(DateUtils.formatTime(comments.get(position).getAdd_time(), "yyyy/MM/dd HH:mm"));

        // Set again on every bind, replacing the old listener, so a recycled row opens the entry
        // now at this position. Types 1, 2 and 4 each open their detail screen with art_id as the
        // "id" string; any other type does nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", comments.get(position).getArt_id() + "");

                if (comments.get(position).getType() == 1) {    //文章
                    ((WoDe_WoDePingLun) context).startActivityWithBundle((WoDe_WoDePingLun)
                            context, WenzhangDetailActivity.class, bundle);
                }
                if (comments.get(position).getType() == 2) {    //视频
                    ((WoDe_WoDePingLun) context).startActivityWithBundle((WoDe_WoDePingLun)
                            context, ShiPingXiangQingActivity1.class, bundle);
                }
                if (comments.get(position).getType() == 4) {    //问答
                    ((WoDe_WoDePingLun) context).startActivityWithBundle((WoDe_WoDePingLun)
                            context, WenDaXiangQingActivity.class, bundle);
                }
            }
        });

        // Covers the row outside item_ll, since a clickable child takes its own clicks. "id" is
        // the parent comment id when parent_id is non-zero, otherwise this comment's id: parent_id
        // 0 with id 57 sends "57", and parent_id 12 sends "12". art_id goes along as "art_id".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", (comments.get(position).getParent_id() == 0 ? comments.get
                        (position).getId() : comments.get(position).getParent_id()) + "");
                bundle.putString("art_id", comments.get(position).getArt_id() + "");
                ((WoDe_WoDePingLun) context).startActivityWithBundle((WoDe_WoDePingLun)
                        context, WenDaXiangQing_PingLunActivity.class, bundle);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView titleText;
        TextView subText;
        TextView labelsText;
        TextView contentText;
        TextView timeText;
        ImageView thumbImage;
        ImageView typeIcon;
        LinearLayout itemLayout;
    }

}
