/*
 * Binds a list of ShangJiaModel.ServerBean entries to item_shangjia_fuwu rows, each showing an
 * image, name, effect text, price and unit. getView reuses recycled rows through a ViewHolder
 * stored in the view tag and fills in the fields for the requested position. It also hides the
 * divider on the final row and sends taps on the RippleViewLinearLayout to the OnItemClickListener
 * set with setListener. A null list is reported as an empty adapter.
 */
package com.raltevo.administrator.siliao.si_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_shop.model.ShangJiaModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private Context context;

    List<ShangJiaModel.ServerBean> services;




    public ServiceAdapter(Context context, List<ShangJiaModel.ServerBean> services) {
        this.context = context;
        this.services = services;

    }

    @Override
    public int getCount() {
        return services != null ?  services.size():0;
    }

    @Override
    public Object getItem(int i) {
        return services != null ?  (ShangJiaModel.ServerBean) services.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Views are looked up only when a row is first inflated. After that the cached holder is
        // read back from the tag.
        if (view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_shangjia_fuwu,null);

            holder.image = (ImageView) view.findViewById(R.id.item_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.descText = (TextView) view.findViewById(R.id.item_neirong);
            holder.priceText = (TextView) view.findViewById(R.id.item_jiage);
            holder.unitText = (TextView) view.findViewById(R.id.item_jiage2);
            holder.divider = view.findViewById(R.id.item_view);
            holder.itemLayout = (RippleViewLinearLayout) view.findViewById(R.id.item_ll);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }


        ImageLoader.loadFullImage(context,services.get(position).getImg(),holder.image);
        holder.nameText.setText(services.get(position).getServer_name());
        // Price and unit go into two TextViews, each with a fixed prefix. A price of 88 and a unit
        // of "hour" read as "￥88" and "/hour". Because the getters are joined with string
        // concatenation, a null value shows up as the text "null".
        holder.priceText.setText("￥"+services.get(position).getServer_price());
        holder.unitText.setText("/"+services.get(position).getUnit());
        holder.descText.setText(services.get(position).getEffect());


        // The final position hides its divider, and every other row makes it visible again. This
        // matters because recycled rows keep whatever visibility they had before.
        if (position == services.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each bind so the tap reports the row's current position. A
        // listener must have been set before any row is tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });


        return view;
    }

    /**
     * Holds a row's child views so a recycled row can skip findViewById. Each inflated row keeps
     * one instance in its tag.
     */
    class ViewHolder {

        ImageView  image;
        TextView nameText;
        TextView descText;
        TextView priceText;
        TextView unitText;
        RippleViewLinearLayout itemLayout;
        View divider;

    }


    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
}
