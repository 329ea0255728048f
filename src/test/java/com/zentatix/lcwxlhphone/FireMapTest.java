/*
 * Tests the home screen's hotspot counters, the hotspot map, the new-hotspot alert, the list tabs
 * and the hotspot card. Each test logs in, opens HomeActivity on a fresh RxJava test clock, and
 * moves that clock forward to trigger the screen's polling. Between polls the test adds a hotspot
 * to Backend, or stops and restarts it, so that the next reply brings a new count, a failure or an
 * emptied map. The screen controller and clock that open sets up are shared with FireScreen's
 * helpers, so the two are used together.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/** Home counters, today's hotspots on the map and the new-hotspot alert, the list tabs, the hotspot card. */
public class FireMapTest extends FireScreen {
    /**
     * The home counters come from the first poll; a pause and resume must not stop the polling,
     * which the next poll three minutes later shows.
     */
    @Test
    public void homeCountsTodaysHotspotsAndFireCasesOrTellsOfAFailure() throws Exception {
        HomeActivity home = open(login("sichuan"));
        // until fires the clock's due actions in every round, so the first poll's reply can arrive
        // and be drawn.
        until(() -> text(home, R.id.tv_num_rd).equals("2"));
        // The five other counters are joined with spaces, in the order lh, cyh, rd_rg, lh_rg,
        // cyh_rg.
        assertEquals("1 0 3 2 0", text(home, R.id.tv_num_lh) + " " + text(home, R.id.tv_num_cyh) + " "
                + text(home, R.id.tv_num_rd_rg) + " " + text(home, R.id.tv_num_lh_rg) + " " + text(home, R.id.tv_num_cyh_rg));
        screen.pause().resume(); // another screen was opened and closed: the counts go on polling
        Backend.addHotspot(NEW_HOTSPOT);
        // Moving the test clock on by three minutes fires the next poll; until then waits for its
        // reply.
        minutes(3);
        until(() -> text(home, R.id.tv_num_rd).equals("3"));

        // Login needs a running backend, so the start intent is taken before Backend stops; the
        // home screen then opens with no server and shows the failure text.
        Intent start = login("sichuan");
        Backend.stop();
        HomeActivity offline = open(start);
        until(() -> text(offline, R.id.tv_hot_none).equals("获取热点数量失败"));
    }

    @Test
    public void mapShowsTodaysHotspotsAndANewOneRaisesTheAlert() throws Exception {
        // fireTab returns once the HOT overlay holds four graphics and the map has stopped
        // redrawing.
        HomeActivity home = fireTab("sichuan", 4);
        MapView map = map(home);
        assertEquals(View.GONE, home.findViewById(R.id.noTodayHot).getVisibility());
        Graphic h0501 = at(map, HOT, 101.2803, 27.9283).get(0), h0502 = at(map, HOT, 103.9812, 30.4015).get(0);
        Graphic jintang = at(map, HOT, 104.642, 30.6612).get(0); // a fire case without hotspot
        assertSame(h0501.getSymbol(), jintang.getSymbol()); // both 林火
        assertNotSame(h0501.getSymbol(), h0502.getSymbol()); // not reported yet

        screen.pause().resume(); // another screen was opened and closed: the map goes on polling
        Backend.addHotspot(NEW_HOTSPOT);
        minutes(3);
        // The four first hotspots plus NEW_HOTSPOT make five.
        until(() -> hot(home).size() == 5);
        assertEquals(1, at(map, HOT, 105.3002, 31.4011).size());
        PopupWindow alert = popup();
        assertEquals("新热点信息：0601", text(alert.getContentView(), R.id.tv_message));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification's text is read from the standard "android.text" extra of the
        // notification the shadow keeps under id 1001.
        assertEquals("新热点信息：0601", shadowOf(nm).getNotification(1001).extras.getString("android.text"));
        assertEquals(6, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getPattern().length);
        assertNotEquals(ShadowMediaPlayer.State.IDLE, shadowOf(AppUtils.mMediaPlayer).getState()); // the sound played
        // Tapping the popup's ff view closes it, cancels that notification and stops the player,
        // as the three checks below show.
        click(alert.getContentView().findViewById(R.id.ff));
        assertFalse(alert.isShowing());
        assertNull(shadowOf(nm).getNotification(1001));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(AppUtils.mMediaPlayer).getState());
    }

    @Test
    public void theMapPollsWithAKeptDictionaryAndAnUnsignedReplyEmptiesIt() throws Exception {
        // The kept dictionary comes from this run; the second login below then reuses it while the
        // backend is down.
        fireTab("sichuan", 4); // the dictionary is kept
        Intent start = login("sichuan");
        Backend.stop();
        HomeActivity home = open(start);
        click(home.findViewById(R.id.ct_fire));
        // The real sleep lets the failing requests finish on their own threads before the main
        // looper takes their errors.
        Thread.sleep(500);
        idle(500); // the dictionary requests have failed and the kept copy serves
        // A restarted backend has no session, so a fresh login is needed before the next poll can
        // bring the four hotspots back.
        Backend.start();
        Backend.login("sichuan", "test123456");
        minutes(3);
        until(() -> hot(home).size() == 4);

        Backend.start(); // the restarted backend knows the session no more and signs nothing
        minutes(3);
        until(() -> hot(home).isEmpty());
    }

    @Test
    public void withTheAlarmSwitchedOffANewHotspotComesWithoutToneOrVibration() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        // The alarm switch sits on the settings tab; it starts checked, and the tap turns it off
        // before going back to the fire tab.
        click(home.findViewById(R.id.ct_set));
        CheckBox alarm = home.findViewById(R.id.cb_alarm);
        assertTrue(alarm.isChecked());
        click(alarm);
        click(home.findViewById(R.id.ct_fire));
        AppUtils.mMediaPlayer = null; // a new process
        Backend.addHotspot(NEW_HOTSPOT);
        minutes(3);
        until(() -> hot(home).size() == 5);
        assertEquals("新热点信息：0601", text(popup().getContentView(), R.id.tv_message));
        // A null pattern means the vibrator was never started for this alert.
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getPattern());
        // The player set to null above stays null, so no sound was prepared or played.
        assertNull(AppUtils.mMediaPlayer);
    }

    @Test
    public void listTabsSortTheHotspotsAndACardFindsItsHotspotOnTheMap() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        // List mode hides the map.
        click(home.findViewById(R.id.rb_list_mode));
        assertFalse(map(home).isShown());
        // Each tab reads as its title plus its shown badge; a tab with a hidden badge yields its
        // title alone, as with 草原火 and 其他.
        assertEquals(Arrays.asList("全部4", "林火2", "草原火", "未上报2", "其他"), tabs(home));
        assertEquals("四川省成都市双流区黄龙溪镇", text(card(page(home), 0), R.id.tv_location)); // 0504, a work order: no fire name yet
        assertEquals("0501木里藏族自治县(国有林区)", text(card(page(home), 1), R.id.tv_district));
        assertEquals("0502双流区未反馈", text(card(page(home), 2), R.id.tv_district) + text(card(page(home), 2), R.id.tv_type));
        assertEquals("2024年金堂县云合镇林火", text(card(page(home), 3), R.id.tv_district));
        // Tab 3 ("未上报2") narrows the list to two cards.
        click(tab(home, 3));
        assertEquals(2, page(home).getAdapter().getItemCount());
        assertEquals("四川省成都市双流区黄龙溪镇", text(card(page(home), 0), R.id.tv_location));
        assertEquals("0502双流区", text(card(page(home), 1), R.id.tv_district));

        // Tapping the card's outer area returns to the map and moves it to that hotspot.
        click(card(page(home), 1).findViewById(R.id.rl_outside));
        assertTrue(map(home).isShown());
        android.graphics.Point p = screenPoint(map(home), 103.9812, 30.4015);
        // The point lands on the horizontal centre within 1 pixel and at 40 % of the height within
        // 2 pixels; on an 800-pixel-high map, that is y≈320.
        assertEquals(map(home).getWidth() / 2, p.x, 1);
        assertEquals(map(home).getHeight() * 0.4, p.y, 2); // centred, then lifted above the card
        assertEquals("0502双流区", text(mapCard(home), R.id.tv_district));

        click(home.findViewById(R.id.rb_list_mode));
        // After a pull to refresh, the list reports its reload with a toast.
        pull(home);
        until(() -> "刷新完成".equals(toast()));
    }

    @Test
    public void aTapOnAHotspotOpensItsCardWhichTurnsToTheLinkedFireCase() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        MapView map = map(home);
        // A reference to the graphic is kept so that its position can be checked after the card
        // switches views.
        Graphic g = at(map, HOT, 101.2803, 27.9283).get(0);
        tap(map, 101.2803, 27.9283);
        View card = mapCard(home);
        assertEquals("0501木里藏族自治县(国有林区)", text(card, R.id.tv_district));
        assertEquals("四川省凉山州木里县乔瓦镇", text(card, R.id.tv_location));
        // The coordinates appear in degrees, minutes and seconds. For example, 101.2803° gives
        // 0.2803×60 = 16.818, so 16′, and then 0.818×60 = 49.08″; 27.9283° gives 55′ 41.88″ in the
        // same way.
        assertEquals("E101°16'49.08″  N27°55'41.88″", text(card, R.id.tv_en));
        assertTrue(text(card, R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // Four views are joined: satellite, pixel count, continuity and type.
        assertEquals("卫星4像素连续林火", text(card, R.id.tv_wx) + text(card, R.id.tv_xs) + text(card, R.id.tv_lx) + text(card, R.id.tv_type));
        assertEquals("林草填报:林火", text(card, R.id.tv_title2) + text(card, R.id.tv_inside_type));

        // Tapping the type switches the card to the linked fire case and moves the hotspot's
        // symbol to that case's position; the back button restores it.
        click(card.findViewById(R.id.tv_inside_type));
        assertEquals("2024年木里县乔瓦镇林火", text(card, R.id.tv_district_inside));
        assertEquals(101.2806, ((Point) g.getGeometry()).getX(), 1e-9); // the symbol moves to the fire case's position
        assertEquals(27.928, ((Point) g.getGeometry()).getY(), 1e-9);
        click(card.findViewById(R.id.ib_back_inside));
        assertEquals(101.2803, ((Point) g.getGeometry()).getX(), 1e-9);

        // A tap on an empty spot closes the card, so no shown list remains under ll_hot_info.
        tap(map, 99.0, 33.5);
        assertNull(shownList(home.findViewById(R.id.ll_hot_info)));
    }
}
