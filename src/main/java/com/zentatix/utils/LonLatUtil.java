/*
 * Splits decimal degrees into degree, minute and second strings and joins them into a D°M′S″
 * label, using BigDecimal helpers for the fractional part and for rounding. convertPoint does the
 * work, and convertPointToString only formats its three parts.
 */
package com.zentatix.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LonLatUtil {
    /**
     * //十进制度转换为度分秒
     *
     * @param dEv
     */
    public static List<String> convertPoint(double dEv) {
        List<String> xyList = new ArrayList<>();
        // The sign is dropped here, so -38.75 and 38.75 give the same parts.
        dEv = Math.abs(dEv);
        String du = "" + (int) Math.floor(dEv);       //度

        dEv = getdPoint(dEv);
        dEv = dEv * 60;
        String fen = "" + (int) Math.floor(dEv);       //分

        dEv = getdPoint(dEv);
        dEv = dEv * 60;
        dEv = round(dEv, 2);                           //秒 eg.13.76 or 1 or 2.3
        String miao;
        // Whole seconds print without a decimal: 13.0 becomes 13, while 13.76 stays 13.76.
        if (dEv % 1 == 0) {
            miao = "" + (new Double(dEv)).intValue();
        } else {
            miao = "" + dEv;
        }

        // Rounding can push seconds to 60, as 59.996 rounds to 60.00; that carries one minute, and
        // 60 minutes carry one degree.
        if (Float.valueOf(miao) >= 60f) {
            miao = String.valueOf(Float.valueOf(miao) - 60f);
            fen = String.valueOf(Integer.valueOf(fen) + 1);
        }
        if (Float.valueOf(fen) >= 60f) {
            fen = String.valueOf(Float.valueOf(fen) - 60f);
            du = String.valueOf(Integer.valueOf(du) + 1);
        }

        xyList.add(du);
        xyList.add(fen);
        xyList.add(miao);

        return xyList;
    }

    public static String convertPointToString(double dEv) {
        List<String> convertPoint = convertPoint(dEv);
        return convertPoint.get(0) + "°" + convertPoint.get(1) + "′" + convertPoint.get(2) + "″";
    }

    /**
     * //简单的获取小数点后的值，以float精度返回
     *
     * @param dEv
     * @return
     */
    private static double getdPoint(double dEv) {

        // Going through Double.toString keeps the decimal digits as printed, so 38.75 yields
        // exactly 0.75 before the narrowing to float.
        BigDecimal bd = new BigDecimal(Double.toString(dEv));
        BigDecimal bd1 = new BigDecimal(Integer.toString((int) dEv));

        return bd.subtract(bd1).floatValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        int temp = 1;
        if (scale < 0) {
            int a = Math.abs(scale);
            String temps = "1";
            for (int i = 0; i < a; i++) {
                temps += "0";
            }
            temp = Integer.parseInt(temps);
            v /= temp;
            scale = 0;
        }
        // A negative scale rounds to tens, hundreds and so on: round(1234, -2) divides by 100 to
        // 12.34, rounds to 12 and multiplies back to 1200.
        return new BigDecimal(Double.toString(v)).divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).doubleValue() * temp;
    }
}
