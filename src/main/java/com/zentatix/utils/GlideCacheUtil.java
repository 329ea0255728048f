/*
 * Reports the size of Glide's default disk cache by walking its folder, and clears that cache
 * through Glide, using one shared instance.
 */
package com.zentatix.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/** Glide 磁盘缓存大小与清理 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** 字节数 */
    public long getCacheSize(Context context) {
        // Measures the default Glide disk-cache folder under the app's cache directory.
        return size(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
    }

    /** 需在子线程调用 */
    public void clearImageDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Adds file lengths recursively; a path that does not exist is not a file and listFiles
     * returns null for it, so it counts as 0.
     */
    private static long size(File file) {
        if (file.isFile()) return file.length();
        long total = 0;
        File[] list = file.listFiles();
        if (list != null) for (File f : list) total += size(f);
        return total;
    }
}
