/*
 * Turns an x index into a date label counted back from the current day.
 */
package com.zentatix.lcwxlhphone.view.widght;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 按天折线图的横轴：90 个点，最后一个点是今天，标签为 "MM-dd"
 */
public class DayFormatter extends ValueFormatter {
    private static final int COUNT = 90;

    @Override
    public String getFormattedValue(float value) {
        Calendar c = Calendar.getInstance();
        // The offset is the rounded index minus 89. Index 89 gives today, index 0 gives 89 days
        // ago, and 88.6 rounds to 89. Dates are taken from the clock at each call.
        c.add(Calendar.DAY_OF_YEAR, Math.round(value) - (COUNT - 1));
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c.getTime());
    }
}
