// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): a list of graphics shown over the map.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;

public class GraphicsOverlay {
    private final ListenableList<Graphic> mGraphics = new ListenableList<>();

    public ListenableList<Graphic> getGraphics() {
        return mGraphics;
    }

    public void clearSelection() {
        for (Graphic g : mGraphics) g.mSelected = false;
    }

    /** Union of the graphics' extents in the first graphic's spatial reference; empty (NaN) with no graphics. */
    public Envelope getExtent() {
        Envelope r = null;
        for (Graphic g : mGraphics) {
            Geometry geo = g.getGeometry();
            if (geo == null || geo.isEmpty()) continue;
            Envelope e = GeometryEngine.project(geo, r == null ? geo.getSpatialReference() : r.getSpatialReference()).getExtent();
            r = r == null ? e : new Envelope(Math.min(r.getXMin(), e.getXMin()), Math.min(r.getYMin(), e.getYMin()),
                    Math.max(r.getXMax(), e.getXMax()), Math.max(r.getYMax(), e.getYMax()), r.getSpatialReference());
        }
        return r != null ? r : new Envelope(Double.NaN, Double.NaN, Double.NaN, Double.NaN, null);
    }
}
