/*
 * Builds app storage paths for map data and databases, all rooted at the parent of an app-specific
 * external files directory.
 */
package com.zentatix.arcgisEx;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取sdcard路径
 *
 *
 */

public class SDCard {
    /**
     * 地图路径
     *
     * @param context
     * @return
     */
    public static String getMapPath(Context context) {
        return getBasePath(context) + "/map";
    }

    /**
     * 地图路径配置文件
     *
     * @param context
     * @return
     */
    public static String getMapConfigPath(Context context) {
        return getMapPath(context) + "/map/MapConfig.json";
    }

    /**
     * sdcard 应用程序私有路径
     *
     * @param context
     * @return
     */
    public static String getBasePath(Context context) {
        String fileName = "";
        // Index 0 is the primary storage, and a second entry belongs to another volume and is null
        // when that volume is unavailable. Whenever index 1 exists and is not null, that volume is
        // used, even when there are three or more entries. getParent drops the trailing files
        // folder, so the base is the app's own folder on that volume.
        File[] fileDirs = context.getExternalFilesDirs("");
        if (fileDirs.length == 1 || (fileDirs.length == 2 && fileDirs[1] == null)) {
            fileName = fileDirs[0].getParent();
        } else {
            fileName = fileDirs[1].getParent();
        }
        return fileName;
    }

    /**
     * sdcard 数据库路径
     *
     * @param context
     * @return
     */
    public static String getDBPath(Context context) {
        return getBasePath(context) + "/db";
    }


    /**
     * 获取虚拟路径
     *
     * @param mContext
     * @return
     */
    public static String[] getVolumPaths(Context mContext) {
        String[] str = null;
        StorageManager storageManager = (StorageManager) mContext
                .getSystemService(Context.STORAGE_SERVICE);
        try {
            // The method is looked up by name through reflection; any reflective failure is
            // printed and null is returned.
            Method getVolumePaths = storageManager.getClass().getMethod(
                    "getVolumePaths");
            str = (String[]) getVolumePaths.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return str;
    }

}
