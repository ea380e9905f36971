/*
 * Binds ZhuanJiaLieBiaoModel.ResultBean entries to rows of the item_zhuanjialiebiao layout.
 * getView inflates a row once and keeps its child views in a ViewHolder tag. On every bind it
 * loads the head image at 300 by 300 and sets the name, the slash-joined departments and a stats
 * line with the consult count and satisfaction rate. A tap on the row container passes the row
 * position to the OnExpertClickListener given to setOnExpertClickListener.
 */
package com.raltevo.administrator.siliao.si_expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.model.ZhuanJiaLieBiaoModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewLinearLayout;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

public class ExpertListAdapter extends BaseAdapter {

    Context context;
    List<ZhuanJiaLieBiaoModel.ResultBean> experts;
    /**
     * Read at tap time rather than at bind time, so a listener set after rows are drawn still
     * receives their taps.
     */
    OnExpertClickListener listener;

    public ExpertListAdapter(Context context, List<ZhuanJiaLieBiaoModel.ResultBean> experts) {
        this.context = context;
        this.experts = experts;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, and getItem then returns null.
        return experts != null ? experts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return experts != null ? experts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched; a recycled convertView brings its ViewHolder in
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuanjialiebiao, null);
            holder.imgHead = (SelectableRoundedImageView) convertView.findViewById(R.id.item_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.tvStats = (TextView) convertView.findViewById(R.id.item_tv3);
            holder.viewDivider = convertView.findViewById(R.id.item_view);
            holder.llContainer = (RippleViewLinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.loadFullImageSized(context, experts.get(position).getHead_img(), holder.imgHead,300,300);
        holder.tvName.setText(experts.get(position).getName());
        // Departments are joined with "/" and no trailing separator: ["a","b","c"] gives "a/b/c",
        // one entry gives "a", and an empty list gives "".
        String s = "";
        for (int i = 0; i <experts.get(position).getDepartment().size(); i++) {
            if (i == experts.get(position).getDepartment().size() - 1)
                s += experts.get(position).getDepartment().get(i);
            else
                s += experts.get(position).getDepartment().get(i) + "/";
        }
        holder.tvDepartment.setText(s);
        // The rate is printed as is with "%" appended, so a value of 98 shows as 98%.
        holder.tvStats.setText("咨询人次：" + experts.get(position).getConsult_count() + "  |  满意率："
                + experts.get(position).getSatisfaction_rate() + "%");
        // A new listener is set on each bind so that the captured position matches the data now in
        // this possibly recycled row.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExpertClick(position);
            }
        });
        // Only the last row hides its divider.
        if (experts.size() - 1 == position)
            holder.viewDivider.setVisibility(View.GONE);
        else
            holder.viewDivider.setVisibility(View.VISIBLE);
        return convertView;
    }

    public void setOnExpertClickListener(OnExpertClickListener listener){
        this.listener = listener;
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    static class ViewHolder {
        SelectableRoundedImageView imgHead;
        TextView tvName;
        TextView tvDepartment;
        TextView tvStats;
        RippleViewLinearLayout llContainer;
        View viewDivider;
    }
    public interface OnExpertClickListener{
        void onExpertClick(int position);
    }
}
