// Stand-in for the JPush Android SDK (cn.jpush.android): push switches and alias, kept in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class JPushInterface {
    /** Broadcast that carries a custom message to the app's JPushMessageReceiver, with the extras below. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    /** Result code for an empty alias. */
    public static final int ERROR_INVALID_ALIAS = 6003;
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    /** Nothing to connect: messages arrive as ACTION_RECEIVE_MESSAGE broadcasts. */
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        // Only a preference is set here, while the JPush SDK's stopPush also stops its push
        // service so that no messages arrive.
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // An empty alias is dropped here with no result reported, while the SDK reports alias
        // results to JPushMessageReceiver.onAliasOperatorResult.
        if (!TextUtils.isEmpty(alias)) prefs(context).edit().putString("alias", alias).apply();
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final int code = TextUtils.isEmpty(alias) ? ERROR_INVALID_ALIAS : 0;
        if (code == 0) prefs(context).edit().putString("alias", alias).apply();
        if (debug) Log.d("JPush", "setAlias " + alias + " -> " + code);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, alias, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }
}
