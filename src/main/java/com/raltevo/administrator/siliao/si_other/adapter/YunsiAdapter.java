/*
 * Shows each string as a two-line row, taking the title and subtitle from the parts on either side
 * of the "&&" separator. Rows are recycled by keeping a holder with the two text views in the
 * view's tag, so both texts are set afresh on every bind.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;

import java.util.List;

public class YunsiAdapter extends BaseAdapter {
    List<String> items;
    Context context;

    /**
     * items must not be null, since getCount and getItem read it without a check.
     */
    public YunsiAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_yunsi, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "a&&b" gives title "a" and subtitle "b". An item without "&&", or one ending in it such
        // as "a&&", splits to a single element and gets an empty subtitle.
        String[] strs=items.get(position).split("&&");
        holder.title.setText(strs[0]);
        // A third part, as in "a&&b&&c", is dropped: only the first two pieces are shown.
        holder.subtitle.setText(strs.length > 1 ? strs[1] : "");
        return convertView;
    }

    class ViewHolder{
        TextView title;
        TextView subtitle;
    }
}
