/*
 * Turns an x index into a month label counted back from the current month.
 */
package com.zentatix.lcwxlhphone.view.widght;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;

/**
 * 按月折线图的横轴：3 个点，最后一个点是本月，标签为 "M月"
 */
public class MonthFormatter extends ValueFormatter {
    private static final int COUNT = 3;

    @Override
    public String getFormattedValue(float value) {
        Calendar c = Calendar.getInstance();
        // Day 1 keeps the month arithmetic free of end-of-month adjustments when the current day
        // is 29 to 31.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The offset is the rounded index minus 2. In May, index 0 gives March, "3月". In January
        // it gives November of the previous year, "11月".
        c.add(Calendar.MONTH, Math.round(value) - (COUNT - 1));
        return (c.get(Calendar.MONTH) + 1) + "月";
    }
}
