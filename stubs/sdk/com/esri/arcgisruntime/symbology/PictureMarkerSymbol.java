// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): marker symbol from an image; sizes and offsets in dp, angle in degrees.
package com.esri.arcgisruntime.symbology;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.DoneFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;

public class PictureMarkerSymbol extends Symbol {
    private final BitmapDrawable mImage;
    private float mWidth, mHeight, mAngle, mOffsetX, mOffsetY;

    /** Starts at the image's own size, converted from pixels to dp. */
    public PictureMarkerSymbol(BitmapDrawable image) {
        mImage = image;
        float density = Resources.getSystem().getDisplayMetrics().density;
        mWidth = image.getIntrinsicWidth() / density;
        mHeight = image.getIntrinsicHeight() / density;
    }

    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
        // Already done when returned; ArcGIS creates the symbol in the background.
        return new DoneFuture<>(new PictureMarkerSymbol(image));
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    public void setOffsetX(float offsetX) {
        mOffsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }
}
