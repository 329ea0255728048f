// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): view of a 3D scene, seen straight down.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISScene;

public class SceneView extends GeoView {
    private static final SpatialReference WGS84 = SpatialReference.create(4326);
    private ArcGISScene mScene;

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISScene getScene() {
        return mScene;
    }

    public void setScene(ArcGISScene scene) {
        mScene = scene;
        changed();
    }

    /** Heights are not modelled: the base surface is taken at height 0 under a vertical camera. */
    public Point screenToBaseSurface(android.graphics.Point screenPoint) {
        return toMap(screenPoint.x, screenPoint.y);
    }

    /** Scenes are in WGS84. */
    @Override
    public SpatialReference getSpatialReference() {
        return WGS84;
    }

    @Override
    Envelope initialExtent() {
        return new Envelope(-180, -90, 180, 90, WGS84);
    }
}
