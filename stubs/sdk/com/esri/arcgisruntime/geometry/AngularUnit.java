// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): an angular unit (for azimuths, which no caller reads).
package com.esri.arcgisruntime.geometry;

public class AngularUnit {
    final AngularUnitId mId;

    public AngularUnit(AngularUnitId id) {
        mId = id;
    }
}
