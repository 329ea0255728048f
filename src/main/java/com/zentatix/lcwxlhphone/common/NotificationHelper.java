/*
 * Turns push custom messages into system notifications. The message's contentType JSON supplies
 * Type, HotspotId and Time, which become extras on an intent that opens HomeActivity, and a
 * NoticeInfo record is inserted into the database. On API levels above 23 a NotificationCompat
 * builder with a channel is used (the channel is created on 26 and up), otherwise the framework
 * builder. Each notification gets a fresh ID from an increasing counter that skips the ID reserved
 * for the group summary.
 */
package com.zentatix.lcwxlhphone.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.db.DaoManager;
import com.zentatix.lcwxlhphone.entity.NoticeInfo;
import com.zentatix.lcwxlhphone.view.activity.HomeActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {
    /**
     * Taken from the first getInstance call; later calls do not change it.
     */
    private Context mContext;
    private static NotificationManager mNotificationManager;
    private final static String NEW_HOT_TYPE = "NEW_HOT_TYPE";
    /**
     * ID reserved for the group summary; getNewNotificationId skips it and
     * updateNotificationSummary cancels it.
     */
    private int NEW_HOT_GROUP_ID = 1;
    private int NEW_HOT_ID = 1;
    private static NotificationHelper mNotificationHelper;

    private NotificationHelper(Context context) {
        mContext = context;
        // The counter starts one above the summary ID, i.e. at 2.
        NEW_HOT_ID = NEW_HOT_GROUP_ID + 1;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Double-checked creation: only the first caller's context is used, and later calls return the
     * same instance.
     */
    public static NotificationHelper getInstance(Context context) {
        if (mNotificationHelper == null) {
            synchronized (NotificationHelper.class) {
                if (mNotificationHelper == null)
                    mNotificationHelper = new NotificationHelper(context);
            }
        }
        return mNotificationHelper;
    }

    /**
     * 新推送处理
     */
    public void showNewHotNotification(CustomMessage message) {
        String title = message.title;
        String content = message.message;

        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String type = null;
        // Extras are added and a record stored only when contentType is non-empty; otherwise the
        // notification opens HomeActivity with no extras.
        if (message.contentType != null && message.contentType.length() != 0) {
            try {
                JSONObject extraMessage = new JSONObject(message.contentType);
                // isNull is true for a missing key or a JSON null, leaving type null; an empty
                // Type is not put on the intent but is still saved.
                if (!extraMessage.isNull("Type")) {
                    type = extraMessage.optString("Type");
                    if (!TextUtils.isEmpty(type))
                        intent.putExtra("Type", type);
                }

                // optString gives "" for a missing key, so HotspotId is always put once the JSON
                // parses.
                intent.putExtra("HotspotId", extraMessage.optString("HotspotId"));

                String time = extraMessage.optString("Time");
                NoticeInfo noticeInfo = new NoticeInfo();
                noticeInfo.setTime(time);
                noticeInfo.setType(type);
                noticeInfo.setId(UUID.randomUUID().toString());
                noticeInfo.setContent(message.message);
                // The record is saved before the notification is built; malformed JSON throws at
                // parsing, so nothing is stored but the notification is still shown.
                DaoManager.getInstance().getDaoSession().getNoticeInfoDao()
						.insert(noticeInfo);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        // Intents that differ only in extras match the same PendingIntent, so with request code 0
        // and FLAG_UPDATE_CURRENT each new message replaces the extras that earlier notifications
        // open with.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = generateHotNotifi27(title, content);
            builder.setContentIntent(contentIntent);
            notification = builder.build();
        } else {
            Notification.Builder builder = generateHotNotifi(title, content);
            builder.setContentIntent(contentIntent);
            notification = builder.build();
        }

        // A new ID per message makes notifications stack instead of replacing each other.
        int notifyId = getNewNotificationId();
        mNotificationManager.notify(notifyId, notification);
    }

    private Notification.Builder generateHotNotifi(String title, String content) {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builderHot = new Notification.Builder(mContext);
        builderHot.setSmallIcon(R.drawable.ic_launcher)
                .setTicker("您有一条新消息")
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        return builderHot;
    }

    /**
     * The channel is created on each call on API 26 and up; creating a channel with an existing ID
     * does not reset the user's settings for it.
     */
    private NotificationCompat.Builder generateHotNotifi27(String title, String content) {
        String CHANNEL_ID = "channel_id";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//可否绕过，请勿打扰模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
            channel.setLightColor(Color.GREEN);//指定闪光是的灯光颜色
            channel.canShowBadge();//桌面launcher消息角标
            channel.enableVibration(true);//是否允许震动
            channel.getAudioAttributes();//获取系统通知响铃声音配置
            channel.getGroup();//获取通知渠道组
            channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
            channel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000});//震动的模式
            channel.shouldShowLights();//是否会闪光
            mNotificationManager.createNotificationChannel(channel);
        }

        // The builder's channel ID must match the channel created above; below API 26 it is
        // ignored.
        NotificationCompat.Builder builderHot = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        builderHot.setTicker("您有一条新消息").setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE)//设置震动
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
        return builderHot;
    }

    private void addNotificationAndUpdateSummaries(Context context) {
        String message = "消息的内容";
        String title = "消息的标题";
        Notification noti1 = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("您有一条新消息")
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setGroup(NEW_HOT_TYPE)
                .build();
        mNotificationManager.notify(getNewNotificationId(), noti1);
        updateNotificationSummary();
        updateNumberOfNotifications();

    }

    protected void updateNumberOfNotifications() {

    }

    protected void updateNotificationSummary() {
        // The count excludes the summary itself; with more than one notification a summary with
        // the count is posted in the NEW_HOT_TYPE group, otherwise the summary ID is cancelled.
        int numberOfNotifications = getNumberOfNotifications();
        if (numberOfNotifications > 1) {
            String summary = "状态栏上面有多少条通知：" + numberOfNotifications;
            Notification notification = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setStyle(new NotificationCompat.BigTextStyle().setSummaryText(summary))
                    .setGroup(NEW_HOT_TYPE)
                    .setGroupSummary(true).build();
            mNotificationManager.notify(getNewNotificationId(), notification);
        } else {
            mNotificationManager.cancel(NEW_HOT_GROUP_ID);
        }
    }

    /**
     * Returns the counter and advances it: with NEW_HOT_ID at 2 it returns 2 and leaves 3.
     * Starting from 2, the skip of the summary ID applies only after the int counter overflows and
     * wraps back up to 1.
     */
    public int getNewNotificationId() {
        int notificationId = NEW_HOT_ID;
        NEW_HOT_ID++;
        if (notificationId == NEW_HOT_GROUP_ID) {
            notificationId = NEW_HOT_ID;
            NEW_HOT_ID++;
        }
        return notificationId;
    }

    /**
     * Counts this app's active notifications, minus one when the summary with NEW_HOT_GROUP_ID is
     * among them.
     */
    private int getNumberOfNotifications() {
        StatusBarNotification[] statusBarNotifications = mNotificationManager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            if (statusBarNotification.getId() == NEW_HOT_GROUP_ID) {
                return statusBarNotifications.length - 1;
            }
        }
        return statusBarNotifications.length;
    }

}
