/*
 * Shows saved entries of one of two kinds, chosen by type at construction. Type 1 rows show the
 * category in brackets before the title, hide the type icon and open WenzhangDetailActivity. Any
 * other type shows the plain title with the type icon and opens ShiPingXiangQingActivity1. Each
 * opened screen gets the entry id under bundle key "id", and the constructor's context must be a
 * BaseActivity. Every row shows a thumbnail, an author, a reply count, labels written into the
 * label row's child TextViews, and a deleted notice when is_delete is 1. Delete taps go by
 * position to OnDeleteListener.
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
import com.raltevo.administrator.siliao.si_community.model.HomeListsModel;
import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.HWImageView;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

import java.util.List;

public class ShoChangWenZhangAdapter extends BaseAdapter {
    Context context;
    List<HomeListsModel.DataBean> items;
    OnDeleteListener listener;
    /**
     * A value of 1 means article rows; any other value is treated as video rows for titles, icons,
     * the screen opened and the deleted text.
     */
    int type;

    public ShoChangWenZhangAdapter(Context context, List<HomeListsModel.DataBean> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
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
            // The row is inflated with the application context from MainApp, not the constructor's
            // context.
            view = View.inflate(MainApp.getAppContext(), R.layout.item_shocang_shangping_listview, null);
            // 标签
            holder.labelLayout = (LinearLayout) view.findViewById(R.id.ll_center);
            // 文章图
            holder.thumbImage = (HWImageView) view.findViewById(R.id.img);
            // type Icon
            holder.typeIcon = (ImageView) view.findViewById(R.id.item_img2);
            // 文章标题
            holder.titleText = (TextView) view.findViewById(R.id.tv1);
            // 文章作者
            holder.authorText = (TextView) view.findViewById(R.id.tv2);
            // 文章评论数
            holder.commentText = (TextView) view.findViewById(R.id.tv3);
            holder.deletedText = (TextView) view.findViewById(R.id.item_tvs);
            // 分割线
            holder.divider = view.findViewById(R.id.view);
            // 内容
            holder.itemLayout = (RippleViewRelativeLayout) view.findViewById(R.id.rl1);
            // delete btn
            holder.deleteIcon = (ImageView) view.findViewById(R.id.img_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The thumbnail path is made absolute by ImageLoader.toAbsoluteUrl before loading.
        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(items.get(position).getThumb()), holder.thumbImage);
        holder.authorText.setText("" + items.get(position).getAuthor());
        // The reply count is shown followed by 回复. For example, a count of 5 displays "5 回复".
        holder.commentText.setText("" + items.get(position).getComment_num() + " 回复");
        // The label row is hidden when the label list is null, empty, or its first label is the
        // empty string. In every other case the labels are written into the row.
        if (items.get(position).getLabels() == null || items.get(position).getLabels().isEmpty() || items.get(position).getLabels().get(0).equals("")) {
            holder.labelLayout.setVisibility(View.GONE);
        } else {
            holder.labelLayout.setVisibility(View.VISIBLE);
            // Label i goes into child i + 1, so child 0 is skipped. The layout must hold at least
            // labels.size() + 1 children, or getChildAt returns null.
            for (int i = 0; i < items.get(position).getLabels().size(); i++) {
                TextView textView = (TextView) holder.labelLayout.getChildAt(i + 1);
                textView.setVisibility(View.VISIBLE);
                textView.setText("" + items.get(position).getLabels().get(i));
            }
            // The remaining children are hidden, so a recycled row cannot keep labels from an
            // earlier entry. For example, 2 labels fill children 1 and 2, and this loop hides
            // child 3 onward.
            for (int i = items.get(position).getLabels().size() + 1; i < holder.labelLayout.getChildCount(); i++) {
                holder.labelLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // The last row hides its divider, and every other row shows one.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            // The category is bracketed before the title with a leading space. For example,
            // category "News" and title "X" give " [News] X".
            holder.titleText.setText(" [" + items.get(position).getCate_name() + "] " + items.get(position).getTitle());
            holder.typeIcon.setVisibility(View.GONE);
            // Each branch rebinds the row's click listener, so a recycled view opens the screen
            // matching this adapter's type and this row's id.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", items.get(position).getId() + "");
                    ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, WenzhangDetailActivity.class, bundle);
                }
            });
        } else {
            holder.titleText.setText("" + items.get(position).getTitle());
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", items.get(position).getId() + "");
                    ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, ShiPingXiangQingActivity1.class, bundle);
                }
            });
        }
        // Setting an empty listener makes the deleted notice clickable, so taps on it are consumed
        // there and do not act.
        holder.deletedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The deleted notice's wording depends on type. It is hidden for entries whose is_delete
        // is not 1.
        if (items.get(position).getIs_delete() == 1) {
            holder.deletedText.setVisibility(View.VISIBLE);
            if (type == 1) {
                holder.deletedText.setText("该文章已被删除");
            } else {
                holder.deletedText.setText("该视频已被删除");
            }

        } else {
            holder.deletedText.setVisibility(View.GONE);
        }
        // The listener is read at click time, so it must be set through setOnDeleteListener before
        // the first tap.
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
        LinearLayout labelLayout;
        HWImageView thumbImage;
        ImageView typeIcon;
        TextView titleText;
        TextView authorText;
        TextView commentText;
        TextView deletedText;
        View divider;

        ImageView deleteIcon;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
