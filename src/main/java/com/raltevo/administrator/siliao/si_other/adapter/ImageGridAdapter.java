/*
 * Shows a grid of up to maxCount picked images with per-item overlays for loading, failure and
 * upload progress, and reports taps through ImageActionListener. paths and statuses are parallel
 * lists read at the same position. An entry equal to "b" is drawn as an add tile with no delete
 * button. Delete, image and retry taps are forwarded with the row position, so listener must be
 * set before the grid is tapped.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Caps getCount: with 8 paths and maxCount 6 the grid shows only the first 6.
     */
    int maxCount = 6;
    private List<Integer> statuses;  //1加载中，3加载失败（可重试），>=100上传中（进度为值减100）
    ImageActionListener listener;
    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;

    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * statuses is read at the same index as paths in getView, so it needs an entry for each shown
     * path.
     */
    public void setStatuses(List<Integer> statuses) {
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        if (paths.size() > maxCount) {
            return maxCount;
        }
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths == null ? "0" : paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_add_img, null);
            holder.image = (ImageView) view.findViewById(R.id.qinyou_fadongtai_img);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.delete);
            holder.progressBar = (RoundProgressBar)view.findViewById(R.id.roundProgressBar);
            holder.errorLayout = (RelativeLayout)view.findViewById(R.id.rl_error);
            holder.loadingLayout = (RelativeLayout)view.findViewById(R.id.rl_loading);
            holder.label = (TextView)view.findViewById(R.id.tv1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are set again on every call because a recycled row may now stand for another
        // position.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onImageClick(position);
            }
        });
        // Overlays are reset to their idle state first, since a recycled row may still show the
        // previous item's label, error or progress.
        holder.errorLayout.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.GONE);
        holder.label.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.VISIBLE);

        //路径为"b"的条目显示添加按钮
        if (!paths.get(position).equals("b")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Status 0 loads through loadFullImageSized and any other status through
            // loadImageSized, both at 300 by 300.
            if(statuses.get(position)==0){
                ImageLoader.loadFullImageSized(context, paths.get(position), holder.image,300,300);
            }else{
                ImageLoader.loadImageSized(context, paths.get(position), holder.image,300,300);
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            // The add tile takes its picture from the icon set as Glide's placeholder and error
            // image.
            Glide.with(context)
                    .load("")
                    .centerCrop()
                    .crossFade()
                    .thumbnail(0.5f)
                    //设置占位图
                    .placeholder(R.mipmap.icon_imgadd)
                    //加载失败时的图片
                    .error(R.mipmap.icon_imgadd)
                    .into(holder.image);
        }
        // The size check keeps a short statuses list from being read past its end here; status 0
        // adds no overlay.
        if(statuses != null && statuses.size()>position && statuses.get(position) != 0){
            // Status 1 shows the label and hides delete; status 2 leaves the tile as it was set
            // above.
            if(statuses.get(position)==1){
                holder.label.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
            }else if(statuses.get(position)==2){
            }else if(statuses.get(position)==3){
                //加载失败
                holder.errorLayout.setVisibility(View.VISIBLE);
            }else if(statuses.get(position)>=100){
                //图片正在发送
                holder.loadingLayout.setVisibility(View.VISIBLE);
                // For status 145 the ring shows 45, and delete stays hidden while the upload runs.
                holder.progressBar.setProgress(statuses.get(position)-100);
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
        // Retry is reported only through the error layout, which is visible only for status 3.
        holder.errorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onRetry(position);
            }
        });
        return view;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }
    /**
     * Each callback receives the grid position of the tapped tile.
     */
    public interface ImageActionListener{
        public void onDelete(int n);
        public void onImageClick(int n);
        public void onRetry(int n);
    }
    class ViewHolder {
        ImageView image;
        ImageButton deleteButton;
        RoundProgressBar progressBar;
        RelativeLayout errorLayout;
        RelativeLayout loadingLayout;
        TextView label;
    }
}
