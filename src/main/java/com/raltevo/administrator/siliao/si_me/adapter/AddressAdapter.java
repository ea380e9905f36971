/*
 * Backs a list of area names for an AdapterView, reusing row views through a ViewHolder kept in
 * the view's tag. A row is marked selected with the main color and a visible check icon. The
 * selection comes from one of two sources. A tapped position is stored in selectedPosition and
 * wins once set. Until then, the space-separated selectedAreas string passed at construction is
 * used. A tap records the position, redraws every row through notifyDataSetChanged, and then
 * reports the position to the listener, which must be set before any tap.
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
import com.raltevo.administrator.siliao.si_me.model.AddressModel;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    Context context;
    List<AddressModel> addresses;
    /**
     * A value of -1 means no row has been tapped yet, and getView then falls back to matching
     * names from selectedAreas.
     */
    int selectedPosition = -1;
    OnItemSelectedListener listener;
    /**
     * Holds area names separated by single spaces. For example, "A B" marks the rows named A or B
     * while no row has been tapped.
     */
    String selectedAreas;

    public AddressAdapter(Context context, List<AddressModel> addresses, String selectedAreas) {
        this.context = context;
        this.addresses = addresses;
        this.selectedAreas = selectedAreas;
    }

    @Override
    public int getCount() {
        return addresses.size(); }

    @Override
    public Object getItem(int i) {
        return addresses.get(i); }

    @Override
    public long getItemId(int i) {
        return i; }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null) {
            view = LayoutInflater.from(context).inflate(R.layout.address_select_item, null);
            holder = new ViewHolder();

            holder.nameText = (TextView) view.findViewById(R.id.tv);
            holder.checkIcon = (ImageView) view.findViewById(R.id.img);

            view.setTag(holder);

        } else {
            holder = (ViewHolder)view.getTag();
        }

        // A tapped position takes precedence over the initial name list; once any row is tapped,
        // exactly that one row shows as selected.
        if (selectedPosition>=0) {
            if (position==selectedPosition) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray));
                holder.checkIcon.setVisibility(View.GONE);
            }
        } else if (selectedAreas!=null&&selectedAreas.length()>0) {
            String[] names = selectedAreas.split(" ");
            // A match sets the selected look and stops the loop, and a mismatch resets the row to
            // gray. The row therefore ends selected if any name matches. For example, with "A B"
            // and a row named B, the first pass sets gray and the second sets selected.
            for(String name:names){
                if(name.equals(addresses.get(position).getAreaname())){
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.color_main));
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    break;
                }else{
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.checkIcon.setVisibility(View.GONE);
                }
            }
        }

        holder.nameText.setText(addresses.get(position).getAreaname());

        // The listener is rebound on every bind, so the captured position is the row's current
        // index even when the view is recycled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                // The selection is stored and the rows redrawn before the listener is told, so the
                // listener already sees the updated highlight.
                listener.onItemSelected(position);
            }
        });

        return view;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    class ViewHolder {
        TextView nameText;
        ImageView checkIcon;
    }

}
