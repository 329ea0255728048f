/*
 * Schema for a local geodatabase layer: the constructor stores the file and the trimmed type, and
 * loading succeeds without reading anything.
 */
package com.zentatix.arcgisEx;

/*矢量geodatabase图层配置：数据源为本地geodatabase文件*/
public class FeatureLayerSchema extends LayerSchema {

    public FeatureLayerSchema(String type, String file) {
        this.mLayerConfigFile = file;
        this.mLayerType = type.trim();
    }

    //矢量图层无需读取切片配置
    @Override
    public boolean LoadSchemaConfig() {
        return true;
    }
}
