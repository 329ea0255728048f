/*
 * Feeds positions from the AMap location client to registered listeners as ArcGIS Points, through
 * one shared instance. Callers get the instance, call initLocationOption to build the client
 * options and attach the result callback, add listeners, then start. The update interval is kept
 * in seconds, persisted in the default SharedPreferences and converted to milliseconds for the
 * client. updateLocationInterval uses the option object that initLocationOption creates, so it
 * must run after that call.
 */
package com.zentatix.lcwxlhphone.gps;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.utils.DLog;
import com.esri.arcgisruntime.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerImpl implements LocationManager {
    /**
     * Lazily created by getInstance. Every caller shares this instance and its listener list.
     */
    private static LocationManagerImpl mLocationManagerImpl;
    private List<NotifyLocationUpdate> mLocationUpdateList;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationClientOption;
    /**
     * Interval in seconds; the constructor replaces it with the persisted value, falling back to 2
     * when none is stored.
     */
    private int mCurInterval = 2;// 定位时间间隔时间
    private static Object object = new Object();

    private final SharedPreferences defaultSP;

    /**
     * Private, so getInstance is the only way to construct it; it needs MyApplication's instance
     * to be available already.
     */
    private LocationManagerImpl() {
        mLocationClient = new AMapLocationClient(MyApplication.getInstance());
        defaultSP = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        mCurInterval = defaultSP.getInt(AppConstant.LOC_INTERVAL, 2);
        mLocationUpdateList = new ArrayList<NotifyLocationUpdate>();
    }

    /**
     * Double-checked creation: the unlocked null test skips locking once the instance exists, and
     * the second test inside the lock stops two threads from both constructing it.
     */
    public static LocationManagerImpl getInstance() {
        if (mLocationManagerImpl == null) {
            synchronized (object) {
                if (mLocationManagerImpl == null) {
                    mLocationManagerImpl = new LocationManagerImpl();
                }
            }
        }
        return mLocationManagerImpl;
    }

    @Override
    public void initLocationOption() {
        // Runs only the first time; later calls keep the existing options and listener, so the
        // interval here comes from mCurInterval at first call.
        if (mLocationClientOption == null) {
            mLocationClientOption = new AMapLocationClientOption();
            mLocationClientOption.setKillProcess(false);
            mLocationClientOption.setNeedAddress(true);
            // Seconds to milliseconds, for example the default 2 becomes 2000.
            mLocationClientOption.setInterval(mCurInterval * 1000);
            mLocationClientOption.setLocationCacheEnable(false);
            // 设置定位模式
            mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClientOption.setSensorEnable(true);
            mLocationClient.setLocationOption(mLocationClientOption);
            mLocationClient.setLocationListener(new MyLocationListener());
        }
    }

    @Override
    public void addLocationListener(NotifyLocationUpdate locationUpdate) {
        DLog.test("定位+++");
        // The same listener added twice is stored twice and notified twice per fix.
        if (mLocationUpdateList != null) {
            mLocationUpdateList.add(locationUpdate);
            DLog.test("定位+++ok");
        }
    }

    @Override
    public void startLocaion() {
        DLog.test("定位开始");

        // Stops a client that is already running before starting it, so repeated calls restart
        // rather than stack requests.
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        mLocationClient.startLocation();
    }

    @Override
    public void updateLocationInterval(int interval) {
        // The order matters: stop, persist, apply the new option, then restart, so the client
        // never runs on the old option after the new one is set.
        stopLocation();
        if (defaultSP != null) {
            defaultSP.edit().putInt(AppConstant.LOC_INTERVAL, interval).apply();
        }
        // For example, an interval of 5 becomes 5000 ms.
        mLocationClientOption.setInterval(interval * 1000);
        mLocationClient.setLocationOption(mLocationClientOption);
        startLocaion();
        // Updated only after the restart, so getInterval reports the old value until the client
        // has been restarted.
        mCurInterval = interval;
    }

    @Override
    public int getInterval() {
        return mCurInterval;
    }

    @Override
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    // 定位结果回调对象
    class MyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amMapLocation) {
            // Mock fixes are dropped before any listener sees them.
            if (amMapLocation.isMock()) {
                return;
            }
            // Only error code 0 counts as a valid fix, and failed fixes are ignored without
            // notifying anyone.
            if (amMapLocation.getErrorCode() == 0) {
                Point mPoint;
                // The point takes longitude as x and latitude as y in both branches.
                if (amMapLocation.getCoordType().equals("GCJ02")) {
                    mPoint = new Point(amMapLocation.getLongitude(), amMapLocation.getLatitude());
                } else {
                    mPoint = new Point(amMapLocation.getLongitude(), amMapLocation.getLatitude());
                }
                if (mLocationUpdateList != null && mLocationUpdateList.size() > 0) {
                    // Listeners are called in the order they were added, on whatever thread the
                    // client delivers the callback.
                    for (NotifyLocationUpdate locationUpdate : mLocationUpdateList) {
                        locationUpdate.updatePosition(mPoint);
                    }
                }
            }
        }
    }
}
