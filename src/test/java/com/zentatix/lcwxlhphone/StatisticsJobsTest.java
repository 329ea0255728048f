/*
 * Tests the mountain-entry dashboard, hotspot statistics and the map's daily report. Each test
 * starts from JobScreens.newProcess(). The dashboard and statistics tests build their screens
 * directly and use JobScreens' helpers, while the map tests go through FireScreen's fireTab and
 * then open StatisticsActivity from the Intent that the home screen starts. Chart contents are
 * read by reflection from the chart's data, since nothing is drawn. The date checks move a
 * dialog's first wheel and read the toast that explains why a date was refused.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.IntoMountainActivity;
import com.zentatix.lcwxlhphone.view.activity.StatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The mountain-entry dashboard, hotspot statistics with their date checks, the daily report on the map. */
public class StatisticsJobsTest extends FireScreen {
    /**
     * Dates are formatted as the screens show them, so the expected texts can be built from
     * today's date.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        JobScreens.newProcess();
    }

    @Test
    public void mountainEntryDashboardSwitchesPeriodAndPicksDistrictAndTime() throws Exception {
        Backend.login("guangzhou", "test123456");
        Activity screen = Robolectric.buildActivity(IntoMountainActivity.class).setup().get();
        // Lets the first loads finish before the chart is read.
        JobScreens.idle(1);
        LineChart trend = screen.findViewById(R.id.chart1);
        assertTrue(((CheckedTextView) screen.findViewById(R.id.ct_week)).isChecked());
        // The week view is checked at first, with 21 points; switching to day shows 90 and to
        // month shows 3.
        assertEquals(21, points(trend));
        JobScreens.click(screen.findViewById(R.id.ct_day));
        assertEquals(90, points(trend));
        JobScreens.click(screen.findViewById(R.id.ct_month));
        assertEquals(3, points(trend));
        assertFalse(((CheckedTextView) screen.findViewById(R.id.ct_day)).isChecked());

        assertEquals("广州市", JobScreens.text(screen, R.id.tv_department));
        // Opens the district picker as a popup window.
        View districts = JobScreens.popup(screen.findViewById(R.id.ll_department));
        NumberPicker county = districts.findViewById(R.id.nump_right);
        // Waits until the picker has loaded a county list whose top index is 2, which means three
        // entries.
        JobScreens.until(() -> county.getDisplayedValues() != null && county.getMaxValue() == 2);
        // The picker is moved to the index of the district's label.
        county.setValue(java.util.Arrays.asList(county.getDisplayedValues()).indexOf("增城区"));
        JobScreens.click(districts.findViewById(R.id.tv_done));
        assertEquals("增城区", JobScreens.text(screen, R.id.tv_department));

        // Tapping the first day of the month and then today picks the range; the field shows both
        // dates with four spaces between them.
        View calendar = JobScreens.popup(screen.findViewById(R.id.ll_time));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        tapDay(calendar, first.getTime());
        tapDay(calendar, new Date());
        JobScreens.click(calendar.findViewById(R.id.bt_sure));
        assertEquals(day.format(first.getTime()) + "    " + day.format(new Date()), JobScreens.text(screen, R.id.tv_time));
    }

    @Test
    public void aCountyHasNoDistrictToPick() {
        Backend.login("shuangliu", "test123456");
        Activity screen = Robolectric.buildActivity(IntoMountainActivity.class).setup().get();
        JobScreens.click(screen.findViewById(R.id.ll_department));
        assertEquals("无可选择的下级单位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMapsStatisticsCountTheHotspotsOfTheDistrictAndDatesPicked() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        // The extra hotspot dates from 400 days ago, outside a one-year search but inside a
        // two-year one.
        Backend.addHotspot("{\"Id\":\"h-602\",\"ContinueId\":\"c-602\",\"HotspotNo\":\"0602\",\"FindTime\":\"today-400d\","
                + "\"DistrictCode\":\"513401\",\"DistrictName\":\"西昌市\",\"Longitude\":102.26,\"Latitude\":27.89}");
        click(home.findViewById(R.id.tv_statistics));
        // The home screen only asks for StatisticsActivity; the test builds it from the same
        // Intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StatisticsActivity.class, next).setup().get();
        Spinner area = screen.findViewById(R.id.sp_dictionary);
        until(() -> area.getAdapter() != null);
        Dialog start = dateDialog(screen.findViewById(R.id.statistics_start_time));
        // With the start moved one step back on the first wheel, the search reaches back a year.
        JobScreens.spin(start.getWindow().getDecorView(), 0, -1);
        JobScreens.click(start.findViewById(R.id.sure));
        click(screen.findViewById(R.id.btn_search));
        until(() -> text(screen, R.id.tv_total_count).equals("3")); // 四川省 in the last year
        // The four bars are joined with spaces: forest, shrub, prairie and no-feedback.
        assertEquals("1个 0 1个 1个", bar(screen, R.id.tv_forestnum) + " " + bar(screen, R.id.tv_Shrubfirenum) + " "
                + bar(screen, R.id.tv_Prairienum) + " " + bar(screen, R.id.tv_nobacknum));

        // Selects the entry whose label is 凉山彝族自治州.
        for (int i = 0; i < area.getCount(); i++) if (area.getItemAtPosition(i).equals("凉山彝族自治州")) area.setSelection(i);
        idle(500);
        click(screen.findViewById(R.id.btn_search));
        until(() -> text(screen, R.id.tv_total_count).equals("2"));
        assertEquals("0", bar(screen, R.id.tv_nobacknum));
        start = dateDialog(screen.findViewById(R.id.statistics_start_time));
        // Two steps back reach the 400-day-old hotspot, adding it to the total and to the
        // no-feedback bar.
        JobScreens.spin(start.getWindow().getDecorView(), 0, -2);
        JobScreens.click(start.findViewById(R.id.sure));
        click(screen.findViewById(R.id.btn_search));
        until(() -> text(screen, R.id.tv_total_count).equals("3")); // and the hotspot of 400 days ago
        assertEquals("1个", bar(screen, R.id.tv_nobacknum));
    }

    @Test
    public void statisticsDefaultToThisMonthAndCheckTheDates() {
        Backend.login("guojia", "test123456");
        Activity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        Spinner area = screen.findViewById(R.id.sp_dictionary);
        JobScreens.until(() -> area.getAdapter() != null);
        assertEquals("全国", area.getSelectedItem());
        // The national user's list has three entries: 全国 and two more below it.
        assertEquals(3, area.getAdapter().getCount()); // 全国 and its provinces
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The start defaults to the first of the month, and the end to today.
        assertEquals(day.format(first.getTime()), JobScreens.text(screen, R.id.tv_start_time));
        String today = day.format(new Date());
        assertEquals(today, JobScreens.text(screen, R.id.tv_end_time));

        Dialog start = dateDialog(screen.findViewById(R.id.statistics_start_time));
        // A start one step later is refused with a toast, and the dialog stays open; one step back
        // from there is accepted and gives today.
        JobScreens.spin(start.getWindow().getDecorView(), 0, +1);
        JobScreens.click(start.findViewById(R.id.sure));
        assertEquals("开始时间不能早于当前日期", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isShowing());
        JobScreens.spin(start.getWindow().getDecorView(), 0, -1);
        JobScreens.click(start.findViewById(R.id.sure));
        assertFalse(start.isShowing());
        assertEquals(today, JobScreens.text(screen, R.id.tv_start_time));

        Dialog end = dateDialog(screen.findViewById(R.id.statistics_end_time));
        // On the end dialog, one step back is refused as being before the start. Adding two more
        // steps nets one step after today, which is refused with the other toast, and one step
        // back (net zero) is accepted as today.
        JobScreens.spin(end.getWindow().getDecorView(), 0, -1);
        JobScreens.click(end.findViewById(R.id.sure));
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        JobScreens.spin(end.getWindow().getDecorView(), 0, +2);
        JobScreens.click(end.findViewById(R.id.sure));
        assertEquals("开始日期不能早于当前日期", ShadowToast.getTextOfLatestToast());
        JobScreens.spin(end.getWindow().getDecorView(), 0, -1);
        JobScreens.click(end.findViewById(R.id.sure));
        assertFalse(end.isShowing());
        assertEquals(today, JobScreens.text(screen, R.id.tv_end_time));
    }

    @Test
    public void aCountyListsOnlyItsOwnDistrictAndOfflineNothingLoads() {
        Backend.login("shuangliu", "test123456");
        Activity county = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        Spinner area = county.findViewById(R.id.sp_dictionary);
        // A county user's list holds only its own district, already selected.
        assertEquals(1, area.getAdapter().getCount());
        assertEquals("双流区", area.getSelectedItem());

        Backend.login("guojia", "test123456");
        ConnectivityManager network = (ConnectivityManager) county.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next screen shows the network toast and never gets a
        // district list.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertEquals("当前网络不可用，请检查网络。", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((Spinner) offline.findViewById(R.id.sp_dictionary)).getAdapter());
        Dialog end = dateDialog(offline.findViewById(R.id.statistics_end_time));
        // Confirming an end date on the offline screen asks for a start date first.
        JobScreens.click(end.findViewById(R.id.sure));
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMapsDailyReportShowsTheLastDaysHotspotsAndHidesAgain() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        CheckedTextView button = home.findViewById(R.id.tv_daily_paper);
        click(button);
        // The report page is the grandparent of its count view.
        View page = (View) home.findViewById(R.id.tv_hot_number).getParent().getParent();
        until(() -> text(page, R.id.tv_hot_number).equals("2"));
        assertTrue(page.isShown() && button.isChecked());
        // The title begins at a moment written as month-day hour:minute.
        assertTrue(text(page, R.id.tv_title).matches("自\\d\\d-\\d\\d \\d\\d:\\d\\d起"));
        // The five bars are joined with spaces: forest, prairie, no-feedback, inspect and
        // time-out.
        assertEquals("1个 0 1个 0 1个", bar(page, R.id.tv_forest) + " " + bar(page, R.id.tv_prairie) + " "
                + bar(page, R.id.tv_no_feedback) + " " + bar(page, R.id.tv_inspect) + " " + bar(page, R.id.tv_time_out));
        click(button);
        assertFalse(page.isShown() || button.isChecked());

        click(button);
        // With the report open, Back closes the report and leaves the screen running.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertFalse(page.isShown() || home.isFinishing());
    }

    @Test
    public void aDailyReportArrivingAfterTheScreenClosedIsDropped() throws Exception {
        HomeActivity home = fireTab("sichuan", 4);
        List<Throwable> crashes = new ArrayList<>();
        // Collects the errors that RxJava could not deliver, instead of letting them end the test.
        RxJavaPlugins.setErrorHandler(crashes::add); // on a device, such an error ends the app
        // performClick skips the looper run, so the report is requested but not yet shown when the
        // screen is destroyed.
        home.findViewById(R.id.tv_daily_paper).performClick();
        Thread.sleep(1500); // the report is back, waiting for the main thread
        screen.pause().stop().destroy();
        // The looper then delivers the late reply; an empty list means it was dropped without an
        // error.
        idle(1000);
        assertEquals("[]", crashes.toString());
    }

    /** The count a bar shows, inside it or, when it does not fit, in the label beside it. */
    private static String bar(Activity screen, int id) {
        return bar(screen.getWindow().getDecorView(), id);
    }

    private static String bar(View page, int id) {
        TextView bar = page.findViewById(id);
        // A bar wide enough holds its count as text; an empty bar leaves the count to the
        // daily_hot_num label in the same parent.
        if (bar.length() > 0) return bar.getText().toString();
        return JobScreens.text((View) bar.getParent(), R.id.daily_hot_num);
    }

    /** Points of the first line of the trend chart (the chart keeps its data; nothing is drawn). */
    private static int points(LineChart chart) throws ReflectiveOperationException {
        // Reads the chart's data, then its list of data sets, then the first set's values; their
        // size is the number of points in the first line.
        Field data = Chart.class.getDeclaredField("mData");
        data.setAccessible(true);
        Field sets = LineData.class.getDeclaredField("mDataSets");
        sets.setAccessible(true);
        Object line = ((List<?>) sets.get(data.get(chart))).get(0);
        Field values = line.getClass().getDeclaredField("mValues");
        values.setAccessible(true);
        return ((List<?>) values.get(line)).size();
    }

    private static Dialog dateDialog(View field) {
        // The field's click opens a dialog, and the most recent dialog is taken to be it.
        JobScreens.click(field);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a day in the month the calendar shows. */
    private static void tapDay(View calendar, Date date) {
        // The calendar's first child is the RecyclerView of months, whose day cells are tagged
        // with their Date.
        RecyclerView months = (RecyclerView) ((ViewGroup) calendar.findViewById(R.id.cv_calendar)).getChildAt(0);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // findViewWithTag compares tags with equals, so the date must be midnight to the
        // millisecond to match a cell's tag.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        View cell = months.findViewWithTag(c.getTime());
        JobScreens.click(cell);
    }
}
