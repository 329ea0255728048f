/*
 * Hashes the UTF-8 bytes of the text through AppUtils.encryptionMD5; a null text throws in
 * getBytes.
 */
package com.zentatix.utils.encrypt;

import com.zentatix.utils.AppUtils;

import java.nio.charset.StandardCharsets;

/**
 * 登录密码摘要：UTF-8 字节的 MD5，32 位小写十六进制
 */
public class MD5 {
    public static String encrypt(String text) {
        return AppUtils.encryptionMD5(text.getBytes(StandardCharsets.UTF_8));
    }
}
