// Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search): the point (BD-09) to reverse geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng latLng) {
        location = latLng;
        return this;
    }
}
