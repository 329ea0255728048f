// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a target geometry, with a scale for centre-and-scale viewpoints.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

public class Viewpoint {
    public enum Type { CENTER_AND_SCALE, BOUNDING_GEOMETRY }

    private final Geometry mTarget;
    private final double mScale;

    public Viewpoint(Envelope extent) {
        mTarget = extent;
        mScale = Double.NaN;
    }

    public Viewpoint(Point center, double scale) {
        mTarget = center;
        mScale = scale;
    }

    public Geometry getTargetGeometry() {
        return mTarget;
    }

    /** NaN for an extent viewpoint: its scale depends on the view showing it. */
    public double getTargetScale() {
        return mScale;
    }
}
