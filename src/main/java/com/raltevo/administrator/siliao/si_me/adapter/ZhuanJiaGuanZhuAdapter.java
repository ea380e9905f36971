/*
 * Binds a list of expert entries to rows showing an avatar, a name, a position line and a detail
 * line combining consult count and satisfaction rate, reusing views through a ViewHolder. The
 * delete icon is made visible on every bind. Taps on the row and on the delete icon are passed by
 * position to OnActionListener, leaving navigation and removal to its owner. getCount and getItem
 * tolerate a null list.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.ZhuanJiaGuanZhuModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

public class ZhuanJiaGuanZhuAdapter extends BaseAdapter {

    Context context;
    List<ZhuanJiaGuanZhuModel.ListsBean> items;
    OnActionListener listener;

    public ZhuanJiaGuanZhuAdapter(Context context, List<ZhuanJiaGuanZhuModel.ListsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getView is not reached.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_zhuanjialiebiao, null);
            // 专家图片
            holder.avatarImage = (SelectableRoundedImageView) view.findViewById(R.id.item_img);
            // 名字
            holder.nameText = (TextView) view.findViewById(R.id.item_tv1);
            holder.positionText = (TextView) view.findViewById(R.id.item_tv2);
            // 详情
            holder.detailText = (TextView) view.findViewById(R.id.item_tv3);
            holder.tagsText = (TextView) view.findViewById(R.id.item_tvs);
            // 删除按钮
            holder.deleteIcon = (ImageView) view.findViewById(R.id.img_delete);
            // 分割线
            holder.divider = view.findViewById(R.id.item_view);
            holder.itemLayout = (RippleViewLinearLayout) view.findViewById(R.id.item_ll);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The delete icon is set visible on each bind, so a recycled view shows it regardless of
        // its earlier state.
        holder.deleteIcon.setVisibility(View.VISIBLE);
        // The avatar is requested at 600 by 600.
        ImageLoader.loadFullImageSized(context, items.get(position).getHead_img(), holder.avatarImage, 600, 600);
        holder.nameText.setText(items.get(position).getName());
        holder.positionText.setText(items.get(position).getPositional());
        // The two figures are joined by a bar. For example, a consult count of 12 and a rate of 95
        // give "咨询人次：12  |  满意率：95%".
        holder.detailText.setText("咨询人次：" + items.get(position).getConsult_count() + "  |  " + "满意率：" + items.get(position).getSatisfaction_rate() + "%");

        // Both click listeners capture the bound position and read the listener at click time, so
        // setOnActionListener must be called before the first tap.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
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

        // Only the last row hides its divider.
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
        SelectableRoundedImageView avatarImage;

        TextView nameText;
        TextView positionText;
        TextView detailText;
        TextView tagsText;
        View divider;

        RippleViewLinearLayout itemLayout;

        ImageView deleteIcon;
    }

    /**
     * Both callbacks receive the row's list index as of its last bind.
     */
    public interface OnActionListener {
        public void onContentClick(int position);
        public void onDeleteClick(int position);
    }

}
