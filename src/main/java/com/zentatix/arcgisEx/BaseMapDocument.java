/*
 * Reads a JSON map configuration into a name-keyed table of BaseMapInfo entries, each holding its
 * LayerSchemas, and builds ArcGIS Runtime layers from those schemas for a MapView or SceneView.
 * loadConfig must run first: it sets the runtime license and calls parseMapConfig, which fills
 * mBaseMapList, the district, bound and envelope, and picks mCurrentBaseMap. resetBaseMap,
 * setBussinessMapShowHidden and load3DMap all create layers through getLayerWithSchemaAndMapView,
 * which maps a schema's type string to a concrete layer class. mCurrentBaseMap is shared state:
 * resetBaseMap uses it to find which layers to remove, then replaces it with the map just shown.
 */
package com.zentatix.arcgisEx;

import android.text.TextUtils;

import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.FileUtils;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISSceneLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;
import com.esri.arcgisruntime.layers.WmsLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BaseMapDocument {
    static public enum MapLayerType{
        SLFBLayer,
        DLFBLayer,
        LZFBLayer,
        XBLayer;}                                               // 分布图类型

    /**
     * Base maps and business maps share this one table, keyed by their trimmed Name, so a later
     * entry with the same name replaces an earlier one, even across the two lists.
     */
    HashMap<String ,BaseMapInfo> mBaseMapList = new HashMap();                                  // 基础底图列表
    String mMapConfigFile;                                                                      // 地图文档配置文件路径
    String mDefaultMapName;                                                                     // 默认底图名称
    String mMapDistrict;                                                                        // 地图行政区名称
    /**
     * Trimmed text of the config's "bound" key; it is kept as a string and only handed out by
     * getmBound.
     */
    String mBound;
    Envelope mEnv;                                                                              // 地图区域
    /**
     * Null until parseMapConfig runs; after that it is the DefaultMap entry or 影像图, and
     * resetBaseMap replaces it with each map it shows.
     */
    BaseMapInfo mCurrentBaseMap;                                                                // 当前加载的基础底图

    public Envelope getmEnv() {
        return mEnv;
    }

    public BaseMapInfo getCurrentBaseMap() {
        return mCurrentBaseMap;
    }

    public void setCurrentBaseMap(BaseMapInfo curmap) {
        this.mCurrentBaseMap = curmap;
    }

    /**
     * Returns the field itself, so changes callers make to this map change this document's list.
     */
    public HashMap<String ,BaseMapInfo> getBaseMapList() {
        return mBaseMapList;
    }

    /**
     * Null when no base or business map has that name.
     */
    public BaseMapInfo getBaseMap(String name) {
        return mBaseMapList.get(name);
    }

    /**
     * 加载地图配置文件
     */
    public void loadConfig(String mapConfigFile){
        // The path is stored even when the file is missing; in that case nothing is parsed and the
        // map list stays empty.
        mMapConfigFile = mapConfigFile;
        if(!FileUtility.isFileExists(mapConfigFile)){
            return;
        }
        String devlopkey = "YOUR_ARCGIS_RUNTIME_LICENSE_KEY";
        ArcGISRuntimeEnvironment.setLicense(devlopkey);//设置好之后加载底图就不需要授权了
        parseMapConfig();
    }

    /**
     * 解析地图配置文档
     */
    private void parseMapConfig(){
        // The JSON text comes from SDCard.getMapConfigPath for the application context.
        String content= FileUtils.ReadFileContent(SDCard.getMapConfigPath(MyApplication.getInstance().getApplicationContext()));
        // Expects a top-level object with a MapConfig object; a missing key makes the chained get
        // calls throw, and this method catches nothing.
        JsonObject jobm = new JsonParser().parse(content).getAsJsonObject();
        JsonObject mapconfig = jobm.getAsJsonObject("MapConfig");

        // 地图基本信息
        String mapdistrict = mapconfig.get("MapDistrict").getAsString();
        String bound = mapconfig.get("bound").getAsString();
        this.mMapDistrict = mapdistrict.trim();
        this.mBound = bound.trim();
        String extend = mapconfig.get("envelope").getAsString();
        // The envelope value is ArcGIS geometry JSON; only its extent is kept, so any geometry
        // type ends up as its bounding Envelope.
        Geometry env = Geometry.fromJson(extend);
        this.mEnv = env.getExtent();


        // 地图列表
        //底图列表
        mDefaultMapName = mapconfig.get("DefaultMap").getAsString().trim();
        JsonObject maps = mapconfig.getAsJsonObject("Maps");
        JsonArray basemaps = maps.getAsJsonArray("BaseMap");
        JsonArray bussinessmaps = maps.getAsJsonArray("BussinessMap");

        for (final JsonElement basemap : basemaps) {
            String name = basemap.getAsJsonObject().get("Name").getAsString().trim();
            Integer wkid = basemap.getAsJsonObject().get("WKID").getAsInt();
            String coordinatesystem = basemap.getAsJsonObject().get("CoordinateSystem").getAsString().trim();

            Envelope initextend = null;
            // InitExtent is optional; when absent or blank, initextend stays null and the map and
            // its layer schemas get no initial extent.
            if (basemap.getAsJsonObject().has("InitExtent")) { // 判断是否包含初始显示范围
                String initExtent = basemap.getAsJsonObject().get("InitExtent").getAsString();
                if (!TextUtils.isEmpty(initExtent) && !initExtent.trim().equalsIgnoreCase("")) {
                    // Format is "xmin,ymin,xmax,ymax" in the map's WKID, e.g. "100,20,110,30"
                    // gives an envelope from (100,20) to (110,30); fewer than four parts throw
                    // ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException,
                    // extra parts are ignored.
                    String[] range = initExtent.trim().split(",");
                    Double xmin = Double.valueOf(range[0]);
                    Double ymin = Double.valueOf(range[1]);
                    Double xmax = Double.valueOf(range[2]);
                    Double ymax = Double.valueOf(range[3]);
                    SpatialReference spf = SpatialReference.create(wkid);
                    initextend = new Envelope(xmin, ymin, xmax, ymax, spf);
                }
            }

            BaseMapInfo newbasemap = new BaseMapInfo(name, wkid, initextend, coordinatesystem);
            // Every base map needs a Layers.Layer array, and each layer entry needs Name,
            // DataSource, Type and ConfigPath.
            JsonArray layerinfo = basemap.getAsJsonObject().get("Layers").getAsJsonObject().get("Layer").getAsJsonArray();
            // Base map layers get the map folder plus a trailing slash as their folder, while
            // business map layers get the base path unchanged.
            String mapfolderpath = SDCard.getMapPath(MyApplication.getInstance().getApplicationContext()) + "/";
            for (final JsonElement layer : layerinfo) {
                String layername = layer.getAsJsonObject().get("Name").getAsString().trim();
                String datasource = layer.getAsJsonObject().get("DataSource").getAsString().trim();
                String type = layer.getAsJsonObject().get("Type").getAsString().trim();
                String configfile = layer.getAsJsonObject().get("ConfigPath").getAsString().trim();
                LayerSchema newLayerSchema = LayerSchemaFactory.createLayerSchema(layername, type,wkid, initextend,
                        mapfolderpath, configfile,datasource);
                // For layers whose name contains this marker, {day} in the data source becomes the
                // day of the year padded to three digits: day 7 gives "007", day 45 gives "045",
                // day 200 stays "200".
                if(newLayerSchema.getLayerName().contains("电子科大")){//数据源中的{day}替换为当天在一年中的序号
                    int ii = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    String dayp = ii + "";
                    if (ii > 1) {
                        ii = Integer.parseInt(DateUtils.dateFormat(new Date(), "H"));
                    }
                    if (dayp.length() == 1) {
                        dayp = "00" + dayp;
                    } else if (dayp.length() == 2) {
                        dayp = "0" + dayp;
                    }
                    newLayerSchema.setDataSource(newLayerSchema.getDataSource().replace("{day}", dayp));
                }
                // Online3DLayer entries must also carry ElevationSource, and the cast requires the
                // factory to return a LayerSchema3D for that type.
                if (type.equalsIgnoreCase("Online3DLayer")) {
                    String elevationsource = layer.getAsJsonObject().get("ElevationSource").getAsString().trim();
                    ((LayerSchema3D) newLayerSchema).setmElevationSource(elevationsource);
                }

                // Schemas are keyed by layer name, so a name repeated within one map keeps only
                // its last entry.
                newbasemap.getLayerSchemas().put(layername, newLayerSchema);
            }

            mBaseMapList.put(name, newbasemap);
        }

        // 业务图列表
        for (final JsonElement bussinessmap : bussinessmaps) {
            String name = bussinessmap.getAsJsonObject().get("Name").getAsString().trim();
            Integer wkid = bussinessmap.getAsJsonObject().get("WKID").getAsInt();
            String coordinatesystem = bussinessmap.getAsJsonObject().get("CoordinateSystem").getAsString().trim();

            Envelope initextend = null;
            if (bussinessmap.getAsJsonObject().has("InitExtent")) { // 判断是否包含初始显示范围
                String initExtent = bussinessmap.getAsJsonObject().get("InitExtent").getAsString();
                if (!TextUtils.isEmpty(initExtent) && !initExtent.trim().equalsIgnoreCase("")) {
                    String[] range = initExtent.trim().split(",");
                    Double xmin = Double.valueOf(range[0]);
                    Double ymin = Double.valueOf(range[1]);
                    Double xmax = Double.valueOf(range[2]);
                    Double ymax = Double.valueOf(range[3]);
                    SpatialReference spf = SpatialReference.create(wkid);
                    initextend = new Envelope(xmin, ymin, xmax, ymax, spf);
                }
            }

            BaseMapInfo newbasemap = new BaseMapInfo(name, wkid, initextend, coordinatesystem);
            JsonArray layerinfo = bussinessmap.getAsJsonObject().get("Layers").getAsJsonObject().get("Layer").getAsJsonArray();
            String mapfolderpath = SDCard.getBasePath(MyApplication.getInstance().getApplicationContext());
            for (final JsonElement layer : layerinfo) {
                String layername = layer.getAsJsonObject().get("Name").getAsString().trim();
                String datasource = layer.getAsJsonObject().get("DataSource").getAsString().trim();
                String type = layer.getAsJsonObject().get("Type").getAsString().trim();
                String configfile = layer.getAsJsonObject().get("ConfigPath").getAsString().trim();
                LayerSchema newLayerSchema = LayerSchemaFactory.createLayerSchema(layername, type,wkid, initextend,
                        mapfolderpath, configfile,datasource);

                newbasemap.getLayerSchemas().put(layername, newLayerSchema);
            }

            mBaseMapList.put(name, newbasemap);
        }

        // Null when DefaultMap names no entry; an entry named 影像图 always wins over the default.
        mCurrentBaseMap = mBaseMapList.get(mDefaultMapName);
        if(mBaseMapList.containsKey("影像图")){
            mCurrentBaseMap = mBaseMapList.get("影像图");
        }
    }

    /**
     * 1、底图
     */
    //改变底图的透明度 值 0~1范围内
    public void setBussinessMapAlpha(MapView mapView, String name,float alpha) {
        // Only the first operational layer whose name equals name exactly is changed; with no
        // match nothing happens, and alpha goes to setOpacity as given.
        Layer tempLayer = null;
        for (Layer layertmp : mapView.getMap().getOperationalLayers()) {
            if (layertmp.getName().equals(name)) {
                tempLayer = layertmp;
                break;
            }
        }

        if (tempLayer != null) {
            tempLayer.setOpacity(alpha);
        }
    }
    //2、设置是否显示当前的底图
    public void setBussinessMapShowHidden(MapView mapView, String name, boolean state) {
        // Looks up the map by name and then its layer schema by the same name, so the map and its
        // layer must share one name.
        BaseMapInfo alllist = getBaseMapList().get(name);
        Layer tempLayer = null;
        for (Layer layertmp : mapView.getMap().getOperationalLayers()) {
            if (layertmp.getName().equals(name)) {
                tempLayer = layertmp;
                break;
            }
        }
        // Showing builds and inserts the layer only when it is not yet in the map; a layer already
        // present is just made visible.
        if (state) {//显示
            if (tempLayer == null) {
                tempLayer = getLayerWithSchemaAndMapView(alllist.getLayerSchemas().get(name), mapView);
                if (tempLayer == null) {
                    return;
                }
                tempLayer.setName(name);
                // index ends at the last layer whose name contains 标注, and the new layer is
                // inserted there, just below it; e.g. [A, 标注1, B, 标注2] gives index 3, so it goes
                // before 标注2, and with no such layer it is added on top.
                int index = -1;
                for (int i = 0; i < mapView.getMap().getOperationalLayers().size(); i++) {
                    if (mapView.getMap().getOperationalLayers().get(i).getName().contains("标注")) {
                        index = i;
                    }
                }
                if (index == -1) {
                    mapView.getMap().getOperationalLayers().add(tempLayer);
                } else {
                    mapView.getMap().getOperationalLayers().add(index, tempLayer);
                }
            }
            tempLayer.setVisible(true);

            // Each show resets opacity to 0.5, replacing any value set earlier by
            // setBussinessMapAlpha.
            tempLayer.setOpacity(0.5f);
        } else {//隐藏
            // Hiding leaves the layer in the map, so a later show reuses it instead of rebuilding
            // it.
            if (tempLayer != null) {//原来是显示，设置成隐藏
                tempLayer.setVisible(false);
            }
        }
    }

    /**
     *  设置图层
     */
    private Layer getLayerWithSchemaAndMapView(LayerSchema item, MapView mapView) {
        Layer layer = null;
        // The type is compared case-insensitively; an unknown type, or
        // ArcGISDynamicMapServiceLayer whose branch builds nothing, returns null. mapView is not
        // read, which is why load3DMap can pass null.
        String layerType = item.getLayerType();
        if (layerType.equalsIgnoreCase("LocalDbTiledLayer")) {
            // Tiled types cast item to TiledLayerSchema, so the factory must build that class for
            // these type names.
            layer = new LocalDbTiledLayer100((TiledLayerSchema) item);
        } else if (layerType.equalsIgnoreCase("OnlineTiledLayer")) {
            layer = new OnlineTiledLayer100((TiledLayerSchema) item);
        } else if (layerType.equalsIgnoreCase("ArcGISLocalTiledLayer")) {
            String tilepackagePath= item.getDataSource();
            layer = new ArcGISTiledLayer(tilepackagePath);
        }else if (layerType.equalsIgnoreCase("ArcGISDynamicMapServiceLayer")) {

        } else if (layerType.equalsIgnoreCase("ArcGISTiledMapServiceLayer")) {
            String tilepackagePath= item.getDataSource();
            layer = new ArcGISTiledLayer(tilepackagePath);

        }else if (layerType.equalsIgnoreCase("OpenStreetMapLayer")) {
            layer = new OpenStreetMapLayer();

        } else if (layerType.equalsIgnoreCase("WMSLayer")) {
            String layerName = "";
            List lstStr = new ArrayList<>();

            // For data sources containing this marker the WMS layer name comes from yesterday's
            // date: substring(2, 8) keeps the last six digits of yyyyMMdd, giving fv24- plus
            // yyMMdd plus 20_Area.
            if (item.getDataSource().contains("qxsj")) {
                String datet = DateUtils.dateFormat(DateUtils.getYesterday(), "yyyyMMdd");
                layerName = "fv24-" + datet.substring(2, 8) + "20_Area";
                lstStr.add(layerName);
            } else {
                // Otherwise the schema's ConfigPath value is used as the single WMS layer name.
                layerName = item.getLayerConfigFile();
                lstStr.add(layerName);
            }

            layer = new WmsLayer(item.getDataSource(), lstStr);
            final WmsLayer wmsLayer = (WmsLayer) layer;
            layer.addDoneLoadingListener(new Runnable() {
                @Override
                public void run() {
                    wmsLayer.getLoadStatus();
                }
            });
        }else if (layerType.equalsIgnoreCase("ArcGISFeatureLayer")) {
            ServiceFeatureTable serviceFeatureTable = new ServiceFeatureTable(item.getDataSource());
            layer = new FeatureLayer(serviceFeatureTable);
        }
        else if (layerType.equalsIgnoreCase("ContLocalTiledLayer")) {
            layer = new ContLocalTiledLayer100((TiledLayerSchema) item);
        }  else if (layerType.equalsIgnoreCase("BusinessOnlineTiledLayer")) {
            layer = new BusinessOnlineTiledLayer100((TiledLayerSchema) item);
        }

        // Every built layer takes the schema's name; 小班图 gets a minimum scale of 270000, so it is
        // not drawn when zoomed out past 1:270000.
        if(layer!=null){
            layer.setName(item.getLayerName());
            if(layer.getName().equals("小班图")){
                layer.setMinScale(270000);
            }
        }

        return layer;
    }

    /**
     * 切换基础底图
     */
    public void resetBaseMap(final GeoView gv, final BaseMapInfo baseMapInfo) {
        // A null view or map info is ignored without changing mCurrentBaseMap.
        if (gv == null || baseMapInfo == null) {
            return;
        }

        try {

            // For a SceneView the baseMapInfo argument is not used; load3DMap builds from the
            // 在线三维地图 entry.
            if (gv instanceof SceneView) {
                load3DMap((SceneView) gv);
            } else {
                MapView mapView = (MapView) gv;

                boolean isNewMapBase = true;

                Basemap mapBase = mapView.getMap().getBasemap();

                if (mapBase == null || mapView.getMap().getBasemap().getBaseLayers().size() == 0) {
                    isNewMapBase = true;
                } else {
                    isNewMapBase = false;
                }


                //清除图层
                List<Layer> layercollection = new ArrayList<Layer>();

                // Layers to remove are gathered first and removed after, so the operational list
                // is not changed while it is being iterated; matching is by name containment, so a
                // layer named "路网标注" is also removed for a current layer named "路网".
                for (LayerSchema layerItem : mCurrentBaseMap.getLayerSchemas().values()) {
                    for (Layer layer : mapView.getMap().getOperationalLayers()) {
                        if (layer.getName().contains(layerItem.getLayerName())) {
                            layercollection.add(layer);
                        }
                    }
                }
                // 移除图层
                mapView.getMap().getOperationalLayers().removeAll(layercollection);

                ArcGISMap map = mapView.getMap();
                int count = 0;

                //添加底图
                for (LayerSchema layerItem : baseMapInfo.getLayerSchemas().values()) {
                    Layer layer = getLayerWithSchemaAndMapView(layerItem, mapView);

                    if (layer != null) {
                        // The first built layer becomes the only basemap layer, with max scale
                        // 36111 if its name contains 地形 and 4560 otherwise; later layers go to
                        // operational index count-1, i.e. 0, 1, 2, stacking beneath existing
                        // operational layers in build order.
                        if (count == 0) {
                            map.setBasemap(new Basemap(layer));

                            if (layer.getName().contains("地形")) {
                                map.setMaxScale(36111);
                            } else {
                                map.setMaxScale(4560);
                            }
                        } else {
                            map.getOperationalLayers().add(count - 1, layer);
                        }
                        count++;
                    }
                }

                // Set only after all layers are built; an exception earlier is caught below and
                // leaves the previous map as current.
                mCurrentBaseMap = baseMapInfo;

                //设置地图初始范围
                Envelope env = mCurrentBaseMap.getInitExtent();

                if (isNewMapBase) {
                    env = mCurrentBaseMap.getInitExtent();
                }

                // Resets the view rotation so north points up after a switch.
                mapView.setViewpointRotationAsync(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load3DMap(SceneView gv) {
        // Does nothing when the view already has a scene, so the 3D map is built once per
        // SceneView.
        if (gv.getScene() != null) {
            return;
        }

        ArcGISScene scenemap = new ArcGISScene();
        gv.setScene(scenemap);
        scenemap.setBasemap(Basemap.createImagery());

        // An entry named 在线三维地图 must exist in the config, or the loop below has no map to read.
        BaseMapInfo mapdata = mBaseMapList.get("在线三维地图");

        for (LayerSchema layerItem : mapdata.getLayerSchemas().values()) {
            Layer layer = null;

            // 3D schemas add a scene layer and put their elevation source on the base surface;
            // other schemas go through getLayerWithSchemaAndMapView with no view and must resolve
            // to a layer.
            if (layerItem instanceof LayerSchema3D) {
                LayerSchema3D layerSchema = (LayerSchema3D) layerItem;
                String url = layerSchema.getDataSource();
                layer = new ArcGISSceneLayer(url);
                gv.getScene().getOperationalLayers().add(layer);

                String elevationUrl = layerSchema.getmElevationSource();
                ArcGISTiledElevationSource elevationSource = new ArcGISTiledElevationSource(elevationUrl);

                gv.getScene().getBaseSurface().getElevationSources().add(elevationSource);

            }else{
                layer = getLayerWithSchemaAndMapView(layerItem,null);
                layer.setName(layerItem.getLayerName());
                gv.getScene().getOperationalLayers().add(layer);
            }
        }
    }

    public String getmBound() {
        return mBound;
    }

    public String getmMapDistrict() {
        return mMapDistrict;
    }

    public void setmMapDistrict(String mMapDistrict) {
        this.mMapDistrict = mMapDistrict;
    }
}
