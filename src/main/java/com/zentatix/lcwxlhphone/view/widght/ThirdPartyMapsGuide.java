/*
 * Builds a deep-link URI for Baidu, Tencent or Amap and starts an ACTION_VIEW intent for it.
 * Tencent's coordinates are first converted with the Amap location library. If no app handles the
 * URI, startActivity throws, so callers use isAvilible first.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

/**
 * 调起第三方地图（百度、腾讯、高德）导航到给定的 WGS-84 坐标
 */
public final class ThirdPartyMapsGuide {
    private ThirdPartyMapsGuide() {
    }

    /** 该包名的应用是否已安装 */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 fetches only the basic info; NameNotFoundException is the only outcome taken
            // to mean the app is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 百度地图驾车导航，坐标按 wgs84 传入 */
    public static void baiduMap(Context context, double lon, double lat) {
        // The destination is written latitude first, then longitude, the reverse of the parameter
        // order.
        start(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:终点"
                + "&coord_type=wgs84&mode=driving&src=" + context.getPackageName());
    }

    /** 腾讯地图驾车路线规划，腾讯地图只认 GCJ-02，先转换 */
    public static void goToTencentMap(Context context, String name, double lon, double lat) {
        try {
            // DPoint takes latitude first.
            DPoint p = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(lat, lon)).convert();
            lat = p.getLatitude();
            lon = p.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name is URI-encoded, and a null or empty name is replaced with "终点".
        start(context, "qqmap://map/routeplan?type=drive&to="
                + Uri.encode(name == null || name.isEmpty() ? "终点" : name) + "&tocoord=" + lat + "," + lon + "&referer=" + context.getPackageName());
    }

    /** 高德地图驾车路线规划，dev=1 表示传入的是 WGS-84 坐标 */
    public static void goToGaoDeMap(Context context, double lon, double lat) {
        start(context, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lon + "&dname=终点&dev=1&t=0");
    }

    private static void start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
