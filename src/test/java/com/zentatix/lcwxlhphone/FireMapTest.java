package com.zentatix.lcwxlhphone;

import static com.zentatix.lcwxlhphone.FireScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.PopupWindow;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** M1-M3: the home counters, today's hotspots on the map and the alert for a new one. */
@RunWith(RobolectricTestRunner.class)
public class FireMapTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        FireScreen.finish();
    }

    @Test
    public void homeCountsTodaysHotspotsAndFireCasesOrTellsOfAFailure() throws Exception {
        HomeActivity home = open(login("sichuan"));
        until(() -> text(home, R.id.tv_num_rd).equals("2"));
        assertEquals("1", text(home, R.id.tv_num_lh));
        assertEquals("0", text(home, R.id.tv_num_cyh));
        assertEquals("2", text(home, R.id.tv_num_rd_rg));
        assertEquals("2", text(home, R.id.tv_num_lh_rg));
        assertEquals("0", text(home, R.id.tv_num_cyh_rg));

        Intent start = login("sichuan");
        Backend.stop();
        HomeActivity offline = open(start);
        until(() -> text(offline, R.id.tv_hot_none).equals("获取热点数量失败"));
    }

    @Test
    public void mapShowsTodaysHotspotsAndANewOneRaisesTheAlert() throws Exception {
        HomeActivity home = fireTab("sichuan", 3);
        MapView map = map(home);
        assertEquals(View.GONE, home.findViewById(R.id.noTodayHot).getVisibility());
        assertEquals(1, at(map, HOT, 101.2803, 27.9283).size()); // 0501, reported as 林火
        assertEquals(1, at(map, HOT, 103.9812, 30.4015).size()); // 0502, no feedback yet
        assertEquals(1, at(map, HOT, 104.642, 30.6612).size()); // 金堂 fire case, 林火
        assertSame(at(map, HOT, 101.2803, 27.9283).get(0).getSymbol(), at(map, HOT, 104.642, 30.6612).get(0).getSymbol());
        assertNotSame(at(map, HOT, 101.2803, 27.9283).get(0).getSymbol(), at(map, HOT, 103.9812, 30.4015).get(0).getSymbol());

        Backend.addHotspot("{\"Id\":\"h-601\",\"ContinueId\":\"c-601\",\"HotspotNo\":\"0601\",\"FindTime\":\"now\","
                + "\"DistrictCode\":\"510121\",\"DistrictName\":\"金堂县\",\"Address\":\"四川省成都市金堂县竹篙镇\","
                + "\"FireArea\":2,\"Longitude\":105.3002,\"Latitude\":31.4011}");
        minutes(3);
        until(() -> hot(home).size() == 4);
        assertEquals(1, at(map, HOT, 105.3002, 31.4011).size());
        PopupWindow alert = popup();
        assertTrue(alert.isShowing());
        assertEquals("新热点信息：0601", text(alert.getContentView(), R.id.tv_message));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals("新热点信息：0601", shadowOf(nm).getNotification(1001).extras.getString("android.text"));
        assertEquals(6, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getPattern().length);
        assertNotEquals(ShadowMediaPlayer.State.IDLE, shadowOf(AppUtils.mMediaPlayer).getState()); // the sound played

        click(alert.getContentView().findViewById(R.id.ff));
        assertFalse(alert.isShowing());
        assertEquals(null, shadowOf(nm).getNotification(1001));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(AppUtils.mMediaPlayer).getState());
    }

    @Test
    public void listTabsSortTheHotspotsAndACardFindsItsHotspotOnTheMap() throws Exception {
        HomeActivity home = fireTab("sichuan", 3);
        click(home.findViewById(R.id.rb_list_mode));
        assertFalse(map(home).isShown());
        assertEquals(Arrays.asList("全部3", "林火2", "草原火", "未上报1", "其他"), tabs(home));
        RecyclerView all = page(home);
        assertEquals("0501木里藏族自治县(国有林区)", text(card(all, 0), R.id.tv_district));
        assertEquals("0502双流区", text(card(all, 1), R.id.tv_district));
        assertEquals("未反馈", text(card(all, 1), R.id.tv_type));
        assertEquals("2024年金堂县云合镇林火", text(card(all, 2), R.id.tv_district));
        click(tab(home, 3));
        assertEquals(1, count(page(home)));
        assertEquals("0502双流区", text(card(page(home), 0), R.id.tv_district));

        click(card(page(home), 0).findViewById(R.id.rl_outside));
        assertTrue(map(home).isShown());
        android.graphics.Point p = screenPoint(map(home), 103.9812, 30.4015);
        assertEquals(map(home).getWidth() / 2, p.x, 1);
        assertEquals(map(home).getHeight() * 0.4, p.y, 2); // centred, then lifted above the panel
        assertEquals("0502双流区", text(card(shownList(home.findViewById(R.id.ll_hot_info)), 0), R.id.tv_district));

        click(home.findViewById(R.id.rb_list_mode));
        pull(home);
        until(() -> "刷新完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTapOnAHotspotOpensItsCardWhichTurnsToTheLinkedFireCase() throws Exception {
        HomeActivity home = fireTab("sichuan", 3);
        MapView map = map(home);
        Graphic g = at(map, HOT, 101.2803, 27.9283).get(0);
        tap(map, 101.2803, 27.9283, false);
        View card = card(shownList(home.findViewById(R.id.ll_hot_info)), 0);
        assertEquals("0501木里藏族自治县(国有林区)", text(card, R.id.tv_district));
        assertEquals("四川省凉山州木里县乔瓦镇", text(card, R.id.tv_location));
        assertEquals("E101°16'49.08″  N27°55'41.88″", text(card, R.id.tv_en));
        assertTrue(text(card, R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals("卫星4像素连续", text(card, R.id.tv_wx) + text(card, R.id.tv_xs) + text(card, R.id.tv_lx));
        assertEquals("林火", text(card, R.id.tv_type));
        assertEquals("林草填报:林火", text(card, R.id.tv_title2) + text(card, R.id.tv_inside_type));

        click(card.findViewById(R.id.tv_inside_type));
        assertEquals("2024年木里县乔瓦镇林火", texts(card.findViewById(R.id.tv_district_inside)));
        assertEquals(101.2806, ((Point) g.getGeometry()).getX(), 1e-9);
        assertEquals(27.928, ((Point) g.getGeometry()).getY(), 1e-9);
        click(card.findViewById(R.id.ib_back_inside));
        assertEquals(101.2803, ((Point) g.getGeometry()).getX(), 1e-9);

        tap(map, 99.0, 33.5, false);
        assertEquals(null, shownList(home.findViewById(R.id.ll_hot_info)));
    }
}

