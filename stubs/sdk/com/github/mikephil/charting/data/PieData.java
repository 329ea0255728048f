// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): the data set and value text settings of a PieChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private final PieDataSet mDataSet;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize;
    private boolean mDrawValues = true;
    private int mValueTextColor;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    /**
     * MPAndroidChart passes this to every data set and ignores null; this stub only stores it.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
