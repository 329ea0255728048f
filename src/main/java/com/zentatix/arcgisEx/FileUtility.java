/*
 * Static file helpers: an existence check delegated to AppFileUtils, and a stream-to-file copy
 * through Okio.
 */
package com.zentatix.arcgisEx;

import com.zentatix.utils.AppFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileUtility {
    private FileUtility() {
    }

    public static boolean isFileExists(String path) {
        return AppFileUtils.isExistFile(path);
    }

    /** 将流写入文件，自动创建上级目录，完成后关闭两端 */
    public static void save(InputStream in, String targetPath) throws IOException {
        File file = new File(targetPath);
        File dir = file.getParentFile();
        // The mkdirs result is not checked; if the directory still does not exist, opening the
        // sink throws an IOException.
        if (dir != null) dir.mkdirs();
        try (Source source = Okio.source(in); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // try-with-resources closes both the stream and the file even when writeAll throws.
            sink.writeAll(source);
        }
    }
}
