// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): line chart view keeping its data and axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    /**
     * These flags are only stored and nothing in this class reads them, whereas in MPAndroidChart
     * they switch dragging, scaling, borders and the grid background on or off.
     */
    private boolean mDragEnabled = true, mDrawBorders, mDrawGridBackground, mScaleXEnabled = true, mScaleYEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** No touch is tracked, so there is nothing to reset. */
    public void resetTracking() {
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }
}
