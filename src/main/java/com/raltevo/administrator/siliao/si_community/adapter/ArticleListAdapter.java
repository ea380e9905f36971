/*
 * Binds article items (HomeListsModel.DataBean) into the home_wenda_item2 row layout, reusing rows
 * through a view holder. Each row shows the category in brackets before the title, the reply
 * count, the author, the labels, and a 200x200 thumbnail. Tapping the row's click area opens
 * WenzhangDetailActivity with the item's id in a bundle, which requires the context to be a
 * BaseActivity.
 */
package com.raltevo.administrator.siliao.si_community.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    Context context;

    List<HomeListsModel.DataBean> dataList;

    public ArticleListAdapter(Context context, List<HomeListsModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // dataList must be non-null, since it is read here without a check.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;

        if (convertView == null) {
            holder = new ArticleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_wenda_item2, null);

            holder.titleText = (TextView) convertView.findViewById(R.id.tv1);
            holder.labelsText = (TextView) convertView.findViewById(R.id.tv2);
            holder.authorText = (TextView) convertView.findViewById(R.id.tv3);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv4);
            holder.extraText = (TextView) convertView.findViewById(R.id.tv5);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
            holder.topDivider = convertView.findViewById(R.id.view);
            holder.bottomDivider = convertView.findViewById(R.id.item_view);
            holder.clickArea = convertView.findViewById(R.id.rl_view);
            holder.labelContainer = (RelativeLayout) convertView.findViewById(R.id.item_rl);

            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        // tv5 is hidden on every bind, so it never shows in article rows.
        holder.extraText.setVisibility(View.GONE);

        // Both branches set visibility because a recycled row keeps whatever state its previous
        // position left. Only row 0 shows the top divider, and only the last row hides the bottom
        // one.
        if (position != 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        if (position == dataList.size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }


        if (dataList != null) {
            // Example: cate_name "X" and title "Y" produce " [X] Y".
            holder.titleText.setText(" [" + dataList.get(position).getCate_name() + "] " + dataList.get(position).getTitle());
            holder.commentCountText.setText(dataList.get(position).getComment_num() + " 回复");
            // Concatenating with "" turns a null author into the text "null" instead of throwing.
            holder.authorText.setText(""+dataList.get(position).getAuthor());
            ImageLoader.loadFullImageSized(context, dataList.get(position).getThumb(), holder.thumbnail, 200, 200);
        }
        String strlabels = "";
        // Each label is followed by two spaces, so ["a", "b"] becomes "a  b  ".
        for(int i=0;i<dataList.get(position).getLabels().size();i++){
            strlabels=strlabels+dataList.get(position).getLabels().get(i)+"  ";
        }
        holder.labelsText.setText(strlabels);

        // This needs at least one label. The container is hidden only when the first label is an
        // empty string, so a list like ["", "b"] hides "b" as well.
        if(dataList.get(position).getLabels().get(0).equals("")){
            holder.labelContainer.setVisibility(View.GONE);
        }else {
            holder.labelContainer.setVisibility(View.VISIBLE);
        }


        // A new listener each bind captures this final position, so the tap opens the item
        // currently shown in the row.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",""+dataList.get(position).getId());
                ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, WenzhangDetailActivity.class, bundle);
            }
        });


        return convertView;
    }

    public class ArticleViewHolder {
        TextView titleText;
        TextView labelsText;
        TextView authorText;
        TextView extraText;
        TextView commentCountText;

        ImageView thumbnail;
        View topDivider;
        View clickArea;
        View bottomDivider;

        RelativeLayout labelContainer;
    }
}
