// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): one zoom level of a tiling scheme.
package com.esri.arcgisruntime.arcgisservices;

public class LevelOfDetail {
    private final int mLevel;
    private final double mResolution, mScale;

    public LevelOfDetail(int level, double resolution, double scale) {
        mLevel = level;
        mResolution = resolution;
        mScale = scale;
    }
}
