/*
 * Static holder for state shared between the video services and the screens. The class cannot be
 * instantiated, and only the frame queue is a thread-safe collection.
 */
package com.zentatix.lcwxlhphone.skxVideo;

import android.graphics.Bitmap;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 视频平台会话的共享数据：登录得到的uid、当前摄像机与流地址，以及VideoService解出、界面取走的帧
 */
public final class SoftResource {
    /** 网络错误（连不上或断开平台） */
    public static final int err_net_failure = 2;
    public static String uid;
    public static String cameraid;
    public static String stream;
    /**
     * Concurrent so the decode thread can offer frames while the UI thread polls them.
     */
    public static Queue<Bitmap> bmp_queue = new ConcurrentLinkedQueue<>();

    private SoftResource() {
    }
}
