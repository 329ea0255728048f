/*
 * Shows a map of fire hotspots, nearby video points and fire teams, the device location and a
 * district outline, with panels and tools around the map. onCreateView builds the symbols, the map
 * and its overlays, the child panels and location tracking, in that order, then draws the district
 * outline. resetList feeds hotspots into hotLayer and mHotmaps, and the filter panel decides which
 * of them stay visible. A confirmed tap runs an identify query, then either opens a callout or
 * hotspot panel, or closes everything. The three child panels share one container, and opening one
 * hides the others.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.Manifest.permission;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zentatix.arcgisEx.BaseMapDocument;
import com.zentatix.arcgisEx.CustomPictureMarkerSymbol;
import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AreaMeasureOfPointTool;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.DistanceMeasureTool;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.gps.MyOrientationListener;
import com.zentatix.lcwxlhphone.view.activity.SkxVideoActivity;
import com.zentatix.lcwxlhphone.view.activity.StatisticsActivity;
import com.zentatix.lcwxlhphone.view.popupWindow.LayerPopupArrow;
import com.zentatix.lcwxlhphone.view.widght.CustomPictureSymbol;
import com.zentatix.lcwxlhphone.view.widght.ScaleView;
import com.zentatix.utils.GCJ02ToWGS84Util;
import com.zentatix.utils.NumberTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.ViewUtil;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import razerdp.basepopup.BasePopupWindow;

public class NewMapFragment extends BaseFragment {

    /**
     * Each field with BindView is set by ButterKnife.bind in onCreateView, so these views are null
     * before that call.
     */
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.tv_filter)
    CheckedTextView mTvFilter;
    @BindView(R.id.tv_statistics)
    CheckedTextView mTvStatistics;
    @BindView(R.id.tv_layer)
    CheckedTextView tv_layer;
    /**
     * Holds the ButterKnife binding returned in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_measure_area)
    CheckedTextView tv_measure_area;
    @BindView(R.id.tv_measure_distance)
    CheckedTextView tv_measure_distance;
    @BindView(R.id.tv_measure_delete)
    CheckedTextView tv_measure_delete;
    @BindView(R.id.ll_legand)
    LinearLayout ll_legand;
    @BindView(R.id.rl_legand)
    RelativeLayout rl_legand;
    @BindView(R.id.tv_legand)
    TextView tv_legand; //图例
    @BindView(R.id.tv_daily_paper)
    CheckedTextView mTvDailyPaper; //日报
    @BindView(R.id.scaleview)
    ScaleView mScaleView;
    @BindView(R.id.tv_scale)
    TextView mTvScale;
    @BindView(R.id.noTodayHot)
    LinearLayout noTodayHot;
    @BindView(R.id.ll_history_empty)
    LinearLayout ll_history_empty;
    /**
     * Created on the first tap of the layer button and reused after that, so layer toggles and
     * alpha settings persist between openings.
     */
    private LayerPopupArrow mLayerPopupArrow; //图层设置
    /**
     * Loads the base map config from SD card storage and shows or hides the business layers chosen
     * in the layer popup.
     */
    private BaseMapDocument mBaseMapDocument;
    /**
     * At most one measure tool is non-null at a time, because turning one mode on first switches
     * the other mode off.
     */
    private AreaMeasureOfPointTool areaTool;
    private DistanceMeasureTool distanceTool;
    FilterFragment mFilterFragment;
    NewHotInfoFragment mHotInfoFragment;
    DailyPaperFragment mDailyPaperFragment;
    /**
     * Links each hotspot graphic to its entity so a tapped graphic can be resolved; it is cleared
     * and rebuilt together with hotLayer in refresh.
     */
    private Map<Graphic, HotInfoEntity> mHotmaps = new HashMap<>();
    /**
     * Tied to videoLayer and cleared with it in clearArounda and reDrawVideoPoint, so stale
     * graphics never resolve to entities.
     */
    private Map<Graphic, BaseDataEntity> mAroundVideomaps = new HashMap<>();
    private Map<Graphic, BaseDataEntity> mAroundFireTeammaps = new HashMap<>();
    /**
     * Overlays are added to the map view in initMap in this order: bgLayer, locationLayer,
     * hotLayer, fireTeamLayer, videoLayer, measureLayer.
     */
    private GraphicsOverlay bgLayer;
    private GraphicsOverlay locationLayer;
    private GraphicsOverlay fireTeamLayer;
    private GraphicsOverlay hotLayer;
    private GraphicsOverlay videoLayer;
    private GraphicsOverlay measureLayer;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private MyOrientationListener myOrientationListener;
    /**
     * Built once in initSymbol and shared by every hotspot graphic that uses the same icon.
     */
    private PictureMarkerSymbol mForestSymbol;
    private PictureMarkerSymbol mPrairieSymbol;
    private PictureMarkerSymbol mNoFeekbackSymbol;
    private PictureMarkerSymbol mNoFireSymbol;
    private PictureMarkerSymbol mInspectSymbol;
    private PictureMarkerSymbol mExtinstFireSymbol;
    private PictureMarkerSymbol mOtherFireSymbol;
    /**
     * Video and fire team symbols are created lazily the first time nearby points are drawn.
     */
    private PictureMarkerSymbol videoPointSymbol;
    private PictureMarkerSymbol offLinevideoPointSymbol;
    private PictureMarkerSymbol fireTeamSymbol;
    /**
     * Set by drawGeometry from the user's map range; stays null when that range is empty or not a
     * polygon, which makes the home button do nothing.
     */
    private Polygon mDistrictPolygon;
    /**
     * Latest device position in WGS84, set by the location listener; null until the first usable
     * location result.
     */
    private Point mPoint;
    /**
     * Device marker graphic, created lazily on the first updateMyLocation call.
     */
    private Graphic mLocation;
    /**
     * Last list passed to resetList; drawHot iterates it, so refresh must not run before resetList
     * has set it.
     */
    private List<HotInfoEntity> mHotList;
    /**
     * Pixel length of the scale bar, written by getScale as a side effect and read right after by
     * the scale changed listener.
     */
    private float scaleLength;
    /**
     * Screen pixels per inch; zero means not yet measured, and getScale then computes it once
     * through getPPIOfDevice.
     */
    private double ppi;

    /**
     * Forwards the fragment lifecycle to the MapView so its rendering pauses and resumes with the
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapview != null)
            mapview.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapview != null)
            mapview.pause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener before stopping the client so no more location results reach
        // this fragment once it is destroyed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
        if (myOrientationListener != null)
            myOrientationListener.stop();
        super.onDestroy();
    }

    /**
     * b true means there are hotspots to show, so the no-data view is hidden; b false shows it.
     */
    private void setNodata(boolean b){
        if (b){
            noTodayHot.setVisibility(View.GONE);
        }else {
            noTodayHot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the history empty view only while history mode is on.
     */
    public void showHistory(boolean isHistory){
        if (isHistory){
            ll_history_empty.setVisibility(View.VISIBLE);
        }else {
            ll_history_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 单击要素
     */
    protected boolean onMapSingleTap(final android.view.MotionEvent e) {
        // Identifies graphics within 20 dp of the tap on all overlays, returning up to 100
        // graphics per overlay. The done listener checks fire teams first, then video points, then
        // hotspots, and the first overlay with a hit wins. With no hit it clears every selection,
        // dismisses the callout and closes all panels on the UI thread. The method always returns
        // true, so onSingleTapConfirmed always calls its super.
        final android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync = mapview.identifyGraphicsOverlaysAsync(screenPoint, 20, false, 100);
        identifyGraphicsOverlaysAsync.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults = identifyGraphicsOverlaysAsync.get();
                    //扑火队伍
                    if (selectfireteam(identifyGraphicsOverlayResults, screenPoint)) return;

                    //视频监控
                    if (selectvideopoint(identifyGraphicsOverlayResults, screenPoint)) return;

                    //热点
                    if (selecthot(identifyGraphicsOverlayResults, screenPoint)) return;

                    hotLayer.clearSelection();
                    videoLayer.clearSelection();
                    fireTeamLayer.clearSelection();
                    mapview.getCallout().dismiss();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hiddenAllFragment();
                        }
                    });
                } catch (ExecutionException e1) {
                    e1.printStackTrace();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });

        return true;
    }

    /**
     * Selects only the first graphic found on hotLayer and opens the hotspot panel for it.
     * isBoomClick is false because the tap came from the map.
     */
    private boolean selecthot(List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults, android.graphics.Point screenPoint) {
        for (IdentifyGraphicsOverlayResult result : identifyGraphicsOverlayResults) {
            if (result.getGraphicsOverlay() == hotLayer) {
                //获取点击位置的图形
                List<Graphic> graphics = result.getGraphics();
                if (graphics != null && graphics.size() > 0) {
                    hotLayer.clearSelection();
                    Graphic graphic = graphics.get(0);
                    graphic.setSelected(true);
                    HotInfoEntity hotInfoEntity = mHotmaps.get(graphic);
                    showHotInfoFg(hotInfoEntity,false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as selecthot but on videoLayer; the callout is centred on the tapped point
     * because isSetCenter is true.
     */
    private boolean selectvideopoint(List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults, android.graphics.Point screenPoint) {
        for (IdentifyGraphicsOverlayResult result : identifyGraphicsOverlayResults) {
            if (result.getGraphicsOverlay() == videoLayer) {
                //获取点击位置的图形
                List<Graphic> graphics = result.getGraphics();
                if (graphics != null && graphics.size() > 0) {
                    videoLayer.clearSelection();
                    Graphic graphic = graphics.get(0);
                    graphic.setSelected(true);
                    BaseDataEntity videoPointEntity = mAroundVideomaps.get(graphic);
                    showVideoCallout(videoPointEntity,true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup on fireTeamLayer; the entity found in mAroundFireTeammaps opens a fire team
     * callout centred on its point.
     */
    private boolean selectfireteam(List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults, android.graphics.Point screenPoint) {
        for (IdentifyGraphicsOverlayResult result : identifyGraphicsOverlayResults) {
            if (result.getGraphicsOverlay() == fireTeamLayer) {
                //获取点击位置的图形
                List<Graphic> graphics = result.getGraphics();
                if (graphics != null && graphics.size() > 0) {
                    fireTeamLayer.clearSelection();
                    Graphic graphic = graphics.get(0);
                    graphic.setSelected(true);
                    BaseDataEntity videoPointEntity = mAroundFireTeammaps.get(graphic);
                    showFireTeamCallout(videoPointEntity,true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests fine location permission when it is missing, then runs setup in a fixed order.
     * initMap must come before initLocation, because location and orientation callbacks write into
     * locationLayer, and before distractWKTConvertArcgis, which draws into bgLayer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_new, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        String[] permissions = new String[]{permission.ACCESS_FINE_LOCATION};
        if (!hasPermission(permissions))
            requestPermission(REQUEST_LAUNCH_PERMISSION, permissions);

        // Enabling the CHANGING transition on rl_main animates siblings when a child changes size,
        // for example when a panel in the shared container is shown or hidden.
        if (Build.VERSION.SDK_INT >= 16) {
            final ViewGroup viewGroup = rootView.findViewById(R.id.rl_main);
            final LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }

        initSymbol();
        initMap();
        initFragment();
        initLocation();

        distractWKTConvertArcgis();
        return rootView;
    }

    /**
     * Finds the hotspot whose id matches, selects it, centres the map on it without animation and
     * opens its panel. Only the first match is used because of the break. isInside is passed on to
     * the panel as its isBoomClick flag.
     */
    public void clickInsideOrOutsideHot(boolean isInside,String id){
        for (Graphic graphic : mHotmaps.keySet()) {
            HotInfoEntity value = mHotmaps.get(graphic);
            if (!value.getId().equals(id)) continue;
            hotLayer.clearSelection();
            graphic.setSelected(true);
            GpsPointUtils.setViewPointnotime(mapview, (Point) graphic.getGeometry());
            HotInfoEntity hotInfoEntity = mHotmaps.get(graphic);
            showHotInfoFg(hotInfoEntity,isInside);
            break;
        }
    }

    /**
     * Starts two sources that both drive the device marker: the orientation sensor rotates it, and
     * the location client moves it. The client requests bd09ll coordinates every 5000 ms in high
     * accuracy mode, plus one immediate request after start.
     */
    private void initLocation() {
        myOrientationListener = new MyOrientationListener(getContext());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Stores the heading first, so the null call to updateMyLocation only rotates the
                // marker and leaves its position alone.
                directionFloat = x;
                updateMyLocation(null);
            }
        });
        myOrientationListener.start();
        myLocationListener = new MyLocationListener();
        mLocationClient = new LocationClient(getContext());
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);//自动打开GPS
        mOption.setCoorType("bd09ll");//设置坐标类型
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setScanSpan(5000);
        mLocationClient.setLocOption(mOption);
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * Request code passed to requestPermission when location permission is missing.
     */
    final static private int REQUEST_LAUNCH_PERMISSION = 1000;

    private float directionFloat = 0;

    /**
     * A non-null p moves the marker; a null p only applies directionFloat as the symbol angle. The
     * marker is created on the first call, even if that call is a heading update, and it sits at
     * the placeholder point (130, 33) until the first location result moves it.
     */
    private void updateMyLocation(Point p) {
        if (mLocation == null) {
            final CustomPictureMarkerSymbol customPictureMarkerSymbol = new CustomPictureMarkerSymbol((BitmapDrawable) getResources().getDrawable(R.drawable.icon_map_location_new), 25, 25);
            final PictureMarkerSymbol pictureMarkerSymbol = customPictureMarkerSymbol.getSymbol();
            mLocation = new Graphic(new Point(130, 33, GpsPointUtils.s4326), pictureMarkerSymbol);
            locationLayer.getGraphics().add(mLocation);
        }
        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) mLocation.getSymbol();

        if (p != null) {
            mLocation.setGeometry(p);
        } else {
            pictureMarkerSymbol.setAngle(directionFloat);
        }
    }

    /**
     * Zooms back to the district outline with 200 padding; does nothing while no outline was
     * drawn.
     */
    @OnClick(R.id.ibtn_home)
    public void ibtn_home() {
        if (mDistrictPolygon != null)
            GpsPointUtils.setViewPoint(mapview, mDistrictPolygon.getExtent(), 200);
    }

    /**
     * Centres on the last device position; does nothing before the first usable location result.
     */
    @OnClick(R.id.ibtn_loc)
    public void ibtn_loc() {
        if (this.mPoint != null)
            GpsPointUtils.setViewPoint(mapview, this.mPoint);
    }

    /**
     * 将Wkt转成arcgis所需要的Geometry
     */
    private void distractWKTConvertArcgis() {
        // Clears the outline before anything else, so a missing or invalid map range leaves the
        // map with no outline at all. The range is WKT read with a floating precision factory
        // using SRID 4326. Only Polygon and MULTIPOLYGON pass the type check. For each polygon
        // only the exterior ring is kept, so holes are dropped. A Polygon reports one geometry, so
        // it gives a single part. A parse error is only printed, and the outline stays empty.
        bgLayer.getGraphics().clear();

        String code = CacheManager.getUserCache().getCurrentUser().getMapRange();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        GeometryFactory fp = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING), 4326);
        WKTReader reader = new WKTReader(fp);
        try {
            Geometry geometry = (Geometry) reader.read(code);
            String geometryType = geometry.getGeometryType();
            if ((TextUtils.isEmpty(geometryType) || !geometryType.equalsIgnoreCase("Polygon"))
                    && !geometryType.equalsIgnoreCase("MULTIPOLYGON")) {
                return;
            }
            List<List<Point>> parts = new ArrayList<>();
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                com.vividsolutions.jts.geom.Polygon polygonN = (com.vividsolutions.jts.geom.Polygon) geometry.getGeometryN(i);
                LineString exteriorRing = polygonN.getExteriorRing();
                Coordinate[] cs = exteriorRing.getCoordinates();
                List<Point> points = new ArrayList<>();
                for (int j = 0; j < cs.length; j++) {
                    Coordinate c = cs[j];
                    points.add(new Point(c.x, c.y, GpsPointUtils.s4326));
                }
                parts.add(points);
            }
            drawGeometry(parts);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns each point list into one part of a single multi-part polygon in WGS84, draws it with a
     * red 1 px outline, stores it for the home button and zooms to its extent with 200 padding. An
     * empty or null list leaves mDistrictPolygon unchanged.
     */
    private void drawGeometry(List<List<Point>> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        //将多边形的范围转换成边界符号，并赋予相应的颜色
        SimpleLineSymbol outlineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1);
        PolygonBuilder polygonBuilder = new PolygonBuilder(GpsPointUtils.s4326);
        for (List<Point> coordinates : list) {
            PointCollection pointCollection = new PointCollection(GpsPointUtils.s4326);
            for (int i = 0; i < coordinates.size(); i++) {
                pointCollection.add(coordinates.get(i));
            }
            polygonBuilder.addPart(new Part(pointCollection));
        }
        mDistrictPolygon = polygonBuilder.toGeometry();
        //创建区划（没有名称，没有唯一标识）面对象
        Graphic area = new Graphic(mDistrictPolygon, outlineSymbol);
        bgLayer.getGraphics().add(area);

        GpsPointUtils.setViewPoint(mapview, mDistrictPolygon.getExtent(), 200);
    }

    /**
     * Starts with all four filter keys, so filterHot's count check shows every hotspot until the
     * filter panel sends a narrower list. All three panels are added to ll_hot_info and hidden in
     * one transaction. The show and hide methods later toggle them instead of adding them again.
     */
    private void initFragment(){
        mFireType.add("HOT_FILTER_FOREST");
        mFireType.add("HOT_FILTER_PRAIRIE");
        mFireType.add("HOT_FILTER_NO_FEEDBACK");
        mFireType.add("HOT_FILTER_INSPECT");

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        mHotInfoFragment = new NewHotInfoFragment();
        mFilterFragment = new FilterFragment();
        mDailyPaperFragment = new DailyPaperFragment();
        mFilterFragment.setRefreshTypeListener(new FilterFragment.OnRefreshTypeListener() {
            @Override
            public void OnRefreshType(List<String> mFireType) {
                // Replaces the key list with the one from the filter panel and re-applies
                // visibility to the hotspots already drawn.
                NewMapFragment.this.mFireType = mFireType;
                filterHot();
            }
        });

        fragmentTransaction.add(R.id.ll_hot_info,mHotInfoFragment, HotInfoFragment.TAG).hide(mHotInfoFragment)
                .add(R.id.ll_hot_info,mFilterFragment, HotInfoFragment.TAG).hide(mFilterFragment)
                .add(R.id.ll_hot_info,mDailyPaperFragment, DailyPaperFragment.TAG).hide(mDailyPaperFragment)
                .commit();
    }

    /**
     * Keeps the list even when the view is gone, so it is available once the view exists. In
     * history mode the no-data view is always hidden. Otherwise it depends on whether the list is
     * empty, and a null list throws at size().
     */
    public void resetList(List<HotInfoEntity> hotList) {
        this.mHotList = hotList;
        if (getView() == null){
            return;
        }
        if (ConfigSettings.getIsHistory()){
            setNodata(true);
        }else {
            setNodata(hotList.size() > 0);
        }
        refresh();
    }

    /**
     * Rebuilds all hotspot graphics from mHotList, then re-applies the current filter so new
     * graphics respect it.
     */
    private void refresh() {
        mHotmaps.clear();
        hotLayer.getGraphics().clear();
        drawHot();
        filterHot();
    }

    /**
     * Points are built from the entity's longitude and latitude in WGS84, and each symbol comes
     * from getGrassSymbol.
     */
    private void drawHot() {
        for (HotInfoEntity hotInfosEntity : mHotList) {
            Point point = new Point(hotInfosEntity.getLongitude(), hotInfosEntity.getLatitude(), GpsPointUtils.s4326);
            Graphic hotGraphic = new Graphic(point, getGrassSymbol(hotInfosEntity));
            mHotmaps.put(hotGraphic, hotInfosEntity);
            hotLayer.getGraphics().add(hotGraphic);
        }
    }

    private List<String> mFireType = new ArrayList<>();

    /**
     * Exactly four keys means every category is selected, so all graphics are shown without
     * classifying them. Otherwise the type comes from the fire type name, or from the feedback
     * type name when the flag parses to 1. Forest and shrub fires map to the forest key, grassland
     * fire to the prairie key. Every other type goes to the no-feedback key when isFirst is true,
     * else to the inspect key. A flag that is not an integer makes parseInt throw.
     */
    private void filterHot(){
        if (mFireType.size() == 4){
            for (Graphic graphic : mHotmaps.keySet()){
                graphic.setVisible(true);
            }
        }else {
            for (Graphic graphic : mHotmaps.keySet()){
                HotInfoEntity hotInfosEntity = mHotmaps.get(graphic);
                String fireState = hotInfosEntity.getFireState();
                String type = hotInfosEntity.getFireTypeName();

                if (Integer.parseInt(hotInfosEntity.getFlag()) == 1) {
                    type = hotInfosEntity.getFeedbackTypeName();
                }
                if ("林火".equals(type) || "灌木火".equals(type)) {
                    graphic.setVisible(mFireType.contains("HOT_FILTER_FOREST"));
                } else if ("草原火".equals(type)) {
                    graphic.setVisible(mFireType.contains("HOT_FILTER_PRAIRIE"));
                } else {
                    //首次上报
                    if(hotInfosEntity.isFirst()){
                        graphic.setVisible(mFireType.contains("HOT_FILTER_NO_FEEDBACK"));
                    }else{
                        graphic.setVisible(mFireType.contains("HOT_FILTER_INSPECT"));
                    }
                }
            }
        }
    }

    /**
     * A first report always gets the no-feedback icon, whatever its type. For forest, shrub and
     * grassland types, fireState "1" gives the extinguished icon. Otherwise the icon is forest or
     * prairie. Any other type gets the generic icon. The type is chosen the same way as in
     * filterHot.
     */
    private Symbol getGrassSymbol(HotInfoEntity hotInfosEntity) {
        if(hotInfosEntity.isFirst()){
            return  mNoFeekbackSymbol;
        }
        //林火图标类型
        String fireState = hotInfosEntity.getFireState();
        String type = hotInfosEntity.getFireTypeName();
        //如果有反馈，则取反馈的类型
        if (Integer.parseInt(hotInfosEntity.getFlag()) == 1) {
            type = hotInfosEntity.getFeedbackTypeName();
        }
        if ("林火".equals(type) || "灌木火".equals(type)) {
            if (!TextUtils.isEmpty(fireState) && fireState.equalsIgnoreCase("1")) {
                return mExtinstFireSymbol;
            } else {
                return mForestSymbol;
            }
        } else if ("草原火".equals(type)) {
            if (!TextUtils.isEmpty(fireState) && fireState.equalsIgnoreCase("1")) {
                return mExtinstFireSymbol;
            } else {
                return mPrairieSymbol;
            }
        } else {
            return mOtherFireSymbol;
        }
    }

    /**
     * Builds one marker symbol per hotspot state from drawables, using mActivity from the base
     * class. It must run before drawHot, because getGrassSymbol returns these fields.
     */
    private void initSymbol() {
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_big_fire_forest_normal);
        mForestSymbol = new CustomPictureSymbol(drawable).getSymbol();

        Drawable drawable2 = ContextCompat.getDrawable(mActivity, R.drawable.icon_big_fire_prairie_normal);
        mPrairieSymbol = new CustomPictureSymbol(drawable2).getSymbol();

        Drawable drawable3 = ContextCompat.getDrawable(mActivity, R.drawable.icon_big_no_feekback);
        mNoFeekbackSymbol = new CustomPictureSymbol(drawable3).getSymbol();

        Drawable drawable4 = ContextCompat.getDrawable(mActivity, R.drawable.icon_big_no_fire_normal);
        mNoFireSymbol = new CustomPictureSymbol(drawable4).getSymbol();

        Drawable drawable5 = ContextCompat.getDrawable(mActivity, R.drawable.icon_big_fire_inspect_normal);
        mInspectSymbol = new CustomPictureSymbol(drawable5).getSymbol();

        Drawable drawable6 = ContextCompat.getDrawable(mActivity, R.drawable.icon_big_extinst_normal);
        mExtinstFireSymbol = new CustomPictureSymbol(drawable6).getSymbol();

        Drawable drawable7 = ContextCompat.getDrawable(mActivity, R.drawable.icon_other);
        mOtherFireSymbol = new CustomPictureSymbol(drawable7).getSymbol();
    }

    /**
     * Sets the yellow selection colour and turns off wrap-around. It also sets the callout style
     * and the base map named in the SD card config, then adds the six overlays. The custom touch
     * listener is installed here and installed again whenever a measure mode is switched off.
     */
    private void initMap() {
        mapview.getSelectionProperties().setColor(Color.YELLOW);
        mapview.setAttributionTextVisible(false);
        mapview.setWrapAroundMode(WrapAroundMode.DISABLED);
        ArcGISMap arcGISMap = new ArcGISMap();
        mapview.setMap(arcGISMap);
        mapview.setBackgroundColor(Color.parseColor("#C0C0C0"));

        // The three callout options are animate false, recenter true and animateRecenter true.
        Callout.Style calloutStyle = new Callout.Style(getContext(), R.xml.calloutstyle);
        mapview.getCallout().setStyle(calloutStyle);
        Callout.ShowOptions options = new Callout.ShowOptions(false, true, true);
        mapview.getCallout().setShowOptions(options);
        //加载基础地图视图，地图配置
        mBaseMapDocument = new BaseMapDocument();
        mBaseMapDocument.loadConfig(SDCard.getMapConfigPath(getContext()));
        mBaseMapDocument.resetBaseMap(mapview, mBaseMapDocument.getBaseMap("在线影像地图"));
        mapview.setOnTouchListener(new MyMapOnTouchListner(getContext(), mapview));

        bgLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(bgLayer);
        locationLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(locationLayer);
        hotLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(hotLayer);
        fireTeamLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(fireTeamLayer);
        videoLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(videoLayer);
        measureLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(measureLayer);
        // On each scale change the label text and the bar length are both updated. getScale sets
        // scaleLength, so it must run before setScaleLength reads it.
        mapview.addMapScaleChangedListener(new MapScaleChangedListener() {
            @Override
            public void mapScaleChanged(MapScaleChangedEvent mapScaleChangedEvent) {
                double mapScale = mapview.getMapScale();
                mTvScale.setText(getScale(mapScale));
                if (mScaleView!=null){
                    mScaleView.setScaleLength(scaleLength);
                }
            }
        });
    }

    /**
     * Matches the hotspot by reference, not by id. It moves the graphic to the position of the
     * entity's dto and gives it the dto's icon. SwitchSymbolToOutside undoes this using the
     * entity's own fields.
     */
    private void SwitchSymbolToInside(HotInfoEntity hotInfoEntity) {
        for (Graphic graphic : mHotmaps.keySet()) {
            HotInfoEntity hotInfoEntity1 = mHotmaps.get(graphic);
            if (hotInfoEntity1 == hotInfoEntity) {
                graphic.setSymbol(getGrassSymbol(hotInfoEntity1.getDto()));
                graphic.setGeometry(new Point(hotInfoEntity1.getDto().getLongitude(), hotInfoEntity1.getDto().getLatitude(), GpsPointUtils.s4326));
                break;
            }
        }
    }

    private void SwitchSymbolToOutside(HotInfoEntity hotInfoEntity) {
        for (Graphic graphic : mHotmaps.keySet()) {
            HotInfoEntity hotInfoEntity1 = mHotmaps.get(graphic);
            if (hotInfoEntity1 == hotInfoEntity) {
                graphic.setGeometry(new Point(hotInfoEntity1.getLongitude(), hotInfoEntity1.getLatitude(), GpsPointUtils.s4326));
                graphic.setSymbol(getGrassSymbol(hotInfoEntity1));
                break;
            }
        }
    }

    /**
     * Toggles area mode. Turning it on while distance mode is on first runs the distance off
     * branch, which resets that tool, restores the default touch listener and hides the delete
     * button. Only then is the area tool created and the delete button shown again. Turning it off
     * resets and drops the tool and restores the default listener, so map taps identify features
     * again.
     */
    @OnClick(R.id.tv_measure_area)
    public void tv_measure_area() {
        tv_measure_area.setChecked(!tv_measure_area.isChecked());
        if (tv_measure_area.isChecked()) {
            if (tv_measure_distance.isChecked()) {
                tv_measure_distance();
            }
            areaTool = new AreaMeasureOfPointTool(measureLayer, mapview, getContext());
            tv_measure_delete.setVisibility(View.VISIBLE);
        } else {
            if (areaTool != null) {
                areaTool.reset();
                areaTool = null;
            }
            mapview.setOnTouchListener(new MyMapOnTouchListner(getContext(), mapview));
            tv_measure_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of tv_measure_area for distance. The two handlers call each other only from their on
     * branch, so the switch-off step never loops back.
     */
    @OnClick(R.id.tv_measure_distance)
    public void tv_measure_distance() {
        tv_measure_distance.setChecked(!tv_measure_distance.isChecked());
        if (tv_measure_distance.isChecked()) {
            if (tv_measure_area.isChecked()) {
                tv_measure_area();
            }
            distanceTool = new DistanceMeasureTool(measureLayer, mapview, getContext());
            tv_measure_delete.setVisibility(View.VISIBLE);
        } else {
            if (distanceTool != null) {
                distanceTool.reset();
                distanceTool = null;
            }
            mapview.setOnTouchListener(new MyMapOnTouchListner(getContext(), mapview));
            tv_measure_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any drawn measurement but leaves the current mode and tool active.
     */
    @OnClick(R.id.tv_measure_delete)
    public void tv_measure_delete() {
        if (areaTool != null)
            areaTool.reset();
        if (distanceTool != null)
            distanceTool.reset();
    }

    /**
     * Dismisses the layer popup whenever this fragment is hidden, so the popup does not stay over
     * another screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            hiddenLayerPopupArrow();
        }
    }

    /**
     * Also unchecks the layer button, so the button state matches the popup.
     */
    public void hiddenLayerPopupArrow(){
        if (mLayerPopupArrow != null && mLayerPopupArrow.isShowing()) {
            mLayerPopupArrow.dismiss();
            tv_layer.setChecked(false);
        }
    }

    /**
     * Acts as a toggle: a second tap while the popup shows closes it and returns. The popup is
     * created once, and its listener shows or hides the DL, LZ and XB business layers or sets
     * their alpha. Each showing anchors it to the button, placed above and aligned to the left.
     */
    @OnClick(R.id.tv_layer)
    public void tv_layer(View view) {
        ViewUtil.doubleClick(view);
        if (mLayerPopupArrow != null && mLayerPopupArrow.isShowing()) {
            mLayerPopupArrow.dismiss();
            tv_layer.setChecked(false);
            return;
        }
        tv_layer.setChecked(true);

        if (mLayerPopupArrow == null) {
            //创建图层显示的popupWindow
            mLayerPopupArrow = new LayerPopupArrow(getContext());

            mLayerPopupArrow.setListener(new LayerPopupArrow.LayerControlLintener() {
                @Override
                public void showDl(boolean isShow) {
                    mBaseMapDocument.setBussinessMapShowHidden(mapview, LayerPopupArrow.DL_MAP, isShow);
                }

                @Override
                public void showLz(boolean isShow) {
                    mBaseMapDocument.setBussinessMapShowHidden(mapview, LayerPopupArrow.LZ_MAP, isShow);
                }

                @Override
                public void showXb(boolean isShow) {
                    mBaseMapDocument.setBussinessMapShowHidden(mapview, LayerPopupArrow.XB_MAP, isShow);
                    if(isShow)
                        ToastUtils.showShort("小班图层将在地图9级及以上放大级别显示");
                }

                @Override
                public void showDlAlpha(float alpha) {
                    mBaseMapDocument.setBussinessMapAlpha(mapview, LayerPopupArrow.DL_MAP, alpha);
                }

                @Override
                public void showLzAlpha(float alpha) {
                    mBaseMapDocument.setBussinessMapAlpha(mapview, LayerPopupArrow.LZ_MAP, alpha);
                }
            });
        }

        mLayerPopupArrow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE);
        mLayerPopupArrow.setPopupGravity(Gravity.TOP|Gravity.LEFT);
        mLayerPopupArrow.showPopupWindow(view);
    }

    @OnClick(R.id.tv_filter)
    public void tv_filter(View view) {
        ViewUtil.doubleClick(view);
        showPopFilter();
    }

    /**
     * Acts as a toggle on the filter panel. isShow is read before the transaction, so the button
     * ends up checked exactly when the panel is being shown. Showing it pushes the current keys
     * into the panel and hides the hotspot and daily report panels in the same transaction.
     */
    private void showPopFilter() {
        hotLayer.clearSelection();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        boolean isShow = mFilterFragment.isVisible();
        if (mFilterFragment.isVisible()){
            // Enter and exit animations swap between showing and hiding, so the panel leaves the
            // way it came in.
            fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_exit,R.anim.anim_fragment_hot_info_enter);
            fragmentTransaction.hide(mFilterFragment);
        }else {
            fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_enter,R.anim.anim_fragment_hot_info_exit);
            fragmentTransaction.show(mFilterFragment);
            mFilterFragment.refresh(mFireType);

            if(mHotInfoFragment.isVisible()){
                fragmentTransaction.hide(mHotInfoFragment);
            }
            hideDailyPaper(fragmentTransaction);
        }

        fragmentTransaction.commit();
        mTvFilter.setChecked(!isShow);
    }

    /**
     * Opens the statistics screen with a slide-in transition.
     */
    @OnClick(R.id.tv_statistics)
    public void tv_statistics() {
        startActivity(new Intent(getActivity(), StatisticsActivity.class));
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @OnClick(R.id.tv_daily_paper)
    public void tv_daily_paper(View view) {
        ViewUtil.doubleClick(view);
        showDailyPaper();
    }

    /** 日报与筛选、热点信息共用ll_hot_info，显示时收起另两个；显示时日报自行加载 */
    private void showDailyPaper() {
        // Same toggle pattern as showPopFilter. The button check state is set from the visibility
        // read before the commit.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        boolean isShow = mDailyPaperFragment.isVisible();
        if (isShow) {
            fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_exit,R.anim.anim_fragment_hot_info_enter);
            fragmentTransaction.hide(mDailyPaperFragment);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_enter,R.anim.anim_fragment_hot_info_exit);
            fragmentTransaction.show(mDailyPaperFragment);
            if (mFilterFragment.isVisible()) {
                fragmentTransaction.hide(mFilterFragment);
                mTvFilter.setChecked(false);
            }
            if (mHotInfoFragment.isVisible()) {
                fragmentTransaction.hide(mHotInfoFragment);
            }
        }
        fragmentTransaction.commit();
        mTvDailyPaper.setChecked(!isShow);
    }

    /**
     * Adds the hide to the caller's transaction and does not commit it; the caller must commit.
     */
    private void hideDailyPaper(FragmentTransaction fragmentTransaction) {
        if (mDailyPaperFragment.isVisible()) {
            fragmentTransaction.hide(mDailyPaperFragment);
            mTvDailyPaper.setChecked(false);
        }
    }

    /** 返回键先收起日报，收起时返回true */
    public boolean closeDailyFGIfShow() {
        // The null check covers calls before initFragment has created the panel. When it is
        // visible, showDailyPaper takes its hide branch.
        if (mDailyPaperFragment == null || !mDailyPaperFragment.isVisible()) {
            return false;
        }
        showDailyPaper();
        return true;
    }

    /**
     * Latitude and longitude are parsed from strings, and a non-numeric value throws. With
     * isSetCenter the point is projected into the map's spatial reference and centred, and the
     * callout is shown at that point. The distance line is filled only after a device position
     * exists in mPoint. It is measured geodesically from the shown point to the hotspot attached
     * by reDrawVideoPoint.
     */
    private void showVideoCallout(final BaseDataEntity videoPointEntity,boolean isSetCenter) {
        Point videoPoint = new Point(Double.parseDouble(videoPointEntity.getLongitude()), Double.parseDouble(videoPointEntity.getLatitude()), GpsPointUtils.s4326);
        if (isSetCenter)
        {videoPoint = (Point) GpsPointUtils.projectPoint(videoPoint, mapview);
            GpsPointUtils.setViewPoint(mapview, videoPoint);
        }
        View pop = LayoutInflater.from(getContext()).inflate(R.layout.callout_spjk, null);
        TextView tv_name = pop.findViewById(R.id.tv_name);
        TextView tv_online = pop.findViewById(R.id.tv_online);
        TextView tv_distance = pop.findViewById(R.id.tv_distance);
        ImageView iv_call = pop.findViewById(R.id.iv_call);
        RelativeLayout rl = pop.findViewById(R.id.rl);
        rl.setOnClickListener(v->{

        });
        tv_name.setText(videoPointEntity.getName());
        tv_online.setVisibility(View.GONE);
        String distanceTx = "距离：";
        if (mPoint!=null){
            GeodeticDistanceResult geodeticDistanceResult = GeometryEngine.distanceGeodetic(videoPoint, new Point(videoPointEntity.getAroundaEntity().getLongitude(), videoPointEntity.getAroundaEntity().getLatitude(), GpsPointUtils.s4326), new LinearUnit(LinearUnitId.METERS), new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC);
            double distance = geodeticDistanceResult.getDistance();
            double kmDouble = distance/1000;
            // Below one kilometre the distance is shown in metres, otherwise in kilometres, both
            // to two places. For example 850 m gives 0.85 km and takes the metre branch, while
            // 1534 m gives 1.534 km and takes the kilometre branch.
            if (kmDouble <1){
                distanceTx += NumberTools.roundToStr(distance,2) + " 米";
            }else {
                distanceTx += NumberTools.roundToStr(kmDouble,2) + " 公里";
            }
        }else {
            distanceTx += "未获取";
        }
        tv_distance.setText(distanceTx);
        // The call icon opens the video screen with the tapped entity under the extra key "data".
        iv_call.setOnClickListener(v->{
            Intent intent = new Intent(getActivity(),SkxVideoActivity.class);
            intent.putExtra("data",videoPointEntity);
            startActivity(intent);
        });
        mapview.getCallout().show(pop,videoPoint);
    }

    /**
     * 显示扑火队伍信息窗
     * @param videoPointEntity
     * @param isSetCenter
     */
    private void showFireTeamCallout(final BaseDataEntity videoPointEntity,boolean isSetCenter) {
        // Uses the same layout and distance rules as showVideoCallout, but hides the call icon,
        // because fire teams have no video screen.
        Point videoPoint = new Point(Double.parseDouble(videoPointEntity.getLongitude()), Double.parseDouble(videoPointEntity.getLatitude()), GpsPointUtils.s4326);
        if (isSetCenter)
        {videoPoint = (Point) GpsPointUtils.projectPoint(videoPoint, mapview);
            GpsPointUtils.setViewPoint(mapview, videoPoint);
        }
        View pop = LayoutInflater.from(getContext()).inflate(R.layout.callout_spjk, null);
        TextView tv_name = pop.findViewById(R.id.tv_name);
        TextView tv_online = pop.findViewById(R.id.tv_online);
        TextView tv_distance = pop.findViewById(R.id.tv_distance);
        ImageView iv_call = pop.findViewById(R.id.iv_call);
        RelativeLayout rl = pop.findViewById(R.id.rl);
        rl.setOnClickListener(v->{

        });
        tv_name.setText(videoPointEntity.getName());
        tv_online.setVisibility(View.GONE);
        iv_call.setVisibility(View.GONE);

        String distanceTx = "距离：";
        if (mPoint!=null){
            GeodeticDistanceResult geodeticDistanceResult = GeometryEngine.distanceGeodetic(videoPoint, new Point(videoPointEntity.getAroundaEntity().getLongitude(), videoPointEntity.getAroundaEntity().getLatitude(), GpsPointUtils.s4326), new LinearUnit(LinearUnitId.METERS), new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC);
            double distance = geodeticDistanceResult.getDistance();
            double kmDouble = distance/1000;
            if (kmDouble <1){
                distanceTx += NumberTools.roundToStr(distance,2) + " 米";
            }else {
                distanceTx += NumberTools.roundToStr(kmDouble,2) + " 公里";
            }
        }else {
            distanceTx += "未获取";
        }
        tv_distance.setText(distanceTx);
        mapview.getCallout().show(pop,videoPoint);
    }

    /**
     * Always shows the hotspot panel rather than toggling it, and hides the filter and daily
     * report panels in the same transaction. The listeners are replaced on each call, so they
     * always refer to this fragment's current overlays. The map shifts up only when the panel was
     * hidden before, so repeated taps on hotspots do not keep moving it.
     */
    private void showHotInfoFg(HotInfoEntity hotInfosEntity,boolean isBoomClick) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        boolean isShow = mHotInfoFragment.isVisible();

        fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_enter,R.anim.anim_fragment_hot_info_exit);
        fragmentTransaction.show(mHotInfoFragment);
        if (mFilterFragment.isVisible()){
            fragmentTransaction.hide(mFilterFragment);
        }
        hideDailyPaper(fragmentTransaction);

        // isBoomClick passes on where the request came from: false for a map tap, or the caller's
        // value from clickInsideOrOutsideHot.
        mHotInfoFragment.setHotInfo(hotInfosEntity,isBoomClick);
        mHotInfoFragment.setmListener(new NewHotInfoFragment.OnSwitchHotListener() {
            @Override
            public void SwitchToInside(HotInfoEntity mCurrentHot) {
                SwitchSymbolToInside(mCurrentHot);
            }

            @Override
            public void SwitchToOutside(HotInfoEntity mCurrentHot) {
                SwitchSymbolToOutside(mCurrentHot);
            }

            @Override
            public void ClickInside(HotInfoEntity mCurrentHot) {

            }

            @Override
            public void ClickOutside(HotInfoEntity mCurrentHot) {

            }

        });
        mHotInfoFragment.setmShowAroundListener(new NewHotInfoFragment.ShowAroundaListener() {
            @Override
            public void showAroundVideoPoint(List<BaseDataEntity> aroundVideoPointList,HotInfoEntity hotInfosEntity) {
                reDrawVideoPoint(aroundVideoPointList,hotInfosEntity);
            }

            @Override
            public void showAroundFireTeam(List<BaseDataEntity> aroundFireTeamList,HotInfoEntity hotInfosEntity) {
                reDrawFireTeamPoint(aroundFireTeamList,hotInfosEntity);
            }
        });

        if (!isShow){
            mapAnima(true);
        }

        fragmentTransaction.commit();
    }

    /**
     * 延时隐藏所有弹出的子页面
     */
    public void hiddenAllFragmentDelay() {
        // Waits 500 ms before closing the panels. The Handler binds to the calling thread's
        // Looper, so the call must come from a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hiddenAllFragment();
            }
        },500);
    }

    /**
     * Clears nearby video and fire team points, then hides any open panel in one transaction. Each
     * setCustomAnimations call applies only to the operations added after it, so the filter and
     * hotspot panels leave with different animations. The map is shifted back only if the hotspot
     * panel was open, which undoes the shift made by showHotInfoFg.
     */
    public void hiddenAllFragment(){
        clearArounda();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        boolean isfilter = mFilterFragment.isVisible();
        boolean isHotInfo = mHotInfoFragment.isVisible();
        if (isfilter){
            fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_exit,R.anim.anim_fragment_hot_info_enter);
            fragmentTransaction.hide(mFilterFragment);
            mTvFilter.setChecked(false);
        }
        if (isHotInfo){
            fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_hot_info_enter,R.anim.anim_fragment_hot_info_exit);
            fragmentTransaction.hide(mHotInfoFragment);
            mapAnima(false);
        }
        hideDailyPaper(fragmentTransaction);
        fragmentTransaction.commit();
    }

    /**
     * The first tap makes the legend visible, but places it to the right by the width of
     * rl_legand. Its offset is then not zero, so it slides in to zero over 500 ms. A later tap at
     * offset zero slides it out by its own width. A tap during an animation, when the offset is
     * neither value, slides it in.
     */
    @OnClick(R.id.tv_legand)
    public void showTl(){
        if(ll_legand.getVisibility() == View.GONE){
            ll_legand.setVisibility(View.VISIBLE);
            ll_legand.setTranslationX(rl_legand.getWidth());
        }
        if (ll_legand.getTranslationX() == 0){
            ObjectAnimator translationX = ObjectAnimator.ofFloat(ll_legand, "translationX", ll_legand.getTranslationX(), (float) ll_legand.getWidth());
            AnimatorSet set = new AnimatorSet();
            set.play(translationX);
            set.setDuration(500);
            set.start();
        }else {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(ll_legand, "translationX",ll_legand.getTranslationX(), 0);
            AnimatorSet set = new AnimatorSet();
            set.play(translationX);
            set.setDuration(500);
            set.start();
        }

    }

    /**
     * Re-centres the map on a point a tenth of the view height below or above the middle, without
     * moving the device position. With a height of 1000 px, showing centres on y = 600, which
     * moves the content up by 100 px, and hiding centres on y = 400, which moves it back.
     */
    private void mapAnima(boolean isShow){
        int width = mapview.getWidth();
        int height = mapview.getHeight();

        if (isShow){
            android.graphics.Point point0 = new android.graphics.Point(width / 2, (int)(height *0.6));
            Point mapPoint0 = GpsPointUtils.getPointWithScreenPoint(mapview, point0);
            GpsPointUtils.setViewPointNoLocationChange(mapview, mapPoint0);
        }else {

            android.graphics.Point point0 = new android.graphics.Point(width / 2, (int)(height *0.4));
            Point mapPoint0 = GpsPointUtils.getPointWithScreenPoint(mapview, point0);
            GpsPointUtils.setViewPointNoLocationChange(mapview, mapPoint0);

        }
    }

    /**
     * Each overlay is cleared together with its lookup map, so no leftover graphic can resolve to
     * an old entity.
     */
    private void clearArounda() {
        videoLayer.getGraphics().clear();
        mAroundVideomaps.clear();

        fireTeamLayer.getGraphics().clear();
        mAroundFireTeammaps.clear();
    }

    /**
     * 穿透传回的热点对象
     * @param aroundVideoPointList
     */
    private void reDrawVideoPoint(List<BaseDataEntity> aroundVideoPointList,HotInfoEntity hotInfosEntity) {
        // Attaches the hotspot to each video entity, because the callout distance is measured to
        // it. Every point starts with the offline icon and switches to the online icon only when
        // its video state is "2". After drawing, the map zooms to the overlay extent with 300
        // padding.
        videoLayer.getGraphics().clear();
        mAroundVideomaps.clear();

        if (videoPointSymbol == null) {
            videoPointSymbol = new CustomPictureSymbol(getContext().getDrawable(R.drawable.icon_map_video)).getSymbol();
        }
        if (offLinevideoPointSymbol == null) {
            offLinevideoPointSymbol = new CustomPictureSymbol(getContext().getDrawable(R.drawable.icon_map_video_disable)).getSymbol();
        }

        videoLayer.getGraphics().clear();
        for (BaseDataEntity videoPointEntity : aroundVideoPointList) {
            Point vidPoint = new Point(Double.parseDouble(videoPointEntity.getLongitude()), Double.parseDouble(videoPointEntity.getLatitude()), GpsPointUtils.s4326);
            videoPointEntity.setAroundaEntity(hotInfosEntity);
            Graphic aroundgraper = new Graphic(vidPoint, offLinevideoPointSymbol);
            if (!TextUtils.isEmpty(videoPointEntity.getVideostate())&&videoPointEntity.getVideostate().equals("2")){
                aroundgraper.setSymbol(videoPointSymbol);
            }
            videoLayer.getGraphics().add(aroundgraper);
            mAroundVideomaps.put(aroundgraper, videoPointEntity);
        }
        GpsPointUtils.setViewPoint(mapview, videoLayer.getExtent(), 300);
    }

    /**
     * Same as reDrawVideoPoint but for fire teams, using one icon for every team.
     */
    private void reDrawFireTeamPoint(List<BaseDataEntity> aroundFireTeamList,HotInfoEntity hotInfosEntity) {
        fireTeamLayer.getGraphics().clear();
        mAroundFireTeammaps.clear();

        if (fireTeamSymbol == null) {
            fireTeamSymbol = new CustomPictureSymbol(getContext().getDrawable(R.drawable.icon_fireteam)).getSymbol();
        }

        for (BaseDataEntity fireTeam : aroundFireTeamList) {
            Point vidPoint = new Point(Double.parseDouble(fireTeam.getLongitude()), Double.parseDouble(fireTeam.getLatitude()), GpsPointUtils.s4326);
            fireTeam.setAroundaEntity(hotInfosEntity);
            Graphic aroundgraper = new Graphic(vidPoint, fireTeamSymbol);
            fireTeamLayer.getGraphics().add(aroundgraper);
            mAroundFireTeammaps.put(aroundgraper, fireTeam);
        }
        GpsPointUtils.setViewPoint(mapview, fireTeamLayer.getExtent(), 300);
    }

    /**
     * Default pan and zoom handling, with two changes: confirmed taps go through onMapSingleTap,
     * and rotation is blocked.
     */
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {
        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // onMapSingleTap always returns true, so the default tap handling always runs after
            // the identify query starts.
            if (!onMapSingleTap(motionEvent)) {
                return false;
            }
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public boolean onTouch(final View view, MotionEvent motionEvent) {
            return super.onTouch(view, motionEvent);
        }

        /**
         * Returns false without calling super, so rotate gestures do not turn the map and north
         * stays up.
         */
        @Override
        public boolean onRotate(MotionEvent motionEvent, double rotationAngle) {
            return false;
        }

    }

    /**
     * 实现位置监听，定位间隔在初始化时设置
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips null results and the server, network and criteria error types, so a failed
            // request keeps the last known position. The BD09 coordinates are converted to WGS84
            // through the "lon" and "lat" keys of the returned map before the marker moves.
            if (location == null)
                return;
            //定位失败时不更新位置
            if (location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                return;
            }
            double latitude = location.getLatitude();
            Map<String, Double> wgs84va = GCJ02ToWGS84Util.bd09to84(location.getLongitude(), latitude);
            mPoint = new Point(wgs84va.get("lon"), wgs84va.get("lat"), GpsPointUtils.s4326);
            updateMyLocation(mPoint);
        }
    }

    /**
     * After dividing by 100, scale is the number of ground metres covered by one centimetre of
     * screen. The first range that contains it picks a round ground distance D for the label. The
     * bar length is ppi / 2.54 pixels per centimetre times D / scale centimetres. For example a
     * map scale of 1,000,000 gives 10000, which falls in the 5 km range, and with ppi 400 the bar
     * is 400 × 5000 / 2.54 / 10000 ≈ 78.7 px. A scale of zero or less leaves the label empty and
     * scaleLength unchanged.
     */
    private String getScale(double scale){

        if (ppi == 0){
            getPPIOfDevice();
        }
        String scaleStr = "";
        scale = scale /100;
        if (scale > 1000000){
            scaleLength = (float) (ppi * 1000000 / 2.54 / scale);
            scaleStr = "1000公里";
        }else if (scale >500000 && scale <= 1000000){
            scaleLength = (float) (ppi * 500000 / 2.54 / scale);
            scaleStr = "500公里";
        }else if (scale >400000 && scale <= 500000){
            scaleLength = (float) (ppi * 250000 / 2.54 / scale);
            scaleStr = "250公里";
        }else if (scale >200000 && scale <= 400000){
            scaleLength = (float) (ppi * 200000 / 2.54 / scale);
            scaleStr = "200公里";
        }else if (scale >100000 && scale <= 200000){
            scaleLength = (float) (ppi * 100000 / 2.54 / scale);
            scaleStr = "100公里";
        }else if (scale >50000 && scale <= 100000){
            scaleLength = (float) (ppi * 50000 / 2.54 / scale);
            scaleStr = "50公里";
        }else if (scale >40000 && scale <= 50000){
            scaleLength = (float) (ppi * 25000 / 2.54 / scale);
            scaleStr = "25公里";
        }else if (scale >20000 && scale <= 40000){
            scaleLength = (float) (ppi * 20000 / 2.54 / scale);
            scaleStr = "20公里";
        }else if (scale >10000 && scale <= 20000){
            scaleLength = (float) (ppi * 10000 / 2.54 / scale);
            scaleStr = "10公里";
        }else if (scale >4000 && scale <= 10000){
            scaleLength = (float) (ppi * 5000 / 2.54 / scale);
            scaleStr = "5公里";
        }else if (scale >2000 && scale <= 4000){
            scaleLength = (float) (ppi * 2000 / 2.54 / scale);
            scaleStr = "2公里";
        }else if (scale >1000 && scale <= 2000){
            scaleLength = (float) (ppi * 1000 / 2.54 / scale);
            scaleStr = "1公里";
        }else if (scale >400 && scale <= 1000){
            scaleLength = (float) (ppi * 500 / 2.54 / scale);
            scaleStr = "500米";
        }else if (scale >200 && scale <= 400){
            scaleLength = (float) (ppi * 200 / 2.54 / scale);
            scaleStr = "200米";
        }else if (scale >100 && scale <= 200){
            scaleLength = (float) (ppi * 100 / 2.54 / scale);
            scaleStr = "100米";
        }else if (scale >40 && scale <= 100){
            scaleLength = (float) (ppi * 50 / 2.54 / scale);
            scaleStr = "50米";
        }else if (scale >20 && scale <= 40){
            scaleLength = (float) (ppi * 20 / 2.54 / scale);
            scaleStr = "20米";
        }else if (scale >10 && scale <= 20){
            scaleLength = (float) (ppi * 10 / 2.54 / scale);
            scaleStr = "10米";
        }else if (scale >4 && scale <= 10){
            scaleLength = (float) (ppi * 5 / 2.54 / scale);
            scaleStr = "5米";
        }else if (scale >2 && scale <= 4){
            scaleLength = (float) (ppi * 2 / 2.54 / scale);
            scaleStr = "2米";
        }else if (scale >0 && scale <= 2){
            scaleLength = (float) (ppi * 1 / 2.54 / scale);
            scaleStr = "1米";
        }

        return scaleStr;
    }

    /**
     * Divides the real screen diagonal in pixels by the diagonal in inches, measured through xdpi
     * and ydpi. For example a 1080 × 2340 screen at 400 dpi on both axes has a diagonal of about
     * 2577 px over 6.44 in, so ppi is 400.
     */
    private void getPPIOfDevice(){
        android.graphics.Point point = new android.graphics.Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        double c = Math.sqrt(Math.pow(point.x,2)+ Math.pow(point.y,2));
        ppi = c/screenInches;
    }
}
