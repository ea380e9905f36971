/*
 * Binds question items (HomeLists2Model.DataBean) into the home_wenda_item2 row layout, reusing
 * rows through a view holder. Each row shows the title, the reply count, the category names from
 * art_common, a relative add time, the nickname, and the first image's thumbnail. Tapping the
 * click area opens WenDaXiangQingActivity with both the whole item and its id, which requires the
 * context to be a BaseActivity.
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
import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

    Context context;

    List<HomeLists2Model.DataBean> dataList;

    public QuestionListAdapter(Context context, List<HomeLists2Model.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView is never asked for a row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns boxed 0. Otherwise the item is cast to Serializable, which
        // throws if DataBean does not implement it.
        return dataList == null ? 0 : (Serializable) dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        QuestionViewHolder holder;

        if (convertView == null) {
            holder = new QuestionViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.home_wenda_item2, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv1);
            // The same row layout as the article list is used, but tv2 through tv5 hold
            // categories, time, nickname and replies here.
            holder.artCatesText = (TextView) convertView.findViewById(R.id.tv2);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv3);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv4);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv5);
            holder.clickArea = (RelativeLayout) convertView.findViewById(R.id.rl_view);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        if (dataList != null) {
            holder.titleText.setText("" + dataList.get(position).getTitle());
            holder.commentCountText.setText(dataList.get(position).getComment_num() + " 回复");
            String strlabels = "";
            // The category names of the item's art_common entries are each followed by two spaces,
            // so ["a", "b"] becomes "a  b  ".
            for (int i = 0; i < dataList.get(position).getArt_common().size(); i++) {
                strlabels = strlabels + dataList.get(position).getArt_common().get(i).getCate_name() + "  ";
            }
            holder.artCatesText.setText(strlabels);

            // add_time is passed to DateUtils.formatRelativeTime for display.
            holder.timeText.setText(DateUtils.formatRelativeTime(dataList.get(position).getAdd_time()));
            holder.nicknameText.setText("" + dataList.get(position).getNickname());
            // Only the first of the item's images is shown. With none, loadFullImage is still
            // called for this row's thumbnail, with an empty path.
            if (dataList.get(position).getArt_imgs() != null && dataList.get(position).getArt_imgs().size() > 0) {
                ImageLoader.loadFullImageSized(context, dataList.get(position).getArt_imgs().get(0).getThumb(), holder.thumbnail, 200, 200);
            } else
                ImageLoader.loadFullImage(context, "", holder.thumbnail);
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The item must be Serializable to go into the bundle. The id is also sent
                // separately as a string.
                bundle.putSerializable("data", dataList.get(position));
                bundle.putString("id", "" + dataList.get(position).getId());
                ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, WenDaXiangQingActivity.class, bundle);
            }
        });


        return convertView;
    }

    public class QuestionViewHolder {
        ImageView thumbnail;
        TextView titleText;
        TextView artCatesText;
        TextView timeText;
        TextView nicknameText;
        TextView commentCountText;

        RelativeLayout clickArea;
    }
}
