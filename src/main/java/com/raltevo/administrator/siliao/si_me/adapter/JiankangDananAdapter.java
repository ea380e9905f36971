/*
 * Shows a list of dated records, one row each, with a formatted date, type name, description, shop
 * name and shop logo, reusing row views through a ViewHolder. recordType, fixed at construction,
 * chooses one of two pairs of fixed label texts used on every row. Each row has a top and a bottom
 * divider line. The top line is hidden on the first row and the bottom line on the last, so the
 * dividers do not run past either end of the list.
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
import com.raltevo.administrator.siliao.si_me.model.JiankangDananModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class JiankangDananAdapter extends BaseAdapter{

    Context context;
    List<JiankangDananModel.List1Bean> records;
    /**
     * A value of 1 selects the project / record-description labels; any other value selects the
     * department / physician-advice labels.
     */
    int recordType;

    public JiankangDananAdapter(Context context, List<JiankangDananModel.List1Bean> records, int recordType) {
        this.context = context;
        this.records = records;
        this.recordType = recordType;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_jiankangdangan, null);
            // 时间
            holder.timeText = (TextView) view.findViewById(R.id.tv1);
            // 档案类型
            holder.typeText = (TextView) view.findViewById(R.id.tv2);
            // 描述标签
            holder.labelText = (TextView) view.findViewById(R.id.tv3);
            // 档案内容标签
            holder.contentLabelText = (TextView) view.findViewById(R.id.tv4);
            // 档案内容
            holder.descriptionText = (TextView) view.findViewById(R.id.tv5);
            // 商家名称
            holder.shopNameText = (TextView) view.findViewById(R.id.tv6);
            // 分割线底
            holder.bottomLine = view.findViewById(R.id.view1);
            // 分割线顶
            holder.topLine = view.findViewById(R.id.view0);
            holder.leftIcon = (ImageView) view.findViewById(R.id.img1);
            // 商家logo
            holder.logoImage = (ImageView) view.findViewById(R.id.img2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The operation time goes to DateUtils.formatTime with the yyyy/MM/dd pattern, so only the
        // date part is shown.
        holder.timeText.setText(DateUtils.formatTime(records.get(position).getOperation_time(), "yyyy/MM/dd"));
        holder.typeText.setText(records.get(position).getType_name());
        // This is re-evaluated on every bind, but it depends only on the constructor argument, so
        // all rows of one adapter share the same label pair.
        if(recordType==1){
            holder.labelText.setText("项目");
            holder.contentLabelText.setText("档案描述：");
        }else {
            holder.labelText.setText("科室");
            holder.contentLabelText.setText("医师建议：");
        }
        holder.descriptionText.setText(records.get(position).getDescrition());
        holder.shopNameText.setText(records.get(position).getShop_name());
        // The shop logo is requested at 300 by 300.
        ImageLoader.loadFullImageSized(context, records.get(position).getShop_logo(), holder.logoImage, 300, 300);
        // Both lines are reset to visible first because views are recycled. Without this, a view
        // reused from position 0 or the last position would keep its hidden line in a middle row.
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        // With a single record, position 0 is also the last position, so both lines end up hidden.
        if(position==0){
            holder.topLine.setVisibility(View.INVISIBLE);
        }
        if(position==records.size()-1){
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        TextView timeText;
        TextView typeText;
        TextView labelText;
        TextView contentLabelText;
        TextView descriptionText;
        TextView shopNameText;
        View bottomLine;
        View topLine;
        ImageView leftIcon;
        ImageView logoImage;
    }

}
