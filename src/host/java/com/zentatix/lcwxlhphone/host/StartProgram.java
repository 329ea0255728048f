package com.zentatix.lcwxlhphone.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;
import com.zentatix.lcwxlhphone.view.activity.LaunchActivity;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;
import com.zentatix.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.Properties;

/** The start as a user runs it: permissions granted, the 30-second check, login, and the home screen's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/backend/server.properties")) {
            settings.load(in);
        }
        BackendServer backend = new BackendServer(settings);
        System.out.println("backend stand-in on 127.0.0.1:" + backend.start());
        String user = System.getProperty("user", "guojia"), password = System.getProperty("password", "test123456");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
            Activity launch = show(Robolectric.buildActivity(LaunchActivity.class).setup().get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Activity login = show(Robolectric.buildActivity(LoginActivity.class, next(launch)).setup().get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ((EditText) login.findViewById(R.id.et_username)).setText(user);
            ((EditText) login.findViewById(R.id.et_password)).setText(password);
            ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
            System.out.println("login as " + user);
            login.findViewById(R.id.btn_login).performClick();
            Activity home = show(Robolectric.buildActivity(HomeActivity.class, next(login)).setup().get());
            for (int tab : new int[]{R.id.ct_fire, R.id.ct_set, R.id.ct_home}) {
                home.findViewById(tab).performClick();
                idle(3);
                show(home);
            }
        } finally {
            backend.stop();
        }
    }

    private static Intent next(Activity from) {
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return intent;
            idle(0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity show(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        return activity;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
