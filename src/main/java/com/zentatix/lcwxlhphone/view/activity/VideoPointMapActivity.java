/*
 * Fetches video monitoring points for a project number and draws them on an ArcGIS map, with a
 * separate marker for the device's current position. onCreate runs initMap first, because the
 * location callback and showData both add graphics to overlays that initMap creates. showData
 * records each marker's entity in maps. A confirmed tap goes from MyMapOnTouchListner through
 * onMapSingleTap to selectfireteam, which looks up the hit marker's entity there and shows its
 * callout. The callout's arrow opens SkxVideoActivity for that entity. The lifecycle methods pass
 * resume, pause and dispose on to the MapView.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.arcgisEx.BaseMapDocument;
import com.zentatix.arcgisEx.CustomPictureMarkerSymbol;
import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.service.VideoPointService;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.OnceLocation;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 视频监控的数据在地图上展示
 */

public class VideoPointMapActivity extends BaseActivity {
    /**
     * Spacer at the top of the layout; onCreate sets its height from ScreenUtils.getLiuHaiHeight.
     */
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    //==================================控件==================================
    @BindView(R.id.mapview)
    MapView mapview;
    //==================================属性==================================
    private GraphicsOverlay bgLayer;//背景图层
    /**
     * Loaded from the map config path on the SD card; initMap uses it to pick the base map named
     * 在线影像地图.
     */
    private BaseMapDocument mBaseMapDocument;
    /**
     * Created on the first showData call and reused on later calls; used only when videostate is
     * exactly "2".
     */
    private PictureMarkerSymbol spjkMarkerSymbol;//在线
    /**
     * Used for every other videostate, including a null or empty one.
     */
    private PictureMarkerSymbol offLindspjkMarkerSymbol;//离线
    /**
     * Links each drawn marker to the entity it came from, so selectfireteam can turn a tapped
     * graphic back into the data for its callout.
     */
    private Map<Graphic, BaseDataEntity> maps = new HashMap<>();
    /**
     * Holds the device position marker; initMap adds it after bgLayer, so it draws above the video
     * markers.
     */
    private GraphicsOverlay locationLayer;

    /**
     * The MapView has to follow the activity lifecycle; the null check skips the call when the
     * bound field is unset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapview != null) {
            mapview.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.pause();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videopoint_map);
        mUnbinder = ButterKnife.bind(this);
        // The value from getLiuHaiHeight is treated as dp and converted to pixels before it
        // becomes the spacer height.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);

        // Must run before the location request and initData, because their callbacks add graphics
        // to locationLayer and bgLayer.
        initMap();

        //当前位置
        new OnceLocation(this, new OnceLocation.OnceLocationListener() {
            @Override
            public void success(Point point) {
                CustomPictureMarkerSymbol myMarkerSymbol;

                myMarkerSymbol = new CustomPictureMarkerSymbol((BitmapDrawable) getResources().getDrawable(R.drawable.icon_mylocation), 21, 28);
                PictureMarkerSymbol pms = myMarkerSymbol.getSymbol();//获得符号
                // 14 is half of the 28 height given above, so the picture shifts by half its
                // height and its lower edge, not its centre, marks the position.
                pms.setOffsetY(14);//设置y偏移量，
                Graphic myGraphic = new Graphic(point, pms);

                locationLayer.getGraphics().add(myGraphic);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showShort(msg);
            }
        });

        // The project number arrives as the "data" extra; a missing or empty extra falls back to
        // the fixed value "100000".
        final String data = getIntent().getStringExtra("data");

        initData(TextUtils.isEmpty(data) ? "100000" : data);
    }

    /**
     * Requests entities of type "VedioPoint" with the fixed arguments 1 and 9999, using the cached
     * user's token and the device ID. A progress dialog stays open until onNext or onError fires,
     * and each of them closes it; onComplete does nothing.
     */
    private void initData(String projectNo) {
        ProgressTools.showProgressDialog(this, "正在获取视频监控数据...");

        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String imei = DeviceInfoUtils.getDeviceID();
        VideoPointService service = new VideoPointService();
        service.toSubscribe(service.getBaseDataList(token, imei, projectNo, "VedioPoint", 1, 9999),
                new DisposableObserver<List<BaseDataEntity>>() {
                    @Override
                    public void onNext(List<BaseDataEntity> gpsTracks) {
                        ProgressTools.closeProgressDialog();
                        showData(gpsTracks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showShort("获取视频监控列表数据失败 " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Clears the previous markers and adds one marker per entity that has both coordinates.
     * Longitude is x and latitude is y, in the GpsPointUtils.s4326 spatial reference.
     */
    private void showData(List<BaseDataEntity> gpsTracks) {
        bgLayer.getGraphics().clear();

        if (spjkMarkerSymbol == null) {
            spjkMarkerSymbol = new CustomPictureMarkerSymbol(getDrawable(R.drawable.icon_map_video), 20, 20).getSymbol();
        }
        if (offLindspjkMarkerSymbol == null) {
            offLindspjkMarkerSymbol = new CustomPictureMarkerSymbol(getDrawable(R.drawable.icon_map_video_disable), 20, 20).getSymbol();
        }
        for (BaseDataEntity u : gpsTracks) {
            // An entity missing either coordinate gets no marker, so it can never be tapped or
            // shown in a callout.
            if (TextUtils.isEmpty(u.getLatitude()) || TextUtils.isEmpty(u.getLongitude())) {
                continue;
            }
            Point p = new Point(Double.parseDouble(u.getLongitude()), Double.parseDouble(u.getLatitude()), GpsPointUtils.s4326);
            Graphic g;
            // The symbol given here is replaced straight away by the state check below.
            g = new Graphic(p, spjkMarkerSymbol);
            // Only the exact string "2" gets the online symbol; for example "1", "" or null gets
            // the offline one.
            if (!TextUtils.isEmpty(u.getVideostate()) && u.getVideostate().equals("2")) {
                g.setSymbol(spjkMarkerSymbol);
            } else {
                g.setSymbol(offLindspjkMarkerSymbol);
            }
            bgLayer.getGraphics().add(g);

            maps.put(g, u);
        }
    }

    private void initMap() {
        // ARGB value: opaque yellow highlight for selected graphics.
        mapview.getSelectionProperties().setColor(0xFFFFFF00);
        mapview.setAttributionTextVisible(false);
        // Disabled so the map does not repeat horizontally past the date line.
        mapview.setWrapAroundMode(WrapAroundMode.DISABLED);
        mapview.setMap(new ArcGISMap());
        mapview.setBackgroundColor(Color.parseColor("#C0C0C0"));

        //Callout自定义显示图标
        Callout.Style calloutStyle1 = new Callout.Style(this, R.xml.calloutstyle);

        mapview.getCallout().setStyle(calloutStyle1);
        mapview.getCallout().setShowOptions(new Callout.ShowOptions(false, true, true));

        mBaseMapDocument = new BaseMapDocument();
        //加载地图文档
        mBaseMapDocument.loadConfig(SDCard.getMapConfigPath(this));
        // The base map is chosen by name from the config loaded on the line above.
        mBaseMapDocument.resetBaseMap(mapview, mBaseMapDocument.getBaseMap("在线影像地图"));
        // Routes taps on the map to onMapSingleTap through the inner listener.
        mapview.setOnTouchListener(new MyMapOnTouchListner(this, mapview));

        bgLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(bgLayer);
        locationLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(locationLayer);
    }

    /**
     * Builds the callout view for one entity and anchors it at that entity's coordinates. The
     * arrow opens SkxVideoActivity and passes the entity as the "data" extra. The detail line
     * shows longitude after "E" and latitude after "N", both formatted by
     * Utility.convertToSexagesimal.
     */
    private void showCallOut(final BaseDataEntity entity) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View myView = inflater.inflate(R.layout.callout_videopoint, null);
        TextView tv_title = myView.findViewById(R.id.tv_title);
        ImageView arrow = myView.findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPointMapActivity.this, SkxVideoActivity.class);
                intent.putExtra("data", entity);
                startActivity(intent);
            }
        });
        TextView tv_detail = myView.findViewById(R.id.tv_detail);
        //设置标题
        tv_title.setText("名称：" + entity.getName());
        if (TextUtils.isEmpty(entity.getLongitude()) || TextUtils.isEmpty(entity.getLatitude())) {
            tv_detail.setText("位置：尚未获取到经纬度");
        } else {
            tv_detail.setText("位置：" + "E" + Utility.convertToSexagesimal(Double.parseDouble(entity.getLongitude()))
                    + "  " + "N" + Utility.convertToSexagesimal(Double.parseDouble(entity.getLatitude())));
        }

        // Anchored at the entity's own position rather than the tap point, so the callout sits on
        // the marker.
        Point p = new Point(Double.parseDouble(entity.getLongitude()), Double.parseDouble(entity.getLatitude()), GpsPointUtils.s4326);
        mapview.getCallout().show(myView, p);
    }

    /**
     * Back button; the generated binding calls this through a debouncing click listener.
     */
    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    //==================================类==================================
    //地图事件监听
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {

        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * onMapSingleTap returns true every time, because the identify result only arrives later,
         * so the default tap handling also runs.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!onMapSingleTap(e)) {
                return false;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return super.onTouch(view, motionEvent);
        }

        /**
         * Returns false without calling super, so the default rotation handling for two-finger
         * rotate gestures is skipped.
         */
        @Override
        public boolean onRotate(MotionEvent event, double rotationAngle) {
            return false;
        }

    }

    /**
     * Starts an asynchronous identify around the tapped screen pixel, with a 20 tolerance, popups
     * excluded and at most 100 results. It returns before the result exists, and the done listener
     * then updates the selection and the callout.
     */
    protected boolean onMapSingleTap(MotionEvent e) {
        final android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        //检测点击是否选中视频监控点
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync = mapview.identifyGraphicsOverlaysAsync(screenPoint, 20.0, false, 100);

        identifyGraphicsOverlaysAsync.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    List<IdentifyGraphicsOverlayResult> graphics = identifyGraphicsOverlaysAsync.get();
                    // Clearing before the new selection keeps at most one video marker
                    // highlighted, and a tap on empty map also removes the highlight.
                    bgLayer.clearSelection();
                    if (selectfireteam(graphics, screenPoint)) {
                        return;
                    }

                    //未选中视频监控点时隐藏callout
                    mapview.getCallout().dismiss();
                } catch (ExecutionException e1) {
                    // Both failure types are only printed, so the callout and selection are left
                    // as they were.
                    e1.printStackTrace();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Only results from bgLayer count, so a tap on the location marker alone returns false and
     * closes the callout. When several markers overlap, the first graphic in the result is
     * selected.
     */
    private boolean selectfireteam(List<IdentifyGraphicsOverlayResult> graphics, android.graphics.Point screenPoint) {
        for (IdentifyGraphicsOverlayResult identifyGraphicResult : graphics) {
            if (identifyGraphicResult.getGraphicsOverlay() == bgLayer) {
                List<Graphic> g = identifyGraphicResult.getGraphics();
                if (g != null && g.size() > 0) {
                    Graphic graphic = g.get(0);
                    graphic.setSelected(true);
                    showCallOut(maps.get(graphic));
                    return true;
                }
            }
        }
        return false;
    }

}
