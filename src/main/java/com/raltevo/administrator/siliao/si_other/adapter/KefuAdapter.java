/*
 * Lists support contacts, one row each, with the contact's name and a divider below it.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_other.model.KefuModel;

import java.util.List;

public class KefuAdapter extends BaseAdapter {
    Context context;
    List<KefuModel.QqBean> kefus;

    public KefuAdapter(Context context, List<KefuModel.QqBean> kefus) {
        this.context = context;
        this.kefus = kefus;

    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return kefus.size();
    }

    @Override
    public Object getItem(int i) {
        return kefus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled through a ViewHolder tag; a row is inflated only when none is passed
        // in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kefu2, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.divider = convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only position 9, the tenth row, hides its divider. The else branch restores the divider,
        // so a recycled tenth row does not leave another row without one.
        if(i == 9){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText("客服-"+kefus.get(i).getName());

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        View divider;
    }
}
