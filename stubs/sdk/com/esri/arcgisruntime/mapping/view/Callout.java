// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): view shown in a frame above a map location.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;

import org.xmlpull.v1.XmlPullParser;

/** The content sits in a frame (a child of the view) whose bottom middle is leaderLength dp above the location. */
public class Callout {
    private final GeoView mView;
    private final FrameLayout mFrame;
    private Point mLocation;
    private float mLeader;
    private boolean mRecenter;

    Callout(GeoView view) {
        mView = view;
        mFrame = new FrameLayout(view.getContext());
    }

    public void show(View content, Point location) {
        mFrame.removeAllViews();
        mFrame.addView(content);
        if (mFrame.getParent() == null)
            mView.addView(mFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLocation = location;
        android.graphics.Point s = mView.locationToScreen(location);
        if (mRecenter && s != null && (s.x < 0 || s.y < 0 || s.x > mView.getWidth() || s.y > mView.getHeight()))
            mView.setViewpoint(new Viewpoint(location, mView.scale()));
        place();
    }

    public boolean isShowing() {
        return mFrame.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) mView.removeView(mFrame);
    }

    public void setStyle(Style style) {
        float density = mView.getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(style.mBackground);
        frame.setStroke(Math.round(style.mBorderWidth * density), style.mBorder);
        frame.setCornerRadius(style.mCornerRadius * density);
        mFrame.setBackground(frame);
        mLeader = style.mLeaderLength * density;
    }

    public void setShowOptions(ShowOptions options) {
        mRecenter = options.mRecenter;
    }

    void place() {
        if (!isShowing()) return;
        android.graphics.Point s = mView.locationToScreen(mLocation);
        mFrame.setVisibility(s == null ? View.INVISIBLE : View.VISIBLE);
        if (s == null) return;
        mFrame.setTranslationX(s.x - mFrame.getWidth() / 2f);
        // Only shifts the frame leaderLength above the location; no leader is drawn, unlike the
        // ArcGIS callout, which draws a leader pointing at the location.
        mFrame.setTranslationY(s.y - mFrame.getHeight() - mLeader);
    }

    /** Read from the calloutViewStyle element of an XML resource; sizes in dp. */
    public static class Style {
        int mBackground = Color.WHITE, mBorder = Color.TRANSPARENT;
        float mBorderWidth, mCornerRadius, mLeaderLength;

        public Style(Context context, int styleXml) {
            XmlResourceParser p = context.getResources().getXml(styleXml);
            try {
                for (int t = p.getEventType(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                    if (t != XmlPullParser.START_TAG || !"calloutViewStyle".equals(p.getName())) continue;
                    mBackground = color(p, "backgroundColor", mBackground);
                    mBorder = color(p, "borderColor", mBorder);
                    mBorderWidth = number(p, "borderWidth");
                    mCornerRadius = number(p, "cornerRadius");
                    mLeaderLength = number(p, "leaderLength");
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("bad callout style resource", e);
            } finally {
                p.close();
            }
        }

        private static int color(XmlResourceParser p, String name, int def) {
            String v = p.getAttributeValue(null, name);
            return v == null ? def : Color.parseColor(v);
        }

        private static float number(XmlResourceParser p, String name) {
            String v = p.getAttributeValue(null, name);
            return v == null ? 0 : Float.parseFloat(v);
        }
    }

    public static class ShowOptions {
        final boolean mRecenter;

        /** Animations are not played; recenterMap moves an off-screen location to the view centre. */
        public ShowOptions(boolean animateCallout, boolean recenterMap, boolean animateRecenter) {
            mRecenter = recenterMap;
        }
    }
}
