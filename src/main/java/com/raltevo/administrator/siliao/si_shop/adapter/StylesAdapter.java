package com.raltevo.administrator.siliao.si_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_shop.model.ShangJiaModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

/**
 * Shows ShangJiaModel.StylesBean entries in item_shangjia01 rows with a rounded avatar, real name,
 * skilful text and job. getView inflates a row and caches its views in a ViewHolder tag, or reuses
 * a recycled row, then binds the entry at the position. It hides the divider on the last row and
 * forwards taps on the RippleViewLinearLayout by position to the OnItemClickListener from
 * setListener. A null list gives a count of zero.
 */
public class StylesAdapter extends BaseAdapter {

    private Context context;

    List<ShangJiaModel.StylesBean> styles;




    public StylesAdapter(Context context, List<ShangJiaModel.StylesBean> styles) {
        this.context = context;
        this.styles = styles;

    }

    @Override
    public int getCount() {
        return styles != null ?  styles.size():0;
    }

    @Override
    public Object getItem(int i) {
        return styles != null ?  (ShangJiaModel.StylesBean) styles.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row is inflated only when there is no recycled view. Otherwise the holder saved by
        // setTag is reused.
        if (view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_shangjia01,null);

            holder.avatar = (SelectableRoundedImageView) view.findViewById(R.id.item_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.skillText = (TextView) view.findViewById(R.id.item_neirong);
            holder.jobText = (TextView) view.findViewById(R.id.item_zhiwei);
            holder.divider = view.findViewById(R.id.item_view);
            holder.itemLayout = (RippleViewLinearLayout) view.findViewById(R.id.item_ll);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }


        // The avatar image is loaded from getHead_img into the rounded image view held by the
        // holder.
        ImageLoader.loadFullImage(context,styles.get(position).getHead_img(),holder.avatar);
        holder.nameText.setText(styles.get(position).getReal_name());
        holder.skillText.setText(styles.get(position).getSkilful());
        holder.jobText.setText(styles.get(position).getJob());

        // The divider is hidden only on the last row and shown on all others. Recycled rows would
        // otherwise keep a stale state.
        if (position == styles.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The listener is rebound on every call because positions move when rows are recycled.
        // setListener must have been called before a tap arrives.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });


        return view;
    }

    class ViewHolder {

        SelectableRoundedImageView avatar;
        TextView nameText;
        TextView skillText;
        TextView jobText;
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
