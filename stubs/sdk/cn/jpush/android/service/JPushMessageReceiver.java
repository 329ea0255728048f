// Stand-in for the JPush Android SDK (cn.jpush.android): receiver that hands custom messages to onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /** Dispatches a custom-message broadcast unless push is stopped. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only custom messages are handled here; the SDK's receiver also reports notifications,
        // alias results and connection state.
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                || JPushInterface.isPushStopped(context)) return;
        CustomMessage m = new CustomMessage();
        m.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        m.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        m.contentType = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
        onMessage(context, m);
    }

    public void onMessage(Context context, CustomMessage message) {
    }
}
