/*
 * Binds a list of YanZhengQingYouModel requests to rows showing avatar, nickname, source, an
 * optional message, a sex icon and a status area. The is_agree value decides whether the row shows
 * status text or the accept and reject buttons. Button taps pass the row position to a
 * VerifyActionListener set through setListener. getView stores the holder of the row being bound
 * in the static field holder before calling showStatus, and showStatus writes to that stored
 * holder. So showStatus acts on whichever row getView last bound.
 */
package com.raltevo.administrator.siliao.si_me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_me.model.YanZhengQingYouModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewImageView;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VerifyRequestAdapter extends BaseAdapter {

    Context context;
    VerifyActionListener listener;
    PopupWindow popup = null;
    List<YanZhengQingYouModel> requests;

    public VerifyRequestAdapter(Context context,List<YanZhengQingYouModel> requests){
        this.context = context;
        this.requests = requests;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return requests!=null?requests.size():0;
    }

    @Override
    public Object getItem(int i) {
        return requests!=null?requests.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class VerifyViewHolder{
        RippleViewImageView acceptButton;
        RippleViewImageView rejectButton;
        ImageView sexIcon;
        SelectableRoundedImageView avatar;
        TextView statusView;
        TextView nameView;
        TextView sourceView;
        TextView messageView;
        View divider;

    }

    /**
     * Static, so it is shared by every instance of this adapter; getView assigns it on each bind
     * before showStatus reads it.
     */
    static VerifyViewHolder holder;
    List<Integer> selectedPositions = new ArrayList<>();

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflate and look up the children only for a new row; otherwise reuse the holder from the
        // recycled row's tag.
        if(view == null){
            holder = new VerifyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_yanzhengxiaoxi,null);
            holder.acceptButton = (RippleViewImageView) view.findViewById(R.id.item_img2);
            holder.rejectButton = (RippleViewImageView) view.findViewById(R.id.item_img1);
            holder.sexIcon = (ImageView) view.findViewById(R.id.item_img3);
            holder.avatar = (SelectableRoundedImageView) view.findViewById(R.id.item_img);
            holder.statusView = (TextView) view.findViewById(R.id.item_tv);
            holder.nameView = (TextView) view.findViewById(R.id.item_tv1);
            holder.sourceView = (TextView) view.findViewById(R.id.item_tv2);
            holder.messageView = (TextView) view.findViewById(R.id.item_tv3);
            holder.divider = view.findViewById(R.id.item_view);

            view.setTag(holder);
        }else{
            holder = (VerifyViewHolder) view.getTag();
        }

        // The stored head_img path goes through toAbsoluteUrl before it is loaded into the avatar.
        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(requests.get(position).getHead_img()),holder.avatar);
        holder.nameView.setText(requests.get(position).getNickname());
        holder.sourceView.setText("来源：" + requests.get(position).getSource());
        // The message must not be null, because equals is called on it. An empty message hides the
        // line, and any other message shows it with a prefix.
        if(!requests.get(position).getMessage().equals("")){
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setText("验证信息：" + requests.get(position).getMessage());
        }else{
            holder.messageView.setVisibility(View.GONE);
        }

        // is_agree 2 shows one status text, and 1 or 5 shows the other, both through showStatus.
        // Any other value, for example 0, hides the status text and shows both buttons.
        if(requests.get(position).getIs_agree() == 2){
            showStatus("已拒绝");
        }else if(requests.get(position).getIs_agree() == 1 || requests.get(position).getIs_agree() == 5){
            showStatus("已同意");
        }else{
            holder.statusView.setVisibility(View.GONE);
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setVisibility(View.VISIBLE);
        }

        // Sex 1 picks one icon, and any other value picks the other.
        if(requests.get(position).getSex() == 1){
            holder.sexIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.nan));
        }else{
            holder.sexIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.nv));
        }

        // Only the last row hides its divider; visibility is set on every bind because rows are
        // recycled between positions.
        if(position == requests.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Calls the listener set through setListener with the position; it must be non-null before
        // buttons can be tapped.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAccept(position);
            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReject(position);
            }
        });

        return view;
    }

    public interface VerifyActionListener{
        void onAccept(int position);
        void onReject(int position);
    }

    public void setListener(VerifyActionListener listener){
        this.listener = listener;
    }

    /**
     * Puts the text in the status view and hides both buttons, working on the static holder that
     * getView just assigned.
     */
    public void showStatus(String status){
        holder.statusView.setText(status);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.rejectButton.setVisibility(View.GONE);
        holder.acceptButton.setVisibility(View.GONE);
    }

}
