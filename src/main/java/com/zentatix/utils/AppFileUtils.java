/*
 * Builds absolute paths for the app's storage folders and files by appending fixed folder names to
 * the root from SDCard.getSDCardPath(), and uses those paths for file work. Most getters start
 * from getInnerProRootDirPath(), so changing the project folder name moves the picture, symbol,
 * database, APK and plot export locations together. The plot export helpers write JSON text and
 * copy images into one temporary export folder through FileUtils. convertInnerOrSdCardPath turns
 * an absolute path into a storage label plus a relative path for storing in the database.
 */
package com.zentatix.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class AppFileUtils {
    private static int SDCardState = -1;

    private static String mExternalSDPath = null;// 外置存储器路径

    private static final String TAG = "FileUtility";//log tag

    private static final String SDRootPath = Environment.getExternalStorageDirectory() + File.separator;  //sd卡根路径  storage/emulated/0/

    private static final String mProjectPath = "WXLHPhone";   //内置存储根目录路径

    private static final String mPicturePath = "picture";

    private static final String mScreenShotPath = "卫星林火截图";

    //标绘保存输出文件夹
    private static final String mExportPlotPath = "export";


    //用于断点标绘的临时文件夹
    private static final String mTempPlotPath = "tempPlotPath";


    private static final String mExportPlotFileName = "PlottingProject.txt";

    private static final String mExportGPSFileName = "GPSinfo.txt";

    private static final String mExportAirLineFileName = "AirLine.txt";

    private static final String mDataBase = "bhmtps.db";

    private static final String mSymbolPath = "symbol";

    private static final String mPassword = "PASSWORD_PLACEHOLDER";


    /**
     * 得到内置存储中项目的绝对路径
     */
    public static String getInnerProRootDirPath() {
        // The result ends with a separator, so callers append names directly; the other
        // project-relative getters here all build on it.
        return SDCard.getSDCardPath() + mProjectPath + File.separator;
    }

    /**
     * 默认就是在内置存储中，所以只需要判断文件是否存在
     */
    public static boolean isExistFile(String filePath) {
        File file = new File(filePath);
        // Only existence is tested, so a directory at the path also counts as an existing file.
        return file.exists() ? true : false;
    }


    /**
     * 得到内置存储中拍照的文件路径
     */
    public static String getPicturePath() {
        return getInnerProRootDirPath() + mPicturePath + File.separator;
    }


    //获取截图路径
    public static String getScreenShotPath() {
        // This folder sits directly under the storage root, not inside the project folder.
        return SDCard.getSDCardPath() + mScreenShotPath + File.separator;
    }

    public static String getExportPlotPath() {
        return getInnerProRootDirPath() + mExportPlotPath + File.separator;
    }

    public static String getExportPlotTempPath() {
        // The two folder names are joined with no separator between them, so this folder lies
        // directly under the project root beside the export folder rather than inside it.
        return getInnerProRootDirPath() + mExportPlotPath + mTempPlotPath + File.separator;
    }

    public static String getApkPath() {
        return getInnerProRootDirPath() + "apk" + File.separator;
    }


    /**
     * 获取标绘基础配置的地址
     */
    public static String getInnerSymbolPath() {
        return AppFileUtils.getInnerProRootDirPath() + mSymbolPath + File.separator;
    }


    public static boolean wirtePlotInfoJsonToFile(String jsonStr) {
        boolean success = false;
        // Each writer targets its own fixed file name in the temporary export folder, so the three
        // outputs never share a file but repeated calls hit the same one; the result is whatever
        // FileUtils.writeFile reports.
        String filename = getExportPlotTempPath() + mExportPlotFileName;
        success = FileUtils.writeFile(jsonStr, filename);
        return success;
    }

    public static boolean wirteGPSInfoJsonToFile(String jsonStr) {
        boolean success = false;
        String filename = getExportPlotTempPath() + mExportGPSFileName;
        success = FileUtils.writeFile(jsonStr, filename);
        return success;
    }

    public static boolean writeAirLineJsonToFile(String jsonStr) {
        boolean success = false;
        String filename = getExportPlotTempPath() + mExportAirLineFileName;
        success = FileUtils.writeFile(jsonStr, filename);
        return success;
    }

    /**
     * 复制jpeg文件到标绘相关目录
     */
    public static void copyJPEGToExportFile(List<String> lodPath) {
        // A null or empty list copies nothing.
        if (lodPath == null || lodPath.size() <= 0) {
            return;
        }
        for (int i = 0; i < lodPath.size(); i++) {
            // Every source goes to the same temporary folder, and the result of copyFile is
            // ignored, so the caller gets no report of a failed copy.
            FileUtils.copyFile(lodPath.get(i), getExportPlotTempPath());
        }



    }


    /**
     * 获取数据库文件file
     */
    public static File getDatebasePath() {
        // No existence check is made; the caller gets a File even when the database is absent.
        String path = AppFileUtils.getInnerProRootDirPath() + mDataBase;
        File file = new File(path);
        return file;
    }

    /**
     * 获取标绘符号配置文件symbol.xml的输入流，文件不存在时返回null
     */
    public static InputStream getPlotConfig() {
        String filePath = AppFileUtils.getInnerProRootDirPath() + mSymbolPath + File.separator + "symbol.xml";
        FileInputStream fis = null;
        File file = new File(filePath);
        // The stream stays null when the path is missing, is a directory, or fails to open; a
        // returned stream is the caller's to close.
        if (file.exists() && file.isFile()) {
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        return fis;
    }




    /**
     * 本方法用来将路径转化为可在数据库中存储正确的路径
     * 当路径包含BHGCYMTPS时，表示该路径不包含 "/storage/emulated/0/"
     * 可在存入数据库时转为"内置存储/..."
     *
     * @param path
     * @return null 表示路径错误
     */
    public static String convertInnerOrSdCardPath(String path) {
        String storageLocation = "内置存储/";
        String dataBasePath = null;
        String userPath = null;
        String innerDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // For example, if the storage directory is /storage/emulated/0, the path
        // /storage/emulated/0/a/b.jpg gives index 0 + 19 + 1 = 20, so userPath is a/b.jpg; the +1
        // skips the separator after the directory.
        if (path.contains(innerDir)) {
            userPath = path.substring(path.indexOf(innerDir) + innerDir.length() + 1);
            dataBasePath = storageLocation + userPath;
        } else if (path.contains("BHGCYMTPS")) {
            storageLocation = "外置SD卡/";
            userPath = path.substring(path.indexOf("BHGCYMTPS"));
            dataBasePath = storageLocation + userPath;
        }
        return dataBasePath;
    }


}
