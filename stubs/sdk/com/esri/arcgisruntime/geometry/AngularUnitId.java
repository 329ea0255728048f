// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): angular units.
package com.esri.arcgisruntime.geometry;

public enum AngularUnitId { DEGREES }
