/*
 * Shows toasts from any thread, using the application context unless an activity is given. A
 * message is shown at once when called on the main thread and posted to the main looper otherwise.
 */
package com.zentatix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zentatix.lcwxlhphone.application.MyApplication;

/**
 * 吐司工具：任意线程可调用，空文本不提示
 */
public class ToastUtils {
    /**
     * A handler on the main looper, used to deliver toasts requested from background threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // Resolves the resource string first, so an empty resource is skipped like an empty
        // message.
        showShort(MyApplication.getInstance().getString(resId));
    }

    public static void showLong(String msg) {
        show(MyApplication.getInstance(), msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        showLong(MyApplication.getInstance().getString(resId));
    }

    /** 子线程中提示 */
    public static void showLongOnThread(Activity activity, String msg) {
        // Uses the activity's application context, so the toast does not keep a reference to the
        // activity.
        show(activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // null and "" show nothing.
        if (msg == null || msg.isEmpty()) return;
        Runnable r = () -> Toast.makeText(context, msg, duration).show();
        // On the main thread the toast is shown immediately; posting is used only from other
        // threads.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
