/*
 * Binds a list of shop entries to rows showing a logo, a name and a description, reusing views
 * through a ViewHolder. The delete icon is shown and the badge text hidden on every bind. Taps on
 * the content area and on the delete icon are passed by position to OnActionListener. Removing
 * entries or opening details is left to whoever owns the listener. getCount and getItem tolerate a
 * null list by reporting no rows.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.ShangJiaGuanZhuModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class ShangJiaGuanZhuAdapter extends BaseAdapter {
    Context context;
    List<ShangJiaGuanZhuModel.ListsBean> items;
    OnActionListener listener;

    public ShangJiaGuanZhuAdapter(Context context, List<ShangJiaGuanZhuModel.ListsBean> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list shows no rows and getView is not reached.
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int i) {
        return items!=null?items.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_fujinshangjia, null);
            // logo
            holder.logoImage = (ImageView) view.findViewById(R.id.item_img);
            // delete按钮
            holder.deleteIcon = (ImageView) view.findViewById(R.id.img_delete);
            // 商家名称
            holder.nameText = (TextView) view.findViewById(R.id.item_tv1);
            holder.badgeText = (TextView) view.findViewById(R.id.item_tv2);
            holder.descriptionText = (TextView) view.findViewById(R.id.item_tv3);
            holder.extraText = (TextView) view.findViewById(R.id.item_tvs);
            // 分割线
            holder.divider = view.findViewById(R.id.item_view);
            // 内容
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.item_ll);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The row layout's delete icon and badge are set on every bind so that a recycled view
        // cannot carry other visibility settings into this list.
        holder.deleteIcon.setVisibility(View.VISIBLE);

        // The shop logo is requested at 600 by 600.
        ImageLoader.loadFullImageSized(context, items.get(position).getShop_logo(), holder.logoImage, 600, 600);
        holder.nameText.setText(items.get(position).getShop_name());

        holder.badgeText.setVisibility(View.GONE);

        holder.descriptionText.setText(items.get(position).getDescrition());


        // Both click listeners capture the bound position. The listener must be set through
        // setOnActionListener before the first tap, because it is read at click time, not at bind
        // time.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContentClick(position);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });

        // Only the last row hides its divider; each other row shows one below it.
        if(items.size()-1==position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        ImageView logoImage;
        ImageView deleteIcon;

        TextView nameText;
        TextView badgeText;
        TextView descriptionText;
        TextView extraText;
        LinearLayout contentLayout;
        View divider;
    }

    /**
     * Both callbacks receive the row's index in the list as it stood when the row was last bound.
     */
    public interface OnActionListener {
        public void onContentClick(int position);
        public void onDeleteClick(int position);
    }

}
