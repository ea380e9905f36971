/*
 * Shows a grid of image thumbnails for a list of file paths. Each cell is inflated once, kept by
 * position, and reused. Thumbnails are decoded off the UI thread by PhotoLoader and cached in
 * bitmaps by position. A click on a cell is passed to the OnItemClickListener with the cell's
 * position and checkbox. While a cell is bound, it is ticked if the traversal's image entry at
 * that position appears in selectedPaths, and the OnItemCheckedListener is told about that
 * position only the first time. For this reason setSelectListener must be called before any such
 * cell is bound.
 */
package com.raltevo.administrator.siliao.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.raltevo.administrator.siliao.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    Context context;
    List<String> paths;

    /** 加载图片 */
    PhotoLoader photoLoader;

    /** 项目 */
    List<View> views;

    /** 位图 */
    public Bitmap[] bitmaps;

    /** 图片文件夹 */
    FileTraversal traversal;

    /** 回调 */
    OnItemClickListener clickListener;

    /** 最大位置 */
    private int maxPosition = -1;

    /** 最大值 */
    int maxCount;

    /** 选定路径 */
    ArrayList<String> selectedPaths;
    /** 选定位置 */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    /** 选中回调 */
    OnItemCheckedListener selectListener;

    public ImageGridAdapter(Context context, List<String> paths, OnItemClickListener clickListener, ArrayList<String> selectedPaths, int maxCount) {
        this.context = context;
        this.paths = paths;
        this.clickListener = clickListener;
        this.selectedPaths = selectedPaths;
        this.maxCount = maxCount;
        // There is one slot per path, filled later by PositionBitmapCallback. The array is sized
        // here, so every position passed to getView must stay below the path count given at
        // construction.
        bitmaps = new Bitmap[paths.size()];
        photoLoader = new PhotoLoader(context);
        views = new ArrayList<View>();
        // This queries the media store synchronously while the adapter is being built. The
        // imagePaths list of the result, ordered by folder name, is what the selection check in
        // getView compares against.
        traversal = photoLoader.groupImagesByFolder();
    }

    public int getCount() {
        return paths.size();
    }

    @Override public Object getItem(int position) {
        return paths.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ImageGridViewHolder holder;
        // convertView is never reused. Each cell is inflated once and looked up by position.
        // views is padded with null up to each new position, so a views index always equals its
        // position.
        if(position < views.size() && views.get(position) != null) {
            view = views.get(position);
            holder = (ImageGridViewHolder) view.getTag();
        } else {
            maxPosition = Math.max(maxPosition, position);
            view = LayoutInflater.from(context).inflate(R.layout.imgsitem, null);

            holder = new ImageGridViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
            view.setTag(holder);

            while (views.size() <= position) {
                views.add(null);
            }
            views.set(position, view);
        }

        // Only an empty slot starts a decode, and a later bind of the same position shows the
        // cached bitmap directly. If the loader decodes nothing, it never calls back, so the slot
        // stays null and the next bind tries again.
        if (bitmaps[position] == null) {
            photoLoader.loadImage(holder.imageView, new PositionBitmapCallback(position), paths.get(position));
        } else {
            holder.imageView.setImageBitmap(bitmaps[position]);
        }

        // A fresh listener is attached on every bind so that it captures this position and this
        // cell's checkbox.
        view.setOnClickListener(new ItemClickListener(position, holder.checkBox));

        /** 判定是否选中*/
        for (int i = 0; selectedPaths != null && i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(traversal.imagePaths.get(position))) {
                holder.checkBox.setChecked(true);
                Boolean bo = true;
                for (int j = 0; j < selectedPositions.size(); j++) {
                    // The Integer from the list is unboxed for the comparison with the int, so
                    // values are compared rather than references.
                    if (selectedPositions.get(j) == position) {
                        bo = false;
                    }
                }
                if (bo) {
                    // This needs selectListener to be set, and it fires at most once per position
                    // for the adapter's lifetime, even if selectedPaths holds duplicates.
                    selectListener.onItemChecked(holder.checkBox, selectedPaths.get(i), position);
                    selectedPositions.add(position);
                }
            }
        }
        return view;
    }

    static class ImageGridViewHolder {
        ImageView imageView;
        CheckBox checkBox;
    }

    /**
     * Stores the decoded bitmap in its own position's slot, so later binds skip decoding, and
     * shows it on the ImageView it was given.
     */
    public class PositionBitmapCallback implements ImageLoader {
        int position;

        public PositionBitmapCallback(int position) {
            this.position = position;
        }

        @Override public void setImage(ImageView imageView, Bitmap bitmap) {
            bitmaps[position] = bitmap;
            imageView.setImageBitmap(bitmap);
        }
    }

    class ItemClickListener implements View.OnClickListener {
        int position;
        CheckBox checkBox;

        public ItemClickListener(int position, CheckBox checkBox) {
            this.position = position;
            this.checkBox = checkBox;
        }

        /**
         * Does nothing unless both paths and clickListener are non-null.
         */
        @Override public void onClick(View v) {
            if (paths != null && clickListener != null) {
                clickListener.onItemClick(v, position, checkBox);
            }
        }
    }

    /** 回调 **/
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CheckBox checkBox);
    }

    /** 选中查询回调*/
    public interface OnItemCheckedListener {
        void onItemChecked(CheckBox checkBox, String path, int position);
    }

    public void setSelectListener(OnItemCheckedListener selectListener){
        this.selectListener = selectListener;
    }
}
