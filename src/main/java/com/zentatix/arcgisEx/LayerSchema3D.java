/*
 * Schema for an online 3D layer: the constructor stores the scene source and the trimmed type, the
 * elevation source is set separately, and loading needs no file.
 */
package com.zentatix.arcgisEx;

/*在线三维图层配置：场景图层地址（数据源）及高程数据源地址*/
public class LayerSchema3D extends LayerSchema {
    //高程数据源
    private String mElevationSource;

    public LayerSchema3D(String type, String file) {
        this.mLayerConfigFile = file;
        this.mLayerType = type.trim();
    }

    public String getmElevationSource() {
        return mElevationSource;
    }

    public void setmElevationSource(String elevationSource) {
        this.mElevationSource = elevationSource;
    }

    //三维图层无需读取配置文件
    @Override
    public boolean LoadSchemaConfig() {
        return true;
    }
}
