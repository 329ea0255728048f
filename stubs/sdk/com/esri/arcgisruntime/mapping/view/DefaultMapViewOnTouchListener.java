// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): map gestures (tap, long press, pan, pinch, rotate).
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
    protected MapView mMapView;
    private final ScaleGestureDetector mScale;
    private final GestureDetector mGestures;
    private double mAngle = Double.NaN;

    public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
        mMapView = mapView;
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                mMapView.zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                DefaultMapViewOnTouchListener.this.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Only pans by the scroll distance; there is no fling, so the map stops as soon as
                // the finger lifts, unlike the ArcGIS listener, where a fling keeps it moving.
                if (!mScale.isInProgress()) mMapView.pan(dx, dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mMapView.zoom(2, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Feeds the gesture detectors; two fingers turning report onRotate with the change in degrees. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mScale.onTouchEvent(event);
        if (event.getPointerCount() == 2) {
            double a = Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            // screen y points down, so a clockwise turn of the fingers is a negative (clockwise) map rotation
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Double.isNaN(mAngle) && a != mAngle)
                onRotate(event, Math.IEEEremainder(mAngle - a, 360));
            mAngle = a;
        } else {
            mAngle = Double.NaN;
        }
        // No two-finger tap zoom-out and no double-tap-and-drag zoom are detected here, though the
        // ArcGIS listener handles both.
        mGestures.onTouchEvent(event);
        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    public void onLongPress(MotionEvent event) {
    }

    /** Turns the map by rotationAngle degrees counter-clockwise. */
    public boolean onRotate(MotionEvent event, double rotationAngle) {
        mMapView.setViewpointRotationAsync(mMapView.mRotation + rotationAngle);
        return true;
    }
}
