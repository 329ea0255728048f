// Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search): reverse geocoding against the local place table.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordTrans;

public class GeoCoder {
    /** Points farther than this from every listed place get RESULT_NOT_FOUND. */
    private static final double MAX_KM = 100;
    private static final String[] DIRS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
        listener = l;
    }

    /** Looks up the nearest place to the BD-09 point; the result reaches the listener on the main thread. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null || listener == null) return false;
        // The nearest entry of the local place table is found on the calling thread and only the
        // result is posted, unlike the SDK, which asks its online service.
        final ReverseGeoCodeResult r = lookup(option.location);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult lookup(LatLng p) {
        Object[] best = null;
        double bestKm = Double.MAX_VALUE, bearing = 0;
        for (Object[] place : Places.ALL) {
            LatLng q = CoordTrans.wgsToBd(new LatLng((Double) place[5], (Double) place[4]));
            double la1 = Math.toRadians(q.latitude), la2 = Math.toRadians(p.latitude), dLon = Math.toRadians(p.longitude - q.longitude);
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
            double km = 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
            if (km < bestKm) {
                bestKm = km;
                best = place;
                bearing = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(la2),
                        Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLon)));
            }
        }
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        if (best == null || bestKm > MAX_KM) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return r;
        }
        String province = (String) best[0], city = (String) best[1], district = (String) best[2];
        r.address = (province.equals(city) ? "" : province) + city + district;
        r.detail.city = city;
        r.detail.district = district;
        r.adcode = (Integer) best[3];
        String centre = (district.isEmpty() ? city : district) + "中心";
        r.sematicDescription = bestKm < 0.5 ? centre + "附近"
                : String.format(java.util.Locale.CHINA, "%s%s约%.1f公里", centre, DIRS[(int) Math.round((bearing + 360) % 360 / 45) % 8], bestKm);
        return r;
    }
}
