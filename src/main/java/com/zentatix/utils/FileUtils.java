/*
 * File helpers that pass text, file or download streams to FileUtility.save, read a file as UTF-8,
 * and build a file-picker intent. The copy and write methods report failure by returning false,
 * while writeResponseBodyToDisk lets the exception escape to its caller.
 */
package com.zentatix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zentatix.arcgisEx.FileUtility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {
    /** 写入 UTF-8 文本，自动创建目录 */
    public static boolean writeFile(String content, String path) {
        try {
            // Encodes the content as UTF-8 before handing the bytes to FileUtility.save.
            FileUtility.save(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), path);
            return true;
        } catch (IOException e) {
            DLog.e(e);
            return false;
        }
    }

    /** dest 为目录（已存在或以分隔符结尾）时复制到其中并保留原文件名 */
    public static boolean copyFile(String src, String dest) {
        File target = new File(dest);
        // A src of /a/b.txt with a dest of /c/ gives /c/b.txt; any other dest is used as the exact
        // target file path.
        if (target.isDirectory() || dest.endsWith(File.separator)) target = new File(target, new File(src).getName());
        try {
            // A missing source throws FileNotFoundException, which is an IOException, so the
            // method returns false.
            FileUtility.save(new FileInputStream(src), target.getPath());
            return true;
        } catch (IOException e) {
            DLog.e(e);
            return false;
        }
    }

    /** 下载内容写入 path（在调用线程执行），失败抛出异常 */
    public static void writeResponseBodyToDisk(String path, ResponseBody body) throws IOException {
        // Exceptions are not caught here, so the caller decides how to handle a failed download.
        FileUtility.save(body.byteStream(), path);
    }

    /** 选择任意文件 */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any MIME type; CATEGORY_OPENABLE limits the choices to content that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    public static long getFileSize(File file) {
        // File.length returns 0 for a missing file.
        return file.length();
    }

    /** 相册 Uri 转文件路径，无法解析返回 null */
    public static String getRealImageFilePath(Context context, Uri uri) {
        return UriTool.getFilePathByUri(context, uri);
    }

    /** 读取整个文件（UTF-8），失败返回 null */
    public static String ReadFileContent(String path) {
        // try-with-resources closes the source whether the read succeeds or throws.
        try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
            return source.readUtf8();
        } catch (IOException e) {
            DLog.e(e);
            return null;
        }
    }
}
