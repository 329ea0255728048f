/*
 * Opens the early-warning screen as users of different levels and checks its two list tabs, the
 * detail screen and the warning map. Every activity goes through start, which records its
 * controller for tearDown and then idles the main looper for a second. The static helpers find a
 * tab's list by fragment type and lay rows out at a fixed size before reading or tapping them. The
 * last test destroys its first screen and calls Backend.stop partway through, to see what the tabs
 * and the map do when fetches fail.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.view.activity.EarlyWarningActivity;
import com.zentatix.lcwxlhphone.view.activity.EarlyWarningMapActivity;
import com.zentatix.lcwxlhphone.view.activity.EarlyWarningNearDetailActivity;
import com.zentatix.lcwxlhphone.view.activity.LaunchActivity;
import com.zentatix.lcwxlhphone.view.fragment.EarlyWarningForestFragment;
import com.zentatix.lcwxlhphone.view.fragment.EarlyWarningNearFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Fire-danger forecasts, near-term warnings, their detail and map, from the home grid's 预警信息 screen. */
@RunWith(RobolectricTestRunner.class)
public class WarningJobsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        // screens left open would keep their fragments on the event bus
        for (ActivityController<?> c : opened) c.destroy();
        // Runs after the screens are destroyed. The third test takes its destroyed controller out
        // of opened, so no screen is destroyed twice here.
        Backend.stop();
    }

    /**
     * Holds controllers in the order they were built; the third test relies on index 0 being its
     * first screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume with the given Intent, which
        // is null for screens opened directly.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // the lists load through the refresh header's delayed auto-refresh
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return c.get();
    }

    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given type wins. Its view must already exist, so this is
            // only called on an activity that has been set up.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rv_list);
        }
        // Fails the test with the missing fragment's class name.
        throw new AssertionError(type.getSimpleName());
    }

    static List<?> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Row i, laid out as on the screen. */
    static View row(RecyclerView rv, int i) {
        // Measured and laid out by hand at 1080×1920 so the list binds its rows. Without a layout
        // pass, findViewHolderForAdapterPosition finds no holder for the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tap(RecyclerView rv, int i) {
        row(rv, i).performClick();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private EarlyWarningActivity open(String user) {
        Backend.login(user, "test123456");
        // The login comes before the screen is built, so its first loads are made for this user.
        return start(EarlyWarningActivity.class, null);
    }

    @Test
    public void forecastsOfTheUsersArea() {
        RecyclerView rv = list(open("sichuan"), EarlyWarningForestFragment.class);
        Backend.await(() -> rows(rv).size() == 2);
        assertEquals("凉山州森林火险橙色预警", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("凉山州气象台", ((TextView) row(rv, 0).findViewById(R.id.tv_from)).getText().toString());
    }

    @Test
    public void nearWarningsByRoleThenDetailAndMap() {
        // the app's start copies the map configuration that the map screen reads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        start(LaunchActivity.class, null);
        // national users see every province's warnings
        EarlyWarningActivity a = open("guojia");
        // The map button is shown to the national user; the last test presses it for another user
        // and gets a toast instead.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());
        RecyclerView rv = list(a, EarlyWarningNearFragment.class);
        // These three warnings later become the three markers asserted on the map.
        Backend.await(() -> rows(rv).size() == 3);

        tap(rv, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EarlyWarningNearDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Built from the Intent the tap on row 0 started, so it shows that row's warning.
        EarlyWarningNearDetailActivity d = start(EarlyWarningNearDetailActivity.class, detail);
        assertEquals("凉山州气象台发布森林火险橙色预警信号", text(d, R.id.tv_name));
        assertEquals("预计未来24小时凉山州大部森林火险等级高", text(d, R.id.tv_content));

        a.findViewById(R.id.iv_right).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(EarlyWarningMapActivity.class.getName(), map.getComponent().getClassName());
        EarlyWarningMapActivity m = start(EarlyWarningMapActivity.class, map);
        MapView mv = m.findViewById(R.id.mapview);
        List<Graphic> marks = mv.getGraphicsOverlays().get(0).getGraphics();
        assertEquals(3, marks.size());
        // tapping the Guangzhou marker shows its warning in a callout
        android.graphics.Point p = mv.locationToScreen((Point) marks.get(2).getGeometry());
        // Both events use the current uptime as the down time, and the up comes 50 ms later, so
        // the map sees one short tap on the marker's screen point.
        long t = SystemClock.uptimeMillis();
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // A second of idle lets the tap handling and the callout run on the main looper before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mv.getCallout().isShowing());
        assertEquals("森林火险等级极高", ((TextView) mv.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void othersGetTheirProvincesListInTwentyFourHourTimeAndNoMapWhenItIsEmpty() {
        EarlyWarningActivity a = open("guangzhou");
        RecyclerView rv = list(a, EarlyWarningNearFragment.class);
        Backend.await(() -> rows(rv).size() == 1);
        // An afternoon time shows as 13:36, so hours are formatted on a 24-hour clock.
        assertEquals("13:36", ((TextView) row(rv, 0).findViewById(R.id.tv_time)).getText().toString());

        // Index 0 is this test's screen; removing it keeps tearDown from destroying it again. With
        // Backend stopped, the new screen's fetches fail.
        opened.remove(0).destroy();
        Backend.stop();
        a = start(EarlyWarningActivity.class, null);
        // both tabs report their failed fetch; the map then has nothing to show
        Backend.await(() -> ShadowToast.shownToastCount() == 2);
        a.findViewById(R.id.iv_right).performClick();
        // With nothing loaded, pressing the map button only shows this toast.
        assertEquals("暂无相关信息", ShadowToast.getTextOfLatestToast());
    }
}
