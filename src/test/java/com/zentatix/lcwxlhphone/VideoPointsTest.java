/*
 * Checks the video-point list and the video-point map after logging in as the national user. The
 * list test loads the first page, drives load-more until paging ends, then narrows the list
 * through the district popup. The map test fixes the device's location, opens the map from the
 * list, and follows a tapped point to the live-video screen. Both wait through the local await.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.view.activity.LaunchActivity;
import com.zentatix.lcwxlhphone.view.activity.SkxVideoActivity;
import com.zentatix.lcwxlhphone.view.activity.VideoPoinActivity;
import com.zentatix.lcwxlhphone.view.activity.VideoPointMapActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zentatix.lcwxlhphone.view.adapter.DistrictCenterAdapter;
import com.zentatix.lcwxlhphone.view.adapter.VideoPointAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Video points by district and on the map, from the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class VideoPointsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The national user's list starts at 全国, which the first test checks.
        Backend.login("guojia", "test123456");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Like Backend.await, with the main looper's clock moving on as time passes (delayed posts, animations) */
    static void await(BooleanSupplier condition) {
        Backend.await(() -> {
            // Each poll moves the clock 20 ms, so a wait on a 300 ms delay needs at least 15
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static List<BaseDataEntity> shown(VideoPoinActivity a) {
        // Reads the adapter's data, not the laid-out rows, so the count does not depend on how
        // many rows fit on screen.
        return ((VideoPointAdapter) ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    @Test
    public void listPagesAndFollowsThePickedDistrict() {
        VideoPoinActivity a = Robolectric.buildActivity(VideoPoinActivity.class).setup().get();
        await(() -> shown(a).size() == 4);
        assertEquals("全国", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Idling lays the rows out so that child 0 exists before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乔瓦镇瞭望塔", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // the next page is page 2, empty: nothing is added twice and paging ends
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh);
        // Load-more is started only from the None state. The true return shows a load began.
        await(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        await(() -> refresh.getState() == RefreshState.None);
        assertEquals(4, shown(a).size());
        // Once the empty page ends paging, autoLoadMore returns false and the footer shows the
        // nothing-more text.
        assertFalse(refresh.autoLoadMore());
        assertEquals(a.getString(R.string.srl_footer_nothing), JobScreens.text(refresh.getRefreshFooter().getView(), R.id.srl_classics_title));

        // the picker: 四川省 has districts below it; its crumb is then the choice
        a.findViewById(R.id.tv_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView districts = popup.getContentView().findViewById(R.id.rv);
        DistrictCenterAdapter children = (DistrictCenterAdapter) districts.getAdapter();
        await(() -> children.getData().size() == 2 && districts.getChildCount() == 2);
        // The two top entries may arrive in either order, so 四川省's position is found by name.
        int sichuan = children.getData().get(0).getName().equals("四川省") ? 0 : 1;
        districts.findViewHolderForAdapterPosition(sichuan).itemView.performClick();
        // The children are in once 成都市 is listed. The 300 ms idle after that lets the popup settle
        // before its confirm button is pressed.
        await(() -> children.getData().stream().anyMatch(d -> d.getName().equals("成都市")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        popup.getContentView().findViewById(R.id.bt).performClick();
        // Confirming narrows the list from four points to the three under 四川省.
        await(() -> shown(a).size() == 3);
        assertEquals("四川省", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        for (BaseDataEntity e : shown(a)) assertNotEquals("派潭镇监控点", e.getName());
    }

    @Test
    public void mapShowsOnlineAndOfflinePointsAndOwnPosition() {
        // the app's start copies the map documents the map loads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Built only for its side effects; its activity is not kept.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(27.93);
        here.setLongitude(101.29);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled with a fresh last-known fix, so the own-position overlay gets a point at
        // these coordinates.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        VideoPoinActivity list = Robolectric.buildActivity(VideoPoinActivity.class).setup().get();
        list.findViewById(R.id.iv_right).performClick();
        VideoPointMapActivity a = Robolectric.buildActivity(VideoPointMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        MapView map = a.findViewById(R.id.mapview);
        List<Graphic> points = map.getGraphicsOverlays().get(0).getGraphics();
        // Overlay 0 holds the four video points and overlay 1 the single own-position marker. Both
        // fill later, so they are awaited together.
        await(() -> points.size() == 4 && map.getGraphicsOverlays().get(1).getGraphics().size() == 1);
        // 乔瓦镇瞭望塔 and 永安镇监控点 online, 木里县城监控点 offline
        assertEquals(points.get(0).getSymbol(), points.get(2).getSymbol());
        assertNotEquals(points.get(0).getSymbol(), points.get(1).getSymbol());
        // The point's x is its longitude, checked to a thousandth of a degree.
        Point own = (Point) map.getGraphicsOverlays().get(1).getGraphics().get(0).getGeometry();
        assertEquals(101.29, own.getX(), 0.001);

        // zoomed in, a tap on a point opens its callout, whose arrow opens the live video of that point
        map.setViewpoint(new Viewpoint((Point) points.get(1).getGeometry(), 50000));
        // The screen position is taken after zooming to a 1:50000 view centred on point 1, so it
        // matches where that graphic is now drawn.
        android.graphics.Point at = map.locationToScreen((Point) points.get(1).getGeometry());
        // A down and an up 50 ms apart at the same spot make a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // The callout's view is added inside the MapView, so its title is looked up there once it
        // exists.
        await(() -> map.findViewById(R.id.tv_title) != null);
        assertEquals("名称：木里县城监控点", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        map.findViewById(R.id.arrow).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(SkxVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the whole point as a serializable extra under data.
        assertEquals("木里县城监控点", ((BaseDataEntity) video.getSerializableExtra("data")).getName());
    }
}
