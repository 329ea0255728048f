package com.zentatix.lcwxlhphone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zentatix.backend.video.VideoPlatformStub;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.LoginRequestModel;
import com.zentatix.lcwxlhphone.model.LoginResponseModel;
import com.zentatix.lcwxlhphone.model.LoginResultModel;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.activity.LoginActivity;
import com.zentatix.stub.BackendServer;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.encrypt.MD5;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on its configured port and drives the main looper while the app waits on it. */
public final class Backend {
    private static BackendServer server;

    public static void start() throws Exception {
        // Stopping first means a test that calls start twice, or skipped its tearDown, never
        // leaves an earlier server running.
        stop();
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/backend/server.properties")) {
            settings.load(in);
        }
        server = new BackendServer(settings);
        server.start();
    }

    public static void stop() {
        if (server != null) server.stop();
        // Clearing the field makes a second stop do nothing; after stop, calls such as video()
        // throw a NullPointerException.
        server = null;
    }

    /** The video platform stand-in started beside the backend */
    public static VideoPlatformStub video() {
        return server.video();
    }

    /** Logs in through LoginService as LoginActivity does, keeping the user in the cache on success. */
    public static LoginResponseModel<LoginResultModel> login(String name, String password) {
        LoginRequestModel request = new LoginRequestModel();
        request.UserName = name;
        // The digest covers the name and the password joined together, so "guojia" with
        // "test123456" is hashed as "guojiatest123456".
        request.Password = MD5.encrypt(name + password);
        request.DeviceId = DeviceInfoUtils.getDeviceID();
        request.DeviceType = "3";
        // blockingFirst waits on the calling thread for the first reply, so login returns only
        // after the server has answered.
        LoginResponseModel<LoginResultModel> reply = new LoginService().login(request).blockingFirst();
        // Only status 51005 caches the user; any other reply is returned as it is and leaves
        // whichever user was cached before.
        if ("51005".equals(reply.Statecode)) {
            UserInfo user = new LoginActivity().converToUserInfo(name, request.DeviceId, reply.LogonResult);
            CacheManager.getUserCache().setCurrentUser(user);
        }
        return reply;
    }

    /**
     * As on a device, the app's external files (the folder given, e.g. attachments) lie inside the external storage,
     * the FileProvider's "external" root; the FileProvider forgets the roots of an earlier test.
     */
    public static void shareExternalFiles(File appFiles) throws Exception {
        File root = appFiles;
        while (!root.getName().equals("Android")) root = root.getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the roots of the first test that used it; each test has its own directories. */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass runs the main-looper tasks already due, then sleeps 20 ms so server and
            // network threads can post more; after 15 seconds the wait fails with an
            // AssertionError.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A satellite hotspot appears in the stand-in's live data (JSON as in backend-data.json's "hotspots") */
    public static void addHotspot(String json) {
        server.addHotspot(json);
    }

    /** A document appears in the stand-in's library (JSON as in backend-data.json's "documents") */
    public static void addDocument(String json) {
        server.addDocument(json);
    }
}
