// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a map scale change.
package com.esri.arcgisruntime.mapping.view;

public class MapScaleChangedEvent {
    private final GeoView mSource;

    MapScaleChangedEvent(GeoView source) {
        mSource = source;
    }
}
