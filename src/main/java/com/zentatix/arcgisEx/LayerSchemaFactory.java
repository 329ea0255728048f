/*
 * Builds a layer schema from a layer's settings. It picks the subclass by type, fills in data
 * source, name, type, WKID and extent, and loads the type's config file last. The config file path
 * is resolved under SDCard.getMapPath with a slash between them. Local data sources are appended
 * to the same path with no separator added, while online and WMS sources are kept as given.
 */
package com.zentatix.arcgisEx;

import com.zentatix.lcwxlhphone.application.MyApplication;
import com.esri.arcgisruntime.geometry.Envelope;

/*图层工厂类*/
public class LayerSchemaFactory {

    /**
     * 创建图层配置参数
     *
     * @param layerName  //名称
     * @param layerType  //类型
     * @param WKID       //空间参考
     * @param fullExtent //全图范围
     * @param ignored    //未使用
     * @param configFile //配置文件
     * @param sourceName //数据源
     */
    public static LayerSchema createLayerSchema(
            String layerName,
            String layerType,
            int WKID,
            Envelope fullExtent,
            String ignored,
            String configFile,
            String sourceName) {
        String strSdcardPhonePath = SDCard.getMapPath(MyApplication.getInstance().getApplicationContext());//手机sdcard路径
        String strConfigFile = strSdcardPhonePath + "/" + configFile;
        FileUtility.isFileExists(strConfigFile);//确保存在文件目录
        // Stays null for any type not matched below, and the setter calls that follow would then
        // throw NullPointerException.
        LayerSchema schema = null;
        if (layerType.equalsIgnoreCase(LayerType.ArcGISLocalTiledLayer) || layerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)
                || layerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)) {//arcgis切片
            // The constructor trims the type, but setLayerType below stores the untrimmed argument
            // again.
            schema = new TiledLayerSchema(layerType, strConfigFile);
        } else if (layerType.equalsIgnoreCase(LayerType.GeoDatabaseLayer)) {//矢量geodatabase
            schema = new FeatureLayerSchema(layerType, strConfigFile);
        } else if (layerType.equalsIgnoreCase(LayerType.ArcGISOnline3DLayer)) {//3D图层
            schema = new LayerSchema3D(layerType, strConfigFile);
        } else if (layerType.equalsIgnoreCase(LayerType.WMSLayer)) {//WMS图层
            schema = new TiledLayerSchema(layerType, strConfigFile);
        } else if (layerType.equalsIgnoreCase(LayerType.BusinessOnlineTiledLayer)) {// 业务
            schema = new TiledLayerSchema(layerType, strConfigFile);
        }
        //配置数据源
        if (layerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)) {
            schema.setDataSource(sourceName);
        }
        if (layerType.equalsIgnoreCase(LayerType.ArcGISOnline3DLayer)) {
            schema.setDataSource(sourceName);
        } else if (layerType.equalsIgnoreCase(LayerType.GeoDatabaseLayer)) {
            schema.setDataSource(strSdcardPhonePath + sourceName);
        } else if (layerType.equalsIgnoreCase(LayerType.ArcGISLocalTiledLayer)) {
            schema.setDataSource(strSdcardPhonePath + sourceName);
        } else if (layerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)) {
            schema.setDataSource(strSdcardPhonePath + sourceName);
        } else if (layerType.equalsIgnoreCase(LayerType.WMSLayer)) {
            schema.setDataSource(sourceName);
            // WMS keeps the bare configFile name in place of the resolved path the constructor
            // stored.
            schema.setLayerConfigFile(configFile);
        } else if (layerType.equalsIgnoreCase(LayerType.BusinessOnlineTiledLayer)) {// 业务
            schema.setDataSource(sourceName);
        }
        //配置名称
        schema.setLayerName(layerName);
        //配置类型
        schema.setLayerType(layerType);
        //配置空间参考
        schema.setWKID(WKID);
        //配置范围
        schema.setFullExtent(fullExtent);
        //如果有配置文件，就加载
        schema.LoadSchemaConfig();
        // LoadSchemaConfig runs after the setters, so a TiledLayerSchema that parses its XML
        // replaces the WKID and full extent passed in. Its boolean result is not checked, so a
        // failed load still returns the schema with the passed-in values.
        return schema;
    }
}
