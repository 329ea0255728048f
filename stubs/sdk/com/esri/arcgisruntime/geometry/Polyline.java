// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): polyline of one or more paths.
package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

public class Polyline extends Multipart {
    public Polyline(PointCollection points) {
        this(Collections.singletonList(points), points.getSpatialReference());
    }

    Polyline(List<PointCollection> parts, SpatialReference sr) {
        super(parts, sr);
    }

    @Override
    Multipart create(List<PointCollection> parts, SpatialReference sr) {
        return new Polyline(parts, sr);
    }
}
