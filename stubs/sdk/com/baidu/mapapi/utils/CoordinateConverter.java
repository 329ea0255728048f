// Stand-in for the Baidu Map SDK (com.baidu.mapapi): converts a coordinate of another system to BD-09.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS }

    private CoordType from;
    private LatLng src;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        src = latLng;
        return this;
    }

    /** BD-09 of the given coordinate; null when source or type is missing. */
    public LatLng convert() {
        return src == null || from == null ? null : CoordTrans.wgsToBd(src);
    }
}
