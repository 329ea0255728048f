// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): geometry plus symbol, with visibility and selection.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.symbology.Symbol;

public class Graphic {
    private Geometry mGeometry;
    private Symbol mSymbol;
    boolean mVisible = true, mSelected;

    public Graphic(Geometry geometry, Symbol symbol) {
        mGeometry = geometry;
        mSymbol = symbol;
    }

    public Geometry getGeometry() {
        return mGeometry;
    }

    public void setGeometry(Geometry geometry) {
        mGeometry = geometry;
    }

    public Symbol getSymbol() {
        return mSymbol;
    }

    public void setSymbol(Symbol symbol) {
        mSymbol = symbol;
    }

    /**
     * Only records the flag; ArcGIS also draws the graphic highlighted.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }
}
