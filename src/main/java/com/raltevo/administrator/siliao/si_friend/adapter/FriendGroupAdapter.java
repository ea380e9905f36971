/*
 * Feeds a two-level expandable list of friends: groups come from the model's getFrends() list, and
 * each group's own friend list becomes its child rows. Group rows show the group name, the friend
 * count and an arrow that reflects expansion, and they pass taps to a GroupClickListener. Child
 * rows show the nickname with any remark, the avatar, and up to two status icons driven by the
 * hide and shield flags. All counts and rows are read from the model on demand, so after changing
 * the model a caller calls refresh, which posts to a Handler created in the constructor to redraw
 * the list.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_friend.model.QingYouModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;

public class FriendGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference and read directly by every adapter callback.
     */
    QingYouModel model;
    Handler handler;

    public FriendGroupAdapter(Context context, QingYouModel model) {
        this.context = context;
        this.model = model;
        // The no-argument Handler binds to the Looper of the thread that runs the constructor, so
        // notifyDataSetChanged runs there no matter which thread calls refresh. The adapter must
        // therefore be built on a thread that has a Looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Any message triggers the redraw; its content is ignored.
     */
    public void refresh() {
        Message message = new Message();
        handler.sendMessage(message);
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return model.getFrends().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return model.getFrends().get(groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wodeqingyou_yijiliebiao, null);
            holder = new GroupHolder();
            holder.nameText = convertView.findViewById(R.id.txt);
            holder.countText = convertView.findViewById(R.id.txt2);
            holder.arrowIcon = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The int count is joined to "" to make a String. Passing the int directly to setText
        // would make it be read as a string resource id.
        holder.countText.setText("" + model.getFrends().get(groupPosition).getFrends_count());

        // The arrow shows qingyou_you when collapsed and qingyou_xia when expanded. It is set on
        // every bind so recycled rows match their group's state.
        if (isExpanded == false)
            holder.arrowIcon.setBackgroundResource(R.mipmap.qingyou_you);
        else
            holder.arrowIcon.setBackgroundResource(R.mipmap.qingyou_xia);

        // The listener is attached to the whole row, so the tap is consumed here rather than by
        // the list's own group-click handling. setListener must therefore be called before the
        // first tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupClick(groupPosition);
            }
        });

        holder.nameText.setText(model.getFrends().get(groupPosition).getGroup_name());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return model.getFrends().get(groupPosition).getFrends().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return model.getFrends().get(groupPosition).getFrends().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the position within its group, so children in different groups share
        // ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_erjiliebiao, null);
            holder = new ChildHolder();

            holder.nameText = convertView.findViewById(R.id.txt);
            holder.avatarView = convertView.findViewById(R.id.img);
            holder.iconView = convertView.findViewById(R.id.img2);
            holder.secondIconView = convertView.findViewById(R.id.img3);

            holder.dividerView = convertView.findViewById(R.id.v);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The nickname is set first, and a non-empty remark then replaces it with
        // "nickname（remark）" in full-width parentheses, for example "A（B）".
        holder.nameText.setText(model.getFrends().get(groupPosition).getFrends().get(childPosition).getNickname());

        if (!model.getFrends().get(groupPosition).getFrends().get(childPosition).getRemark().equals("")) {
            holder.nameText.setText(model.getFrends().get(groupPosition).getFrends().get(childPosition).getNickname()+"（"+
            model.getFrends().get(groupPosition).getFrends().get(childPosition).getRemark()+"）");
        }

        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(model.getFrends().get(groupPosition).getFrends().get(childPosition).getHead_img()), holder.avatarView);

        //1隐藏 0不隐藏
        holder.secondIconView.setVisibility(View.GONE);
        // Each flag alone places its own drawable in iconView, and the shield check runs second.
        // When both flags are 1, the block below puts the hide drawable in iconView and the shield
        // drawable in secondIconView. For example, hide=0 and shield=1 shows qinyou_pingbi in
        // iconView, and secondIconView stays hidden from the reset above.
        if (model.getFrends().get(groupPosition).getFrends().get(childPosition).getHide() == 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.mipmap.qinyou_yincang));
            holder.iconView.setVisibility(View.VISIBLE);
        }
        if (model.getFrends().get(groupPosition).getFrends().get(childPosition).getShield() == 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.mipmap.qinyou_pingbi));
            holder.iconView.setVisibility(View.VISIBLE);
        }

        if (model.getFrends().get(groupPosition).getFrends().get(childPosition).getHide() == 1 && model.getFrends().get(groupPosition).getFrends().get(childPosition).getShield() == 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.mipmap.qinyou_yincang));
            holder.secondIconView.setImageDrawable(context.getResources().getDrawable(R.mipmap.qinyou_pingbi));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.secondIconView.setVisibility(View.VISIBLE);
        } else if (model.getFrends().get(groupPosition).getFrends().get(childPosition).getHide() == 0 && model.getFrends().get(groupPosition).getFrends().get(childPosition).getShield() == 0) {
            holder.secondIconView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }

        // The divider is hidden only under a group's last child; in a group of 4, childPosition 3
        // hides it.
        if (childPosition == model.getFrends().get(groupPosition).getFrends().size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class GroupHolder {
        public TextView nameText;
        public TextView countText;
        public ImageView arrowIcon;
    }

    class ChildHolder {
        public TextView nameText;
        public ImageView iconView;
        public ImageView secondIconView;
        public ImageView avatarView;
        public View dividerView;
    }

    /**
     * Assigned in the constructor and used to inflate rows and to load drawables and images.
     */
    private Context context;

    /**
     * Stays null until setListener is called; group row taps dereference it directly.
     */
    GroupClickListener listener;

    public void setListener(GroupClickListener listener) {
        this.listener = listener;
    }

    public interface GroupClickListener {
        void onGroupClick(int pos);
    }
}
