package com.ke51.roundtable.vice.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，
 * 这个工具类提供精确的浮点数运算，
 * 包括加减乘除和四舍五入。
 * <note>只进行两位小数处理</note>
 */
public class ArithUtil {

    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 0;

    //这个类不能实例化
    private ArithUtil() {
    }

    /**
     * 提供精确的加法运算。
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 返回两个参数的和
     */

    public static double add(String value1, String value2) {
        // "" + value turns null into the text "null", which BigDecimal rejects with
        // NumberFormatException; the same holds for add, subtract, multiply and divide.
        BigDecimal b1 = new BigDecimal("" + value1);
        BigDecimal b2 = new BigDecimal("" + value2);
        // The exact BigDecimal result passes through a double and is then rounded to two places,
        // so "0.1" + "0.2" gives 0.3 and "1.234" + "0" gives 1.23.
        String sum = double2Str(b1.add(b2).doubleValue()); //保证两位小数
        return str2Double(sum);
    }

    /**
     * 提供精确的减法运算。
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 返回两个参数的差
     */
    public static double subtract(String value1, String value2) {
        BigDecimal b1 = new BigDecimal("" + value1);
        BigDecimal b2 = new BigDecimal("" + value2);
        String subtract = double2Str(b1.subtract(b2).doubleValue());
        return str2Double(subtract);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 返回两个参数的积
     */
    public static double multiply(String value1, String value2) {
        BigDecimal b1 = new BigDecimal("" + value1);
        BigDecimal b2 = new BigDecimal("" + value2);
        String multiple = double2Str(b1.multiply(b2).doubleValue());
        return str2Double(multiple);
    }

    /**
     * 提供（相对）精确的除法运算，使用默认精度，
     * 以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商
     */
    public static double divide(String value1, String value2) {
        // DEF_DIV_SCALE is 0, so the quotient is rounded half-up to a whole number: "7" / "2"
        // gives 4.0.
        return divide(value1, value2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal("" + v1);
        BigDecimal b2 = new BigDecimal("" + v2);
        // A zero divisor throws ArithmeticException. With scale 2, "10" / "3" gives 3.33.
        String divide = double2Str(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue());
        return str2Double(divide);
    }

    /**
     * 除法，返回余值
     */
    public static float divideAndRemainder(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // The remainder takes the sign of the dividend: 7 and 3 give 1.0, -7 and 3 give -1.0. A
        // zero divisor throws ArithmeticException.
        BigDecimal[] result = b1.divideAndRemainder(b2);
        //b1.divideAndRemainder(b2);返回的result的size永远是2
        return result[1].floatValue();
    }

    /**
     * 这里就是方便跟BigDecimal交互的时候要用到String，所以专门写了
     * 两个转换方法。
     */
    public static double str2Double(String value) {
        return Double.parseDouble(value);
    }

    public static String double2Str(double value) {
        //保证两位小数
        return String.format("%.2f", value);
    }

    /**
     * 除去字符串末尾多余的0和.
     *
     * @param value 必须是数字格式的String
     * @return String
     */
    public static String subZeroAndDot(String value) {
        if (!TextUtils.isEmpty(value) && value.contains(".")) {
            String end = value.substring(value.indexOf("."));
            if (!TextUtils.isEmpty(end) && end.contains(".")) {
                String sub = end.substring(end.indexOf(".") + 1);
                // The part after the dot is dropped only when it is all zeros: "12.00" becomes
                // "12", while "12.50" stays as it is.
                if (!TextUtils.isEmpty(sub) && Double.parseDouble(sub) == 0) {
                    value = value.substring(0, value.indexOf("."));
                }
            }
        }
        return value;
    }
}
