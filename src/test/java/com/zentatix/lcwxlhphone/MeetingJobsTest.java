/*
 * Tests HwmActivity's video meetings under Robolectric. setUp sets the default time zone to
 * Asia/Shanghai, starts a new process through JobScreens, starts the backend and opens the screen
 * as guojia; tearDown stops the backend and restores the zone. Forms open as popups and are
 * confirmed through submit, which waits for a given toast and then resets the toast record, and
 * meetings are found in the list by subject through row and rowOrNull. The tests cover the booking
 * checks and day headers, an instant meeting with a password and its cancellation, invitees picked
 * in AddPersonActivity, joining by id or from the list, and a direct call through HWMHelp.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.zentatix.lcwxlhphone.common.hwm.HWMHelp;
import com.zentatix.lcwxlhphone.entity.PersonEntity;
import com.zentatix.lcwxlhphone.view.activity.AddPersonActivity;
import com.zentatix.lcwxlhphone.view.activity.HwmActivity;
import com.zentatix.utils.ProgressTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/**
 * Video meetings on the meeting service stand-in (which keeps its meetings for the whole test run, so each
 * test gives its meetings their own subjects). The app takes the phone's clock for Beijing time.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    /**
     * The default zone before the test, put back in tearDown so the change cannot reach other
     * tests.
     */
    private TimeZone zone;
    /**
     * Kept so a test can pause and resume the screen, as when returning from a meeting.
     */
    private ActivityController<HwmActivity> controller;
    private HwmActivity screen;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        JobScreens.newProcess();
        Backend.start();
        // open may be called again in a test to switch users; each call replaces controller and
        // screen.
        open("guojia");
    }

    @After
    public void tearDown() {
        Backend.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void bookingChecksItsInputAndListsTheMeetingsByDay() {
        View form = JobScreens.popup(screen.findViewById(R.id.tv_order_meeting));
        EditText subject = form.findViewById(R.id.et_title), minutes = form.findViewById(R.id.et_during);
        // The checks run in order: subject, then duration, then the 15-minute minimum and the
        // 24-hour maximum; 1440 minutes is exactly 24 hours and is already refused.
        submit(form, "请输入会议主题。");
        subject.setText("防火调度会");
        minutes.setText("");
        submit(form, "请输入会议时长。");
        minutes.setText("10");
        submit(form, "会议预约时间不能小于15分钟");
        minutes.setText("1440");
        submit(form, "会议预约时间不能大于24小时");
        minutes.setText("30");
        TextView start = form.findViewById(R.id.tv_start_time);
        // The start time the form proposes; a rejected pick must leave it unchanged.
        String inAnHour = start.getText().toString();
        // Turning the year back one step puts the start in the past.
        pickStart(form, -1);
        assertEquals("不能预约会议到当前时间之前", ShadowToast.getTextOfLatestToast());
        assertEquals(inAnHour, start.getText().toString());
        submit(form, "预约会议成功");
        assertFalse(JobScreens.latestPopup().isShowing());
        // The meeting id is the row's id text with its label prefix removed.
        String id = JobScreens.text(row("防火调度会"), R.id.tv_id).replace("会议id：", "");
        JobScreens.idle(3); // the screen's own reloads after booking
        HWMBizSdk.getBizOpenApi().cancelConf(id, null); // cancelled on another device
        JobScreens.idle(3);
        // After the cancellation elsewhere, the list keeps the meeting until a pull refresh, which
        // then drops it.
        assertTrue(rowOrNull("防火调度会") != null);
        pull(screen.findViewById(R.id.smart_refresh));
        assertEquals(null, rowOrNull("防火调度会"));

        for (String next : new String[]{"明年第一会", "明年第二会"}) {
            form = JobScreens.popup(screen.findViewById(R.id.tv_order_meeting));
            ((EditText) form.findViewById(R.id.et_title)).setText(next);
            pickStart(form, next.equals("明年第一会") ? 2 : 0); // the picker keeps the last year turned to
            submit(form, "预约会议成功");
        }
        View first = row("明年第一会"), second = row("明年第二会");
        // The first meeting, booked two years on, gets a date header; the second, on the same day,
        // shows none of its own.
        assertTrue(JobScreens.text(first, R.id.sub_title).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(View.GONE, second.findViewById(R.id.sub_title).getVisibility());
    }

    @Test
    public void anInstantMeetingIsListedWithItsPasswordAndItsHostCancelsIt() {
        View form = JobScreens.popup(screen.findViewById(R.id.tv_creat_meeting));
        submit(form, "请输入会议主题。");
        ((EditText) form.findViewById(R.id.et_title)).setText("火情会商");
        ((Switch) form.findViewById(R.id.sc_password)).setChecked(true);
        JobScreens.click(form.findViewById(R.id.button_sure));
        // Creating starts the meeting, and the form closes once that succeeds.
        JobScreens.until(() -> !JobScreens.latestPopup().isShowing());
        controller.pause().resume(); // back from the meeting
        View meeting = row("火情会商");
        // With the password switch on, the listed meeting shows a six-digit password.
        assertTrue(JobScreens.text(meeting, R.id.tv_pw).matches("会议密码：\\d{6}"));

        // The host's cancel asks for confirmation first; confirming gives the success toast and
        // the row leaves the list.
        Dialog confirm = dialog(meeting.findViewById(R.id.tv_cancle));
        assertEquals("是否取消该会议？", JobScreens.text(confirm.getWindow().getDecorView(), R.id.txt_msg));
        JobScreens.click(confirm.findViewById(R.id.button_sure));
        JobScreens.until(() -> "取消会议成功".equals(ShadowToast.getTextOfLatestToast()));
        JobScreens.until(() -> rowOrNull("火情会商") == null);
    }

    @Test
    public void inviteesPickedFromTheTreeJoinFromTheListButNotByIdWithoutThePassword() {
        View form = JobScreens.popup(screen.findViewById(R.id.tv_creat_meeting));
        ((EditText) form.findViewById(R.id.et_title)).setText("县级调度会");
        ((Switch) form.findViewById(R.id.sc_password)).setChecked(true);
        JobScreens.click(form.findViewById(R.id.tv_addPeople));
        // The invite button starts AddPersonActivity for a result; the test builds that activity
        // from the recorded intent and later hands its result back.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        AddPersonActivity people = Robolectric.buildActivity(AddPersonActivity.class, picker.intent).setup().get();
        RecyclerView tree = people.findViewById(R.id.rv_list);
        // Each organisation row is clicked once it has loaded, opening the tree level by level
        // down to the district's users.
        for (String organ : new String[]{"国家林业和草原局森林草原防火司", "四川省林业和草原局", "成都市公园城市建设管理局", "成都市双流区林业站"}) {
            JobScreens.until(() -> JobScreens.rowWith(tree, organ) != null);
            JobScreens.click(JobScreens.rowWith(tree, organ));
        }
        JobScreens.until(() -> JobScreens.rowWith(tree, "双流区用户") != null);
        JobScreens.click(JobScreens.rowWith(tree, "双流区用户"));
        ((EditText) people.findViewById(R.id.mSearchView)).setText("jintang");
        JobScreens.until(() -> JobScreens.rowWith(tree, "金堂县用户") != null);
        JobScreens.click(JobScreens.rowWith(tree, "金堂县用户"));
        assertEquals("邀请(2)", JobScreens.text(people, R.id.tv_title));
        JobScreens.click(people.findViewById(R.id.tv_done));
        // 5000 is the result code the picker returns, and the one passed back to the screen.
        assertEquals(5000, shadowOf(people).getResultCode());
        shadowOf(screen).receiveResult(picker.intent, 5000, shadowOf(people).getResultIntent());
        assertEquals("邀请(2)", JobScreens.text(form, R.id.tv_addPeople));
        JobScreens.click(form.findViewById(R.id.button_sure));
        JobScreens.until(() -> !JobScreens.latestPopup().isShowing());

        // shuangliu is an invitee, not the host, so the row offers no cancel.
        open("shuangliu");
        View meeting = row("县级调度会");
        assertEquals(View.GONE, meeting.findViewById(R.id.tv_cancle).getVisibility());
        String id = JobScreens.text(meeting, R.id.tv_id).replace("会议id：", "");
        View join = JobScreens.popup(screen.findViewById(R.id.tv_join_meeting));
        submit(join, "请输入会议id。");
        ((EditText) join.findViewById(R.id.et)).setText(id);
        // Joining by id alone fails on the password.
        submit(join, "加入会议失败: 会议密码错误");

        // Joining from the row raises no toast, so success is judged by the toast count being
        // unchanged after the progress indicator closes.
        int toasts = ShadowToast.shownToastCount();
        JobScreens.click(dialog(meeting.findViewById(R.id.tv_join)).findViewById(R.id.button_sure));
        JobScreens.until(() -> !ProgressTools.getCustomProgressIsShow());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aDirectCallReachesTheMeetingServiceOnlyForAPersonWithAnAccount() {
        PersonEntity person = new PersonEntity();
        person.setUserName("双流区用户");
        person.setUserAccount("shuangliu");
        // For a person with an account the call shows the progress indicator, which closes with no
        // toast; an empty account ends in the parameter-error toast.
        HWMHelp.HwyCallSomeOne(person, screen);
        assertTrue(ProgressTools.getCustomProgressIsShow());
        JobScreens.until(() -> !ProgressTools.getCustomProgressIsShow());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        person.setUserAccount("");
        HWMHelp.HwyCallSomeOne(person, screen);
        JobScreens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("呼叫失败，参数错误", ShadowToast.getTextOfLatestToast());
    }

    private void open(String user) {
        Backend.login(user, "test123456");
        controller = Robolectric.buildActivity(HwmActivity.class).setup();
        screen = controller.get();
        // Two seconds let the screen load its meeting list.
        JobScreens.idle(2);
    }

    /** Presses the form's OK and waits for the toast it gives. */
    private static void submit(View form, String toast) {
        JobScreens.click(form.findViewById(R.id.button_sure));
        JobScreens.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting lets a later submit wait for the same text again without matching this toast.
        ShadowToast.reset();
    }

    /** Opens the start-time wheel of the booking form, turns its year by some steps and confirms. */
    private static void pickStart(View form, int years) {
        View wheel = JobScreens.popup(form.findViewById(R.id.tv_start_time));
        // Spins wheel column 0, the year, by the given steps; a negative count turns it back.
        JobScreens.spin(wheel, 0, years);
        JobScreens.click(wheel.findViewById(R.id.sure));
    }

    /** A finger pulls the list down and lets go. */
    private static void pull(View list) {
        // Down at y 20, then moves in 40-pixel steps to 600 with event times growing with the
        // distance, then up: a drag long enough to trigger the refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, 100, 600, 0));
        JobScreens.idle(2);
    }

    private static Dialog dialog(View clicked) {
        JobScreens.click(clicked);
        // The latest dialog, taken as the one the click opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The listed meeting with the subject, once the list shows it. */
    private View row(String subject) {
        JobScreens.until(() -> rowOrNull(subject) != null);
        return rowOrNull(subject);
    }

    private View rowOrNull(String subject) {
        // Searches the meeting list's rows for the one holding that subject; null if none does.
        return JobScreens.rowWith(screen.findViewById(R.id.rv_order_meeting), subject);
    }
}
