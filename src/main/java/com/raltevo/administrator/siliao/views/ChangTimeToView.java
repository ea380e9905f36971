/*
 * Lets the user pick a time of day on two wheels, hours 00 to 23 and minutes 00 to 59, and mirrors
 * the choice in a text view and a TimeChangeListener. The two-argument constructor inflates the
 * layout, seeds the selection with the current clock time, fills both lists and wires each wheel.
 * A change listener stores the picked text in selectedHour or selectedMinute and enlarges that
 * item's font. A scroll-finished listener writes "hour:minute" to timeText and reports it.
 * highlightSelected compares each item view's text with the chosen string.
 */
package com.raltevo.administrator.siliao.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.PickTime.view.ChangingListener;
import com.raltevo.administrator.siliao.PickTime.view.ScrollListener;
import com.raltevo.administrator.siliao.PickTime.view.WheelAdapter.TextAdapter;
import com.raltevo.administrator.siliao.PickTime.view.WheelView;
import com.raltevo.administrator.siliao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ChangTimeToView extends LinearLayout {
    private ArrayList<String> hours = new ArrayList<String>();
    private ArrayList<String> minutes = new ArrayList<String>();
    private WheelView minuteWheel;
    private WheelView hourWheel;
    private TextWheelAdapter hourAdapter;
    private TextWheelAdapter minuteAdapter;
    //数据选中的字体大小
    private int selectedTextSize = 30;
    //不选中的字体大小
    private int normalTextSize = 20;
    private BirthdayListener birthdayListener;
    private String selectedHour, selectedMinute;
    TextView timeText;
    TimeChangeListener timeListener;
    private boolean initialized = false;
    /**
     * Both are read from the clock when the object is built and then overwritten by setTime in the
     * constructor. They serve as starting wheel indices, which works because list entry i holds
     * value i.
     */
    private int currentHour = getTime();
    private int currentMinute = getBranch();

    public ChangTimeToView(Context context) {
        super(context);
    }

    public ChangTimeToView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_myinfo_changetime_toview, null);
        addView(view);
        minuteWheel = (WheelView) view.findViewById(R.id.wv_birth_branch);
        hourWheel = (WheelView) view.findViewById(R.id.wv_birth_time);
        timeText = (TextView) view.findViewById(R.id.times);

        // Field initializers run before this body, so initialized is always false here and setTime
        // always runs; timeText must already be found because setTime writes to it.
        if (!initialized) {
            // Seeds the selection strings unpadded: at 9:05 selectedHour is "9" and selectedMinute
            // "5", so timeText shows "9:5" until a wheel change stores padded item text such as
            // "09 ".
            setTime(getTime(), getBranch());
        }

        // fillHours does not clear the list, unlike fillMinutes, so it must run only once per
        // instance or the hours would be appended twice.
        fillHours();
        // The adapter gets the starting index plus the selected and normal font sizes, and the
        // wheel is put on the same index.
        hourAdapter = new TextWheelAdapter(context, hours, currentHour, selectedTextSize, normalTextSize);
        hourWheel.setVisibleItems(5);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(currentHour);


        fillMinutes();
        minuteAdapter = new TextWheelAdapter(context, minutes, currentMinute, selectedTextSize, normalTextSize);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(currentMinute);


        // Fires for every item change while the wheel moves; it only records and highlights, and
        // the listener is notified later when scrolling finishes.
        hourWheel.addChangingListener(new ChangingListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                selectedHour = currentText;
                highlightSelected(currentText, hourAdapter);
            }

        });
        hourWheel.addScrollingListener(new ScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentJobText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentJobText, hourAdapter);
                timeText.setText(selectedHour + ":" + selectedMinute);
                // timeListener is called without a null check, so it must be assigned before the
                // user scrolls either wheel.
                timeListener.onTimeChanged(selectedHour + ":" + selectedMinute);
            }
        });

        minuteWheel.addChangingListener(new ChangingListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                selectedMinute = currentText;
                highlightSelected(currentText, minuteAdapter);
            }

        });
        minuteWheel.addScrollingListener(new ScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentJobText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentJobText, minuteAdapter);
                timeText.setText(selectedHour + ":" + selectedMinute);
                timeListener.onTimeChanged(selectedHour + ":" + selectedMinute);
            }
        });


    }
    /**
     * Produces 24 entries, each zero-padded to two digits with a trailing space: i=7 gives "07 "
     * and i=15 gives "15 ".
     */
    public void fillHours() {
        for (int i = 0; i < 24; i++) {
            if(i<10){
                hours.add("0"+i+" ");
            }else {
                hours.add(i+" ");
            }

        }
    }


    /**
     * Clears first, then builds 60 entries "00 " to "59 " the same way, so repeated calls leave
     * exactly 60.
     */
    public void fillMinutes() {
        minutes.clear();

        for (int i = 0; i < 60; i++) {
            if(i<10){
                minutes.add("0"+i+" ");
            }else {
                minutes.add(i+" ");
            }
        }
    }

    /**
     * Wheel adapter over one of the string lists; the item layout, start index and two font sizes
     * go to TextAdapter, and the text is shown in R.id.tempValue.
     */
    private class TextWheelAdapter extends TextAdapter {

        ArrayList<String> items;

        protected TextWheelAdapter(Context context, ArrayList<String> items, int currentItem, int currentValue, int defaultValue) {
            super(context, R.layout.item_birth_year, 0, currentItem, currentValue, defaultValue);
            this.items = items;
            this.setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View itemView, ViewGroup parent) {
            return super.getItem(index, itemView, parent);
        }

        @Override
        public int getItemsCount() {
            // 24 for the hour wheel and 60 for the minute wheel.
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Logs the first list entry on every call, whatever index is asked for; items.get
            // below throws IndexOutOfBoundsException for an index outside the list.
            Log.i("ppppw", "getItemText: " + items.get(0));
            return items.get(index) + "";
        }
    }

    public interface BirthdayListener {
    }
    public void setBirthdayListener(BirthdayListener birthdayListener){
        this.birthdayListener = birthdayListener;
    }
    /**
     * Casts every adapter item view to TextView and compares texts exactly, trailing space
     * included: value "07 " gets selectedTextSize only on views showing "07 ", and all others get
     * normalTextSize.
     */
    public void highlightSelected(String value, TextWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0;i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (value.equals(textView.getText().toString())){
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(normalTextSize);
            }
        }
    }
    /**
     * Formats the current time with "HH" (24-hour, 00 to 23) and parses it, so 21:40 gives 21.
     */
    public int getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String str = sdf.format(Calendar.getInstance().getTime());
        return Integer.parseInt(str);
    }
    /**
     * Same with "mm", giving the minute 0 to 59; 21:40 gives 40.
     */
    public int getBranch() {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        String str = sdf.format(Calendar.getInstance().getTime());
        return Integer.parseInt(str);
    }
    /**
     * year is stored as the hour and monthOfYear as the minute, both as the displayed strings and
     * as the starting wheel indices.
     */
    public void setTime(int year, int monthOfYear) {
        this.selectedHour = year + "";
        this.selectedMinute = monthOfYear + "";
        this.initialized = true;
        this.timeText.setText(selectedHour+":"+selectedMinute);
        this.currentHour = year;
        this.currentMinute = monthOfYear;
    }

    public interface TimeChangeListener{
        public void onTimeChanged(String time);
    }
}
