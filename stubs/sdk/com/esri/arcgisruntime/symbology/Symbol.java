// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): base of graphic symbols.
package com.esri.arcgisruntime.symbology;

public abstract class Symbol {
}
