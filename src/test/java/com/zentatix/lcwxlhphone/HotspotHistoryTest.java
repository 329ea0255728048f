/*
 * Exercises the history bar of the fire tab: opening it, choosing mode, type, district and date
 * range in its popups, searching, and closing it to go back to live hotspots.
 * ConfigSettings.getIsHistory() is the shared flag the assertions read to tell a history search
 * from live data. While that flag is set, timed polling and pull-to-refresh leave the found
 * results alone. The two private helpers drive widgets a test cannot simply tap: a NumberPicker
 * wheel through its internal setter, and a calendar day cell found by its Date tag.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.oxandon.calendar.view.CalendarView;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;

/** Searching past hotspots (林草 and 应急) by type, district and dates, and going back to live data. */
public class HotspotHistoryTest extends FireScreen {
    @Test
    public void grassHistoryByTypeStopsPollingUntilTheBarCloses() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        click(home.findViewById(R.id.tv_history));
        assertTrue(home.findViewById(R.id.History_top_view).isShown());
        assertEquals("林草全部四川省", text(home, R.id.history_mode) + text(home, R.id.history_type) + text(home, R.id.history_location));
        DateTimeFormatter md = DateTimeFormatter.ofPattern("M/d");
        // The default range runs from one month before today to today, each end formatted M/d with
        // no leading zeros.
        assertEquals(LocalDate.now().minusMonths(1).format(md) + "-" + LocalDate.now().format(md), text(home, R.id.history_time));

        click(home.findViewById(R.id.ll_history_type));
        pick((GridView) popup().getContentView().findViewById(R.id.gridview), "草原火");
        assertEquals("草原火", text(home, R.id.history_type));
        click(home.findViewById(R.id.history_search));
        // The history reply arrives asynchronously, so the map is polled until the single grass
        // fire appears.
        until(() -> hot(home).size() == 1);
        assertEquals(1, at(map(home), HOT, 102.2412, 27.9011).size()); // 西昌 草原火, five days ago
        assertTrue(ConfigSettings.getIsHistory());
        // Three minutes pass on the screen's clock, and the idle after it runs any poll that came
        // due. The count stays at one only if history mode holds polling off.
        minutes(3); // no live poll replaces the results
        until(() -> true);
        assertEquals(1, hot(home).size());
        click(home.findViewById(R.id.rb_list_mode));
        // Each tab label carries a count only when it is above zero, so tabs with nothing found
        // show their bare name.
        assertEquals(Arrays.asList("全部1", "林火", "草原火1", "未上报", "其他"), tabs(home));
        View card = card(page(home), 0);
        assertEquals("2024年西昌市安哈镇草原火", text(card, R.id.tv_district));
        assertEquals("草原火已灭", text(card, R.id.tv_type));
        assertFalse(card.findViewById(R.id.tv_feedback).isShown()); // no reports on past fires
        pull(home);
        // Pull-to-refresh is refused with a toast while history results are shown.
        until(() -> "搜索历史热点时无法刷新".equals(toast()));

        // A second tap on the same button closes the bar and returns to live data. The live list
        // then reloads its four hotspots and the history flag clears.
        click(home.findViewById(R.id.tv_history));
        assertFalse(home.findViewById(R.id.History_top_view).isShown());
        until(() -> page(home).getAdapter().getItemCount() == 4);
        assertFalse(ConfigSettings.getIsHistory());
    }

    @Test
    public void emergencyHistoryOfAChosenDistrictAndDays() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        click(home.findViewById(R.id.tv_history));
        click(home.findViewById(R.id.ll_history_mode));
        click(popup().getContentView().findViewById(R.id.ct_yingji));
        assertEquals("应急", text(home, R.id.history_mode));

        click(home.findViewById(R.id.ll_history_location));
        View districts = popup().getContentView();
        NumberPicker city = districts.findViewById(R.id.nump_left), county = districts.findViewById(R.id.nump_right);
        // The city wheel is filled from a server reply, so the test waits for its three entries
        // before turning it.
        until(() -> city.getDisplayedValues() != null && city.getDisplayedValues().length == 3);
        scroll(city, "凉山彝族自治州");
        // The county wheel is refilled for the chosen city, so its entries are awaited before it
        // is turned.
        until(() -> Arrays.asList(county.getDisplayedValues()).contains("木里藏族自治县"));
        scroll(county, "木里藏族自治县");
        click(districts.findViewById(R.id.tv_done));
        assertEquals("木里藏族自治县", text(home, R.id.history_location));

        click(home.findViewById(R.id.ll_history_time));
        View calendar = popup().getContentView();
        day(calendar, LocalDate.now().minusDays(7));
        click(calendar.findViewById(R.id.bt_sure)); // one end only: nothing is chosen
        // With only one end of the range picked, confirming keeps the calendar open.
        assertTrue(popup().isShowing());
        day(calendar, LocalDate.now().minusDays(2));
        click(calendar.findViewById(R.id.bt_sure));
        DateTimeFormatter md = DateTimeFormatter.ofPattern("M/d");
        assertEquals(LocalDate.now().minusDays(7).format(md) + "-" + LocalDate.now().minusDays(2).format(md), text(home, R.id.history_time));
        click(home.findViewById(R.id.history_search));
        until(() -> ConfigSettings.getIsHistory());
        assertTrue(hot(home).isEmpty()); // 0501 was found within the last day, after them

        click(home.findViewById(R.id.ll_history_time));
        // This range ends today, so it takes in the hotspot found within the last day that the
        // earlier range missed.
        day(popup().getContentView(), LocalDate.now().minusDays(7));
        day(popup().getContentView(), LocalDate.now());
        click(popup().getContentView().findViewById(R.id.bt_sure));
        click(home.findViewById(R.id.history_search));
        until(() -> hot(home).size() == 1);
        click(home.findViewById(R.id.rb_list_mode));
        View card = card(page(home), 0);
        assertEquals("0501木里藏族自治县(国有林区)", text(card, R.id.tv_district));
        // Emergency hotspots carry a tag and a history-feedback label that grass-mode cards lack.
        assertTrue(card.findViewById(R.id.tv_yj_tag).isShown());
        assertEquals("历史反馈", text(card, R.id.tv_history));
    }

    @Test
    public void aCountyHasNoDistrictToChooseAndOfflineSearchesAreRefused() throws Exception {
        // This user's unit is a county, which has no lower units, so the district popup is refused
        // with a toast.
        HomeActivity home = fireTab("shuangliu", 2);
        click(home.findViewById(R.id.tv_history));
        click(home.findViewById(R.id.ll_history_location));
        assertEquals("无可选择的下级单位", toast());
        // With no active network, the search is stopped before any request is sent, so the history
        // flag never turns on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(home.findViewById(R.id.history_search));
        assertEquals("当前网络不可用，请检查网络。", toast());
        assertFalse(ConfigSettings.getIsHistory());
    }

    /** The wheel of a picker turned to an entry, as a finger's fling ends. */
    private static void scroll(NumberPicker picker, String to) throws Exception {
        // setValueInternal is called with true so the value-change listener fires, as it does
        // after a fling. The public setValue does not notify the listener.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        // The index in the displayed values is passed as the picker value, which holds only when
        // the picker's minimum is 0.
        set.invoke(picker, Arrays.asList(picker.getDisplayedValues()).indexOf(to), true);
        // The idle lets the listener's follow-up work, such as reloading the county wheel, run
        // before the caller's next wait.
        idle(500);
    }

    /** Taps a day in the calendar sheet. */
    private static void day(View sheet, LocalDate day) {
        RecyclerView months = ((CalendarView) sheet.findViewById(R.id.cv_calendar)).bodyView();
        // The last adapter item is the current month, and earlier months count backwards from it.
        // A day in the previous month lands at count - 2; a day in this month lands at count - 1.
        int position = months.getAdapter().getItemCount() - 1
                - (int) ChronoUnit.MONTHS.between(day.withDayOfMonth(1), LocalDate.now().withDayOfMonth(1));
        // Scrolling plus an idle lays out the month, so findViewHolderForAdapterPosition below
        // returns a holder instead of null.
        months.scrollToPosition(position);
        idle(100);
        for (View cell : months.findViewHolderForAdapterPosition(position).itemView.getTouchables()) {
            Date d = (Date) cell.getTag();
            // Each day cell is tagged with its Date, compared here as a local date in the default
            // zone. Disabled cells are skipped even when their date matches.
            if (d != null && d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(day) && cell.isEnabled()) {
                click(cell);
                return;
            }
        }
        // Reaching here means the month holds no enabled cell for that day.
        throw new AssertionError("no day " + day);
    }
}
