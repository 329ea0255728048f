/*
 * Drives the app from its launch screen through login to the home screen under Robolectric, and
 * checks at each step which activity the previous one started. Each screen is built from the
 * Intent its predecessor started, so the steps only work in this order. Backend.start and
 * Backend.stop bracket every test.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LaunchActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** The program's start: launch, the 30-second check to login, a login, and the home screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted before any activity is built, so the screens already hold these when they start.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void launchLogsInToHome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Moves the main looper's clock on 30 seconds so that the launch screen's delayed posts
        // run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Three seconds of idle let the login screen finish its own delayed setup before the
        // fields are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) login.findViewById(R.id.et_username)).setText("guojia");
        ((EditText) login.findViewById(R.id.et_password)).setText("test123456");
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The started Intent is polled through Backend.await instead of being read once. The
        // one-slot array lets the lambda store it, since a lambda can only capture effectively
        // final locals.
        Intent[] home = new Intent[1];
        Backend.await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());

        Activity main = Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
        // Only checks that the three tab views exist, not which one is selected.
        assertNotNull(main.findViewById(R.id.ct_home));
        assertNotNull(main.findViewById(R.id.ct_fire));
        assertNotNull(main.findViewById(R.id.ct_set));
    }
}
