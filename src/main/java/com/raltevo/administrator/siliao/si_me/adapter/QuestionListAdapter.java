/*
 * Binds Q&A entries to item_shocang_shangping_listview rows. Each row shows the first image's
 * thumbnail, title, relative time with nickname, reply count, category tags, a deleted notice and
 * a delete button. Tapping the ripple layout opens WenDaXiangQingActivity with the entry
 * serialized under "data" and its id. The delete button passes the row position to an
 * OnDeleteListener. The context must be a BaseActivity for the detail screen to open.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_community.model.HomeLists2Model;
import com.raltevo.administrator.siliao.si_community.ui.WenDaXiangQingActivity;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.HWImageView;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

    Context context;
    List<HomeLists2Model.DataBean> items;

    public QuestionListAdapter(Context context, List<HomeLists2Model.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until setOnDeleteListener is called; the delete button calls it without a check, so set
     * it before rows are shown.
     */
    OnDeleteListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with MainApp.getAppContext() rather than the adapter's context, so the
            // layout uses that context's theme.
            convertView = View.inflate(MainApp.getAppContext(), R.layout.item_shocang_shangping_listview, null);
            viewHolder.image = (HWImageView) convertView.findViewById(R.id.img);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.commentText = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.item_tvs);
            viewHolder.divider = convertView.findViewById(R.id.view);
            viewHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_center);
            viewHolder.rippleLayout = (RippleViewRelativeLayout) convertView.findViewById(R.id.rl1);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getArt_imgs must not be null; the first image's thumb is turned into an absolute URL
        // before loading.
        if (items.get(position).getArt_imgs().size() != 0) {
            ImageLoader.loadFullImage(context, ImageLoader
                    .toAbsoluteUrl(items.get(position).getArt_imgs().get(0).getThumb()), viewHolder.image);
        } else {
            ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl("sss"), viewHolder.image);
        }


        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewHolder.titleText.setText(items.get(position).getTitle() + "");


        // The relative time and the nickname are separated by five spaces.
        viewHolder.timeText.setText(DateUtils.formatRelativeTime(items.get(position).getAdd_time())
                + "     " + items.get(position).getNickname());

        // The reply count is followed by a space and the reply label, for example "3 " plus the
        // label.
        viewHolder.commentText.setText(items.get(position).getComment_num() + " " + "回复");

        // Child 0 of tagLayout is skipped, and tags fill children 1 to n. With 2 tags and 5
        // children, children 1 and 2 show tags and 3 and 4 are hidden. The layout needs at least
        // n+1 children or getChildAt returns null.
        if (items.get(position).getArt_common() != null) {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < items.get(position).getArt_common().size(); i++) {
                TextView tv = (TextView) viewHolder.tagLayout.getChildAt(i + 1);
                tv.setVisibility(View.VISIBLE);
                tv.setText(items.get(position).getArt_common().get(i).getCate_name() + "");
            }
            for (int i = items.get(position).getArt_common().size() + 1;
                    i < viewHolder.tagLayout.getChildCount(); i++) {
                viewHolder.tagLayout.getChildAt(i).setVisibility(View.GONE);
            }
        } else
            viewHolder.tagLayout.setVisibility(View.GONE);

        // Only the last row hides its divider.
        if (position == items.size() - 1) {

            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Rebound on every bind so the captured position matches this row; the whole entry goes in
        // as Serializable under "data", and its id as a string under "id".
        viewHolder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", items.get(position));
                bundle.putString("id", items.get(position).getId() + "");
                ((BaseActivity) context).startActivityWithBundle((BaseActivity) context,
                        WenDaXiangQingActivity.class, bundle);
            }
        });

        // is_delete 1 shows the deleted notice; any other value hides it so recycled rows do not
        // keep it.
        if (items.get(position).getIs_delete() == 1) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("该问答已被删除");
        } else
            viewHolder.statusText.setVisibility(View.GONE);

        // Passes the row position, not an id, so the listener must read the same list this adapter
        // holds.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });

        return convertView;
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        this.listener = l;
    }

    /**
     * Caches the row's views in the row tag.
     */
    private class ViewHolder {
        HWImageView image;
        TextView titleText;
        TextView statusText;
        TextView timeText;
        TextView commentText;
        ImageView deleteButton;

        LinearLayout tagLayout;
        View divider;
        RippleViewRelativeLayout rippleLayout;
    }

    /**
     * Receives the position whose delete button was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
