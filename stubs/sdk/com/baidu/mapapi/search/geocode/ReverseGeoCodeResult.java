// Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search): address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    /**
     * Only city and district are kept, unlike the SDK's AddressComponent, which also has province
     * and street.
     */
    public static class AddressComponent {
        public String city;
        public String district;
    }

    String address, sematicDescription;
    int adcode;
    final AddressComponent detail = new AddressComponent();

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public int getAdcode() {
        return adcode;
    }
}
