/*
 * Lets the user measure a path on the map by tapping points. Each single tap drops a marker,
 * extends a red polyline, adds the geodesic length from the previous point to a running total, and
 * labels the latest segment at its midpoint and the total at the newest point. Touches reach the
 * MapView's inner listener, which routes them to the private handlers here. The current segment
 * length, the total, the previous point, the point count and the line are shared between
 * onMapSingleTap, addTextAnnotation and reset. A long press adds one last point and then reset
 * clears the overlay and all measurement state.
 */
package com.zentatix.lcwxlhphone.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.utils.NumberTools;
import com.zentatix.utils.Utility;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 量算长度工具类
 *
 */
public class DistanceMeasureTool {

    /**
     * Handed to the touch listener, which needs a context for gesture detection.
     */
    private Context mContext;

    /**
     * Receives every graphic this tool draws; handlers return early when it is null, and reset
     * clears all of its graphics, not only the measurement ones.
     */
    private GraphicsOverlay mGLayer = null;

    private MapView mapView;

    // 上一个测量点
    private Point mStartPoint = null;

    // 测量线几何体
    private PointCollection mPolyline = null;

    // 测量线图形
    private Graphic mLineGraphicID = null;

    /**
     * Marker drawn at each tapped point; stays null if the asynchronous symbol creation in the
     * constructor fails.
     */
    private PictureMarkerSymbol mPointSymbol;

    // 记录测量点个数
    private int mPointCount = 0;

    // 记录当前段长度，累计长度
    private double mLength = 0, mTotalLenght = 0;

    private SpatialReference mSrf3857 = null;

    /**
     * Gate for taps and long presses; reset sets it back to true.
     */
    private boolean mIsDraw = true;

    private MyMapOnTouchListner mMapOnTouchListener;

    /**
     * Holds the current total-length label so the next tap can remove it first, leaving only one
     * total label on the map.
     */
    private List<Graphic> graphicList = new ArrayList<>();

    /**
     * Loads the point symbol and installs the measuring touch listener on the map view, replacing
     * whatever listener it had.
     */
    public DistanceMeasureTool(GraphicsOverlay gLayer, MapView mapview, Context context) {
        mGLayer = gLayer;
        mapView = mapview;
        mContext = context;

        try {
            BitmapDrawable drawable = (BitmapDrawable) MyApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.icon_air_point);
            // get() blocks the constructing thread until the symbol is built; the size is then
            // fixed at 23 by 23.
            PictureMarkerSymbol symbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(drawable).get();
            symbol.setHeight(23f);
            symbol.setWidth(23f);
            mPointSymbol = symbol;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mMapOnTouchListener == null) {
            mMapOnTouchListener = new MyMapOnTouchListner(mContext, mapView);
        }
        // With a null map view the listener is never attached, so no taps reach this tool.
        if (mapView != null) {
            mapView.setOnTouchListener(mMapOnTouchListener);
        }
    }

    /**
     * Forwards gestures to the outer handlers and then to the default handling, so panning and
     * zooming keep working during a measurement.
     */
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {

        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_DOWN goes to onMapTouch, ACTION_MOVE to the drag check, and every other
            // action, such as UP or CANCEL, to onMapDragPointerUp; the return values of onMapTouch
            // and onMapDragPointerUp are ignored.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onMapTouch(view, motionEvent);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // A false result would consume the move and skip default panning; the shown
                // handler returns true, so moves still pan the map.
                if (!onMapDragPointerMove(motionEvent)) {
                    return true;
                }
            } else {
                onMapDragPointerUp(motionEvent);
            }
            return super.onTouch(view, motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // onMapSingleTap returns false only when there is no overlay, and then the default tap
            // handling is skipped.
            if (!onMapSingleTap(motionEvent)) {
                return false;
            }
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            onMapLongPress(motionEvent);
            super.onLongPress(motionEvent);
        }

        @Override
        public boolean onRotate(MotionEvent motionEvent, double v) {
            // Returning without calling the default handler disables two-finger map rotation while
            // this listener is installed.
            return false;
        }
    }

    private boolean onMapDragPointerMove(MotionEvent motionEvent) {
        return true;
    }

    /**
     * Ends a measurement: ignored when drawing is off, no line has been started, or there is no
     * overlay; otherwise the pressed point is added like a tap, and reset then removes it along
     * with everything else.
     */
    private void onMapLongPress(MotionEvent motionEvent) {
        if (!mIsDraw) {
            return;
        }
        if (mPolyline == null) {
            return;
        }
        if (mGLayer == null)
            return;
        onMapSingleTap(motionEvent);
        reset();
    }

    /**
     * 单击测量长度
     *
     * @param motionEvent Map控件中的MotionEvent类点击事件
     */

    private boolean onMapSingleTap(MotionEvent motionEvent) {

        // Returns true when drawing is off so the tap still reaches the default handling; returns
        // false only when the overlay is missing.
        if (!mIsDraw) {
            return true;
        }

        if (mGLayer == null)
            return false;
        // 绘制点初始化
        if (mPolyline == null) {
            // The first tap of a measurement creates an empty line graphic in the map's spatial
            // reference and adds it to the overlay before any point is drawn.
            SimpleLineSymbol lineSymbol = new SimpleLineSymbol(
                    SimpleLineSymbol.Style.SOLID, Color.RED, 3);
            // Define geometry and geometry editor
            mPolyline = new PointCollection(mapView.getSpatialReference());
            mLineGraphicID = new Graphic(new Polyline(mPolyline), lineSymbol);
            mGLayer.getGraphics().add(mLineGraphicID);
        }
        com.esri.arcgisruntime.geometry.Point mapPoint =  mapView.screenToLocation(new android.graphics.Point((int) motionEvent.getX(),
                (int) motionEvent.getY()));
        // A tap that cannot be resolved to a map location is dropped, but it still counts as
        // handled.
        if (mapPoint == null) {
            return true;
        }
        Graphic graphic = new Graphic(mapPoint, mPointSymbol);
        mGLayer.getGraphics().add(graphic);
        // Counts the first point as well, so the total label first appears on the second tap.
        mPointCount++;

        // A null previous point marks the first tap of a new measurement.
        if (mStartPoint == null) {
            mStartPoint = mapPoint;
            // 增加始点
            mPolyline.add(mapPoint);
            // 显示起点文字
            PictureMarkerSymbol ms = Utility.createTextPicMarkerSymbol("起点", 16, Color.RED, Color.RED, Color.argb(150, 255, 255, 255),
                    true);
            Graphic g = new Graphic(mapPoint, ms);
            mGLayer.getGraphics().add(g);
            graphicList.clear();
        } else {
            mPolyline.add(mapPoint);
            // 增加注记
            addTextAnnotation(mGLayer, mStartPoint, mapPoint);

            mStartPoint = mapPoint;
        }

        // A new Polyline is built from the collection each time and set on the line graphic so the
        // added vertex is drawn.
        mLineGraphicID.setGeometry(new Polyline(mPolyline));
        // 显示总长度
        if (mPointCount > 1) {
            String length;
            // Totals under 1000 m are shown in meters; from 1000 m on the value is divided by 1000
            // and shown in kilometers, so 850 m stays "米" while 1500 m becomes 1.5 "公里".
            if (mTotalLenght / 1000 < 1) {
                length = "总长度" + NumberTools.roundToStr(mTotalLenght, 2) + " 米";
            } else {
                length = "总长度" + NumberTools.roundToStr(mTotalLenght / 1000, 2)
                        + " 公里";
            }
            // Removes the previous total label so the new one, anchored at the latest point, is
            // the only one shown.
            mGLayer.getGraphics().removeAll(graphicList);
            graphicList.clear();
            PictureMarkerSymbol pmls = Utility
                    .createTextPicMarkerSymbol(length, 16, Color.BLACK, Color.RED,
                            Color.argb(150, 255, 255, 255), true);

            Graphic g = new Graphic(mapPoint, pmls);
            graphicList.add(g);
            mGLayer.getGraphics().add(g);
            addCenterLength();
        }
        return true;
    }

    /**
     * Labels the last segment at the middle of the two newest vertices; the caller runs it only
     * when at least two points exist, so both get() calls have valid indexes.
     */
    private void addCenterLength() {
        // 显示当前分段长度
        String str;
        if (mLength / 1000 < 1) {
            str = NumberTools.roundToStr(mLength, 2) + " 米";
        } else {
            str = NumberTools.roundToStr(mLength / 1000, 2) + " 公里";
        }

        PictureMarkerSymbol pms = Utility.createTextPicMarkerSymbol(str, 16,
                Color.BLACK, Color.RED, Color.argb(150, 255, 255, 255), true);
        // The midpoint is the plain average of the map coordinates, e.g. vertices (0, 0) and (100,
        // 50) give (50, 25).
        int size = mPolyline.size();
        Point p1 = mPolyline.get(size - 1);
        Point p2 = mPolyline.get(size - 2);
        // 求中点
        Point pt = new Point((p1.getX() + p2.getX()) / 2,
                (p1.getY() + p2.getY()) / 2, p1.getSpatialReference());
        // The label goes at the point returned by GpsPointUtils.projectPoint for that midpoint,
        // not at the midpoint itself.
        Point p4326 = (Point) GpsPointUtils.projectPoint(pt, mapView);
        Graphic g = new Graphic(p4326, pms);
        mGLayer.getGraphics().add(g);
    }

    /**
     * Computes the geodesic distance in meters along the Earth's surface between the two points,
     * stores it as the current segment length and adds it to the running total.
     */
    private void addTextAnnotation(GraphicsOverlay graphicsOverlaySystem, Point mStartPoint, Point endPoint) {
        GeodeticDistanceResult result = GeometryEngine.distanceGeodetic(mStartPoint, endPoint, new LinearUnit(LinearUnitId.METERS),
                new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC);
        mLength = result.getDistance();
        mTotalLenght += result.getDistance();
    }

    /**
     * 重置量算工具
     */
    public void reset() {
        // Clears every graphic in the overlay and zeroes the measurement state so the next tap
        // starts a new line.
        if (mGLayer == null) {
            return;
        }
        if (mGLayer != null)
            mGLayer.getGraphics().clear();
        mPolyline = null;
        mLength = 0;
        mStartPoint = null;
        mTotalLenght = 0;
        mPointCount = 0;
        mIsDraw = true;
    }


    //map触控事件
    public boolean onMapTouch(View v, MotionEvent motionEvent) {
        // Called on each ACTION_DOWN; the listener ignores this result.
        return true;
    }

    //map抬起事件
    public boolean onMapDragPointerUp(MotionEvent motionEvent) {
        return false;
    }
}
