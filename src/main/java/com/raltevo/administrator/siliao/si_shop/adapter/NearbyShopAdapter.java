/*
 * Feeds a ListView with one row per FuJinShangJiaModel.ResultBean. getView inflates
 * item_fujinshangjia, or reuses a recycled row through the ViewHolder kept in its tag, then fills
 * in the logo, name, formatted getJuli value and description. Taps on a row's item_ll layout are
 * passed by position to the OnItemClickListener set with setListener, and the list owner looks
 * that position up in its own list. A null list counts as zero rows.
 */
package com.raltevo.administrator.siliao.si_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_shop.model.FuJinShangJiaModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class NearbyShopAdapter extends BaseAdapter {

    Context context;

    List<FuJinShangJiaModel.ResultBean> shops;




    public NearbyShopAdapter(Context context, List<FuJinShangJiaModel.ResultBean> shops) {
        this.context = context;
        this.shops = shops;

    }

    @Override
    public int getCount() {
        return shops != null ?  shops.size():0;
    }

    @Override
    public Object getItem(int i) {
        return shops != null ?  shops.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row to reuse. A non-null view already carries the
        // holder stored with setTag below, so the findViewById lookups run only once per inflated
        // row.
        if (view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_fujinshangjia,null);

            holder.shopLogo = (ImageView) view.findViewById(R.id.item_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_tv1);
            holder.distanceText = (TextView) view.findViewById(R.id.item_tv2);
            holder.descText = (TextView) view.findViewById(R.id.item_tv3);
            holder.divider = view.findViewById(R.id.item_view);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_ll);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }


        // The logo is requested through ImageLoader with a 600 by 600 size.
        ImageLoader.loadFullImageSized(context,shops.get(position).getShop_logo(),holder.shopLogo,600,600);
        holder.nameText.setText(shops.get(position).getShop_name());
        // Values above 1000 are shown in km with one truncated decimal. For an integer 2345 this
        // gives 2345/1000 = 2 and 2345%1000/100 = 3, so "2.3km". Exactly 1000 takes the else
        // branch and shows "1000m".
        if (shops.get(position).getJuli()>1000){
            holder.distanceText.setText(shops.get(position).getJuli()/1000+"."+shops.get(position).getJuli()%1000/100+"km");;
        }else{
            holder.distanceText.setText(shops.get(position).getJuli()+"m");;
        }
        holder.descText.setText(shops.get(position).getDescrition());


        // The listener is attached again on every bind because a recycled row may now show a
        // different position. setListener must be called before the first tap, since listener is
        // used without a null check.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        // Only the last row hides its divider. The else branch puts the divider back when a row
        // that was last is recycled into another position.
        if (shops.size()-1 == position){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }




        return view;
    }

    static class ViewHolder {


        ImageView shopLogo;
        TextView nameText;
        TextView distanceText;
        TextView descText;

        LinearLayout itemLayout;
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
