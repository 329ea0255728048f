// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): tiling scheme of an image tiled layer.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class TileInfo {
    public enum ImageFormat { PNG }

    private final int mDpi, mTileWidth, mTileHeight;
    private final ImageFormat mFormat;
    private final List<LevelOfDetail> mLods;
    private final Point mOrigin;
    private final SpatialReference mSpatialReference;

    public TileInfo(int dpi, ImageFormat format, List<LevelOfDetail> lods, Point origin, SpatialReference sr,
                    int tileWidth, int tileHeight) {
        mDpi = dpi;
        mFormat = format;
        mLods = new ArrayList<>(lods);
        mOrigin = origin;
        mSpatialReference = sr;
        mTileWidth = tileWidth;
        mTileHeight = tileHeight;
    }

    /**
     * Only the spatial reference can be read here; ArcGIS also has getters for the other fields.
     */
    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }
}
