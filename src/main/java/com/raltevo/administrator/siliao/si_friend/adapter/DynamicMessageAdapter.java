/*
 * Binds notification records about the user's posts to list rows. Each row shows who acted and
 * when, then either the comment text or a like marker, followed by a preview of the post that was
 * acted on. getView first hides every optional view and then shows only those the record's types
 * call for, because rows are recycled and would otherwise keep views from an earlier record. The
 * preview depends on the post's obj_type: "mood" posts use their first image or their text, and
 * other posts use a thumbnail when one is present, with a description chosen by type.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_friend.model.DongTai_XinXiaoXiModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

public class DynamicMessageAdapter extends BaseAdapter {
    Context context;
    List<DongTai_XinXiaoXiModel.DataBean> items;

    public DynamicMessageAdapter(Context context, List<DongTai_XinXiaoXiModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows and a null item.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_dongtai_xinxiaoxi, null);
            viewHolder.nicknameView = (TextView) view.findViewById(R.id.item_tv1);
            viewHolder.timeView = (TextView) view.findViewById(R.id.item_tv2);
            viewHolder.contentView = (TextView) view.findViewById(R.id.item_tv3);
            viewHolder.descView = (TextView) view.findViewById(R.id.item_tv4);
            viewHolder.commentView = (TextView) view.findViewById(R.id.item_tv5);
            viewHolder.avatarView = (SelectableRoundedImageView) view.findViewById(R.id.item_img1);
            viewHolder.likeIcon = (ImageView) view.findViewById(R.id.item_img2);
            viewHolder.thumbView = (ImageView) view.findViewById(R.id.item_img3);
            viewHolder.videoIcon = (ImageView) view.findViewById(R.id.item_img4);
            viewHolder.dividerView = view.findViewById(R.id.item_view);
            viewHolder.imageContainer = (LinearLayout) view.findViewById(R.id.item_ll);
            viewHolder.extraContainer = (LinearLayout) view.findViewById(R.id.item_ll2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // These five views are shown only by the branches below, so each bind starts with all of
        // them gone.
        viewHolder.likeIcon.setVisibility(View.GONE);
        viewHolder.commentView.setVisibility(View.GONE);
        viewHolder.contentView.setVisibility(View.GONE);
        viewHolder.imageContainer.setVisibility(View.GONE);
        viewHolder.videoIcon.setVisibility(View.GONE);

        // head_img passes through toAbsoluteUrl before loading, as does every image path in this
        // adapter.
        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(items.get(position).getHead_img()), viewHolder.avatarView);
        viewHolder.nicknameView.setText(items.get(position).getNickname());
        // The time is formatted with the pattern " yyyy/MM/dd HH:mm", including its leading space.
        viewHolder.timeView.setText(DateUtils.formatTime(items.get(position).getAdd_time(), " yyyy/MM/dd HH:mm"));

        // Only "comment" shows the comment text. Every other obj_type is drawn as a like: the like
        // icon is shown and " 赞了我" is appended to the nickname set just above.
        if (items.get(position).getObj_type().equals("comment")) {
            viewHolder.commentView.setVisibility(View.VISIBLE);
            viewHolder.commentView.setText(items.get(position).getComment_info().getContent());
        } else {
            viewHolder.likeIcon.setVisibility(View.VISIBLE);
            viewHolder.nicknameView.setText(items.get(position).getNickname() + " 赞了我");
        }

        // For "mood" posts with a non-empty image list, the first image becomes the thumbnail and
        // the post text goes in descView beside it. An empty list falls back to text only in
        // contentView.
        if (items.get(position).getDynamic_info().getObj_type().equals("mood")) {
            if (items.get(position).getDynamic_info().getInfo().getImgs().size() != 0) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(items.get(position).getDynamic_info().getInfo().getImgs().get(0).getImg()), viewHolder.thumbView);

                viewHolder.descView.setText(items.get(position).getDynamic_info().getInfo().getContent());
            } else {
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.contentView.setText(items.get(position).getDynamic_info().getInfo().getContent());
            }
        } else {
            // For any other type, a non-null thumb shows the image block with a description. A
            // "test" post joins the test name and label with "-" and adds a fixed suffix, so name
            // X and label Y give "X-Y体质自测报告！". Other posts use shown_desc, and only "video" also
            // shows the video icon. A null thumb shows the same text in contentView with no image.
            if (items.get(position).getDynamic_info().getInfo().getThumb() != null) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(items.get(position).getDynamic_info().getInfo().getThumb()), viewHolder.thumbView);

                //判断是不是体质检测
                if (items.get(position).getDynamic_info().getObj_type().equals("test")) {
                    viewHolder.descView.setText(items.get(position).getDynamic_info().getInfo().getTest_name() + "-" + items.get(position).getDynamic_info().getInfo().getTest_label() + "体质自测报告！");
                } else if (items.get(position).getDynamic_info().getObj_type().equals("video")) {
                    viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    viewHolder.descView.setText(items.get(position).getDynamic_info().getShown_desc());
                } else {
                    viewHolder.descView.setText(items.get(position).getDynamic_info().getShown_desc());
                }

            } else {
                viewHolder.contentView.setVisibility(View.VISIBLE);
                if (items.get(position).getDynamic_info().getObj_type().equals("test")) {
                    viewHolder.contentView.setText(items.get(position).getDynamic_info().getInfo().getTest_name() + "-" + items.get(position).getDynamic_info().getInfo().getTest_label() + "体质自测报告！");
                } else {
                    viewHolder.contentView.setText(items.get(position).getDynamic_info().getShown_desc());
                }
            }
        }

        // The divider is hidden only under the last row; with 3 items, position 2 hides it. It is
        // set in both cases because a recycled row may carry either state.
        if (position == items.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * One holder is created per inflated row and kept in the row's tag.
     */
    class ViewHolder {
        TextView nicknameView;
        TextView timeView;
        TextView contentView;
        TextView descView;
        TextView commentView;
        SelectableRoundedImageView avatarView;
        ImageView likeIcon;
        ImageView thumbView;
        View dividerView;
        LinearLayout imageContainer;
        LinearLayout extraContainer;
        ImageView videoIcon;
    }

}
