/*
 * Binds help topics to item_help rows, putting only the title in tv1. The list is kept as given
 * and read on each call, and each row's id is its position. Rows are recycled when the ListView
 * offers one, so inflation happens only for new rows.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.entity.BangZhuZhongXinModel;

import java.util.List;

/**
 * Rows of help centre topics, one title each.
 */
public class HelpAdapter extends BaseAdapter {

    private final Context context;
    private final List<BangZhuZhongXinModel.ListsBean> topics;

    public HelpAdapter(Context context, List<BangZhuZhongXinModel.ListsBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is passed in.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv1)).setText(topics.get(position).getTitle());
        return view;
    }
}
