/*
 * Exercises the start-up and login screens under Robolectric against Backend. launchTo builds
 * LaunchActivity, runs the main looper for 30 simulated seconds and returns the activity it
 * opened, which covers routing by a cached token, by a server run that no longer knows it and with
 * no network. The other tests deny permissions on the splash, feed LoginActivity's fields through
 * submit and read back toasts, the next started activity, the cached user in CacheManager and
 * globals such as GlobalVars' alarm flag and AppConstant.LEVEL_CURRENT. setUp starts the backend
 * and clears AppConstant.isFirstUpdate before each test, and tearDown stops the backend.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.model.LoginRequestModel;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LaunchActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;
import com.zentatix.lcwxlhphone.view.activity.SecretActivity;
import com.zentatix.utils.encrypt.MD5;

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
import java.time.Duration;
import java.util.Arrays;

/** The start's routes by token and network, denied permissions, the login checks, the initial password, privacy. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The four permissions the start screen asks for; granting them all lets LaunchActivity go on,
     * while the denial test answers each one with PERMISSION_DENIED.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Reset before every test so a value left by an earlier test cannot carry over.
        AppConstant.isFirstUpdate = false;
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Advances the paused main looper's clock by the given seconds, running every delayed task due
     * in that span; idle(0) runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent next(Activity from) {
        // A one-slot array lets the lambda keep the intent it polled; Backend.await repeats until
        // an activity has been started, so asynchronous replies have time to arrive.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String launchTo() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Thirty simulated seconds cover the splash's delayed steps before it routes on.
        idle(30);
        return next(launch).getComponent().getClassName();
    }

    @Test
    public void startRoutesACachedUserByItsToken() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        Backend.login("sichuan", "test123456");
        assertEquals(HomeActivity.class.getName(), launchTo());
        // The routed start also leaves the map configuration file present.
        assertTrue(new File(SDCard.getMapConfigPath(app)).exists());

        Backend.start(); // a new server run no longer knows the session: the user is dropped
        assertEquals(LoginActivity.class.getName(), launchTo());
        assertEquals("本地文件校验失败。", ShadowToast.getTextOfLatestToast());
        // The rejected token clears the cached user instead of keeping it.
        assertNull(CacheManager.getUserCache().getCurrentUser());

        Backend.login("sichuan", "test123456"); // offline, a cached user goes home unchecked
        Backend.stop();
        // Stopping the backend is not enough: with no active network, the cached user must route
        // home without a token check, with only the network warning toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(HomeActivity.class.getName(), launchTo());
        assertEquals("当前网络不可用，请检查网络。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionsKeepTheSplashAndOfferTheSettings() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Without granted permissions, the screen's first act is the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launch).getNextStartedActivity().getAction());
        int[] denied = new int[PERMS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Replays request code 1000 with one denial for each permission.
        launch.onRequestPermissionsResult(1000, PERMS, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Thirty seconds pass and nothing is started, so a denial keeps the splash where it is.
        idle(30);
        assertNull(shadowOf(launch).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the app's details settings page, addressed by a package: URI.
        idle(0);
        Intent settings = shadowOf(launch).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + launch.getPackageName(), settings.getDataString());
    }

    private LoginActivity loginScreen() {
        shadowOf(app).grantPermissions(PERMS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Four seconds let the login screen finish what it schedules on opening before the tests
        // type into it.
        idle(4);
        return login;
    }

    private static void submit(Activity login, String user, String password, boolean privacy) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(privacy);
        login.findViewById(R.id.btn_login).performClick();
        // Runs whatever the click has already queued on the main looper.
        idle(0);
    }

    @Test
    public void loginChecksItsInputAndTheServerAnswer() {
        LoginActivity login = loginScreen();
        // Each row is user, password and expected toast: an empty name, a one-letter name, an
        // empty password and a five-character password, all with privacy accepted so that only the
        // field check can fail.
        String[][] cases = {{"", "test123456", "请输入用户名"}, {"g", "test123456", "用户名长度不能少于2个字符"},
                {"guojia", "", "请输入密码"}, {"guojia", "12345", "密码长度不能少于6个字符"}};
        for (String[] c : cases) {
            submit(login, c[0], c[1], true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Valid fields still fail while the privacy box is unticked.
        submit(login, "guojia", "test123456", false);
        assertEquals("请阅读并同意隐私协议", ShadowToast.getTextOfLatestToast());
        submit(login, "guojia", "wrong-pass", true);
        // Only the server rejects the wrong password, so the toast is awaited rather than read at
        // once.
        Backend.await(() -> "用户名或密码不正确".equals(ShadowToast.getTextOfLatestToast()));

        for (String phone : new String[]{"phone-1", "phone-2", "phone-3"}) { // the account's other phones
            LoginRequestModel other = new LoginRequestModel();
            other.UserName = "guojia";
            // The password is sent as the MD5 of the user name followed by the password, here
            // "guojia" + "test123456".
            other.Password = MD5.encrypt("guojiatest123456");
            other.DeviceId = phone;
            other.DeviceType = "3";
            // Each direct login through LoginService from another device id must answer with state
            // code 51005.
            assertEquals("51005", new LoginService().login(other).blockingFirst().Statecode);
        }
        // With three other devices bound, the screen's own login gets the device-limit toast,
        // starts nothing and caches no user.
        submit(login, "guojia", "test123456", true);
        Backend.await(() -> "超过绑定设备数".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(CacheManager.getUserCache().getCurrentUser());
    }

    @Test
    public void aCountryLoginTurnsTheAlarmOffAndAGuangdongOneKeepsIt() {
        // The flag starts on so each login shows whether it turns the alarm off.
        GlobalVars.setAlarmOnOff(true);
        LoginActivity login = loginScreen();
        submit(login, "guangzhou", "test123456", true);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(GlobalVars.getAlarmOnOff());

        // Clears the cached user before the second login screen opens.
        CacheManager.getUserCache().clearCurrentUser();
        LoginActivity again = loginScreen();
        submit(again, "guojia", "test123456", true);
        next(again);
        assertFalse(GlobalVars.getAlarmOnOff());
        // The guojia login also sets the current level to 4.
        assertEquals("4", AppConstant.LEVEL_CURRENT);
    }

    @Test
    public void anInitialPasswordOpensThePasswordPage() {
        LoginActivity login = loginScreen();
        // jintang with 123456 is taken as an initial password: the app starts a view intent for
        // the change-password URL, toasts, and caches no user.
        submit(login, "jintang", "123456", true);
        Intent page = next(login);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ConfigSettings.getChangePWD_URL(), page.getDataString());
        assertEquals("您输入的是初始密码，请修改密码", ShadowToast.getTextOfLatestToast());
        assertNull(CacheManager.getUserCache().getCurrentUser());
    }

    @Test
    public void thePrivacyLinkShowsThePolicyPage() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_secret).performClick();
        // The policy screen is built from the intent the link started, so its WebView must have
        // loaded the privacy URL.
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class, next(login)).setup().get();
        assertEquals(ConfigSettings.getPrivacyUrl(), shadowOf((WebView) secret.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }
}
