/*
 * Reads service addresses from assets/config.properties once, on the first getter call, and
 * answers every later call from the cached Properties. The history flag is a volatile in-memory
 * value that starts false in each process.
 */
package com.zentatix.lcwxlhphone.common;

import com.zentatix.lcwxlhphone.application.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务地址等配置，读自assets/config.properties；历史查询标志只在内存中
 */
public class ConfigSettings {

    private static Properties sProps;
    private static volatile boolean sIsHistory = false;

    private static synchronized String get(String key) {
        // Runs under the class lock, so two threads never load the file twice; a failed load
        // throws and leaves sProps null, so the next call retries.
        if (sProps == null) {
            Properties props = new Properties();
            try (InputStream in = MyApplication.getInstance().getAssets().open("config.properties")) {
                props.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("无法读取config.properties", e);
            }
            sProps = props;
        }
        // An absent key returns null.
        return sProps.getProperty(key);
    }

    /** 接口基地址，以/结尾 */
    public static String getUrl() {
        return get("url");
    }

    public static String getChangePWD_URL() {
        return get("changePwdUrl");
    }

    public static String getAppserver_appshare() {
        return get("appShareUrl");
    }

    /** 热点分享页，调用方追加"?hotspotId=" */
    public static String getHotspotShareURL() {
        return get("hotspotShareUrl");
    }

    /** 隐私政策页 */
    public static String getPrivacyUrl() {
        return get("privacyUrl");
    }

    /** 临近预警地址前缀，不以/结尾，调用方追加"/latestgrepalarm.json"等 */
    public static String getNearWarningBase() {
        return get("nearWarningBase");
    }

    /** 宣传视频目录，以/结尾，调用方追加"2.mp4"等 */
    public static String getStudyVideoBase() {
        return get("studyVideoBase");
    }

    /** 视频平台地址（IP） */
    public static String getSkxVideoIp() {
        return get("skxVideoIp");
    }

    /** 视频平台端口 */
    public static int getSkxVideoPort() {
        // A missing or non-numeric port makes parseInt throw NumberFormatException.
        return Integer.parseInt(get("skxVideoPort"));
    }

    public static boolean getIsHistory() {
        return sIsHistory;
    }

    public static void setIsHistory(boolean isHistory) {
        sIsHistory = isHistory;
    }
}
