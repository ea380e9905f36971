/*
 * Lists industry names in address_select_item rows, with a check icon and the main color on
 * selected rows. Until the first click, rows whose names appear in the dash-separated
 * selectedNames string given to the constructor are marked. After a click, selectedPosition takes
 * over and only that one row is marked. Each click redraws the list and reports the position to
 * the listener, which has to be set through setOnItemSelectedListener before any row is clicked.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.HangyeModel;

import java.util.List;

public class IndustryAdapter extends BaseAdapter {

    Context context;
    List<HangyeModel> industries;
    /**
     * -1 means no row has been clicked yet, and while it stays -1, selectedNames decides the
     * highlighting.
     */
    int selectedPosition = -1;
    /**
     * Names joined with "-", for example "IT-Finance"; null or empty leaves highlighting
     * untouched.
     */
    String selectedNames;

    public IndustryAdapter(Context context, List<HangyeModel> industries, String selectedNames) {
        this.context = context;
        this.industries = industries;
        this.selectedNames = selectedNames;
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public Object getItem(int position) {
        return industries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_select_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Once a row has been clicked, selectedNames is no longer consulted.
        if (selectedPosition >= 0) {
            if (position == selectedPosition) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.checkIcon.setVisibility(View.GONE);
            }
        } else if (selectedNames != null && selectedNames.length() > 0) {
            // For "A-B" on a row named B, the first pass sets gray and the second pass matches,
            // sets the main color and breaks. A row is marked only on an exact, case-sensitive
            // match with one part.
            String[] array = selectedNames.split("-");
            for (String name : array) {
                if (name.equals(industries.get(position).getIndustry_name())) {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main));
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    break;
                }

                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.checkIcon.setVisibility(View.GONE);
            }
        }

        holder.nameText.setText(industries.get(position).getIndustry_name());

        // Rebound on every getView so the captured position belongs to this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifyDataSetChanged so the redraw already uses the new selection;
                // the listener receives the row position, even though its parameter is named id.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onItemSelected(position);
            }
        });

        return convertView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.listener = l;
    }

    /**
     * Null until setOnItemSelectedListener is called, and the click handler calls it without a
     * check.
     */
    OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    class ViewHolder {
        TextView nameText;
        ImageView checkIcon;
    }
}
