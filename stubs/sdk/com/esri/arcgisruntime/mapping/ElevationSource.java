// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): source of ground heights.
package com.esri.arcgisruntime.mapping;

public abstract class ElevationSource {
}
