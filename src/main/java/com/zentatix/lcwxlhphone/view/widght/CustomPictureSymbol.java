/*
 * Adds no behaviour. One constructor passes just the drawable to the parent; the other also passes
 * an explicit width and height.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.graphics.drawable.Drawable;

import com.zentatix.arcgisEx.CustomPictureMarkerSymbol;

/**
 * 地图图片标记，即 arcgisEx 的 CustomPictureMarkerSymbol
 */
public class CustomPictureSymbol extends CustomPictureMarkerSymbol {
    public CustomPictureSymbol(Drawable drawable) {
        super(drawable);
    }

    public CustomPictureSymbol(Drawable drawable, float width, float height) {
        super(drawable, width, height);
    }
}
