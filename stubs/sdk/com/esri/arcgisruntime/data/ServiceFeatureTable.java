// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): feature table of a feature service (no service is contacted).
package com.esri.arcgisruntime.data;

public class ServiceFeatureTable {
    private final String mUrl;

    public ServiceFeatureTable(String url) {
        mUrl = url;
    }
}
