/*
 * Binds Q&A entries to home_wenda_item2 rows. Each row shows the title, category names, reply
 * count with relative time, and the first image's thumbnail, while tv4 and tv5 are hidden. Tapping
 * rl_view opens WenDaXiangQingActivity with the entry serialized under "data" and its id, so the
 * context must be a BaseActivity. A null list is treated as empty.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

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

import java.util.List;

public class QuestionSimpleAdapter extends BaseAdapter {

    Context context;
    List<HomeLists2Model.DataBean> items;

    public QuestionSimpleAdapter(Context context, List<HomeLists2Model.DataBean> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0, not null.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_wenda_item2, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tagsText = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.commentText = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.extraText = (TextView) convertView.findViewById(R.id.tv5);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_view);
            viewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Skips binding when the list is null; getCount returns 0 then, so this branch normally
        // holds.
        if (items != null) {
            viewHolder.titleText.setText(items.get(position).getTitle() + "");
            // categoryText and extraText are hidden on every bind, so this layout never shows
            // them.
            viewHolder.extraText.setVisibility(View.GONE);

            String labels = "";
            // getArt_common must not be null. Each name is followed by two spaces, so ["a","b"]
            // gives "a  b  ".
            for (int i = 0; i < items.get(position).getArt_common().size(); i++) {
                labels += items.get(position).getArt_common().get(i).getCate_name() + "  ";
            }
            viewHolder.tagsText.setText(labels);

            // For comment_num 3, this gives "3 ", the reply label, five spaces, then the relative
            // time from add_time.
            viewHolder.commentText.setText(items.get(position).getComment_num() + " " + "回复" + "     " + DateUtils.formatRelativeTime
                    (items.get(position).getAdd_time()));

            viewHolder.categoryText.setVisibility(View.GONE);

            // With a null or empty image list, "" is loaded so the view still gets a load call.
            // Otherwise the first thumb is loaded at 200 by 200.
            if (items.get(position).getArt_imgs() != null && items.get(position).getArt_imgs().size() > 0) {
                ImageLoader.loadFullImageSized(context, items.get(position).getArt_imgs().get(0).getThumb(), viewHolder.thumbImage, 200, 200);
            } else
                ImageLoader.loadFullImage(context, "", viewHolder.thumbImage);
        }
        // Rebound on every bind; it reads items at click time, so the list must still hold this
        // position.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", items.get(position));
                bundle.putString("id", items.get(position).getId() + "");
                ((BaseActivity) context).startActivityWithBundle((BaseActivity) context,
                        WenDaXiangQingActivity.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views in the row tag.
     */
    public class ViewHolder {
        TextView titleText;
        TextView tagsText;
        TextView commentText;
        TextView categoryText;
        TextView extraText;
        ImageView thumbImage;
        RelativeLayout itemLayout;
    }
}
