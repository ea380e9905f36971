/*
 * Binds consultation records to item_wodezixun rows. Each row shows the last message, a status
 * label, the start time, an unread marker and a divider that is hidden on the last row. A null
 * list reads as empty in getCount and getItem, so getView is never asked for a row.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.model.ZiXunLieBiaoModel;
import com.raltevo.administrator.siliao.utils.DateUtils;

import java.util.List;

public class ConsultListAdapter extends BaseAdapter {

    Context context;
    List<ZiXunLieBiaoModel.ExpertBean> experts;

    public ConsultListAdapter(Context context, List<ZiXunLieBiaoModel.ExpertBean> experts) {
        this.context = context;
        this.experts = experts;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which keeps getView from indexing into it.
        return experts != null ? experts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return experts != null ? experts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wodezixun, null);
            viewHolder.unreadIndicator = convertView.findViewById(R.id.item_view1);
            viewHolder.divider = convertView.findViewById(R.id.item_view2);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.item_tv1);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.item_tv2);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_tv3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.contentText.setText(experts.get(position).getLast_content());

        // Resets to gray3 on every bind, because a recycled row may still carry the main color set
        // for status 1.
        viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.gray3));

        // Status 1 gets its label in the main color. Status 2 picks its label by consult_type,
        // with "expert" getting a different label from the rest. Status 3 gets the completed
        // label, and any other status leaves the text unchanged.
        if (experts.get(position).getStatus() == 1) {
            viewHolder.statusText.setText("咨询中");
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color
                    .color_main));
        } else if (experts.get(position).getStatus() == 2) {
            // equals is called on getConsult_type, so consult_type must not be null when status is
            // 2.
            if (experts.get(position).getConsult_type().equals("expert"))
                viewHolder.statusText.setText("待评价");
            else
                viewHolder.statusText.setText("已完成");
        } else if (experts.get(position).getStatus() == 3) {
            viewHolder.statusText.setText("已完成");
        }
        // The label text is followed by add_time, formatted with two spaces between date and time.
        viewHolder.timeText.setText("咨询发起时间：" + DateUtils.formatTime(experts.get(position)
                .getAdd_time(), "yyyy-MM-dd  HH:mm"));

        // is_read 1 makes the marker INVISIBLE rather than GONE, so it keeps its space and the
        // text does not shift; read rows use gray2 text and unread rows use gray.
        if (experts.get(position).getIs_read() == 1) {
            viewHolder.unreadIndicator.setVisibility(View.INVISIBLE);
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.gray2));
        } else {
            viewHolder.unreadIndicator.setVisibility(View.VISIBLE);
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // Only the last row hides its divider: with 3 records, position 2 hides it and positions 0
        // and 1 show it.
        if (position == experts.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's views in the row tag.
     */
    private class ViewHolder {
        View unreadIndicator;
        View divider;
        TextView contentText;
        TextView statusText;
        TextView timeText;
    }
}
