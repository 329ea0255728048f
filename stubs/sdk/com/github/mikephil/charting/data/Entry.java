// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): one (x, y) value.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
