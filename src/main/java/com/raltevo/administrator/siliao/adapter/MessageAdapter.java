/*
 * Binds comment entries that involve the user to item_yuwoxiangguan rows. Each row shows the
 * author's nickname and the comment, a relative time built from add_time, and the article title,
 * or 已删除 when article_delete is 1. A thumbnail is loaded by ImageLoader. Taps report the row
 * position to the listener.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.entity.YuWoXiangGuanModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

/**
 * Rows of comments that concern the user: who wrote what and when, with the content's title and
 * picture ("已删除" once the content is gone); a tap goes to the listener.
 */
public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<YuWoXiangGuanModel.DataBean> messages;
    private OnItemClickListener listener;

    public MessageAdapter(Context context, List<YuWoXiangGuanModel.DataBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is passed in.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_yuwoxiangguan, parent, false);
        }
        YuWoXiangGuanModel.DataBean message = messages.get(position);
        ((TextView) view.findViewById(R.id.tv1)).setText(message.getNickname());
        ((TextView) view.findViewById(R.id.tv2)).setText(message.getContent());
        ((TextView) view.findViewById(R.id.tv3)).setText(DateUtils.formatRelativeTime(message.getAdd_time()));
        ((TextView) view.findViewById(R.id.tv4)).setText(message.getArticle_delete() == 1 ? "已删除" : message.getTitle());
        // Loaded on every bind, so a recycled row gets this entry's picture.
        ImageLoader.loadFullImage(context, message.getThumb(), (ImageView) view.findViewById(R.id.img));
        // Rebound on every call, so a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
