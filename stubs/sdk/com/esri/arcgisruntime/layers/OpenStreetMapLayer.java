// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): OpenStreetMap tiles: Web Mercator, whole world (no tile is fetched).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.loadable.LoadStatus;

public class OpenStreetMapLayer extends Layer {
    private static final double HALF = Math.PI * 6378137;
    private static final SpatialReference MERCATOR = SpatialReference.create(3857);

    public OpenStreetMapLayer() {
        // The layer is loaded at once, whereas ArcGIS Runtime layers start as NOT_LOADED and load
        // later.
        mLoadStatus = LoadStatus.LOADED;
    }

    @Override
    public SpatialReference getSpatialReference() {
        return MERCATOR;
    }

    @Override
    public Envelope getFullExtent() {
        return new Envelope(-HALF, -HALF, HALF, HALF, MERCATOR);
    }
}
