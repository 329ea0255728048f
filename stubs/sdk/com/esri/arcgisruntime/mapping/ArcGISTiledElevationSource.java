// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): tiled elevation service (not contacted; heights are not modelled).
package com.esri.arcgisruntime.mapping;

public class ArcGISTiledElevationSource extends ElevationSource {
    private final String mUri;

    public ArcGISTiledElevationSource(String uri) {
        mUri = uri;
    }
}
