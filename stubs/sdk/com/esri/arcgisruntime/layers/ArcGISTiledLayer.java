// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): tiled map service or tile package layer (the service is not contacted).
package com.esri.arcgisruntime.layers;

public class ArcGISTiledLayer extends Layer {
    private final String mUri;

    public ArcGISTiledLayer(String uri) {
        mUri = uri;
    }
}
