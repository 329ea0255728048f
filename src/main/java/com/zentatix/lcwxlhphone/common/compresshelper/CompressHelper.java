/*
 * Lazily created singleton that uses PictureUtils to write compressed copies of images into the
 * app's cache directory.
 */
package com.zentatix.lcwxlhphone.common.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;

import com.zentatix.utils.PictureUtils;

import java.io.File;

/**
 * 图片压缩：按PictureUtils缩放到480x800以内并压缩质量，结果写到缓存目录下的同名文件（不覆盖原图）。
 */
public class CompressHelper {
    private static volatile CompressHelper sDefault;
    private final File mCacheDir;

    private CompressHelper(Context context) {
        mCacheDir = context.getApplicationContext().getCacheDir();
    }

    public static CompressHelper getDefault(Context context) {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and only the first caller's context is used.
        if (sDefault == null) {
            synchronized (CompressHelper.class) {
                if (sDefault == null) {
                    sDefault = new CompressHelper(context);
                }
            }
        }
        return sDefault;
    }

    /**
     * 返回压缩后的文件；写入失败时返回原文件
     */
    public File compressToFile(File file) {
        // The copy keeps the source file's name, so two sources with the same name share one cache
        // file.
        File out = new File(mCacheDir, file.getName());
        Bitmap bitmap = PictureUtils.getBitmapForPath(file.getAbsolutePath());
        return PictureUtils.saveBitmap2File(bitmap, out.getAbsolutePath()) ? out : file;
    }
}
