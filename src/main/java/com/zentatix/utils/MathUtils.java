/*
 * Converts coordinates between decimal degrees and degree-minute-second text, computes a direction
 * angle between two points, and labels an angle with a direction. Both decimal-to-text paths go
 * through dmsParts, which splits the absolute value with getdPoint and rounds seconds with
 * round(double, int); the callers then pad the parts and restore the sign of the input. The
 * text-to-decimal paths parse dot-separated or separate parts and finish with the ten-place round.
 * Parse failures are swallowed, so callers get -1 or 0 instead of an exception.
 */
package com.zentatix.utils;

import java.math.BigDecimal;

/**
 * 经纬度在十进制度与度分秒之间的换算，以及方向角计算。
 * <p>
 * 小数度转换度分：38.75°的度分表示为38°45′（0.75 * 60′ = 45′）
 * <p>
 * 度分转换小数度：38°45′ = 38 + 45 / 60
 */

public class MathUtils {
    /**
     * 十进制转换 度分秒
     *
     * @param
     * @return
     */
    public static String convertToSexagesimal(double f) {
        double[] dms = dmsParts(f);
        String du = "" + (int) dms[0];
        String fenStr = "" + (int) dms[1];
        // Minutes under 10 get a leading zero, and so do seconds, so 38.75 becomes 38°45′00.0″;
        // seconds keep their decimal part.
        if (Integer.valueOf(fenStr) < 10) {
            fenStr = "0" + fenStr;
        }
        String miao = "" + dms[2];

        if (Double.valueOf(miao) < 10) {
            miao = "0" + miao;
        }
        // dmsParts works on the absolute value, so the minus sign is added back here from the
        // original input.
        if (f < 0) {
            return "-" + du + "°" + fenStr + "′" + miao + "″";
        } else {
            return du + "°" + fenStr + "′" + miao + "″";
        }
    }

    /**
     * 以点分隔的度.分.秒 转换为度分秒文本
     *
     * @param strings 度,分,秒
     */
    public static String convertToSexagesimal(String strings) {
        // The dot is a separator here, not a decimal point: "38.45.30" gives 38°45′30″, and any
        // parts after the third are dropped.
        String[] split = strings.split("\\.");

        if (split.length == 1) {
            //strings只有度
            return split[0] + "°";
        } else if (split.length == 2) {
            //strings是度和分
            return split[0] + "°" + split[1] + "′";
        } else {
            //strings是度、分、秒
            return split[0] + "°" + split[1] + "′" + split[2] + "″";
        }
    }

    /**
     * 度分秒转换成十进制
     *
     * @param strings 度,分,秒
     * @return
     */
    public static Double convertToDegree(String strings) {
        double result = -1;
        // split runs outside the try, so a null string throws instead of returning -1.
        String[] split = strings.split("\\.");
        try {

            // A branch that does not assign leaves -1, which is what out-of-range minutes or
            // seconds and more than four parts return. A NumberFormatException from parsing is
            // caught below and also gives -1. For example, "38.45" gives 38 + 45/60 = 38.75.
            if (split.length == 1) {
                //strings只有度
                result = Double.valueOf(split[0]);
            } else if (split.length == 2) {
                //strings是度和分
                if (Double.valueOf(split[1]) >= 0 && Double.valueOf(split[1]) < 60) {
                    result = Double.valueOf(split[0]) + Double.valueOf(split[1]) / 60D;
                }
            } else if (split.length == 3) {
                //strings是度、分、秒
                double fenDouble = Double.valueOf(split[1]);
                double miaoDouble = Double.valueOf(split[2]);
                if (fenDouble >= 0 && fenDouble < 60 &&
                        miaoDouble >= 0 && miaoDouble < 60) {
                    if (fenDouble == 0 && miaoDouble == 0) {
                        result = Double.valueOf(split[0]);
                    } else if (fenDouble == 0 && miaoDouble != 0) {
                        result = Double.valueOf(split[0]) + Double.valueOf(split[2]) / 3600;
                    } else if (fenDouble != 0 && miaoDouble == 0) {
                        result = Double.valueOf(split[0]) + Double.valueOf(split[1]) / 60D;
                    } else {
                        result = Double.valueOf(split[0]) + Double.valueOf(split[1]) / 60D + Double.valueOf(split[2]) / 3600;
                    }
                }
            } else if (split.length == 4) {
                double fenDouble = Double.valueOf(split[1]);
                double miaoDouble = Double.valueOf(split[2] + "." + split[3]);
                if (fenDouble >= 0 && fenDouble < 60 &&
                        miaoDouble > 0 && miaoDouble < 60) {
                    result = Double.valueOf(split[0]) + Double.valueOf(split[1]) / 60D + miaoDouble / 3600;
                }
            }
            result = round(result);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 度分秒转换成十进制
     *
     * @param du  度
     * @param fen 分
     * @param mao 秒
     * @return
     */
    public static Double convertToDegree(String du, String fen, String mao) {
        double result = 0;
        try {
            // Empty parts count as 0, so ("38", "45", "") gives 38.75; a null part or a bad number
            // leaves the result at 0.
            double dous = du.isEmpty() ? 0 : Double.valueOf(du);
            double fens = fen.isEmpty() ? 0 : Double.valueOf(fen);
            double maos = mao.isEmpty() ? 0 : Double.valueOf(mao);
            result = dous + fens / 60D + maos / 3600;
            result = round(result);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 向量夹角 方向角度(  0 - 360)：
     */
    public static double azimuthAngle(double x1, double y1, double x2, double y2) {
        // The result is in degrees. Equal points give 0; with equal x, the result is 0 when y2 is
        // greater and 180 when it is smaller.
        double angle = Math.PI;
        // The angle is measured clockwise from the positive y axis: (0,0) to (1,1) gives atan(1) =
        // 45, and (0,0) to (1,-1) gives 90 + 45 = 135.
        if (x2 == x1) {
            angle = 0.0D;
            if (y2 == y1) {
                angle = 0.0D;
            } else if (y2 < y1) {
                angle = angle + Math.PI;
            }
        } else if ((x2 > x1) && (y2 > y1)) {
            angle = Math.atan((x2 - x1) / (y2 - y1));
        } else if ((x2 > x1) && (y2 < y1)) {
            angle = Math.PI / 2D + Math.atan(-(y2 - y1) / (x2 - x1));
        } else if ((x2 < x1) && (y2 < y1)) {
            angle = Math.PI + Math.atan((x2 - x1) / (y2 - y1));
        } else if ((x2 < x1) && (y2 > y1)) {
            angle = 3D * Math.PI / 2D + Math.atan((y2 - y1) / -(x2 - x1));
        } else {
            // Reached only when y2 equals y1 and x differs: the result is 90 for a point to the
            // right and 270 for one to the left.
            angle = x2 > x1 ? Math.PI / 2D : 3D * Math.PI / 2D;
        }
        return (angle * 180 / Math.PI);
    }

    /**
     * Degrees, minutes and seconds (rounded to two places) of |value|. Seconds that round to 60
     * carry into the minutes, and 60 minutes into the degrees, so 38.9999999 gives 39, 0, 0.0.
     */
    private static double[] dmsParts(double value) {
        int du = (int) Math.floor(Math.abs(value));
        // getdPoint takes the fraction, so 38.75 gives 0.75 and thus 45.0 minutes; the seconds
        // then come from the fraction of the minutes.
        double fen = getdPoint(Math.abs(value)) * 60;
        int fenInt = (int) Math.floor(fen);
        double miao = round(getdPoint(fen) * 60D, 2);
        if (miao >= 60) {
            miao = 0;
            fenInt++;
        }
        if (fenInt >= 60) {
            fenInt = 0;
            du++;
        }
        return new double[]{du, fenInt, miao};
    }

    /**
     * 经纬度转换成 度分秒
     *
     * @param dEv
     */
    public static String convertLatLng(double dEv) {
        double[] dms = dmsParts(dEv);
        String du = "" + (int) dms[0];
        String fenStr = "" + (int) dms[1];
        if (Integer.valueOf(fenStr) < 10) {
            fenStr = "0" + fenStr;
        }
        String miao = dms[2] + "";
        // Seconds are cut, not rounded, to whole numbers, so 12.76 gives 12. After rounding to two
        // places the seconds are 0 or between 0.01 and 60, so their string always holds a dot.
        miao = miao.substring(0, miao.indexOf("."));
        if (Double.valueOf(miao) < 10) {
            miao = "0" + miao;
        }
        if (dEv < 0) {
            return "-" + du + "°" + fenStr + "′" + miao + "″";
        } else {
            return du + "°" + fenStr + "′" + miao + "″";
        }
    }

    /**
     * 获取十进制里的小数
     *
     * @param dEv
     * @return
     */
    public static double getdPoint(double dEv) {

        // Using the printed decimal digits makes the subtraction exact before the result is
        // narrowed to float. The (int) cast truncates toward zero and keeps the sign, so -38.75
        // gives -0.75.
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
        return new BigDecimal(Double.toString(v)).divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).doubleValue() * temp;
    }

    /**
     * 提供精确的小数点后10位四舍五入处理
     *
     * @param v
     * @return 保存10位小数
     */
    public static double round(double v) {
        int scale = 10;
        // Unlike round(double, int), this builds the BigDecimal from the exact binary value of v
        // rather than its printed digits, then keeps 10 places half-up.
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数点后scale位四舍五入处理
     *
     * @param v
     * @return 保存scale位小数
     */
    public static float round(float v, int scale) {
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取方向
     *
     * @param angle
     */
    public static String getAzimuth(int angle) {
        String sb;
        // The labels treat 0 as east and 90 as north, counting counterclockwise: 60 gives a
        // north-by-east label of 30 degrees, and 30 gives an east-by-north label of 30.
        if (angle <= 90) {
            if (angle > 45) {
                sb = "北偏东" + (90 - angle) + "度";
            } else {
                sb = "东偏北" + angle + "度";
            }
        } else if (angle > 90 && angle <= 180) {
            int j = 180 - angle;
            if (j > 45) {
                sb = "北偏西" + (angle - 90) + "度";
            } else {
                sb = "西偏北" + j + "度";
            }
        } else if (angle > 180 && angle <= 270) {
            int j = angle - 180;
            if (j > 45) {
                sb = "南偏西" + (270 - angle) + "度";
            } else {
                sb = "西偏南" + j + "度";
            }
        } else {
            // Every angle above 270 lands here: 300 gives j = 60 and a south-by-east label of 30,
            // while 330 gives an east-by-south label of 30.
            int j = 360 - angle;
            if (j > 45) {
                sb = "南偏东" + (angle - 270) + "度";
            } else {
                sb = "东偏南" + j + "度";
            }
        }
        return sb;
    }
}
