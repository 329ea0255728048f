// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): how selected graphics are marked.
package com.esri.arcgisruntime.mapping.view;

public class SelectionProperties {
    private int mColor;

    public void setColor(int color) {
        // Stored only; ArcGIS draws selected graphics in this colour.
        mColor = color;
    }
}
