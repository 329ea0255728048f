// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): area units (square metres per unit).
package com.esri.arcgisruntime.geometry;

public enum AreaUnitId {
    SQUARE_METERS(1);

    final double mSquareMetres;

    AreaUnitId(double squareMetres) {
        mSquareMetres = squareMetres;
    }
}
