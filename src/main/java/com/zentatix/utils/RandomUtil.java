/*
 * Builds random strings from lowercase and uppercase letters and digits.
 */
package com.zentatix.utils;

import java.util.Random;

public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /** 指定长度的随机字母数字串 */
    public static String getRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Each position is drawn uniformly from the 62 characters; a length of 0 gives "", and a
        // negative length makes the StringBuilder constructor throw.
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }
}
