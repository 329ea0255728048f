// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): list of points in one spatial reference.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;

public class PointCollection extends ArrayList<Point> {
    private final SpatialReference mSpatialReference;

    public PointCollection(SpatialReference sr) {
        mSpatialReference = sr;
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }
}
