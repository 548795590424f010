/*
 * Rounds and parses float values for display. It uses BigDecimal with HALF_UP rounding to a scale,
 * two places by default, and drops trailing zeros. String inputs to trim and parse that fail to
 * parse become 0 instead of throwing.
 */
package com.ke51.roundtable.vice.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtil {

    public static String stripZeros(float p) {
        return stripZeros(p, 2);
    }

    public static String stripZeros(float p, int scale) {
        // new BigDecimal(float) takes the exact binary value, so 2.675f, stored as 2.67499995...,
        // rounds to 2.67, not 2.68.
        return new BigDecimal(p).setScale(scale, BigDecimal
                .ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Float.valueOf throws on null or non-numeric input, unlike trim(String) and parse, which fall
     * back to 0.
     */
    public static String stripZeros(String p, int scale) {
        return stripZeros(Float.valueOf(p), scale);
    }

    public static float trim(float p) {
        return trim(p, 2);
    }

    public static float trim(String p) {
        float f = 0;
        try {
            f = Float.parseFloat(p);
        } catch (Exception e) {
        }
        return trim(f, 2);
    }

    public static float parse(String p) {
        float f = 0;
        try {
            f = Float.parseFloat(p);
        } catch (Exception e) {
        }
        return trim(f);
    }

    public static int parseInt(String num) {
        int i = 0;
        try {
            i = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return i;
    }

    public static float trim(float p, int scale) {
        return new BigDecimal(p).setScale(scale, BigDecimal
                .ROUND_HALF_UP).stripTrailingZeros().floatValue();
    }

    public static String trim2Str(float p) {
        return trim2Str(p, true);
    }

    public static String trim2Str(float p, boolean removeZero) {
        String radio = "" + trim(p);
        // 去掉末尾多余的0和小数点
        return removeZero ? subZero(radio) : radio;
    }

    /**
     * Only strings with a dot after the first character change. For example, "12.50" becomes
     * "12.5" and "3.00" becomes "3", while ".5" and "120" are left as they are.
     */
    public static String subZero(String p) {
        if (!TextUtils.isEmpty(p) && p.contains(".")) {
            if (p.indexOf(".") > 0) {
                p = p.replaceAll("0+?$", "");//去掉末尾多余的0
                p = p.replaceAll("[.]$", "");//去掉小数点点
            }
        }
        return p;
    }
}
