// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): listener for map scale changes.
package com.esri.arcgisruntime.mapping.view;

public interface MapScaleChangedListener {
    void mapScaleChanged(MapScaleChangedEvent event);
}
