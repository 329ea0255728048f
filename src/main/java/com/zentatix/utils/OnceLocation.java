/*
 * Requests the device position from the Baidu location SDK and hands one result to an
 * OnceLocationListener as an ArcGIS Point in WGS84 (wkid 4326). The constructor configures and
 * starts the client. The inner listener converts the BD09 coordinates it receives, and each
 * callback stops and discards the client before reporting either a point or an error message.
 */
package com.zentatix.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.Map;

public class OnceLocation {

    private Context mContext;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    /**
     * Receives the outcome; when it is null, results are dropped.
     */
    private OnceLocationListener mListener;

    public OnceLocation(Context context, OnceLocationListener listener) {
        this.mContext = context;
        this.mListener = listener;
        initLocation();
    }

    private Runnable mRunnable;

    /**
     * Sets GPS on, BD09 latitude/longitude output, high-accuracy mode and a 2000 ms scan interval.
     * requestLocation follows start to ask for a fix at once.
     */
    private void initLocation() {
        DLog.i("USERACTION", "初始化Location");
        // Stops any earlier client so that only one delivers callbacks to this object.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        myLocationListener = new MyLocationListener();
        mLocationClient = new LocationClient(mContext);     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * Both stop helpers stop and clear the client first, so the periodic scanning set up in
     * initLocation ends before the listener is told.
     */
    private void StopLocationAddSendError(String msg) {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mListener != null) mListener.error(msg);
    }

    private void StopLocationAddSendSuccess(Point point) {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mListener != null) mListener.success(point);
    }

    public interface OnceLocationListener {
        void success(Point point);

        void error(String msg);
    }

    //实现百度定位回调
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                StopLocationAddSendError("当前无法获取到定位信息，请检查设备是否已开启gps和定位。");
                return;
            }
            double latitude = location.getLatitude(); // 获取纬度信息
            double longitude = location.getLongitude(); // 获取经度信息
            SpatialReference wkid4326 = SpatialReference.create(4326);
            Point mapPoint = new Point(0, 0, wkid4326);
            // Converts from Baidu's BD09 system to WGS84; the result map is read through its "lon"
            // and "lat" keys.
            Map<String, Double> map = GCJ02ToWGS84Util.bd09to84(longitude, latitude);
            // When both raw coordinates are below 1, the point stays at (0,0). It is still
            // reported as a success if the location type is one of the accepted ones.
            if (location.getLatitude() < 1 && location.getLongitude() < 1) {
                DLog.e("定位有问题");
            } else {
                mapPoint = new Point(map.get("lon"), map.get("lat"), wkid4326);
            }
            // GPS, network and offline fixes count as success. Every other type, including server,
            // network and criteria errors, ends with the same error message.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                StopLocationAddSendSuccess(mapPoint);
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                StopLocationAddSendError("当前无法获取到定位信息，请检查设备是否已开启gps和定位。");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                StopLocationAddSendError("当前无法获取到定位信息，请检查设备是否已开启gps和定位。");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                StopLocationAddSendError("当前无法获取到定位信息，请检查设备是否已开启gps和定位。");
            } else {
                StopLocationAddSendError("当前无法获取到定位信息，请检查设备是否已开启gps和定位。");
            }
        }

    }
}
