package com.zentatix.lcwxlhphone;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.google.android.material.tabs.TabLayout;
import com.zentatix.lcwxlhphone.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The older main screen: today's 林草 list by class, and the tip for a hotspot that appears between two polls. */
public class OldMainScreenTest extends FireScreen {
    @Test
    public void countsTodaysFireCasesAndTellsOfANewHotspot() throws Exception {
        login("sichuan");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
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
    }

    private static String title(TabLayout tabs, int i) {
        return String.valueOf(tabs.getTabAt(i).getText());
    }
}
