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
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import butterknife.internal.DebouncingOnClickListener;
import razerdp.basepopup.BasePopupInitializer;
import razerdp.basepopup.BasePopupSDK;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A user on the main screen: signs in on the login screen, opens the fire tab, taps and reads the map. The app's
 * polling clock (RxJava's computation scheduler) is a test clock that {@link #minutes} moves on.
 */
final class FireScreen {
    /** graphics overlays of NewMapFragment, in the order it adds them */
    static final int LOCATION = 1, HOT = 2, TEAM = 3, VIDEO = 4, MEASURE = 5;
    static TestScheduler clock;

    /** Signs in through the login screen (which also unpacks the map files) and returns the start of the home screen. */
    static Intent login(String user) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // as in a new process, the popup library's start-up provider meets this application
        Field app = BasePopupSDK.class.getDeclaredField("mApplicationContext");
        app.setAccessible(true);
        app.set(null, null);
        Robolectric.setupContentProvider(BasePopupInitializer.class);
        // the alert's sound, as the media player finds it on a device
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(
                "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.tips)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("test123456");
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    static HomeActivity open(Intent start) {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return Robolectric.buildActivity(HomeActivity.class, start).setup().get();
    }

    /** Signs in, opens the fire tab and waits for the hotspots of the first poll. */
    static HomeActivity fireTab(String user, int hotspots) throws Exception {
        HomeActivity home = open(login(user));
        click(home.findViewById(R.id.ct_fire));
        until(() -> hot(home).size() == hotspots);
        return home;
    }

    static void minutes(int n) {
        clock.advanceTimeBy(n, TimeUnit.MINUTES);
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the screen's clocks run until the condition holds (replies arrive on other threads). */
    static void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 300) throw new AssertionError("timed out");
            if (clock != null) clock.triggerActions();
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap: the click, then the main looper runs on, as between two taps of a user. */
    static void click(View view) {
        view.performClick();
        idle(500);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each tab of a tab strip (MagicIndicator) as its title and badge, e.g. "林火2". */
    static List<String> tabs(Activity screen) {
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) tabs.add(texts(row.getChildAt(i)));
        return tabs;
    }

    /** The title of a tab, to tap. */
    static View tab(Activity screen, int i) {
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(0);
        return ((ViewGroup) row.getChildAt(i)).getChildAt(0);
    }

    /** The shown texts of a view and its children, joined. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** A card of a hotspot list, laid out. */
    static View card(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The list of the list mode's current tab. */
    static RecyclerView page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return find(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    /** The shown list under a view, e.g. the map's hotspot panel; null when none is shown. */
    static RecyclerView shownList(View root) {
        return find(root);
    }

    private static RecyclerView find(View v) {
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView && v.getId() == R.id.rv_hot_list) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static MapView map(Activity screen) {
        return screen.findViewById(R.id.mapview);
    }

    static List<Graphic> hot(Activity screen) {
        return map(screen).getGraphicsOverlays().get(HOT).getGraphics();
    }

    static android.graphics.Point screenPoint(MapView map, double lon, double lat) {
        return map.locationToScreen(new Point(lon, lat, SpatialReference.create(4326)));
    }

    /** The shown graphics of one overlay under a WGS84 position. */
    static List<Graphic> at(MapView map, int overlay, double lon, double lat) throws Exception {
        List<Graphic> found = new ArrayList<>();
        for (IdentifyGraphicsOverlayResult r : map.identifyGraphicsOverlaysAsync(screenPoint(map, lon, lat), 5, false, 10).get()) {
            if (r.getGraphicsOverlay() == map.getGraphicsOverlays().get(overlay)) found.addAll(r.getGraphics());
        }
        return found;
    }

    /** A finger tap on the map at a WGS84 position, held long enough (or not) for a long press. */
    static void tap(MapView map, double lon, double lat, boolean longPress) {
        android.graphics.Point p = screenPoint(map, lon, lat);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        idle(longPress ? 1000 : 50);
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(500);
    }

    /** A finger pulls the shown list down and lets go. */
    static void pull(Activity screen) throws Exception {
        View swipe = page(screen);
        while (!(swipe instanceof SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            idle(16);
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 600, 0));
        idle(500);
        // the spinner has settled (this host draws no frames to run its animation): the layout tells its listener
        if (((SwipeRefreshLayout) swipe).isRefreshing()) ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
    }

    /** Picks the entry of a list or grid that shows the label. */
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
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    /** A private field of an object, for the state a stand-in keeps but draws nowhere. */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void finish() {
        RxJavaPlugins.reset();
        clock = null;
        Backend.stop();
    }
}
