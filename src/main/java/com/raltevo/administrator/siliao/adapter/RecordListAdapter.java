/*
 * Binds relatives' test records to item_qinyoudangan rows: test name, conclusion and add_time as a
 * year-month-day date. Taps report the row position to the listener.
 */
package com.raltevo.administrator.siliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.entity.QinYouDanganModel;
import com.raltevo.administrator.siliao.utils.DateUtils;

import java.util.List;

/**
 * Rows of relatives' test records: whose test, its result and its date; a tap goes to the
 * listener.
 */
public class RecordListAdapter extends BaseAdapter {

    private final Context context;
    private final List<QinYouDanganModel> records;
    private OnItemClickListener listener;

    public RecordListAdapter(Context context, List<QinYouDanganModel> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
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
            view = LayoutInflater.from(context).inflate(R.layout.item_qinyoudangan, parent, false);
        }
        QinYouDanganModel record = records.get(position);
        ((TextView) view.findViewById(R.id.tv1)).setText(record.getTest_name());
        ((TextView) view.findViewById(R.id.tv2)).setText(record.getConclusion());
        ((TextView) view.findViewById(R.id.tv3)).setText(DateUtils.formatTime(record.getAdd_time(), "yyyy-MM-dd"));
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
