// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): load state of a layer.
package com.esri.arcgisruntime.loadable;

/**
 * This stub has only two states. The ArcGIS Runtime also has LOADING and FAILED_TO_LOAD.
 */
public enum LoadStatus { LOADED, NOT_LOADED }
