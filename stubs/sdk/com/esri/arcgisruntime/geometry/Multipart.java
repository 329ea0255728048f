// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): base of polygons and polylines: parts of vertices, copied on creation.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts cannot be read back in this stub; ArcGIS's Multipart exposes them through getParts().
 */
public abstract class Multipart extends Geometry {
    final List<PointCollection> mParts = new ArrayList<>();

    Multipart(List<PointCollection> parts, SpatialReference sr) {
        super(sr);
        for (PointCollection part : parts) {
            PointCollection copy = new PointCollection(sr);
            copy.addAll(part);
            mParts.add(copy);
        }
    }

    abstract Multipart create(List<PointCollection> parts, SpatialReference sr);

    @Override
    public Envelope getExtent() {
        double x0 = Double.NaN, y0 = Double.NaN, x1 = Double.NaN, y1 = Double.NaN;
        for (PointCollection part : mParts)
            for (Point p : part) {
                boolean first = Double.isNaN(x0);
                x0 = first ? p.getX() : Math.min(x0, p.getX());
                y0 = first ? p.getY() : Math.min(y0, p.getY());
                x1 = first ? p.getX() : Math.max(x1, p.getX());
                y1 = first ? p.getY() : Math.max(y1, p.getY());
            }
        return new Envelope(x0, y0, x1, y1, mSpatialReference);
    }

    @Override
    public boolean isEmpty() {
        for (PointCollection part : mParts)
            if (!part.isEmpty()) return false;
        return true;
    }

    @Override
    Geometry convert(int op, SpatialReference sr) {
        List<PointCollection> parts = new ArrayList<>();
        for (PointCollection part : mParts) {
            PointCollection pc = new PointCollection(sr);
            for (Point p : part) pc.add((Point) p.convert(op, sr));
            parts.add(pc);
        }
        return create(parts, sr);
    }
}
