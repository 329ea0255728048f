/*
 * Contract for a location service: configure it, register callbacks that receive map points, start
 * and stop it, and read or change the update interval.
 */
package com.zentatix.lcwxlhphone.gps;

import com.esri.arcgisruntime.geometry.Point;

public interface LocationManager {
    void initLocationOption();

    /**
     * 接口回调 地图定位
     *
     * */
    interface NotifyLocationUpdate {
        void updatePosition(Point point);
    }

    void addLocationListener(NotifyLocationUpdate locationUpdate);

    void startLocaion();

    void updateLocationInterval(int interval);

    int getInterval();

    void stopLocation();
}
