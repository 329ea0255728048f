/*
 * Provides a device identifier that stays the same across launches, plus the device model name.
 */
package com.zentatix.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.cache.SPManager;

import java.util.UUID;

public class DeviceInfoUtils {
    /**
     * Caches the identifier after its first computation for the life of the process.
     */
    private static String sDeviceId;

    /**
     * 设备标识（参与登录绑定与签名，需跨启动保持不变）：ANDROID_ID，取不到时用保存的 UUID
     */
    public static synchronized String getDeviceID() {
        if (sDeviceId == null) {
            Context context = MyApplication.getInstance();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SPManager sp = new SPManager(context, "device");
                id = sp.getStr("uuid");
                // A UUID is generated and saved only when ANDROID_ID is empty and none was saved
                // before; after that the saved value is reused.
                if (id.isEmpty()) {
                    id = UUID.randomUUID().toString();
                    sp.put("uuid", id);
                }
            }
            sDeviceId = id;
        }
        return sDeviceId;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
