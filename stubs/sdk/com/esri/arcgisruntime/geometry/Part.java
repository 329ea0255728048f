// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): one ring or path of a multipart geometry.
package com.esri.arcgisruntime.geometry;

public class Part {
    final PointCollection mPoints;

    public Part(PointCollection points) {
        mPoints = points;
    }
}
