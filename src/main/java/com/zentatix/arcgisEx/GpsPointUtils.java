/*
 * Moves the camera of an ArcGIS GeoView (a 2D MapView or a 3D SceneView) and converts coordinates
 * between the screen, the view and WGS84. The setViewPoint overloads animate over MapAnimaDuration
 * seconds through setViewpointAsync, while the setViewPointnotime variants jump at once through
 * setViewpoint. The zoom and animation overloads share the class-level LocScale and
 * MapAnimaDuration. The padding overloads grow an envelope by a fraction of the screen width
 * before handing it to the view. The projection helpers and isInland work on raw geometries or
 * coordinates and need no camera state.
 */
package com.zentatix.arcgisEx;

import android.util.DisplayMetrics;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.SceneView;

public class GpsPointUtils {

    /**
     * Shared WGS84 spatial reference (WKID 4326); it is public and not final, so any caller can
     * replace it.
     */
    public static SpatialReference s4326 =  SpatialReference.create(4326);
    /**
     * Animation length in seconds for the animated calls here, except
     * setViewPointNoLocationChange, which passes its own 0.4.
     */
    private static float MapAnimaDuration = 1.0f;
    /**
     * Map scale of 1:100000 used whenever a single point is framed.
     */
    private static float LocScale = 100000f;
    /**
     * A MapView reports its extent as a bounding geometry, while a SceneView is asked for centre
     * and scale, the form that suits a 3D camera.
     */
    public static Viewpoint getCurrentViewpoint(GeoView view){
        if (view instanceof MapView){
            return view.getCurrentViewpoint(Viewpoint.Type.BOUNDING_GEOMETRY);
        }else {
            return view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
        }
    }

    /**
     * Jumps without animation to the given centre and scale.
     */
    public static void setViewPoint(GeoView view, Point point, double scale){
        Viewpoint p = new Viewpoint(point, scale);
        view.setViewpoint(p);
    }

    /**
     * A null viewpoint is ignored, so callers can pass a saved viewpoint that may be missing.
     */
    public static void setViewPoint(GeoView view, Viewpoint viewpoint) {
            if(viewpoint==null)return;
            view.setViewpointAsync(viewpoint,MapAnimaDuration);

    }
//    set geometry
    public static void setViewPoint(GeoView view, Geometry geometry){
        // Points have no extent, so they are framed at LocScale, while polygons and polylines are
        // framed by their envelope; any other geometry type, or null, leaves the view unchanged.
        if(geometry instanceof Point){
            view.setViewpointAsync(new Viewpoint((Point)geometry, LocScale), MapAnimaDuration);
        }else if(geometry instanceof Polygon){
            view.setViewpointAsync(new Viewpoint(((Polygon)geometry).getExtent()), MapAnimaDuration);
        } else if(geometry instanceof Polyline){
            view.setViewpointAsync(new Viewpoint(((Polyline)geometry).getExtent()), MapAnimaDuration);
        } else if (geometry instanceof Envelope){
            view.setViewpointAsync(new Viewpoint((Envelope)geometry), MapAnimaDuration);
        }
    }

    public static void setViewPoint(GeoView view, Point point){

        // The current scale is read, but either branch centres the point at LocScale with
        // animation.
        double scale = view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetScale();
        if(scale > LocScale){
            view.setViewpointAsync(new Viewpoint(point, LocScale), MapAnimaDuration);
        }else {
            view.setViewpointAsync(new Viewpoint(point, LocScale), MapAnimaDuration);
        }
    }

    /**
     * Same result as the animated point overload, applied immediately.
     */
    public static void setViewPointnotime(GeoView view, Point point){

        double scale = view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetScale();
        if(scale > LocScale){
            view.setViewpoint(new Viewpoint(point, LocScale));
        }else {
            view.setViewpoint(new Viewpoint(point, LocScale));
        }
    }
    //set a Point's location
    public static void setViewPointNoLocationChange(GeoView view, Point point){
        // Keeps the current zoom and only pans to the point, with a shorter 0.4 second animation.
        double scale = view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetScale();
         view.setViewpointAsync(new Viewpoint(point, scale),0.4f);
    }

    public static void setViewPoint(GeoView view, Polygon polygon){
        view.setViewpointAsync(new Viewpoint((polygon).getExtent()), MapAnimaDuration);
    }

    public static void setViewPoint(GeoView view, Envelope envelope){
        view.setViewpointAsync(new Viewpoint((envelope)), MapAnimaDuration);
    }
    public static void setViewPointnotime(GeoView view, Envelope envelope) {
        view.setViewpoint(new Viewpoint((envelope)));
    }
    /**
     * Unlike the animated padding overload, this version neither animates nor skips an empty
     * result.
     */
    public static void setViewPointnotime(GeoView view, Envelope envelope, float padding) {
        DisplayMetrics metric = new DisplayMetrics();
        float width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        final double dx = envelope.getYMax() - envelope.getYMin();
        // create a new envelope
        double xMinResized = envelope.getXMin() - dx * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        // The factor 1/((w-2p)/w)-1 equals 2p/(w-2p), and half of it goes on each side; with
        // w=1080 pixels and p=40, (w-2p)/w is 1000/1080, its inverse is 1.08, so each side grows
        // by 0.04 times the span. Padding must stay below half the screen width, or the factor
        // turns infinite or negative.
        double yMinResized = envelope.getYMin() - (envelope.getYMax() - envelope.getYMin()) * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        double xMaxResized = envelope.getXMax() + dx * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        double yMaxResized = envelope.getYMax() + (envelope.getYMax() - envelope.getYMin()) * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        final Envelope newEnvelope = new Envelope(xMinResized, yMinResized, xMaxResized, yMaxResized,
                envelope.getSpatialReference());
        // set new extent of the map
        view.setViewpoint(new Viewpoint(newEnvelope));
    }
    public static void setViewPoint(GeoView view, Envelope envelope, float padding) {
        DisplayMetrics metric = new DisplayMetrics();
        float width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        //x padded with half distance
        final double dx = envelope.getYMax() - envelope.getYMin();
        // create a new envelope
        double xMinResized = envelope.getXMin() - dx * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        double yMinResized = envelope.getYMin() - (envelope.getYMax() - envelope.getYMin()) * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        double xMaxResized = envelope.getXMax() + dx * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        double yMaxResized = envelope.getYMax() + (envelope.getYMax() - envelope.getYMin()) * (1 / ((width - 2 * padding) / width) - 1) / 2.0;
        final Envelope newEnvelope = new Envelope(xMinResized, yMinResized, xMaxResized, yMaxResized,
                envelope.getSpatialReference());
        // skip empty envelopes
        if(!newEnvelope.isEmpty()){
            // set new extent of the map
            view.setViewpointAsync(new Viewpoint((newEnvelope)), MapAnimaDuration);
        }
    }

    /**
     * Projects into WGS84 with a newly created reference rather than the shared s4326 field.
     */
    public static Geometry project4326(Geometry g){
        return GeometryEngine.project(g, SpatialReference.create(4326));
    }

    public static Geometry projectPoint(Geometry pt, GeoView view){
        SpatialReference sr = view.getSpatialReference();
        // When the view has no spatial reference yet, the geometry comes back unprojected.
        if(sr == null)return pt;
        return GeometryEngine.project(pt, sr);
    }

    /**
     * Converts a screen point to a map point.
     */
    public static Point getPointWithScreenPoint(GeoView mMapView, android.graphics.Point screenPoint){
        Point mapPoint = null;
        // A MapView maps the pixel straight to a map location; any other GeoView is cast to
        // SceneView and the pixel is resolved against the base surface.
        if(mMapView instanceof  MapView){
            mapPoint = ((MapView)mMapView).screenToLocation(screenPoint);
        }else {
            mapPoint = ((SceneView)mMapView).screenToBaseSurface(screenPoint);
        }
        return mapPoint;
    }

    /**
     * whether the point is inside the bounding box of China
     */
    public static boolean isInland(double longitude, double latitude) {
        // For example, longitude 116.4 with latitude 39.9 passes all four checks and returns true,
        // while longitude 140 fails the first check and returns false; a value exactly on a bound
        // still returns true.
        if (longitude > 135.0416666666667) return false;
        if (longitude < 73.66666666666667) return false;
        if (latitude > 53.55) return false;
        if (latitude < 3.866666666666667) return false;
        return true;
    }
}
