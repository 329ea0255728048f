package com.zentatix.lcwxlhphone;

import static com.zentatix.lcwxlhphone.FireScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.android.material.tabs.TabLayout;
import com.zentatix.lcwxlhphone.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older main screen: today's 林草 list by class, and the tip for a hotspot that appears between two polls. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        FireScreen.finish();
    }

    @Test
    public void countsTodaysFireCasesAndTellsOfANewHotspot() throws Exception {
        login("sichuan");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        until(() -> title(tabs, 0).equals("全部(3)"));
        assertEquals("林火(2)", title(tabs, 1));
        assertEquals("草原火", title(tabs, 2));
        assertEquals("未上报(1)", title(tabs, 3));

        Backend.addHotspot("{\"Id\":\"h-601\",\"ContinueId\":\"c-601\",\"HotspotNo\":\"0601\",\"FindTime\":\"now\","
                + "\"DistrictCode\":\"510121\",\"DistrictName\":\"金堂县\",\"Address\":\"四川省成都市金堂县竹篙镇\","
                + "\"FireArea\":2,\"Longitude\":105.3002,\"Latitude\":31.4011}");
        Thread.sleep(3700); // polls closer together than 3.6 s are skipped
        idle(180000);
        until(() -> title(tabs, 0).equals("全部(4)"));
        assertEquals("未上报(2)", title(tabs, 3));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("发现新热点：0601", text(tip.getWindow().getDecorView(), R.id.tv_message));
        idle(6000);
        assertFalse(tip.isShowing());
    }

    private static String title(TabLayout tabs, int i) {
        return String.valueOf(tabs.getTabAt(i).getText());
    }
}
