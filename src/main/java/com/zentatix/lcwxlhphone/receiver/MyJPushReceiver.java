package com.zentatix.lcwxlhphone.receiver;

import android.app.ActivityManager;
import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.NotificationHelper;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.NewHotToastEvent;
import com.zentatix.utils.BadgeUtil;
import com.zentatix.utils.DLog;

import java.util.List;

/**
 * Skips pushes with no logged-in user; otherwise posts a toast event and a notification (stored as
 * a notice), and raises the launcher badge only while the app is in the background.
 */
public class MyJPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "TalkReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        DLog.e("收到推送"+customMessage.toString());
        processCustomMessage(context, customMessage);
    }

    /**
     * 检测APP是否在前台
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {

        // With no current user, neither the toast event nor the badge changes.
        if (null == CacheManager.getUserCache().getCurrentUser()) {
            return;
        }
        RxBus.getInstance().post(new NewHotToastEvent());
        NotificationHelper.getInstance(context).showNewHotNotification(customMessage);
        String mPackageName = context.getPackageName();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
        // An empty task list leaves the badge unchanged.
        if (taskInfos == null || taskInfos.size() == 0) return;

        // Only the front task is checked; this app's activity on top of it counts as foreground, so no badge.
        for (ActivityManager.RunningTaskInfo info : taskInfos) {
            if (info.topActivity.getPackageName().equals(mPackageName)) {
                return;
            }
            break;
        }

        // The static counter only grows here; three background pushes give badge 3.
        AppConstant.ON_READ_INFO++;
        BadgeUtil.setBadgeCount(context, AppConstant.ON_READ_INFO);
    }
}
