/*
 * Rounds doubles half-up through BigDecimal, optionally to tens or hundreds, converts amounts into
 * Chinese uppercase currency text, computes the compass bearing between two points, and converts
 * areas with a factor of 15. The currency conversion builds a raw digit-plus-unit string from
 * NUMBER_STR and STANDARD_STR. It then collapses zero runs by applying each KEY_STR pattern in
 * order, replacing it with the MAP_STR entry at the same index. The area conversions reuse
 * roundToStr, and the int overloads delegate to the double versions.
 */
package com.zentatix.utils;

import java.math.BigDecimal;

public class NumberTools {
    /**
     * Unit suffix for each position, counted from the right end of the padded digit string: index
     * 0 is the fen digit, 1 the jiao digit, 2 the '/' separator, 3 the units digit of yuan, then
     * rising powers of ten.
     */
    private static String[] STANDARD_STR = {"分", "角", "", "", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰"};
    // 1. 基本数据
    private static String[] NUMBER_STR = {"元", "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
    /**
     * Patterns are applied in array order, so longer zero runs and compound unit sequences must
     * stay ahead of the shorter patterns they contain.
     */
    private static String[] KEY_STR = { "零拾", "零佰", "零仟", "零零零", "零零", "零角零分", "零分", "零角", "零亿零万零元", "亿零万零元", "零亿零万",
            "零万零元", "万零元", "零亿", "零万", "零元", "零零" };
    private static String[] MAP_STR = { "零", "零", "零", "零", "零", "整", "整", "零", "亿元", "亿元", "亿", "万元", "万元", "亿", "万", "元", "零" };
    /**
     * These bounds keep value * 100 inside the long range that Math.round produces in NumberToChM.
     */
    private static double MAX_VALUE = 9.223372036854776E16;
    private static double MIN_VALUE = -9.223372036854776E16;



    /**
     * Conversion factor shared by mu2ha, ha2mu and ha2muno.
     */
    private static int ha2mu = 15;

    //四舍五入
    public static double round(double value) {
        return round(value, 2);
    }

    public static double round(double data, int decimalLength) {
        int jia = 1;
        // A negative decimalLength rounds to tens, hundreds and so on: the value is scaled down by
        // 10^n, rounded to an integer, then scaled back. Example: round(1234.5, -2) gives jia 100
        // and data 12.345, which rounds to 12, so the result is 1200.0.
        if (decimalLength < 0) {
            int length = Math.abs(decimalLength);
            String pl = "1";
            for (int i = 0; i < length; i++) {
                pl = pl + "0";
            }
            jia = Integer.parseInt(pl);
            decimalLength = 0;
            data = data / jia;
        }

        // Double.toString gives the shortest decimal form, so 2.675 rounds half-up to 2.68 rather
        // than following its binary expansion.
        BigDecimal b = new BigDecimal(Double.toString(data));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one with a scale is what performs the rounding to decimalLength places.
        return b.divide(one, decimalLength, BigDecimal.ROUND_HALF_UP).doubleValue() * jia;
    }

    //四舍五入并转为字符串
    public static String roundToStr(double value, int decimalLength) {
        //计算放大系数
        int jia = 1;
        if (decimalLength < 0) {
            int length = Math.abs(decimalLength);
            String pl = "1";
            for (int i = 0; i < length; i++) {
                pl = pl + "0";
            }
            jia = Integer.parseInt(pl);
            value = value / jia;
            decimalLength = 0;
        }
        BigDecimal b = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        // Without scaling, the BigDecimal string keeps exactly decimalLength places, so
        // roundToStr(1.5, 2) yields "1.50". The scaled branch goes through a double, so
        // roundToStr(1234.5, -2) yields "1200".
        if (jia == 1) {
            return b.divide(one, decimalLength, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            double fangda = b.divide(one, decimalLength, BigDecimal.ROUND_HALF_UP).doubleValue();
            return new BigDecimal(fangda * jia).toString();
        }

    }

    // 四舍五入
    public static String roundToStr(int value, int decimalLength) {
        return roundToStr((double) value, decimalLength);
    }

    // 四舍五入
    public static int round(int value, int decimalLength) {
        // The cast truncates the rounded double back to int.
        return (int) round((double) value, decimalLength);
    }

    // 取绝对值
    public static double absoluteValue(double value) {
        return Math.abs(value);
    }

    public static String NumberToChM(int value) {
        try {
            return NumberToChM((double) value);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "异常";
        }
    }

    public static String NumberToChM(String value) {
        try {
            return NumberToChM(Double.parseDouble(value));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "异常";
        }
    }

    public static String NumberToChM(double value) {
        try {
            // 如果为零直接返回
            if (value == 0) {
                return "零元整";
            }
            // 如果超出范围
            if (value > MAX_VALUE || value < MIN_VALUE) {
                return "溢出";
            }
            boolean negative = false;
            // 判断是否负数
            if (value < 0) {
                negative = true;
            }
            // 去除负号
            long v = Math.round(value * 100);
            if (negative) {
                v = -v;
            }
            StringBuffer buffer = new StringBuffer(64);
            String tempStr = Long.toString(v);
            // 获得逻辑整数位数（总长度 + 添加的一位小数）
            int intLength = tempStr.length() + 1;
            // 如果长度小于4（人民币最小单位：角）
            if (intLength < 4) {// 补足3位
                // intLength counts the digits plus the '/' slot that stands for 元. Amounts under
                // one yuan are padded to four characters: "5" becomes "0/05" and "45" becomes
                // "0/45".
                buffer.append("0/00".substring(0, 5 - intLength));
                buffer.append(tempStr);
                buffer.toString();
                intLength = 4;
            } else {
                // 获得整数位置
                int insertIndex = intLength - 3;
                // 在相应位置插入小数点
                buffer.append(tempStr.substring(0, insertIndex));
                // The separator goes before the last two digits, so 12345 fen becomes "123/45".
                buffer.append("/");
                buffer.append(tempStr.substring(insertIndex));
                buffer.toString();
            }
            StringBuffer tempBuf = new StringBuffer(64);
            for (int i = 0; i < intLength; i++) {
                // 取每一位的数字，'/' 对应“元”
                char c = buffer.charAt(i);
                // '/' is one code below '0', so c - '/' maps '/' to 元 and the digits 0 to 9 to 零
                // through 玖. The unit comes from the position counted from the right, so "123/45"
                // expands to 壹佰贰拾叁元肆角伍分.
                tempBuf.append(NUMBER_STR[c - '/']);
                tempBuf.append(STANDARD_STR[intLength - i - 1]);
            }
            String tempResult = tempBuf.toString();
            for (int i = 0; i < KEY_STR.length; i++) {
                // Example: 100 yuan expands to 壹佰零拾零元零角零分. The patterns turn it into 壹佰零零元零角零分,
                // then 壹佰零元零角零分, then 壹佰零元整, and finally 壹佰元整. For "0/45" the result is 元肆角伍分, and
                // the leading 元 is stripped next.
                tempResult = tempResult.replaceAll(KEY_STR[i], MAP_STR[i]);
            }
            // 去除元上零的符号
            if (tempResult.startsWith("元")) {
                tempResult = tempResult.substring(1);
            }
            // 加上负号
            if (negative) {
                // 当前缓存清空
                tempBuf.delete(0, tempBuf.length());
                tempResult = "负" + tempResult;
            }
            return tempResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "异常";
        }
    }

    //根据两个点计算方向，北方为0°，角度制
    public static double azimuthAngle(double prex, double prey, double mpx, double mpy) {
        // Bearing in degrees, clockwise from the positive y axis, in the range 0 to 360. Each
        // strict quadrant adds an arctangent to a base of 0°, 90°, 180° or 270°. Example: from
        // (0,0) to (1,1) gives atan(1) = 45°, and to (1,-1) gives 45° + 90° = 135°.
        double azimuth = 0.0;

        double h = mpx - prex;
        double l = mpy - prey;
        if (mpx > prex && mpy > prey) {
            azimuth = Math.atan(h / l);
        } else if (mpx > prex && mpy < prey) {
            azimuth += Math.atan(-l / h);
            azimuth += Math.PI / 2;
        } else if (mpx < prex && mpy < prey) {
            azimuth = Math.atan(h / l) + Math.PI;
        } else if (mpx < prex && mpy > prey) {
            azimuth = Math.PI * 3 / 2;
            azimuth += Math.atan(l / -h);
        } else if (!(mpx > prex) || mpy != prey) {
            if (mpx < prex && mpy == prey) {
                azimuth = Math.PI * 3 / 2;
            } else if (mpx == prex && mpy > prey) {
                azimuth = 0.0;
            } else if (mpx == prex) {
                azimuth = (mpy < prey) ? Math.PI : 0.0;
            }
        } else {
            azimuth = Math.PI / 2;
        }
        return azimuth * 180 / Math.PI;
    }


    /**
     * 亩转公顷
     */
    public static String mu2ha(double ha) {
        // Divides by 15 and keeps four decimals, e.g. 30 gives "2.0000".
        return roundToStr(ha / ha2mu, 4);
    }

    /**
     * 公顷转亩
     */
    public static String ha2mu(double ha) {
        // Multiplies by 15 and keeps one decimal, e.g. 2 gives "30.0".
        return roundToStr(ha * ha2mu, 1);
    }
    /**
     * 公顷转亩
     */
    public static String ha2muno(double ha) {
        // Same product as ha2mu, but kept to four decimals.
        return roundToStr(ha * ha2mu, 4);
    }
}
