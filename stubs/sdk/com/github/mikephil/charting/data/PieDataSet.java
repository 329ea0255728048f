// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): the slices and style of a pie.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace, mSelectionShift;
    private MPPointF mIconsOffset;

    public PieDataSet(List<PieEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    /** One color for all slices. */
    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /**
     * MPAndroidChart clamps this to 0–20 dp and converts it to pixels; here it is stored raw.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public void setIconsOffset(MPPointF offset) {
        mIconsOffset = offset;
    }
}
