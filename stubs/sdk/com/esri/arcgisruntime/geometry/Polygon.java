// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): polygon of one or more rings (closing edge implied).
package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

public class Polygon extends Multipart {
    public Polygon(PointCollection points) {
        this(Collections.singletonList(points), points.getSpatialReference());
    }

    Polygon(List<PointCollection> parts, SpatialReference sr) {
        super(parts, sr);
    }

    @Override
    Multipart create(List<PointCollection> parts, SpatialReference sr) {
        return new Polygon(parts, sr);
    }
}
