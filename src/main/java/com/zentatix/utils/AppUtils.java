/*
 * Groups device-level helpers: new-hotspot alerts with sound and vibration, MD5 hex digests,
 * reading signatures, comparing APK signatures and dimming a window. The two alert methods share
 * the static mMediaPlayer: newHotTips always calls stop first, which releases any earlier player
 * before a new one is made. signCheck ties the signature helpers together. It reads the installed
 * app's first signature through getSign and reads the APK's first signature by reflection through
 * getPackageArchiveInfo, with PackageManager as fallback. It turns both into public-key strings
 * with getPublicKey and passes only when the two strings are equal.
 */
package com.zentatix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

public class AppUtils {
    /**
     * Shared by stop and newHotTips; it is null whenever no alert sound is held.
     */
    public static MediaPlayer mMediaPlayer;

    /**
     * 关闭声音和震动
     *
     * @param context
     */
    public static void stop(Context context) {
        // Releasing and then nulling lets stop be called again safely; a second call only cancels
        // vibration.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        //关闭震动
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /**
     * 新增热源推送时震动和播放提示音（新热点提示音开关关闭时不提示）
     *
     * @param context
     */
    public static void newHotTips(Context context) {
        // This runs before the on/off check, so an alert already playing is silenced even when new
        // alerts are switched off.
        stop(context);
        if (!GlobalVars.getAlarmOnOff()) {
            return;
        }
        //震动
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The first value is the delay before vibrating and the rest alternate on and off, so this
        // waits 1 s and then gives three 1-second pulses with 1-second pauses; -1 plays the
        // pattern once without repeating.
        long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000};
        vibrator.vibrate(pattern, -1);
        //音频
        mMediaPlayer = new MediaPlayer();
        try {
            // The URI points at the raw tips resource inside this app's own package.
            Uri path = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tips);
            mMediaPlayer.setDataSource(context, path);
            mMediaPlayer.setLooping(false);
            // prepare() blocks until the player is ready, so start() below begins playback at
            // once.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    /**
     * MD5加密
     *
     * @param sourceStr
     * @return md5的十六进制字符串
     */
    public static String encryptionMD5(byte[] sourceStr) {
        String result = "";
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(sourceStr);
            byte[] bs = md.digest();
            for (int j = 0; j < bs.length; j++) {
                // Single-digit hex is padded: byte 0x0A gives "a", which is written as "0a", so a
                // 16-byte digest always yields 32 lowercase characters.
                if (Integer.toHexString(0xFF & bs[j]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & bs[j]));
                } else {
                    buf.append(Integer.toHexString(0xFF & bs[j]));
                }
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty string set above is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到签名的md5
     *
     * @param context
     */

    public static String getSignMd5Str(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed; an empty result means the package lookup failed.
            Signature sign = signs[0];
            return encryptionMD5(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前应用的签名，找不到时返回null
     *
     * @param context
     */
    public static byte[] getSign(Context context) {
        PackageManager pm = context.getPackageManager();
        // Lists every installed package with its signatures and scans for this app's own package
        // name; null means it was not found.
        List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        Iterator<PackageInfo> iter = apps.iterator();
        while (iter.hasNext()) {
            PackageInfo packageinfo = iter.next();
            String packageName = packageinfo.packageName;
            if (packageName.equals(context.getPackageName())) {
                return packageinfo.signatures[0].toByteArray();
            }
        }
        return null;
    }


    /**
     * 通过反射PackageParser读取apk文件的签名
     */
    public static byte[] getPackageArchiveInfo(String path, int flags) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        try {
            Class<?> mClass = Class.forName("android.content.pm.PackageParser");
            Object mPackageParser;
            Object mPackage;
            // API levels above 20 use the no-argument constructor and the two-argument
            // parsePackage; older levels pass the path to the constructor and also need the
            // DisplayMetrics prepared above.
            if (Build.VERSION.SDK_INT > 20) {
                Constructor<?> constructor = mClass.getDeclaredConstructor();
                mPackageParser = constructor.newInstance();
                constructor.setAccessible(true);
                Method parsePackage = mClass.getDeclaredMethod("parsePackage", new Class[]{
                        File.class, int.class
                });
                parsePackage.setAccessible(true);
                mPackage = parsePackage.invoke(mPackageParser, new Object[]{new File(path), PackageManager.GET_SIGNATURES});
            } else {
                Constructor<?> constructor = mClass.getDeclaredConstructor(new Class[]{
                        String.class
                });
                mPackageParser = constructor.newInstance(path);
                constructor.setAccessible(true);
                Method parsePackage = mClass.getDeclaredMethod("parsePackage", new Class[]{
                        File.class, String.class, DisplayMetrics.class, int.class
                });
                parsePackage.setAccessible(true);
                mPackage = parsePackage.invoke(mPackageParser, new Object[]{new File(path), path, metrics, PackageManager.GET_SIGNATURES});
            }
            // Certificates must be collected on the parsed package before its mSignatures field
            // holds anything; only the first signature is returned.
            Method collectCertificates = mClass.getDeclaredMethod("collectCertificates", new Class[]{
                    mPackage.getClass(), int.class
            });
            collectCertificates.invoke(mPackageParser, new Object[]{mPackage, PackageManager.GET_SIGNATURES});
            Field field = mPackage.getClass().getDeclaredField("mSignatures");
            Signature[] signatures = (Signature[]) field.get(mPackage);
            byte[] signb = signatures[0].toByteArray();
            return signb;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            // Any reflection or parsing failure ends in null, which makes signCheck fall back to
            // PackageManager.
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * 返回公钥字符串
     *
     * @param apkHead
     */
    public static String getPublicKey(byte[] apkHead) {
        String publicKeyStr = null;
        try {
            // The bytes are parsed as an X.509 certificate, and the text of its public key is what
            // callers compare; null comes back if parsing fails.
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(apkHead));
            publicKeyStr = ((X509Certificate) certificate).getPublicKey().toString();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return publicKeyStr;
    }

    /**
     * apk签名验证
     * 返回true表示本地文件与远程文件一致
     * 返回false表示本地文件与远程文件不匹配
     *
     * @param context 上下文
     * @param apkPath apk文件路径
     * @return true表示通过，false表示不通过
     */
    public static boolean signCheck(Context context, String apkPath) {
        String packageSign = null;
        String archiveSign = null;
        byte[] sign = AppUtils.getSign(context);
        if (sign != null && sign.length > 0) {
            packageSign = AppUtils.getPublicKey(sign);
        }
        byte[] apkSign = getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES | PackageManager.GET_ACTIVITIES);
        if (apkSign == null) {
            // Fallback through the public PackageManager API when reflection gave nothing.
            PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo != null && archiveInfo.signatures != null && archiveInfo.signatures.length > 0) {
                apkSign = archiveInfo.signatures[0].toByteArray();
            }
        }
        if (apkSign == null) {
            return false;
        }
        // The guard tests the installed signature, not apkSign; when sign is missing, archiveSign
        // stays null and the check below returns false.
        if (sign != null && sign.length > 0) {
            archiveSign = AppUtils.getPublicKey(apkSign);
        }
        // Passes only when both key strings are non-empty and equal; for example, an APK signed
        // with a different key gives a different string and returns false.
        if (TextUtils.isEmpty(packageSign) || TextUtils.isEmpty(archiveSign) || !packageSign.equals(archiveSign)) {
            return false;
        }
        return true;
    }


    /**
     * 设置窗口背景的透明度
     *
     * @param activity
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha runs from 0 (fully transparent) to 1 (opaque), and setAttributes must be
        // called again for the change to take effect.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


}
