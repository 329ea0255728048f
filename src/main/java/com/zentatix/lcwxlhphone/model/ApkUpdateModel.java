/*
 * Holds an APK update flag and the matching version details.
 */
package com.zentatix.lcwxlhphone.model;

import com.zentatix.lcwxlhphone.entity.VersionInfo;

/**
 * 类的功能描述:升级Apk描述类
 */

public class ApkUpdateModel {
    public boolean isUpdate = false;
    public VersionInfo versionInfo;
}
