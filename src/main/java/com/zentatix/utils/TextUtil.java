/*
 * Checks whether strings are empty, treating null as empty.
 */
package com.zentatix.utils;

public class TextUtil {
    /** null 或 "" 为空 */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns true only for a non-null string with at least one character.
     */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
