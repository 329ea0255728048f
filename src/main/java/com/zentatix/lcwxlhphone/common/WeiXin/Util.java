/*
 * Package-private helper that turns a Bitmap into JPEG bytes at quality 80.
 */
package com.zentatix.lcwxlhphone.common.WeiXin;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
class Util {
    /**
     * 图片转字节数组（JPEG，缩略图需小于32KB），needRecycle为true时回收原图
     */
    static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // compress runs before the optional recycle, which would free the pixels it reads.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
