// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): base geometry, with ArcGIS JSON reading.
package com.esri.arcgisruntime.geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Geometry {
    final SpatialReference mSpatialReference;

    Geometry(SpatialReference sr) {
        mSpatialReference = sr;
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }

    public abstract Envelope getExtent();

    public abstract boolean isEmpty();

    /** Copy with every vertex passed through GeometryEngine.convert(op, ...), tagged with sr. */
    abstract Geometry convert(int op, SpatialReference sr);

    /** Reads ArcGIS JSON: envelope (xmin..), point (x, y), polygon (rings) or polyline (paths). */
    public static Geometry fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            JSONObject s = o.optJSONObject("spatialReference");
            SpatialReference sr = s == null ? null
                    : SpatialReference.create(s.has("wkid") ? s.getInt("wkid") : s.getInt("latestWkid"));
            if (o.has("xmin"))
                return new Envelope(o.optDouble("xmin"), o.optDouble("ymin"), o.optDouble("xmax"), o.optDouble("ymax"), sr);
            if (o.has("x"))
                return new Point(o.optDouble("x"), o.optDouble("y"), sr);
            // Only rings and paths are read after this point. A JSON object with neither, such as
            // a multipoint with "points", fails with IllegalArgumentException, while the ArcGIS
            // Runtime reads multipoints. Any vertex value past the first two, such as z or m, is
            // dropped.
            boolean rings = o.has("rings");
            JSONArray ps = o.getJSONArray(rings ? "rings" : "paths");
            List<PointCollection> parts = new ArrayList<>();
            for (int i = 0; i < ps.length(); i++) {
                PointCollection pc = new PointCollection(sr);
                JSONArray part = ps.getJSONArray(i);
                for (int j = 0; j < part.length(); j++)
                    pc.add(new Point(part.getJSONArray(j).getDouble(0), part.getJSONArray(j).getDouble(1), sr));
                parts.add(pc);
            }
            return rings ? new Polygon(parts, sr) : new Polyline(parts, sr);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not ArcGIS geometry JSON: " + json, e);
        }
    }
}
