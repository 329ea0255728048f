/*
 * Turns map taps into a measured polygon on a graphics overlay. The constructor installs a touch
 * listener on the MapView. Each single tap goes through onMapSingleTap, which adds a vertex marker
 * and grows the polygon; a long press adds a final vertex and then calls reset(). The vertex
 * collection, outline graphic and area label are null between measurements and are created on the
 * first tap. reset() clears the whole overlay, so any other graphics in it are removed too.
 */
package com.zentatix.lcwxlhphone.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.utils.NumberTools;
import com.zentatix.utils.Utility;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;

/**
 * 量算面积工具类（与DistanceMeasureTool相同的操作方式）：单击添加多边形顶点，三点起显示测地面积，
 * 单位按设置显示亩或公顷；长按添加最后一点后重置。
 */
public class AreaMeasureOfPointTool {

    private GraphicsOverlay mGLayer;

    private MapView mapView;

    // 测量面顶点
    private PointCollection mPolygon = null;

    // 测量面图形
    private Graphic mPolygonGraphic = null;

    // 面积注记
    private Graphic mAreaGraphic = null;

    /**
     * Vertex marker from icon_air_point at 23x23; if loading it fails, the exception is only
     * printed.
     */
    private PictureMarkerSymbol mPointSymbol;

    /**
     * 生成顶点符号并把本工具的触控监听设置到地图上，替换原有监听
     */
    public AreaMeasureOfPointTool(GraphicsOverlay gLayer, MapView mapview, Context context) {
        mGLayer = gLayer;
        mapView = mapview;
        try {
            BitmapDrawable drawable = (BitmapDrawable) MyApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_air_point);
            // get() blocks until the asynchronously created symbol is ready.
            mPointSymbol = PictureMarkerSymbol.createAsync(drawable).get();
            mPointSymbol.setHeight(23f);
            mPointSymbol.setWidth(23f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mapView != null) {
            mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(context, mapView) {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    // With no overlay, the tap is reported as unhandled and the default map
                    // handling is skipped.
                    if (!onMapSingleTap(motionEvent)) {
                        return false;
                    }
                    return super.onSingleTapConfirmed(motionEvent);
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // Acts only during a measurement: the final point is added, and then
                    // everything, including its area label, is cleared at once.
                    if (mPolygon != null && mGLayer != null) {
                        onMapSingleTap(motionEvent);
                        reset();
                    }
                    super.onLongPress(motionEvent);
                }

                @Override
                public boolean onRotate(MotionEvent motionEvent, double v) {
                    // Returning false without calling super means this listener does not pass the
                    // rotation gesture on, so the map is not turned.
                    return false;
                }
            });
        }
    }

    /**
     * 单击添加顶点，返回false表示没有图层
     */
    private boolean onMapSingleTap(MotionEvent motionEvent) {
        if (mGLayer == null)
            return false;
        // The first tap creates the vertex collection in the map's spatial reference and a polygon
        // graphic drawn as a red 3-pixel solid outline.
        if (mPolygon == null) {
            mPolygon = new PointCollection(mapView.getSpatialReference());
            mPolygonGraphic = new Graphic(new Polygon(mPolygon),
                    new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 3));
            mGLayer.getGraphics().add(mPolygonGraphic);
        }
        Point mapPoint = mapView.screenToLocation(new android.graphics.Point((int) motionEvent.getX(),
                (int) motionEvent.getY()));
        // A tap that maps to no location adds nothing but still counts as handled.
        if (mapPoint == null) {
            return true;
        }
        mGLayer.getGraphics().add(new Graphic(mapPoint, mPointSymbol));
        mPolygon.add(mapPoint);
        Polygon polygon = new Polygon(mPolygon);
        // The graphic's geometry is replaced by a new Polygon built from all vertices so far.
        mPolygonGraphic.setGeometry(polygon);
        // 显示总面积，只保留最新的注记
        if (mPolygon.size() > 2) {
            // The geodesic area in square meters divided by 10000 gives hectares; for example,
            // 25000 m² becomes 2.5.
            double ha = GeometryEngine.areaGeodetic(polygon, new AreaUnit(AreaUnitId.SQUARE_METERS),
                    GeodeticCurveType.GEODESIC) / 10000;
            // Unit "0" from the settings shows mu via NumberTools.ha2mu; any other value shows
            // hectares rounded to 4 decimals.
            String area = "总面积" + (GlobalVars.getUnit().equals("0") ? NumberTools.ha2mu(ha) + " 亩"
                    : NumberTools.roundToStr(ha, 4) + " 公顷");
            if (mAreaGraphic != null) {
                mGLayer.getGraphics().remove(mAreaGraphic);
            }
            // The label is placed at the vertex just added, replacing the previous label.
            mAreaGraphic = new Graphic(mapPoint, Utility.createTextPicMarkerSymbol(area, 16, Color.BLACK, Color.RED,
                    Color.argb(150, 255, 255, 255), true));
            mGLayer.getGraphics().add(mAreaGraphic);
        }
        return true;
    }

    /**
     * 重置量算工具（清空整个图层）
     */
    public void reset() {
        if (mGLayer == null) {
            return;
        }
        // Clears every graphic in the overlay, not only the ones this tool added, and nulls the
        // state so the next tap starts a new polygon.
        mGLayer.getGraphics().clear();
        mPolygon = null;
        mPolygonGraphic = null;
        mAreaGraphic = null;
    }
}
