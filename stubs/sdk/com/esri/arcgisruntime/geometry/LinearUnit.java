// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a linear unit.
package com.esri.arcgisruntime.geometry;

public class LinearUnit {
    final LinearUnitId mId;

    public LinearUnit(LinearUnitId id) {
        mId = id;
    }
}
