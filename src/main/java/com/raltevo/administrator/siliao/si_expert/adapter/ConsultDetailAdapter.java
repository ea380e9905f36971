/*
 * Shows a consultation conversation of ZixunListModel messages in reverse list order, so the last
 * element of items is drawn at position 0. Each bind reuses the cached views in a ViewHolder and
 * resets every optional view to hidden. It then shows a text or image bubble, and for messages
 * with id -100 a loading or error indicator. After that come the sender label or avatar, the
 * formatted time and the two divider lines. Taps on the error icon and on the content image go to
 * the OnItemActionListener given to setOnItemActionListener, which is read only when a tap
 * happens.
 */
package com.raltevo.administrator.siliao.si_expert.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_expert.model.ZixunListModel;
import com.raltevo.administrator.siliao.utils.DateUtils;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.SelectableRoundedImageView;

import java.util.List;

public class ConsultDetailAdapter extends BaseAdapter {

    private Context context;
    List<ZixunListModel> items;
    OnItemActionListener listener;
    /**
     * Chosen at construction; 0 gives tvMine the word for "me", any other value the word for
     * "user".
     */
    int senderType = 0;
    /**
     * When true, the row for items[0] keeps its top line visible.
     */
    boolean showFirstDivider = false;

    public ConsultDetailAdapter(Context context,
                                List<ZixunListModel> items, int senderType) {
        this.context = context;
        this.items = items;
        this.senderType = senderType;
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    @Override
    public int getCount() {
        // items must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With 5 items, position 0 maps to itemIndex 4 and position 4 to itemIndex 0. Every read below
     * uses itemIndex, and the click listeners capture it, so a tap reports the message bound to
     * that row at the time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // items are shown in reverse order
        final int itemIndex = this.items.size()-1-position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zixunxiangqing, null);
            holder.imgLeftHead = (SelectableRoundedImageView) convertView.findViewById(R.id.item_img);
            holder.imgRightHead = (SelectableRoundedImageView) convertView.findViewById(R.id.item_img2);
            holder.tvContent = (TextView) convertView.findViewById(R.id.item_tv);
            holder.tvTime = (TextView) convertView.findViewById(R.id.item_shijian);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvMine = (TextView) convertView.findViewById(R.id.tv1);
            holder.tvUser = (TextView) convertView.findViewById(R.id.tv2);
            holder.lineTop = convertView.findViewById(R.id.line1);
            holder.lineBottom = convertView.findViewById(R.id.line2);
            holder.imgContent = (ImageView) convertView.findViewById(R.id.img_content);
            holder.imgLoading = (ImageView) convertView.findViewById(R.id.loading_tv);
            holder.imgError = (ImageView) convertView.findViewById(R.id.error_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tvMine text is set on every bind, but whether it is shown is decided further down.
        if(senderType==0)
            holder.tvMine.setText("我");
        else
            holder.tvMine.setText("用户");

        // Every optional view is reset before the branches below, which only turn views on;
        // without this, a recycled row would keep views shown for its previous message.
        holder.imgLeftHead.setVisibility(View.GONE);
        holder.imgRightHead.setVisibility(View.GONE);
        holder.tvMine.setVisibility(View.GONE);
        holder.tvUser.setVisibility(View.GONE);
        holder.tvName.setVisibility(View.GONE);
        holder.imgContent.setVisibility(View.GONE);
        holder.imgLoading.setVisibility(View.GONE);
        holder.imgError.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.VISIBLE);

        // imgLoading's drawable must be an AnimationDrawable; a recycled row's animation is
        // stopped here and restarted only for a pending send.
        if (((AnimationDrawable) holder.imgLoading.getDrawable()).isRunning())
            ((AnimationDrawable) holder.imgLoading.getDrawable()).stop();

        // Listeners are replaced on each bind so that they point at this row's current itemIndex.
        holder.imgError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry(items.get(itemIndex));
            }
        });

        holder.imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRemote is false only for local messages whose id is -100.
                listener.onContentClick(items.get(itemIndex).getContent(),
                        items.get(itemIndex).getId()!=-100);
            }
        });

        //-100 ：本地图片 IMG未发送 TEXT未发送
        if (items.get(itemIndex).getId() == -100) {
            // An unsent image loads its content through ImageLoader.loadImage, while a sent one
            // uses loadThumbnail; text messages only set the text.
            if(items.get(itemIndex).getLog_type().equals("img")){
                holder.imgContent.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                ImageLoader.loadImage(context,items.get(itemIndex).getContent(),holder.imgContent);
            }else
                holder.tvContent.setText(items.get(itemIndex).getContent());
            // send_id -1 shows the retry icon; any other value shows the loading image and starts
            // its animation.
            if (items.get(itemIndex).getSend_id() == -1) {
                holder.imgError.setVisibility(View.VISIBLE);
            } else {
                holder.imgLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.imgLoading.getDrawable()).start();
            }
        } else {
            if(items.get(itemIndex).getLog_type().equals("img")){
                holder.imgContent.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                ImageLoader.loadThumbnail(context,items.get(itemIndex).getContent(),holder.imgContent);
            }else
                holder.tvContent.setText(items.get(itemIndex).getContent());
        }

        // itemIndex + 1 is the message drawn one row above. For sender "A" with "A" messages at
        // itemIndex 2 and 3, index 2 shows tvUser, while index 3 shows tvMine if index 4 is
        // missing or not from "A".
        if (items.get(itemIndex).getSender().equals("A")) {
            if (itemIndex + 1 <= items.size() - 1
                    && items.get(itemIndex + 1).getSender().equals("A")) {
                holder.tvUser.setVisibility(View.VISIBLE);
            } else {
                holder.tvMine.setVisibility(View.VISIBLE);
            }
            holder.tvContent.setBackground(context.getResources().getDrawable(R.drawable.round5_2));
        } else {
            // For any other sender, the avatar goes left when there is no later message or the
            // later one is from "A", and right when the later one is also from a non-"A" sender;
            // the name and gray bubble are shown either way.
            if (itemIndex + 1 > items.size() - 1
                    || items.get(itemIndex + 1).getSender().equals("A")) {
                holder.imgLeftHead.setVisibility(View.VISIBLE);
                ImageLoader.loadFullImageSized(context,items.get(itemIndex).getHead_img(),holder.imgLeftHead,200,200);
            } else {
                holder.imgRightHead.setVisibility(View.VISIBLE);
                ImageLoader.loadFullImageSized(context,items.get(itemIndex).getHead_img(),holder.imgRightHead,200,200);
            }

            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(items.get(itemIndex).getNickname());
            holder.tvContent.setBackground(context.getResources().getDrawable(R.drawable.round5_gray3));
        }
        holder.tvTime.setText(DateUtils.formatChatTime(items.get(itemIndex).getAdd_time(),
                "yyyy/MM/dd HH:mm"));
        // The newest message, at position 0, hides its bottom line.
        if (itemIndex == items.size() - 1) {
            holder.lineBottom.setVisibility(View.GONE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        // The oldest message hides its top line unless setShowFirstDivider(true) was called.
        if (itemIndex == 0 && !showFirstDivider) {
            holder.lineTop.setVisibility(View.GONE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setOnItemActionListener(OnItemActionListener listener){
        this.listener=listener;
    }

    class ViewHolder {
        SelectableRoundedImageView imgLeftHead;
        SelectableRoundedImageView imgRightHead;
        TextView tvContent;
        TextView tvTime;
        TextView tvName;
        TextView tvMine;
        TextView tvUser;
        View lineTop;
        View lineBottom;
        ImageView imgContent;
        ImageView imgLoading;
        ImageView imgError;
    }

    /**
     * onRetry receives the message behind a tapped error icon; onContentClick receives the tapped
     * image's content string and whether its id is not -100.
     */
    public interface OnItemActionListener{
        void onRetry(ZixunListModel item);
        void onContentClick(String content,boolean isRemote);
    }
}
