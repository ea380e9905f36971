/*
 * Binds a list of ZhuanJiaPingLunModel.ListsBean entries to rows of the item_zhuanjia_pinglun
 * layout. getView inflates a row once, caches its child views in a ViewHolder stored as the row's
 * tag, and then on every call, whether the row is new or recycled, fills in the star icon and
 * rating text, the date from DateUtils.formatTime, the joined labels and the content text. The
 * list given to the constructor is held as is and read on every getCount and getView call.
 */
package com.raltevo.administrator.siliao.si_expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaPingLunModel;
import com.raltevo.administrator.siliao.utils.DateUtils;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    Context context;
    List<ZhuanJiaPingLunModel.ListsBean> comments;

    public CommentListAdapter(Context context, List<ZhuanJiaPingLunModel.ListsBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, and getItem then returns null.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments != null ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for a new row; a recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuanjia_pinglun, null);
            holder.viewDivider = convertView.findViewById(R.id.item_view);
            holder.imgStar = (ImageView) convertView.findViewById(R.id.item_img);
            holder.tvRating = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.tvTime = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.tvLabels = (TextView) convertView.findViewById(R.id.item_tv3);
            holder.tvContent = (TextView) convertView.findViewById(R.id.item_tv4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Star values 1, 2 and 3 each select an icon and a rating word; any other value sets
        // neither.
        if (comments.get(position).getStar() == 1) {
            holder.imgStar.setImageDrawable(context.getResources().getDrawable(R.mipmap.kaixin_cheng));
            holder.tvRating.setText("满意");
        } else if (comments.get(position).getStar() == 2) {
            holder.imgStar.setImageDrawable(context.getResources().getDrawable(R.mipmap.xiao_cheng));
            holder.tvRating.setText("一般");
        } else if (comments.get(position).getStar() == 3) {
            holder.imgStar.setImageDrawable(context.getResources().getDrawable(R.mipmap.ku_cheng));
            holder.tvRating.setText("不满意");
        }
        holder.tvTime.setText(DateUtils.formatTime(comments.get(position).getAdd_time(), "yyyy/MM/dd"));
        // Labels get " |" after each one but the last, which gets a leading space instead:
        // ["a","b","c"] gives "a |b | c", a single label gives " a", and an empty list gives "".
        String s = "";
        for (int i = 0; i < comments.get(position).getLabels().size(); i++) {
            if (i == comments.get(position).getLabels().size() - 1)
                s += " " + comments.get(position).getLabels().get(i);
            else
                s += comments.get(position).getLabels().get(i) + " |";
        }
        holder.tvLabels.setText(s);
        // An empty content string hides the content view; the else branch is needed to show it
        // again on a recycled row.
        if (comments.get(position).getContent().equals("")) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        holder.tvContent.setText(comments.get(position).getContent());

        // Only the last row hides its divider.
        if (position == comments.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so each inflated row looks them up once.
     */
    private class ViewHolder {
        View viewDivider;
        ImageView imgStar;
        TextView tvRating;
        TextView tvTime;
        TextView tvLabels;
        TextView tvContent;
    }
}
