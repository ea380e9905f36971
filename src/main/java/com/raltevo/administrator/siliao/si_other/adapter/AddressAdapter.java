/*
 * Lists address areas by name and marks the one whose id equals selectedId with the main color and
 * a visible icon.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    Context context;
    List<AddressModel> addresses;
    int selectedId = 0;

    public AddressAdapter(Context context, List<AddressModel> addresses, int selectedId) {
        this.context = context;
        this.addresses = addresses;
        this.selectedId = selectedId;
    }

    /**
     * Changes only the stored id; rows repaint with the new mark when the list calls getView
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a new view is inflated only when none is passed in, and its looked-up
        // children are kept in a ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add2, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(addresses.get(i).getAreaname());

        // Both branches set color and icon visibility because a recycled row still carries the
        // previous row's look. With selectedId 3, only the row whose id converts to 3 gets the
        // main color and icon; all others turn gray with the icon gone.
        if(selectedId ==  Integer.valueOf(addresses.get(i).getId())){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.icon.setVisibility(View.VISIBLE);
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.icon.setVisibility(View.GONE);
        }





        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        LinearLayout container;
        TextView nameView;
    }
}
