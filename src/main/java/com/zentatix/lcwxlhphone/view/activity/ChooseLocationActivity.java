/*
 * Map screen for picking one location. The start point comes from the "lon" and "lat" extras in
 * WGS84 (wkid 4326) and is shown as a marker in a dedicated graphics overlay. A long press moves
 * the point to the pressed spot, projected back to 4326. A tap on the marker shows a callout with
 * its coordinates in sexagesimal form. finish is overridden so that every exit returns the current
 * point with RESULT_OK. MapView resume, pause and dispose follow the activity lifecycle.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.arcgisEx.BaseMapDocument;
import com.zentatix.arcgisEx.CustomPictureMarkerSymbol;
import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import java.util.List;
import java.util.concurrent.ExecutionException;

//地图选点
public class ChooseLocationActivity extends BaseActivity {
    @BindView(R.id.mapview)
    MapView mapview;
    /**
     * Loads the map configuration from SDCard.getMapConfigPath and supplies the base map that
     * initMap installs.
     */
    private BaseMapDocument mBaseMapDocument;

    /**
     * The overlay holding the single location marker; selectfireteam recognises hits on it by
     * reference.
     */
    private GraphicsOverlay bgLayer;
    /**
     * A placeholder view whose height is set in onCreate to the notch height, keeping content
     * clear of the status bar area.
     */
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;

    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) mapview.resume();
    }

    /**
     * The MapView is disposed before super.onDestroy, where BaseActivity unbinds ButterKnife.
     */
    @Override
    protected void onDestroy() {
        if (mapview != null) mapview.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) mapview.pause();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because BaseActivity.onCreate applies the status bar
        // style from this flag.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        // Binding must come before mStatusBarHeight and mapview are used below.
        mUnbinder = ButterKnife.bind(this);
        //状态栏占位高度设为刘海高度

        int heightOfBar = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        // The notch height is treated as dp and converted to pixels for the layout params.
        layoutParams.height = Utility.dip2px(this, (float) heightOfBar);
        mStatusBarHeight.setLayoutParams(layoutParams);

        mPoint = new Point(0, 0, SpatialReference.create(4326));
        // Missing extras default to 0, so without them the marker starts at longitude 0, latitude
        // 0. Longitude is x and latitude is y.
        double lon = getIntent().getDoubleExtra("lon", 0);
        double lat = getIntent().getDoubleExtra("lat", 0);
        mPoint = new Point(lon, lat, SpatialReference.create(4326));
        // initMap must run first because it creates bgLayer, which setLocationToMap clears and
        // fills.
        initMap();
        setLocationToMap();
        GpsPointUtils.setViewPoint(mapview, mPoint);



        ToastUtils.showLong("长按地图，切换位置。");
    }

    private Point mPoint;

    /**
     * Clearing the overlay first keeps exactly one marker, at mPoint. The icon is built 21 by 28,
     * and the vertical offset of 14 is half of that 28.
     */
    private void setLocationToMap() {
        bgLayer.getGraphics().clear();
        //自定义Drawable
        CustomPictureMarkerSymbol customPictureMarkerSymbol = new CustomPictureMarkerSymbol(
                (BitmapDrawable) getResources().getDrawable(R.drawable.icon_mylocation),
                21, 28);
        PictureMarkerSymbol symbol = customPictureMarkerSymbol.getSymbol();
        symbol.setOffsetY(14f);
        Graphic clickLocation = new Graphic(mPoint, symbol);
        bgLayer.getGraphics().add(clickLocation);
    }



    /**
     * Order matters: an empty ArcGISMap is set before anything else, then the base map named
     * "在线影像地图" is loaded from the config, and finally the touch listener and marker overlay are
     * attached.
     */
    private void initMap() {
        //点击修改选中样式切换
        mapview.getSelectionProperties().setColor(Color.YELLOW);

        //屏蔽左下角esri标志
        mapview.setAttributionTextVisible(false);
        mapview.setWrapAroundMode(WrapAroundMode.DISABLED);

        //底图一定要加那个，不然图层加了显示不出来
        ArcGISMap initArcGISMap = new ArcGISMap();
        mapview.setMap(initArcGISMap);


        //若无网络时的背景
        mapview.setBackgroundColor(Color.parseColor("#C0C0C0"));


        //标记头样式
        Callout.Style callOutStyle = new Callout.Style(this, R.xml.calloutstyle);
        mapview.getCallout().setStyle(callOutStyle);

        //标记头显示选项
        mapview.getCallout().setShowOptions(new Callout.ShowOptions(false, true, true));

        //地图文档
        mBaseMapDocument = new BaseMapDocument();
        //地图配置文件
        mBaseMapDocument.loadConfig(SDCard.getMapConfigPath(this));
        //加载默认底图
        mBaseMapDocument.resetBaseMap(
                mapview,
                mBaseMapDocument.getBaseMap("在线影像地图")
        );

        mapview.setOnTouchListener(new MyMapOnTouchListner(this, mapview));

        bgLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(bgLayer);
    }

    /**
     * The callout text is "E" plus longitude and "N" plus latitude, each in sexagesimal form, and
     * the callout is anchored at the stored point rather than at the tap position.
     */
    private void showCallout() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.callout_location, null);
        TextView Title = inflate.findViewById(R.id.tv_title);
        Title.setText(("E" + Utility.convertToSexagesimal(mPoint.getX()) + "  N" + Utility.convertToSexagesimal(mPoint.getY())));
        Callout callout = mapview.getCallout();
        callout.show(inflate, mPoint);
    }




    /**
     * Identifies graphics within 20 pixels of the tap, with up to 100 results per overlay. It
     * returns true at once, before the asynchronous result arrives, so the tap is always passed on
     * to the default handling.
     */
    protected boolean onMapSingleTap(MotionEvent e) {
        final android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
        ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync = mapview.identifyGraphicsOverlaysAsync(screenPoint, 20.0, false, 100);
        identifyGraphicsOverlaysAsync.addDoneListener(new Runnable() {
            @Override
            public void run() {
                //处理查询到的处于点位的图形
                try {
                    List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults = identifyGraphicsOverlaysAsync.get();
                    // A hit on the marker shows the callout and returns early; any other tap
                    // dismisses an open callout.
                    boolean selectFireTeam = selectfireteam(identifyGraphicsOverlayResults, screenPoint);
                    if(selectFireTeam){
                        return;
                    }

                    //没有命中，关闭Callout
                    mapview.getCallout().dismiss();
                } catch (ExecutionException er) {
                    er.printStackTrace();
                } catch (InterruptedException er) {
                    er.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Returns true at the first result that belongs to bgLayer and holds at least one graphic. An
     * empty result list, or hits only on other overlays, give false.
     */
    private boolean selectfireteam(List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults,   android.graphics.Point screenPoint) {
        for (IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult : identifyGraphicsOverlayResults) {
            if (identifyGraphicsOverlayResult.getGraphicsOverlay() == bgLayer) {
                //处理所有该地图图层相关的事件
                List<Graphic> graphics = identifyGraphicsOverlayResult.getGraphics();
                if (graphics != null && graphics.size() > 0) {
                    showCallout();
                    return true;
                }

            }
        }
        return false;
    }
    /**
     * An inner, non-static class, so its handlers can read and update mapview and mPoint of the
     * enclosing activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {


        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return super.onTouch(view, event);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
            // screenToLocation gives a point in the map's spatial reference. Projecting to 4326
            // keeps mPoint in longitude and latitude, as finish and showCallout expect.
            mPoint = (Point) GpsPointUtils.project4326(mapview.screenToLocation(screenPoint));
            setLocationToMap();


        }

        @Override
        public boolean onRotate(MotionEvent motionEvent, double rotationAngle) {
//关闭旋转
            return false;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // onMapSingleTap always returns true, so the default single-tap handling below always
            // runs as well.
            boolean result = onMapSingleTap(event);
            if (!result) {
                return false;
            }
            return super.onSingleTapConfirmed(event);
        }
    }

    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    /**
     * Every way of finishing, including the back button handler, returns RESULT_OK with the
     * current point. The keys "lat" and "lon" match the extras read in onCreate, so a caller can
     * pass the result straight back in.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("lat", mPoint.getY());
        intent.putExtra("lon", mPoint.getX());
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
