/*
 * Started service that plays one camera stream at a time. Each start with opera 0 stops the
 * current stream, creates a new TCPUtils, stores it in mTcp and runs play on a new thread. play
 * connects, sends PLAY, then reads messages and turns them into broadcasts while its connection is
 * still the current one. A receiver registered for the service's lifetime stops the stream or
 * forwards PTZ commands. All writes after PLAY go through a single-thread executor so they stay
 * off the main thread.
 */
package com.zentatix.lcwxlhphone.skxVideo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.zentatix.lcwxlhphone.common.ConfigSettings;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放视频平台上的一路摄像机（opera=0，extras：uid、stream平台地址、id摄像机），端口取自配置。
 * 帧解码后放入SoftResource.bmp_queue并广播"com.frameclient.videodata"；
 * 监听videoclose/videoend（停流）与control（int type，云台/聚焦/变倍命令）。
 */
public class VideoService extends Service {
    /** 多久收不到帧算无数据 */
    private static final int NO_DATA_TIMEOUT = 10000;
    /**
     * The connection of the live stream, or null. play compares its own tcp to this field to learn
     * whether it has been replaced, so the field is volatile for visibility across threads.
     */
    private volatile TCPUtils mTcp;
    /**
     * Runs sends one after another off the main thread, so a STOP queued after a PTZ command is
     * written after it.
     */
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.frameclient.control".equals(intent.getAction())) {
                // Copied to a local so the queued task uses the connection current at receive
                // time, even if mTcp changes later.
                final TCPUtils tcp = mTcp;
                final int type = intent.getIntExtra("type", -1);
                if (tcp != null) {
                    mSender.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tcp.send(TCPUtils.PTZ, type);
                            } catch (IOException ignored) {
                                // 断线由读线程报告
                            }
                        }
                    });
                }
            } else {
                // Both videoclose and videoend end up here.
                stopStream();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.frameclient.videoclose");
        filter.addAction("com.frameclient.videoend");
        filter.addAction("com.frameclient.control");
        // On API 33 and later the flag keeps broadcasts from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("opera", -1) == 0) {
            // Stops any earlier stream first, so only one play loop at a time counts as current.
            stopStream();
            final TCPUtils tcp = new TCPUtils();
            // Set before the thread starts so the tcp == mTcp checks in play see this connection
            // as current.
            mTcp = tcp;
            final String uid = intent.getStringExtra("uid");
            final String host = intent.getStringExtra("stream");
            final String id = intent.getStringExtra("id");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    play(tcp, uid, host, id);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void play(TCPUtils tcp, String uid, String host, String id) {
        try {
            // NO_DATA_TIMEOUT is also the socket read timeout, so ten seconds without any message
            // ends the loop with nodata.
            tcp.connect(host, ConfigSettings.getSkxVideoPort(), NO_DATA_TIMEOUT);
            tcp.send(TCPUtils.PLAY, uid, id);
        } catch (IOException e) {
            // A replaced connection fails quietly, so a stopped stream does not report an error.
            if (tcp == mTcp) send("com.frameclient.videostart.rsp", SoftResource.err_net_failure);
            tcp.close();
            return;
        }
        // width stays 0 until the first decodable frame, which is how the first-frame broadcast is
        // detected.
        int width = 0, height = 0;
        try {
            // stopStream clears mTcp, so the loop ends after the next message. The closed socket
            // usually makes read throw first, and the catch then stays quiet because tcp is no
            // longer current.
            while (tcp == mTcp) {
                DataInputStream in = tcp.read();
                int type = in.readByte();
                if (type == TCPUtils.PLAY_RSP) {
                    int error = in.readInt();
                    send("com.frameclient.videostart.rsp", error);
                    if (error != 0) {
                        send("com.frameclient.video.err", error);
                        break;
                    }
                } else if (type == TCPUtils.PTZ_RSP) {
                    // Skips the echoed command type; the pan, tilt, zoom and focus values after
                    // the error are never read.
                    in.readInt();
                    int error = in.readInt();
                    if (error != 0) send("com.frameclient.video.err", error);
                } else if (type == TCPUtils.FRAME) {
                    int w = in.readInt(), h = in.readInt();
                    // For a ByteArrayInputStream, available() is exactly the unread bytes, so
                    // everything after width and height is taken as the JPEG.
                    byte[] jpeg = new byte[in.available()];
                    in.readFully(jpeg);
                    Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                    // Frames that fail to decode are dropped, as are frames decoded after the
                    // stream was replaced.
                    if (bmp == null || tcp != mTcp) continue;
                    if (width == 0) send("com.frameclient.video.firstframe", null);
                    else if (w != width || h != height) send("com.frameclient.video.pixel.change", null);
                    width = w;
                    height = h;
                    // 界面每条videodata取一帧，来不及画的旧帧丢掉
                    while (SoftResource.bmp_queue.size() > 5) SoftResource.bmp_queue.poll();
                    SoftResource.bmp_queue.offer(bmp);
                    send("com.frameclient.videodata", null);
                }
            }
        } catch (SocketTimeoutException e) {
            if (tcp == mTcp) send("com.frameclient.nodata", null);
        } catch (EOFException e) {
            // 平台关闭了连接
            if (tcp == mTcp) send("com.frameclient.videoserver.dead", null);
        } catch (IOException e) {
            if (tcp == mTcp) send("com.frameclient.socket.err", null);
        }
        // Reached after the loop ends or any IO error is caught, so the socket is closed on those
        // paths.
        tcp.close();
    }

    private void stopStream() {
        final TCPUtils tcp = mTcp;
        // Cleared first so the running play loop and later receivers see no current stream at
        // once.
        mTcp = null;
        if (tcp != null) {
            mSender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // STOP and close run on the sender thread because Android does not allow
                        // network writes on the main thread.
                        tcp.send(TCPUtils.STOP);
                    } catch (IOException ignored) {
                    }
                    tcp.close();
                }
            });
        }
    }

    private void send(String action, Integer error) {
        Intent intent = new Intent(action);
        // The error extra is added only when a value is given.
        if (error != null) intent.putExtra("error", error.intValue());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Unregistered before stopping so no control intent can queue work after shutdown.
        unregisterReceiver(mReceiver);
        stopStream();
        // shutdown still runs the STOP queued just before it, then lets the thread end.
        mSender.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
