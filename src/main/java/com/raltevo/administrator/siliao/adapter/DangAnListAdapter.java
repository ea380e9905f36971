/*
 * Binds uploaded archive entries to item_danganlist rows. Each row shows title and remark, plus
 * the first image URL loaded through ImageLoader, or a blank image when the entry has none. The
 * list is stored as given, so changes to it appear after notifyDataSetChanged. Taps report the row
 * position to the listener set through setOnItemClickListener.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.entity.DangAnListModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

/**
 * Rows of uploaded archives: title, remark and the first image; a tap goes to the listener.
 */
public class DangAnListAdapter extends BaseAdapter {

    private final Context context;
    private final List<DangAnListModel.ListBean> items;
    private OnItemClickListener listener;

    public DangAnListAdapter(Context context, List<DangAnListModel.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses a recycled row and inflates only when none is given.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_danganlist, parent, false);
        }
        DangAnListModel.ListBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv1)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv2)).setText(item.getRemark());
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // A null or empty image list takes the blank branch.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            ImageLoader.loadFullImage(context, item.getImgs().get(0), img);
        } else {
            // Clearing cancels any Glide load still pending for this recycled ImageView, so an
            // earlier entry's image cannot land on this row later.
            Glide.clear(img);
            img.setImageDrawable(null);
        }
        // Rebound on every call, so a recycled row reports its current position, not the one it
        // was first built for.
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
