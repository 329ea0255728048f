// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): view of a 2D map.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;

import com.esri.arcgisruntime.concurrent.DoneFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;

public class MapView extends GeoView {
    private ArcGISMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISMap getMap() {
        return mMap;
    }

    public void setMap(ArcGISMap map) {
        mMap = map;
        changed();
    }

    /** The linear mapping never wraps coordinates, which is what DISABLED asks for. */
    public void setWrapAroundMode(WrapAroundMode mode) {
    }

    public Callout getCallout() {
        if (mCallout == null) mCallout = new Callout(this);
        return mCallout;
    }

    /** NaN while the view has no spatial reference. */
    public double getMapScale() {
        return scale();
    }

    public Point screenToLocation(android.graphics.Point screenPoint) {
        return toMap(screenPoint.x, screenPoint.y);
    }

    /** Degrees counter-clockwise; applied at once. */
    public ListenableFuture<Boolean> setViewpointRotationAsync(double angle) {
        mRotation = angle;
        changed();
        return new DoneFuture<>(true);
    }

    public void addMapScaleChangedListener(MapScaleChangedListener listener) {
        mScaleListeners.add(listener);
    }

    /** The first base layer decides, else the first operational layer. */
    private Layer firstLayer() {
        if (mMap == null) return null;
        Basemap b = mMap.getBasemap();
        if (b != null && !b.getBaseLayers().isEmpty()) return b.getBaseLayers().get(0);
        return mMap.getOperationalLayers().isEmpty() ? null : mMap.getOperationalLayers().get(0);
    }

    @Override
    public SpatialReference getSpatialReference() {
        Layer l = firstLayer();
        return l == null ? null : l.getSpatialReference();
    }

    @Override
    Envelope initialExtent() {
        Layer l = firstLayer();
        return l == null ? null : l.getFullExtent();
    }

    @Override
    double maxScale() {
        return mMap == null ? 0 : mMap.getMaxScale();
    }
}
