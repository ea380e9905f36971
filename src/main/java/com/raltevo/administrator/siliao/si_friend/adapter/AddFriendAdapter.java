/*
 * Shows a list of candidate friends, each row with avatar, gender icon, nickname and either an add
 * button or a status label. getView binds one TianJiaQingYouModel per row and reports add taps
 * through OnAddFriendListener, which setListener must supply before any button is pressed.
 * Positions recorded with addAddedPosition override the model's status, so a row whose request was
 * just sent shows as pending without changing the data. That change appears the next time getView
 * runs for the row.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.si_friend.model.TianJiaQingYouModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加青友的列表适配器
 */

public class AddFriendAdapter extends BaseAdapter {
    Context context;

    /**
     * Holder of the row most recently bound; getView reassigns it on every call, so it only has
     * meaning inside that call.
     */
    ViewHolder holder = null;
    List<TianJiaQingYouModel> friends;
    OnAddFriendListener listener;
    /**
     * Row indexes, not item ids, that getView draws as pending whatever the model status says; a
     * duplicate entry is harmless because each match sets the same state.
     */
    List<Integer> addedPositions = new ArrayList<>();

    public AddFriendAdapter(Context context, List<TianJiaQingYouModel> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void addAddedPosition(int pos){
        addedPositions.add(pos);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row reuses the holder stored in its tag; a new row is inflated and its child
        // views are looked up only once.
        if (view == null) {
            holder = new ViewHolder();
            view =View.inflate(MainApp.getAppContext(), R.layout.item_tianjiaqingyou,null);
            holder.avatarImage = view.findViewById(R.id.item_img);
            holder.addButton = view.findViewById(R.id.item_bt);
            holder.sexIcon = view.findViewById(R.id.item_img1);
            holder.nameText = view.findViewById(R.id.item_tv);
            holder.statusText = view.findViewById(R.id.item_tv2);
            holder.divider = view.findViewById(R.id.item_view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.statusText.setVisibility(View.GONE);
        // 设置头像
        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(friends.get(position).getHead_img()), holder.avatarImage);
        // 设置性别图标
        if (friends.get(position).getSex() == 1){
            holder.sexIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.nan));
        }else{
            holder.sexIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.nv));
        }
        // 设置名字
        holder.nameText.setText("" + friends.get(position).getNickname());
        // 设置青友状态
        if (friends.get(position).getStatus() == 1){
            // Status 1 shows the added label, 2 the pending label, and any other value the add
            // button; every branch sets both views because a recycled row may carry another state.
            holder.statusText.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setText("已添加");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.gray2));
        }else if (friends.get(position).getStatus() == 2) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setText("待验证");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.gray));
        }else{
            holder.statusText.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }
        // The click listener is attached on every bind with the current position, so a recycled
        // button reports the row it now shows.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick(position);
            }
        });
        // Runs after the status branch so a recorded position wins: a status 0 row whose index was
        // added shows the pending label and no button.
        for (int i = 0; i < addedPositions.size(); i++) {
            if (addedPositions.get(i) == position){
                holder.addButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("待验证");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }
        // The divider is hidden only under the last row and restored otherwise, since a recycled
        // view may have been the last row before.
        if (position == friends.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setListener(OnAddFriendListener listener) {
        this.listener = listener;
    }

    private class ViewHolder{
        SelectableRoundedImageView avatarImage;
        TextView nameText;
        TextView statusText;
        ImageView sexIcon;
        Button addButton;
        View divider;
    }

    /**
     * 添加事件的监听接口
     */
    public interface OnAddFriendListener{
        void onAddClick(int pos);
    }
}
