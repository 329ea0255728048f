// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): the entries and style of one line.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR }

    private final List<Entry> mValues;
    private final String mLabel;
    private float mLineWidth = 1f;
    private Mode mMode = Mode.LINEAR;
    private boolean mDrawCircles = true, mDrawFilled;
    private int mColor;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    /**
     * Kept raw in this stub; MPAndroidChart caps the width at 10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }
}
