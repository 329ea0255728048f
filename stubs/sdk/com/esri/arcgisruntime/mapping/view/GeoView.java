// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): base map/scene view keeping viewpoint and overlays.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.DoneFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn. Screen and map agree through a plain linear mapping: the viewpoint centre sits at
 * the view centre, one pixel is scale * 0.0254 / 96 metres on the ground (96 dpi; a degree counts as
 * 2 * PI * 6378137 / 360 m), and the map is turned counter-clockwise by the rotation.
 */
public abstract class GeoView extends FrameLayout {
    private static final double M_PER_PX = 0.0254 / 96, M_PER_DEG = 2 * Math.PI * 6378137 / 360;
    private final ListenableList<GraphicsOverlay> mOverlays = new ListenableList<>();
    private final SelectionProperties mSelectionProperties = new SelectionProperties();
    final List<MapScaleChangedListener> mScaleListeners = new ArrayList<>();
    Callout mCallout;
    double mRotation;
    private Viewpoint mViewpoint;
    private double mLastScale = Double.NaN;

    public GeoView(Context context) {
        super(context);
    }

    public GeoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract SpatialReference getSpatialReference();

    /** What is shown before any viewpoint is set; null if unknown. */
    abstract Envelope initialExtent();

    /** Largest allowed scale denominator limit (0 = none). */
    double maxScale() {
        return 0;
    }

    /** Empty targets are ignored. The target may be in any supported spatial reference. */
    public void setViewpoint(Viewpoint viewpoint) {
        if (viewpoint == null || viewpoint.getTargetGeometry() == null || viewpoint.getTargetGeometry().isEmpty()) return;
        mViewpoint = viewpoint;
        changed();
    }

    /** Applied at once, without animation. */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
        setViewpoint(viewpoint);
        return new DoneFuture<>(mViewpoint == viewpoint);
    }

    /** Null while the view has no spatial reference (no map layer that tells it). */
    public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
        Point c = center();
        if (c == null) return null;
        if (type == Viewpoint.Type.CENTER_AND_SCALE) return new Viewpoint(c, scale());
        Point a = toMap(0, 0), b = toMap(w(), 0), d = toMap(0, h()), e = toMap(w(), h());
        return new Viewpoint(new Envelope(Math.min(Math.min(a.getX(), b.getX()), Math.min(d.getX(), e.getX())),
                Math.min(Math.min(a.getY(), b.getY()), Math.min(d.getY(), e.getY())),
                Math.max(Math.max(a.getX(), b.getX()), Math.max(d.getX(), e.getX())),
                Math.max(Math.max(a.getY(), b.getY()), Math.max(d.getY(), e.getY())), c.getSpatialReference()));
    }

    public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
        return mOverlays;
    }

    public SelectionProperties getSelectionProperties() {
        return mSelectionProperties;
    }

    /** No attribution is drawn. */
    public void setAttributionTextVisible(boolean visible) {
    }

    /** Nothing renders, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        mOverlays.clear();
        mScaleListeners.clear();
    }

    /**
     * Visible graphics within tolerance dp of the screen point, topmost overlay and graphic first, at most
     * maximumResults per overlay: points by their screen distance, other geometries by their extent.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        // returnPopupsOnly is ignored, so any visible graphic can be returned, whereas ArcGIS with
        // true returns only elements with popups; the future is already done when returned.
        List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
        Point at = toMap(screenPoint.x, screenPoint.y);
        double tol = tolerance * getResources().getDisplayMetrics().density;
        for (int i = mOverlays.size() - 1; i >= 0 && at != null; i--) {
            List<Graphic> graphics = mOverlays.get(i).getGraphics(), hits = new ArrayList<>();
            for (int j = graphics.size() - 1; j >= 0 && hits.size() < maximumResults; j--)
                if (graphics.get(j).mVisible && hit(graphics.get(j).getGeometry(), at, screenPoint, tol))
                    hits.add(graphics.get(j));
            if (!hits.isEmpty()) results.add(new IdentifyGraphicsOverlayResult(mOverlays.get(i), hits));
        }
        return new DoneFuture<>(results);
    }

    private boolean hit(Geometry g, Point at, android.graphics.Point s, double tol) {
        if (g == null || g.isEmpty()) return false;
        // Symbol size plays no part here, unlike ArcGIS, which tests the drawn symbol, so a large
        // marker is hit only within tolerance of its anchor point.
        if (g instanceof Point) {
            android.graphics.Point p = locationToScreen((Point) g);
            return Math.hypot(p.x - s.x, p.y - s.y) <= tol;
        }
        Envelope e = GeometryEngine.project(g, at.getSpatialReference()).getExtent();
        double d = tol * unitsPerPixel();
        return at.getX() >= e.getXMin() - d && at.getX() <= e.getXMax() + d && at.getY() >= e.getYMin() - d && at.getY() <= e.getYMax() + d;
    }

    /** Screen position (pixels) of a map location, or null while the view has no spatial reference. */
    public android.graphics.Point locationToScreen(Point location) {
        Point c = center();
        if (c == null || location == null) return null;
        Point q = (Point) GeometryEngine.project(location, c.getSpatialReference());
        double u = unitsPerPixel(), r = Math.toRadians(mRotation), mx = q.getX() - c.getX(), my = q.getY() - c.getY();
        double sx = mx * Math.cos(r) - my * Math.sin(r), sy = mx * Math.sin(r) + my * Math.cos(r);
        return new android.graphics.Point((int) Math.round(w() / 2.0 + sx / u), (int) Math.round(h() / 2.0 - sy / u));
    }

    /** Map location at a screen position, or null while the view has no spatial reference. */
    Point toMap(double x, double y) {
        Point c = center();
        if (c == null) return null;
        double u = unitsPerPixel(), r = Math.toRadians(mRotation), sx = (x - w() / 2.0) * u, sy = (h() / 2.0 - y) * u;
        return new Point(c.getX() + sx * Math.cos(r) + sy * Math.sin(r), c.getY() - sx * Math.sin(r) + sy * Math.cos(r),
                c.getSpatialReference());
    }

    private Geometry target() {
        return mViewpoint != null ? mViewpoint.getTargetGeometry() : initialExtent();
    }

    Point center() {
        SpatialReference sr = getSpatialReference();
        Geometry g = target();
        if (sr == null || g == null) return null;
        Envelope e = GeometryEngine.project(g, sr).getExtent();
        return new Point((e.getXMin() + e.getXMax()) / 2, (e.getYMin() + e.getYMax()) / 2, sr);
    }

    /** Scale denominator: the viewpoint's own, or the one that fits its extent into the view. */
    double scale() {
        SpatialReference sr = getSpatialReference();
        Geometry g = target();
        if (sr == null || g == null) return Double.NaN;
        double s = mViewpoint != null ? mViewpoint.getTargetScale() : Double.NaN;
        if (Double.isNaN(s)) {
            Envelope e = GeometryEngine.project(g, sr).getExtent();
            s = Math.max((e.getXMax() - e.getXMin()) / w(), (e.getYMax() - e.getYMin()) / h()) * metresPerUnit(sr) / M_PER_PX;
        }
        // Only the zoom-in limit is kept; a map's zoom-out limit (minScale) is never enforced,
        // unlike ArcGIS.
        return Math.max(s, maxScale());
    }

    private double unitsPerPixel() {
        return scale() * M_PER_PX / metresPerUnit(getSpatialReference());
    }

    private static double metresPerUnit(SpatialReference sr) {
        return sr.isGeographic() ? M_PER_DEG : 1;
    }

    private int w() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int h() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Finger drag by (dx, dy) pixels: the map follows the finger. */
    void pan(double dx, double dy) {
        Point c = toMap(w() / 2.0 + dx, h() / 2.0 + dy);
        if (c != null) setViewpoint(new Viewpoint(c, scale()));
    }

    /** Zoom in by factor around the screen point (fx, fy), which stays in place. */
    void zoom(double factor, double fx, double fy) {
        Point p = toMap(fx, fy), c = center();
        if (p == null) return;
        setViewpoint(new Viewpoint(new Point(p.getX() + (c.getX() - p.getX()) / factor,
                p.getY() + (c.getY() - p.getY()) / factor, c.getSpatialReference()), scale() / factor));
    }

    /** After any change of viewpoint, map or size: tells scale listeners and moves the callout. */
    void changed() {
        double s = scale();
        if (!Double.isNaN(s) && s != mLastScale) {
            mLastScale = s;
            for (MapScaleChangedListener l : new ArrayList<>(mScaleListeners)) l.mapScaleChanged(new MapScaleChangedEvent(this));
        }
        if (mCallout != null) mCallout.place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        changed();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCallout != null) mCallout.place();
    }
}
