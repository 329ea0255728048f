/*
 * Drives the live-video screen under Robolectric against Backend's video platform. setUp starts
 * the backend, logs a user in and counts every com.frameclient.videodata broadcast into frames.
 * until pumps the main looper through VideoPointsTest.await, creating, starting and destroying
 * whichever services the app asked for and counting starts per class. open taps a row of
 * VideoPoinActivity's list and builds SkxVideoActivity from the intent that tap fired, so each
 * test reaches the player as a user would. The tests then wait on frame counts, the backend
 * camera's state and toasts; tearDown destroys the services still alive, restores
 * VideoTBPresenter.PASSWORD and stops the backend.
 */
package com.zentatix.lcwxlhphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentatix.backend.video.VideoPlatformStub;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.skxVideo.VideoService;
import com.zentatix.lcwxlhphone.skxVideo.VideoTBPresenter;
import com.zentatix.lcwxlhphone.view.activity.SkxVideoActivity;
import com.zentatix.lcwxlhphone.view.activity.VideoPoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Live video of a video point on the platform stand-in: login, frames, camera commands, refresh and stop. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    /**
     * Live service controllers keyed by class name: until adds one the first time a class is
     * started and removes it when the app stops it, so a later start builds a fresh instance.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Start commands delivered per service class, never reset within a test; videoStarts reads
     * VideoService's count from it.
     */
    private final Map<String, Integer> starts = new HashMap<>();
    /**
     * startId gives each start command a new increasing id, as Android does; frames counts the
     * video-data broadcasts received.
     */
    private int startId, frames;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("guojia", "test123456");
        // Registered on the application rather than an activity, so the count keeps running after
        // the player finishes; that is what lets the stop check see that the broadcasts ceased.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                frames++;
            }
        }, new IntentFilter("com.frameclient.videodata"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        for (ServiceController<? extends Service> c : services.values()) c.destroy();
        // The refusal test overwrites this static, so it is set back before the next test logs in.
        VideoTBPresenter.PASSWORD = "PASSWORD_PLACEHOLDER";
        Backend.stop();
    }

    /** Runs the main looper until the condition holds, starting and stopping the app's services as Android does */
    @SuppressWarnings("unchecked")
    private void until(BooleanSupplier condition) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        VideoPointsTest.await(() -> {
            // Robolectric only records startService calls; this drains them, building each service
            // on first sight and delivering onStartCommand every time, so the app's service code
            // really runs.
            for (Intent i; (i = app.getNextStartedService()) != null; ) {
                String name = i.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    try {
                        services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), i).create());
                    } catch (ClassNotFoundException e) {
                        throw new AssertionError(e);
                    }
                }
                // withIntent swaps in the newest intent so a restart with new extras reaches
                // onStartCommand, with flags 0 and startId 1, 2, 3 across starts.
                services.get(name).withIntent(i).startCommand(0, ++startId);
                starts.merge(name, 1, Integer::sum);
            }
            // Stopped services are destroyed and forgotten; a stop for a class that was never
            // started finds null and is ignored.
            for (Intent i; (i = app.getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
                if (c != null) c.destroy();
            }
            // Evaluated after the services of this round have run, so the condition sees what they
            // just did.
            return condition.getAsBoolean();
        });
    }

    private int videoStarts() {
        return starts.getOrDefault(VideoService.class.getName(), 0);
    }

    /**
     * Waits by wall clock while still pumping the looper and services, so frames and camera moves
     * keep happening; pause(500) polls until 500 ms have passed.
     */
    private void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() > end);
    }

    /** The live video of the video list's item at position, opened by a tap as the user does */
    private SkxVideoActivity open(int position) {
        VideoPoinActivity list = Robolectric.buildActivity(VideoPoinActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The list fills asynchronously; clicking before the four rows exist would find no view
        // holder at the position.
        until(() -> rv.getChildCount() == 4);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap only records the intent on the list's shadow, so the player is built from that
        // intent to get the item's extras.
        return Robolectric.buildActivity(SkxVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void touch(View v, int action) {
        // A single-pointer event at (1, 1) with time 0; only the action matters to the button's
        // press-and-release handling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void playsTurnsTheCameraRefreshesAndStops() {
        SkxVideoActivity a = open(0);
        View play = a.findViewById(R.id.ibtn_monitor_play);
        // The play button is hidden once playback runs; more than three frames shows the stream
        // keeps flowing, not just a first frame.
        until(() -> play.getVisibility() == View.GONE && frames > 3);
        assertEquals("乔瓦镇瞭望塔", ((TextView) a.findViewById(R.id.tv_Title)).getText().toString());

        // held down, the up button tilts the camera until it is let go; zoom in likewise
        VideoPlatformStub.Camera camera = Backend.video().getCamera("cam-1001");
        // Opens the pan-tilt panel that holds the direction and zoom buttons.
        a.findViewById(R.id.ytShowBtn).performClick();
        View up = a.findViewById(R.id.btn_up), zoomIn = a.findViewById(R.id.zoomin);
        touch(up, MotionEvent.ACTION_DOWN);
        until(() -> camera.tilt > 2);
        touch(up, MotionEvent.ACTION_UP);
        // After release the tilt must settle: sampled after 500 ms and again 300 ms later, it may
        // differ by at most 0.01.
        pause(500);
        double tilt = camera.tilt;
        pause(300);
        assertEquals(tilt, camera.tilt, 0.01);
        touch(zoomIn, MotionEvent.ACTION_DOWN);
        until(() -> camera.zoom > 1.5);
        touch(zoomIn, MotionEvent.ACTION_UP);

        // refresh: a new stream, whose first frame closes the connecting dialog
        a.findViewById(R.id.ll_refresh).performClick();
        // The dialog the refresh click opened; it must be visible at once and close only when the
        // new stream's first frame arrives.
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        until(() -> !connecting.isShowing());

        a.findViewById(R.id.btn_Back).performClick();
        assertTrue(a.isFinishing());
        // The first 300 ms let frames already on their way arrive; after that the count must stay
        // put for 500 ms, showing Back stopped the stream.
        pause(300);
        int shown = frames;
        pause(500);
        assertEquals(shown, frames);
    }

    @Test
    public void refusedCameraUserOrMissingVideoIdEndsInAToast() {
        // a camera the platform does not know: two retries, then its error
        BaseDataEntity unknown = new Gson().fromJson("{\"Name\":\"未知\",\"Vedioid\":\"cam-9\",\"Videostate\":\"2\"}", BaseDataEntity.class);
        // Built directly with a data extra, bypassing the list, so the video id is one the backend
        // does not know.
        Robolectric.buildActivity(SkxVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SkxVideoActivity.class)
                .putExtra("data", unknown)).setup();
        until(() -> "摄像机不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The first start plus two retries make three VideoService starts before the error toast.
        assertEquals(3, videoStarts());

        // a point without a video id is not played
        open(1);
        until(() -> "视频监控平台未接入该视频站点".equals(ShadowToast.getTextOfLatestToast()));
        // Still three: the point without a video id never starts the service.
        assertEquals(3, videoStarts());

        // the platform refuses the user
        VideoTBPresenter.PASSWORD = "wrong";
        open(0);
        until(() -> "视频监控初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        pause(300);
        // The refused user adds no service start and no frame.
        assertEquals(3, videoStarts());
        assertFalse(frames > 0);
    }
}
