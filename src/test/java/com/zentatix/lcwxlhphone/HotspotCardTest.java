/*
 * Drives the hotspot card on the fire map through FireScreen's helpers: a tap on a hotspot opens
 * its card, and the card's buttons fill the camera and fire-team overlays, share the hotspot, or
 * start navigation. Search replies arrive asynchronously, so each overlay or toast check waits
 * with until before it asserts. Outgoing actions are read from the intents Robolectric records
 * instead of launching other apps. The shadow application's resolve checking and installed
 * packages are changed mid-test to reach the share-failure and navigation branches.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.SkxVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** From a hotspot's card, the cameras and fire teams around it, sharing it and navigating to it. */
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class HotspotCardTest extends FireScreen {
    @Test
    public void camerasAndFireTeamsAroundAHotspotWithTheirDistance() throws Exception {
        // The standing point is kept far from the finds so distances measured from it would not
        // match. From here the camera is about 12 km away and the team about 9 km, while the
        // patterns below expect about 3.8 km and about 880 m.
        standAt(101.20, 27.90);
        HomeActivity home = fireTab("sichuan", 4);
        MapView map = map(home);
        View panel = home.findViewById(R.id.ll_hot_info);
        tap(map, 101.2803, 27.9283);
        click(panel.findViewById(R.id.tv_around_video));
        // Two cameras lie near this hotspot, and the overlay fills only once the reply has been
        // applied.
        until(() -> map.getGraphicsOverlays().get(VIDEO).getGraphics().size() == 2);
        // The two cameras must carry different symbol objects, so this fails if every camera is
        // drawn with one shared symbol.
        assertNotSame(at(map, VIDEO, 101.3102, 27.9503).get(0).getSymbol(), at(map, VIDEO, 101.2790, 27.9270).get(0).getSymbol());
        tap(map, 101.3102, 27.9503);
        assertEquals("乔瓦镇瞭望塔", text(map, R.id.tv_name));
        // From the hotspot at 101.2803, 27.9283 the camera is about 2.94 km east and 2.45 km
        // north, which gives about 3.83 km.
        assertTrue(text(map, R.id.tv_distance), text(map, R.id.tv_distance).matches("距离：3\\.8\\d 公里")); // from the hotspot
        click(map.findViewById(R.id.iv_call));
        // getNextStartedActivity takes the recorded intent off the queue, so each check reads a
        // new launch.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(SkxVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("cam-1001", ((BaseDataEntity) video.getSerializableExtra("data")).getVedioid());

        click(panel.findViewById(R.id.tv_around_hly));
        until(() -> map.getGraphicsOverlays().get(TEAM).getGraphics().size() == 1);
        tap(map, 101.2850, 27.9350);
        assertEquals("木里县专业扑火队", text(map, R.id.tv_name));
        // From the hotspot the team is about 0.46 km east and 0.75 km north, which gives about 876
        // m, shown in metres because it is under a kilometre.
        assertTrue(text(map, R.id.tv_distance), text(map, R.id.tv_distance).matches("距离：8\\d\\d\\.\\d+ 米"));
        // Fire-team cards offer no call button, unlike camera cards.
        assertFalse(map.findViewById(R.id.iv_call).isShown());

        tap(map, 99.0, 33.5); // the empty map closes the card and clears what was found
        assertTrue(map.getGraphicsOverlays().get(VIDEO).getGraphics().isEmpty());
        assertTrue(map.getGraphicsOverlays().get(TEAM).getGraphics().isEmpty());
        assertFalse(map.getCallout().isShowing());

        tap(map, 104.642, 30.6612); // 金堂: nothing within 50 km
        click(panel.findViewById(R.id.tv_around_video));
        // The empty result is reported only by a toast, so the wait polls for its text.
        until(() -> "周边暂无视频监控点".equals(toast()));
        click(panel.findViewById(R.id.tv_around_hly));
        until(() -> "周边暂无扑火队伍".equals(toast()));
    }

    @Test
    public void aCardSharesItsHotspotAndNavigatesToItInAMapApp() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        tap(map(home), 101.2803, 27.9283);
        View card = mapCard(home);
        click(card.findViewById(R.id.tv_share));
        // The share intent is read from the application shadow, not the activity's, because that
        // is where it is recorded.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals("热点分享0501", wechat.getStringExtra("_wxobject_title"));
        assertEquals(ConfigSettings.getHotspotShareURL() + "?hotspotId=c-001", wechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // With activity checking on, starting an intent that no installed app resolves fails, so
        // the share falls into its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a phone without WeChat
        click(card.findViewById(R.id.tv_share));
        assertEquals("分享失败，请检查当前设备是否安装微信。", toast());
        // Checking is turned off again so later launches are only recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(card.findViewById(R.id.tv_daohang));
        // No map app is installed yet, so only a toast appears and no chooser opens.
        assertEquals("当前设备尚未安装第三方地图软件", toast());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // installPackage makes the package visible to package-manager queries, which is what the
        // navigation chooser lists.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        click(card.findViewById(R.id.tv_daohang));
        ListView apps = popup().getContentView().findViewById(R.id.lv);
        assertEquals(2, apps.getAdapter().getCount()); // 百度地图, 取消
        pick(apps, "百度地图");
        Intent go = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        // The destination is written latitude first, the reverse of the tap's longitude and
        // latitude order.
        assertEquals("baidumap://map/direction?destination=latlng:27.9283,101.2803|name:终点&coord_type=wgs84"
                + "&mode=driving&src=com.zentatix.lcwxlhphone", go.getDataString());
        // Picking an app also dismisses the chooser popup.
        assertFalse(popup().isShowing());
    }
}
