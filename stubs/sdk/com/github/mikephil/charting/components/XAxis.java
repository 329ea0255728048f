// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Fewer positions than MPAndroidChart's enum.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
