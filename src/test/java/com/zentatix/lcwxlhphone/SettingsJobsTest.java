/*
 * Exercises the home screen's tabs and settings page, and the older SettingActivity, with the
 * Backend started and guojia logged in before each test. Static state that outlives a test, such
 * as Glide and the AppConstant update flags, is reset in setUp. Taps go through click, which then
 * runs 1100 ms of looper time, and results that wait on the network are polled with Backend.await
 * through next, dialog and answer. Assertions read view text, started intents, toasts, the latest
 * dialog and the user cache.
 */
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
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.activity.AboutActivity;
import com.zentatix.lcwxlhphone.view.activity.AdviceActivity;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;
import com.zentatix.lcwxlhphone.view.activity.SecretActivity;
import com.zentatix.lcwxlhphone.view.activity.SettingActivity;
import com.zentatix.utils.AppFileUtils;
import com.zentatix.utils.SDCard;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.zentatix.utils.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The home tabs and the settings page (SetFragment, and the older SettingActivity), logged in as guojia. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Glide.tearDown(); // one app per test: Glide would keep the cache folder of an earlier test's app
        // These AppConstant fields are static and would carry over into the next test, so no
        // update is pending and no newest version is known at the start.
        AppConstant.isFirstUpdate = false;
        AppConstant.NEWEST_APPVERSION = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Every test starts logged in; a test that needs no user clears it itself.
        Backend.login("guojia", "test123456");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * idleFor moves the main looper's clock forward and runs whatever falls due, including delayed
     * posts.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each tap is followed by 1100 ms of looper time, so posted and delayed work after a click
     * runs before the test looks.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(1100);
    }

    /**
     * Builds HomeActivity and switches to the settings tab, so callers get the settings fragment
     * already shown.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ct_set).performClick();
        idle(1100);
        return home;
    }

    /**
     * Returns the root view of the SetFragment instance that HomeActivity holds.
     */
    private static View settings(HomeActivity home) {
        return home.getSetFragment().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A device as the update expects it: storage mounted (SDCard reads that once, when it loads) and the installed
     * app signed, which Robolectric leaves out. The stand-in's APK carries no signature.
     */
    private static void updatableDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SDCard.IS_MOUNTED = true;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(new byte[1])};
    }

    /**
     * Used for starts that happen after a network reply; the one-element array lets the lambda
     * hand the intent out once await sees it.
     */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The shown dialog of that kind (the home page's loading dialogs come and go meanwhile) */
    private static View dialog(Class<? extends Dialog> kind) {
        Backend.await(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Clicks one button of the shown dialog of that kind, then runs 100 ms of looper time for its
     * handler.
     */
    private static void answer(Class<? extends Dialog> kind, int button) {
        dialog(kind).findViewById(button).performClick();
        idle(100);
    }

    @Test
    public void tabsSwitchAndASecondQuickBackExits() throws Exception {
        HomeActivity home = home();
        assertTrue(home.getSetFragment().isVisible());
        assertTrue(((CheckedTextView) home.findViewById(R.id.ct_set)).isChecked());
        // After login, push is running; the logout test later checks that it stopped.
        assertFalse(JPushInterface.isPushStopped(home));
        click(home.getWindow().getDecorView(), R.id.ct_home);
        assertTrue(home.getHomeFragment().isVisible());
        assertTrue(home.getSetFragment().isHidden());

        // The same ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1900); // the app reads the wall clock
        // After the pause the first press only warns again and the quick second press finishes, so
        // the exit window is shorter than 1.9 s.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndTheUnitAndAlarmChoicesAreKept() {
        View set = settings(home());
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        assertEquals(user.getGetOrganName(), text(set, R.id.tv_partmentname));
        assertEquals("guojia", text(set, R.id.tv_uesrname));
        assertEquals("V1.3.1", text(set, R.id.tv_version));

        // The starting alarm state is not fixed, so the test checks only that one click flipped it
        // and that a new home screen kept the flip.
        boolean alarm = ((CheckBox) set.findViewById(R.id.cb_alarm)).isChecked();
        click(set, R.id.ll_mu);
        click(set, R.id.cb_alarm);
        // Choosing mu stores unit 0 and choosing hectare stores unit 1 in GlobalVars, and the two
        // checkboxes exclude each other.
        assertEquals("0", GlobalVars.getUnit());
        // A second HomeActivity rebuilds the page from the stored values, which shows the choices
        // persist.
        View again = settings(home());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_mu)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_hectare)).isChecked());
        assertEquals(!alarm, ((CheckBox) again.findViewById(R.id.cb_alarm)).isChecked());
        click(again, R.id.ll_hectare);
        assertEquals("1", GlobalVars.getUnit());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_mu)).isChecked());
    }

    @Test
    public void clearingTheImageCacheAsksFirstAndEmptiesIt() {
        // The home page's news images fill Glide's disk cache folder; the test waits until it
        // holds more than one file before it clears anything.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File dir = new File(home.getCacheDir(), "image_manager_disk_cache");
        Backend.await(() -> {
            idle(100);
            return dir.list() != null && dir.list().length > 1; // the home page's news pictures
        });
        click(home.getWindow().getDecorView(), R.id.ct_set);
        View set = settings(home);
        assertFalse("0KB".equals(text(set, R.id.tv_cache)));
        click(set, R.id.ll_cleanCache);
        assertEquals("您确定要清除缓存吗？", text(dialog(ConfirmDialog.class), R.id.txt_msg));
        answer(ConfirmDialog.class, R.id.button_sure);
        Backend.await(() -> "清除完成".equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the size label reads 0.00B and the folder is gone or empty.
        assertEquals("0.00B", text(set, R.id.tv_cache));
        assertEquals(0, dir.exists() ? dir.list().length : 0);
    }

    @Test
    public void settingsRowsOpenThePolicyTheVersionAndTheDialer() {
        HomeActivity home = home();
        View set = settings(home);
        click(set, R.id.ll_secret);
        assertEquals(SecretActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(set, R.id.ll_about);
        // AboutActivity is built from the intent the row recorded, and it shows the installed
        // version.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("当前版本 V1.4.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        click(set, R.id.ll_phoneNum);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer intent carries a tel: URI built from the service_hotline string.
        assertEquals("tel:" + home.getString(R.string.service_hotline), dial.getDataString());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        UserInfo user = CacheManager.getUserCache().getCurrentUser();
        // With READ_PHONE_STATE denied, confirming logout only starts the permission request and
        // the user stays logged in.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = home();
        click(settings(home), R.id.btn_logoff);
        assertEquals("您要退出登录吗？", text(dialog(ConfirmDialog.class), R.id.txt_msg));
        answer(ConfirmDialog.class, R.id.button_sure);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNotNull(CacheManager.getUserCache().getCurrentUser());

        // Once the permission is granted, logout clears the user, stops push, finishes home and
        // starts LoginActivity as a new, cleared task.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(settings(home), R.id.btn_logoff);
        answer(ConfirmDialog.class, R.id.button_sure);
        Intent login = next(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertNull(CacheManager.getUserCache().getCurrentUser());
        assertTrue(JPushInterface.isPushStopped(home));
        assertTrue(home.isFinishing());
        // The old user is put back only so the token can be checked again; await retries until the
        // Backend rejects it.
        CacheManager.getUserCache().setCurrentUser(user);
        Backend.await(() -> !new LoginService().verificationToken(user.getToken(), user.getDeviceId()).blockingFirst());
    }

    @Test
    public void adviceIsCheckedThenSent() {
        HomeActivity home = home();
        click(settings(home), R.id.ll_saveadvice);
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = advice.getWindow().getDecorView();
        EditText text = advice.findViewById(R.id.edt_feedback);
        // An empty text and a three-character text are each refused with a toast, and the screen
        // stays open; the nine-character text passes the five-character minimum.
        click(root, R.id.btn_feedback);
        assertEquals("您还未填写要提交的意见内容", ShadowToast.getTextOfLatestToast());
        text.setText("太慢了");
        click(root, R.id.btn_feedback);
        assertEquals("最少输入5个字", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        text.setText("热点列表加载太慢了");
        click(root, R.id.btn_feedback);
        // The screen closes only after a valid send, which can wait on the Backend's reply.
        Backend.await(advice::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualCheckOffersTheNewerVersionAndRemembersAnIgnore() throws Exception {
        HomeActivity home = home();
        click(settings(home), R.id.ll_version_update);
        // The dialog's message is the newer version, and cancel stores it under IGNORE_APPVERSION
        // in the user cache.
        assertEquals("V1.5.0", text(dialog(UpdateDialog.class), R.id.txt_msg));
        answer(UpdateDialog.class, R.id.button_cancel);
        assertEquals("V1.5.0", CacheManager.getUserCache().getCacheStr("IGNORE_APPVERSION"));
        AppConstant.NEWEST_APPVERSION = ""; // a later run knows the version only from the ignore
        assertEquals("V1.5.0", text(settings(home()), R.id.tv_version));

        // with the newest version installed there is nothing to offer
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "1.5.0";
        // Dialog history is cleared so that the earlier UpdateDialog cannot satisfy the final
        // check.
        ShadowDialog.reset();
        click(settings(home), R.id.ll_version_update);
        Backend.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void theFirstStartOffersTheUpdateAndRefusesAnApkOfAnotherSigner() {
        // Storage and signature are set up before LoginActivity is built, because the update path
        // needs both.
        updatableDevice();
        CacheManager.getUserCache().clearCurrentUser();
        // With no user and the first-update flag set, LoginActivity offers the update within three
        // seconds; confirming clears the flag, and the downloaded APK is kept under
        // AppFileUtils.getApkPath but refused, and no screen is started.
        AppConstant.isFirstUpdate = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(3000);
        answer(UpdateDialog.class, R.id.button_confirm);
        assertFalse(AppConstant.isFirstUpdate);
        Backend.await(() -> "安装包与当前版本签名不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(AppFileUtils.getApkPath()).isAbsolute());
        assertTrue(new File(AppFileUtils.getApkPath(), "lcwxlh-1.5.0.apk").length() > 0);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sharingWithoutWeChatSaysSo() {
        // With activity checks on, starting an intent that nothing here answers fails, and the app
        // reports that with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here answers WeChat's screen
        click(settings(home()), R.id.ll_share);
        assertEquals("分享失败，请检查当前设备是否安装微信。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderSettingsScreenChecksDownloadsAndLogsOut() {
        updatableDevice();
        // The older screen reuses the row ids of SetFragment: it has no cache to clear, downloads
        // the update and refuses it, and logs straight out to LoginActivity.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = setting.getWindow().getDecorView();
        assertEquals("guojia", text(root, R.id.tv_uesrname));
        click(root, R.id.ll_cleanCache);
        assertEquals("没有缓存文件", ShadowToast.getTextOfLatestToast());
        click(root, R.id.ll_version_update);
        answer(UpdateDialog.class, R.id.button_confirm);
        Backend.await(() -> "安装包与当前版本签名不一致".equals(ShadowToast.getTextOfLatestToast()));
        click(root, R.id.btn_logoff);
        answer(ConfirmDialog.class, R.id.button_sure);
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertNull(CacheManager.getUserCache().getCurrentUser());
    }
}
