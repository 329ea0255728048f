/*
 * Formats a byte count as a size with two decimals and a unit suffix.
 */
package com.zentatix.utils;

import java.math.BigDecimal;

public class FormatUtils {
    /** 字节数转为可读大小，如 12.34MB */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the size is below 1024 or the unit is TB; for example, 1536
        // becomes 1.5 and prints as "1.50KB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Rounds half up to two decimal places and prints without exponent notation.
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
