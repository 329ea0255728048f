// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): an area unit.
package com.esri.arcgisruntime.geometry;

public class AreaUnit {
    final AreaUnitId mId;

    public AreaUnit(AreaUnitId id) {
        mId = id;
    }
}
