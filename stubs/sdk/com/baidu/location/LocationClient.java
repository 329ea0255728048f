// Stand-in for the Baidu Location SDK (com.baidu.location): delivers fixes of Android's LocationManager as BDLocations.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordTrans;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager manager;
    private boolean started;
    private int providers, failType;
    private Location fix;

    private final LocationListener sink = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            fix = location;
            // Each Android fix is converted from WGS-84 on the device and pushed to the listeners
            // as it arrives, unlike the SDK, which works out positions with its own location
            // service.
            deliver(toBD(location));
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    /** Requests updates from the GPS (if opened) and network providers and keeps their last known fix. */
    public void start() {
        if (started) return;
        started = true;
        providers = 0;
        failType = BDLocation.TypeCriteriaException;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (String p : option.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(p)) continue;
                if (p.equals(LocationManager.NETWORK_PROVIDER) && !online()) {
                    failType = BDLocation.TypeNetWorkException;
                    continue;
                }
                // A scan span of 0 or below asks for updates as often as the provider gives them,
                // unlike the SDK, where a span under 1000 ms means a single fix.
                manager.requestLocationUpdates(p, Math.max(option.scanSpan, 0), 0, sink, Looper.getMainLooper());
                providers++;
                Location last = manager.getLastKnownLocation(p);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) fix = last;
            } catch (RuntimeException e) { // no location permission or no such provider
            }
        }
    }

    /** Delivers the current fix, or the failure when no provider could be used; 1 when not started. */
    public int requestLocation() {
        if (!started) return 1;
        if (fix != null) deliver(toBD(fix));
        else if (providers == 0) deliver(new BDLocation(0, 0, failType));
        return 0;
    }

    public void stop() {
        started = false;
        fix = null;
        if (manager != null) manager.removeUpdates(sink);
    }

    private boolean online() {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }

    private BDLocation toBD(Location l) {
        LatLng p = new LatLng(l.getLatitude(), l.getLongitude());
        if ("bd09ll".equals(option.coorType)) p = CoordTrans.wgsToBd(p);
        else if ("gcj02".equals(option.coorType)) p = CoordTrans.wgsToGcj(p);
        return new BDLocation(p.latitude, p.longitude, LocationManager.GPS_PROVIDER.equals(l.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
    }

    private void deliver(final BDLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }
}
