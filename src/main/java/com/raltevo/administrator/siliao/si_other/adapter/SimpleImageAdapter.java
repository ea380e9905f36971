/*
 * Shows up to maxCount images in a grid, each with a delete button, and reports delete and image
 * taps through ImageDeleteListener with the row position. An entry equal to "b" is drawn as an add
 * tile without a delete button.
 */
package com.raltevo.administrator.siliao.si_other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.ArrayList;

public class SimpleImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths = new ArrayList<>();
    int maxCount = 6;
    ImageDeleteListener listener;
    public SimpleImageAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
    }
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // With 8 paths and maxCount 6, only positions 0 to 5 are shown.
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
        // Rows are recycled through a ViewHolder tag. The delete button's visibility is set in
        // both branches below, so a recycled add tile gets the button back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_qinyou_fadongtai,null);
            holder.image = (ImageView) view.findViewById(R.id.qinyou_fadongtai_img);
            holder.deleteButton = (ImageButton)view.findViewById(R.id.delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //路径为"b"的条目显示添加按钮
        if (!paths.get(position).equals("b")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Real images are loaded at 300 by 300.
            ImageLoader.loadImageSized(context, paths.get(position), holder.image, 300, 300);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            // The add tile shows the icon set as Glide's placeholder and error image.
            Glide.with(context)
                    .load("")
                    .centerCrop()
                    .crossFade()
                    .thumbnail(0.5f)
                    //设置占位图
                    .placeholder(R.mipmap.add)
                    //加载失败时的图片
                    .error(R.mipmap.add)
                    .into(holder.image);
        }

        // Listeners are attached on every call because a recycled row can stand for a different
        // position. listener must be set before the first tap.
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
        return view;
    }

    public void setListener(ImageDeleteListener listener) {
        this.listener = listener;
    }
    public interface ImageDeleteListener{
        public void onDelete(int n);
        public void onImageClick(int n);
    }
    class ViewHolder{
        ImageView image;
        ImageButton deleteButton;
    }
}
