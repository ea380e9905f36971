package com.raltevo.administrator.siliao.si_expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaZhuYeModel;
import com.raltevo.administrator.siliao.utils.DateUtils;

import java.util.List;

/**
 * Adapter for consult records. Each row shows the last message, a status label, the start time and
 * an unread dot.
 */
public class ConsultListAdapter extends BaseAdapter {

    Context context;
    List<ZhuanJiaZhuYeModel.ConsultListsBean> consults;
    OnConsultClickListener listener;

    public ConsultListAdapter(Context context, List<ZhuanJiaZhuYeModel.ConsultListsBean> consults) {
        this.context = context;
        this.consults = consults;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return consults != null ? consults.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return consults != null ? consults.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused. The holder caches the child views so
        // findViewById runs only for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gukezixun, null);
            holder.viewUnreadDot = convertView.findViewById(R.id.item_view1);
            holder.viewDivider = convertView.findViewById(R.id.item_view2);
            holder.tvLastContent = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.tvSendTime = (TextView) convertView.findViewById(R.id.item_tv3);
            holder.tvHidden = (TextView) convertView.findViewById(R.id.item_tv4);
            holder.llContainer = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvLastContent.bringToFront();
        holder.tvLastContent.setText(consults.get(position).getLast_content());
        // Every bind resets the color to gray first. Otherwise a reused row that last showed
        // status 1 would keep the main color.
        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray3));
        // Only status values 1, 2 and 3 set the label text.
        if (consults.get(position).getStatus() == 1) {
            holder.tvStatus.setText("咨询中");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_main));
        } else if (consults.get(position).getStatus() == 2) {
            holder.tvStatus.setText("待评价");
        } else if (consults.get(position).getStatus() == 3) {
            holder.tvStatus.setText("已完成");
        }
        holder.tvSendTime.setText("发起时间：" + DateUtils.formatTime(consults.get(position).getAdd_time(), "yyyy-MM-dd  HH:mm"));
        holder.tvHidden.setVisibility(View.GONE);
        if (consults.get(position).getIs_read() == 0) {
            holder.viewUnreadDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space, so text in read and unread rows stays aligned.
            holder.viewUnreadDot.setVisibility(View.INVISIBLE);
        }
        // The last row hides its divider, so no line is drawn under the final item.
        if (position == consults.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind so the click reports the row's current position,
        // not the position the view was created for.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConsultClick(position);
            }
        });
        return convertView;
    }

    public void setOnConsultClickListener(OnConsultClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        View viewUnreadDot;
        View viewDivider;
        TextView tvLastContent;
        TextView tvStatus;
        TextView tvSendTime;
        TextView tvHidden;
        LinearLayout llContainer;
    }

    public interface OnConsultClickListener {
        void onConsultClick(int position);
    }
}
