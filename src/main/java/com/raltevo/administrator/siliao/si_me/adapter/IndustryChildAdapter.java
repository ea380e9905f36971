/*
 * Lists child industry names in address_select_item rows with single selection by click. There is
 * no preselection: the clicked position is stored, the list is redrawn with that row in the main
 * color and its check icon shown, and the position is passed to the listener. The listener must be
 * set before any click.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.HangyeModel;

import java.util.List;

public class IndustryChildAdapter extends BaseAdapter {

    Context context;
    List<HangyeModel.ChildBean> children;
    /**
     * -1 means nothing clicked yet; while it stays -1, getView does not touch the text color or
     * icon.
     */
    int selectedPosition = -1;

    public IndustryChildAdapter(Context context, List<HangyeModel.ChildBean> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_select_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When a selection exists, every row is set explicitly: the selected row gets the main
        // color and icon, and the rest get gray with no icon.
        if (selectedPosition >= 0) {
            if (position == selectedPosition) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.checkIcon.setVisibility(View.GONE);
            }
        }

        holder.nameText.setText(children.get(position).getIndustry_name());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before notifyDataSetChanged so the redraw marks the new row; the value
                // passed on is the position in children.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onItemSelected(position);
            }
        });

        return convertView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.listener = l;
    }

    /**
     * Null until setOnItemSelectedListener is called; the click handler calls it without a check.
     */
    OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    class ViewHolder {
        TextView nameText;
        ImageView checkIcon;
    }
}
