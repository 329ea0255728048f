package com.zentatix.lcwxlhphone;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.tabs.TabLayout;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.PullRefreshEvent;
import com.zentatix.lcwxlhphone.view.activity.MainActivity;
import com.zentatix.utils.ProgressTools;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The older main screen: today's 林草 list by class, and the tip for a hotspot that appears between two polls. */
public class OldMainScreenTest extends FireScreen {
    /** the screen a test opened; closing it ends its polls and bus handlers before the next test */
    private ActivityController<MainActivity> opened;

    @After
    public void close() {
        if (opened != null) opened.pause().stop().destroy();
    }

    @Test
    public void countsTodaysFireCasesAndTellsOfANewHotspot() throws Exception {
        login("sichuan");
        MainActivity screen = (opened = Robolectric.buildActivity(MainActivity.class).setup()).get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        until(() -> title(tabs, 0).equals("全部(4)"));
        assertEquals("林火(2)", title(tabs, 1));
        assertEquals("草原火", title(tabs, 2));
        assertEquals("未上报(2)", title(tabs, 3));

        Backend.addHotspot(NEW_HOTSPOT);
        Thread.sleep(3700); // polls closer together than 3.6 s are skipped
        idle(180000);
        until(() -> title(tabs, 0).equals("全部(5)"));
        assertEquals("未上报(3)", title(tabs, 3));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("发现新热点：0601", text(tip.getWindow().getDecorView(), R.id.tv_message));
        idle(6000);
        assertFalse(tip.isShowing());

        RxBus.getInstance().post(new PullRefreshEvent()); // a pull this soon after the poll is skipped
        idle(100);
        Backend.addHotspot("{\"Id\":\"h-603\",\"ContinueId\":\"c-603\",\"HotspotNo\":\"0603\",\"FindTime\":\"now\","
                + "\"DistrictCode\":\"510121\",\"DistrictName\":\"金堂县\",\"Longitude\":105.31,\"Latitude\":31.41}");
        Thread.sleep(3700);
        idle(180000); // and the polls go on
        until(() -> title(tabs, 0).equals("全部(6)"));
    }

    @Test
    public void aScreenOpenedOfflineKeepsPolling() throws Exception {
        login("guangzhou");
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // nothing is loaded
        MainActivity screen = (opened = Robolectric.buildActivity(MainActivity.class).setup()).get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        settle();
        assertEquals("全部", title(tabs, 0));
        shadowOf(network).setActiveNetworkInfo(online);
        idle(180000); // the poll finds nothing loaded and fetches the whole day
        settle();
        assertEquals("全部(1)", title(tabs, 0));
        Backend.addHotspot("{\"Id\":\"h-701\",\"ContinueId\":\"c-701\",\"HotspotNo\":\"0701\",\"FindTime\":\"now\","
                + "\"DistrictCode\":\"440106\",\"DistrictName\":\"天河区\",\"Longitude\":113.36,\"Latitude\":23.12}");
        Thread.sleep(3700); // polls closer together than 3.6 s are skipped
        idle(180000); // and it polls again
        until(() -> title(tabs, 0).equals("全部(2)"));
    }

    private static void settle() throws InterruptedException {
        until(() -> !ProgressTools.getCustomProgressIsShow());
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private static String title(TabLayout tabs, int i) {
        return String.valueOf(tabs.getTabAt(i).getText());
    }
}
