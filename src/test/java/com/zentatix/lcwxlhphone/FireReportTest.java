package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.activity.feedback.FireBehaviorReportActivity;
import com.zentatix.lcwxlhphone.view.activity.feedback.ManualReportActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.EmergencyFeedbackHistoryActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.GrassFeedbackHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Fire reports and hotspot feedback: the report form and the history timeline, started as the cards start them. */
@RunWith(RobolectricTestRunner.class)
public class FireReportTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Attachments are kept under AppConstant.ATTACHMENTPATH, so the external storage root for
        // FileProvider is taken from that folder.
        Backend.shareExternalFiles(new File(AppConstant.ATTACHMENTPATH));
    }

    @After
    public void tearDown() throws Exception {
        Backend.stop();
        // formPickers switches the unit to "0"; setting "1" back keeps the next test on that unit.
        GlobalVars.setUnit("1");
        Backend.forgetFileProviderRoots();
    }

    /** Logs in and loads the data dictionary as MainFragment does. */
    private static UserInfo login(String name) {
        Backend.login(name, "test123456");
        UserInfo u = CacheManager.getUserCache().getCurrentUser();
        // The dictionary is held in a static field, so it has to be loaded before a form opens and
        // offers its dictionary choices.
        AppConstant.DATA_DICTIONARY = new HotPointService().GetDataDictionar(u.getToken(), u.getDeviceId()).blockingFirst();
        return u;
    }

    /** The hotspot cards as MainFragment loads them. */
    private static HotInfoEntity card(String continueId) {
        UserInfo u = CacheManager.getUserCache().getCurrentUser();
        // Every lookup asks the server again, so it reflects reports made earlier in the same
        // test; an unknown id gives null.
        for (HotInfoEntity h : new GrassUpdateStateService().getAllDailyLatest(u.getToken(), u.getDeviceId()).blockingFirst().Data) {
            if (h.getContinueId().equals(continueId)) return h;
        }
        return null;
    }

    private static HotInfoEntity cardNamed(String fireName) {
        UserInfo u = CacheManager.getUserCache().getCurrentUser();
        for (HotInfoEntity h : new GrassUpdateStateService().getAllDailyLatest(u.getToken(), u.getDeviceId()).blockingFirst().Data) {
            // fireName.equals tolerates cards whose fire name is null.
            if (fireName.equals(h.getFireName())) return h;
        }
        return null;
    }

    /**
     * The feedback entries of one continue id; the tests read entry 0 as the report they have just
     * made.
     */
    private static List<FeedbackEntity> reports(String continueId) {
        UserInfo u = CacheManager.getUserCache().getCurrentUser();
        return new GrassUpdateStateService().getGrassFeedBackList(u.getToken(), u.getDeviceId(), continueId, "0").blockingFirst();
    }

    /** Starts a screen as the cards do: the card's entity under the screen's extra. */
    private static <T extends Activity> T open(Class<T> screen, String extra, HotInfoEntity entity) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null entity starts the screen with no extra, the way ManualReportActivity is started.
        if (entity != null) in.putExtra(extra, entity);
        T a = Robolectric.buildActivity(screen, in).setup().get();
        if (screen == FireBehaviorReportActivity.class) {
            // FireBehaviorReportActivity shows its commit button only after loading; waiting for
            // it keeps the test from tapping too early.
            Backend.await(() -> a.findViewById(R.id.tv_commit).getVisibility() == View.VISIBLE);
        }
        return a;
    }

    /** A tap; ButterKnife takes the next tap only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the custom toast that BaseActivity.toastMessage shows for a success. */
    private static String successToast() {
        // Success toasts use a custom view, so their text comes from toast_text rather than from
        // getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks an entry by its label in the open popup's list or grid. */
    private static void choose(int listId, String label) {
        AdapterView<?> list = popup().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched on String.valueOf of each adapter item, so items must print as
            // their labels.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicking through the shadow fires the item listener as a user's tap would.
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(String message) {
        assertEquals(message, ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString());
        // The message is checked before sure is tapped, so a wrong dialog fails here.
        click(dialog().findViewById(R.id.button_sure));
    }

    /** Turns a date wheel's year by the given step, as a user spinning it. */
    private static void spinYear(ViewGroup wheelLayout, int step) {
        // The year wheel is the first picker inside the first child group of wheelLayout.
        NumberPicker year = (NumberPicker) ((ViewGroup) wheelLayout.getChildAt(0)).getChildAt(0);
        int y = year.getValue();
        year.setValue(y + step);
        // NumberPicker.setValue does not notify listeners, so the change listener is called by
        // hand with the old and new year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, y, y + step);
    }

    private static void pickFindTime(Activity a, int yearStep) {
        click(a, R.id.ll_start_time);
        // The find-time picker is a popup window while the end-time picker is a dialog, so each is
        // reached through a different lookup.
        spinYear(popup().findViewById(R.id.wheelLayout), yearStep);
        click(popup().findViewById(R.id.sure));
    }

    private static void pickEndTime(Activity a, int yearStep) {
        click(a, R.id.ll_end_time);
        spinYear(dialog().findViewById(R.id.wheelLayout), yearStep);
        click(dialog().findViewById(R.id.sure));
    }

    private static void commitWith(Activity a, String message) {
        click(a, R.id.tv_commit);
        confirm(message);
        // after an upload the report goes out 500 ms later
        Backend.await(() -> {
            // Each check moves the looper 100 ms forward, so the delayed submit runs and the
            // screen can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.isFinishing();
        });
        assertEquals("提交成功", successToast());
    }

    private static String today(String prefix) {
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, hence the + 1; the name reads year年, the prefix,
        // “month·day”, then 火情.
        return c.get(Calendar.YEAR) + "年" + prefix + "“" + (c.get(Calendar.MONTH) + 1) + "·" + c.get(Calendar.DAY_OF_MONTH) + "”火情";
    }

    @Test
    public void firstReportOfWorkOrder() {
        login("shuangliu");
        HotInfoEntity order = card("c-007");
        // Flag "0" and isFirst mark a work order with no report yet, so the screen opens as 火情上报
        // with the national-forest row shown.
        assertEquals("0", order.getFlag());
        assertTrue(order.isFirst());
        FireBehaviorReportActivity a = open(FireBehaviorReportActivity.class, "HOT_MODIFICATION", order);
        assertEquals("火情上报", text(a, R.id.tv_title));
        assertEquals("双流区", text(a, R.id.tv_feekback_district));
        assertEquals("四川省成都市双流区黄龙溪镇", text(a, R.id.et_detailaddress));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_country_forest).getVisibility());
        click(a, R.id.tv_create_fire_name);
        String name = text(a, R.id.et_name);
        // The generated name joins the year, the district, the detailed address and “month·day”.
        assertTrue(name, name.matches("\\d{4}年双流区四川省成都市双流区黄龙溪镇“\\d+·\\d+”火情"));
        click(a, R.id.ll_feeback_firetype);
        // Three fire types are offered for a work order.
        assertEquals(3, ((AdapterView<?>) popup().findViewById(R.id.gridview)).getAdapter().getCount());
        choose(R.id.gridview, "林火");
        click(a, R.id.ll_is_country_forest);
        click(popup().findViewById(R.id.rb_sure));
        assertEquals("是", text(a, R.id.tv_is_country_forest));
        commitWith(a, "是否提交上报？");

        // Reloaded from the server: the type, the name and the national-forest flag were stored,
        // and isFirst is now false.
        HotInfoEntity reported = card("c-007");
        assertEquals("林火", reported.getFireTypeName());
        assertEquals(name, reported.getFireName());
        assertEquals("1", reported.getNationalForestFlag());
        assertFalse(reported.isFirst());
    }

    @Test
    public void continuationByProvinceShowsInTimeline() {
        login("sichuan");
        // getDto is the fire case linked to hotspot c-001; opening it gives a continuation with
        // the earlier values filled in.
        HotInfoEntity fireCase = card("c-001").getDto();
        FireBehaviorReportActivity a = open(FireBehaviorReportActivity.class, "HOT_MODIFICATION", fireCase);
        assertEquals("火情续报", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_country_forest).getVisibility());
        assertEquals("2024年木里县乔瓦镇林火", text(a, R.id.et_name));
        assertEquals("林火", text(a, R.id.tv_feekback_type));
        assertEquals("雷击火", text(a, R.id.tv_feekback_reason));
        assertEquals("30", text(a, R.id.et_fire_area));
        // Coordinates show as degrees, minutes and seconds without a seconds mark, separated by "
        // ， ".
        assertEquals("E101°16'50.16 ， N27°55'40.8", text(a, R.id.tv_lon_lat));
        type(a, R.id.et_fire_area, "40");
        // a province user chooses from 提交 / 取消; 提交并上报国家 is not offered
        click(a, R.id.tv_commit);
        AdapterView<?> choices = popup().findViewById(R.id.lv);
        assertEquals(2, choices.getAdapter().getCount());
        choose(R.id.lv, "取消");
        assertFalse(a.isFinishing());
        click(a, R.id.tv_commit);
        choose(R.id.lv, "提交");
        // The plain 提交 choice finishes the screen without the confirm dialog and success toast
        // that commitWith expects.
        Backend.await(a::isFinishing);

        GrassFeedbackHistoryActivity h = open(GrassFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", card("c-001").getDto());
        AdapterView<?> list = h.findViewById(R.id.feedback_list);
        // Two entries: the new continuation first, with area 40, then the earlier s-001.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("火情查看", text(h, R.id.tv_title));
        assertEquals(40.0, ((FeedbackEntity) list.getAdapter().getItem(0)).getAreaSize(), 0);
        assertEquals("s-001", ((FeedbackEntity) list.getAdapter().getItem(1)).getId());
    }

    @Test
    public void manualReportWithoutHotspot() {
        login("shuangliu");
        // With no card, the manual report starts from the user's own district.
        ManualReportActivity a = open(ManualReportActivity.class, null, null);
        assertEquals("人工上报", text(a, R.id.tv_title));
        assertEquals("双流区", text(a, R.id.tv_feekback_district));
        assertEquals(View.GONE, a.findViewById(R.id.ll_country_forest).getVisibility());
        assertFalse(text(a, R.id.tv_start_time).isEmpty());
        type(a, R.id.et_detailaddress, "永安镇");
        // Typing the address fills in the fire name with today's date.
        assertEquals(today("双流区永安镇"), text(a, R.id.et_name));
        click(a, R.id.ll_feeback_firetype);
        assertEquals(3, ((AdapterView<?>) popup().findViewById(R.id.gridview)).getAdapter().getCount());
        choose(R.id.gridview, "草原火");
        commitWith(a, "是否提交上报？");

        HotInfoEntity c = cardNamed(today("双流区永安镇"));
        assertEquals("0", c.getFlag());
        assertEquals("草原火", c.getFireTypeName());
        assertEquals("510116", c.getDistrictCode());
    }

    @Test
    public void formPickers() {
        // Unit "0" makes the area labels read 亩.
        GlobalVars.setUnit("0");
        login("sichuan");
        ManualReportActivity a = open(ManualReportActivity.class, null, null);
        assertEquals("过火面积(亩)", text(a, R.id.tv_fire_area));
        assertEquals("受害草原面积(亩)", text(a, R.id.tv_fire_forest_area));

        // district: city on the left wheel, county on the right
        click(a, R.id.ll_feeback_district);
        View district = popup();
        NumberPicker left = district.findViewById(R.id.nump_left), right = district.findViewById(R.id.nump_right);
        // The county wheel fills asynchronously; more than one entry shows it has loaded.
        Backend.await(() -> right.getDisplayedValues() != null && right.getDisplayedValues().length > 1);
        int city = Arrays.asList(left.getDisplayedValues()).indexOf("成都市");
        if (left.getValue() != city) {
            int old = left.getValue();
            left.setValue(city);
            // As with the year wheel, setValue does not fire the listener, so the city change is
            // reported by hand and the county list is then awaited.
            shadowOf(left).getOnValueChangeListener().onValueChange(left, old, city);
            Backend.await(() -> Arrays.asList(right.getDisplayedValues()).contains("双流区"));
        }
        right.setValue(Arrays.asList(right.getDisplayedValues()).indexOf("双流区"));
        click(district.findViewById(R.id.tv_done));
        assertEquals("成都市双流区", text(a, R.id.tv_feekback_district));

        // coordinates in degrees, minutes, seconds, within China's range
        click(a, R.id.ll_lon_lat);
        View lonLat = popup();
        // 140° longitude lies outside 73–135 and is refused first, then a lone dot in the seconds
        // is refused, and finally 103°58'30 with 30°24'5.5 is accepted.
        String[] dms = {"140", "58", "30", "30", "24", "5.5"};
        int[] ids = {R.id.et_lon1, R.id.et_lon2, R.id.et_lon3, R.id.et_lat1, R.id.et_lat2, R.id.et_lat3};
        for (int i = 0; i < 6; i++) ((EditText) lonLat.findViewById(ids[i])).setText(dms[i]);
        click(lonLat.findViewById(R.id.tv_confirm));
        assertEquals("经度 度的范围需在73-135之间", toast());
        assertEquals("", text(a, R.id.tv_lon_lat));
        ((EditText) lonLat.findViewById(R.id.et_lon1)).setText("103");
        ((EditText) lonLat.findViewById(R.id.et_lon3)).setText("."); // a lone dot in the seconds
        click(lonLat.findViewById(R.id.tv_confirm));
        assertEquals("经度 秒的范围需在0-59.99之间", toast());
        ((EditText) lonLat.findViewById(R.id.et_lon3)).setText("30");
        click(lonLat.findViewById(R.id.tv_confirm));
        assertEquals("E103°58'30.0 ， N30°24'5.5", text(a, R.id.tv_lon_lat));

        // reason from dictionary 4; 其它 asks for an explanation
        click(a, R.id.ll_fire_reason);
        assertEquals(5, ((AdapterView<?>) popup().findViewById(R.id.gridview)).getAdapter().getCount());
        choose(R.id.gridview, "其它");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fireReason_detail).getVisibility());
        type(a, R.id.et_fireReason_detail, "高压线打火");

        // find time and end time: never in the future
        String now = text(a, R.id.tv_start_time);
        pickFindTime(a, 1);
        assertEquals("发现时间必须早于当前时间", toast());
        assertEquals(now, text(a, R.id.tv_start_time));
        // The wheel still shows the refused year, one ahead, so a step of -2 lands one year before
        // the current one.
        pickFindTime(a, -2); // the wheel kept the refused year
        String found = text(a, R.id.tv_start_time);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, Integer.parseInt(found.substring(0, 4)));
        click(a, R.id.ll_is_end);
        click(popup().findViewById(R.id.rb_sure));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_end_time).getVisibility());
        // The end time is refused just as the find time was; cancel closes that dialog before a
        // valid pick.
        pickEndTime(a, 1);
        assertEquals("灭火时间必须早于当前时间", toast());
        click(dialog().findViewById(R.id.cancel));
        pickEndTime(a, 0);
        assertFalse(text(a, R.id.tv_end_time).isEmpty());

        type(a, R.id.et_detailaddress, "永安镇");
        click(a, R.id.tv_create_fire_name);
        click(a, R.id.ll_feeback_firetype);
        choose(R.id.gridview, "灌木火");
        click(a, R.id.tv_commit);
        choose(R.id.lv, "提交");
        Backend.await(a::isFinishing);

        String name = text(a, R.id.et_name);
        FeedbackEntity stored = reports(cardNamed(name).getContinueId()).get(0);
        assertEquals("510116", stored.getDistrictCode());
        // Stored as decimal degrees: 103 + 58/60 + 30/3600 = 103.975 and 30 + 24/60 + 5.5/3600 ≈
        // 30.401528.
        assertEquals(103.975, stored.getLongitude(), 1e-6);
        assertEquals(30.401528, stored.getLatitude(), 1e-6);
        // The pickers' choices are stored as dictionary codes rather than labels.
        assertEquals("5", stored.getFireReason());
        assertEquals("高压线打火", stored.getFireReasonExplain());
        assertEquals("1", stored.getFireState());
        assertEquals("7", stored.getFireType());
    }

    @Test
    public void formRefusals() {
        login("sichuan");
        ManualReportActivity p = open(ManualReportActivity.class, null, null);
        // A province user has no county-level district yet, so both commit and name generation are
        // refused.
        click(p, R.id.tv_commit);
        assertEquals("所属地区必须选择到县级", toast());
        click(p, R.id.tv_create_fire_name);
        assertEquals("所属地区需要选择到县级", toast());

        login("shuangliu"); // a leaf organ: its own district counts as county level
        ManualReportActivity a = open(ManualReportActivity.class, null, null);
        click(a, R.id.tv_create_fire_name);
        assertEquals("请先填写详细地址后，再生成火情名称", toast());
        click(a, R.id.tv_commit);
        assertEquals("请填写详细地址", toast());
        type(a, R.id.et_detailaddress, "永安镇");
        click(a, R.id.ll_is_end);
        click(popup().findViewById(R.id.rb_sure));
        click(a, R.id.tv_commit);
        assertEquals("请输入灭火时间", toast());
        pickEndTime(a, -1);
        type(a, R.id.et_name, "");
        click(a, R.id.tv_commit);
        assertEquals("请填写火情名称", toast());
        type(a, R.id.et_name, "永安镇火情");
        click(a, R.id.tv_commit);
        assertEquals("请选择火情类型", toast());
        click(a, R.id.ll_feeback_firetype);
        choose(R.id.gridview, "林火");
        click(a, R.id.ll_fire_reason);
        choose(R.id.gridview, "其它");
        click(a, R.id.tv_commit);
        assertEquals("请填写起火原因说明", toast());
        type(a, R.id.et_fireReason_detail, "不明");
        // Each row gives the burnt area, the grass area, the forest area and the expected refusal;
        // 10 against 6 + 5 = 11 fails the sum check.
        String[][] areas = {{"1000000", "", "", "过火面积需小于1000000公顷"},
                {"10", "12", "", "过火面积不能小于受害草原面积"},
                {"10", "", "11", "过火面积不能小于受害森林面积。"},
                {"10", "6", "5", "过火面积不能小于受害草原面积与受害森林面积的两面积之和。"}};
        for (String[] row : areas) {
            type(a, R.id.et_fire_area, row[0]);
            type(a, R.id.et_fire_forest_area, row[1]);
            type(a, R.id.et_affect_forest_area, row[2]);
            click(a, R.id.tv_commit);
            assertEquals(row[3], toast());
        }
        // 11 passes every area check, so the next check is end time against find time, and the end
        // time picked a year back lies before the find time.
        type(a, R.id.et_fire_area, "11");
        click(a, R.id.tv_commit);
        assertEquals("灭火时间必须晚于发现时间", toast());
        click(a, R.id.ll_is_end);
        click(popup().findViewById(R.id.rb_cancle)); // not ended: the end-time row is hidden
        assertEquals(View.GONE, a.findViewById(R.id.ll_end_time).getVisibility());
        pickEndTime(a, 0);
        // With no active network the form refuses before sending, and no case is created.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(a, R.id.tv_commit);
        assertEquals("当前网络不可用，请检查网络。", toast());
        assertNull(cardNamed("永安镇火情"));
    }

    @Test
    public void attachmentsAreChecked() throws Exception {
        login("shuangliu");
        ManualReportActivity a = open(ManualReportActivity.class, null, null);
        click(a, R.id.ll_add_annex_icon);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_annex).getVisibility());
        AdapterView<?> files = a.findViewById(R.id.lv_file);
        File dir = a.getExternalFilesDir(null);

        click(a, R.id.iv_add_picture); // gallery: pictures only
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Results go straight to the activity with a file URI, as a picker app would return them.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(dir, "a.txt", 10))));
        assertEquals("文件类型不允许", toast());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(dir, "fire.png", 10))));
        assertEquals(1, files.getAdapter().getCount());

        click(a, R.id.iv_add_file); // any file of the listed kinds, up to 20 MB
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // 20971521 bytes is one byte over 20 × 1024 × 1024; the 20971520-byte PDF below is exactly
        // at the limit and is accepted.
        String[][] picks = {{"tool.exe", "10", "文件类型不允许"}, {"big.mp4", "20971521", "上传的文件大小不能超过20MB"}};
        for (String[] p : picks) {
            shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(dir, p[0], Long.parseLong(p[1])))));
            assertEquals(p[2], toast());
        }
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(dir, "report.pdf", 20971520))));
        assertEquals(2, files.getAdapter().getCount());

        click(a, R.id.iv_start_camera); // camera: asks for the permission first
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // A denial shows a dialog; granting afterwards starts the capture intent with an output
        // URI.
        a.onRequestPermissionsResult(2000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("拒绝拍照权限后，您将无法使用拍照功能", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(2000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // RESULT_OK with no data still adds the photo, since the capture was directed to
        // EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, files.getAdapter().getCount());

        files.performItemClick(files.getChildAt(0), 0, 0); // 打开 / 删除
        choose(R.id.lv, "打开");
        Intent view = shadowOf(a).getNextStartedActivity(); // the newest start
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        files.performItemClick(files.getChildAt(0), 0, 0); // deletion after a confirmation
        choose(R.id.lv, "删除");
        confirm("您确定移除附件  fire.png  吗？");
        assertEquals(2, files.getAdapter().getCount());
    }

    /**
     * Makes a file of the given size by setting its length, without writing any content.
     */
    private static File file(File dir, String name, long size) throws Exception {
        File f = new File(dir, name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    @Test
    public void submitUploadsNewAttachments() throws Exception {
        login("shuangliu");
        ManualReportActivity a = open(ManualReportActivity.class, null, null);
        File photo = new File(a.getExternalFilesDir(null), "scene.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        click(a, R.id.iv_add_picture);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(a, R.id.et_detailaddress, "九江镇");
        click(a, R.id.ll_feeback_firetype);
        choose(R.id.gridview, "林火");
        commitWith(a, "是否提交上报？");

        FeedbackEntity stored = reports(cardNamed(today("双流区九江镇")).getContinueId()).get(0);
        assertEquals(1, stored.getAttachmentList().size());
        assertEquals("scene.jpg", stored.getAttachmentList().get(0).getFileName());
        // Downloads the stored attachment and compares its body with the bytes written before
        // submitting.
        assertEquals("jpeg bytes", new HotPointService().downloadFile(stored.getAttachmentList().get(0).getFileUrl()).map(b -> b.string()).blockingFirst());
    }

    @Test
    public void timelineRowsExpandAndEmptyHistory() {
        login("sichuan");
        GrassFeedbackHistoryActivity a = open(GrassFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", card("c-005"));
        AdapterView<?> list = a.findViewById(R.id.feedback_list);
        // c-005 has one entry, which starts expanded with ll4 visible; a tap collapses it.
        Backend.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("林火", ((TextView) row.findViewById(R.id.tv_feeback_firetype)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll4).getVisibility());
        click(row);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll4).getVisibility());

        login("shuangliu"); // a work order nobody has reported on has no history
        GrassFeedbackHistoryActivity empty = open(GrassFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", card("c-007"));
        // c-007 has no reports, so the empty panel shows and the list is hidden.
        Backend.await(() -> empty.findViewById(R.id.ll_no_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.feedback_list).getVisibility());
    }

    @Test
    public void provinceReportsLatestEntryToCountry() {
        login("guojia"); // only a province user is offered the report
        GrassFeedbackHistoryActivity c = open(GrassFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", card("c-001").getDto());
        AdapterView<?> countryList = c.findViewById(R.id.feedback_list);
        Backend.await(() -> countryList.getChildCount() == 1);
        // For guojia the tv_up_country action stays hidden.
        assertEquals(View.GONE, countryList.getChildAt(0).findViewById(R.id.tv_up_country).getVisibility());

        login("sichuan");
        GrassFeedbackHistoryActivity a = open(GrassFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", card("c-001").getDto());
        AdapterView<?> list = a.findViewById(R.id.feedback_list);
        Backend.await(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.tv_up_country));
        confirm("是否上报国家？");
        Backend.await(() -> "上报国家成功".equals(toast()));
        idle();
        // After reporting, the button hides and the server holds the report-country flag on the
        // fire case.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_up_country).getVisibility());
        assertEquals("1", card("c-001").getDto().getReportCountryFlag());
    }

    @Test
    public void attachmentOpensFromHistory() throws Exception {
        login("sichuan");
        GrassFeedbackHistoryActivity a = open(GrassFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", card("c-001").getDto());
        AdapterView<?> list = a.findViewById(R.id.feedback_list);
        Backend.await(() -> list.getChildCount() == 1);
        AdapterView<?> attachments = list.getChildAt(0).findViewById(R.id.lv);
        shadowOf(attachments).performItemClick(0);
        // Opening an attachment asks first, then downloads it into ATTACHMENTPATH and opens it
        // through a FileProvider URI with the name encoded.
        confirm("您确定打开附件  现场照片.png  吗？");
        Intent[] view = new Intent[1];
        Backend.await(() -> (view[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("image/png", view[0].getType());
        File saved = new File(AppConstant.ATTACHMENTPATH, "现场照片.png");
        assertTrue(saved.length() > 0);
        assertTrue(view[0].getData().toString().endsWith(Uri.encode("现场照片.png")));
    }

    @Test
    public void emergencyFeedbackHistory() {
        login("sichuan");
        HotInfoEntity hotspot = card("c-001");
        assertEquals("1", hotspot.getFlag());
        EmergencyFeedbackHistoryActivity a = open(EmergencyFeedbackHistoryActivity.class, "HOT_FEEDBACK_RECORD", hotspot);
        AdapterView<?> list = a.findViewById(R.id.feedback_list);
        // Waits for both items and at least one laid-out row before reading views.
        Backend.await(() -> list.getAdapter().getCount() == 2 && list.getChildCount() > 0);
        assertEquals("历史反馈", text(a, R.id.tv_title));
        View newest = list.getChildAt(0);
        assertEquals("林火", ((TextView) newest.findViewById(R.id.tv_feeback_firetype)).getText().toString());
        assertEquals("反馈类型：", ((TextView) newest.findViewById(R.id.tv_name_feeback_firetype)).getText().toString());
        assertEquals("1.5", ((TextView) newest.findViewById(R.id.tv_fire_forest_area)).getText().toString());
        assertEquals(View.GONE, newest.findViewById(R.id.tv_up_country).getVisibility());
        assertEquals("核查中", ((FeedbackEntity) list.getAdapter().getItem(1)).getFeedbackTypeName());
    }

    @Test
    public void emergencyHotspotTransferredToReport() {
        login("shuangliu");
        HotInfoEntity hotspot = card("c-002");
        assertEquals("1", hotspot.getFlag());
        // c-002 is a flagged hotspot with no linked case, so the screen opens as 火情转报.
        assertNull(hotspot.getDto());
        FireBehaviorReportActivity a = open(FireBehaviorReportActivity.class, "HOT_MODIFICATION", hotspot);
        assertEquals("火情转报", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_country_forest).getVisibility());
        assertEquals("四川省成都市双流区永安镇", text(a, R.id.et_detailaddress));
        assertTrue(text(a, R.id.tv_lon_lat).startsWith("E103°58'"));
        click(a, R.id.tv_create_fire_name);
        click(a, R.id.ll_feeback_firetype); // every type, 其它 with a note
        // Unlike a work order, five types are offered here, and 其它 requires a note.
        assertEquals(5, ((AdapterView<?>) popup().findViewById(R.id.gridview)).getAdapter().getCount());
        choose(R.id.gridview, "其它");
        click(a, R.id.tv_commit);
        assertEquals("请填写火情类型备注", toast());
        click(a, R.id.ll_feeback_firetype);
        choose(R.id.gridview, "草原火");
        commitWith(a, "是否提交上报？");

        HotInfoEntity fireCase = card("c-002").getDto();
        assertEquals("0", fireCase.getFlag());
        assertEquals("草原火", fireCase.getFireTypeName());
        // The transfer creates a linked case with flag "0" and monitoring flag "1".
        assertEquals("1", fireCase.getMonitoringFlag());
    }

    @Test
    public void reviewFlagFollowsTheUser() {
        UserInfo province = login("sichuan");
        // GetNeedReview answers for the token it is given, so each login gives its own result.
        assertTrue(new LoginService().GetNeedReview(province.getToken(), province.getDeviceId()).blockingFirst());
        UserInfo county = login("shuangliu");
        assertFalse(new LoginService().GetNeedReview(county.getToken(), county.getDeviceId()).blockingFirst());
    }
}
