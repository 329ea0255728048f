/*
 * Constants and mutable static fields shared across the app. The non-final fields are plain
 * statics with no synchronization, kept only for the life of the process; DATA_DICTIONARY and
 * LEVEL_CURRENT stay null until something assigns them.
 */
package com.zentatix.lcwxlhphone.common;

import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.SDCard;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 全局常量及运行期共享的静态数据
 */
public final class AppConstant {

    private AppConstant() {
    }

    /** 附件缓存目录（以/结尾），在应用的外部存储目录下 */
    public static final String ATTACHMENTPATH = SDCard.getBasePath() + AttachmentSDCardUtil.ATTACHMENT_PATH + File.separator;

    /** 默认SharedPreferences中定位间隔（秒）的键 */
    public static final String LOC_INTERVAL = "loc_interval";

    /** 数据字典：类型ID -> (代码 -> 名称) */
    public static Map<String, Map<String, String>> DATA_DICTIONARY;

    /** 未读推送数（桌面角标） */
    public static int ON_READ_INFO = 0;

    /** 图片、视频扩展名（不带点） */
    public static final List<String> File_Ext_Image = Arrays.asList("jpg", "jpeg", "png", "bmp");
    public static final List<String> File_Ext_Video = Arrays.asList("avi", "3gp", "mp4");

    /** 每个进程只检查一次版本更新 */
    public static boolean isFirstUpdate = true;

    /** 当前用户机构级别 */
    public static String LEVEL_CURRENT;

    /** 服务器上的最新版本号 */
    public static String NEWEST_APPVERSION = "";
}
