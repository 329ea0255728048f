/*
 * Base class for the Robolectric tests of the hotspot screens. It signs in through LoginActivity
 * and returns the Intent that login starts. open installs a new TestScheduler as RxJava's
 * computation scheduler and builds HomeActivity from that intent. The remaining helpers move three
 * clocks together (the main looper, the test scheduler and real time, for replies on other
 * threads), find views, list cards and map graphics, and send taps and drags. Backend is started
 * before each test; login needs it running, and open must come before minutes, since clock is set
 * only there. After each test the RxJava hooks are reset and clock is cleared.
 */
package com.zentatix.lcwxlhphone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import razerdp.basepopup.BasePopupInitializer;
import razerdp.basepopup.BasePopupSDK;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A user of the hotspot screens, the backend stand-in running; the app's polling clock (RxJava computation) is a test clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class FireScreen {
    /** graphics overlays of NewMapFragment, in the order it adds them */
    static final int LOCATION = 1, HOT = 2, TEAM = 3, VIDEO = 4, MEASURE = 5;
    /** a satellite hotspot that appears after the first poll */
    static final String NEW_HOTSPOT = "{\"Id\":\"h-601\",\"ContinueId\":\"c-601\",\"HotspotNo\":\"0601\",\"FindTime\":\"now\","
            + "\"DistrictCode\":\"510121\",\"DistrictName\":\"金堂县\",\"Longitude\":105.3002,\"Latitude\":31.4011}";
    /**
     * Set by open and cleared after each test; minutes needs it set, while until skips it when it
     * is null.
     */
    static TestScheduler clock;
    /** the home screen that open started, to pause, resume or destroy it */
    static ActivityController<HomeActivity> screen;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @After
    public void stop() {
        // Without the reset, the next test's code would still get this test's scheduler.
        RxJavaPlugins.reset();
        clock = null;
        Backend.stop();
    }

    /** Signs in on the login screen (which unpacks the map files); returns the start of the home screen. */
    static Intent login(String user) throws Exception {
        // a new process: ButterKnife's click guard is on, the popup library's start-up provider meets this app
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // These are static fields, so each login resets them as a new process would have them.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Clearing the SDK's stored context and running its provider again makes the popup library
        // start up against this test's application.
        Field app = BasePopupSDK.class.getDeclaredField("mApplicationContext");
        app.setAccessible(true);
        app.set(null, null);
        Robolectric.setupContentProvider(BasePopupInitializer.class);
        // the alert's sound, as the media player finds it on a device
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(
                "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.tips)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The permissions are granted up front, so the screens never stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("test123456");
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        // The login runs on other threads; its result shows as an activity start request on the
        // login screen.
        login.findViewById(R.id.btn_login).performClick();
        // The one-element array lets the lambda keep the Intent it found; it is polled until
        // LoginActivity has asked to start the next screen.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    static HomeActivity open(Intent start) {
        // Each call gives the screen a new clock, which the handler returns for every computation
        // scheduler RxJava creates after this point.
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // setup takes the activity through create, start and resume, so its first polls are
        // already scheduled on clock.
        screen = Robolectric.buildActivity(HomeActivity.class, start).setup();
        return screen.get();
    }

    static HomeActivity fireTab(String user, int hotspots) throws Exception {
        HomeActivity home = open(login(user));
        click(home.findViewById(R.id.ct_fire));
        until(() -> hot(home).size() == hotspots);
        // each of the tab's two dictionary replies starts a load: the map is settled when a while passes without a redraw
        for (Graphic drawn = null; drawn != hot(home).get(0); ) {
            drawn = hot(home).get(0);
            for (int i = 0; i < 5; i++) {
                clock.triggerActions();
                idle(100);
                Thread.sleep(100);
            }
        }
        return home;
    }

    static void idle(int ms) {
        // Moves the main looper's clock on by ms and runs every task that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void minutes(int n) {
        // Fires every action on the test clock due within the next n minutes, such as the screen's
        // periodic polls.
        clock.advanceTimeBy(n, TimeUnit.MINUTES);
    }

    /** Lets the screen's clocks run until the condition holds (replies come on other threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Each round runs due clock actions without moving the clock, gives the looper 100 ms, and
        // sleeps 20 ms so that background replies can land. The condition is checked at most 302
        // times, and the helper throws after round 301.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 300) throw new AssertionError("timed out");
            if (clock != null) clock.triggerActions();
            idle(100);
            Thread.sleep(20);
        }
    }

    /** A tap, then the main looper runs on as between two taps of a user. */
    static void click(View view) {
        // performClick skips the touch pipeline; the 500 ms idle lets whatever the click posted
        // run to completion.
        view.performClick();
        idle(500);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list mode's tabs as title and count badge, e.g. "林火2". */
    static List<String> tabs(Activity screen) {
        List<String> tabs = new ArrayList<>();
        // The five tabs are read from each tab view's parent, so that a count badge beside the
        // title is included.
        for (int i = 0; i < 5; i++) tabs.add(texts(((ViewGroup) tab(screen, i).getParent())));
        return tabs;
    }

    static View tab(Activity screen, int i) {
        // The TabLayout's first child is the strip, and the strip's first child holds one view per
        // tab; a tab's own first child is the one clicked.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0);
        return ((ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(i)).getChildAt(0);
    }

    private static String texts(View v) {
        // Hidden text counts as empty, so a hidden badge adds nothing to the tab's string.
        if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText().toString() : "";
        StringBuilder b = new StringBuilder();
        // Children are read depth first, in layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static RecyclerView page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The current page is found through its fragment's view; the fragment view's list is
        // searched as shownList does.
        return shownList(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    /** The shown hotspot list under a view; null when none is shown. */
    static RecyclerView shownList(View v) {
        // A hidden view ends the search of its whole subtree, so a list inside a hidden container
        // is never returned.
        if (!v.isShown()) return null;
        if (v.getId() == R.id.rv_hot_list) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = shownList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static View card(RecyclerView list, int i) {
        // The scroll makes position i bound; after the idle lays it out,
        // findViewHolderForAdapterPosition finds the holder, and a missing holder ends in a
        // NullPointerException.
        list.scrollToPosition(i);
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static View mapCard(Activity screen) {
        // The card panel on the map holds a hotspot list, whose first card is the one shown.
        return card(shownList(screen.findViewById(R.id.ll_hot_info)), 0);
    }

    static MapView map(Activity screen) {
        return screen.findViewById(R.id.mapview);
    }

    static List<Graphic> hot(Activity screen) {
        // The overlay index follows the order in the LOCATION…MEASURE constants.
        return map(screen).getGraphicsOverlays().get(HOT).getGraphics();
    }

    static android.graphics.Point screenPoint(MapView map, double lon, double lat) {
        // Spatial reference 4326 is WGS84, so the map converts plain longitude and latitude to a
        // screen pixel.
        return map.locationToScreen(new Point(lon, lat, SpatialReference.create(4326)));
    }

    /** The shown graphics of one overlay under a WGS84 position. */
    static List<Graphic> at(MapView map, int overlay, double lon, double lat) throws Exception {
        List<Graphic> found = new ArrayList<>();
        // Identify searches within 5 pixels, returns graphics rather than popups only, and gives
        // at most 10 results per overlay; only the results of the chosen overlay, matched by
        // identity, are kept.
        for (IdentifyGraphicsOverlayResult r : map.identifyGraphicsOverlaysAsync(screenPoint(map, lon, lat), 5, false, 10).get()) {
            if (r.getGraphicsOverlay() == map.getGraphicsOverlays().get(overlay)) found.addAll(r.getGraphics());
        }
        return found;
    }

    static void tap(MapView map, double lon, double lat) {
        android.graphics.Point p = screenPoint(map, lon, lat);
        long t = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the same pixel, with the looper running in between, as
        // with a finger's tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        idle(50);
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(500);
    }

    /** A finger pulls the list down and lets go. */
    static void pull(Activity screen) throws Exception {
        // The list's parent is the SwipeRefreshLayout that the cast further down relies on.
        View swipe = (View) page(screen).getParent();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The finger starts at y = 20 and moves down in 40-pixel steps to 600, with 16 ms of
        // looper time per step, before it is lifted there.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            idle(16);
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 600, 0));
        idle(500);
        // the spinner settles (this host draws no frames to run its animation) and the layout tells its listener
        if (((SwipeRefreshLayout) swipe).isRefreshing()) ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
    }

    /**
     * Clicks the first item equal to the label, using a fresh item view; the test fails if no item
     * matches.
     */
    static void pick(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle(500);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The user stands here: the GPS fix the location service hands on. */
    static void standAt(double lon, double lat) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The provider is enabled before the fix is handed on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        // The fix is stamped with the current time, so it is recent when the app reads it.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    /** State a stand-in keeps but draws nowhere. */
    static Object field(Object o, String name) throws Exception {
        // Walks up from the object's class until a class declares the field; the
        // NoSuchFieldException is thrown again only when the top of the hierarchy has been
        // searched.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }
}
