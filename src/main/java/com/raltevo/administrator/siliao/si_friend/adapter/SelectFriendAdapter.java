/*
 * Shows one list row per friend, with a head image, a name label and a check-box image. The
 * check-box image follows the Boolean at the same index of a parallel checked list. Rows are
 * recycled through a holder kept in each view's tag. Tapping the check-box image only reports the
 * row's position to the listener given to setListener. Nothing here changes the checked list, so
 * the caller has to update it and refresh the adapter before a row shows its new state.
 */
package com.raltevo.administrator.siliao.si_friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_friend.model.XuanzheHaoyouSeeModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RoundAngleImageView;

import java.util.List;

public class SelectFriendAdapter extends BaseAdapter{

    private Context context;
    /**
     * Parallel to friends: the entry at each index picks the check-box drawable for that row, so
     * this list must be at least as long as friends or List.get throws in getView.
     */
    List<Boolean> checked;
    List<XuanzheHaoyouSeeModel> friends;

    public SelectFriendAdapter(Context context,List<Boolean> checked,List<XuanzheHaoyouSeeModel> friends)
    {
        this.context=context;
        this.checked=checked;
        this.friends=friends;
    }
    @Override
    public int getCount() {
        // The row count comes from friends alone, so checked has to grow and shrink with it.
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves to another friend whenever the list
        // changes order or size.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no row to recycle, a fresh one is inflated and its child views are cached in a
        // holder stored as the tag, so recycled rows skip the findViewById lookups.
        if(convertView==null)
        {
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_xuanzhehaoyou,null);
            holder.headImage=(RoundAngleImageView) convertView.findViewById(R.id.item_img1);
            holder.nameText=(TextView)convertView.findViewById(R.id.item_name);
            holder.itemView=convertView.findViewById(R.id.item_view);
            holder.checkBox=(ImageView) convertView.findViewById(R.id.item_img2);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }
        ImageLoader.loadFullImage(context, friends.get(position).getHead_img(),holder.headImage);
        // A non-empty remark is appended in parentheses with no space, e.g. nickname "Sky" and
        // remark "cousin" give "Sky(cousin)"; a null or empty remark leaves the nickname alone.
        if(friends.get(position).getRemark()!=null&&!friends.get(position).getRemark().equals(""))
        {
            holder.nameText.setText(friends.get(position).getNickname()+"("+friends.get(position).getRemark()+")");
        }
        else {
            // Concatenating with an empty string turns a null nickname into the text "null" rather
            // than passing null to setText.
            holder.nameText.setText(""+friends.get(position).getNickname());
        }
        // The grey drawable is applied on every bind first, because a recycled row may still show
        // the green drawable from the position it showed before.
        holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_box_bg_gary));
        if(checked.get(position))
        {
            holder.checkBox.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_box_bg_lv));
        }
        // A new listener is attached on each bind so that the captured position matches the row
        // this recycled view now shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheck(position);
            }
        });
        return convertView;
    }
    public void setListener(OnCheckListener listener)
    {
        this.listener=listener;
    }
    /**
     * Receives only the tapped row's position; any toggling of the checked list is left to the
     * implementer.
     */
    public interface OnCheckListener{
        public void onCheck(int postion);
    }
    /**
     * Assigned through setListener; the click handler in getView calls it directly, so it must be
     * set before a check-box can be tapped.
     */
    OnCheckListener listener;
    /**
     * Child views of one inflated row, stored as that row's tag so they are looked up once.
     */
    class ViewHolder{
        RoundAngleImageView headImage;
        TextView nameText;
        View itemView;
        ImageView checkBox;
    }
}
