/*
 * Holds a map's initial extent and its ordered layer configurations. The constructor keeps only
 * the extent, and the layer map starts empty, to be filled by callers through getLayerSchemas().
 */
package com.zentatix.arcgisEx;

import com.esri.arcgisruntime.geometry.Envelope;

import java.util.LinkedHashMap;
import java.util.Map;

/*底图（或业务图）信息：初始范围及按配置顺序排列的图层配置*/
public class BaseMapInfo {
    //初始显示范围，未配置时为null
    private final Envelope mInitExtent;
    //图层配置，键为图层名称；保持配置顺序，第一个图层作为底图
    private final Map<String, LayerSchema> mLayerSchemas = new LinkedHashMap<>();

    /**
     * 名称、空间参考和坐标系名称已由地图列表的键和各图层配置携带，这里只保留初始范围
     */
    public BaseMapInfo(String name, Integer wkid, Envelope initExtent, String coordinateSystem) {
        mInitExtent = initExtent;
    }

    public Map<String, LayerSchema> getLayerSchemas() {
        // Returns the map itself, not a copy, so schemas put through it stay in insertion order.
        return mLayerSchemas;
    }

    public Envelope getInitExtent() {
        return mInitExtent;
    }
}
