/*
 * Robolectric tests for the hidden-danger screens, run at a tall screen height so more list rows
 * get laid out. Each test starts Backend and signs in through it, not through the login screen,
 * and some load the data dictionary directly. Activities are built one by one from the intents the
 * previous screen started. Results from pickers, the camera and the map are handed back with
 * receiveResult, as the platform would do. Local helpers find views by id or type, read toasts and
 * dialogs, simulate a GPS fix, copy the map files and serve media content URIs from the Media
 * provider. Waiting uses the until of JobScreens.
 */
package com.zentatix.lcwxlhphone;

import static com.zentatix.lcwxlhphone.JobScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.view.activity.AddDangerRecordActivity;
import com.zentatix.lcwxlhphone.view.activity.ChooseLocationActivity;
import com.zentatix.lcwxlhphone.view.activity.HiddenDangerDetailActivity;
import com.zentatix.lcwxlhphone.view.activity.HiddenDangerListActivity;
import com.zentatix.lcwxlhphone.view.activity.RectificationNoticeDetailActivity;
import com.zentatix.lcwxlhphone.view.activity.ShowImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Hidden danger jobs: notices, their documents and report, inspection records and adding one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HiddenDangerTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Camera and audio permissions are added because the add-record screen starts photo and
        // video capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // as on a device, the app's folders lie under the external storage root
        File root = new File(AppConstant.ATTACHMENTPATH).getParentFile().getParentFile().getParentFile();
        // The external storage root is set three folders above the attachment folder, so paths the
        // test builds from Environment and the app's own paths point into the same tree.
        new File(AppConstant.ATTACHMENTPATH).mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void noticeListDetailAndDocument() throws Exception {
        // The user is signed in through Backend before any screen starts.
        Backend.login("shuangliu", "test123456");
        HiddenDangerListActivity list = start(HiddenDangerListActivity.class, null);
        // Page 0 of the list screen holds the notices.
        RecyclerView notices = list(list, 0);
        until(() -> notices.getChildCount() > 0);
        assertEquals(1, notices.getAdapter().getItemCount());
        assertEquals("关于永安镇林缘可燃物堆积的整改通知", text(notices.getChildAt(0), R.id.tv_title));
        // the first page held everything: the next one is empty and ends paging
        SmartRefreshLayout refresh = (SmartRefreshLayout) notices.getParent();
        // Waits until the refresh layout is idle, since autoLoadMore only starts a load from the
        // None state and returns whether it did.
        until(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // Two children means the single notice plus the footer row whose first TextView holds the
        // end-of-paging text.
        until(() -> notices.getChildCount() == 2);
        assertEquals("没有更多数据了", find(notices.getChildAt(1), TextView.class, 0).getText().toString());

        click(notices.getChildAt(0));
        // The click recorded the intent the list started, and the detail activity is built from
        // it.
        RectificationNoticeDetailActivity detail = start(RectificationNoticeDetailActivity.class, next(list));
        // The notice document view is looked up only after it exists, which happens once the
        // detail reply is shown.
        until(() -> detail.findViewById(R.id.tv_zgzts) != null);
        TextView notice = detail.findViewById(R.id.tv_zgzts);
        assertEquals("督查范围：永安镇林缘农田", text(detail, R.id.tv_location));
        assertEquals("整改通知单.pdf", notice.getText().toString());
        // No report has been submitted yet, so the report field is hidden and the submit button
        // shows.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_zgbg).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_commit).getVisibility());
        RecyclerView dangers = detail.findViewById(R.id.rv_list);
        assertEquals("林缘可燃物堆积", text(dangers.getChildAt(1), R.id.tv_title));

        // Deletes any local copy first, so the click must download the file. The check on the
        // leading %PDF bytes then proves the download wrote a PDF.
        new File(AppConstant.ATTACHMENTPATH, "整改通知单.pdf").delete();
        click(notice);
        Intent open = opened(detail);
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith(".pdf"));
        assertTrue(new String(Files.readAllBytes(new File(AppConstant.ATTACHMENTPATH, "整改通知单.pdf").toPath())).startsWith("%PDF"));

        click(dangers.getChildAt(1));
        // The first danger card sits at child 1 of the detail list.
        HiddenDangerDetailActivity danger = start(HiddenDangerDetailActivity.class, next(detail));
        assertEquals("双流区用户", text(danger, R.id.tv_people));
    }

    @Test
    public void reportFileIsSubmittedAndShown() throws Exception {
        Backend.login("shuangliu", "test123456");
        // The report is placed under the external root set in setUp, where the file picker can
        // walk to it.
        File report = new File(Environment.getExternalStorageDirectory(), "Download/整改报告.docx");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), "report of works".getBytes("UTF-8"));
        HiddenDangerListActivity list = start(HiddenDangerListActivity.class, null);
        RecyclerView notices = list(list, 0);
        until(() -> notices.getChildCount() > 0);
        click(notices.getChildAt(0));
        RectificationNoticeDetailActivity detail = start(RectificationNoticeDetailActivity.class, next(list));
        View commit = detail.findViewById(R.id.tv_commit);
        until(() -> commit.getVisibility() == View.VISIBLE);

        click(commit);
        // The submit button starts the file picker for a result, and the picker activity is built
        // from that request.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        LFilePickerActivity picker = Robolectric.buildActivity(LFilePickerActivity.class, pick).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class, 0);
        // The TextView before the file list shows the current folder.
        TextView folder = (TextView) ((ViewGroup) files.getParent()).getChildAt(0);
        // Taps row 0, up to nine times, until the folder label reads the root, so the walk below
        // starts from /.
        for (int up = 0; up < 9 && !folder.getText().toString().equals("/"); up++) {
            shadowOf(files).performItemClick(0);
        }
        // Drops the leading slash and opens one path segment per tap. For /a/b/c.docx that is a,
        // then b, then c.docx, with slashes removed from item text before comparing.
        for (String name : report.getAbsolutePath().substring(1).split("/")) {
            int row = 0;
            while (!files.getAdapter().getItem(row).toString().replace("/", "").equals(name)) row++;
            shadowOf(files).performItemClick(row);
        }
        // Tapping the file finishes the picker. Its result intent is then delivered to the detail
        // screen as the platform would deliver it.
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Accepts the upload confirmation dialog.
        confirm("是否提交此文件?");
        TextView shown = detail.findViewById(R.id.tv_zgbg);
        // The upload reply comes on another thread, so the test waits for the report field to
        // appear.
        until(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("提交成功", toast());
        assertEquals("整改报告.docx", shown.getText().toString());
        assertEquals(View.GONE, commit.getVisibility());

        // the stored report comes back as it was sent
        new File(AppConstant.ATTACHMENTPATH, "整改报告.docx").delete();
        // Clicking the shown report downloads it again because the local copy was deleted, and the
        // bytes must equal those written above.
        click(shown);
        assertTrue(opened(detail).getData().toString().endsWith(".docx"));
        assertEquals("report of works", new String(Files.readAllBytes(new File(AppConstant.ATTACHMENTPATH, "整改报告.docx").toPath()), "UTF-8"));
    }

    @Test
    public void recordListDetailAndAttachment() {
        Backend.login("shuangliu", "test123456");
        // The type names in the record titles come from the dictionary, so it is loaded before the
        // list screen.
        loadDictionary();
        HiddenDangerListActivity list = start(HiddenDangerListActivity.class, null);
        // Page 1 holds the inspection records.
        RecyclerView records = list(list, 1);
        until(() -> records.getChildCount() > 1);
        assertEquals("[输电线路隐患]输电线路穿越林区", text(records.getChildAt(0), R.id.tv_title));
        // Child 0 is another record; the record under test is child 1.
        View first = records.getChildAt(1);
        assertEquals("[可燃物堆积]林缘可燃物堆积", text(first, R.id.tv_title));
        // The count text reads one image and the video count is hidden, because the record carries
        // no video.
        assertEquals("1个", text(first, R.id.tv_image));
        assertEquals(View.GONE, first.findViewById(R.id.tv_video).getVisibility());

        click(first);
        HiddenDangerDetailActivity detail = start(HiddenDangerDetailActivity.class, next(list));
        assertEquals("[可燃物堆积]林缘可燃物堆积", text(detail, R.id.tv_title));
        assertEquals("四川省成都市双流区永安镇", text(detail, R.id.tv_location));
        RecyclerView files = detail.findViewById(R.id.rv_list);
        click(files.getChildAt(1));
        Intent show = next(detail);
        // A true URL extra tells the image viewer the pictures are remote; the local preview below
        // passes false.
        assertTrue(show.getBooleanExtra("URL", false));
        ShowImageActivity viewer = start(ShowImageActivity.class, show);
        assertEquals(1, find(viewer.getWindow().getDecorView(), ViewPager.class, 0).getAdapter().getCount());
    }

    @Test
    public void addedRecordWithPhotoAndMapPointShowsInList() throws Exception {
        Backend.login("shuangliu", "test123456");
        loadDictionary();
        // fix takes latitude first, unlike standAt in FireScreen.
        fix(30.41, 103.97);
        // These tests skip the login screen that unpacks the map files, so the location chooser's
        // map needs them copied here.
        mapFiles();
        HiddenDangerListActivity list = start(HiddenDangerListActivity.class, null);
        RecyclerView records = list(list, 1);
        until(() -> records.getChildCount() == 2);
        click(list.findViewById(R.id.tv_add));
        AddDangerRecordActivity add = start(AddDangerRecordActivity.class, next(list));
        // The address appears once the fix has been looked up, which happens asynchronously.
        until(() -> !text(add, R.id.tv_location).isEmpty());
        assertEquals("四川省成都市青羊区青羊区中心西南约20.3公里", text(add, R.id.tv_location));

        // the point moved on the map comes back and is looked up again
        click(add.findViewById(R.id.ll_location));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The chooser request carries the current fix's longitude.
        assertEquals(103.97, pick.getDoubleExtra("lon", 0), 1e-4);
        ChooseLocationActivity map = start(ChooseLocationActivity.class, pick);
        assertEquals("长按地图，切换位置。", toast());
        View mapView = map.findViewById(R.id.mapview);
        // A long press 100 pixels right of the centre moves the point east, which is why the
        // returned longitude must lie between 103.97 and 104.
        longPress(mapView, mapView.getWidth() / 2f + 100, mapView.getHeight() / 2f);
        map.finish();
        double lon = shadowOf(map).getResultIntent().getDoubleExtra("lon", 0);
        assertTrue(lon > 103.97 && lon < 104);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The changed point is looked up again, and the test waits until the shown address differs
        // from the first one.
        until(() -> !text(add, R.id.tv_location).equals("四川省成都市青羊区青羊区中心西南约20.3公里"));
        String address = text(add, R.id.tv_location);
        assertTrue(address, address.startsWith("四川省成都市青羊区青羊区中心"));

        ((TextView) add.findViewById(R.id.et_title)).setText("林下枯枝堆积");
        click(add.findViewById(R.id.tv_type));
        // Chooses the first type in the type popup's grid.
        shadowOf((GridView) popup(add, GridView.class)).performItemClick(0);
        click(add.findViewById(R.id.tv_time));
        // Confirming the time popup without changes keeps its default time.
        click(popup(add, R.id.sure));
        ((TextView) add.findViewById(R.id.et_detail)).setText("枯枝未清理");

        // a photo from the camera, compressed and listed
        click(add.findViewById(R.id.iv_xiangji));
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture URI's path starts with /external/. Dropping that prefix maps it onto the
        // external root, so /external/x.jpg becomes the file x.jpg under the root.
        File photo = new File(Environment.getExternalStorageDirectory(),
                ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            // Writes a 1600 by 1200 JPEG where the camera would have saved it.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // No result data, because the camera wrote to the output URI the screen gave it.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView files = add.findViewById(R.id.rl_files);
        until(() -> files.getChildCount() == 1);
        assertEquals(View.GONE, files.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(photo.getPath(), bounds);
        // 533 is 1600 divided by three with the fraction dropped.
        assertEquals(533, bounds.outWidth); // scaled into 480x800 as the app compresses photos
        click(files.getChildAt(0));
        Intent preview = next(add);
        // A local preview, so the URL extra is false.
        assertFalse(preview.getBooleanExtra("URL", false));
        assertEquals(1, find(start(ShowImageActivity.class, preview).getWindow().getDecorView(), ViewPager.class, 0).getAdapter().getCount());

        click(add.findViewById(R.id.tv_commit));
        // Submitting closes the add screen, and the list then shows the new record as its first of
        // three rows.
        until(add::isFinishing);
        assertEquals("提交成功", toast());
        until(() -> records.getChildCount() == 3);
        View added = records.getChildAt(0);
        assertEquals("[可燃物堆积]林下枯枝堆积", text(added, R.id.tv_title));
        assertEquals(address, text(added, R.id.tv_location));
        assertEquals("1个", text(added, R.id.tv_image));
    }

    @Test
    public void addRecordChecksEachFieldAndConfirmsLeaving() throws Exception {
        Backend.login("shuangliu", "test123456");
        loadDictionary();
        fix(30.41, 103.97);
        AddDangerRecordActivity add = start(AddDangerRecordActivity.class, null);
        until(() -> !text(add, R.id.tv_location).isEmpty());
        View commit = add.findViewById(R.id.tv_commit);
        // Each submit reports only the first missing field, in the order title, type, time, then
        // description.
        click(commit);
        assertEquals("请输入隐患标题", toast());
        ((TextView) add.findViewById(R.id.et_title)).setText("林下枯枝堆积");
        click(commit);
        assertEquals("请选择隐患类型", toast());
        click(add.findViewById(R.id.tv_type));
        shadowOf((GridView) popup(add, GridView.class)).performItemClick(1);
        assertEquals("野外违规用火", text(add, R.id.tv_type));
        click(commit);
        assertEquals("请选择隐患排查时间", toast());

        // a time after now is refused
        click(add.findViewById(R.id.tv_time));
        NumberPicker year = popup(add, NumberPicker.class);
        // The listener is called directly with the year one higher, as a scroll of the picker
        // would; this puts the chosen time after now.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        click(popup(add, R.id.sure));
        assertEquals("不能选择当前之后的时间", toast());
        // A refused time leaves the time field empty.
        assertEquals("", text(add, R.id.tv_time));
        click(add.findViewById(R.id.tv_time));
        year = popup(add, NumberPicker.class);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() - 1);
        click(popup(add, R.id.sure));
        assertFalse(text(add, R.id.tv_time).isEmpty());
        click(commit);
        assertEquals("请输入隐患描述", toast());

        // a picture from the gallery is copied in, and a long press deletes it after asking
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/site.png");
        picture.getParentFile().mkdirs();
        // Three bytes suffice, since the file is only copied, never decoded.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        click(add.findViewById(R.id.iv_xiangce));
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery result is a content URI that the Media provider resolves back to the file's
        // path.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media(picture)));
        RecyclerView files = add.findViewById(R.id.rl_files);
        until(() -> files.getChildCount() == 1);
        // performLongClick returns true only when a listener handled the press.
        assertTrue(files.getChildAt(0).performLongClick());
        confirm("是否删除?");
        // The file list hides once its last item is deleted.
        assertEquals(View.GONE, files.getVisibility());

        // the form holds input, so leaving asks first
        add.onBackPressed();
        assertFalse(add.isFinishing());
        confirm("是否确认退出?");
        assertTrue(add.isFinishing());
    }

    @Test
    public void addRecordNeedsAPointThatHasAnAddress() throws Exception {
        Backend.login("shuangliu", "test123456");
        mapFiles();
        // location switched off on the device
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        AddDangerRecordActivity add = start(AddDangerRecordActivity.class, null);
        assertEquals("当前无法获取到定位信息，请检查设备是否已开启gps和定位。", toast());
        click(add.findViewById(R.id.tv_commit));
        assertEquals("请选择位置", toast());

        click(add.findViewById(R.id.ll_location));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertFalse(pick.hasExtra("lon"));
        ChooseLocationActivity map = start(ChooseLocationActivity.class, pick);
        View mapView = map.findViewById(R.id.mapview);
        longPress(mapView, mapView.getWidth() / 2f + 100, mapView.getHeight() / 2f);
        map.finish();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // No address is found for the chosen point, and submitting is then refused.
        until(() -> "抱歉，未能找到具体定位位置".equals(toast()));
        click(add.findViewById(R.id.tv_commit));
        assertEquals("未获取到详细位置", toast());
    }

    @Test
    public void recordedVideoOver10MbIsScaledDown() throws Exception {
        Backend.login("shuangliu", "test123456");
        AddDangerRecordActivity add = start(AddDangerRecordActivity.class, null);
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        video.getParentFile().mkdirs();
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(video, "rw")) {
            // setLength makes a file of 10,000,001 bytes, one byte over 10,000,000, without
            // writing its content.
            f.setLength(10_000_001);
        }
        // The size metadata is registered for the same data source the app reads, so it sees a
        // 1920 by 1080 video.
        DataSource source = DataSource.toDataSource(add, android.net.Uri.fromFile(video));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        click(add.findViewById(R.id.iv_video));
        Intent record = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        shadowOf(add).receiveResult(record, Activity.RESULT_OK, new Intent().setData(media(video)));
        RecyclerView files = add.findViewById(R.id.rl_files);
        until(() -> files.getChildCount() == 1);
        assertEquals(View.VISIBLE, files.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        // Exactly one .mp4 in the attachment folder has the recorded file's length. The latest
        // dialog's message shows compression under way.
        assertEquals(1, new File(AppConstant.ATTACHMENTPATH).listFiles((d, n) -> n.endsWith(".mp4") && new File(d, n).length() == video.length()).length);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message).startsWith("正在压缩视频中"));
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // One second of looper time lets work posted during start run before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** the document handed to a viewer app, once downloaded */
    private static Intent opened(Activity from) {
        until(() -> {
            // Peek leaves the intent queued, so next can take it once an ACTION_VIEW is first. A
            // different intent at the head makes the wait time out.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && Intent.ACTION_VIEW.equals(intent.getAction());
        });
        return next(from);
    }

    /** the list of tab page i */
    private static RecyclerView list(HiddenDangerListActivity activity, int page) {
        // Takes the fragment manager's order as the tab order, so fragment index matches page
        // index.
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_list);
    }

    private static void click(View view) {
        // Fails the test if the view has no click listener, then runs 100 ms of looper time.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Object in, int id) {
        // Accepts either an Activity, searched from its decor view, or a View.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the i-th view of the type in the tree, depth first */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, int index) {
        List<View> found = new java.util.ArrayList<>();
        // Collects matches depth first, the root included. An index past the number found throws.
        collect(root, type, found);
        return (T) found.get(index);
    }

    private static void collect(View v, Object idOrType, List<View> out) {
        // A Class matches by isInstance; anything else is compared with equals against the boxed
        // view id.
        if (idOrType instanceof Class ? ((Class<?>) idOrType).isInstance(v) : idOrType.equals(v.getId())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), idOrType, out);
        }
    }

    /** a GPS fix, as the device's location service gives it */
    private static void fix(double lat, double lon) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** the map files that the app's start copies out of its assets */
    private static void mapFiles() throws java.io.IOException {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"map/MapConfig.json", "map/conf/webmercator.xml"}) {
            // Each asset is copied to the same relative path under the map folder, replacing an
            // older copy.
            File out = new File(com.zentatix.arcgisEx.SDCard.getMapPath(context), name);
            out.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name)) {
                Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second between down and up is longer than the platform's long-press timeout, so the
        // view reads a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** the view with the id, or of the type, in the popup shown last */
    @SuppressWarnings("unchecked")
    private static <T extends View> T popup(Activity activity, Object idOrType) {
        // The last view added to the window manager is taken as the newest popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        List<View> found = new java.util.ArrayList<>();
        collect(windows.get(windows.size() - 1), idOrType, found);
        return (T) found.get(0);
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        // Title and message are joined, so the expected text may sit in either.
        assertTrue((text(view, R.id.txt_title) + text(view, R.id.txt_msg)).contains(message));
        click(dialog.findViewById(R.id.button_sure));
    }

    /** a media store entry for the file, as the camera or gallery app hands it back */
    private static android.net.Uri media(File file) {
        // Registers the Media provider under the media.test authority.
        Robolectric.setupContentProvider(Media.class, "media.test");
        return android.net.Uri.parse("content://media.test/" + android.net.Uri.encode(file.getAbsolutePath()));
    }

    /**
     * Answers every query with one row whose _ID is 1 and whose DATA column holds the decoded
     * path. Writes do nothing.
     */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            // The projection and selection are ignored, so any query on any URI gets this row.
            cursor.addRow(new Object[]{1, uri.getLastPathSegment()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** the latest toast's text; the app shows success in a toast of its own layout */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from its first TextView; otherwise the plain toast
        // text is returned.
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : find(toast.getView(), TextView.class, 0).getText().toString();
    }

    private static void loadDictionary() {
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // Uses the cached user's token and device id, blocks the test thread until the first
        // dictionary arrives, and stores it in the static field the screens read.
        AppConstant.DATA_DICTIONARY = new HotPointService().GetDataDictionar(user.getToken(), user.getDeviceId()).blockingFirst();
    }
}
