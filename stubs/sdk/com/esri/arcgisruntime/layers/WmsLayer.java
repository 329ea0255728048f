// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): WMS layer (the service is not contacted).
package com.esri.arcgisruntime.layers;

import java.util.ArrayList;
import java.util.List;

public class WmsLayer extends Layer {
    private final String mUrl;
    private final List<String> mLayerNames;

    public WmsLayer(String url, List<String> layerNames) {
        mUrl = url;
        mLayerNames = new ArrayList<>(layerNames);
    }
}
