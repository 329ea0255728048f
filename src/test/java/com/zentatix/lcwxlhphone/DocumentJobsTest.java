package com.zentatix.lcwxlhphone;

import static com.zentatix.lcwxlhphone.JobScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.CustomMedia.JZMediaAliyun;
import com.zentatix.lcwxlhphone.view.activity.FileActivity;
import com.zentatix.lcwxlhphone.view.activity.StudyActivity;
import com.zentatix.lcwxlhphone.view.fragment.FileFragment;
import com.zentatix.utils.AttachmentSDCardUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** The document library (FileActivity and the older FileFragment) and the study videos. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    static final String FOREST = "森林防火条例", GRASS = "草原防火条例", SICHUAN = "四川省火情报告规范";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("guojia", "test123456");
        // Index 0 is the primary external files folder; shareExternalFiles makes the parent of its
        // Android ancestor the external storage, so FileProvider URIs for downloads resolve there.
        Backend.shareExternalFiles(RuntimeEnvironment.getApplication().getExternalFilesDirs("")[0]);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void libraryListsPagesAndSearchesByKeyword() {
        Activity a = Robolectric.buildActivity(FileActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        awaitRows(root, FOREST, GRASS); // the last month, newest first
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh);
        // the category list, when it arrives, refreshes once more
        until(() -> !ReflectionHelpers.<List<?>>getField(a, "fileTypes").isEmpty() && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore()); // page 2 is empty: nothing added, the end is reached
        until(() -> refresh.getState() == RefreshState.None);
        assertEquals(Arrays.asList(FOREST, GRASS), rows(root));
        // Once the empty page has marked the end, a second autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());

        EditText keyword = a.findViewById(R.id.et_keyWord);
        keyword.setText("草原");
        awaitRows(root, GRASS);
        // These 24 entries share the keyword 护林 and kind k11, and being dated a day back they fall
        // inside the default range.
        for (int i = 1; i <= 24; i++) {
            Backend.addDocument("{\"DocName\": \"护林员手册" + i + "\", \"FileExtName\": \"pdf\", \"Kind\": \"k11\", \"DocDate\": \"today-1d\"}");
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter();
        keyword.setText("护林"); // typed quickly: the later change's page of 20 is shown, then load-more brings the other 4
        keyword.append("员");
        // The state check makes sure the first page has settled before load-more asks for the
        // rest.
        until(() -> adapter.getData().size() == 20 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        until(() -> adapter.getData().size() == 24);
        // A keyword matching nothing has to empty the list rather than keep the previous 24 rows.
        keyword.setText("无此文献");
        awaitRows(root);
    }

    @Test
    public void filtersByCategoryDateAndDepartment() {
        Activity a = Robolectric.buildActivity(FileActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        awaitRows(root, FOREST, GRASS);

        a.findViewById(R.id.ll_type).performClick();
        // Picking 技术规范 leaves no documents, and the header then shows the chosen category.
        tap(popup(), "技术规范");
        awaitRows(root);
        assertEquals("技术规范", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());

        a.findViewById(R.id.ll_time).performClick(); // a range before the default month
        View calendar = popup();
        // The start day is reached by turning with monthL and the end day with monthR; the range
        // from 70 to 50 days back holds only SICHUAN.
        pickDay(calendar, daysAgo(70), R.id.monthL);
        pickDay(calendar, daysAgo(50), R.id.monthR);
        calendar.findViewById(R.id.bt_sure).performClick();
        awaitRows(root, SICHUAN);

        a.findViewById(R.id.ll_department).performClick();
        View organs = popup();
        tap(organs, "国家林业和草原局森林草原防火司"); // has children: it becomes the crumb
        tap(organs, "广东省林业局");
        // shows waits until the text appears and returns its view without clicking, confirming the
        // list now holds the Guangdong organ's children.
        shows(organs, "广州市林业和园林局");
        // Confirming with bt applies the organ currently chosen, and that province has no
        // documents.
        organs.findViewById(R.id.bt).performClick();
        awaitRows(root);
        assertEquals("广东省林业局", ((TextView) a.findViewById(R.id.tv_department)).getText().toString());

        a.findViewById(R.id.ll_department).performClick();
        tap(organs, "国家林业和草原局森林草原防火司"); // the crumb cuts the path back
        tap(organs, "四川省林业和草原局");
        shows(organs, "成都市公园城市建设管理局");
        organs.findViewById(R.id.bt).performClick();
        // Switching to the Sichuan organ brings the Sichuan document back.
        awaitRows(root, SICHUAN);
    }

    @Test
    public void aDocumentDownloadsOnceThenOpensFromDisk() throws Exception {
        Activity a = Robolectric.buildActivity(FileActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        awaitRows(root, FOREST, GRASS);
        // The path where the app keeps a downloaded document, built from its name and extension;
        // it must fill on the first open and be reused offline.
        File file = new File(AttachmentSDCardUtil.getFileDocPath(FOREST, "pdf"));

        tapRow(root, 0);
        // The viewer intent carries a FileProvider URI under the app's authority and the PDF MIME
        // type.
        Intent open = awaitStarted(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.zentatix.lcwxlhphone.fileProvider", open.getData().getAuthority());
        assertTrue(file.length() > 0);

        Backend.stop(); // the copy on disk opens with no server
        tapRow(root, 0);
        // The same URI as before shows that the second open came from the file on disk.
        assertEquals(open.getData(), awaitStarted(a).getData());

        tapRow(root, 1); // not on disk and no server: a toast, no file left
        until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must not leave a partial file behind.
        assertFalse(new File(AttachmentSDCardUtil.getFileDocPath(GRASS, "pdf")).exists());
    }

    @Test
    public void olderFileFragmentSearchesAndOpensDocuments() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set before the fragment is added so its views inflate under it.
        host.setTheme(R.style.AppTheme);
        // commitNow attaches the fragment synchronously, so its views exist before awaitRows looks
        // for them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FileFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        awaitRows(root, FOREST, GRASS);
        ((EditText) root.findViewById(R.id.et_keyWord)).setText("森林");
        awaitRows(root, FOREST);
        tapRow(root, 0);
        assertEquals("application/pdf", awaitStarted(host).getType());
    }

    @Test
    public void studyVideoPlaysFromTheConfiguredServer() {
        Activity a = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Advances the main looper's clock by half a second so the list loads and lays out.
        idle(500);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("时政微视频丨瞰塞罕坝", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        idle(500);
        Jzvd player = list.getChildAt(0).findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        String url = player.jzDataSource.getCurrentUrl().toString();
        // The URL is the configured study-video base followed by the file name, for example the
        // base plus "2.mp4" for the first row.
        assertEquals(ConfigSettings.getStudyVideoBase() + "2.mp4", url);
        assertTrue(served(url));
        // the host has no codecs: its MediaPlayer is told the length of the video the server holds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertTrue(player.mediaInterface instanceof JZMediaAliyun);
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180); // the display hands over a surface
        MediaPlayer[] media = new MediaPlayer[1];
        // The one-element array keeps the player the lambda last read; the wait ends once a player
        // exists and is playing.
        until(() -> (media[0] = ((JZMediaAliyun) player.mediaInterface).mediaPlayer) != null && media[0].isPlaying());
        // Playing the first row leaves the second row's player hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.player).getVisibility());
    }

    /**
     * Returns false on any failure, including a null content type, which makes startsWith throw
     * inside the try.
     */
    private static boolean served(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            return c.getResponseCode() == 200 && c.getContentType().startsWith("video/");
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- driving the screens

    static void idle(long ms) {
        // idleFor moves the looper's clock forward, running tasks posted with delays up to ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first and pre-order: returns the first matching view, the root itself included, or
     * null.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits for the text, then clicks the view (or its nearest clickable parent) that shows it. */
    static View shows(View root, String text) {
        // Only TextViews that are shown and carry exactly this text count, so hidden copies on
        // other pages or in closed popups are skipped.
        Predicate<View> shows = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown();
        until(() -> find(root, shows) != null);
        // Searches again after the wait and returns the view without clicking it.
        return find(root, shows);
    }

    static void tap(View root, String text) {
        View v = shows(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // 300 ms of looper time lets the reload or popup change caused by the click settle before
        // the next step.
        idle(300);
    }

    /** The popup that shows (the category popup first waits for its list) */
    static View popup() {
        // Takes the latest popup window once it is showing; the extra 300 ms lets the lists inside
        // it load.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        idle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Titles of the rows shown in the screen's list */
    static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.rv_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_title view are skipped.
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) titles.add(t.getText().toString());
        }
        return titles;
    }

    static void awaitRows(View root, String... titles) {
        List<String> want = Arrays.asList(titles);
        // Compares in order, so an empty titles list waits for an empty screen.
        until(() -> want.equals(rows(root)));
    }

    static void tapRow(View root, int i) {
        ((RecyclerView) root.findViewById(R.id.rv_list)).getChildAt(i).performClick();
    }

    static Intent awaitStarted(Activity a) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call waits for a new
        // start.
        until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        // Midnight of that day, so it can equal the Date tags that pickDay compares against.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Turns the calendar's months with the arrow until the day shows, then taps it */
    static void pickDay(View calendar, Date day, int arrow) {
        // At most four arrow taps, each followed by 500 ms for the month to redraw; if the day is
        // still not shown, the final find returns null and the click throws.
        for (int i = 0; i < 4 && find(calendar, v -> day.equals(v.getTag())) == null; i++) {
            calendar.findViewById(arrow).performClick();
            idle(500);
        }
        find(calendar, v -> day.equals(v.getTag())).performClick();
        idle(100);
    }
}
