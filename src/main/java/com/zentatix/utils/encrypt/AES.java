/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, keyed by the key string's UTF-8
 * bytes, and turns every failure into null.
 */
package com.zentatix.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 坐标解密：AES/ECB/PKCS5Padding，密钥为 DataKey 的 UTF-8 字节（16/24/32 字节），密文为 Base64
 */
public class AES {
    /**
     * 解密失败时返回 null
     */
    public static String decrypt(String cipherText, String key) {
        try {
            // A key whose UTF-8 form is not 16, 24 or 32 bytes makes init throw, and a null key
            // throws in getBytes; both end in the catch.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
