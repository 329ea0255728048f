// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): layer of a feature table (the service is not contacted).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.ServiceFeatureTable;

public class FeatureLayer extends Layer {
    private final ServiceFeatureTable mTable;

    public FeatureLayer(ServiceFeatureTable table) {
        mTable = table;
    }
}
