/*
 * Drives the app end to end under Robolectric against a local BackendServer. It starts the server,
 * sets up the device state, launches LaunchActivity, follows each started Intent into the next
 * activity, and prints every screen's visible text. next() turns "an activity started another" or
 * "a toast appeared" into the branch taken. idle() advances the main looper clock, so timed steps
 * run without real waiting. The server is stopped in the finally block whether the flow ends at
 * login, after the home tabs, or with an exception.
 */
package com.zentatix.lcwxlhphone.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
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

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Date;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;

/**
 * The start as a user runs it on a phone (external storage mounted, the installed app signed): permissions granted,
 * the 30-second check, login, and the home screen's three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() throws Exception {
        // The properties file is a relative path, resolved against the working directory.
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/backend/server.properties")) {
            settings.load(in);
        }
        BackendServer backend = new BackendServer(settings);
        // start() returns the listening port, which is only printed here.
        System.out.println("backend stand-in on 127.0.0.1:" + backend.start());
        // The credentials come from -Duser and -Dpassword, falling back to the built-in test
        // account.
        String user = System.getProperty("user", "guojia"), password = System.getProperty("password", "test123456");
        try {
            // Storage state, signature and permissions are all set before the first activity is
            // built, so they are in place when LaunchActivity is created.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            sign(RuntimeEnvironment.getApplication());
            // Granting these beforehand means permission checks already report them as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
            Activity launch = show(Robolectric.buildActivity(LaunchActivity.class).setup().get());
            // Advances the looper clock by 30 seconds and runs every delayed task posted in that
            // span, with no real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // The toast count taken now means only a toast shown after this point makes next()
            // give up; the returned Intent then builds LoginActivity.
            Activity login = show(Robolectric.buildActivity(LoginActivity.class, next(launch, ShadowToast.shownToastCount())).setup().get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ((EditText) login.findViewById(R.id.et_username)).setText(user);
            ((EditText) login.findViewById(R.id.et_password)).setText(password);
            ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
            System.out.println("login as " + user);
            int toasts = ShadowToast.shownToastCount(); // the form's own checks show theirs during the click
            // performClick runs the click handler synchronously; next() then waits for either a
            // started screen or a new toast.
            login.findViewById(R.id.btn_login).performClick();
            Intent started = next(login, toasts);
            // Any outcome other than an Intent for HomeActivity ends the run here, printing the
            // new toast's text or the action and data of whatever else was started.
            if (started == null || started.getComponent() == null || !started.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                String shown = ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "";
                System.out.println("== LoginActivity: [" + shown + "]" + (started == null ? "" : " opens " + started.getAction() + " " + started.getDataString()));
                return;
            }
            Activity home = show(Robolectric.buildActivity(HomeActivity.class, started).setup().get());
            // The tabs are clicked in this order; each gets 3 seconds of looper time to load, and
            // then the home screen is printed again.
            for (int tab : new int[]{R.id.ct_fire, R.id.ct_set, R.id.ct_home}) {
                home.findViewById(tab).performClick();
                idle(3);
                show(home);
            }
        } finally {
            // The server is stopped even when a step throws.
            backend.stop();
        }
    }

    /** The screen the activity starts; null when it shows a message (a toast, past the count given) and starts none. */
    private static Intent next(Activity from, int toasts) {
        // Polls at most 300 times with 50 ms real sleeps, about 15 seconds, before throwing. The
        // started-activity check comes first, so an Intent wins over a toast seen in the same
        // poll.
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return intent;
            if (ShadowToast.shownToastCount() > toasts) return null;
            // idle(0) runs main-looper tasks that are already due, and the sleep gives background
            // threads time to post theirs.
            idle(0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen");
    }

    /** The installed app's signing certificate, which a device keeps for every installed package. */
    private static void sign(Application app) throws Exception {
        // Builds a fresh self-signed v1 certificate: a 2048-bit RSA key, issuer and subject both
        // CN=<package name>, serial 1, signed with SHA256withRSA.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509V1CertificateGenerator certificate = new X509V1CertificateGenerator();
        X500Principal name = new X500Principal("CN=" + app.getPackageName());
        certificate.setSerialNumber(BigInteger.ONE);
        certificate.setIssuerDN(name);
        certificate.setSubjectDN(name);
        certificate.setNotBefore(new Date());
        // 25L keeps the product in long: 25*365*24*3600*1000 is 788,400,000,000 ms, far past the
        // int range. Leap days are ignored, so validity is 9,125 days.
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 25L * 365 * 24 * 3600 * 1000));
        certificate.setPublicKey(keys.getPublic());
        certificate.setSignatureAlgorithm("SHA256withRSA");
        // Writes the DER bytes into the package info that Robolectric's PackageManager serves, so
        // later signature lookups for this package return this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(certificate.generate(keys.getPrivate()).getEncoded())};
    }

    private static void idle(int seconds) {
        // Runs every main-looper task that falls due within the given seconds of the shadow clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity show(Activity activity) {
        // Prints the visible text on one line after "== <SimpleName>:" and returns the same
        // activity, so calls can wrap buildActivity.
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        return activity;
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or fully transparent view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) return;
        // TextView also covers EditText, Button and CheckBox, so field contents and labels are
        // printed too, depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
