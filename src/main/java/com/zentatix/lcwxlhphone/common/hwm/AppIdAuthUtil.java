/*
 * Produces the two values an app-id login needs: a 32-character random nonce, and a hex
 * HMAC-SHA256 signature over the login fields joined with colons, computed through
 * HmacSHA256.encode.
 */
package com.zentatix.lcwxlhphone.common.hwm;

import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.security.SecureRandom;

public class AppIdAuthUtil {

    /**
     * This is an alphabet of 62 letters and digits; getRandomString draws each position with
     * nextInt(str.length()), so every character is uniform over these 62.
     */
    private static final String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static String getRandomString(int length){
        SecureRandom random=new SecureRandom();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 生成随机nonce字符串。
     *
     * @return nonce
     */
    public static String newNonce() {
        return getRandomString(32);
    }

    /**
     * 生成签名
     *
     * @param appId            应用申请的APPID
     * @param corpId           可为空
     * @param thirdUserId      第三方用户ID
     * @param expireTime       失效时间
     * @param nonce            随机数
     * @param decryptKey       AppSecret解密的秘钥
     * @return 签名
     */
    public static String newSignature(String appId, String corpId, String thirdUserId, long expireTime, String nonce, String decryptKey) {
        String signature = "";
        String originData;
        // An empty or null corpId drops that field entirely. For example, appId a1, user PHONE-42,
        // expiry 0 and nonce xyz give a1:PHONE-42:0:xyz.
        if (TextUtils.isEmpty(corpId)) {
            originData = appId + ":" + thirdUserId + ":" + expireTime + ":" + nonce;
        } else {
            originData = appId + ":" + corpId + ":" + thirdUserId + ":" + expireTime + ":" + nonce;
        }

        // encode returns null when the algorithm or key is rejected, so the result can be null. A
        // null key or data throws from getBytes inside encode; that exception is only logged here,
        // and the method returns the empty string.
        try {
            signature = HmacSHA256.encode(originData, decryptKey);
        } catch (Exception e) {
            String tag = "";
            HCLog.e(tag, e.toString());
        }

        return signature;
    }
}
