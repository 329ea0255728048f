// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): wrap-around across the antimeridian.
package com.esri.arcgisruntime.mapping.view;

/**
 * Only DISABLED; ArcGIS also has ENABLE_WHEN_SUPPORTED.
 */
public enum WrapAroundMode { DISABLED }
