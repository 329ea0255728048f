/*
 * Splits text on a literal separator by forwarding to Utility.split.
 */
package com.zentatix.utils;

public class StringUtils {
    /** 按字面分隔符拆分（非正则） */
    public static String[] split(String s, String separator) {
        return Utility.split(s, separator);
    }
}
