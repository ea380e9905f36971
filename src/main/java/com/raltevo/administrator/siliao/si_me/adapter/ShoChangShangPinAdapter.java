/*
 * Shows saved goods, one row each, with an image, name, orange price with a 元 suffix, and a status
 * line when the goods are off the shelf or deleted. A tap on the row opens
 * ShangPinXiangQingActivity with the goods id under bundle key "id". This cast requires the
 * constructor's context to be a BaseActivity. A tap on the delete icon is passed by position to
 * OnDeleteListener, which must be set before then. getCount reports 0 for a null list.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_me.model.ShoChang_ShangPingModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.HWImageView;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

import java.util.List;

public class ShoChangShangPinAdapter extends BaseAdapter {

    Context context;
    List<ShoChang_ShangPingModel.ListsBean> items;
    OnDeleteListener listener;

    public ShoChangShangPinAdapter(Context context, List<ShoChang_ShangPingModel.ListsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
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
            // Inflation uses the application context from MainApp rather than the constructor's
            // context, while colors, sizes and the click target use the constructor's context.
            view = View.inflate(MainApp.getAppContext(), R.layout.item_shocang_shangping_listview2, null);
            // 商品图片
            holder.thumbImage = (HWImageView) view.findViewById(R.id.img);
            // 产品名称
            holder.nameText = (TextView) view.findViewById(R.id.tv1);
            // 产品价格
            holder.priceText = (TextView) view.findViewById(R.id.tv2);
            holder.statusText = (TextView) view.findViewById(R.id.item_tvs);
            // 分割线
            holder.divider = view.findViewById(R.id.view);
            // 内容
            holder.itemLayout = (RippleViewRelativeLayout) view.findViewById(R.id.rl1);
            // delete 按钮
            holder.deleteIcon = (ImageView) view.findViewById(R.id.img_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The stored thumbnail path is turned into an absolute URL by ImageLoader.toAbsoluteUrl
        // before loading.
        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(items.get(position).getGoods_thumb()), holder.thumbImage);
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        holder.nameText.setText("" + items.get(position).getGoods_name());
        holder.priceText.setText(items.get(position).getGoods_price() + "元");
        holder.priceText.setTextColor(context.getResources().getColor(R.color.orange));
        // getDimension returns pixels and setTextSize(float) reads its argument as sp, so half the
        // pixel value becomes the sp size; for example, 24px gives 12sp.
        holder.priceText.setTextSize(context.getResources().getDimension(R.dimen.x12) / 2);
        // An is_show value of 1 hides the status line; any other value shows the off-shelf text.
        if (items.get(position).getIs_show() == 1) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.statusText.setText("该商品已下架");
            holder.statusText.setVisibility(View.VISIBLE);
        }
        // Deletion overrides the shelf state. For example, is_show 0 with is_delete 1 first sets
        // the off-shelf text and then replaces it with the deleted text.
        if (items.get(position).getIs_delete() == 1) {
            holder.statusText.setText("该商品已被删除");
            holder.statusText.setVisibility(View.VISIBLE);
        } else if (items.get(position).getIs_show() == 1) {
            holder.statusText.setVisibility(View.GONE);
        }
        // Setting a listener makes the status text clickable, so taps on it are consumed there and
        // do nothing.
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The goods id is passed as a string, built by concatenation.
                bundle.putString("id", "" + items.get(position).getGoods_id());
                ((BaseActivity) context).startActivityWithBundle(((BaseActivity) context), ShangPinXiangQingActivity.class, bundle);
            }
        });
        // The last row hides its divider, and every other row shows one.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time and handed to the listener, which decides how to
        // remove the entry.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
        return view;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        RippleViewRelativeLayout itemLayout;
        HWImageView thumbImage;
        TextView nameText;
        TextView priceText;
        TextView statusText;
        View divider;

        ImageView deleteIcon;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
