// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): result of a geodetic distance.
package com.esri.arcgisruntime.geometry;

public class GeodeticDistanceResult {
    private final double mDistance;

    GeodeticDistanceResult(double distance) {
        mDistance = distance;
    }

    public double getDistance() {
        return mDistance;
    }
}
