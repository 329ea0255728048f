// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): collects rings into a polygon.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class PolygonBuilder {
    private final SpatialReference mSpatialReference;
    private final List<PointCollection> mParts = new ArrayList<>();

    public PolygonBuilder(SpatialReference sr) {
        mSpatialReference = sr;
    }

    public void addPart(Part part) {
        mParts.add(part.mPoints);
    }

    public Polygon toGeometry() {
        return new Polygon(mParts, mSpatialReference);
    }
}
