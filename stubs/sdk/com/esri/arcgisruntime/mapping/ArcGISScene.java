// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a 3D scene: basemap, operational layers, base surface.
package com.esri.arcgisruntime.mapping;

public class ArcGISScene {
    private final LayerList mOperationalLayers = new LayerList();
    private final Surface mBaseSurface = new Surface();
    private Basemap mBasemap;

    public LayerList getOperationalLayers() {
        return mOperationalLayers;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    public Surface getBaseSurface() {
        return mBaseSurface;
    }
}
