/*
 * Eagerly created process-wide singleton holding a MapView reference and shared WGS 84 (4326) and
 * Web Mercator (3857) spatial references for coordinate work.
 */
package com.zentatix.lcwxlhphone.common;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.MapView;

/**
 * Mapview 单例模式，获取空间参考
 */
public class MapHelper {
    private static MapHelper mInstance = new MapHelper();
    private MapView mMapView;

    public static SpatialReference m4326 = SpatialReference.create(4326);
    public static SpatialReference m3857 = SpatialReference.create(3857);

    private MapHelper() {
    }

    public static MapHelper getInstance() {
        return mInstance;
    }

    public MapView getMapView() {
        return mMapView;
    }
}
