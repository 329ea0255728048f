// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): scene service layer (the service is not contacted).
package com.esri.arcgisruntime.layers;

public class ArcGISSceneLayer extends Layer {
    private final String mUri;

    public ArcGISSceneLayer(String uri) {
        mUri = uri;
    }
}
