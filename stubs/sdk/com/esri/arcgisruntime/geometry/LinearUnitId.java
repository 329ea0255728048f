// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): linear units (metres per unit).
package com.esri.arcgisruntime.geometry;

public enum LinearUnitId {
    METERS(1);

    final double mMetres;

    LinearUnitId(double metres) {
        mMetres = metres;
    }
}
