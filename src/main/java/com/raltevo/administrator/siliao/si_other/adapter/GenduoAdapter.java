/*
 * Shows a list of strings as tappable rows, drawing the row at the chosen index in the main color
 * and every other row in gray. Rows are recycled through a holder kept in the view's tag, so each
 * bind resets the text, color, divider and click handler. A tap on a row's inner layout is
 * reported to the listener as that row's position, so setListener has to be called before the list
 * is first tapped.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;

import java.util.List;

public class GenduoAdapter extends BaseAdapter {
    List<String> items;
    Context context;
    /**
     * Index drawn in the main color; -1 or any value outside the list leaves every row gray.
     */
    int selectedPosition;

    public GenduoAdapter(Context context, List<String> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the three child views so findViewById runs only when a row is first
        // inflated, not on each scroll.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popu_genduo,null);
            holder.divider = convertView.findViewById(R.id.item_view);
            holder.title = (TextView) convertView.findViewById(R.id.itme_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position));
        if(position==selectedPosition) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray2));
        }
        // With three items only position 2 hides its divider, so no line is drawn below the final
        // row; the else branch is needed because a recycled row may have been the last one before.
        if (position==items.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on every bind because a recycled row may now show a
        // different position; the final position parameter is what the anonymous class captures.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    class ViewHolder{
        LinearLayout layout;
        TextView title;
        View divider;
    }
}
