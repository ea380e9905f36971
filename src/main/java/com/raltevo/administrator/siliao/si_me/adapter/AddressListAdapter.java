/*
 * Binds a list of address records to ListView rows, reusing each row's child views through a
 * holder kept in the view's tag. Each bind fills in the name, phone and joined area-and-street
 * text. It also switches the icon, label text and colour depending on whether is_default equals 1.
 * Taps on the default, edit and delete areas pass the row position to an AddressActionListener set
 * through setActionListener. A tap on the row body returns the record as the activity result only
 * when the host activity's "backtitle" extra matches one label.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.AddressListModel;
import com.raltevo.administrator.siliao.si_me.ui.WoDe_DiZhiGuanLiActivity;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    /**
     * Used for inflating rows and reading resources, and cast to WoDe_DiZhiGuanLiActivity on a
     * row-body tap, so it must be that activity.
     */
    Context context;
    /**
     * Stays null until setActionListener runs, and the three action click handlers call it without
     * a check, so it must be set before rows can be tapped.
     */
    AddressActionListener actionListener;

    /**
     * The constructor keeps the caller's list reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    List<AddressListModel.DataBean> addresses;

    public AddressListAdapter(Context context,List<AddressListModel.DataBean> addresses){
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a record when the list is reordered
        // or shrinks.
        return i;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public class AddressViewHolder{
        LinearLayout contentLayout;
        ImageView defaultIcon;
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView defaultLabel;
        RippleViewLinearLayout itemDefault;
        RippleViewLinearLayout itemEdit;
        RippleViewLinearLayout itemDelete;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        AddressViewHolder holder ;

        // A null view means no recycled row is available: inflate one and look up its children
        // once; otherwise take the holder stored in the recycled row's tag.
        if(view == null){
            holder = new AddressViewHolder();

            view = LinearLayout.inflate(context, R.layout.item_wode_dizhiguanli,null);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.defaultIcon = (ImageView) view.findViewById(R.id.iv_item_morendizhi);
            holder.nameView = (TextView) view.findViewById(R.id.tv_item_name);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_item_dianhuahaoma);
            holder.addressView = (TextView) view.findViewById(R.id.tv_item_dizhi);
            holder.itemDefault = (RippleViewLinearLayout) view.findViewById(R.id.item_ll1);
            holder.itemEdit = (RippleViewLinearLayout) view.findViewById(R.id.item_ll2);
            holder.itemDelete = (RippleViewLinearLayout) view.findViewById(R.id.item_ll3);
            holder.defaultLabel = (TextView) view.findViewById(R.id.tv);

            // Storing the holder in the tag is what lets the else branch skip the lookups for
            // recycled rows.
            view.setTag(holder);
        }else{
            holder = (AddressViewHolder) view.getTag();
        }

        // Both branches set the icon, the label text and its colour, so a recycled row never keeps
        // the previous record's default state.
        if(addresses.get(position).getIs_default() == 1){
            holder.defaultIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_lv));
            holder.defaultLabel.setText("默认地址");
            holder.defaultLabel.setTextColor(context.getResources().getColor(R.color.main_color2));
        }else{
            holder.defaultIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_hui));
            holder.defaultLabel.setText("设为默认地址");
            holder.defaultLabel.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // Concatenating with "" turns the getter's value into a String for setText.
        holder.nameView.setText(addresses.get(position).getName()+"");
        holder.phoneView.setText(addresses.get(position).getMobile()+"");
        // Area text and street address are joined with no separator; for example, area "A" and
        // address "B" show as "AB".
        holder.addressView.setText(addresses.get(position).getArea_info() + addresses.get(position).getAddress());

        // Listeners are replaced on every bind, so a recycled row's handlers always capture the
        // position it currently shows.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WoDe_DiZhiGuanLiActivity activty = (WoDe_DiZhiGuanLiActivity) context;
                // when opened from order checkout, hand the picked address back
                if (activty.getIntent().getStringExtra("backtitle").equals("订单结算")){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The record goes into the bundle under the key "data", where the caller's
                    // result handler reads it back.
                    bundle.putSerializable("data",addresses.get(position));
                    // replaceExtras makes this bundle the intent's entire set of extras.
                    intent.replaceExtras(bundle);
                    // Result code 10086 is what the caller must check for in onActivityResult
                    // before reading the returned record.
                    activty.setResult(10086,intent);
                    activty.finish();
                }
            }
        });

        holder.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is passed; the listener must look the record up in the same
                // list this adapter holds.
                actionListener.onEdit(position);
            }
        });

        holder.itemDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onSetDefault(position);
            }
        });

        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onDelete(position);
            }
        });


        return view;
    }

    /**
     * Callbacks for the three row actions, each given the tapped row's index in the adapter's
     * list.
     */
    public interface AddressActionListener{
        void onEdit(int position);
        void onSetDefault(int position);
        void onDelete(int position);
    }

    public void setActionListener(AddressActionListener listener){
        this.actionListener = listener;
    }
}
