/*
 * Holds the selected date in one Calendar and keeps one NumberPicker per visible field. init()
 * builds the columns and sets their ranges from that calendar. Every wheel change writes into the
 * calendar, re-limits the day column when the year or month moved, and reports the new date to the
 * listener. Index i in FIELDS, SUFFIX and pickers always refers to the same field, and hidden
 * fields leave a null slot.
 */
package com.zentatix.lcwxlhphone.common.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zentatix.lcwxlhphone.common.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期滚轮：按 DateType 横向排出年、月、日、时、分几列 NumberPicker。
 * 先调 setStartDate / setYearLimt / setOnChangeLisener，再调 init() 建滚轮。
 * 未显示的列取起始日期的值（年），时分秒未显示时归零。
 */
public class DatePicker extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分"};
    private final DateType type;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    /**
     * Years shown on each side of the start year; 25 gives 51 choices.
     */
    private int yearLimt = 25;
    private OnChangeLisener onChangeLisener;

    public DatePicker(Context context, DateType type) {
        super(context);
        this.type = type;
        setOrientation(HORIZONTAL);
    }

    public void setStartDate(Date startDate) {
        calendar.setTime(startDate);
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void init() {
        // Removing the old views lets init() be called again to rebuild the columns.
        removeAllViews();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        boolean hm = type == DateType.TYPE_YMDHM;
        // Without hour and minute columns the time part is zeroed, so getSelectDate returns
        // midnight of the chosen day.
        if (!hm) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            // TYPE_MD hides the year column; any type other than TYPE_YMDHM hides hour and minute.
            if ((i == 0 && type == DateType.TYPE_MD) || (i >= 3 && !hm)) continue;
            final int index = i;
            NumberPicker picker = new NumberPicker(getContext());
            // Blocks focus on the inner text field, so values change only by scrolling.
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheel(index, newVal));
            pickers[i] = picker;
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        int year = calendar.get(Calendar.YEAR);
        // Setting a range for a hidden column does nothing, because setRange returns on a null
        // picker.
        setRange(0, year - yearLimt, year + yearLimt);
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        updateDays();
    }

    public Date getSelectDate() {
        return calendar.getTime();
    }

    private void onWheel(int index, int value) {
        if (index == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, value);
        } else {
            if (index == 0 || index == 1) {
                // 换年或换月时先把日放到 1 号，防止 31 日溢出到下个月
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Wheel months run from 1 to 12 while Calendar.MONTH is 0-based, hence value - 1.
                calendar.set(FIELDS[index], index == 1 ? value - 1 : value);
                // For example, day 31 moving to month 2 of a non-leap year: the day is set to 1,
                // the month changes, and then the day becomes min(31, 28) = 28.
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                updateDays();
            } else {
                calendar.set(FIELDS[index], value);
            }
        }
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(getSelectDate());
        }
    }

    private void updateDays() {
        setRange(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 设置某列的取值范围和显示文字，并选中日历当前值 */
    private void setRange(int index, int min, int max) {
        NumberPicker picker = pickers[index];
        if (picker == null) return;
        String[] values = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            // Labels are zero-padded to two digits and get the column's suffix, so 5 in the month
            // column reads "05月", while years print as they are.
            values[v - min] = (v < 10 ? "0" + v : String.valueOf(v)) + SUFFIX[index];
        }
        // Clearing the labels first keeps NumberPicker from pairing the old array with a range of
        // a different size, as when days grow from 28 to 31.
        picker.setDisplayedValues(null);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setDisplayedValues(values);
        // The month column adds 1 to the 0-based Calendar value.
        int value = calendar.get(FIELDS[index]) + (index == 1 ? 1 : 0);
        picker.setValue(value);
    }
}
