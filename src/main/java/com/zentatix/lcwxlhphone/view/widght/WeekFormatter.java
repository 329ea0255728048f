/*
 * Formats chart axis values as week labels, where index 20 is the current week and each lower
 * index is one week earlier; the label shows that week's Monday.
 */
package com.zentatix.lcwxlhphone.view.widght;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 按周折线图的横轴：21 个点，最后一个点是本周，标签为该周周一的 "MM-dd"
 */
public class WeekFormatter extends ValueFormatter {
    private static final int COUNT = 21;

    @Override
    public String getFormattedValue(float value) {
        Calendar c = Calendar.getInstance();
        // 回到本周一（周日算上一周的最后一天），再按周平移
        c.add(Calendar.DAY_OF_YEAR, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * (Math.round(value) - (COUNT - 1)));
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c.getTime());
    }
}
