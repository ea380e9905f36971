/*
 * Binds video items (HomeListsModel.DataBean) into the item_home_yangshengjiangtang layout,
 * reusing rows through a view holder. Each row shows a thumbnail whose height is derived from the
 * imageWidth given at construction, plus the title, reply count, labels, author and hot number.
 * Tapping the item layout opens ShiPingXiangQingActivity1 with the item's id, which requires the
 * context to be a BaseActivity.
 */
package com.raltevo.administrator.siliao.si_community.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    Context context;

    int imageWidth;

    List<HomeListsModel.DataBean> dataList;

    public VideoListAdapter(Context context, int imageWidth, List<HomeListsModel.DataBean> dataList) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView below never runs with a null list.
        return dataList!=null ? dataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns boxed 0. Otherwise the item is cast to Serializable.
        return dataList!=null ? (Serializable) dataList.get(position):0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LinearLayout.inflate(context, R.layout.item_home_yangshengjiangtang, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img1);

            holder. itemLayout = (LinearLayout) convertView.findViewById(R.id.item_rl);

            holder.authorText = (TextView) convertView.findViewById(R.id.tv1);
            holder.hotNumText = (TextView) convertView.findViewById(R.id.tv2);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv3);
            holder.labelsText = (TextView) convertView.findViewById(R.id.tv4);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        // The height is reapplied on every bind as imageWidth / 2.5, truncated. For example, 1080
        // gives 432.
        params.height = (int) (imageWidth / 2.5);
        holder.thumbnail.setLayoutParams(params);

        // The full image is loaded without the 200x200 size cap the other lists use.
        ImageLoader.loadFullImage(context, dataList.get(position).getThumb(), holder.thumbnail);


        holder.titleText.setText(dataList.get(position).getTitle());
        holder.commentCountText.setText(dataList.get(position).getComment_num() + " 回复");
        String strlabels = "";
        // Each label is followed by two spaces, so ["a", "b"] becomes "a  b  ". A null labels list
        // would throw here.
        for(int i=0;i<dataList.get(position).getLabels().size();i++){
            strlabels=strlabels+dataList.get(position).getLabels().get(i)+"  ";
        }
        holder.labelsText.setText(strlabels);
        holder.authorText.setText(""+dataList.get(position).getAuthor());
        // Concatenating with "" turns hot_num into text, whatever its type.
        holder.hotNumText.setText(""+dataList.get(position).getHot_num());

        // A new listener each bind captures this final position for the id put in the bundle.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",""+dataList.get(position).getId());
                ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, ShiPingXiangQingActivity1.class, bundle);
            }
        });


        return convertView;
    }

    public class ViewHolder {

        ImageView thumbnail;
        TextView authorText;
        TextView hotNumText;
        TextView titleText;
        TextView labelsText;
        TextView commentCountText;


        LinearLayout itemLayout;
    }
}
