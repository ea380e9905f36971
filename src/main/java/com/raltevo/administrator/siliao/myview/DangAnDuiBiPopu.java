/*
 * Rebuilds its rows of radio buttons on every show call and becomes visible. A click on any row
 * hides the panel first and only then passes the row's index to the listener. isShowing and hide
 * read and set the view's visibility directly. The constructor does not change visibility, so the
 * starting state comes from the layout attributes.
 */
package com.raltevo.administrator.siliao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.List;

/**
 * A drop-down panel of filter options, hidden until shown; picking an option tells the listener
 * its index and hides the panel.
 */
public class DangAnDuiBiPopu extends LinearLayout {

    /**
     * Optional; when it is null a click only hides the panel.
     */
    private CheckBoxClickListener listener;

    public DangAnDuiBiPopu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Lists options with the one at selected checked.
     */
    public void show(List<String> options, int selected) {
        // Clears rows from the previous show, so repeated calls do not pile up duplicates.
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            // Fixed copy of i that each row's listener keeps as its own index.
            final int index = i;
            RadioButton option = new RadioButton(getContext());
            option.setText(options.get(i));
            // A selected value outside 0..size-1, such as -1, leaves every row unchecked.
            option.setChecked(i == selected);
            // The buttons are not in a RadioGroup, so a click does not uncheck other rows; the
            // panel hides and the next show rebuilds every row anyway.
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding before notifying means a listener that calls show again leaves the
                    // panel visible.
                    hide();
                    if (listener != null) {
                        listener.onCheckBoxClick(index);
                    }
                }
            });
            addView(option);
        }
        setVisibility(VISIBLE);
    }

    public void setCheckBoxClick(CheckBoxClickListener listener) {
        this.listener = listener;
    }

    public interface CheckBoxClickListener {
        void onCheckBoxClick(int index);
    }
}
