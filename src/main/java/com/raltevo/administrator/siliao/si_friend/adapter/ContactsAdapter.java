/*
 * Shows phone contacts in two forms, chosen by user id. Contacts with an account get avatar, name,
 * nickname, phone and an agree button or status label. Entries whose user id is -10 get the last
 * two characters of the name in place of an avatar, plus an invite button or an invited label.
 * getView binds one UsersBean per row and forwards button taps with the row position to
 * OnContactActionListener, which setListener must supply before any tap.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_friend.model.TongXunLuModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

/**
 * 通讯录的适配器
 */
public class ContactsAdapter extends BaseAdapter {
    private Context context;
    List<TongXunLuModel.UsersBean> contacts;
    OnContactActionListener listener;

    public ContactsAdapter(Context context, List<TongXunLuModel.UsersBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tongxunlu, null);
            holder.avatarImage = view.findViewById(R.id.item_img);
            holder.nameText = view.findViewById(R.id.item_tv1);
            holder.nicknameText = view.findViewById(R.id.item_tv2);
            holder.mobileText = view.findViewById(R.id.item_tv3);
            holder.statusText = view.findViewById(R.id.item_tv4);
            holder.initialsText = view.findViewById(R.id.item_tv5);
            holder.agreeButton = view.findViewById(R.id.item_bt1);
            holder.inviteButton = view.findViewById(R.id.item_bt2);
            holder.divider = view.findViewById(R.id.item_view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // Every optional view is hidden first so a row recycled from the other form or another
        // status keeps nothing stale; each branch below turns on only what it needs.
        holder.nicknameText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.initialsText.setVisibility(View.GONE);
        holder.agreeButton.setVisibility(View.GONE);
        holder.inviteButton.setVisibility(View.GONE);
        holder.avatarImage.setVisibility(View.GONE);

        // Any user id other than -10 takes the registered-user form with avatar, nickname and
        // status handling.
        if (contacts.get(position).getUser_id() != -10){
            holder.avatarImage.setVisibility(View.VISIBLE);
            // 普通联系人
            // 设置头像
            ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(contacts.get(position).getHead_img()), holder.avatarImage);
            // 设置姓名
            holder.nameText.setText(contacts.get(position).getName());
            holder.nicknameText.setVisibility(View.VISIBLE);
            holder.nicknameText.setText("昵称：" + contacts.get(position).getNickname());
            // 设置手机号
            holder.mobileText.setText(contacts.get(position).getMobile());
            // 设置按钮
            if (contacts.get(position).getStatus() == 0){
                // Status 0 offers the agree button, 1 shows the added label and 2 the pending
                // label; any other value leaves both hidden.
                holder.agreeButton.setVisibility(View.VISIBLE);
            }else if (contacts.get(position).getStatus() == 1) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已添加");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.gray2));
            }else if (contacts.get(position).getStatus() == 2) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("待验证");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }else{
            // The invite button is the default and is swapped for the invited label only when
            // status is 2.
            holder.inviteButton.setVisibility(View.VISIBLE);
            if (contacts.get(position).getStatus() == 2){
                holder.inviteButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已邀请");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.gray));
            }
            // 没注册
            holder.nameText.setText(contacts.get(position).getName());
            holder.mobileText.setText(contacts.get(position).getMobile());
            holder.initialsText.setVisibility(View.VISIBLE);
            String name = contacts.get(position).getName();
            // Only the last two characters are shown: a 5-character name uses indexes 3 and 4, a
            // one-character name is shown whole, and an empty name shows nothing.
            if (name.length() >= 2){
                holder.initialsText.setText(name.substring(name.length() - 2, name.length()));
            }else{
                holder.initialsText.setText(name);
            }
        }
        // Both listeners are attached on every bind, even when a button is hidden, capturing the
        // current position so recycled buttons report the row they now show.
        holder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAgreeClick(position);
            }
        });
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInviteClick(position);
            }
        });
        // The divider is hidden only under the last row and restored otherwise, because a recycled
        // view may have been last before.
        if (position == contacts.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * @param listener 点击事件的监听
     */
    public void setListener(OnContactActionListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件的监听
     */
    public interface OnContactActionListener {
        void onAgreeClick(int position);

        void onInviteClick(int position);
    }

    /**
     * Kept in each row view's tag so child lookups happen only when a row is first inflated.
     */
    class ViewHolder {
        // 普通青友的头像
        SelectableRoundedImageView avatarImage;
        // 姓名
        TextView nameText;
        // 昵称
        TextView nicknameText;
        // 手机号
        TextView mobileText;
        // 按钮的状态
        TextView statusText;
        // 姓名的后两个字
        TextView initialsText;
        View divider;
        // 同意按钮
        Button agreeButton;
        // 邀请按钮
        Button inviteButton;
    }
}
