/*
 * Plots near-term warnings as coloured text markers on a map; the warnings arrive as a list in the
 * launching intent. Tapping a marker shows a callout with that warning's details. onCreate builds
 * the map and its graphics overlay before showData fills that overlay. The maps field links each
 * marker Graphic to its entity so the tap handler can recover the details, and the map view is
 * resumed, paused and disposed along with the activity.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.EarlyWarningNearEntity;
import com.zentatix.utils.ScreenUtils;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class EarlyWarningMapActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.mapview)
    MapView mapview;

    /**
     * Filled in showData and read in selectfireteam to turn a tapped marker back into the warning
     * it came from.
     */
    private Map<Graphic, EarlyWarningNearEntity> maps = new HashMap<>();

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
        setContentView(R.layout.activity_early_warning_map);
        mUnbinder = ButterKnife.bind(this);

        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);

        initMap();

        // This is an unchecked cast of the intent extra. showData iterates it, so the launcher has
        // to put a list under the key "data".
        List<EarlyWarningNearEntity> data = (List<EarlyWarningNearEntity>) getIntent().getSerializableExtra("data");
        showData(data);
    }

    private BaseMapDocument mBaseMapDocument;
    private GraphicsOverlay bgLayer;

    private void showData(List<EarlyWarningNearEntity> data) {
        // Clears old markers first so a repeated call does not stack them on the overlay.
        bgLayer.getGraphics().clear();
        for(EarlyWarningNearEntity entity: data) {
            // Coordinates arrive as strings, so a non-numeric one makes parseDouble throw and
            // stops the loop.
            Point newStart = new Point(Double.parseDouble(entity.getLongitude()), Double.parseDouble(entity.getLatitude()), GpsPointUtils.s4326);
            String title = entity.getTitle();

            // 取最后一个“发布”之后、去掉末尾4个字符的部分作为标注文字
            int start = title.lastIndexOf("发布");
            int end = title.length();

            // For example, a 20-character title with the marker at index 5 gives substring(7, 16),
            // which is characters 7 to 15. If the marker is absent, start is -1 and the label
            // begins at index 1.
            title = title.substring(start + 2, end - 4);

            // The entity's colour is a string parsed by Color.parseColor, then combined with the
            // label into a picture symbol.
            Graphic pointCandidate = new Graphic(newStart, getTextSymbol(title, Color.parseColor(entity.getColor())));
            bgLayer.getGraphics().add(pointCandidate);
            maps.put(pointCandidate, entity);
        }
        // Fits the view to the overlay's extent once, after every marker is in place.
        GpsPointUtils.setViewPointnotime(mapview, bgLayer.getExtent(), 100F);
    }

    private PictureMarkerSymbol getTextSymbol(String alarmRank, int color) {
        PictureMarkerSymbol symbol = null;

        symbol = Utility.createTextPicMarkerSymbol(alarmRank, 16F,
                -1, -1, color);

        // Raises the symbol by half its height less 2, so its lower edge rather than its centre
        // sits at the point. For example, a 30-high symbol gets an offset of -13.
        float offsetY = symbol.getHeight() / 2F - 2;
        symbol.setOffsetY(-offsetY);
        return symbol;
    }

    private void initMap() {
        mapview.getSelectionProperties().setColor(Color.YELLOW);

        mapview.setAttributionTextVisible(false);
        mapview.setWrapAroundMode(WrapAroundMode.DISABLED);
        // Starts from an empty ArcGISMap; resetBaseMap below supplies the base map.
        mapview.setMap(new ArcGISMap());
        mapview.setBackgroundColor(Color.parseColor("#C0C0C0"));

        // callout style
        Callout.Style style = new Callout.Style(this, R.xml.calloutstyle);
        mapview.getCallout().setStyle(style);
        Callout.ShowOptions showOptions = new Callout.ShowOptions(false, true, true);
        mapview.getCallout().setShowOptions(showOptions);

        mBaseMapDocument = new BaseMapDocument();
        // The base map entry requested next is looked up by name in this loaded config, so loading
        // must come first.
        mBaseMapDocument.loadConfig(SDCard.getMapConfigPath(this));

        mBaseMapDocument.resetBaseMap(mapview, mBaseMapDocument.getBaseMap("在线影像地图"));

        // Installs the custom listener so that confirmed single taps reach onMapSingleTap.
        mapview.setOnTouchListener(new MyMapOnTouchListner(this, mapview));

        bgLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(bgLayer);
    }

    private void showCallOut(EarlyWarningNearEntity entity) {
        View view = LayoutInflater.from(this).inflate(R.layout.callout_early_warning_near, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_detail = view.findViewById(R.id.tv_detail);
        tv_title.setText(entity.getTitle());
        tv_time.setText(entity.getIssuetime());
        tv_detail.setText(entity.getContent());
        Point newStart = new Point(Double.parseDouble(entity.getLongitude()), Double.parseDouble(entity.getLatitude()), GpsPointUtils.s4326);

        mapview.getCallout().show(view, newStart);
    }

    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    /**
     * Keeps the default pan and zoom and skips the default rotation by returning false from
     * onRotate. Confirmed single taps go to onMapSingleTap before the default handling.
     */
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {
        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return super.onTouch(view, event);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // onMapSingleTap returns true on every path, so the default single-tap handling always
            // follows.
            if (!onMapSingleTap(event)) {
                return false;
            }

            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onRotate(MotionEvent event, double rotationAngle) {
            return false;
        }
    }

    protected boolean onMapSingleTap(MotionEvent event) {
        final android.graphics.Point screenPoint = new android.graphics.Point(
                (int) event.getX(), (int) event.getY());

        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync = mapview.
                identifyGraphicsOverlaysAsync(
                        screenPoint, 20, false, 100);

        // Results arrive later on this listener. Selection and callout changes happen here, after
        // onMapSingleTap has already returned.
        identifyGraphicsOverlaysAsync.addDoneListener(new Runnable() {
            @Override
            public void run() {
                //Retrieve results of async identification call
                try {
                    List<IdentifyGraphicsOverlayResult> matchingGraphics = identifyGraphicsOverlaysAsync
                            .get();

                    // 清除选中的
                    bgLayer.clearSelection();


                    // A hit on a bgLayer marker shows its callout and returns here; a miss
                    // dismisses any open callout.
                    if (selectfireteam(matchingGraphics, screenPoint)) {
                        return;
                    }

                    mapview.getCallout().dismiss();
                } catch (ExecutionException ex) {
                    // A failed or interrupted identify is only printed, because get throws before
                    // clearSelection. Neither the selection nor the callout changes.
                    ex.printStackTrace();

                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
        });

        return true;
    }

    private boolean selectfireteam(List<IdentifyGraphicsOverlayResult> matchingGraphics, android.graphics.Point screenPoint) {
        for (IdentifyGraphicsOverlayResult result: matchingGraphics) {
            GraphicsOverlay overlay = result.getGraphicsOverlay();
            // Other overlays are skipped by comparing references. Only the first hit graphic in
            // bgLayer is selected, even if several overlap the tap.
            if (overlay == bgLayer) {
                List<Graphic> graphics = result.getGraphics();
                if (graphics != null && graphics.size() > 0) {
                    Graphic graphic = graphics.get(0);
                    graphic.setSelected(true);
                    showCallOut(maps.get(graphic));
                    return true;
                }
            }
        }

        return false;

    }
}
