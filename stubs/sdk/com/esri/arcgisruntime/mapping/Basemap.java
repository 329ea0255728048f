// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): base layers of a map.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

public class Basemap {
    private final LayerList mBaseLayers = new LayerList();

    public Basemap(Layer baseLayer) {
        mBaseLayers.add(baseLayer);
    }

    private Basemap() {
    }

    /** The online imagery basemap; its service is not contacted here, so it holds no base layer. */
    public static Basemap createImagery() {
        return new Basemap();
    }

    public LayerList getBaseLayers() {
        return mBaseLayers;
    }
}
