/*
 * Names the layer kinds as string constants that the factory and schemas compare against a layer's
 * type with equalsIgnoreCase, so letter case in type values does not matter.
 */
package com.zentatix.arcgisEx;

//图层类型
public class LayerType {
    // ArcGIS 切片
    public final static String ArcGISLocalTiledLayer = "ArcGISLocalTiledLayer";
    public final static String ArcGISTiledMapServiceLayer = "ArcGISTiledMapServiceLayer";
    public final static String ArcGISDynamicMapServiceLayer = "ArcGISDynamicMapServiceLayer";
    public final static String ArcGISFeatureLayer = "ArcGISFeatureLayer";
    /**
     * Shares its value with Online3DLayer below, so either constant matches the same type string.
     */
    public final static String ArcGISOnline3DLayer = "Online3DLayer";
    public final static String BingMapsLayer = "BingMapsLayer";
    // 在线
    public final static String OnlineTiledLayer = "OnlineTiledLayer";
    // OpenStreetMap
    public final static String OpenStreetMapLayer = "OpenStreetMapLayer";
    // geodatabase 【目前按照非切片图层处理】
    public final static String GeoDatabaseLayer = "GeoDatabaseLayer";
    /**
     * TiledLayerSchema parses this type's XML, including its full extent, though the factory never
     * creates a schema for it.
     */
    public final static String LocalDbTiledLayer = "LocalDbTiledLayer";
    // 本地切片 GeoTiff等
    public final static String LocalRasterTiledLayer = "LocalRasterTiledLayer";
    // 图形
    public final static String GraphicsLayer = "GraphicsLayer";
    // 自定义金字塔模型
    public final static String ContLocalTiledLayer = "ContLocalTiledLayer";
    // shapefile
    public final static String ShapefileFeatureLayer = "ShapefileFeatureLayer";
    // CSV
    public final static String CSVLayer = "CSVLayer";
    //WMS
    public final static String WMSLayer = "WMSLayer";
    //业务在线
    public final static String BusinessOnlineTiledLayer = "BusinessOnlineTiledLayer";
    public final static String Online3DLayer = "Online3DLayer";
}
