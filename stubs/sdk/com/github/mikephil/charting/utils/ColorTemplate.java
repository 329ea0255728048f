// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting): color helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** "#RRGGBB" to an opaque color. */
    public static int rgb(String hex) {
        // Requires the leading #, unlike MPAndroidChart, which also accepts bare hex digits.
        return Color.parseColor(hex) | 0xFF000000;
    }
}
