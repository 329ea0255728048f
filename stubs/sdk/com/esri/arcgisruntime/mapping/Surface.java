// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): ground surface of a scene.
package com.esri.arcgisruntime.mapping;

public class Surface {
    private final ElevationSourceList mSources = new ElevationSourceList();

    public ElevationSourceList getElevationSources() {
        return mSources;
    }
}
