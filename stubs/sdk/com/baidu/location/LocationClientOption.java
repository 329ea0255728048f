// Stand-in for the Baidu Location SDK (com.baidu.location): settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    /** "bd09ll", "gcj02" or "wgs84". */
    public void setCoorType(String type) {
        coorType = type;
    }

    /** Only high accuracy exists here: GPS (when opened) and network providers are both used. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Minimum interval of updates in ms. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }
}
