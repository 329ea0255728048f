/*
 * Drives the home news feed, the on-this-day screen and the push receiver under Robolectric, with
 * the Backend started before each test and stopped after it. Screens are built with
 * Robolectric.buildActivity and tapped through real views. The main looper is advanced with idle
 * and until, which come from the other test classes, until the asynchronous loads settle. A push
 * arrives as a broadcast built by push, and its effects are read back from the RxBus, the shadow
 * NotificationManager, the badge broadcasts and a fresh NoticeActivity. The private helpers turn
 * adapter data and list rows into plain string lists so the assertions can compare them.
 */
package com.zentatix.lcwxlhphone;

import static com.zentatix.lcwxlhphone.DocumentJobsTest.find;
import static com.zentatix.lcwxlhphone.DocumentJobsTest.idle;
import static com.zentatix.lcwxlhphone.DocumentJobsTest.popup;
import static com.zentatix.lcwxlhphone.JobScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.NewsEntity;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.NewHotToastEvent;
import com.zentatix.lcwxlhphone.view.activity.FileActivity;
import com.zentatix.lcwxlhphone.view.activity.HistoryTodayActivity;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.NewDetailActivity;
import com.zentatix.lcwxlhphone.view.activity.NoticeActivity;
import com.zentatix.lcwxlhphone.view.activity.StudyActivity;
import com.zentatix.lcwxlhphone.view.adapter.NewsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The news feed and an article, "on this day", a push message and the stored notices. */
@RunWith(RobolectricTestRunner.class)
public class NewsPushJobsTest {
    @Before
    public void setUp() throws Exception {
        // Only the Backend is started here; each test logs in itself, so the push test can begin
        // with no user.
        Backend.start();
        // The permissions are granted up front so the screens do not stop at a runtime permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Opens the three grid screens, waits for the first news page, pages past its end and opens
     * the first article.
     */
    @Test
    public void homeNewsPagesAndOpensAnArticle() {
        Backend.login("guojia", "test123456");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each pair holds a button id and the activity class its click must start, so the entries
        // are cast back from Object.
        for (Object[] entry : new Object[][]{{R.id.bt_wxgl, FileActivity.class}, {R.id.bt_fhzs, StudyActivity.class}, {R.id.bt_lsjr, HistoryTodayActivity.class}}) {
            home.findViewById((Integer) entry[0]).performClick(); // the grid opens the library, the videos and "on this day"
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            idle(100); // ButterKnife takes one click a frame
        }
        // Walks up from a grid button's parent until it reaches the view with id smart_refresh, so
        // the feed is found without knowing how deep the fragment layout nests it.
        View feed = (View) home.findViewById(R.id.bt_lsjr).getParent();
        while (feed.getId() != R.id.smart_refresh) feed = (View) feed.getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed;
        RecyclerView list = feed.findViewById(R.id.rv_list);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        List<String> news = Arrays.asList("全省开展森林草原防火专项检查", "防火期野外用火管理规定", "扑火队伍开展实战演练");
        // Waits until the adapter holds exactly these three titles, in this order, and the layout
        // is idle; comparing whole lists also rejects a page that was appended twice.
        until(() -> news.equals(titles(adapter.getData())) && refresh.getState() == RefreshState.None);

        assertTrue(refresh.autoLoadMore()); // page 2 is empty: the "no more" row closes the list
        until(() -> refresh.getState() == RefreshState.None);
        // The titles are unchanged, so the empty second page appended nothing.
        assertEquals(news, titles(adapter.getData()));
        // Scrolling to the last position lays out the footer row, so find can see its text among
        // the RecyclerView's attached children.
        list.scrollToPosition(adapter.getItemCount() - 1);
        idle(100);
        assertTrue(find(list, v -> v instanceof TextView && "没有更多数据了".contentEquals(((TextView) v).getText())) != null);

        // Back at the top, child 0 is the header, so child 1 is the first article row.
        list.scrollToPosition(0);
        idle(100);
        list.getChildAt(1).performClick(); // the first row under the header
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), open.getComponent().getClassName());
        // The recorded intent is handed to a new NewDetailActivity, whose WebView loads
        // ConfigSettings.getUrl plus a download path; the shadow WebView only records that URL.
        Activity article = Robolectric.buildActivity(NewDetailActivity.class, open).setup().get();
        WebView page = (WebView) find(article.findViewById(R.id.webView), v -> v instanceof WebView);
        assertEquals(ConfigSettings.getUrl() + "File/Download/m-news1", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Steps back one day, then forward again, then picks a month and day on the wheels, and checks
     * both the label and the list that loads for it.
     */
    @Test
    public void onThisDayStepsDaysAndPicksAMonthDay() {
        Backend.login("guojia", "test123456");
        Activity a = Robolectric.buildActivity(HistoryTodayActivity.class).setup().get();
        TextView day = a.findViewById(R.id.tv_day);
        Calendar today = Calendar.getInstance();
        // The label has no zero padding and adds one to Calendar.MONTH because Calendar months
        // start at zero; May 6 reads 5月6日.
        String todayText = (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(todayText, day.getText().toString());
        String todays = "各地开展森林防火宣传教育活动。";
        // This entry belongs only to today's list, so seeing it together with an idle refresh
        // state means today's data is shown.
        until(() -> entries(a).contains(todays) && smartState(a) == RefreshState.None);

        a.findViewById(R.id.tv_before).performClick();
        // The test's Calendar is stepped back to match tv_before; Calendar.add rolls month and
        // year, so the first of a month becomes the last day of the month before.
        today.add(Calendar.DATE, -1);
        assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日", day.getText().toString());
        // Waits for today's entry to disappear, which shows that the previous day's list has
        // replaced today's.
        until(() -> !entries(a).contains(todays) && smartState(a) == RefreshState.None);
        a.findViewById(R.id.tv_after).performClick();
        assertEquals(todayText, day.getText().toString());
        until(() -> entries(a).contains(todays) && smartState(a) == RefreshState.None);

        a.findViewById(R.id.ll_day).performClick(); // the month-day wheel
        View picker = popup();
        List<NumberPicker> wheels = new ArrayList<>();
        // The predicate adds each NumberPicker and then returns false, so the search never stops
        // at a match and collects every wheel it visits.
        find(picker, v -> v instanceof NumberPicker && wheels.add((NumberPicker) v) && false);
        assertEquals(2, wheels.size());
        // Wheel 0 sets the month and wheel 1 the day, as the resulting label 5月6日 shows; turn also
        // calls the listener, which setValue alone does not.
        turn(wheels.get(0), 5);
        turn(wheels.get(1), 6);
        picker.findViewById(R.id.sure).performClick();
        assertEquals("5月6日", day.getText().toString());
        // Here the wait ends as soon as the row for the picked date appears, without checking the
        // refresh state.
        until(() -> entries(a).contains("大兴安岭北部林区发生特大森林火灾。"));
        // A row shows the full date with the year, so history entries carry the year of the event.
        assertTrue(find(a.findViewById(R.id.rv_list), v -> v instanceof TextView && "1987年5月6日".contentEquals(((TextView) v).getText())) != null);
    }

    /**
     * Sends pushes with no user, in the background and in the foreground, then checks the events,
     * the badge, the notification and the stored notice list.
     */
    @Test
    public void pushRaisesTheBadgeInTheBackgroundAndIsKeptAsANotice() {
        Context app = RuntimeEnvironment.getApplication();
        // Built before any push, so its empty placeholder shows that no notices are stored yet.
        NoticeActivity empty = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_list).getVisibility());
        List<Object> events = new ArrayList<>();
        // Every event posted on the RxBus from here on is collected, so the counts below include
        // everything the receiver posts.
        RxBus.getInstance().toObservable().subscribe(events::add);

        CacheManager.getUserCache().clearCurrentUser();
        push(app, "一条推送", "2026-12-15 08:30:00"); // no user logged in: ignored
        idle(100);
        assertTrue(events.isEmpty());
        // Neither an event nor a system notification came from the push sent without a user.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        Backend.login("guojia", "test123456");
        // These are the tasks the shadow ActivityManager reports; only the top activity is changed
        // to move the app between background and foreground.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.android.launcher", "Launcher"); // the app is in the background
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        // Reset to 0 before the first counted push, so the badge asserted below starts from this
        // value.
        AppConstant.ON_READ_INFO = 0;
        push(app, "四川省凉山州发现新热点", "2026-12-15 08:30:00");
        idle(100);
        // The notification's text is the message body, not the fixed title the helper sends.
        assertTrue(events.get(0) instanceof NewHotToastEvent);
        assertEquals(1, badge(app));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("四川省凉山州发现新热点", shown.extras.getString(Notification.EXTRA_TEXT));

        // The same RunningTaskInfo object is still in the shadow's list, so changing its
        // topActivity is enough and setTasks is not called again.
        other.topActivity = new ComponentName(app, HomeActivity.class); // in the foreground: no badge
        push(app, "广东省发现新热点", "2026-12-15 08:31:00");
        idle(100);
        assertEquals(2, events.size());
        // The foreground push still posts an event, but the last badge broadcast still carries 1.
        assertEquals(1, badge(app));

        // A new NoticeActivity reads the stored notices, so both pushes were kept even though only
        // one raised the badge.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(View.GONE, notices.findViewById(R.id.ll_no_list).getVisibility());
        ListView list = notices.findViewById(R.id.notice_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds the later push, so notices are listed newest first; date and time show
        // the month-day and hour-minute parts of the Time field.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("广东省发现新热点", ((TextView) first.findViewById(R.id.tv_notice_content)).getText().toString());
        assertEquals("12-15", ((TextView) first.findViewById(R.id.tv_notice_date)).getText().toString());
        assertEquals("08:31", ((TextView) first.findViewById(R.id.tv_notice_time)).getText().toString());
    }

    /** A custom message as the JPush stand-in delivers it: a broadcast to the app's receiver */
    private static void push(Context app, String text, String time) {
        // The category and package are both the app's own, so only receivers in this package that
        // listen for ACTION_RECEIVE_MESSAGE get the broadcast.
        Intent intent = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "新热点");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, text);
        // The content-type extra is JSON with Type, HotspotId and Time; only Time changes between
        // calls, and the notice list shows it.
        intent.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "{\"Type\":\"1\",\"HotspotId\":\"h1\",\"Time\":\"" + time + "\"}");
        app.sendBroadcast(intent);
    }

    /** The count of the last launcher-badge broadcast, -1 when none was sent */
    private static int badge(Context app) {
        // Goes through all recorded broadcasts in send order and keeps the last badge count, so
        // counts 1 and then 0 give 0.
        int count = -1;
        for (Intent i : shadowOf((android.app.Application) app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        }
        return count;
    }

    /**
     * Maps the adapter's entities to their titles, keeping the adapter's order.
     */
    private static List<String> titles(List<NewsEntity> news) {
        List<String> l = new ArrayList<>();
        for (NewsEntity n : news) l.add(n.getTitle());
        return l;
    }

    /**
     * Reads only rows that are attached as RecyclerView children and skips rows without
     * tv_content, so off-screen entries and any header or footer are left out.
     */
    private static List<String> entries(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_list);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_content);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /**
     * Reads the refresh state so waits can tell a finished load from one that is still running.
     */
    private static RefreshState smartState(Activity a) {
        return ((SmartRefreshLayout) a.findViewById(R.id.smart_refresh)).getState();
    }

    /** Turns a wheel as a finger does: the value changes and the wheel tells its listener */
    private static void turn(NumberPicker wheel, int value) {
        // The old value is read before setValue so that the listener gets the real pair of values
        // from before and after the change.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }
}
