// Stand-in for ArcGIS Runtime 100.x (com.esri.arcgisruntime): spatial reference by well-known id.
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {
    private final int mWkid;

    private SpatialReference(int wkid) {
        mWkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() {
        return mWkid;
    }

    /** EPSG geographic 2D systems use ids 4000-4999; everything else is taken as projected in metres. */
    public boolean isGeographic() {
        return mWkid >= 4000 && mWkid < 5000;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpatialReference && ((SpatialReference) o).mWkid == mWkid;
    }

    @Override
    public int hashCode() {
        return mWkid;
    }
}
