/*
 * Supplies WheelView with an item count and a row view per index. WheelView requests every row in
 * one pass, always with a null recycled view. TextAdapter only re-exposes the text adapter's
 * constructor under this interface.
 */
package com.raltevo.administrator.siliao.PickTime.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltevo.administrator.siliao.PickTime.view.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮的数据适配器：项数和每一项的视图
 */
public interface WheelAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 文字项适配器
     */
    abstract class TextAdapter extends AbstractWheelTextAdapter {
        protected TextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                              int selectedTextSize, int normalTextSize) {
            super(context, itemResource, itemTextResource, currentItem, selectedTextSize, normalTextSize);
        }
    }
}
