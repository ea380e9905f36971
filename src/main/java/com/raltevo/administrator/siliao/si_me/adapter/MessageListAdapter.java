/*
 * Binds message entries to item_wode_xiaoxi02 rows, each showing title, content and formatted
 * add_time. An unread dot is shown for unread entries, and the divider is hidden on the last row.
 * A null list counts as zero rows.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.WoDe_XiaoXiModel;
import com.raltevo.administrator.siliao.utils.DateUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    Context context;
    List<WoDe_XiaoXiModel> messages;

    public MessageListAdapter(Context context, List<WoDe_XiaoXiModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not reached for it.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows are inflated and looked up; recycled rows reuse the holder from their tag,
        // so every view below is set on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_wode_xiaoxi02, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_tv1);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_tv2);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.item_tv3);
            viewHolder.divider = convertView.findViewById(R.id.item_view);
            viewHolder.unreadDot = convertView.findViewById(R.id.item_view2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleText.setText(messages.get(position).getTitle());
        viewHolder.contentText.setText(messages.get(position).getContent());
        viewHolder.timeText.setText(DateUtils.formatTime(messages.get(position).getAdd_time
                (), "yyyy/MM/dd HH:mm"));
        // Only is_read 0 shows the dot; any other value hides it.
        if (messages.get(position).getIs_read() == 0)
            viewHolder.unreadDot.setVisibility(View.VISIBLE);
        else
            viewHolder.unreadDot.setVisibility(View.GONE);

        // The last row hides its divider: with 4 messages, position 3 has none.
        if (messages.size() - 1 == position)
            viewHolder.divider.setVisibility(View.GONE);
        else
            viewHolder.divider.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Caches the row's views in the row tag.
     */
    class ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView contentText;
        View divider;
        View unreadDot;
    }
}
