/*
 * Resolves storage locations: the primary external storage root, an app-specific base folder that
 * prefers a second volume, and all volume paths through a StorageManager method found by
 * reflection. It also creates directories on demand. Mount state is read once when the class
 * loads.
 */
package com.zentatix.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.zentatix.lcwxlhphone.application.MyApplication;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SDCard {
    private static String SDCARD_PATH;
    public static boolean IS_MOUNTED;

    static {
        // Evaluated once at class load, so later mounts and unmounts are not seen.
        IS_MOUNTED = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        if (!IS_MOUNTED) return null;
        // The path is cached after the first lookup and always ends with a separator.
        if (SDCARD_PATH != null) return SDCARD_PATH;
        String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        SDCARD_PATH = parentPath + (parentPath.endsWith(File.separator) ? "" : File.separator);
        return SDCARD_PATH;
    }

    public static String getBasePath() {
        Context context = MyApplication.getInstance().getApplicationContext();
        String basePath;
        File[] files = context.getExternalFilesDirs("");
        // When a second volume is available its entry wins. The parent of that app files directory
        // becomes the base, with a trailing separator added.
        if (files.length == 1 || (files.length == 2 && files[1] == null)) {
            basePath = files[0].getParent();
        } else {
            basePath = files[1].getParent();
        }
        return basePath + (basePath.endsWith(File.separator) ? "" : File.separator);
    }


    //通过反射获取所有存储卡的路径
    public static String[] getVolumPaths(Context context) {
        String[] paths = null;
        StorageManager mStorageManager = (StorageManager) context.
                getSystemService(Context.STORAGE_SERVICE);
        Class<?>[] paramClasses = {};
        Method getVolumePathsMethod;
        try {
            getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths", paramClasses);
            Object[] params = {};
            try {
                Object invoke = getVolumePathsMethod.invoke(mStorageManager, params);
                // Any reflection failure leaves paths null.
                paths = (String[]) invoke;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * 检查指定路径是否存在，不存在则创建
     *
     * @param ppath 路径
     * @return 文件路径
     */
    public static String check(String ppath) {
        File filer = new File(ppath);
        if (!filer.exists()) {
            // The mkdirs result is ignored, and the same path is returned either way.
            filer.mkdirs();
        }
        return ppath;
    }
}
