// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): axis-aligned rectangle; NaN corners make it empty.
package com.esri.arcgisruntime.geometry;

public class Envelope extends Geometry {
    private final double mXMin, mYMin, mXMax, mYMax;

    public Envelope(double x1, double y1, double x2, double y2, SpatialReference sr) {
        super(sr);
        mXMin = Math.min(x1, x2);
        mYMin = Math.min(y1, y2);
        mXMax = Math.max(x1, x2);
        mYMax = Math.max(y1, y2);
    }

    public double getXMin() {
        return mXMin;
    }

    public double getXMax() {
        return mXMax;
    }

    public double getYMin() {
        return mYMin;
    }

    public double getYMax() {
        return mYMax;
    }

    @Override
    public Envelope getExtent() {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(mXMin) || Double.isNaN(mYMin) || Double.isNaN(mXMax) || Double.isNaN(mYMax);
    }

    /** Corners are enough: both supported projections are monotonic in x and in y. */
    @Override
    Geometry convert(int op, SpatialReference sr) {
        double[] a = GeometryEngine.convert(op, mXMin, mYMin), b = GeometryEngine.convert(op, mXMax, mYMax);
        return new Envelope(a[0], a[1], b[0], b[1], sr);
    }
}
