/*
 * Shows a year, month and day wheel picker in a dialog and reports the chosen values as strings
 * through OnBirthdayListener when the confirm view is clicked. onCreate fills the year list, then
 * relies on yearIndex and monthIndex, which return positions but also set monthCount and dayCount,
 * so each fill call depends on the index call made just before it. Changing the year rebuilds the
 * month wheel and puts it back on its first entry, and changing the month rebuilds the day wheel
 * the same way. In the current year and month the lists end at today's month and day.
 */
package com.raltevo.administrator.siliao.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltevo.administrator.siliao.PickTime.view.ChangingListener;
import com.raltevo.administrator.siliao.PickTime.view.ScrollListener;
import com.raltevo.administrator.siliao.PickTime.view.WheelView;
import com.raltevo.administrator.siliao.PickTime.view.adapters.AbstractWheelTextAdapter;
import com.raltevo.administrator.siliao.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BirthdayDialog extends Dialog implements View.OnClickListener{

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelAdapter yearAdapter;
    private WheelAdapter monthAdapter;
    private WheelAdapter dayAdapter;

    private View layoutRoot;
    private View layoutChild;
    private TextView sureButton;
    private TextView cancelButton;

    /**
     * Each adapter holds a reference to these lists, and fillMonths and fillDays clear and refill
     * the same list objects instead of creating new ones.
     */
    private ArrayList<String> years = new ArrayList<String>();
    private ArrayList<String> months = new ArrayList<String>();
    private ArrayList<String> days = new ArrayList<String>();
    /**
     * Set by a field initializer from Calendar, so a new dialog starts in the current year even
     * before setDate or initToday runs.
     */
    private int year = currentYear();
    private int month = 1;
    private int day = 1;
    private int selectedTextSize = 24;
    private int normalTextSize = 14;
    /**
     * setDate sets this to true, so calling setDate before the dialog is first shown makes
     * onCreate skip initToday and open on that date.
     */
    private boolean dateSet = false;

    /**
     * These three values are what the confirm click reports. setDate stores them without padding,
     * e.g. month 3 as "3", while the wheels and initToday store padded text such as "03".
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    /**
     * These are the entry counts for the month and day wheels, written by setDate, yearIndex,
     * monthIndex and updateDayCount.
     */
    private int monthCount;
    private int dayCount;
    private Context context;

    private OnBirthdayListener birthdayListener;

    public BirthdayDialog(Context context) {
        super(context,R.style.TimeDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myinfo_changebirth);

        yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (WheelView) findViewById(R.id.wv_birth_month);
        dayWheel = (WheelView) findViewById(R.id.wv_birth_day);
        layoutRoot= findViewById(R.id.ly_myinfo_changebirth);
        layoutChild= findViewById(R.id.ly_myinfo_changebirth_child);
        sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);
        layoutRoot.setOnClickListener(this);
        layoutChild.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置当前日期
        if (!dateSet) {
            // When setDate was not called first, the wheels open on the current year, month 01 and
            // day 01.
            initToday();
        }

        fillYears();
        this.yearAdapter = new WheelAdapter(context, years, yearIndex(this.year), selectedTextSize,normalTextSize);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex(this.year));

        // monthCount comes from the yearIndex calls in the line above: the current month number
        // for the current year, otherwise 12.
        fillMonths(this.monthCount);
        this.monthAdapter = new WheelAdapter(context, months, monthIndex(this.month), selectedTextSize,normalTextSize);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex(this.month));

        // dayCount comes from the monthIndex call above, which ran updateDayCount for this.year
        // and this.month.
        fillDays(this.dayCount);
        // The day list starts at "01", so the position is day-1; e.g. day 15 is index 14.
        this.dayAdapter = new WheelAdapter(context, days, this.day-1, selectedTextSize,normalTextSize);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(this.day-1);

        // 年份
        yearWheel.addChangingListener(new ChangingListener() {

            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {

                String item = (String) yearAdapter.getItemText(wheelView.getCurrentItem());
                selectedYear = item;

                highlightSelected(selectedYear, yearAdapter);

                year = Integer.parseInt(selectedYear);
                // Called only for its side effect of recomputing monthCount for the new year; the
                // returned index is discarded.
                yearIndex(year);

                fillMonths(monthCount);
                // The month wheel gets a new adapter over the refilled list and is put back on
                // index 0, the first month.
                monthAdapter = new WheelAdapter(context, months, 0, selectedTextSize, normalTextSize);
                monthWheel.setVisibleItems(5);
                monthWheel.setViewAdapter(monthAdapter);
                monthWheel.setCurrentItem(0);
            }
        });
        yearWheel.addScrollingListener(new ScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // Repeats the highlight once scrolling stops, so the enlarged text matches the
                // final position.
                String item = (String) yearAdapter.getItemText(wheelView.getCurrentItem());

                highlightSelected(item, yearAdapter);
            }
        });

        // 月份
        monthWheel.addChangingListener(new ChangingListener() {

            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                String item = (String) monthAdapter.getItemText(wheelView.getCurrentItem());
                selectedMonth = item;

                highlightSelected(selectedMonth, monthAdapter);

                // Called for its side effect: updateDayCount recomputes dayCount for the stored
                // year and the new month, e.g. month 2 of a leap year gives 29.
                monthIndex(Integer.parseInt(selectedMonth));

                fillDays(dayCount);
                dayAdapter = new WheelAdapter(context, days, 0, selectedTextSize, normalTextSize);
                dayWheel.setVisibleItems(5);
                dayWheel.setViewAdapter(dayAdapter);
                dayWheel.setCurrentItem(0);
            }
        });
        monthWheel.addScrollingListener(new ScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String item = (String) monthAdapter.getItemText(wheelView.getCurrentItem());

                highlightSelected(item, monthAdapter);
            }
        });

        // 日
        dayWheel.addChangingListener(new ChangingListener() {

            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                String item = (String) dayAdapter.getItemText(wheelView.getCurrentItem());

                highlightSelected(item, dayAdapter);
                selectedDay = item;

            }

        });
        dayWheel.addScrollingListener(new ScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {

                String item = (String) dayAdapter.getItemText(wheelView.getCurrentItem());

                highlightSelected(item, dayAdapter);
            }
        });
    }

    /**
     * Appends years from the current year down to 1951, newest first, so index 0 is the current
     * year and yearIndex counts in the same order; the list is not cleared first.
     */
    public void fillYears() {
        final int currentYear = currentYear();
        final int startYear = 1950;
        for (int i = currentYear; i > startYear; i--) {
            years.add(i + "");
        }
    }

    /**
     * Builds two-digit labels "01" up to count; a count of 0 or less leaves the list empty.
     */
    public void fillMonths(int count) {
        months.clear();
        for (int i = 1; i <= count; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add("" + i);
            }
        }
    }

    /**
     * Uses the same padding as fillMonths; e.g. a count of 28 gives "01" through "28".
     */
    public void fillDays(int count) {
        days.clear();
        for (int i = 1; i <= count; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add("" + i);
            }
        }
    }

    public void setBirthdayListener(OnBirthdayListener birthdayListener) {
        this.birthdayListener = birthdayListener;
    }

    /**
     * Confirm reports the selection and then dismisses. Clicks on the inner panel return without
     * closing, so the dialog closes only from the outer root area, cancel or confirm.
     */
    @Override
    public void onClick(View v) {
        if (v==sureButton){
            if (this.birthdayListener != null) {
                this.birthdayListener.onBirthdaySelected(this.selectedYear,
                        this.selectedMonth, this.selectedDay);
            }
        }else if (v!=sureButton){
            if (v==layoutChild){
                return;
            }else {
                dismiss();
            }
        }
        dismiss();
    }

    public interface OnBirthdayListener {
        public void onBirthdaySelected(String year, String month,
                                       String day);
    }

    /**
     * Resizes every item view the adapter has created: views whose text equals itemValue get
     * selectedTextSize and all others get normalTextSize. Matching is by exact text, so itemValue
     * must have the list's padded form, and a null itemValue throws NullPointerException once any
     * view exists.
     */
    public void highlightSelected(String itemValue,WheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        TextView view = null;
        for (int i = 0; i < size; i++) {
            view = (TextView) arrayList.get(i);
            String currentText = view.getText().toString();

            if (itemValue.equals(currentText)) {
                view.setTextSize(selectedTextSize);
            } else {
                view.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * Text adapter over one of the shared lists. Each row inflates item_birth_year with its text
     * in R.id.tempValue, and the starting item and both text sizes are passed to the base class.
     */
    private class WheelAdapter extends AbstractWheelTextAdapter {

        ArrayList<String> items;

        protected WheelAdapter(Context context, ArrayList<String> items,int currentItem,int selectedSize,int normalSize) {
            super(context, R.layout.item_birth_year, 0 , currentItem, selectedSize,normalSize);
            this.items = items;
            this.setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            String text = items.get(index);
            return text + "";
        }
    }

    /**
     * @return 当前年
     */
    public int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 当前月
     */
    public int currentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * @return 当前天
     */
    public int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calls setDate with today's date, which sets monthCount for the current year and sets
     * dateSet. It then moves month, day and their selections to 01; the month wheel's start
     * position is computed in onCreate through monthIndex.
     */
    public void initToday() {
        int year = currentYear();
        int month = currentMonth();
        int day = currentDay();

        setDate(year, month, day);

        this.day = 1;
        this.month = 1;
        this.selectedMonth = "01";
        this.selectedDay = "01";
    }

    /**
     * 设置当前时间为上次所选时间
     */
    public void setDate(int year, int month, int day) {
        this.selectedYear = year + "";
        this.selectedMonth = month + "";
        this.selectedDay = day + "";

        this.dateSet = true;

        this.year = year;
        this.month = month;
        this.day = day;

        // In the current year only months up to the present one are offered; e.g. if the current
        // month is 5, monthCount is 5.
        if (year == this.currentYear()) {
            this.monthCount = this.currentMonth();
        } else {
            this.monthCount = 12;
        }

        updateDayCount(year, month);
    }

    public int yearIndex(int year) {
        int index = 0;

        int currentYear = currentYear();

        // Besides finding the position, this sets monthCount for the given year, which the callers
        // then pass to fillMonths.
        if (year != currentYear) {
            this.monthCount = 12;
        } else {
            this.monthCount = this.currentMonth();
        }

        int startYear = 1950;
        // Counts steps down from the current year in the same order as fillYears; e.g. three years
        // back gives index 3. A year not in the list returns currentYear - 1950.
        for (int i = currentYear; i > startYear; i--) {
            if (i != year) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    public int monthIndex(int month) {
        int index = 0;

        // Recomputes dayCount for the stored year and the given month before searching.
        updateDayCount(year, month);

        int startMonth = 1;
        // The loop stops before monthCount, so when month equals monthCount the result is still
        // monthCount-1; e.g. with monthCount 12, month 12 gives 11 and month 3 gives 2.
        for (int i = startMonth; i < this.monthCount; i++) {
            if (i != month) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 计算所选年月的天数,当前年月只到今天
     */
    public void updateDayCount(int year, int month) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; e.g. 2000 is a leap
        // year and 1900 is not.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;

        // Every pass of this loop switches on the same month and assigns the same value; a month
        // outside 1..12 leaves dayCount unchanged.
        for (int i = 1; i <= 12; i++)
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    this.dayCount = 31;
                    break;
                case 2:
                    if (isLeapYear) {
                        this.dayCount = 29;
                    } else {
                        this.dayCount = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    this.dayCount = 30;
                    break;
            }

        // For the current year and month the day list ends at today; e.g. on the 9th it has 9
        // entries.
        if (year == this.currentYear() && month == this.currentMonth()) {
            this.dayCount = this.currentDay();
        }
    }
}
