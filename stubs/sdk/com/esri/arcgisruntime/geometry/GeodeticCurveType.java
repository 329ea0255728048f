// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): kind of curve for geodetic measures.
package com.esri.arcgisruntime.geometry;

public enum GeodeticCurveType { GEODESIC }
