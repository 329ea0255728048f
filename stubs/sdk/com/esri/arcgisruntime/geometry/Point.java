// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): point geometry.
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
    /**
     * Unlike ArcGIS's Point, no z or m values exist here.
     */
    private final double mX, mY;

    public Point(double x, double y) {
        this(x, y, null);
    }

    public Point(double x, double y, SpatialReference sr) {
        super(sr);
        mX = x;
        mY = y;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    @Override
    public Envelope getExtent() {
        return new Envelope(mX, mY, mX, mY, mSpatialReference);
    }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(mX) || Double.isNaN(mY);
    }

    @Override
    Geometry convert(int op, SpatialReference sr) {
        double[] p = GeometryEngine.convert(op, mX, mY);
        return new Point(p[0], p[1], sr);
    }
}
