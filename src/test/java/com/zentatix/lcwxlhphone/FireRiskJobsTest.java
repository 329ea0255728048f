/*
 * Robolectric tests drive the lightning-monitoring, home and fire-risk detail screens against a
 * Backend that is started and logged in before each test and stopped after it. Every screen is
 * built through start, which records its controller for tearDown and then runs one second of
 * main-looper time. The tests wait on list rows with until, tap rows, check the intents the
 * screens fire, and use those intents to launch the next screen. The lightning test stops the
 * Backend partway through to force a failed download, then restarts it and logs in again before
 * retrying.
 */
package com.zentatix.lcwxlhphone;

import static com.zentatix.lcwxlhphone.WarningJobsTest.rows;
import static com.zentatix.lcwxlhphone.WarningJobsTest.tap;
import static com.zentatix.lcwxlhphone.WarningJobsTest.text;
import static com.zentatix.lcwxlhphone.JobScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.FireRiskEntity;
import com.zentatix.lcwxlhphone.view.activity.FireRiskDetailActivity;
import com.zentatix.lcwxlhphone.view.activity.LightningMonitoringActivity;
import com.zentatix.lcwxlhphone.view.activity.NewMainActivity;
import com.zentatix.lcwxlhphone.view.activity.ShowImageActivity;
import com.zentatix.utils.AttachmentSDCardUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Lightning reports and their files, the fire-risk forecast list with its type filter and a report's picture. */
@RunWith(RobolectricTestRunner.class)
public class FireRiskJobsTest {
    /**
     * Holds every controller that start builds, so tearDown can destroy each activity once the
     * test ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("guojia", "test123456");
        // The Backend is handed the app's first external files directory.
        Backend.shareExternalFiles(RuntimeEnvironment.getApplication().getExternalFilesDirs("")[0]);
    }

    @After
    public void tearDown() {
        // Activities are destroyed in the order they were started, and all before Backend.stop
        // runs.
        for (ActivityController<?> c : opened) c.destroy();
        Backend.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // recorded.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Posted work, such as the first list request, gets one second of looper time before the
        // activity is returned.
        idle(1);
        return c.get();
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void lightningReportsOpenAsImagesOrDownloadedFiles() throws Exception {
        LightningMonitoringActivity a = start(LightningMonitoringActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Row 0 is the image report and row 1 is the PDF report, as the taps below rely on.
        until(() -> rows(rv).size() == 2);

        // an image opens in the viewer from its address
        tap(rv, 0);
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
        // The true "URL" extra tells the viewer to load the attachment from its address.
        assertTrue(image.getBooleanExtra("URL", false));
        assertTrue(((Attachment) image.getSerializableExtra("item")).getFileUrl().endsWith("/File/Download/m-light1"));
        ShowImageActivity viewer = start(ShowImageActivity.class, image);
        // The viewer's content view holds the ViewPager as its first child, with one page for the
        // single attachment.
        ViewPager pages = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        PhotoView photo = pages.getChildAt(0).findViewById(R.id.div_image);
        // the progress bar goes once the image (not its loading thumbnail) is shown
        until(() -> photo.getDrawable() != null && pages.getChildAt(0).findViewById(R.id.tv_download).getVisibility() == View.GONE);

        // a failed download says so and leaves no file behind
        File pdf = new File(AttachmentSDCardUtil.getFileDocPath("雷击火风险分析", "pdf"));
        // With the Backend down, tapping the PDF row must toast "下载失败" and must not leave the
        // target file behind.
        Backend.stop();
        tap(rv, 1);
        until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pdf.exists());

        // other files are downloaded and handed to a viewer app
        Backend.start();
        // The restarted Backend is logged into again, as in setUp, before the retry.
        Backend.login("guojia", "test123456");
        tap(rv, 1);
        Intent[] open = new Intent[1];
        // The one-element array lets the lambda keep the started intent, and polling continues
        // until one appears.
        until(() -> (open[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        assertEquals("application/pdf", open[0].getType());
        // The served bytes are read back through the content resolver from the intent's data URI.
        String served = new String(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(open[0].getData()).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(pdf.exists() && served.contains("(Lightning analysis)"));
    }

    @Test
    public void fireRiskForecastsByTypeAndAReportWithItsPicture() throws Exception {
        NewMainActivity home = start(NewMainActivity.class, null);
        RecyclerView rv = home.findViewById(R.id.rv_list);
        until(() -> rows(rv).size() == 1);
        // Before any filter is chosen, the home list shows a single DailyFireForecast row.
        assertEquals("DailyFireForecast", ((FireRiskEntity) rows(rv).get(0)).getKind());

        home.findViewById(R.id.tv_type).performClick();
        idle(1);
        // The type menu is found as the latest popup window the application showed.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ct_HighFireWarning).performClick();
        idle(1);
        until(() -> rows(rv).size() == 1 && "HighFireWarning".equals(((FireRiskEntity) rows(rv).get(0)).getKind()));
        assertEquals("高火险预警", text(home, R.id.tv_type));

        home.findViewById(R.id.tv_type).performClick();
        idle(1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ct_all).performClick();
        idle(1);
        // Choosing ct_all drops the filter, so three rows come back.
        until(() -> rows(rv).size() == 3);

        // the menu button opens the screen's drawer
        home.findViewById(R.id.tv_setting).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // No frames are drawn in the test, so thirty 20 ms steps (600 ms) each call computeScroll
        // to move the drawer's slide forward.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // After the unfiltered reload, row 0 is the report whose title and content are checked
        // below.
        tap(rv, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FireRiskDetailActivity.class.getName(), detail.getComponent().getClassName());
        FireRiskDetailActivity d = start(FireRiskDetailActivity.class, detail);
        assertEquals("全国森林火险气象等级预报", text(d, R.id.tv_title));
        assertEquals("西南地区森林火险气象等级较高", text(d, R.id.tv_content));
        // the report's picture is fitted to the screen's width once it arrives
        until(() -> ((ImageView) d.findViewById(R.id.iv_img)).getScaleType() == ImageView.ScaleType.FIT_XY);
        d.findViewById(R.id.iv_img).performClick();
        // Clicking the fitted picture hands it to ImagePagerActivity.
        Intent pictures = shadowOf(d).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
    }
}
