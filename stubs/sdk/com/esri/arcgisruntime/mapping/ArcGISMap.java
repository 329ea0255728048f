// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a 2D map: basemap, operational layers, zoom-in limit.
package com.esri.arcgisruntime.mapping;

public class ArcGISMap {
    private final LayerList mOperationalLayers = new LayerList();
    private Basemap mBasemap;
    private double mMaxScale;

    public ArcGISMap() {
    }

    public ArcGISMap(Basemap basemap) {
        mBasemap = basemap;
    }

    public LayerList getOperationalLayers() {
        return mOperationalLayers;
    }

    public Basemap getBasemap() {
        return mBasemap;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    /** Largest scale (most zoomed in) a view may show; 0 for no limit. */
    public void setMaxScale(double maxScale) {
        mMaxScale = maxScale;
    }

    public double getMaxScale() {
        return mMaxScale;
    }
}
