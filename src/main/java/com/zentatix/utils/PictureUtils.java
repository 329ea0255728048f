/*
 * Image helpers that read a file as Base64 text, downscale and recompress bitmaps, save a bitmap
 * as JPEG, delete a file, register a file with the media scanner, and create the app's folder
 * under public Pictures. getBitmapForPath and getBitmapForImage first pick an inSampleSize that
 * brings the image near 480×800 and decode at that size. They then pass the result to
 * compressImage, which lowers JPEG quality until the encoding is small.
 */
package com.zentatix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {

    /**
     * 图片由转换成字符串
     */
    public static String bitmapToString(String picturePath) {
        File imgFile = new File(picturePath);
        // A null array from a failed read is passed on as a null result.
        byte[] imgByte = getBytesFromFile(imgFile);
        if (imgByte == null) {
            return null;
        }
        //encode bitmap to base64 string
        String encoded = Base64.encodeToString(imgByte, Base64.DEFAULT);
        // The DEFAULT flag wraps the Base64 text into lines.
        return encoded;
    }
    private static byte[] getBytesFromFile(File f) {
        if (f == null) {
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1; an IOException is logged and
            // yields null.
            byte[] b = new byte[1024];
            int n;
            while ((n = stream.read(b)) != -1)
                out.write(b, 0, n);
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.e("", e.getMessage());
        }
        return null;
    }

    /**
     * 获取bitmap，并使用默认压缩比
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding starts at quality 100. The bitmap returned is decoded from the last JPEG
        // produced, so even a small image makes one JPEG round trip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division lets files up to 102399 bytes pass. Quality then steps 100, 90, 80 and
        // so on until the result is under that limit or quality 0 has been tried.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap3 = BitmapFactory.decodeStream(bais, null, null);
        return bitmap3;
    }

    /**
     * 获取bitmap，并使用默认采样比与质量
     */
    public static Bitmap getBitmapForImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Images over 1024 KB, measured with integer division, are re-encoded at quality 50 before
        // sizing.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without loading pixels. It consumes
        // the stream, so a second stream is built from the same bytes for the real decode.
        newOpts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放到480X800以内
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        int be = 1;// be=1表示不缩放
        // Landscape images wider than 480 use width / 480, and portrait images taller than 800 use
        // height / 800, both truncated. For example, 3000×2000 gives 6 and 1080×1920 gives 2.
        // Square images are never sampled down, and any factor below 1 becomes 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率 ，缩小比例

        ByteArrayInputStream isBm2 = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm2, null, newOpts);

        return compressImage(bitmap);
    }

    /**
     * 通过图片路径获取
     */
    public static Bitmap getBitmapForPath(String imagePath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放到480X800以内
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        int be = 1;// be=1表示不缩放
        // Same sampling rule as getBitmapForImage, taken from the file's own dimensions.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率 ，缩小比例

        bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * 将Bitmap转换成文件
     * 保存文件
     */
    public static boolean saveBitmap2File(Bitmap bm, String fileName) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // try-with-resources closes the stream. false comes from compress failing or from an
        // IOException, including a file that cannot be opened.
        try (FileOutputStream os = new FileOutputStream(fileName)) {
            return bm.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除临时子夹
     */
    public static void deleteTempFile(String file) {
        File f = new File(file);
        // The result of delete is ignored, so a failed delete goes unreported.
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 更新相册，否则新照片不会被立即看到
     *
     * @param context 上下文
     * @param file    图片
     */
    public static void galleryAddPic(Context context, String file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(file);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    /**
     * 创建照片存放文件夹
     */
    public static File getAlbumDir() {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getAlbumName());

        // The mkdirs result is not checked; the File is returned whether or not the folder now
        // exists.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        return storageDir;
    }
    public static String getAlbumName() {
        // Folder name under Pictures that getAlbumDir uses.
        return "sheguantong";
    }

}
