/*
 * Builds wheel rows from a layout resource and fills their TextView with text from the subclass.
 * The subclass also supplies getItemsCount. The larger size goes to the index given at
 * construction, not the wheel's live selection. Every distinct TextView handed out is kept in
 * itemViews, so callers can restyle rows later.
 */
package com.raltevo.administrator.siliao.PickTime.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltevo.administrator.siliao.PickTime.view.WheelAdapter;

import java.util.ArrayList;

/**
 * 文字滚轮适配器：用 itemResource 布局（或其中 id 为 itemTextResource 的 TextView）显示 getItemText 的文字，
 * 初始选中项用大字号，其它项用小字号。getItemViews 返回已创建的全部项视图，供调用方按选中项调整字号。
 */
public abstract class AbstractWheelTextAdapter implements WheelAdapter {

    private final Context context;
    private final int itemResource;
    private int itemTextResource;
    /**
     * Fixed at construction; it only decides which index gets selectedTextSize.
     */
    private final int currentItem;
    private final int selectedTextSize;
    private final int normalTextSize;
    /**
     * Grows with each new TextView and is never cleared here.
     */
    private final ArrayList<View> itemViews = new ArrayList<View>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    /**
     * Applies only to rows built after the call; 0 means the inflated root itself is the TextView.
     */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index yields null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // The parent supplies layout params, but the row is not attached; the caller adds it.
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView textView = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        textView.setText(getItemText(index));
        // setTextSize with a plain number takes it in sp.
        textView.setTextSize(index == currentItem ? selectedTextSize : normalTextSize);
        // A reused convertView is not listed twice.
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        return convertView;
    }
}
